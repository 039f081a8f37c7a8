package com.solrolor.jiayiteacher.utils;

import android.content.Context;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.Map;

/**
 * Chat helper: sets up the chat client and hands the logged-in user's contacts to the chat UI.
 */
public class DemoHelper {
    private static DemoHelper instance;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context);
    }

    /** The logged-in user's contacts, keyed by user name. */
    public Map<String, EaseUser> getContactList() {
        EMChatManager chatManager = EMClient.getInstance().chatManager();
        Map<String, EaseUser> contacts = new Hashtable<>();
        for (String username : chatManager.getContacts()) {
            EaseUser user = new EaseUser(username);
            user.setNickname(chatManager.getName(username));
            contacts.put(username, user);
        }
        return contacts;
    }
}
