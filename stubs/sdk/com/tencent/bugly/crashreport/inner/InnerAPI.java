// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.inner.InnerAPI, written from the app's callers.
package com.tencent.bugly.crashreport.inner;

import android.content.Context;

/** Holds the application context, taken from the running process when the class is first used. */
public class InnerAPI {

    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
