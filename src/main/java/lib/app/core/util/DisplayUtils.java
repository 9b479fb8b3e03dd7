package lib.app.core.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

/** dp/px conversion, screen size and view sizing. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** Sets the view's layout width and height in pixels. */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    public static void setSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    /**
     * Grows the view's touch area to at least width × height pixels, centred on the view, through
     * a TouchDelegate on its parent once the view is laid out.
     */
    public static void expandTouchArea(final View view, final int width, final int height) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            int dx = Math.max(0, (width - bounds.width()) / 2);
            int dy = Math.max(0, (height - bounds.height()) / 2);
            bounds.inset(-dx, -dy);
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
