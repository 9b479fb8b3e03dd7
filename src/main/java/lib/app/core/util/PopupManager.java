package lib.app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.app.calvirel.R;
import com.app.huataolife.pojo.old.UpdateVersion;

import app.ui.DialogHelper;

/**
 * The one app-level popup: the update dialog. It stays up while the user is sent to the store
 * page (request code {@link #REQUEST_UPDATE}); the screen dismisses it when that returns OK.
 */
public final class PopupManager {

    /** Request code of the store page opened from the update dialog. */
    public static final int REQUEST_UPDATE = 8;

    private static final PopupManager INSTANCE = new PopupManager();

    private Dialog dialog;

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the update dialog when version is newer than the installed code, else a toast that
     * this is the latest version. A forced update cannot be cancelled.
     */
    public void showUpdate(final Activity activity, UpdateVersion version) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        long installed;
        try {
            installed = Long.parseLong(AppHelper.getVersionCode(activity));
        } catch (NumberFormatException e) {
            installed = 0;
        }
        if (version == null || version.getNewVersionCode() <= installed) {
            Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
        // The dialog's confirm button reports 0 and leaves the dialog open.
        dialog = new DialogHelper().showUpgradeDialog(activity, null, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int result) {
                openStore(activity);
            }
        });
        boolean forced = version.isForciblyUpdate();
        dialog.setCancelable(!forced);
        dialog.setCanceledOnTouchOutside(!forced);
        // The dialog leaves its cancel button unwired: here it closes, and a forced update hides it.
        View cancel = dialog.findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setVisibility(forced ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> dismiss());
        }
    }

    /** Closes the popup if it is showing. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the popup and forgets it, so it holds no finished screen. */
    public void release() {
        dismiss();
        dialog = null;
    }

    private void openStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, REQUEST_UPDATE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到应用商店", Toast.LENGTH_SHORT).show();
        }
    }
}
