// Stand-in for the chat service's UI kit: lists the contacts it is given, by user name.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EaseContactListFragment extends EaseBaseFragment {

    public interface EaseContactListItemClickListener {
        void onListItemClicked(EaseUser user);
    }

    private final List<EaseUser> contacts = new ArrayList<>();
    private EaseContactListItemClickListener listItemClickListener;

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        contacts.clear();
        contacts.addAll(new TreeMap<>(contactsMap).values());
    }

    public void setContactListItemClickListener(EaseContactListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (EaseUser user : contacts) {
            rows.add(row(user.getNickname(), user.getUsername()));
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(rowsAdapter(rows));
        // ListView positions map straight to contacts indexes here, since no header views are
        // added to the list.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemClicked(contacts.get(position));
            }
        });
        return listView;
    }
}
