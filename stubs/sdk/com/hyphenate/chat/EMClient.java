// Stand-in for the Hyphenate (EaseMob) IM SDK (chat.EMClient), written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * A local chat client with no server: login succeeds on a background thread for a non-empty user
 * name and password and fails otherwise; the session lasts until logout or the process ends.
 */
public class EMClient {

    /** Error code reported for an empty user name or password. */
    private static final int INVALID_USER_NAME_OR_PASSWORD = 202;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
                    callback.onError(INVALID_USER_NAME_OR_PASSWORD, "user name or password is empty");
                } else {
                    currentUser = userName;
                    callback.onSuccess();
                }
            }
        }).start();
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * True whenever a user is logged in, while the SDK reports the live connection to the chat
     * server.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
