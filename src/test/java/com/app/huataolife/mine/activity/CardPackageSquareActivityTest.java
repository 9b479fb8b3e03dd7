/*
 * Drives the card package square, opened from the Mine tab, through an exchange that the server
 * gates on a trade password. Once the list shows four packages, the test taps the first row,
 * confirms, and answers the password dialog twice. The wrong entry brings the dialog back; the
 * right one ends in the success dialog and a new balance. Before each entry, passwordDialog waits
 * until the child fragment's dialog is showing again, and type fills every EditText under that
 * dialog's view.
 */
package com.app.huataolife.mine.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.mine.fragment.CardPackageSquareFragment;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The square (Mine tab's card package row): the server asks for the trade password (22222); a wrong one asks again; the right one exchanges. */
@RunWith(RobolectricTestRunner.class)
public class CardPackageSquareActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void exchangeAsksForThePasswordUntilItIsRight() {
        backend.signIn("13800000401", "abc123");
        HomeActivity home = HomeTab.start();
        // Index 3 shows the Mine tab, where the card package row lives.
        home.showTab(3);
        CardPackageSquareActivity screen = HomeTab.open(home, R.id.rl_card_package, CardPackageSquareActivity.class);
        CardPackageSquareFragment square = (CardPackageSquareFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        RecyclerView list = square.mReUseListView.getListView();
        // The list must hold its four packages before a row can be tapped.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 4);

        Ui.tap(Ui.row(list, 0));
        // Confirming the alert sends the exchange, which the server answers with the password
        // prompt.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure));
        Ui.waitFor(() -> "请输入交易密码".equals(ShadowToast.getTextOfLatestToast()));
        // 000000 is not this user's trade password, so the error toast follows and the dialog is
        // shown again.
        type(passwordDialog(square), "000000");
        Ui.waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(passwordDialog(square), "123456");
        Ui.waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown.isShowing() && Ui.hasText(shown.getWindow().getDecorView(), "恭喜您成功兑换体验卡包");
        });
        // The balance shown is polled until it reads 220 after the exchange.
        Ui.waitFor(() -> "220".equals(square.tvDou.getText().toString()));
    }

    /** The password dialog, once the retry has reopened it. */
    private static View passwordDialog(CardPackageSquareFragment square) {
        Ui.waitFor(() -> {
            // The dialog lives in the square fragment's child manager, not the activity's manager.
            DialogFragment d = (DialogFragment) square.getChildFragmentManager().findFragmentByTag("InputPasswordDialogFragment");
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        return ((DialogFragment) square.getChildFragmentManager().findFragmentByTag("InputPasswordDialogFragment")).getView();
    }

    /**
     * Walks the view tree depth first and sets the same text in every EditText, whatever layout
     * the dialog uses.
     */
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
