package com.elrenix.infobmkg;

public final class Manifest {

    public static final class permission {
        /**
         * Name is built from the package name, so it must follow any rename of the package.
         */
        public static final String MAPS_RECEIVE = "com.elrenix.infobmkg.permission.MAPS_RECEIVE";
    }
}
