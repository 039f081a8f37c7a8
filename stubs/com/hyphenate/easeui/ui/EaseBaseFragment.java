// Stand-in for the chat service's UI kit: base of its fragments, with the plain two-line rows
// (android.R.layout.simple_list_item_2) that its lists use.
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EaseBaseFragment extends Fragment {

    protected SimpleAdapter rowsAdapter(List<Map<String, String>> rows) {
        return new SimpleAdapter(getContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"text1", "text2"}, new int[]{android.R.id.text1, android.R.id.text2});
    }

    protected static Map<String, String> row(String text1, String text2) {
        Map<String, String> row = new HashMap<>();
        row.put("text1", text1);
        row.put("text2", text2);
        return row;
    }
}
