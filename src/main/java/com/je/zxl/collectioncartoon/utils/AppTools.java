/*
 * Shows toasts through the application object, so callers need no Activity, and writes info logs
 * under one tag.
 */
package com.je.zxl.collectioncartoon.utils;

import android.util.Log;
import android.widget.Toast;

import com.jalvador.cartooncollector.application.MyApplication;

/**
 * Toasts and logging that need no screen context.
 */
public class AppTools {

    /**
     * Shows a short toast through the application context; call on the main thread.
     */
    public static void toast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void getLog(String msg) {
        // String.valueOf prints a null msg as "null" instead of failing.
        Log.i("AppTools", String.valueOf(msg));
    }
}
