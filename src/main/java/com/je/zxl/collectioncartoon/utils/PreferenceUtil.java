/*
 * Reads and writes single string and int values in the app's private SharedPreferences file, which
 * is opened through the application instance on every call. Each write commits synchronously, so a
 * get that follows a put sees the new value.
 */
package com.je.zxl.collectioncartoon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvador.cartooncollector.application.MyApplication;
import com.je.zxl.collectioncartoon.application.SharedInfo;

/**
 * Plain values kept in the same preferences file as SharedInfo, so "uid" here is SharedInfo's uid.
 */
public class PreferenceUtil {

    private static SharedPreferences prefs() {
        // The preferences are fetched on every call, so this class holds no reference of its own.
        return MyApplication.getInstance().getSharedPreferences(SharedInfo.SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // commit writes to disk on the calling thread before returning, and its boolean result is
        // ignored.
        prefs().edit().putString(key, value).commit();
    }

    /**
     * @return the value, or "" when none is stored.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putInt(String key, int value) {
        // Committed the same way as putString, with nothing cached in this class.
        prefs().edit().putInt(key, value).commit();
    }

    /**
     * @return the value, or 0 when none is stored.
     */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }
}
