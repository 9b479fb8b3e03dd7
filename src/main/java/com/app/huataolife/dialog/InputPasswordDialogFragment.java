/*
 * Builds the password dialog entirely in code: a rounded white column holding a close mark, the
 * heading, whatever addDetails adds, and a VerificationCodeInputView. onComplete sets the
 * confirmed flag, and onDismiss reads it to tell a finished entry from any other close, so a
 * finished entry never also reports cancel. Subclasses such as DealPasswordDialogFragment hook in
 * through addDetails and reuse text for their own rows.
 */
package com.app.huataolife.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.huataolife.view.inputview.VerificationCodeInputView;

/**
 * Asks for the 6-digit trade password (gold-bean buy, card exchange). The sixth digit closes the
 * dialog and hands the password to {@link PasswordInputCallback#confirm}; closing it any other way
 * reports {@link PasswordInputCallback#cancel}.
 */
public class InputPasswordDialogFragment extends BaseDialogFragment {

    public interface PasswordInputCallback {
        void confirm(String password);

        void cancel();
    }

    /**
     * Null only when the fragment manager re-creates the dialog through the no-argument
     * constructor; every call on it is null-checked.
     */
    private final PasswordInputCallback callback;
    /**
     * Set only in onComplete and never reset; onDismiss reads it to choose between reporting
     * cancel and staying silent.
     */
    private boolean confirmed;

    /** For the fragment manager's re-creation only: without a callback the dialog closes at once. */
    public InputPasswordDialogFragment() {
        this(null);
    }

    public InputPasswordDialogFragment(PasswordInputCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog gets its content, which is why
        // it is done here rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is still built and returned after this call because onCreateView must return
        // one; the state-loss variant avoids an exception if the fragment manager has already
        // saved its state.
        if (callback == null) {
            dismissAllowingStateLoss();
        }
        float density = getResources().getDisplayMetrics().density;
        // 16dp in pixels (density 3 gives 48 px); the same gap is passed to addDetails so
        // subclasses space their rows alike.
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView close = text("×", 20, Color.parseColor("#909399"));
        close.setGravity(Gravity.END);
        // The close mark goes through dismiss, so onDismiss reports cancel.
        close.setOnClickListener(v -> dismiss());
        root.addView(close);

        TextView heading = text("请输入交易密码", 16, Color.parseColor("#303133"));
        root.addView(heading);
        // The heading is added first so addDetails can pad it or put rows under it; the digits
        // always come last.
        addDetails(root, heading, pad);

        VerificationCodeInputView input = new VerificationCodeInputView(requireContext());
        input.setOnInputListener(new VerificationCodeInputView.InputListener() {
            @Override
            public void onInputChanged() {
            }

            @Override
            public void onComplete(String code) {
                // Set before dismiss so that onDismiss, which reads it, skips cancel for this
                // entry; confirm runs only after the dialog is closing.
                confirmed = true;
                dismiss();
                if (callback != null) {
                    callback.confirm(code);
                }
            }
        });
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 85% of the screen width, e.g. 1080 px gives 918 px; the height follows the content.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers the close mark, the back key and any other dismiss that did not come from a
        // complete entry.
        if (!confirmed && callback != null) {
            callback.cancel();
        }
    }

    /** What stands between the heading and the digits: here only a gap below the heading. */
    protected void addDetails(LinearLayout root, TextView heading, int pad) {
        // The default gap equals pad; a subclass that overrides this replaces it, as
        // DealPasswordDialogFragment does by padding its amount row instead.
        heading.setPadding(0, 0, 0, pad);
    }

    /**
     * Size is in sp and text is centred; subclasses use it so their rows match the heading.
     */
    protected TextView text(String value, int sp, int color) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
