/*
 * Shows a text-entry dialog with a title, an optional message, confirm and cancel buttons, and
 * returns the entered text through EditListener. The constructors store the texts and listener,
 * onCreateView copies them into the bound views and keeps the layout's defaults for any that are
 * null, and a text watcher enables or disables confirm as the field changes. onStart sizes the
 * window to three quarters of the screen width. Confirm has two modes chosen by the hint: with a
 * non-empty hint it requires input, and without one it reports an empty string.
 */
package com.app.huataolife.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.huataolife.R;

import lib.app.core.util.AppContext;

import java.util.Objects;

public class EditDialogFragment extends DialogFragment {

    @BindView(com.wxcjym.R.id.tv_title)
    public TextView mTitleTv;
    @BindView(R.id.tv_content)
    public TextView mContentTv;
    @BindView(R.id.tv_cancel)
    public TextView mCancelTv;
    @BindView(R.id.tv_confirm)
    public TextView mConfirmTv;
    @BindView(R.id.et_content)
    public EditText etContent;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    /**
     * Besides labelling the field, a non-empty hint switches confirmClick into the mode that
     * requires input.
     */
    private String hint;
    private EditListener listener;
    /**
     * Trimmed copy of the field, updated on every edit; confirmClick reads the field directly, not
     * this value.
     */
    private String text;

    public EditDialogFragment() {
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    public interface EditListener {
        void cancel();

        void confirm(String s);
    }


    public EditDialogFragment(String title, String message, String confirmText, String cancelText, EditListener listener) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }


    /**
     * Leaves message and both labels null, so the layout's own texts stay in place.
     */
    public EditDialogFragment(String title, String hint, EditListener listener) {
        this.listener = listener;
        this.hint = hint;
        this.title = title;
    }

    public EditDialogFragment(String title, String message, String confirmText, String cancelText, String hint, EditListener listener) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View parent = inflater.inflate(R.layout.dialog_fragment_common, container, false);
        ButterKnife.bind(this, parent);
        // The title is set even when null, which leaves the title view empty.
        mTitleTv.setText(title);
        if (message != null) {
            mContentTv.setText(message);
        }
        if (confirmText != null) {
            mConfirmTv.setText(confirmText);
        }
        if (cancelText != null) {
            mCancelTv.setText(cancelText);
        }
        etContent.setHint(hint);
        // No change event fires at creation, so the confirm button keeps its layout state until
        // the first edit.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace count as empty, so typing only spaces disables confirm
                // and applies the pale styling.
                text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    mConfirmTv.setEnabled(true);
                    mConfirmTv.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.bg_0bd3ee_2dp));
                    mConfirmTv.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_303133));
                } else {
                    mConfirmTv.setEnabled(false);
                    mConfirmTv.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_606266));
                    mConfirmTv.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.bg_cef6fc_2dp));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return parent;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a 1080-pixel-wide screen gives a window 810 pixels wide.
            Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancelClick() {
        // Cancel always closes the dialog, and reports it only if a listener exists.
        if (listener != null) {
            listener.cancel();
        }
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void confirmClick() {
        // With no listener, confirm neither reports nor closes the dialog.
        if (listener != null) {
            if (!TextUtils.isEmpty(hint)) {
                String content = etContent.getText().toString();
                // An empty field keeps the dialog open and sends nothing.
                if (!TextUtils.isEmpty(content)) {
                    listener.confirm(content);
                    dismiss();
                }
            } else {
                // Without a hint, whatever is typed is ignored and an empty string is reported.
                listener.confirm("");
                dismiss();
            }
        }
    }


}
