// Stand-in for the chat service SDK: the client entry point. The service is kept in memory by
// EMChatManager; login only checks that the user exists and makes it the current user.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private EMChatManager chatManager;
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** A new process starts with the seeded data and nobody logged in. */
    public synchronized void init(Context context) {
        chatManager = new EMChatManager();
        currentUser = null;
    }

    public synchronized EMChatManager chatManager() {
        if (chatManager == null) {
            chatManager = new EMChatManager();
        }
        return chatManager;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (!chatManager().hasUser(username)) {
            callback.onError(204, "用户不存在");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }
}
