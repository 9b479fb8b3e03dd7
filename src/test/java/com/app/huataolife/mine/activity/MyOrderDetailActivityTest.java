/*
 * Drives the gift order detail screen against the test backend. A signed-in user with a shipped
 * order opens it from the Mine tab, checks the state, the logistics line and the address list,
 * then confirms receipt through the alert dialog and waits for the finished state. A user with no
 * order gets the empty view instead. GiftScreens.prepare runs before each test.
 */
package com.app.huataolife.mine.activity;

import static com.app.huataolife.support.Ui.tap;
import static com.app.huataolife.home.giftbag.GiftScreens.latestDialogView;
import static com.app.huataolife.home.giftbag.GiftScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.home.giftbag.GiftScreens;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gift order detail, its logistics and confirm receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyOrderDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        GiftScreens.prepare();
    }

    @Test
    public void confirmReceiptOfTheShippedOrder() {
        backend.signIn("13800000041", "gift123");
        // The Mine tab's order row.
        HomeActivity home = HomeTab.start();
        // Child 3 of the tab bar is the Mine tab; tapping it first makes its order row reachable
        // for HomeTab.open.
        Ui.tap(((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(3));
        MyOrderDetailActivity order = HomeTab.open(home, R.id.ll_order, MyOrderDetailActivity.class);
        // The state text appears only after the detail request returns, so the test waits on it;
        // the two assertions that follow rely on the same load.
        waitUntil("order", () -> "待收货".equals(order.tvState.getText().toString()));
        assertEquals("顺丰速运: SF1234567890123", order.tvLogistics.getText().toString());
        assertEquals(2, order.rvAddress.getAdapter().getItemCount());

        tap(order.tvConfirmOrder);
        // Confirming takes two steps: the receipt button only shows the alert, and the alert's
        // sure button sends the request.
        tap(latestDialogView().findViewById(R.id.btn_alert_sure));
        waitUntil("received", () -> "交易成功".equals(order.tvState.getText().toString()));
        // Once the order is finished, the confirm button is hidden with GONE, not just disabled.
        assertEquals(View.GONE, order.tvConfirmOrder.getVisibility());
    }

    @Test
    public void noOrderShowsTheEmptyView() {
        backend.signIn("13800000001", "abc123");
        // This test builds the screen directly with setup() rather than through the Mine tab,
        // since this account has no order to reach.
        MyOrderDetailActivity order = Robolectric.buildActivity(MyOrderDetailActivity.class).setup().get();
        waitUntil("empty view", () -> order.rlEmpty.getVisibility() == View.VISIBLE);
    }
}
