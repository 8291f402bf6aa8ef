/*
 * Signs in to and out of the Hyphenate chat client through its singleton. Login is asynchronous
 * and reports through an EMCallBack: on success it loads groups and conversations into the client,
 * and on failure it only logs. logoutEM does not depend on a prior login.
 */
package com.je.zxl.collectioncartoon.utils;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Chat (Hyphenate) sign-in and sign-out for the account the API server hands out with the user.
 */
public class EmUtils {

    /**
     * Logs in to chat in the background; on success the groups and conversations are loaded, as
     * the chat screens expect.
     */
    public static void loginEM(String user, String pwd) {
        // This returns at once and the callback runs later, so chat is not yet signed in when
        // loginEM returns.
        EMClient.getInstance().login(user, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.i("EmUtils", "chat login ok");
            }

            @Override
            public void onError(int code, String error) {
                // There is no retry and nothing reaches the caller: a failed login leaves chat
                // signed out and shows only in the log.
                Log.e("EmUtils", "chat login failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static void logoutEM() {
        EMClient.getInstance().logout(true);
    }
}
