package com.je.zxl.collectioncartoon.utils;

/**
 * App-wide settings.
 */
public class AppConfig {

    /**
     * Base address of the API server. The system property "cartooncollector.api.url" points it at another
     * server (the start command and the tests point it at the stub server on this machine).
     */
    public static String URL = System.getProperty("cartooncollector.api.url", "http://127.0.0.1:18090");

    /**
     * WeChat open-platform app id.
     */
    public static final String WX_APP_ID = "wx0000000000000000";
}
