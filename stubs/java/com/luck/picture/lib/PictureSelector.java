// Stands in for PictureSelector v2's com.luck.picture.lib.PictureSelector (the picker library is not in the build).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * Entry of the picture picker: create(activity).openGallery(kind)...forResult(code) opens
 * PictureSelectorActivity, which answers the caller's onActivityResult(code, RESULT_OK, data) with
 * the picked files; obtainMultipleResult(data) reads them. Files queued with choose(...) are
 * answered at once (what a test picks); otherwise the user picks them in the system's document
 * picker.
 */
public final class PictureSelector {
    private static final Deque<List<String>> CHOICES = new ArrayDeque<>();

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The picked media in a picker result, an empty list when there are none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null && data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION) != null) {
            result.addAll((List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION));
        }
        return result;
    }

    /** Queues the file paths the next picker opened returns without asking the user. */
    public static void choose(String... paths) {
        synchronized (CHOICES) {
            CHOICES.add(new ArrayList<>(Arrays.asList(paths)));
        }
    }

    /** The next queued choice, or null when the user is to pick. */
    static List<String> nextChoice() {
        synchronized (CHOICES) {
            return CHOICES.poll();
        }
    }
}
