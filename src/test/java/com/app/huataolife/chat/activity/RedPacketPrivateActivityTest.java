/*
 * Covers private red packets sent from a chat's plugin panel, switching between the sender 苏晴 and
 * the friend 韩磊 through the Backend rule. The main test sends cash, lets the friend open and claim
 * it, and then checks both balances, the message expansion and the received-records list. The
 * other tests cover the send checks on amount, gold beans and trade password. They also cover a
 * claim condition switched on and back off, and a deletion in the amount field that would leave a
 * leading zero. Each screen is built from the intent the previous step started.
 */
package com.app.huataolife.chat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.chat.fragment.RedPacketRecord2Fragment;
import com.app.huataolife.chat.fragment.RedPacketRecordFragment;
import com.app.huataolife.chat.fragment.RedPacketSendFragment;
import com.app.huataolife.home.HomeTab;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.model.Conversation;
import lib.app.core.UserManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A private red packet sent from the chat, opened and claimed by the friend, in both balances and the records. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketPrivateActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void sendPrivatePacketThenTheFriendClaimsIt() {
        // 苏晴 (300.00) starts the app and sends 10.50 to 韩磊 (20.00) from their chat's "+" panel;
        // the balance the send checks is the account that the app's tabs load at its start.
        backend.signIn("13800000601", "hb601601");
        ChatPeer.connect();
        HomeTab.start();
        Ui.waitFor(() -> UserManager2.getUserAccount() != null);
        // Opens the private chat with 10602 and starts the send screen from the chat's 红包 plugin
        // intent.
        HtConversationActivity chat = Wallet.openChat(Conversation.ConversationType.PRIVATE, "10602");
        RedPacketPrivateActivity screen = Robolectric.buildActivity(RedPacketPrivateActivity.class, Wallet.plugin(chat, "红包")).setup().get();
        RedPacketSendFragment cash = Ui.fragment(screen.getSupportFragmentManager(), RedPacketSendFragment.class, 0);
        // The amount is typed as 10.5; the sender's expected balance is 300.00 − 10.50 = 289.50.
        cash.etMoney.setText("10.5");
        cash.etContent.setText("恭喜发财");
        Ui.tap(cash.tvSend);
        Wallet.typePassword(cash.getChildFragmentManager(), "135790");
        Ui.waitFor(screen::isFinishing);
        assertEquals("289.50", Wallet.balance(true));

        // 韩磊 opens the card in the same chat and claims it.
        Wallet.signIn(backend, "13800000602", "hb602602");
        HtConversationActivity friendChat = Wallet.openChat(Conversation.ConversationType.PRIVATE, "10601");
        Wallet.tapCard(Wallet.messages(friendChat), "恭喜发财");
        // The open dialog shows asynchronously and carries the greeting written on the card.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog open = ShadowDialog.getLatestDialog();
        assertEquals("恭喜发财", ((TextView) open.findViewById(R.id.tv_content)).getText().toString());
        Ui.tap(open.findViewById(R.id.btn_alert_sure));
        RedPacketGetDetailActivity detail = Robolectric.buildActivity(RedPacketGetDetailActivity.class, Wallet.startedFromApp()).setup().get();
        // The details show 10.5 with the unit 元, and 韩磊's balance becomes 20.00 + 10.50 = 30.50.
        Ui.waitFor(() -> "10.5".equals(detail.tvMoney.getText().toString()));
        assertEquals("元", detail.moneyType.getText().toString());
        assertEquals("30.50", Wallet.balance(true));
        // The card's state for 韩磊 is kept in the message under his user id.
        Ui.waitFor(() -> {
            for (JsonElement m : ChatPeer.pull("im-10601")) {
                JsonObject message = m.getAsJsonObject();
                if ("HT:RedPacketMsg".equals(message.get("objectName").getAsString()) && message.get("expansion").isJsonObject()) {
                    return "2".equals(message.getAsJsonObject("expansion").has("10602")
                            ? message.getAsJsonObject("expansion").get("10602").getAsString() : "");
                }
            }
            return false;
        });

        // Records: received cash packets.
        Ui.tap(detail.findViewById(R.id.tv_right));
        // tv_right on the detail screen starts the records screen, built here from that intent.
        Intent recordIntent = shadowOf(detail).getNextStartedActivity();
        RedPacketRecordActivity records = Robolectric.buildActivity(RedPacketRecordActivity.class, recordIntent).setup().get();
        RedPacketRecordFragment received = Ui.fragment(records.getSupportFragmentManager(), RedPacketRecordFragment.class, 0);
        // The received tab nests a RedPacketRecord2Fragment whose list fills asynchronously; the
        // wait needs exactly one row, the packet just claimed.
        Ui.waitFor(() -> Ui.fragment(received.getChildFragmentManager(), RedPacketRecord2Fragment.class, 0) != null
                && Ui.fragment(received.getChildFragmentManager(), RedPacketRecord2Fragment.class, 0).mReUseListView
                .getListView().getAdapter().getItemCount() == 1);
        RecyclerView list = Ui.fragment(received.getChildFragmentManager(), RedPacketRecord2Fragment.class, 0).mReUseListView.getListView();
        // The row shows the amount signed and with two decimals, plus the sender's name; the tab
        // title counts one cash packet.
        assertTrue(Ui.hasText(Ui.row(list, 0), "+10.50元"));
        assertTrue(Ui.hasText(Ui.row(list, 0), "苏晴"));
        assertTrue(Ui.hasText(received.tabLayout, "现金红包1个"));
    }

    @Test
    public void sendChecksAmountBalanceAndPassword() {
        Wallet.signIn(backend, "13800000601", "hb601601");
        // No chat is opened here; the screen gets its target only through the targetId extra.
        RedPacketPrivateActivity screen = Robolectric.buildActivity(RedPacketPrivateActivity.class,
                new Intent().putExtra("targetId", "10602")).setup().get();
        RedPacketSendFragment cash = Ui.fragment(screen.getSupportFragmentManager(), RedPacketSendFragment.class, 0);
        // Fragment 0 is the cash form and fragment 1 the gold-bean form, each with its own amount
        // field and send button.
        RedPacketSendFragment beans = Ui.fragment(screen.getSupportFragmentManager(), RedPacketSendFragment.class, 1);

        // The checks run in order: an empty amount, the 200 cap per packet (200.5 exceeds it), too
        // few gold beans for 60, then a wrong trade password.
        Ui.tap(cash.tvSend);
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        cash.etMoney.setText("200.5");
        Ui.tap(cash.tvSend);
        assertEquals("单个红包金额上限200", ShadowToast.getTextOfLatestToast());
        beans.etMoney.setText("60");
        Ui.tap(beans.tvSend);
        assertEquals("您的账户金豆不足", ShadowToast.getTextOfLatestToast());

        cash.etMoney.setText("8");
        Ui.tap(cash.tvSend);
        Wallet.typePassword(cash.getChildFragmentManager(), "111111");
        Ui.waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected password gives an error toast and leaves the balance unchanged at 300.00.
        assertEquals("300.00", Wallet.balance(true));
    }

    @Test
    public void conditionTurnedOnThenOffIsNotSent() {
        // 苏晴 turns the claim condition on and off again before sending; 韩磊 has not done the
        // daily task and still claims the packet.
        Wallet.signIn(backend, "13800000601", "hb601601");
        HtConversationActivity chat = Wallet.openChat(Conversation.ConversationType.PRIVATE, "10602");
        RedPacketPrivateActivity screen = Robolectric.buildActivity(RedPacketPrivateActivity.class, Wallet.plugin(chat, "红包")).setup().get();
        RedPacketSendFragment cash = Ui.fragment(screen.getSupportFragmentManager(), RedPacketSendFragment.class, 0);
        // Two taps turn the condition switch on and then off again before anything is sent.
        Ui.tap(cash.chatSwitch);
        Ui.tap(cash.chatSwitch);
        cash.etMoney.setText("5");
        cash.etContent.setText("不设条件");
        Ui.tap(cash.tvSend);
        Wallet.typePassword(cash.getChildFragmentManager(), "135790");
        Ui.waitFor(screen::isFinishing);

        Wallet.signIn(backend, "13800000602", "hb602602");
        HtConversationActivity friendChat = Wallet.openChat(Conversation.ConversationType.PRIVATE, "10601");
        Wallet.tapCard(Wallet.messages(friendChat), "不设条件");
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A packet with the task condition shows the unfinished-task dialog instead.
        assertEquals("不设条件", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure));
        // Waits for any response to the confirm, either a started screen or a toast, before
        // reading the balance.
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        // A successful claim gives 韩磊 20.00 + 5.00 = 25.00.
        assertEquals("25.00", Wallet.balance(true));
    }

    @Test
    public void deletingADigitKeepsTheAmountWellFormed() {
        Wallet.signIn(backend, "13800000601", "hb601601");
        RedPacketPrivateActivity screen = Robolectric.buildActivity(RedPacketPrivateActivity.class,
                new Intent().putExtra("targetId", "10602")).setup().get();
        RedPacketSendFragment cash = Ui.fragment(screen.getSupportFragmentManager(), RedPacketSendFragment.class, 0);
        RedPacketSendFragment beans = Ui.fragment(screen.getSupportFragmentManager(), RedPacketSendFragment.class, 1);

        // Deleting the leading 1 would leave a leading zero, so the deletion is refused.
        for (RedPacketSendFragment field : new RedPacketSendFragment[]{beans, cash}) {
            field.etMoney.setText("105");
            field.etMoney.getText().delete(0, 1);
            assertEquals("105", field.etMoney.getText().toString());
        }
    }
}
