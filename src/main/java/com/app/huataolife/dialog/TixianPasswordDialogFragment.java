/*
 * Inflates dialog_tixian_password, shows the amount with a yuan sign, and wires the close icon and
 * the digit input to the listener. Unlike InputPasswordDialogFragment there is no onDismiss
 * override and no confirmed flag: cancel is reported only from the close icon, and closing by the
 * back key or any other way calls neither method. The dialog fills the screen width and wraps its
 * height.
 */
package com.app.huataolife.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.view.inputview.VerificationCodeInputView;

/**
 * 提现密码弹窗: shows the amount to withdraw and takes the 6-digit trade password. A complete
 * password goes to {@link PasswordListener#confirm} and closes the dialog; the close button
 * calls {@link PasswordListener#cancel}.
 */
public class TixianPasswordDialogFragment extends BaseDialogFragment {

    public interface PasswordListener {
        void confirm(String password);

        void cancel();
    }

    /**
     * Public and assigned in onCreateView, so they are null until the view exists.
     */
    public TextView tvMoney;
    public VerificationCodeInputView splitEditText;

    private String amount;
    private PasswordListener listener;

    /**
     * For re-creation by the fragment manager: amount and listener stay null, so the dialog shows
     * "¥" alone and its buttons reach no listener.
     */
    public TixianPasswordDialogFragment() {
    }

    public TixianPasswordDialogFragment(String amount, PasswordListener listener) {
        this.amount = amount;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Holo dialog theme with the title removed.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_tixian_password, container, false);
        tvMoney = rootView.findViewById(R.id.tv_money);
        splitEditText = rootView.findViewById(R.id.splitEditText);
        // A null amount leaves only the yuan sign.
        tvMoney.setText("¥" + (amount == null ? "" : amount));
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (listener != null) {
                // Cancel is reported before the dialog closes.
                listener.cancel();
            }
            dismiss();
        });
        splitEditText.setOnInputListener(new VerificationCodeInputView.InputListener() {
            @Override
            public void onInputChanged() {
            }

            @Override
            public void onComplete(String password) {
                // The dialog closes first and the password is handed over afterwards; with no
                // dismiss hook, nothing else reports on this close.
                dismiss();
                if (listener != null) {
                    listener.confirm(password);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full screen width with the height following the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
