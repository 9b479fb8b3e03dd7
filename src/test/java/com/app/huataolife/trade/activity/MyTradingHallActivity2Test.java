/*
 * Drives the trading hall under Robolectric against the Backend rule's server, with TradeClock
 * shifting the default time zone so the hall sees the local hour each test needs. Every test signs
 * a user in, builds each next screen from the Intent the previous one started, and polls with
 * Ui.waitFor before asserting on anything loaded asynchronously. Dialog fragments are looked up by
 * their tags, so these tests depend on those tag strings.
 */
package com.app.huataolife.trade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.dialog.DouMateBuyDialogFragment;
import com.app.huataolife.dialog.DouMateOrderListDialogFragment;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.fragment.HomeFragment2;
import com.app.huataolife.mine.activity.MyGoldBeanRecordActivity;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.app.core.net.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trading hall from the home tab: prices, chart, marquees and the sell orders; a buy from
 * the order list through the buy dialog and the trade password (a wrong one is asked again) ends
 * on the records. Outside trade time, and for a user without real name, the buy is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HuaTaoApplication.class)
public class MyTradingHallActivity2Test {
    /**
     * JUnit applies this rule around each test, and every sign-in goes through it.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Runs after every test, passed or failed, so a shifted default time zone never leaks into
     * later tests in the same JVM; restore does nothing if localHour was not called.
     */
    @After
    public void clock() {
        TradeClock.restore();
    }

    @Test
    public void buyFromTheOrderListEndsOnTheRecords() {
        // Noon is inside the trade time the hall checks; the third test uses hour 3 to fall
        // outside it.
        TradeClock.localHour(12);
        backend.signIn("13800000701", "abc123");
        // setup() takes the activity through create, start and resume to visible, so its views
        // exist before the wait.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The test polls until the trading entry is in the view tree before tapping it.
        Ui.waitFor(() -> home.findViewById(R.id.rl_trading) != null);
        Ui.tap(home.findViewById(R.id.rl_trading));
        // Robolectric records started activities instead of launching them, so the hall is built
        // by hand from the captured Intent and keeps whatever extras home put into it.
        Intent open = shadowOf(home).getNextStartedActivity();
        MyTradingHallActivity2 hall = Robolectric.buildActivity(MyTradingHallActivity2.class, open).setup().get();

        // The range matches the 1.20 opening price plus and minus ten percent: 1.20 × 0.9 = 1.08
        // and 1.20 × 1.1 = 1.32.
        Ui.waitFor(() -> "1.08 - 1.32".equals(hall.tvPriceArea.getText().toString()));
        assertEquals("1.20", hall.tvKaiPrice.getText().toString());
        // The chart and both marquees fill separately, so one wait covers all three counts
        // together.
        Ui.waitFor(() -> hall.lineChart.getValues().size() == 10 && hall.upview.getChildCount() == 3
                && hall.mateUpView.getChildCount() == 3);
        assertEquals(View.VISIBLE, hall.llMarquee.getVisibility());
        assertEquals(View.VISIBLE, hall.llBuy.getVisibility());

        // The order list: the first page of ten, so fewer than ten hide "all".
        Ui.tap(hall.tvBuyList);
        // The cast fails if any other fragment is held under this tag.
        DouMateOrderListDialogFragment list = (DouMateOrderListDialogFragment) hall.getSupportFragmentManager()
                .findFragmentByTag("DouMateOrderListDialogFragment");
        Ui.waitFor(() -> list.rvMate.getAdapter() != null && list.rvMate.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, list.tvAll.getVisibility());
        assertTrue(Ui.hasText(Ui.row(list.rvMate, 0), "20金豆"));
        // Tapping the first row opens the buy dialog for that listing.
        Ui.row(list.rvMate, 0).performClick();

        Ui.waitFor(() -> hall.getSupportFragmentManager().findFragmentByTag("DouMateBuyDialogFragment") != null);
        DouMateBuyDialogFragment buy = (DouMateBuyDialogFragment) hall.getSupportFragmentManager()
                .findFragmentByTag("DouMateBuyDialogFragment");
        assertEquals("20金豆", buy.tvContent.getText().toString());
        // 24.00 is 20 beans at the 1.20 opening price.
        assertEquals("24.00", buy.tvMoney.getText().toString());
        buy.llMate.performClick();

        // typePassword waits for the password dialog, types the digits and returns once the
        // fragment under that tag has changed, so the second call finds the dialog shown again
        // after the wrong password.
        TradeClock.typePassword(hall, "000000");
        // The toast text is a CharSequence; String.valueOf makes it a String, because
        // String.equals is false for any other CharSequence type even with the same characters.
        Ui.waitFor(() -> "交易密码错误，请重新输入".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        TradeClock.typePassword(hall, "135790");
        // Peeking leaves the Intent queued, so the next line can still take it.
        Ui.waitFor(() -> shadowOf(hall).peekNextStartedActivity() != null);
        Intent records = shadowOf(hall).getNextStartedActivity();
        assertEquals(MyGoldBeanRecordActivity.class.getName(), records.getComponent().getClassName());
        // The record screen opens on the purchase's tab.
        MyGoldBeanRecordActivity bought = Robolectric.buildActivity(MyGoldBeanRecordActivity.class, records).setup().get();
        // The tab is read at the pager's current index, so this holds only while tabs and pages
        // share one order.
        assertEquals("买入", bought.tabLayout.getTabAt(bought.viewPager.getCurrentItem()).getText().toString());

        // The order is taken: two are left for sale.
        CommonRequest request = new CommonRequest();
        // Page one with ten per page covers the three offers the list showed, so one bought leaves
        // two.
        request.pageNum = 1;
        request.pageSize = 10;
        // blockingFirst makes the test thread wait for the service's first response.
        assertEquals(2, ApiClient.getInstance().getService().getGoldenBeanSales(request).blockingFirst().getData().size());
    }

    /** On a rotation the system recreates the buy dialog without its listing: it closes. */
    @Test
    public void recreatedBuyDialogCloses() {
        TradeClock.localHour(12);
        backend.signIn("13800000701", "abc123");
        // The controller is kept because recreate() is called on it below; the hall is built
        // without an Intent, so it has no extras.
        ActivityController<MyTradingHallActivity2> controller = Robolectric.buildActivity(MyTradingHallActivity2.class).setup();
        MyTradingHallActivity2 hall = controller.get();
        Ui.tap(hall.tvBuyList);
        DouMateOrderListDialogFragment list = (DouMateOrderListDialogFragment) hall.getSupportFragmentManager()
                .findFragmentByTag("DouMateOrderListDialogFragment");
        Ui.waitFor(() -> list.rvMate.getAdapter() != null && list.rvMate.getAdapter().getItemCount() == 3);
        Ui.row(list.rvMate, 0).performClick();
        Ui.waitFor(() -> hall.getSupportFragmentManager().findFragmentByTag("DouMateBuyDialogFragment") != null);

        // recreate() saves state, destroys the activity and builds a new one that restores its
        // fragments, so the new activity's fragment manager is the one polled.
        MyTradingHallActivity2 rotated = controller.recreate().get();
        Ui.waitFor(() -> rotated.getSupportFragmentManager().findFragmentByTag("DouMateBuyDialogFragment") == null);
    }

    @Test
    public void buyIsRefusedOutsideTradeTimeAndWithoutRealName() {
        // Hour 3 is outside trade time, so tapping buy shows a dialog and starts no screen.
        TradeClock.localHour(3);
        backend.signIn("13800000701", "abc123");
        MyTradingHallActivity2 hall = Robolectric.buildActivity(MyTradingHallActivity2.class).setup().get();
        Ui.tap(hall.tvBuy);
        // getLatestDialog gives the dialog shown most recently, so it is read right after the tap.
        Dialog closed = ShadowDialog.getLatestDialog();
        assertTrue(Ui.hasText(closed.getWindow().getDecorView(), "非交易时间"));
        assertTrue(shadowOf(hall).peekNextStartedActivity() == null);
        closed.dismiss();

        // A user without real name is asked to verify first; the dialog leads to the form.
        TradeClock.localHour(12);
        // The same hall is reused, so the real-name gate is expected to read the newly signed-in
        // user when buy is tapped.
        backend.signIn("13800000703", "abc123");
        Ui.tap(hall.tvBuy);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(Ui.hasText(gate.getWindow().getDecorView(), "该功能需要完成实名认证后才能使用"));
        // Confirming the gate dialog starts the real-name form.
        Ui.tap(gate.findViewById(R.id.tv_confirm));
        assertEquals(RealNameActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }
}
