/*
 * Signs in a different stub user, starts the chat client, builds the home activity, switches to
 * its fourth tab and waits for the Mine fragment's figures. It then calls refreshData directly in
 * place of a pull gesture, waits for a dialog to show and dismisses it. Finally it checks that the
 * balance row and the service row each start a screen.
 */
package com.app.huataolife.home.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;


import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.mine.activity.MyAccountBalanceActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.calvirel.chat.rongyun.RongYunManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab shows the account figures, the banner and the VIP count; a refresh brings the gold popup; rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void mineTabShowsTheAccount() {
        backend.signIn("13800000401", "abc123");
        // The chat client is started before the activity is built, since the service row tapped at
        // the end leads to a conversation screen.
        RongYunManager.getInstance().initRongCloud();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Child 3 of the tab bar is the fourth tab; the Mine fragment is then taken from the
        // activity's fragment manager.
        Ui.tap(((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(3));
        MineFragment tab = Ui.fragment(home.getSupportFragmentManager(), MineFragment.class, 0);
        // The balance is polled first because the figures arrive asynchronously; once it shows,
        // the next fields are asserted without waiting.
        Ui.waitFor(() -> "256.8".equals(tab.tvBalance.getText().toString()));
        assertEquals("王芳", tab.tvUserName.getText().toString());
        assertEquals("88", tab.tvJDou.getText().toString());
        assertEquals("320", tab.tvYDou.getText().toString());
        assertEquals("12%", tab.tvRate.getText().toString());
        assertEquals("3", tab.tvCardPackage.getText().toString());
        Ui.waitFor(() -> "3".equals(tab.tvVipCard.getText().toString()) && tab.asBanner.getVisibility() == View.VISIBLE);

        // Pull to refresh: a gold member whose popup is switched on gets it once.
        tab.refreshData();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup is dismissed so that it does not stay over the rows tapped next.
        popup.dismiss();

        Ui.tap(tab.getView().findViewById(R.id.rl_balance));
        assertEquals(MyAccountBalanceActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(tab.getView().findViewById(R.id.ll_service));
        // Only a class name containing "Conversation" is required, not one exact class.
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().contains("Conversation"));
    }
}
