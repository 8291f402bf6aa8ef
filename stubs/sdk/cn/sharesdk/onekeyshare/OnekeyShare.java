// Stand-in for ShareSDK's OnekeyShare (onekeyshare.OnekeyShare), written from the app's callers.
package cn.sharesdk.onekeyshare;

import android.content.Context;

/** The one-tap share sheet; nothing is sent anywhere, so the values are not kept and show() opens nothing. */
public class OnekeyShare {

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
    }
}
