/*
 * Collects a numeric code of up to six digits through an EditText laid over a row of six boxes and
 * made fully invisible, so the keyboard types into the hidden field while the boxes show progress.
 * Every text change repaints all boxes, then tells the listener the input changed and, once six
 * digits are present, passes the code to onComplete. Tapping the view focuses the field and asks
 * for the soft keyboard. clearInput empties the field, which runs the same repaint and callbacks.
 */
package com.app.huataolife.view.inputview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A row of six boxes for a numeric code or password. Digits typed show as dots; the sixth digit
 * reports the whole code to {@link InputListener#onComplete(String)}.
 */
public class VerificationCodeInputView extends FrameLayout {

    public static final int LENGTH = 6;

    public interface InputListener {
        void onInputChanged();

        void onComplete(String code);
    }

    private final EditText input;
    private final TextView[] boxes = new TextView[LENGTH];
    private InputListener listener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 44 dp is both the box height and the height of the hidden field, so the field covers the
        // row exactly.
        int size = (int) (44 * density);
        int gap = (int) (6 * density);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#303133"));
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke((int) density, Color.parseColor("#DCDFE6"));
            bg.setCornerRadius(4 * density);
            box.setBackground(bg);
            // Zero width with weight 1 gives every box an equal share of the row; the 6 dp margins
            // on both sides leave 12 dp between neighbours and 6 dp at each end.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1f);
            lp.setMargins(gap, 0, gap, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops a seventh digit from being typed or pasted, so the text never
        // holds more characters than there are boxes.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setCursorVisible(false);
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        // Alpha 0, together with the transparent text, hidden cursor and removed background, hides
        // the field while it still takes input.
        input.setAlpha(0f);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Redraws from the whole text rather than the change: with "123" the first
                    // three boxes get a dot and the last three are emptied, which also covers
                    // deletions.
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
                // With no listener set, nothing is reported, not even a completed code.
                if (listener != null) {
                    listener.onInputChanged();
                    // Fires on each change that leaves six digits, so deleting the last digit and
                    // typing another reports the new code again.
                    if (s.length() == LENGTH) {
                        listener.onComplete(s.toString());
                    }
                }
            }
        });
        setOnClickListener(v -> showKeyboard());
    }

    public void setOnInputListener(InputListener listener) {
        this.listener = listener;
    }

    /** Empties all boxes. */
    public void clearInput() {
        // Goes through afterTextChanged, so the boxes empty and onInputChanged is called.
        input.setText("");
    }

    private void showKeyboard() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard as a response to the user's tap rather than
            // forcing it open.
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
