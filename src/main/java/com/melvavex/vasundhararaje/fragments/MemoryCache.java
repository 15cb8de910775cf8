/*
 * Declares an empty class with no fields or methods.
 */
package com.melvavex.vasundhararaje.fragments;

public class MemoryCache {

}
