/*
 * Builds the bar in code: a 48 dp minimum height, a square back button at the start, a bold
 * single-line title centred in the whole bar, and a text action at the end that stays hidden until
 * setRightText. The back button walks the context chain to its Activity and calls onBackPressed
 * there; setTitleText forwards to setTitle.
 */
package com.app.huataolife.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/** A screen's top bar: a back button that closes the screen, a centred title and an optional right text action. */
public class TopBarView extends RelativeLayout {

    private final ImageView backView;
    private final TextView titleView;
    private final TextView rightView;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (48 * density);
        // One padding value serves both the back icon and the right text, giving them the same 12
        // dp inset.
        int pad = (int) (12 * density);
        setMinimumHeight(height);

        backView = new ImageView(context);
        backView.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        backView.setColorFilter(Color.parseColor("#303133"));
        backView.setPadding(pad, pad, pad, pad);
        backView.setContentDescription("back");
        // When no Activity is found, a tap does nothing.
        backView.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        // The back button is a square as tall as the bar's minimum height, 48 by 48 dp.
        LayoutParams backLp = new LayoutParams(height, height);
        backLp.addRule(ALIGN_PARENT_START);
        backLp.addRule(CENTER_VERTICAL);
        addView(backView, backLp);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#303133"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, not on the space between the back button and the
        // right text.
        titleLp.addRule(CENTER_IN_PARENT);
        addView(titleView, titleLp);

        rightView = new TextView(context);
        rightView.setTextColor(Color.parseColor("#606266"));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setPadding(pad, pad, pad, pad);
        rightView.setVisibility(GONE);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_END);
        rightLp.addRule(CENTER_VERTICAL);
        addView(rightView, rightLp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /** Shows a text action at the right end. */
    public void setRightText(String text, View.OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(VISIBLE);
    }

    /**
     * Unwraps getBaseContext step by step until an Activity appears, and returns null as soon as a
     * context is not a ContextWrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
