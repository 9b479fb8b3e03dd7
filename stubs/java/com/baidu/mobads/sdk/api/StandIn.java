// Shared by the Baidu ad stand-ins (ad SDK not served): no fill for slot ids starting with "-",
// eCPM = the bid floor if one was set, else 100, and a blank dialog for full-screen formats.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class StandIn {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static boolean noFill(String adId) {
        return adId == null || adId.startsWith("-");
    }

    static String ecpm(int floor) {
        return String.valueOf(floor > 0 ? floor : 100);
    }

    /** Shows a blank dialog when context is an activity, else only calls onShow. */
    static void showDialog(Context context, final Runnable onShow, final Runnable onClick, final Runnable onClose) {
        if (!(context instanceof Activity)) {
            onShow.run();
            return;
        }
        Dialog dialog = new Dialog(context);
        View content = new View(context);
        content.setMinimumHeight(600);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        dialog.setContentView(content);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                onShow.run();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onClose.run();
            }
        });
        dialog.show();
    }
}
