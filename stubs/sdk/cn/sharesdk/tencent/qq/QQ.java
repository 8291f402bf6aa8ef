// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ), written from the app's callers.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** The QQ target's name for ShareSDK.getPlatform. */
public class QQ {
    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}
