/*
 * Builds a refresh layout that wraps a LoadMoreRecyclerView with a linear layout manager, and lays
 * a round back-to-top button over its bottom-end corner. Callers reach the refresh layout and the
 * list through the getters, and setAdapter, setLayoutManager and the item-animator methods forward
 * to the list. Each scroll of the list and each setShowStick call run updateStick. It shows the
 * button only while showStick is on and the first visible row is at position 10 or later.
 */
package com.app.huataolife.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.view.widget.SwipeRefreshLayout;

/**
 * A paged list: pull-to-refresh ({@link #getSwipeList()}) around a list that asks for the next
 * page at its end ({@link #getListView()}), with a back-to-top button ({@link #stickView}) shown
 * after scrolling down while {@link #setShowStick(boolean)} is on.
 */
public class ReUseListView extends FrameLayout {

    /** Rows scrolled past before the back-to-top button shows. */
    private static final int STICK_AFTER_ROWS = 10;

    private final SwipeRefreshLayout swipeList;
    private final LoadMoreRecyclerView listView;
    /**
     * Public, so outside code can reach it; any visibility set on it from outside is overwritten
     * by updateStick on the next scroll or setShowStick.
     */
    public final TextView stickView;
    private boolean showStick = true;

    public ReUseListView(@NonNull Context context) {
        this(context, null);
    }

    public ReUseListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        swipeList = new SwipeRefreshLayout(context);
        // Load-more on the refresh layout is switched off here; pages are asked for through the
        // list's own OnLoadMoreListener.
        swipeList.setEnableLoadMore(false);
        listView = new LoadMoreRecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        swipeList.setRefreshContent(listView);
        addView(swipeList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        stickView = new TextView(context);
        stickView.setText("↑");
        stickView.setTextColor(Color.WHITE);
        stickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        stickView.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0x99000000);
        stickView.setBackground(bg);
        stickView.setVisibility(GONE);
        // A 40 dp square at the bottom end, 16 dp from the end edge and 24 dp from the bottom; the
        // oval background makes it round.
        int size = (int) (40 * density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        lp.setMargins(0, 0, (int) (16 * density), (int) (24 * density));
        addView(stickView, lp);
        // scrollToPosition jumps straight to the first row without a smooth scroll.
        stickView.setOnClickListener(v -> listView.scrollToPosition(0));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                updateStick();
            }
        });
    }

    public SwipeRefreshLayout getSwipeList() {
        return swipeList;
    }

    public LoadMoreRecyclerView getListView() {
        return listView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        listView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        listView.setLayoutManager(layoutManager);
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return listView.getItemAnimator();
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        listView.setItemAnimator(animator);
    }

    /** Whether the back-to-top button may show. */
    public void setShowStick(boolean showStick) {
        this.showStick = showStick;
        updateStick();
    }

    private void updateStick() {
        boolean far = false;
        RecyclerView.LayoutManager lm = listView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so grids are checked too. Any other
            // manager leaves far false and the button stays hidden. A first visible position of 9
            // hides the button and 10 shows it.
            far = ((LinearLayoutManager) lm).findFirstVisibleItemPosition() >= STICK_AFTER_ROWS;
        }
        stickView.setVisibility(showStick && far ? View.VISIBLE : View.GONE);
    }
}
