/*
 * Exchanges a card package gated by an SMS code, then follows the released card into its records.
 * The code dialog is tried first with no code, then with a wrong code chosen to differ from the
 * sent one, and finally with the real code read from backend.server. The success dialog ends the
 * exchange. A separate square screen is then built to reach the released cards list, and that
 * list's single row opens a records screen. The records screen is built from the intent recorded
 * on the application.
 */
package com.app.huataolife.mine.activity;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.dialog.VerificationCodeDialogFragment;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.app.huataolife.view.ReUseListView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exchange a card package with the SMS code → released cards (from the square) → their release records. */
@RunWith(RobolectricTestRunner.class)
public class DuiCardPackageActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void exchangeWithCodeShowsTheCardAndItsRecords() {
        backend.signIn("13800000001", "abc123");
        DuiCardPackageActivity screen = Robolectric.buildActivity(DuiCardPackageActivity.class).setup().get();
        RecyclerView list = screen.mReUseListView.getListView();
        // The list holds four packages once it has loaded.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 4);

        Ui.tap(Ui.row(list, 0));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure));
        // The code dialog is found by tag in the activity's own fragment manager.
        VerificationCodeDialogFragment dialog = (VerificationCodeDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("VerificationCodeDialogFragment");
        Ui.tap(dialog.tvConfirm);
        // Confirming with no code shows the prompt string resource at once.
        assertEquals(screen.getString(R.string.phone_code_print), ShadowToast.getTextOfLatestToast());
        Ui.tap(dialog.tvSend);
        // Waits until the server has recorded a code for this phone, so the next line can read it.
        Ui.waitFor(() -> backend.server.lastSmsCode("13800000001") != null);
        // Enters 111111 if the sent code is 000000, and 000000 otherwise, so the entry never
        // matches.
        dialog.etCode.setText("000000".equals(backend.server.lastSmsCode("13800000001")) ? "111111" : "000000");
        Ui.tap(dialog.tvConfirm);
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The real code completes the exchange.
        dialog.etCode.setText(backend.server.lastSmsCode("13800000001"));
        Ui.tap(dialog.tvConfirm);
        Ui.waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown.isShowing() && Ui.hasText(shown.getWindow().getDecorView(), "恭喜您成功兑换体验卡包");
        });

        // A separately built square screen supplies the released-bag link for the rest of the
        // test.
        MyReleasedCPActivity released = HomeTab.open(Robolectric.buildActivity(CardPackageSquareActivity.class).setup().get(),
                R.id.tv_released_bag, MyReleasedCPActivity.class);
        RecyclerView cards = ((ReUseListView) released.findViewById(R.id.mListView)).getListView();
        Ui.waitFor(() -> cards.getAdapter().getItemCount() == 1);
        Ui.tap(Ui.row(cards, 0));
        // The records screen's intent is read from the starts recorded on the application.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyReleasedRecordActivity records = Robolectric.buildActivity(MyReleasedRecordActivity.class, open).setup().get();
        RecyclerView rows = ((ReUseListView) records.findViewById(R.id.mListView)).getListView();
        // There are two release records, and the second row must carry the unfinished-task text.
        Ui.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(Ui.hasText(Ui.row(rows, 1), "未完成任务"));
    }
}
