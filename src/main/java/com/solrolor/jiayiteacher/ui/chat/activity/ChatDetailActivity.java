/*
 * Opens a single chat screen: reads the "userId" and "chatType" extras from the starting intent
 * and hands them, under the same keys, to an EaseChatFragment placed in the container view. The
 * activity registers itself with ActivityManager on creation and passes itself to finishActivity
 * during onDestroy.
 */
package com.solrolor.jiayiteacher.ui.chat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.api.Constant;
import com.solrolor.jiayiteacher.utils.ActivityManager;

public class ChatDetailActivity extends FragmentActivity {

    private int chatType;
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        ActivityManager.getActivityManager().addActivity(this);

        userId = getIntent().getStringExtra("userId");
        // When the sender leaves out "chatType", Constant.INTENT_INT_DEFAULT is used and forwarded
        // to the fragment unchanged.
        chatType = getIntent().getIntExtra("chatType", Constant.INTENT_INT_DEFAULT);

        EaseChatFragment easeChatFragment = new EaseChatFragment();
        Bundle args = new Bundle();
        args.putInt("chatType", chatType);
        args.putString("userId", userId);
        // The arguments are set before the transaction, so the fragment can read them once it is
        // attached.
        easeChatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container_detail, easeChatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().finishActivity(this);
    }
}
