// Shared by the Octopus stand-ins (ad SDK not served): a blank dialog for full-screen formats.
package com.octopus.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class StandIn {
    static void showDialog(Activity activity, final Runnable onShow, final Runnable onClick, final Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        View content = new View(activity);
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
