/*
 * Swaps any non-exact height spec for a very large AT_MOST limit before the normal RecyclerView
 * measure runs. A list whose parent leaves its height open can then measure to all its rows.
 */
package com.app.huataolife.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that shows all its rows when placed inside a scrolling parent. */
public class FixRecyclerView extends RecyclerView {

    public FixRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FixRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            // The right shift keeps the size within the 30 bits that MeasureSpec leaves beside its
            // two mode bits.
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
