package com.app.huataolife.util;

import android.text.TextUtils;

/** Text checks. */
public final class TextHelper {

    private TextHelper() {
    }

    /** Whether the text is a non-empty run of digits. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
