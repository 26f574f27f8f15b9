package com.priletix.kale;

/**
 * Holds the application's permission name constants.
 */
public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        /**
         * Permission string is scoped to the com.priletix.horoscope package.
         */
        public static final String C2D_MESSAGE = "com.priletix.horoscope.permission.C2D_MESSAGE";
    }
}
