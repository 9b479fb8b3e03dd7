/*
 * Builds a Dialog for a self-served interstitial from an AdBean: a white frame with tappable
 * centred text and a close mark in the top-end corner. A tap on the text opens the ad through
 * AdUtils.handleClick and then calls listener.onClick. Each time the dialog is shown, a "sup" show
 * is reported and onShow is called. Any dismissal calls onClose. The dialog is only built here;
 * the caller shows it through the public field.
 */
package cj.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cj.mobile.common.AdBean;
import cj.mobile.common.AdUtils;
import cj.mobile.core.AdReporter;
import cj.mobile.listener.CJInterstitialListener;

/**
 * A self-served interstitial: a dialog with the ad's button text and a close mark.
 */
public class SupplyDialog {
    /**
     * Public so the caller decides when to call show(); the show report is sent only then.
     */
    public final Dialog dialog;

    public SupplyDialog(final Activity activity, final AdBean bean, final String placementId, final String requestId,
                        final CJInterstitialListener listener) {
        dialog = new Dialog(activity);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        TextView content = new TextView(activity);
        content.setText(bean.buttonText);
        content.setGravity(Gravity.CENTER);
        // setMinHeight takes pixels, so the tap area is at least 600 px tall even for short button
        // text.
        content.setMinHeight(600);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.handleClick(activity, bean);
                listener.onClick();
            }
        });
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // "sup" is used as both platform and slot id, with the bean's price and an empty
                // userId. This runs on every show, so showing the dialog twice reports twice.
                AdReporter.reportShow(activity, placementId, "sup", "sup", bean.price, "", requestId);
                listener.onShow();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs for every dismissal, whether from the close mark or from a cancel such as
                // the back key.
                listener.onClose();
            }
        });
    }
}
