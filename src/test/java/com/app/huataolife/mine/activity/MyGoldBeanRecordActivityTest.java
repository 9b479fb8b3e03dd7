/*
 * Checks the bean and value record screens for a signed-in user whose rows are known. The gold
 * record screen is opened directly with type 2, which lands on page 1. tab waits until that page's
 * fragment has a view, and then each list is polled until it reaches the expected row count. The
 * other three screens are opened from rows on the Mine tab. assertFirstRow checks each one by
 * waiting for its count, then checking the first row's name and signed amount.
 */
package com.app.huataolife.mine.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.mine.fragment.MyGoldBeanFragment;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.app.huataolife.view.ReUseListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Gold bean records by tab (the "type" extra, 2 for bought, picks the first), silver bean, contribution and activity records. */
@RunWith(RobolectricTestRunner.class)
public class MyGoldBeanRecordActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void recordScreensListTheUsersRows() {
        backend.signIn("13800000401", "abc123");
        Intent bought = new Intent(RuntimeEnvironment.getApplication(), MyGoldBeanRecordActivity.class).putExtra("type", 2);
        MyGoldBeanRecordActivity gold = Robolectric.buildActivity(MyGoldBeanRecordActivity.class, bought).setup().get();
        // Type 2 selects page index 1.
        assertEquals(1, gold.viewPager.getCurrentItem());
        RecyclerView trades = tab(gold, 1);
        Ui.waitFor(() -> trades.getAdapter().getItemCount() == 1);
        assertTrue(Ui.hasText(Ui.row(trades, 0), "交易成功"));
        // Page 4 lists the spent row, shown with a minus amount.
        gold.viewPager.setCurrentItem(4);
        RecyclerView spent = tab(gold, 4);
        Ui.waitFor(() -> spent.getAdapter().getItemCount() == 1);
        assertTrue(Ui.hasText(Ui.row(spent, 0), "-2"));

        // The Mine tab's rows open the other record screens.
        HomeActivity home = HomeTab.start();
        // Index 3 shows the Mine tab, whose rows are opened below.
        home.showTab(3);
        assertFirstRow(HomeTab.open(home, R.id.rl_yDou, MySilverBeanRecordActivity.class), 3, "卡包释放", "+180");
        assertFirstRow(HomeTab.open(home, R.id.rl_contribution, MyContributionValueActivity.class), 2, "直推用户购买礼包", "+36");
        assertFirstRow(HomeTab.open(home, R.id.rl_active, MyTodayActiveActivity.class), 2, "直推用户活跃", "+15");
    }

    private static RecyclerView tab(MyGoldBeanRecordActivity gold, int position) {
        // The page fragment may not exist yet after a page change, so the test waits until the one
        // for this position has a view.
        Ui.waitFor(() -> find(gold, position) != null);
        return find(gold, position).mReUseListView.getListView();
    }

    private static MyGoldBeanFragment find(MyGoldBeanRecordActivity gold, int position) {
        for (Fragment fragment : gold.getSupportFragmentManager().getFragments()) {
            // Each page fragment is matched by the position argument it carries. A fragment
            // without a view is skipped, because its list is not ready.
            if (fragment instanceof MyGoldBeanFragment && fragment.getArguments().getInt("position") == position
                    && fragment.getView() != null) {
                return (MyGoldBeanFragment) fragment;
            }
        }
        return null;
    }

    private static void assertFirstRow(Activity screen, int rows, String name, String amount) {
        RecyclerView list = ((ReUseListView) screen.findViewById(R.id.mListView)).getListView();
        // Each screen has its own expected count: 3, 2 and 2 rows in the calls above.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == rows);
        assertTrue(Ui.hasText(Ui.row(list, 0), name));
        assertTrue(Ui.hasText(Ui.row(list, 0), amount));
    }
}
