// Stand-in for ShareSDK (framework.ShareSDK), written from the app's callers.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * This loads no app keys or platform settings.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
