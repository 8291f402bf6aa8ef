// Stand-in for the Hyphenate (EaseMob) IM SDK (chat.EMGroupManager), written from the app's callers.
package com.hyphenate.chat;

/** The app uses no groups; loading them does nothing. */
public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
