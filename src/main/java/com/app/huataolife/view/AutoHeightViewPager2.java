package com.app.huataolife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height follows the page asked for: pages register their root view with
 * {@link #setViewForPosition}, and {@link #resetHeight(int)} sizes the pager to that page.
 */
public class AutoHeightViewPager2 extends ViewPager {

    private final SparseArray<View> pages = new SparseArray<>();
    private int current = -1;

    public AutoHeightViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public AutoHeightViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewForPosition(View view, int position) {
        pages.put(position, view);
    }

    public void setPageView(View view, int position) {
        setViewForPosition(view, position);
    }

    /** Sizes the pager to the measured height of the page at position, when it is known. */
    public void resetHeight(int position) {
        current = position;
        View page = pages.get(position);
        if (page == null) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = page.getMeasuredHeight();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else if (height > 0 && lp.height != height) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void updateHeight(int position) {
        resetHeight(position);
    }

    public int getHeightPosition() {
        return current;
    }
}
