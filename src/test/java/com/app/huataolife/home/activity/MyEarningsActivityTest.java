/*
 * Runs the earnings screen end to end against the stub backend. It signs in, opens the screen from
 * the Home tab's day row, and checks the page the screen starts on and the total it shows. It then
 * finds the page fragment whose "position" argument matches that page and waits for that page's
 * list. Last, it taps withdraw twice, waiting between the taps for UserManager2 to hold an
 * account.
 */
package com.app.huataolife.home.activity;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.home.fragment.EarningsFragment;
import com.app.huataolife.mine.activity.TiXianActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.app.core.UserManager2;
import lib.app.core.util.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My earnings opened from the Home tab's "today" lists today's gift-pack commissions;
 * withdraw opens TiXian.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEarningsActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void todaysCommissionsAndWithdraw() {
        Application app = RuntimeEnvironment.getApplication();
        // The app context is set from the Robolectric application first, ahead of sign-in and
        // before any screen is built.
        AppContext.init(app);
        backend.signIn("13800000001", "abc123");
        MyEarningsActivity screen = HomeTab.open(HomeTab.start(), R.id.rl_day, MyEarningsActivity.class);
        // Index 1 is the page the screen opens on, and the fragment search below looks for the
        // same value in each fragment's "position" argument.
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals("360", screen.tvDou.getText().toString());

        EarningsFragment today = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by type and argument, not by list order. The loop does not
            // break, so if several fragments match, the last one is kept.
            if (fragment instanceof EarningsFragment && fragment.requireArguments().getInt("position") == 1) {
                today = (EarningsFragment) fragment;
            }
        }
        RecyclerView list = today.mReUseListView.getListView();
        // The list fills asynchronously, so the count is polled until exactly one commission row
        // is bound.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Ui.hasText(Ui.row(list, 0), "直推礼包收益"));
        assertTrue(Ui.hasText(Ui.row(list, 0), "+12.00"));

        // The first tap loads the account the withdraw screen needs; the next one opens it.
        Ui.tap(screen.tvGo);
        Ui.waitFor(() -> UserManager2.getUserAccount() != null);
        Ui.tap(screen.tvGo);
        assertEquals(TiXianActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
