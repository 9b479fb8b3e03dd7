// Stands in for the RongCloud IM kit (io.rong.imkit, not served): small view helpers for the kit's screens, which are built in code.
package io.rong.imkit.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The kit shares the app's resources: a row view gets the app's id of the same name (e.g.
 * rc_cl_item), so app code can find it with R.id; a name the app does not define gets a generated id.
 */
public final class KitViews {
    private static final Map<String, Integer> GENERATED = new ConcurrentHashMap<>();

    private KitViews() {
    }

    public static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id != 0) {
            return id;
        }
        Integer generated = GENERATED.get(name);
        if (generated == null) {
            generated = View.generateViewId();
            GENERATED.put(name, generated);
        }
        return generated;
    }

    public static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static GradientDrawable round(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(context, radiusDp));
        return drawable;
    }
}
