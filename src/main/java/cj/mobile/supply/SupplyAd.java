/*
 * Builds and runs a self-served splash from an AdBean: a full-screen white frame that opens the ad
 * and calls onClick when tapped. onShown is called from SupplyLayoutListener at the first layout.
 * It reports the show once, calls onShow and posts a close for SHOW_MILLIS later on the main
 * looper. The timed close calls onClose only while closed is false, so setting that public flag
 * earlier stops it.
 */
package cj.mobile.supply;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cj.mobile.common.AdBean;
import cj.mobile.common.AdUtils;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJSplashListener;

/**
 * A self-served splash: a plain view with the ad's button text. It counts as shown once laid out
 * (SupplyLayoutListener) and closes itself 5 s later.
 */
public class SupplyAd {
    /**
     * 5000 ms, so onClose comes 5 s after the first layout.
     */
    public static final long SHOW_MILLIS = 5000L;

    public final View view;
    public final AdBean bean;
    public final Activity activity;
    public final String adSpaceId;
    public final String requestId;
    public final CJSplashListener listener;
    /**
     * Makes onShown run only once, so the show report, onShow and the timer each happen at most
     * once.
     */
    public boolean shown;
    /**
     * Set by the timed close before it calls onClose, so this class calls onClose at most once.
     */
    public boolean closed;
    /**
     * Bound to the main looper, so the delayed close runs on the UI thread whichever thread called
     * onShown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SupplyAd(final Activity activity, final AdBean bean, String adSpaceId, String requestId, final CJSplashListener listener) {
        this.activity = activity;
        this.bean = bean;
        this.adSpaceId = adSpaceId;
        this.requestId = requestId;
        this.listener = listener;
        FrameLayout frame = new FrameLayout(activity);
        frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(activity);
        text.setText(bean.buttonText);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The TextView child is not clickable, so a tap anywhere on the splash reaches this frame
        // listener.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.handleClick(activity, bean);
                listener.onClick();
            }
        });
        this.view = frame;
    }

    /** Called once the view is on screen: reports the show and schedules the close. */
    public void onShown() {
        if (shown) {
            return;
        }
        shown = true;
        AdReporter.reportShow(activity, adSpaceId, "sup", "sup", bean.price, "", requestId);
        listener.onShow();
        // Example: a first layout at t = 0 gives onClose at t = 5 s, unless closed was set before
        // then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    closed = true;
                    listener.onClose();
                }
            }
        }, SHOW_MILLIS);
    }
}
