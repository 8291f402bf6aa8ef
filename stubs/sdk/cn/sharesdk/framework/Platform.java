// Stand-in for ShareSDK (framework.Platform), written from the app's callers.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A share / sign-in target. Nothing is sent anywhere: share and showUser tell the listener, on the
 * main thread, that the user cancelled.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** No account is ever authorised. */
    public boolean isValid() {
        return false;
    }

    /**
     * No account is kept here, so nothing is cleared, whereas ShareSDK drops the stored
     * authorisation.
     */
    public void removeAccount(boolean removeCookie) {
    }

    /**
     * The flag is ignored, since there is no sign-in here to choose a method for.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        cancelled(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        cancelled(ACTION_SHARE);
    }

    private void cancelled(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onCancel(Platform.this, action);
            }
        });
    }

    /** What to share; nothing is sent, so the values are not kept. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int shareType) {
        }
    }
}
