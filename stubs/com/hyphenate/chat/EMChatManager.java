// Stand-in for the chat service SDK: the chat manager. It plays the chat server in memory:
// users (with their contacts), groups and messages, seeded from chat.json beside this class.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, List<String>> contacts = new HashMap<>();
    private final Map<String, List<String>> groupMembers = new HashMap<>();
    private final List<EMMessage> messages = new ArrayList<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
        try (InputStream in = EMChatManager.class.getResourceAsStream("chat.json")) {
            JSONObject seed = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONArray users = seed.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                names.put(user.getString("username"), user.getString("nick"));
                contacts.put(user.getString("username"), strings(user.getJSONArray("contacts")));
            }
            JSONArray groups = seed.getJSONArray("groups");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                names.put(group.getString("groupId"), group.getString("name"));
                groupMembers.put(group.getString("groupId"), strings(group.getJSONArray("members")));
            }
            JSONArray seeded = seed.getJSONArray("messages");
            for (int i = 0; i < seeded.length(); i++) {
                JSONObject m = seeded.getJSONObject(i);
                EMMessage message = new EMMessage(m.getString("from"), m.getString("to"), m.getString("text"));
                message.setChatType(m.getInt("chatType"));
                message.msgTime = m.getLong("time");
                messages.add(message);
            }
        } catch (Exception e) {
            throw new IllegalStateException("chat.json", e);
        }
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    boolean hasUser(String username) {
        return contacts.containsKey(username);
    }

    /** The nick of a user or the name of a group; the id itself when unknown. */
    public String getName(String id) {
        String name = names.get(id);
        return name == null ? id : name;
    }

    /** User names of the logged-in user's contacts. */
    public List<String> getContacts() {
        List<String> list = contacts.get(EMClient.getInstance().getCurrentUser());
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversations, keyed by user name or group id, oldest message first. */
    public Map<String, EMConversation> getAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> conversations = new LinkedHashMap<>();
        for (EMMessage message : messages) {
            String id = conversationId(message, me);
            if (id == null) {
                continue;
            }
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, message.isGroup());
                conversations.put(id, conversation);
            }
            conversation.messages.add(message);
        }
        return conversations;
    }

    /** The conversation with a user or a group; empty when nothing was said yet. */
    public EMConversation getConversation(String id, boolean group) {
        // getAllConversations builds fresh EMConversation objects on each call, so a conversation
        // returned here holds no state between calls, unlike the SDK, which keeps its conversation
        // objects cached.
        EMConversation conversation = getAllConversations().get(id);
        return conversation != null ? conversation : new EMConversation(id, group);
    }

    private String conversationId(EMMessage message, String me) {
        if (message.isGroup()) {
            List<String> members = groupMembers.get(message.to);
            return members != null && members.contains(me) ? message.to : null;
        }
        if (message.from.equals(me)) {
            return message.to;
        }
        return message.to.equals(me) ? message.from : null;
    }

    /** Sends as the logged-in user; the message joins its conversation and listeners hear it was delivered. */
    public void sendMessage(EMMessage message) {
        // Unlike the SDK, whose sendMessage sends over the network in the background and reports
        // delivery only when the recipient acknowledges it, this stub stores the message at once
        // and calls every listener's onMessageDelivered synchronously on the caller's thread.
        message.from = EMClient.getInstance().getCurrentUser();
        long last = messages.isEmpty() ? 0 : messages.get(messages.size() - 1).msgTime;
        message.msgTime = Math.max(System.currentTimeMillis(), last + 1);
        messages.add(message);
        List<EMMessage> sent = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageDelivered(sent);
        }
    }
}
