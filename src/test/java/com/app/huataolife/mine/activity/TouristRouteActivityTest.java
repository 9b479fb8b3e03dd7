/*
 * Books a tour through the Mine tab and then finds the booking again. Each step taps in the
 * previous screen and builds the started activity with Ui.next or HomeTab.open. The date dialog
 * requires both a date and a pick-up point, the booking screen leads to the result screen, and the
 * travel orders list shows the new order. The detail is then rebuilt from its first intent to show
 * that a second sign-up is refused.
 */
package com.app.huataolife.mine.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.HomeTab;
import com.app.huataolife.dialog.TourSelectDateDialogFragment;
import com.app.huataolife.mine.fragment.MyTravelListFragment;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;
import com.app.huataolife.view.ReUseListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab → route → detail → date (calendar) and pick-up point → booking (更多 for a type-2 tour) → result; routes → travel orders → order detail. */
@RunWith(RobolectricTestRunner.class)
public class TouristRouteActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void bookARouteAndFindTheOrder() {
        backend.signIn("13800000401", "abc123");
        HomeActivity home = HomeTab.start();
        home.showTab(3);
        TouristRouteActivity routes = HomeTab.open(home, R.id.rl_vip_card, TouristRouteActivity.class);
        RecyclerView routeList = routes.mReUseListView.getListView();
        // Waits for both the two-row list and the usable count, which arrive separately, before
        // any tap.
        Ui.waitFor(() -> routeList.getAdapter().getItemCount() == 2 && "1".equals(routes.tvCanUse.getText().toString()));
        // Row 1 is the tour used for the rest of the test.
        Ui.tap(Ui.row(routeList, 1));
        TourDetailActivity detail = Ui.next(routes, TourDetailActivity.class);
        Ui.waitFor(() -> Ui.hasText(detail.getWindow().getDecorView(), "桂林山水三日游"));

        Ui.tap(detail.findViewById(R.id.ll_go_sign));
        TourSelectDateDialogFragment dates = (TourSelectDateDialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("TourSelectDateDialogFragment");
        Ui.tap(dates.tvConfirm);
        // Confirming with no date is refused first; later, a date without a pick-up point is
        // refused too.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        // "More" opens the calendar; the tour day picked there (a week from today) is selected.
        Ui.tap(dates.llMore);
        Fragment calendar = dates.getChildFragmentManager().findFragmentByTag("TourCalendarDateDialogFragment");
        // The day number is computed from today plus seven days; for example, the 28th of a 31-day
        // month gives "4".
        Ui.tap(day(calendar.getView(), String.valueOf(java.time.LocalDate.now().plusDays(7).getDayOfMonth())));
        // Picking a day closes the calendar fragment, while the date dialog stays open for the
        // next confirm.
        Ui.waitFor(() -> !calendar.isAdded());
        Ui.tap(dates.tvConfirm);
        assertEquals("请选择上车点", ShadowToast.getTextOfLatestToast());
        Ui.tap(Ui.row(dates.rvAddress, 0));
        Ui.tap(dates.tvConfirm);

        TourBookingOrderActivity booking = Ui.next(detail, TourBookingOrderActivity.class);
        // A type-2 tour picks its travellers through 更多.
        assertEquals(View.VISIBLE, booking.tvMore.getVisibility());
        // For this tour the traveller list only has to be opened; the test then confirms on the
        // booking screen.
        HomeTab.open(booking, R.id.tv_more, TouristListActivity.class);
        Ui.tap(booking.findViewById(R.id.tv_confirm));
        Ui.waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
        assertEquals(TourResultActivity.class.getName(),
                shadowOf(booking).getNextStartedActivity().getComponent().getClassName());

        // The travel orders are opened from the routes screen, which is still alive from the start
        // of the test.
        TravelListActivity orders = HomeTab.open(routes, R.id.travel_list, TravelListActivity.class);
        Ui.waitFor(() -> firstTab(orders) != null);
        // The list is found inside the fragment's own view, because the fragment itself is found
        // by type.
        RecyclerView orderList = ((ReUseListView) firstTab(orders).getView().findViewById(R.id.mListView)).getListView();
        Ui.waitFor(() -> orderList.getAdapter().getItemCount() == 1);
        View row = Ui.row(orderList, 0);
        assertTrue(Ui.hasText(row, "桂林山水三日游"));
        Ui.tap(row);
        TourDetailActivity order = Ui.next(orders, TourDetailActivity.class);
        Ui.waitFor(() -> "桂林山水三日游".equals(order.tvContent.getText().toString()));

        // Rebuilt from the first detail's intent, so the same tour loads again, now already
        // booked.
        TourDetailActivity again = Robolectric.buildActivity(TourDetailActivity.class, detail.getIntent()).setup().get();
        Ui.waitFor(() -> Ui.hasText(again.getWindow().getDecorView(), "桂林山水三日游"));
        Ui.tap(again.findViewById(R.id.ll_go_sign));
        // Only the start of the toast is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已报名"));
    }

    /** The calendar's selectable day with this number. */
    private static View day(View view, String number) {
        // Only enabled TextViews count; the walk returns the first match in depth-first order, or
        // null when none matches.
        if (view instanceof TextView && view.isEnabled() && number.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = day(((ViewGroup) view).getChildAt(i), number);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Fragment firstTab(TravelListActivity orders) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // A fragment counts only once its view exists, so the wait above repeats until the
            // first tab has been created.
            if (f instanceof MyTravelListFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

}
