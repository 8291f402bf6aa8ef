// Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments), written from the app's callers.
package cn.sharesdk.wechat.moments;

/** The WechatMoments target's name for ShareSDK.getPlatform. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
