package com.app.huataolife.mine.activity;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.app.huataolife.view.ReUseListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** M5: silver bean, contribution and activity records list the signed-in user's rows, newest first. */
@RunWith(RobolectricTestRunner.class)
public class MySilverBeanRecordActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void recordScreensListTheUsersRows() {
        backend.signIn("13800000401", "abc123");
        assertFirstRow(Robolectric.buildActivity(MySilverBeanRecordActivity.class).setup().get(), 3, "卡包释放", "+180");
        assertFirstRow(Robolectric.buildActivity(MyContributionValueActivity.class).setup().get(), 2, "直推用户购买礼包", "+36");
        assertFirstRow(Robolectric.buildActivity(MyTodayActiveActivity.class).setup().get(), 2, "直推用户活跃", "+15");
    }

    private static void assertFirstRow(Activity screen, int rows, String name, String amount) {
        RecyclerView list = ((ReUseListView) screen.findViewById(R.id.mListView)).getListView();
        Ui.waitFor(() -> list.getAdapter().getItemCount() == rows);
        assertTrue(Ui.hasText(Ui.row(list, 0), name));
        assertTrue(Ui.hasText(Ui.row(list, 0), amount));
    }
}
