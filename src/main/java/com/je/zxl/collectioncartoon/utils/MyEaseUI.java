/*
 * Holds one process-wide map from chat user name to nickname and avatar, filled through a
 * synchronized put.
 */
package com.je.zxl.collectioncartoon.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the nickname and avatar URL of chat users by their chat user name (EMClientActivity fills it).
 */
public class MyEaseUI {

    private static final Map<String, String[]> USERS = new HashMap<>();

    public static synchronized void put(String user, String nickname, String avatar) {
        // Each entry is a two-element array, nickname at index 0 and avatar at 1; putting the same
        // user again replaces the earlier pair.
        USERS.put(user, new String[]{nickname, avatar});
    }
}
