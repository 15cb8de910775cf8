package com.melvavex.vasundhararaje;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
