// Stand-in for the Hyphenate (EaseMob) IM SDK (chat.EMChatManager), written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.Map;

/** Keeps the conversations of this process; sending a message files it in its conversation. */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager() {
    }

    /** The conversations live in memory already; nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * Only files the message locally under a new time; the SDK also sends it to the chat server.
     */
    public void sendMessage(EMMessage message) {
        message.setMsgTime(System.currentTimeMillis());
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).add(message);
    }

    /** No message ever arrives from others, so the listener is not kept. */
    public void addMessageListener(EMMessageListener listener) {
    }

    public void removeMessageListener(EMMessageListener listener) {
    }
}
