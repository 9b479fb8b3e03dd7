/*
 * Walks a wallet transfer that starts from the Mine tab's balance screen. The search screen
 * refuses an empty phone and a user without real-name verification, then opens the transfer screen
 * for a verified user. The amount is entered on the on-screen keypad, and the trade password is
 * tried once wrong and once right. The result screen, the transfer list and its detail must all
 * agree. A second transfer started from the detail also arrives in the payee's chat as a transfer
 * card that opens its own detail.
 */
package com.app.huataolife.mine.activity;

import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.chat.activity.HtConversationActivity;
import com.app.huataolife.chat.activity.TransferAccountActivity;
import com.app.huataolife.chat.activity.TransferDetailActivity;
import com.app.huataolife.chat.activity.TransferResultActivity;
import com.app.huataolife.chat.activity.TransferUserActivity;
import com.app.huataolife.chat.fragment.TransferUserFragment;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.ChatPeer;
import com.app.huataolife.support.Ui;
import com.app.huataolife.support.Wallet;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the Mine tab (balance → transfer): a transfer to a verified user found by phone → result → list → detail → again from the detail, with its chat card. */
@RunWith(RobolectricTestRunner.class)
public class TransferSearchActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void transferMovesTheAmountAndListsIt() {
        // The sign-in goes through Wallet.signIn with this account's own password, not
        // backend.signIn.
        Wallet.signIn(backend, "13800000601", "hb601601");
        HomeActivity home = HomeTab.start();
        home.showTab(3);
        // Two hops: the Mine tab's balance row, then the balance screen's transfer button.
        TransferSearchActivity search = HomeTab.open(HomeTab.open(home, R.id.rl_balance, MyAccountBalanceActivity.class),
                R.id.tv_transfer, TransferSearchActivity.class);
        Ui.tap(search.findViewById(R.id.tv_transfer));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        search.etContent.setText("13800000603");
        Ui.tap(search.findViewById(R.id.tv_transfer));
        // The server's answer decides the unverified case, so the toast is awaited instead of read
        // at once.
        Ui.waitFor(() -> "对方未实名验证，无法转账".equals(ShadowToast.getTextOfLatestToast()));
        search.etContent.setText("13800000602");
        Ui.tap(search.findViewById(R.id.tv_transfer));
        // Wallet.startedFromApp supplies the intent the search screen started for the found user.
        TransferAccountActivity account = Robolectric.buildActivity(TransferAccountActivity.class, Wallet.startedFromApp()).setup().get();
        Ui.waitFor(() -> "转账给 韩磊".equals(account.tvName.getText().toString()));

        Ui.tap(account.findViewById(R.id.tv_transfer));
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        keys(account, "500");
        Ui.tap(account.findViewById(R.id.tv_transfer));
        // 500 exceeds the balance and is refused before any password dialog appears.
        assertEquals("可转账的余额不足", ShadowToast.getTextOfLatestToast());
        // Three "<" presses clear "500", then 12.5 is typed, as the amount text confirms.
        keys(account, "<<<12.5");
        assertEquals("12.5", account.textAmount.getText().toString());
        account.etMark.setText("饭钱");
        Ui.tap(account.findViewById(R.id.tv_transfer));
        // The wrong password comes first; the transfer button has to be tapped again to reopen the
        // dialog.
        Wallet.typePassword(account.getSupportFragmentManager(), "000000");
        Ui.waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Ui.tap(account.findViewById(R.id.tv_transfer));
        Wallet.typePassword(account.getSupportFragmentManager(), "135790");
        Ui.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        TransferResultActivity result = Robolectric.buildActivity(TransferResultActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        // The result shows the amount with a minus sign and two decimals.
        assertEquals("-12.50", result.tvMoney.getText().toString());
        assertEquals("韩磊", result.tvName.getText().toString());
        assertEquals("账户余额", result.tvType.getText().toString());
        assertEquals("287.50", Wallet.balance(true));

        // The list (all transfers) → the detail of this one.
        Ui.tap(search.findViewById(R.id.tv_record));
        TransferUserActivity users = Robolectric.buildActivity(TransferUserActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // Fragment 0 of the user screen is the all-transfers tab.
        TransferUserFragment all = Ui.fragment(users.getSupportFragmentManager(), TransferUserFragment.class, 0);
        RecyclerView list = all.mReUseListView.getListView();
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The new transfer is row 1 of the two rows.
        assertTrue(Ui.hasText(Ui.row(list, 1), "转账-转给韩磊"));
        assertTrue(Ui.hasText(Ui.row(list, 1), "-12.50"));
        Ui.tap(Ui.row(list, 1));
        TransferDetailActivity detail = Robolectric.buildActivity(TransferDetailActivity.class, shadowOf(users).getNextStartedActivity()).setup().get();
        Ui.waitFor(() -> "饭钱".equals(detail.tvRemark.getText().toString()));
        assertEquals("-12.50", detail.tvMoney.getText().toString());
        // The detail's order number matches the result screen's, which ties both to the same
        // transfer.
        assertEquals(result.tvOrder.getText().toString(), detail.tvOrder.getText().toString());

        // Again from the detail: this one also goes to the chat as a transfer card.
        Ui.tap(detail.tvName);
        // Tapping the payee's name on the detail starts a new transfer to the same user.
        TransferAccountActivity again = Robolectric.buildActivity(TransferAccountActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Ui.waitFor(() -> "转账给 韩磊".equals(again.tvName.getText().toString()));
        keys(again, "1");
        Ui.tap(again.findViewById(R.id.tv_transfer));
        Wallet.typePassword(again.getSupportFragmentManager(), "135790");
        // The result screen starting marks the transfer done; the chat card may still be on its
        // way, hence the separate wait.
        Ui.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Ui.waitFor(() -> {
            // Conversation im-10602 is pulled until an HT:TransferMsg appears.
            for (JsonElement m : ChatPeer.pull("im-10602")) {
                if ("HT:TransferMsg".equals(m.getAsJsonObject().get("objectName").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        HtConversationActivity chat = Wallet.openChat(Conversation.ConversationType.PRIVATE, "10602");
        // The card is found by its text and tapped to open its transfer detail.
        Wallet.tapCard(Wallet.messages(chat), "你转给韩磊");
        TransferDetailActivity card = Robolectric.buildActivity(TransferDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The card's detail shows the second transfer of 1.00.
        Ui.waitFor(() -> "-1.00".equals(card.tvMoney.getText().toString()));
        // 287.50 − 1.00 = 286.50, the balance after both transfers.
        assertEquals("286.50", Wallet.balance(true));
    }

    /** Presses the keypad's keys: digits, "." and "<" (delete). */
    private static void keys(TransferAccountActivity account, String keys) {
        GridView grid = account.virtualKeyboardView.getGridView();
        for (char key : keys.toCharArray()) {
            // '1' to '9' map to grid positions 0 to 8, '.' to 9, '0' to 10 and '<' to 11, so
            // "12.5" presses 0, 1, 9, 4; the position is also passed as the item id.
            int position = key == '.' ? 9 : key == '0' ? 10 : key == '<' ? 11 : key - '1';
            grid.performItemClick(null, position, position);
        }
    }
}
