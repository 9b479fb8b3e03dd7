/*
 * Checks the contacts tab of the chat screen. The friend list must show a header row,
 * section-letter rows and friends in sorted order. A friend request sent by another account
 * through ChatPeer must raise the badge on the header row and on the contacts tab, and opening the
 * request list must clear both. The header's service entry must open a conversation screen.
 * ChatPeer.connect runs before home is built, and the badge checks poll because the request
 * arrives asynchronously.
 */
package com.app.huataolife.chat.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.app.huataolife.R;
import com.app.huataolife.chat.activity.HtConversationActivity;
import com.app.huataolife.chat.activity.NewFriendListActivity;
import com.app.huataolife.chat.adapter.MyFriendAdapter;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.fragment.ChatFragment;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.app.huataolife.support.Ui;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Contacts in pinyin sections, the new-friend badges (top row, contacts tab), the customer service row. */
@RunWith(RobolectricTestRunner.class)
public class ChatContactFragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void contactsSortedWithBadgeAndServiceRow() throws InterruptedException {
        backend.signIn("13800000001", "abc123");
        ChatPeer.connect();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        ChatFragment chat = Ui.fragment(home.getSupportFragmentManager(), ChatFragment.class, 0);
        chat.mXTabLayout.getTabAt(1).select();
        ChatContactFragment contacts = Ui.fragment(chat.getChildFragmentManager(), ChatContactFragment.class, 0);
        // Seven rows: one header, three section letters and three contacts.
        Ui.waitFor(() -> contacts.rvMyFriend.getAdapter() != null && contacts.rvMyFriend.getAdapter().getItemCount() == 7);

        List<String> rows = new ArrayList<>();
        for (FriendsBean bean : ((MyFriendAdapter) contacts.rvMyFriend.getAdapter()).friends) {
            // viewType -1 is the header and 1 a section letter; anything else is a friend. Each
            // row becomes a short string so that one assertEquals checks the whole order.
            rows.add(bean.getViewType() == -1 ? "top" : bean.getViewType() == 1 ? "[" + bean.getSortLetters() + "]" : bean.getNickname());
        }
        // The service contact sorts under the ↑ section, ahead of the B and C sections.
        assertEquals("[top, [↑], 花淘客服, [B], 白雪, [C], 陈默]", rows.toString());

        // 周远 asks to be a friend: the request reaches this device; the top row and the contacts tab count it.
        JsonObject apply = new JsonObject();
        apply.addProperty("phone", "13800000001");
        apply.addProperty("message", "我是周远");
        // Calls userContacts/apply with the other account's token, as if that user had sent the
        // request from their own device.
        ChatPeer.api("userContacts/apply", "token-10002", apply);
        // The contacts tab's custom view holds its own msg_num count, separate from the header
        // row's count.
        View tab = chat.mXTabLayout.getTabAt(1).getCustomView();
        Ui.waitFor(() -> "1".equals(badge(contacts)) && "1".equals(shown(tab.findViewById(R.id.msg_num))));

        Ui.row(contacts.rvMyFriend, 0).findViewById(R.id.ll_new_friend).performClick();
        Ui.next(home, NewFriendListActivity.class);
        // shown() returns "" for a hidden count, so this waits until both badges are gone.
        Ui.waitFor(() -> "".equals(badge(contacts)) && "".equals(shown(tab.findViewById(R.id.msg_num))));

        Thread.sleep(1100); // the header rows take one tap a second
        Ui.row(contacts.rvMyFriend, 0).findViewById(R.id.ll_ht).performClick();
        // The service row starts a conversation screen; its Intent is used to build that screen
        // and read its title.
        Intent service = shadowOf(home).getNextStartedActivity();
        HtConversationActivity serviceChat = Robolectric.buildActivity(HtConversationActivity.class, service).setup().get();
        assertEquals("在线客服", ((TextView) serviceChat.findViewById(com.wxcjym.R.id.tv_title)).getText().toString());
    }

    /**
     * The badge on the header row, which is always row 0 of the list.
     */
    private static String badge(ChatContactFragment contacts) {
        return shown(Ui.row(contacts.rvMyFriend, 0).findViewById(R.id.msg_num));
    }

    /**
     * Returns the text only while the view is visible, so a hidden badge that still holds an old
     * number counts as empty.
     */
    private static String shown(TextView count) {
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }
}
