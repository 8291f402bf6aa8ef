// Stand-in for lidroid xUtils 2 (util.LogUtils), written from the app's callers.
package com.lidroid.xutils.util;

import android.util.Log;

/** Logs at error level, tagged with the calling class and method. */
public class LogUtils {

    public static void e(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName();
        Log.e(tag, String.valueOf(content));
    }
}
