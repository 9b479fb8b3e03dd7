package com.app.huataolife.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screen helpers for the tests: waiting for network results, list rows, taps, texts. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds; network results arrive on other threads (20 s at most, for a loaded machine). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Row position of a list, created and bound by its adapter as the list would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A tap once the fast-click guard's interval has passed. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether the view or one inside it is a TextView showing exactly this text. */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether some row of the list shows the text. */
    public static boolean listShows(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (hasText(row(list, i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Builds and shows the screen that {@code from} started last, which must be of this type. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The index-th fragment of the type in the manager (other fragments, e.g. the status bar's, skipped). */
    public static <T> T fragment(FragmentManager fragments, Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
        }
        return found.size() > index ? found.get(index) : null;
    }

    /** An 8×8 PNG written to the app's cache directory, for the picture picker to return. */
    public static File picture(String name) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Runs the picture picker that the screen started last and hands its result back to the screen. */
    public static void returnPicked(Activity screen) {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
