package com.app.huataolife.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.find.fragment.FollowCircleFragment;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.fragment.FindFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import lib.app.core.util.AppContext;

/**
 * The find tab as a user reaches it: HomeActivity started, the 发现 tab tapped. Helpers to wait
 * for network results, tap views and follow the screens the app starts.
 */
public final class FindTab {
    public final HomeActivity home;
    public final FindFragment find;

    private FindTab(HomeActivity home, FindFragment find) {
        this.home = home;
        this.find = find;
    }

    /** Starts the home screen and opens the find tab; waits for the recommended feed. */
    public static FindTab open() {
        AppContext.init(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(1));
        FindFragment find = Ui.fragment(home.getSupportFragmentManager(), FindFragment.class, 0);
        assertNotNull("the find tab shows FindFragment", find);
        FindTab tab = new FindTab(home, find);
        waitFor(() -> tab.rows(0) > 0);
        return tab;
    }

    /** Page 0 (推荐) or 1 (关注). */
    public FollowCircleFragment page(int index) {
        return (FollowCircleFragment) find.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FollowCircleFragment && f.getArguments().getInt("type") == index)
                .findFirst().orElseThrow(AssertionError::new);
    }

    public int rows(int page) {
        RecyclerView.Adapter<?> adapter = page(page).mReUseListView.getListView().getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row at the position of page 0 (newest first). */
    public View row(int position) {
        RecyclerView list = page(0).mReUseListView.getListView();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            // Lay every row out, as scrolling to it would.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view as a user does: later than the fast-click window, then lets the main thread run. */
    public static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main thread until the condition holds (network answers arrive on it), at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
