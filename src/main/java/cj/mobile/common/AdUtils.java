/*
 * String checks and link opening for self-served ads.
 */
package cj.mobile.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class AdUtils {

    /**
     * Text made only of whitespace counts as empty, so "  " is not treated as a link.
     */
    public static boolean isNotEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /** Opens the ad's link, if it has one. */
    public static void handleClick(Activity activity, AdBean bean) {
        if (activity == null || bean == null || !isNotEmpty(bean.url)) {
            return;
        }
        // When no app can open the link, the click is only logged.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url)));
        } catch (ActivityNotFoundException e) {
            cj.mobile.core.AdLogger.error("sup", "no app for " + bean.url);
        }
    }
}
