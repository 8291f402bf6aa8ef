// Stand-in for the Hyphenate (EaseMob) IM SDK (chat.EMTextMessageBody), written for the chat screen.
package com.hyphenate.chat;

/** The text of a text message. */
public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
