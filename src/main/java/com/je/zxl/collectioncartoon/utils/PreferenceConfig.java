package com.je.zxl.collectioncartoon.utils;

/**
 * SharedPreferences key field
 */
public class PreferenceConfig {

    /**
     * 首次打开
     */
    public static final String FIRST_OPEN = "FIRST_OPEN";

}
