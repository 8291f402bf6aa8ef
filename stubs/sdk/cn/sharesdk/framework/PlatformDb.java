// Stand-in for ShareSDK (framework.PlatformDb), written from the app's callers.
package cn.sharesdk.framework;

/** The signed-in third-party account; no sign-in ever happens here, so every value is null. */
public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
