/*
 * Draws a column of index labels, each taking an equal share of the view's height, and turns a
 * touch or slide into the label under the finger. onTouchEvent keeps the current index in
 * selected, repaints so that label gets the highlight colour, and calls the listener only when the
 * finger moves onto a different label. Lifting or cancelling clears the highlight without a
 * callback. setIndexItems and setPosition only change what onDraw paints on the next pass.
 */
package com.app.huataolife.view.im;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A vertical index of section letters at a list's side. Touching or sliding over it reports the
 * letter under the finger.
 */
public class WaveSideBar extends View {

    public static final int POSITION_RIGHT = 0;
    public static final int POSITION_LEFT = 1;

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private static final String[] DEFAULT_ITEMS = {"↑", "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * The array passed to setIndexItems is kept as given and read on each draw and touch.
     */
    private String[] indexItems = DEFAULT_ITEMS;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    private int position = POSITION_RIGHT;
    /**
     * Index of the highlighted label, or -1 while nothing is touched.
     */
    private int selected = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Which side of the list the bar is on: {@link #POSITION_RIGHT} or {@link #POSITION_LEFT}. */
    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setIndexItems(String... items) {
        indexItems = items;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexItems.length == 0) {
            return;
        }
        float itemHeight = getHeight() / (float) indexItems.length;
        // The paint is centre-aligned, so POSITION_LEFT puts each label's centre one text size in
        // from the left padding; any other value centres the labels in the view's width.
        float x = position == POSITION_LEFT ? getPaddingLeft() + paint.getTextSize() : getWidth() / 2f;
        for (int i = 0; i < indexItems.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#FF5D38") : Color.parseColor("#606266"));
            // Shifts the baseline so the glyphs are centred in their slot: ascent is negative, so
            // subtracting half of descent plus ascent moves the text down by about half its
            // height.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexItems[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps the finger's height to a slot: with a 580 px tall bar and the 29 default
                // items, y = 100 gives 100 / 580 * 29 = 5, the label "D".
                int i = (int) (event.getY() / getHeight() * indexItems.length);
                // A finger dragged above or below the bar would give an index outside the array,
                // so it is held to the first or last label.
                i = Math.max(0, Math.min(indexItems.length - 1, i));
                if (i != selected) {
                    selected = i;
                    invalidate();
                    if (listener != null) {
                        listener.onSelectIndexItem(indexItems[i]);
                    }
                }
                // Returning true on ACTION_DOWN is what makes the view receive the following moves
                // and the lift.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
