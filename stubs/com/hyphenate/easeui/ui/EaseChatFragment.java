// Stand-in for the chat service's UI kit: one conversation (arguments "chatType" and "userId"):
// its messages, an input and a send button that sends through the chat manager.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EaseChatFragment extends EaseBaseFragment {

    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private String toChatUsername;
    private boolean group;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toChatUsername = getArguments().getString(EaseConstant.EXTRA_USER_ID);
        group = getArguments().getInt(EaseConstant.EXTRA_CHAT_TYPE) == EaseConstant.CHATTYPE_GROUP;
        Context context = getContext();

        TextView title = new TextView(context);
        title.setText(EMClient.getInstance().chatManager().getName(toChatUsername));
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);

        ListView listView = new ListView(context);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = rowsAdapter(rows);
        listView.setAdapter(adapter);

        input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        LinearLayout inputBar = new LinearLayout(context);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputBar);
        refresh();
        return root;
    }

    /**
     * Only typed text can be sent in this stub, unlike the kit's EaseChatFragment, which also
     * offers pictures, voice and other message types from its input menu.
     */
    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (group) {
            message.setChatType(EMMessage.CHAT_GROUP);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        input.setText("");
        refresh();
    }

    private void refresh() {
        EMChatManager manager = EMClient.getInstance().chatManager();
        rows.clear();
        for (EMMessage message : manager.getConversation(toChatUsername, group).getAllMessages()) {
            rows.add(row(manager.getName(message.getFrom()), message.getText()));
        }
        adapter.notifyDataSetChanged();
    }
}
