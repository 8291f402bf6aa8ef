package com.je.zxl.collectioncartoon.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Nickname and avatar URL of chat users by their chat user name, for the chat screen to show.
 */
public class MyEaseUI {

    private static final Map<String, String[]> USERS = new HashMap<>();

    public static synchronized void put(String user, String nickname, String avatar) {
        USERS.put(user, new String[]{nickname, avatar});
    }

    /** The nickname stored for user, or null. */
    public static synchronized String getNickname(String user) {
        String[] info = USERS.get(user);
        return info == null ? null : info[0];
    }

    /** The avatar URL stored for user, or null. */
    public static synchronized String getAvatar(String user) {
        String[] info = USERS.get(user);
        return info == null ? null : info[1];
    }
}
