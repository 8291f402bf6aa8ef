// Stand-in for the Hyphenate (EaseMob) IM SDK (chat.EMMessage), written from the app's callers.
package com.hyphenate.chat;

/** A text message from the current user to another user; its time is set when it is sent. */
public class EMMessage {
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private long msgTime;

    private EMMessage(String from, String to, EMTextMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
