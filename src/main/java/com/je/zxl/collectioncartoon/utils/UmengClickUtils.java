/*
 * Logs usage events and page resume and pause at debug level under one tag, with event overloads
 * with and without an attribute map; the context is read only for its class name in the page
 * calls.
 */
package com.je.zxl.collectioncartoon.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Usage events (ids in UmengEventIdConfig). No analytics service is used: events and page
 * visits are only written to the log, nothing leaves the device.
 */
public class UmengClickUtils {
    private static final String TAG = "UmengClickUtils";

    public static void addEventClck(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void addEventClck(Context context, String eventId, HashMap<String, String> map) {
        // The map is printed through its toString, so an event "buy" with id 3 logs as "event buy
        // {id=3}".
        Log.d(TAG, "event " + eventId + " " + map);
    }

    public static void onResume(Context context) {
        // Only the simple class name is logged, e.g. "resume MainActivity" for an activity of that
        // class.
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
