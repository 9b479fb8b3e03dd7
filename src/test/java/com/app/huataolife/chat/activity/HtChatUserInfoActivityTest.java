/*
 * Drives one end-to-end scenario under the Backend rule: a signed-in user gets a text from a peer,
 * opens that chat from the home list and reaches the peer's profile through the chat's more
 * button. Each screen is built by Robolectric from the intent the previous one started, so the
 * steps only work in this order. The profile is then used to open a complaint, set an alias, pin
 * the conversation and delete the friend. Each effect is checked in the UI, the RongYun user
 * cache, the peer's conversation state and the server's friend list read by friends().
 */
package com.app.huataolife.chat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.find.activity.ComplaintActivity;
import com.app.huataolife.home.HomeActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.calvirel.chat.rongyun.RongYunManager;
import io.rong.imkit.utils.KitViews;
import io.rong.imlib.model.Conversation;
import lib.app.core.net.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend's profile from the chat's "more": complain, alias (empty refused), pin, delete (friend gone, conversation cleared). */
@RunWith(RobolectricTestRunner.class)
public class HtChatUserInfoActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aliasPinAndDelete() {
        backend.signIn("13800000001", "abc123");
        ChatPeer.connect();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        ChatPeer.sendText("im-10003", "10001", "周末爬山吗");
        // Waits until the peer's user info is cached and the private conversation with 10003
        // exists, so the list has a row to show under the peer's name.
        Ui.waitFor(() -> RongYunManager.getInstance().getCachedUserInfo("10003") != null && ChatPeer.conversation(Conversation.ConversationType.PRIVATE, "10003") != null);

        // The chat from the list, then its "more" button.
        RecyclerView conversations = home.findViewById(KitViews.id(home, "rc_conversation_list"));
        Ui.waitFor(() -> Ui.listShows(conversations, "陈默"));
        Ui.row(conversations, 0).performClick();
        HtConversationActivity chat = Robolectric.buildActivity(HtConversationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Ui.tap(chat.findViewById(R.id.iv_more));
        HtChatUserInfoActivity profile = Robolectric.buildActivity(HtChatUserInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The profile fills in asynchronously; the name and a visible delete row are taken as the
        // sign that loading has finished.
        Ui.waitFor(() -> "陈默".equals(profile.tvName.getText().toString()) && profile.rlDelete.getVisibility() == View.VISIBLE);

        Ui.tap(profile.rlComplaint);
        Intent complaint = shadowOf(profile).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("10003", complaint.getStringExtra("targetId"));

        Ui.tap(profile.rlAlias);
        ModifyAliasNameActivity alias = Robolectric.buildActivity(ModifyAliasNameActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // An empty alias is refused with a toast and the alias screen stays open; only the second,
        // non-empty confirm finishes it.
        alias.etName.setText("");
        Ui.tap(alias.findViewById(R.id.tv_confirm));
        assertEquals("请设置备注", ShadowToast.getTextOfLatestToast());
        alias.etName.setText("老陈");
        Ui.tap(alias.findViewById(R.id.tv_confirm));
        Ui.waitFor(alias::isFinishing);
        assertEquals("老陈", profile.tvName.getText().toString());
        assertEquals("老陈", RongYunManager.getInstance().getCachedUserInfo("10003").getAlias());
        // The alias must reach three places: the profile title, the cached user info and the
        // server's friend list.
        assertTrue(friends().contains("老陈"));

        Ui.tap(profile.chatSwitch);
        // Pinning is checked on the peer helper's view of the conversation, polled until isTop
        // becomes true.
        Ui.waitFor(() -> ChatPeer.conversation(Conversation.ConversationType.PRIVATE, "10003").isTop());

        Ui.tap(profile.rlDelete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_alert_sure).performClick();
        Ui.waitFor(profile::isFinishing);
        // After the alert's sure button, the conversation with 10003 must disappear and the alias
        // must be gone from the friend list.
        Ui.waitFor(() -> ChatPeer.conversation(Conversation.ConversationType.PRIVATE, "10003") == null);
        assertFalse(friends().contains("老陈"));
    }

    /**
     * Fetches friends synchronously through blockingFirst, asking for page 1 with size 500 so that
     * one page is read as the whole list. Each friend maps to its remark when non-empty, else its
     * nickname; for example, remark 老陈 with nickname 陈默 gives 老陈.
     */
    private static List<String> friends() {
        CommonRequest request = new CommonRequest();
        request.pageNum = 1;
        request.pageSize = 500;
        List<String> names = new ArrayList<>();
        for (FriendsBean friend : ApiClient.getInstance().getChatApi().getFriendList(request).blockingFirst().getData().getList()) {
            names.add(friend.getRemarks().isEmpty() ? friend.getNickname() : friend.getRemarks());
        }
        return names;
    }
}
