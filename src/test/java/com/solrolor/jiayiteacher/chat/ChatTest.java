/*
 * Drives the chat tab of MainActivity, logged in, against the server AppTestBase starts. The first
 * test finds the conversation and contact pages inside ChatFragment and opens a contact and a
 * group. It then sends from ChatDetailActivity and checks the message returns to the conversation
 * list. The second checks that a destroyed main activity's conversation adapter stops counting new
 * messages. The third checks the toast for a headset broadcast.
 */
package com.solrolor.jiayiteacher.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.solrolor.jiayiteacher.AppTestBase;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.ui.MainActivity;
import com.solrolor.jiayiteacher.ui.chat.activity.ChatDetailActivity;
import com.solrolor.jiayiteacher.ui.chat.fragment.ChatFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends AppTestBase {

    @Test
    public void chatTabListsOpensAndSends() {
        login();
        MainActivity main = start(MainActivity.class, null);
        // Opening the tab lets ChatFragment add its child pages before page looks for them.
        main.findViewById(R.id.ll_chat).performClick();
        idle();
        ListView conversations = page(main, EaseConversationListFragment.class);
        ListView contacts = page(main, EaseContactListFragment.class);
        // Both lists load asynchronously, so the test waits until the group and the contact are
        // listed.
        waitFor(() -> texts(conversations).contains("三年级一班家长群") && texts(contacts).contains("张华爸爸"));
        assertTrue(texts(conversations).contains("陈静妈妈: 老师，陈静的作业已经完成了。"));

        Intent parent = tap(main, contacts, "张华爸爸");
        assertEquals("parent_zhang", parent.getStringExtra("userId"));
        // A contact opens with chatType 1 and a group with chatType 2.
        assertEquals(1, parent.getIntExtra("chatType", -1));

        Intent group = tap(main, conversations, "三年级一班家长群");
        assertEquals("class_301", group.getStringExtra("userId"));
        assertEquals(2, group.getIntExtra("chatType", -1));

        // Built from the captured intent, since a started activity is only recorded, not run.
        Activity detail = Robolectric.buildActivity(ChatDetailActivity.class, group).setup().get();
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("明天带好数学练习册。"));
        // find returns the first EditText and first Button in depth-first order.
        find(screen, EditText.class).setText("周五下午开家长会");
        tap(find(screen, Button.class));
        waitFor(() -> texts(screen).contains("周五下午开家长会"));
        waitFor(() -> texts(conversations).contains("王老师: 周五下午开家长会"));
        // After sending, the group's conversation is first in the list.
        assertEquals("三年级一班家长群", ((Map<?, ?>) conversations.getItemAtPosition(0)).get("text1"));
    }

    @Test
    public void destroyedChatTabLeavesNoOldListListening() {
        login();
        // This first activity is set up and destroyed, and its adapter is kept to check it takes
        // no later message.
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ListAdapter old = page(gone.get(), EaseConversationListFragment.class).getAdapter();
        int before = old.getCount();
        gone.pause().stop().destroy();
        MainActivity main = start(MainActivity.class, null);
        // A message sent after the first activity is gone: only the live activity's list should
        // grow by one.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("您好", "parent_zhang"));
        idle();
        assertEquals(before + 1, page(main, EaseConversationListFragment.class).getAdapter().getCount());
        assertEquals(before, old.getCount());
    }

    @Test
    public void headsetPlugShowsToast() {
        // state 1 and microphone 1 mean plugged in with a microphone.
        context().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", 1).putExtra("microphone", 1));
        idle();
        assertEquals("耳机插入: true, 有麦克风: true", ShadowToast.getTextOfLatestToast());
    }

    private static ListView page(MainActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The pages are child fragments of ChatFragment, not of the activity.
            if (f instanceof ChatFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(page)) {
                        // Each page's root view is the ListView itself.
                        return (ListView) page.getView();
                    }
                }
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    private Intent tap(Activity main, ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are Maps holding the name under "text1". The click passes no view, with
            // position and id both i.
            if (name.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("text1"))) {
                list.performItemClick(null, i, i);
                idle();
                // Asserts the click started ChatDetailActivity and returns that intent.
                return started(main, ChatDetailActivity.class);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        // Depth-first, parent before children. Returns null when nothing matches.
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
