/*
 * Runs the add-friend flow end to end under Robolectric, against the server the Backend rule
 * provides. The first account opens the chat tab's add menu, and the search screen answers bad
 * phone input with toasts. A found number starts the contact card, the card starts the message
 * screen, and sending finishes all three screens. The second account then signs in on a fresh
 * HomeActivity, opens the pending request from the contacts list's header row and accepts it. The
 * test checks both sides: the contacts list on screen, and the friend list read from the API after
 * switching back to the first account. Each screen is built from the Intent the previous one
 * started, so the steps must run in this order.
 */
package com.app.huataolife.chat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;


import com.app.huataolife.R;
import com.app.huataolife.chat.fragment.ChatContactFragment;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.fragment.ChatFragment;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.net.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** + menu → search by phone → contact card → request; the other user accepts; both are friends. */
@RunWith(RobolectricTestRunner.class)
public class SearchContactActivityTest {
    /**
     * A new Backend per test; signIn on it decides which account the app screens and the direct
     * ApiClient calls act as.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void requestAcceptAndBothSeeEachOther() {
        backend.signIn("13800000001", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        ChatFragment chat = Ui.fragment(home.getSupportFragmentManager(), ChatFragment.class, 0);
        chat.ivAdd.performClick();
        // ivAdd shows a popup rather than a screen, so its item is reached through the latest
        // PopupWindow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_add).performClick();
        // Building from getNextStartedActivity hands the search screen the exact Intent the home
        // screen started.
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // Empty input, a too-short number and the signed-in account's own number each end in a
        // toast and start no screen.
        search(search, "");
        assertEquals(search.getString(R.string.phone_print), ShadowToast.getTextOfLatestToast());
        search(search, "12345");
        assertEquals(search.getString(R.string.error_phone_num), ShadowToast.getTextOfLatestToast());
        search(search, "13800000001");
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        search(search, "13900000000");
        // An unknown number shows emptyMsg only after the lookup returns, so this polls instead of
        // asserting at once.
        Ui.waitFor(() -> search.emptyMsg.getVisibility() == View.VISIBLE);
        search(search, "13800000002");
        // peek leaves the Intent queued so that the next line can still take it with
        // getNextStartedActivity.
        Ui.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        AddContactActivity card = Robolectric.buildActivity(AddContactActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("周远", card.tvName.getText().toString());
        Ui.tap(card.findViewById(R.id.rl_add));
        AddContactMsgActivity message = Robolectric.buildActivity(AddContactMsgActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        assertEquals("我是林晓", message.etContent.getText().toString());
        Ui.tap(message.findViewById(R.id.tv_send));
        Ui.waitFor(message::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Sending finishes the message screen, and the card and search screens finish with it,
        // which returns the user to home.
        assertTrue(card.isFinishing() && search.isFinishing());

        // 周远 starts the app: the request is listed under 新的朋友; accepting it makes both friends,
        // and his contacts list shows 林晓 at once.
        ChatPeer.signInByCode(backend, "13800000002");
        // A second HomeActivity for the other account, switched to the chat tab through showTab
        // instead of the tab bar.
        HomeActivity friendHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        friendHome.showTab(2);
        ChatFragment friendChat = Ui.fragment(friendHome.getSupportFragmentManager(), ChatFragment.class, 0);
        friendChat.mXTabLayout.getTabAt(1).select();
        ChatContactFragment contacts = Ui.fragment(friendChat.getChildFragmentManager(), ChatContactFragment.class, 0);
        // Waiting for the customer service row makes sure the list has loaded before asserting
        // that the requester is absent before acceptance.
        Ui.waitFor(() -> contacts.rvMyFriend.getAdapter() != null && Ui.listShows(contacts.rvMyFriend, "花淘客服"));
        assertFalse(Ui.listShows(contacts.rvMyFriend, "林晓"));
        // Row 0 is the header row whose ll_new_friend item opens the request list.
        Ui.tap(Ui.row(contacts.rvMyFriend, 0).findViewById(R.id.ll_new_friend));
        NewFriendListActivity requests = Ui.next(friendHome, NewFriendListActivity.class);
        // Exactly one pending request: the one sent above.
        Ui.waitFor(() -> requests.mReUseListView.getListView().getAdapter().getItemCount() == 1);
        View row = Ui.row(requests.mReUseListView.getListView(), 0);
        assertTrue(Ui.hasText(row, "林晓") && Ui.hasText(row, "我是林晓"));
        Ui.tap(row.findViewById(R.id.tv_add));
        // The row is fetched again on every poll because the list may rebind it once the accept
        // call returns.
        Ui.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())
                && Ui.hasText(Ui.row(requests.mReUseListView.getListView(), 0), "已添加"));

        // The contacts fragment already on screen must pick up the new friend without being
        // reopened.
        Ui.waitFor(() -> Ui.listShows(contacts.rvMyFriend, "林晓"));
        // Switching back to the first account makes friends() read that account's list.
        backend.signIn("13800000001", "abc123");
        assertTrue(friends().contains("周远"));
    }

    /**
     * Sets the query and taps ll_content, the control that starts the search; each call's outcome
     * is read from toasts or from started screens.
     */
    private static void search(SearchContactActivity search, String phone) {
        ((EditText) search.etSearch).setText(phone);
        Ui.tap(search.findViewById(R.id.ll_content));
    }

    /**
     * One blocking request for page 1 with a page size of 500, returning the friends' nicknames in
     * server order.
     */
    private static List<String> friends() {
        CommonRequest request = new CommonRequest();
        request.pageNum = 1;
        request.pageSize = 500;
        List<String> names = new ArrayList<>();
        for (FriendsBean friend : ApiClient.getInstance().getChatApi().getFriendList(request).blockingFirst().getData().getList()) {
            names.add(friend.getNickname());
        }
        return names;
    }
}
