// Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat), written from the app's callers.
package cn.sharesdk.wechat.friends;

/** The Wechat target's name for ShareSDK.getPlatform. */
public class Wechat {
    public static final String NAME = "Wechat";
}
