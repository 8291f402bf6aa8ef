/*
 * Holds process-wide state for the app: onCreate stores the instance for getInstance, records the
 * screen width in pixels and starts push, then reads the push registration id. getInstance returns
 * null before onCreate runs, and screenW is measured once, so it keeps the width at start-up.
 */
package com.jalvador.cartooncollector.application;

import android.app.Application;

import com.alibaba.sdk.android.oss.OSSClient;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application: the instance that SharedInfo reads its preferences through, and the
 * state that screens share (login flag, push registration id, screen width).
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** The upload client, made afresh from each upload token. */
    public static OSSClient oss;

    public boolean isLogin;
    public String JPushRegistrationId;
    public int screenW;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        screenW = getResources().getDisplayMetrics().widthPixels;
        JPushInterface.init(this);
        JPushRegistrationId = JPushInterface.getRegistrationID(this);
    }
}
