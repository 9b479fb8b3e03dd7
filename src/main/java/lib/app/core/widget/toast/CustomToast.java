/*
 * Builds a platform toast centred on screen from the application context; any duration other than
 * LENGTH_LONG, such as 5, becomes LENGTH_SHORT.
 */
package lib.app.core.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** A toast shown in the middle of the screen. */
public final class CustomToast {

    private CustomToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // The application context keeps the toast from referring to the caller's activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
