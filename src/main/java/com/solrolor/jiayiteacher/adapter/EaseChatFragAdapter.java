package com.solrolor.jiayiteacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hyphenate.easeui.ui.EaseBaseFragment;

import java.util.List;

/**
 * Pages of the chat tab: the conversation list and the contact list.
 */
public class EaseChatFragAdapter extends FragmentPagerAdapter {
    private List<EaseBaseFragment> fragments;

    public EaseChatFragAdapter(FragmentManager fm, List<EaseBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
