package com.app.huataolife.view.im;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The loading row shown at the edge of the conversation list while it loads more. */
public class RongRefreshHeader extends LinearLayout {

    public RongRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.GRAY);
        addView(text);
    }
}
