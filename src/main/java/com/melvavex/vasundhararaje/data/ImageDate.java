/*
 * Holds an image url and title; columns() names those two fields in order.
 */
package com.melvavex.vasundhararaje.data;

public class ImageDate {
    String url;
    String title;

    public static String[] columns() {
        return new String[]{"url", "title"};
    }


}
