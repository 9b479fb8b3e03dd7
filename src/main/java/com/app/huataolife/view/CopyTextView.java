/*
 * Copies a text view's current text on a long press: the listener set in the constructor hands the
 * text to AppHelper.copyToClipboard and shows a short toast.
 */
package com.app.huataolife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import lib.app.core.util.AppHelper;

/** A TextView whose text is copied to the clipboard on a long press. */
public class CopyTextView extends AppCompatTextView {

    public CopyTextView(Context context) {
        this(context, null);
    }

    public CopyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(v -> {
            AppHelper.copyToClipboard(getContext(), getText().toString());
            Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT).show();
            // Returning true marks the long press as handled, so no other long-press handling
            // follows.
            return true;
        });
    }
}
