// Stand-in for the chat service's UI kit: its constants (the keys EaseChatFragment reads).
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final int CHATTYPE_GROUP = 2;
}
