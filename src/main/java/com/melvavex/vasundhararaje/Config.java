package com.melvavex.vasundhararaje;

/**
 * Constants for the base request addresses of news, gallery and thumbnails.
 */
public class Config {
	
	public static final String NEWS_URL="http://portal.example/api/?news";
	public static final String GALLERY_URL="http://portal.example/api/?gallary";
	public static final String IMAGE_DATA_URL="http://portal.example/data/thumb_";
}
