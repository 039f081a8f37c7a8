package com.solrolor.jiayiteacher.adapter;

import android.support.v4.app.FragmentManager;

import com.hyphenate.easeui.ui.EaseBaseFragment;

import java.util.List;

/**
 * Pages of the chat tab: the conversation list and the contact list.
 */
public class EaseChatFragAdapter extends ClassFragAdapter {

    public EaseChatFragAdapter(FragmentManager fm, List<EaseBaseFragment> fragments) {
        super(fm, fragments);
    }
}
