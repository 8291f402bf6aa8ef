// Stand-in for the Hyphenate (EaseMob) IM SDK (chat.EMConversation), written from the app's callers.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages sent to one user (or group) in this process, oldest first. */
public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final List<EMMessage> messages = new ArrayList<>();

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /** Up to maxCount messages sent between startTime and endTime (ms, inclusive), oldest first. */
    public synchronized List<EMMessage> searchMsgFromDB(long startTime, long endTime, int maxCount) {
        List<EMMessage> found = new ArrayList<>();
        for (EMMessage message : messages) {
            if (message.getMsgTime() >= startTime && message.getMsgTime() <= endTime && found.size() < maxCount) {
                found.add(message);
            }
        }
        return found;
    }

    synchronized void add(EMMessage message) {
        messages.add(message);
    }
}
