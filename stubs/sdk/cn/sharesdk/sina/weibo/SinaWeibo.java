// Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo), written from the app's callers.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/** The SinaWeibo target's name for ShareSDK.getPlatform. */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
