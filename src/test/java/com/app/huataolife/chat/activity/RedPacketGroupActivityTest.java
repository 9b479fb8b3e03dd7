/*
 * Checks an exclusive group red packet across three accounts in group 601. The sender picks the
 * packet type in a dialog, chooses one member in SearchMemberActivity and pays with the trade
 * password. A second member sees only a notice naming the recipient, and the chosen member claims
 * the money. Balances are checked after each payment. The message's expansion on the server must
 * end with exactly one entry per user id involved.
 */
package com.app.huataolife.chat.activity;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.chat.fragment.RedPacketSendGroupFragment;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.app.huataolife.support.Ui;
import com.app.huataolife.support.Wallet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.calvirel.chat.rongyun.RongYunManager;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A group packet for one member, chosen in SearchMemberActivity; only that member claims it. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketGroupActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void exclusivePacketGoesToTheChosenMember() {
        Wallet.signIn(backend, "13800000601", "hb601601");
        HtConversationActivity chat = Wallet.openChat(Conversation.ConversationType.GROUP, "601");
        RedPacketGroupActivity screen = Robolectric.buildActivity(RedPacketGroupActivity.class, Wallet.plugin(chat, "红包")).setup().get();
        RedPacketSendGroupFragment cash = Ui.fragment(screen.getSupportFragmentManager(), RedPacketSendGroupFragment.class, 0);
        // The member count header is read as the sign that the group has loaded: 本群共3人.
        Ui.waitFor(() -> "本群共3人".equals(cash.tvMembers.getText().toString()));

        Ui.tap(cash.tvType);
        // The type picker opens as a dialog; its 专属红包 entry is searched for in the dialog's decor
        // view.
        Ui.tap(Wallet.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "专属红包"));
        assertEquals("专属红包", cash.tvType.getText().toString());
        Ui.tap(cash.llSpecial);
        SearchMemberActivity search = Robolectric.buildActivity(SearchMemberActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView members = search.rvMyFriend;
        // The search screen lists two members, while the header counts three.
        Ui.waitFor(() -> members.getAdapter().getItemCount() == 2);
        // Typing 韩 filters the list, and the test relies on 韩磊 then being row 0; tapping it hands
        // the choice back to the send fragment's sendUser field.
        search.etSearch.setText("韩");
        Ui.tap(Ui.row(members, 0));
        assertEquals("韩磊", cash.sendUser.getText().toString());

        cash.etMoney.setText("3");
        cash.etContent.setText("给韩磊的");
        Ui.tap(cash.tvSend);
        // The password is entered in a child fragment of the send fragment; only the correct one
        // lets the screen finish.
        Wallet.typePassword(cash.getChildFragmentManager(), "135790");
        Ui.waitFor(screen::isFinishing);
        // The sender pays 3.00: 300.00 − 3.00 = 297.00.
        assertEquals("297.00", Wallet.balance(true));

        // 唐宁 is not the chosen member: the card names who may open it (by the group nickname).
        Wallet.signIn(backend, "13800000603", "hb603603");
        HtConversationActivity other = Wallet.openChat(Conversation.ConversationType.GROUP, "601");
        // Waits for member 10602's group info to be cached before the card is tapped, since the
        // notice names him by the group nickname 磊子.
        Ui.waitFor(() -> RongYunManager.getInstance().getCachedGroupUserInfo("601", "10602") != null);
        Wallet.tapCard(Wallet.messages(other), "给韩磊的");
        assertEquals("仅磊子可领取", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("查看领取详情", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure)).getText().toString());
        // The non-recipient cancels rather than opening the claim details.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_cancel));

        // 韩磊, the chosen member, opens it in the group chat.
        Wallet.signIn(backend, "13800000602", "hb602602");
        HtConversationActivity groupChat = Wallet.openChat(Conversation.ConversationType.GROUP, "601");
        Wallet.tapCard(Wallet.messages(groupChat), "给韩磊的");
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog open = ShadowDialog.getLatestDialog();
        Ui.tap(open.findViewById(R.id.btn_alert_sure));
        RedPacketGetDetailActivity detail = Robolectric.buildActivity(RedPacketGetDetailActivity.class, Wallet.startedFromApp()).setup().get();
        // The detail screen shows the amount as 3.0, while balances use two decimals: 20.00 + 3.00
        // = 23.00 for 韩磊.
        Ui.waitFor(() -> "3.0".equals(detail.tvMoney.getText().toString()));
        assertEquals("23.00", Wallet.balance(true));

        // The message keeps one entry per user id: the sender's seed and the member's claim.
        JsonObject expansion = null;
        // Reads the red-packet message from the inbox of 10603; if several are present, the last
        // one's expansion is kept.
        for (JsonElement m : ChatPeer.pull("im-10603")) {
            if ("HT:RedPacketMsg".equals(m.getAsJsonObject().get("objectName").getAsString())) {
                expansion = m.getAsJsonObject().getAsJsonObject("expansion");
            }
        }
        assertEquals("1", expansion.get("10601").getAsString());
        assertEquals("2", expansion.get("10602").getAsString());
        assertEquals(2, expansion.size());
    }
}
