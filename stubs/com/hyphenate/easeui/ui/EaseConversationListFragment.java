// Stand-in for the chat service's UI kit: the logged-in user's conversations, newest first,
// each with its name and last message.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EaseConversationListFragment extends EaseBaseFragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private final List<EMConversation> conversations = new ArrayList<>();
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private EaseConversationListItemClickListener listItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = rowsAdapter(rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemClicked(conversations.get(position));
            }
        });
        refresh();
        return listView;
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    /** Reloads the conversations from the chat manager. */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        EMChatManager manager = EMClient.getInstance().chatManager();
        conversations.clear();
        conversations.addAll(manager.getAllConversations().values());
        // Comparing b before a puts the largest last-message time first, so the newest
        // conversation heads the list.
        Collections.sort(conversations, (a, b) ->
                Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        rows.clear();
        for (EMConversation conversation : conversations) {
            EMMessage last = conversation.getLastMessage();
            rows.add(row(manager.getName(conversation.conversationId()),
                    manager.getName(last.getFrom()) + ": " + last.getText()));
        }
        adapter.notifyDataSetChanged();
    }
}
