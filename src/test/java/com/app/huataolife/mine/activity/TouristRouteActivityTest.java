package com.app.huataolife.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.dialog.TourSelectDateDialogFragment;
import com.app.huataolife.mine.fragment.MyTravelListFragment;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.app.huataolife.view.ReUseListView;

import lib.app.core.util.FastClickChecker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M7: route → detail → date and pick-up point → booking → result → travel orders → order detail. */
@RunWith(RobolectricTestRunner.class)
public class TouristRouteActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void bookARouteAndFindTheOrder() {
        backend.signIn("13800000401", "abc123");
        // The fast-click guard keeps its last tap across tests while the test clock starts again.
        FastClickChecker.isFastClick(0);
        TouristRouteActivity routes = Robolectric.buildActivity(TouristRouteActivity.class).setup().get();
        RecyclerView routeList = routes.mReUseListView.getListView();
        Ui.waitFor(() -> routeList.getAdapter().getItemCount() == 2 && "1".equals(routes.tvCanUse.getText().toString()));
        Ui.tap(Ui.row(routeList, 1));
        TourDetailActivity detail = next(routes, TourDetailActivity.class);
        Ui.waitFor(() -> Ui.hasText(detail.getWindow().getDecorView(), "桂林山水三日游"));

        Ui.tap(detail.findViewById(R.id.ll_go_sign));
        TourSelectDateDialogFragment dates = (TourSelectDateDialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("TourSelectDateDialogFragment");
        Ui.tap(dates.tvConfirm);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        Ui.tap(Ui.row(dates.rvDate, 0));
        Ui.tap(dates.tvConfirm);
        assertEquals("请选择上车点", ShadowToast.getTextOfLatestToast());
        Ui.tap(Ui.row(dates.rvAddress, 0));
        Ui.tap(dates.tvConfirm);

        TourBookingOrderActivity booking = next(detail, TourBookingOrderActivity.class);
        Ui.tap(booking.findViewById(R.id.tv_confirm));
        Ui.waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
        assertEquals(TourResultActivity.class.getName(),
                shadowOf(booking).getNextStartedActivity().getComponent().getClassName());

        TravelListActivity orders = Robolectric.buildActivity(TravelListActivity.class).setup().get();
        Ui.waitFor(() -> firstTab(orders) != null);
        RecyclerView orderList = ((ReUseListView) firstTab(orders).getView().findViewById(R.id.mListView)).getListView();
        Ui.waitFor(() -> orderList.getAdapter().getItemCount() == 1);
        View row = Ui.row(orderList, 0);
        assertTrue(Ui.hasText(row, "桂林山水三日游"));
        Ui.tap(row);
        TourDetailActivity order = next(orders, TourDetailActivity.class);
        Ui.waitFor(() -> "桂林山水三日游".equals(order.tvContent.getText().toString()));

        TourDetailActivity again = next(routes, TourDetailActivity.class, detail.getIntent());
        Ui.waitFor(() -> Ui.hasText(again.getWindow().getDecorView(), "桂林山水三日游"));
        Ui.tap(again.findViewById(R.id.ll_go_sign));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已报名"));
    }

    private static Fragment firstTab(TravelListActivity orders) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTravelListFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return next(from, screen, intent);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
