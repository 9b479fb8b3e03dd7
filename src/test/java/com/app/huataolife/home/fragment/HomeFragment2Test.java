/*
 * Builds the home activity for a signed-in user and checks the HomeFragment2 dashboard: the
 * earnings figures and name, the message badge, the first leaderboard child, and a banner click
 * that starts goods detail. The checks poll with Ui.waitFor because the page fills from responses.
 * The two find helpers locate fragments by class, and optionally by their "type" argument.
 * HomeFragmentTest reuses them.
 */
package com.app.huataolife.home.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.giftbag.GiftGoodsDetailActivity;
import com.app.huataolife.support.Backend;
import com.app.huataolife.support.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab (HomeFragment2) shows earnings, the banner, the unread badge and this week's leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragment2Test {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void dashboardShowsEarningsBadgeBannerAndLeaderboard() {
        backend.signIn("13800000001", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The cast holds because find returns only an instance of the class it was given.
        HomeFragment2 page = (HomeFragment2) find(home, HomeFragment2.class);

        // Account info, and the unread counts of all message types added up (1 + 1 + 2 + 1).
        Ui.waitFor(() -> "360".equals(page.tvTotalEarnings.getText().toString()));
        assertEquals("12", page.tvDayEarnings.getText().toString());
        Ui.waitFor(() -> page.tvMsgNum.getVisibility() == View.VISIBLE);
        assertEquals("5", page.tvMsgNum.getText().toString());
        assertEquals("林晓", page.tvUserName.getText().toString());

        // This week's leaderboard: the users ranked by their gift-pack commissions.
        HomeDakaFragment week = (HomeDakaFragment) find(page.getChildFragmentManager(), HomeDakaFragment.class, 0);
        // requireView throws if the leaderboard fragment has no view yet, so this needs the
        // fragment already created.
        RecyclerView board = week.requireView().findViewById(R.id.rv_daka);
        Ui.waitFor(() -> board.getAdapter().getItemCount() == 2);
        assertTrue(Ui.hasText(Ui.row(board, 0), "王川"));
        // The order is checked as well as the names: 王川 must be ranked first and 林晓 second.
        assertTrue(Ui.hasText(Ui.row(board, 1), "林晓"));

        // The first home banner (jump type 0) opens its goods.
        Ui.waitFor(() -> page.asBanner.getVisibility() == View.VISIBLE && page.banner.getRealCount() == 3);
        // ViewPager2 keeps its pages in a RecyclerView, its first child, so a banner page can be
        // fetched as a row of that list.
        RecyclerView pages = (RecyclerView) page.banner.getViewPager2().getChildAt(0);
        Ui.row(pages, 1).performClick();
        assertEquals(GiftGoodsDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Passes type -1, so the "type" argument is ignored and the first fragment of the class in the
     * activity's manager is returned.
     */
    static Fragment find(HomeActivity home, Class<?> type) {
        return find(home.getSupportFragmentManager(), type, -1);
    }

    /** The fragment of that type (with that "type" argument when type >= 0). */
    static Fragment find(androidx.fragment.app.FragmentManager manager, Class<?> kind, int type) {
        for (Fragment fragment : manager.getFragments()) {
            // type < 0 is tested first, so requireArguments, which throws when a fragment has no
            // arguments, is called only when a type is wanted. For example, find(manager,
            // HomeDakaFragment.class, 0) skips a HomeDakaFragment whose "type" is 1.
            if (kind.isInstance(fragment) && (type < 0 || fragment.requireArguments().getInt("type") == type)) {
                return fragment;
            }
        }
        // A missing fragment becomes a test failure naming the class, for example "no
        // HomeFragment".
        throw new AssertionError("no " + kind.getSimpleName());
    }
}
