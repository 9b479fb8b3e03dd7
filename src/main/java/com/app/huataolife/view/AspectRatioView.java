/*
 * Derives its height from its measured width. onMeasure turns a known width into exact width and
 * height specs before FrameLayout measures its children, and setRatio changes the ratio and asks
 * for a new layout.
 */
package com.app.huataolife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/** A container whose height follows its width at a fixed ratio (width / height), the banner's shape. */
public class AspectRatioView extends FrameLayout {

    /** Width to height of the app's banners. */
    public static final float DEFAULT_RATIO = 345f / 150f;

    private float ratio = DEFAULT_RATIO;

    public AspectRatioView(Context context) {
        this(context, null);
    }

    public AspectRatioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The ratio is applied only when the width is known and positive and the ratio is
        // positive; otherwise the parent's specs pass through unchanged.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
            // With the default 345/150 = 2.3, a width of 690 px gives a height of 300 px; the cast
            // drops any fraction.
            int height = (int) (width / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // Children fill the ratio box.
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                // This changes each child's own layout params, so the match-parent height stays on
                // the child after this pass.
                lp.height = LayoutParams.MATCH_PARENT;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
