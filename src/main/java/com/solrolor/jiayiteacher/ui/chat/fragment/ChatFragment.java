/*
 * Builds a two-tab chat page: a ViewPager holding a conversation list and a contact list, with a
 * MagicIndicator tab strip above it. initData fills the titles, initChatFragment creates both list
 * fragments in the same order, the adapter is built over them, and initChatView then wires the
 * pager and strip together. A message listener registered with the chat SDK keeps the conversation
 * list refreshed until onDestroyView removes it. Tapping a conversation or a contact opens
 * ChatDetailActivity with "chatType" and "userId" extras.
 */
package com.solrolor.jiayiteacher.ui.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseFragment;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.EaseChatFragAdapter;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.base.BaseFragment;
import com.solrolor.jiayiteacher.bean.chatmodel.DemoModel;
import com.solrolor.jiayiteacher.ui.chat.activity.ChatDetailActivity;
import com.solrolor.jiayiteacher.utils.DemoHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ChatFragment extends BaseFragment {


    @BindView(R.id.indicator_chat)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager_chat)
    ViewPager viewPager;
    private EaseChatFragAdapter easeChatFragAdapter;
    private List<String> listTitle;
    private List<EaseBaseFragment> listFragment;
    private EaseContactListFragment easeContactListFragment;
    private EaseConversationListFragment easeConversationListFragment;
    /**
     * Position of the last selected page; onPageSelected updates it and initMagicIndicator applies
     * it, so the page starts on the first tab, 0.
     */
    private int index = 0;
    private Map<String, EaseUser> contactList;
    private DemoModel demoModel = null;
    /**
     * Kept in a field so onDestroyView removes the same listener instance that initChatFragment
     * registered.
     */
    private EMMessageListener messageListener;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initData() {
        listTitle = new ArrayList<>();
        listFragment = new ArrayList<>();

        // Title order must match the fragment order set in initChatFragment: index 0 is the
        // conversation list, index 1 the contact list.
        listTitle.add("群聊");
        listTitle.add("家长");

        initChatFragment();

        // getChildFragmentManager ties the two pages to this fragment rather than to the host
        // activity.
        easeChatFragAdapter = new EaseChatFragAdapter(getChildFragmentManager(), listFragment);
        initChatView();
    }

    public void initChatFragment() {
        easeConversationListFragment = new EaseConversationListFragment();

        // Every event except onMessageChanged refreshes the conversation list, so new, read,
        // delivered and recalled messages show up in it. onDestroyView removes the listener.
        EMClient.getInstance().chatManager().addMessageListener(messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                easeConversationListFragment.refresh();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                easeConversationListFragment.refresh();
            }

            @Override
            public void onMessageRead(List<EMMessage> list) {
                easeConversationListFragment.refresh();

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {
                easeConversationListFragment.refresh();

            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {
                easeConversationListFragment.refresh();

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        });

        easeConversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {


                Intent intent = new Intent(getContext(), ChatDetailActivity.class);
                // Group conversations are sent with Constant.CHATTYPE_GROUP; every other
                // conversation gets chatType 1, the same value the contact list uses.
                if (conversation.isGroup()) {
                    intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
                } else {
                    intent.putExtra("chatType", 1);
                }

                // The conversation id is passed as userId in both branches.
                intent.putExtra("userId", conversation.conversationId());
                startActivity(intent);
            }
        });

        demoModel = new DemoModel(getActivity());

        easeContactListFragment = new EaseContactListFragment();
        // The contact map is read once, at the time the fragments are built.
        easeContactListFragment.setContactsMap(getContacts());
        easeContactListFragment.setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {
            @Override
            public void onListItemClicked(EaseUser user) {
                Intent intent = new Intent(getContext(), ChatDetailActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", user.getUsername());
                startActivity(intent);
            }
        });

        // The adding order fixes each fragment's page position and has to stay in step with
        // listTitle.
        listFragment.add(easeConversationListFragment);
        listFragment.add(easeContactListFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    public void initChatView() {
        initMagicIndicator();
        viewPager.setAdapter(easeChatFragAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected position is tracked; the scroll callbacks are left empty.
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public Map<String, EaseUser> getContacts() {
        // If the helper returns a Hashtable, a shallow clone is handed out, so adding or removing
        // entries in the helper's map later does not change the map given to the contact fragment,
        // though the EaseUser objects stay shared. Any other map type is returned as is.
        Map<String, EaseUser> m = DemoHelper.getInstance().getContactList();
        if (m instanceof Hashtable<?, ?>) {
            m = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) m).clone();
        }
        return m;
    }

    public void initMagicIndicator() {

        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab per title, which gives two tabs here.
                return listTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                // The selected title colour matches the indicator line colour;
                // ColorTransitionPagerTitleView blends between normal and selected colours while
                // the pager is swiped.
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#4FB8C1"));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(listTitle.get(i));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // i is captured as final, so each title moves the pager to its own page
                        // when tapped.
                        viewPager.setCurrentItem(i);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#4FB8C1"));
                // MODE_WRAP_CONTENT sizes the line to the title's width rather than to the whole
                // tab cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the strip follow pager swipes and scroll offsets; the strip is also told
        // the selected index directly on the following lines.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(index);
        magicIndicator.onPageSelected(index);
        // A limit of 2 covers both pages, so neither list fragment is torn down while the other
        // one is shown.
        viewPager.setOffscreenPageLimit(2);
    }
}
