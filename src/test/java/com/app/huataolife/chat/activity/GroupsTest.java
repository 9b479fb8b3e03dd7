/*
 * Runs the group chat flows end to end against the Backend rule and ChatPeer, signing in as
 * different users. Each test opens group settings through the group chat's more button and works
 * through the UI. Results are then checked from the server side: member counts come from the
 * member-list API, and group notifications are pulled with each user's IM token. Signing in also
 * connects ChatPeer, so sends and pulls act for the current account.
 */
package com.app.huataolife.chat.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.app.huataolife.support.Ui;
import com.app.huataolife.support.Wallet;
import com.app.huataolife.view.ReUseListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.calvirel.chat.rongyun.RongYunManager;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat groups, from the chat tab and the group chat's settings; 顾言 leads 周末读书会 (801). */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void createGroupFromFriends() {
        signIn("13800000801", "gy801801");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        // With the chat tab selected, the add button opens a popup whose create entry starts the
        // friend picker.
        Ui.tap(home.findViewById(R.id.iv_add));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_create).performClick();
        InviteContactActivity invite = Ui.next(home, InviteContactActivity.class);
        // Waits for the friend list to load first, since tapRow fails as soon as a pass finds no
        // matching row.
        Ui.waitFor(() -> Ui.listShows(invite.rvMyFriend, "许诺"));
        tapRow(invite.rvMyFriend, "沈青");
        tapRow(invite.rvMyFriend, "许诺");
        // Two friends are picked, so the label counts 2, and the new group below has 3 members
        // with the creator.
        assertEquals("完成(2)", invite.tvConfirm.getText().toString());
        Ui.tap(invite.tvConfirm);
        GroupCreateActivity create = Ui.next(invite, GroupCreateActivity.class);
        assertEquals("3名成员", create.tvNum.getText().toString());
        create.etName.setText("周末约球");
        Ui.tap(create.findViewById(R.id.tv_create));
        Ui.waitFor(create::isFinishing);
        assertTrue(invite.isFinishing());
        Intent chat = shadowOf(create).getNextStartedActivity();
        // The new group gets id 802, and the chat is started with that id and the typed name.
        assertEquals("802", chat.getStringExtra("targetId"));
        assertEquals("周末约球", chat.getStringExtra("title"));

        // The avatar drawn from the members' images is the group's portrait.
        Ui.waitFor(() -> RongYunManager.getInstance().getCachedGroup("802") != null
                && "file".equals(RongYunManager.getInstance().getCachedGroup("802").getPortraitUri().getScheme()));
        // The portrait must be a non-empty local file, which shows the composed avatar was written
        // to disk.
        assertTrue(new File(RongYunManager.getInstance().getCachedGroup("802").getPortraitUri().getPath()).length() > 0);
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        Ui.waitFor(() -> Ui.listShows(groups.mReUseListView.getListView(), "周末约球"));
        assertTrue(Ui.listShows(groups.mReUseListView.getListView(), "周末读书会"));

        // Group messages reach each member, and only the members.
        assertTrue(notified("im-10804", "Create"));
        JsonObject text = new JsonObject();
        text.addProperty("content", "周六见");
        // Sent from another member's IM account through ChatPeer, not the UI, so the check below
        // tests delivery to the signed-in user.
        ChatPeer.send("im-10802", "802", "group", "RC:TxtMsg", text);
        Ui.waitFor(() -> ChatPeer.conversation(Conversation.ConversationType.GROUP, "802") != null
                && ChatPeer.conversation(Conversation.ConversationType.GROUP, "802").getLatestMessage() instanceof TextMessage);
        assertEquals("周六见", ((TextMessage) ChatPeer.conversation(Conversation.ConversationType.GROUP, "802").getLatestMessage()).getContent());
        // That account was not picked for group 802, so its pulled messages must not contain the
        // text.
        assertFalse(ChatPeer.pull("im-10803").toString().contains("周六见"));

        // Disbanded, the group leaves the list when it is pulled to refresh.
        RecyclerView list = groups.mReUseListView.getListView();
        // Both groups must be laid out before disbanding, so the later check sees a real removal
        // and not a list still loading.
        Ui.waitFor(() -> list.getChildCount() == 2);
        GroupManageActivity leader = manage("802");
        Ui.tap(leader.disbandGroup);
        // The alert's confirm button; the disband goes ahead only after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        Ui.waitFor(leader::isFinishing);
        groups.refreshList();
        Ui.waitFor(() -> !Ui.listShows(list, "周末约球"));
    }

    @Test
    public void renameNicknameMuteAndPin() {
        signIn("13800000801", "gy801801");
        GroupManageActivity manage = manage("801");
        Ui.tap(manage.rlGroupName);
        ModifyGroupNameActivity rename = Ui.next(manage, ModifyGroupNameActivity.class);
        // An empty name must be refused with a toast while the screen stays open, before the real
        // rename.
        rename.etName.setText("");
        Ui.tap(rename.findViewById(R.id.tv_confirm));
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
        rename.etName.setText("读书会二群");
        Ui.tap(rename.findViewById(R.id.tv_confirm));
        Ui.waitFor(rename::isFinishing);
        assertEquals("读书会二群", manage.tvGroup.getText().toString());
        assertTrue(notified("im-10802", "Rename"));

        Ui.tap(manage.findViewById(R.id.nick_name));
        ModifyGroupNameActivity nickname = Ui.next(manage, ModifyGroupNameActivity.class);
        nickname.etName.setText("书虫");
        Ui.tap(nickname.findViewById(R.id.tv_confirm));
        Ui.waitFor(nickname::isFinishing);
        assertEquals("书虫", manage.tvName.getText().toString());
        // Read with another member's token, so this proves the server stored the nickname for the
        // group, not just the local label.
        assertTrue(members("token-10802", "801").toString().contains("\"chatGroupUserNickname\":\"书虫\""));

        Ui.tap(manage.mdySwitch);
        Ui.tap(manage.chatSwitch);
        // A fresh settings screen from the same intent must show both switches selected, so the
        // states outlive the screen that set them.
        GroupManageActivity again = Robolectric.buildActivity(GroupManageActivity.class, manage.getIntent()).setup().get();
        Ui.waitFor(() -> again.mdySwitch.isSelected() && again.chatSwitch.isSelected());
    }

    @Test
    public void inviteAndRemoveMembers() {
        signIn("13800000801", "gy801801");
        GroupManageActivity manage = manage("801");
        // Row 3, the first after the group's three members, opens the invite picker.
        Ui.tap(Ui.row(manage.rvMember, 3));
        InviteContactActivity invite = Ui.next(manage, InviteContactActivity.class);
        Ui.waitFor(() -> Ui.listShows(invite.rvMyFriend, "许诺"));
        tapRow(invite.rvMyFriend, "陆遥");
        tapRow(invite.rvMyFriend, "许诺");
        // Two rows were tapped but only one is counted, so one of the two cannot be picked here.
        assertEquals("完成(1)", invite.tvConfirm.getText().toString());
        Ui.tap(invite.tvConfirm);
        Ui.waitFor(invite::isFinishing);
        // members asks with pageSize 0 and reads total, so only the count is compared.
        assertEquals(4, members("token-10801", "801").get("total").getAsInt());
        assertTrue(notified("im-10804", "Add"));

        GroupManageActivity again = Robolectric.buildActivity(GroupManageActivity.class, manage.getIntent()).setup().get();
        Ui.waitFor(() -> again.rvMember.getAdapter().getItemCount() == 5);
        // With four members the adapter holds five rows, and row 4, the first after them, opens
        // the removal picker.
        Ui.tap(Ui.row(again.rvMember, 4));
        MoveMemberActivity remove = Ui.next(again, MoveMemberActivity.class);
        Ui.waitFor(() -> Ui.listShows(remove.rvMyFriend, "许诺"));
        // The signed-in leader is not offered for removal.
        assertFalse(Ui.listShows(remove.rvMyFriend, "顾言"));
        tapRow(remove.rvMyFriend, "许诺");
        Ui.tap(remove.tvConfirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        Ui.waitFor(remove::isFinishing);
        assertEquals(3, members("token-10801", "801").get("total").getAsInt());
        assertTrue(notified("im-10804", "Kicked"));
    }

    @Test
    public void notAMemberCanOnlyDeleteTheChat() {
        // Signs in as a user outside group 801: settings then offer only deleting the chat, hide
        // the member section, and leaving changes no membership.
        signIn("13800000804", "xn804804");
        GroupManageActivity manage = manage("801");
        Ui.waitFor(() -> "删除".equals(manage.tvQuit.getText().toString()));
        assertEquals(View.GONE, manage.llMember.getVisibility());
        Ui.tap(manage.quitGroup);
        assertTrue(manage.isFinishing());
        assertEquals(3, members("token-10801", "801").get("total").getAsInt());
    }

    @Test
    public void memberQuitsThenLeaderDisbands() {
        signIn("13800000802", "sq802802");
        GroupManageActivity member = manage("801");
        assertEquals(View.GONE, member.disbandGroup.getVisibility());
        Ui.tap(member.quitGroup);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        Ui.waitFor(member::isFinishing);
        // One member gone: the count drops from three to two.
        assertEquals(2, members("token-10801", "801").get("total").getAsInt());
        assertTrue(notified("im-10801", "Quit"));

        // A second sign-in in the same test; signIn calls ChatPeer.connect again for this account.
        signIn("13800000801", "gy801801");
        GroupManageActivity leader = manage("801");
        Ui.tap(leader.disbandGroup);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        Ui.waitFor(leader::isFinishing);
        assertTrue(notified("im-10803", "Dismiss"));
        JsonObject all = new JsonObject();
        // An empty body lists that user's groups, which must be none once 801 is disbanded.
        assertEquals(0, ChatPeer.api("chatGroup/list", "token-10803", all).getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void noticeLeadsToSignInRecords() {
        signIn("13800000801", "gy801801");
        GroupManageActivity manage = manage("801");
        Ui.tap(manage.rlNotice); // the row the screen keeps hidden
        GroupNoticeActivity notice = Ui.next(manage, GroupNoticeActivity.class);
        Ui.tap(notice.chatSwitch);
        // Switching it on shows the sign-in section, which leads to the records.
        assertEquals(View.VISIBLE, notice.llSign.getVisibility());
        Ui.tap(notice.findViewById(R.id.tv_record));
        GroupSignInActivity records = Ui.next(notice, GroupSignInActivity.class);
        RecyclerView signed = ((ReUseListView) records.findViewById(R.id.mListView)).getListView();
        Ui.waitFor(() -> Ui.listShows(signed, "沈青"));
        // Only members who signed in are listed; the absent name guards against a list of every
        // member.
        assertFalse(Ui.listShows(signed, "陆遥"));
    }

    // ---------------------------------------------------------------- steps

    private void signIn(String phone, String password) {
        backend.signIn(phone, password);
        // Connects ChatPeer after every sign-in, including a second one within the same test.
        ChatPeer.connect();
    }

    /** The group chat's settings, opened with its "more" button once the chat knows the group. */
    private static GroupManageActivity manage(String groupId) {
        HtConversationActivity chat = Wallet.openChat(Conversation.ConversationType.GROUP, groupId);
        // The hidden bottom bar is the signal polled before tapping the more button.
        Ui.waitFor(() -> chat.llBottom.getVisibility() == View.GONE);
        Ui.tap(chat.ivMore);
        GroupManageActivity manage = Ui.next(chat, GroupManageActivity.class);
        // Returns once the member grid has rows or the quit label reads the delete text
        // non-members get, so the helper serves both kinds of user.
        Ui.waitFor(() -> manage.rvMember.getAdapter().getItemCount() > 0 || "删除".equals(manage.tvQuit.getText().toString()));
        return manage;
    }

    private static void tapRow(RecyclerView list, String text) {
        // Scans rows by index through Ui.row and taps the first whose views show the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Ui.row(list, i);
            if (Ui.hasText(row, text)) {
                Ui.tap(row);
                return;
            }
        }
        // A missing row fails the test here instead of leaving a later assertion to fail with less
        // detail.
        throw new AssertionError("no row shows " + text);
    }

    private static JsonObject members(String token, String groupId) {
        JsonObject body = new JsonObject();
        body.addProperty("chatGroupId", groupId);
        // pageSize 0 is sent with the group id; callers read only total, or the JSON text for one
        // nickname.
        body.addProperty("pageSize", 0);
        return ChatPeer.api("chatGroupUser/list", token, body).getAsJsonObject();
    }

    /** Whether the user's device got a group notification of this operation. */
    private static boolean notified(String imToken, String operation) {
        // Looks through the messages pulled for this IM token for an RC:GrpNtf whose content
        // operation matches, such as Quit or Dismiss.
        for (JsonElement m : ChatPeer.pull(imToken)) {
            JsonObject message = m.getAsJsonObject();
            if ("RC:GrpNtf".equals(message.get("objectName").getAsString())
                    && operation.equals(message.getAsJsonObject("content").get("operation").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
