// Stands in for Qumeng's IMultiAdRequest (ad SDK not served): answers each request on the main
// looper, with an ad, or with a failure for a slot id starting with "-".
package com.qumeng.advlib.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class IMultiAdRequest {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void invokeADV(final AdRequestParam param) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String id = param.getAdslotID();
                if (id == null || id.startsWith("-")) {
                    param.getAdLoadListener().onAdFailed("no fill");
                } else {
                    param.getAdLoadListener().onADLoaded(new StandInAd());
                }
            }
        });
    }

    /** A splash shows a blank view (over 5 s later); an interaction ad a blank dialog. */
    private class StandInAd implements IMultiAdObject {
        private boolean destroyed;

        @Override
        public void destroy() {
            destroyed = true;
        }

        @Override
        public void showSplashView(ViewGroup container, final SplashEventListener listener) {
            FrameLayout view = new FrameLayout(container.getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onObClicked();
                }
            });
            container.removeAllViews();
            container.addView(view);
            listener.onObShow();
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        listener.onObTimeOver();
                    }
                }
            }, 5000L);
        }

        @Override
        public void showInteractionAd(Activity activity, final AdRequestParam.ADInteractionListener listener) {
            Dialog dialog = new Dialog(activity);
            View content = new View(activity);
            content.setMinimumHeight(600);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
            dialog.setContentView(content);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    listener.onADExposed();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    listener.onAdClose(null);
                }
            });
            dialog.show();
        }
    }
}
