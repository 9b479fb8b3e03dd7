/*
 * Keeps one non-cancelable progress dialog per activity. show builds the dialog on first use and
 * reuses it while its entry lasts. hide removes the entry and dismisses the dialog. showError
 * hides it before a short toast.
 */
package common.app.base.widget.loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.Map;
import java.util.WeakHashMap;

/** A blocking loading spinner per activity. */
public final class LoadingUtils {

    /**
     * Keys are held weakly; because hide removes the entry, the next show builds a fresh dialog.
     */
    private static final Map<Activity, Dialog> DIALOGS = new WeakHashMap<>();

    private LoadingUtils() {
    }

    public static void show(Activity activity) {
        // A null or finishing activity gets no dialog and no map entry.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = DIALOGS.get(activity);
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(activity));
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            DIALOGS.put(activity, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hide(Activity activity) {
        Dialog dialog = DIALOGS.remove(activity);
        // A null activity finds no entry, so isDestroyed is never reached; a destroyed activity's
        // dialog is removed but not dismissed.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }

    /** Hides the spinner and shows the message. */
    public static void showError(Activity activity, String message) {
        hide(activity);
        if (activity != null && message != null && !message.isEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
