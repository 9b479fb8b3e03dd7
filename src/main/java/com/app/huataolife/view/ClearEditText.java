/*
 * Puts a tappable clear icon in the end compound-drawable slot of an edit field. Focus changes and
 * text changes both call updateClearIcon, which shows the icon only while the field is enabled,
 * focused and non-empty. onTouchEvent clears the text when a finger lifts over that icon.
 */
package com.app.huataolife.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/** An EditText with a clear button at its end while it has focus and text. */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_clear_material);
        if (clearIcon != null) {
            int size = (int) (18 * getResources().getDisplayMetrics().density);
            // mutate gives this field its own drawable state, so the bounds and the alpha of 120
            // out of 255 set here do not change the same icon in other views.
            clearIcon = clearIcon.mutate();
            clearIcon.setBounds(0, 0, size, size);
            clearIcon.setAlpha(120);
        }
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The constructor's own call also passes through this wrapper, so the icon check runs before
     * any listener given here.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // A listener set by the screen keeps the icon updating too.
        super.setOnFocusChangeListener((v, hasFocus) -> {
            updateClearIcon();
            if (l != null) {
                l.onFocusChange(v, hasFocus);
            }
        });
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawablesRelative();
        boolean show = clearIcon != null && hasFocus() && getText() != null && getText().length() > 0 && isEnabled();
        // Keeps the start, top and bottom drawables and rewrites only the end slot, so any end
        // drawable set elsewhere is replaced here.
        setCompoundDrawablesRelative(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // In left-to-right layout, a 600 px wide field with 20 px right padding and a 54 px
            // icon gives iconStart 526, and a lift at x ≥ 526 clears the text; in right-to-left
            // layout the icon sits at the left and the test flips.
            int iconStart = rtl ? getPaddingLeft() + end.getBounds().width() : getWidth() - getPaddingRight() - end.getBounds().width();
            boolean hit = rtl ? event.getX() <= iconStart : event.getX() >= iconStart;
            if (hit) {
                setText("");
                // Returning true consumes the lift, so the base EditText does not also handle it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
