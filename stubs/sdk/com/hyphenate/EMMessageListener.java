// Stand-in for the Hyphenate (EaseMob) IM SDK (EMMessageListener), written from the app's callers.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Hears incoming messages; the local stand-in has no server, so nothing arrives from others. */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
