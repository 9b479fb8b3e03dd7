package com.app.huataolife.home.giftbag;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import lib.app.core.util.AppContext;

/** What the gift tests share: app set-up, waiting for network answers, finding views by text. */
public final class GiftScreens {

    private GiftScreens() {
    }

    /**
     * What HuaTaoApplication.onCreate does for these screens (AppContext.init), when it has not
     * been done for this test's application.
     */
    public static void prepare() {
        if (AppContext.getContext() != RuntimeEnvironment.getApplication()) {
            AppContext.init(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Runs the main looper (advancing its clock by step ms per round, for delayed retries) until
     * the condition holds; fails after about 5 s of real time plus the looper time.
     */
    public static void waitUntil(String what, long stepMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000 + stepMs * 20;
        while (true) {
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, 0, condition);
    }

    /** The first visible TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest dialog's view when it is showing, else null. */
    public static View latestDialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }
}
