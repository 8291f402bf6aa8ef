/*
 * Holds the app's custom permission name strings, each prefixed with the application package name.
 */
package com.jalvador.cartooncollector;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jalvador.cartooncollector.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.jalvador.cartooncollector.permission.MIPUSH_RECEIVE";
    }
}
