// Stand-in for the chat service SDK: a text message of a single chat or a group chat.
package com.hyphenate.chat;

public class EMMessage {
    public static final int CHAT_SINGLE = 1;
    public static final int CHAT_GROUP = 2;

    String from;
    final String to;
    final String text;
    int chatType = CHAT_SINGLE;
    long msgTime;

    EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /** A message to a user name, or to a group id once setChatType(CHAT_GROUP) is called. */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(null, to, text);
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public boolean isGroup() {
        return chatType == CHAT_GROUP;
    }

    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
