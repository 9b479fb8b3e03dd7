/*
 * Follows a withdrawal from the Mine tab. The balance screen shows 256.8 and a two-row bill, and
 * the withdraw screen rejects amounts below 1 or above the balance. A valid amount goes through
 * the trade password dialog to a detail screen and a lower balance, and the records screen then
 * lists it. Each later screen is built from the intent the previous one started, so its extras
 * carry over as they would in the app.
 */
package com.app.huataolife.mine.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.dialog.TixianPasswordDialogFragment;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.mine.fragment.MyAccountBalanceFragment;
import com.app.huataolife.pojo.ht.TixianInfo;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.app.core.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance (from the Mine tab) and its bill → withdraw (at least 1, at most the balance, trade password) → detail → records. */
@RunWith(RobolectricTestRunner.class)
public class TiXianActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void withdrawTakesTheAmountAndListsIt() {
        backend.signIn("13800000401", "abc123");
        // The Mine tab loads and stores the account; its balance row opens the balance.
        HomeActivity home = HomeTab.start();
        home.showTab(3);
        // The balance screen reads the stored account when it opens, so the test waits until that
        // account exists.
        Ui.waitFor(() -> UserManager.getAccountInfo() != null);
        MyAccountBalanceActivity balance = HomeTab.open(home, R.id.rl_balance, MyAccountBalanceActivity.class);
        assertEquals("256.8", balance.tvDou.getText().toString());
        RecyclerView income = null;
        for (Fragment fragment : balance.getSupportFragmentManager().getFragments()) {
            // Of the pager's balance fragments, the one whose user-visible hint is set is taken as
            // the bill list on show.
            if (fragment instanceof MyAccountBalanceFragment && fragment.getUserVisibleHint()) {
                income = ((MyAccountBalanceFragment) fragment).mReUseListView.getListView();
            }
        }
        // Copied into an effectively final local so the lambda below can use it.
        RecyclerView bill = income;
        Ui.waitFor(() -> bill.getAdapter().getItemCount() == 2);
        assertTrue(Ui.hasText(Ui.row(bill, 0), "+8.80"));

        Ui.tap(balance.findViewById(R.id.ti_xian));
        TiXianActivity tixian = Robolectric.buildActivity(TiXianActivity.class, shadowOf(balance).getNextStartedActivity()).setup().get();
        assertEquals("256.8", tixian.tvBalance.getText().toString());
        // 0 trips the minimum check and 300 the balance check (300 > 256.8); neither opens the
        // password dialog.
        withdraw(tixian, "0");
        assertEquals("最低可提现1元", ShadowToast.getTextOfLatestToast());
        withdraw(tixian, "300");
        assertEquals("可提现的余额不足", ShadowToast.getTextOfLatestToast());

        withdraw(tixian, "10");
        // The password dialog is looked up by its class's simple name, used here as the fragment
        // tag.
        TixianPasswordDialogFragment dialog = (TixianPasswordDialogFragment) tixian.getSupportFragmentManager()
                .findFragmentByTag(TixianPasswordDialogFragment.class.getSimpleName());
        assertEquals("¥10", dialog.tvMoney.getText().toString());
        // Filling the six-digit field submits it without a separate tap.
        type(dialog.splitEditText, "123456");
        Ui.waitFor(() -> shadowOf(tixian).peekNextStartedActivity() != null);
        Intent detail = shadowOf(tixian).getNextStartedActivity();
        assertEquals(TiXianDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets a TixianInfo extra under "amount", with the total written to two
        // decimals.
        assertEquals("10.00", ((TixianInfo) detail.getSerializableExtra("amount")).getTotalAmount());
        // 256.8 − 10 = 246.8; the balance text refreshes only after the withdrawal returns, hence
        // the wait.
        Ui.waitFor(() -> "246.8".equals(tixian.tvBalance.getText().toString()));

        Ui.tap(tixian.findViewById(R.id.tv_record));
        TiXianRecordActivity records = Robolectric.buildActivity(TiXianRecordActivity.class,
                shadowOf(tixian).getNextStartedActivity()).setup().get();
        RecyclerView list = records.mReUseListView.getListView();
        // There are two records, and row 0 holds this withdrawal.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(Ui.hasText(Ui.row(list, 0), "提现金额： ¥10.00"));
    }

    private static void withdraw(TiXianActivity tixian, String amount) {
        // Sets the amount, then taps withdraw; the outcome is either a toast or the password
        // dialog.
        tixian.etMoney.setText(amount);
        Ui.tap(tixian.findViewById(R.id.tv_tixian));
    }

    private static void type(View view, String text) {
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                type(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
