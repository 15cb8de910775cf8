package com.melvavex.vasundhararaje;

/**
 * Holds the package's custom maps-receive permission name as a constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.melvavex.vasundhararaje.permission.MAPS_RECEIVE";
    }
}
