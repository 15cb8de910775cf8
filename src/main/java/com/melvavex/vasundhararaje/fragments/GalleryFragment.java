/*
 * An empty class; it does not extend Fragment and has no members.
 */
package com.melvavex.vasundhararaje.fragments;

public class GalleryFragment {

}
