package com.app.huataolife.dialog;

import android.app.Dialog;
import android.graphics.Color;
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
 * Asks for the 6-digit trade password before a payment (red packet, transfer). It shows what is
 * paid: the title, the amount (golden beans for amount type 3, else yuan) and, for more than one
 * packet, the count. The sixth digit closes the dialog and hands the password to
 * {@link PasswordCallback#confirm}; closing it otherwise reports {@link PasswordCallback#cancel}.
 */
public class DealPasswordDialogFragment extends BaseDialogFragment {

    public interface PasswordCallback {
        void confirm(String password);

        void cancel();
    }

    private final String title;
    private final String amount;
    private final String num;
    private final int amountType;
    private final PasswordCallback callback;
    private boolean confirmed;

    /** For the fragment manager's re-creation only: without a callback the dialog closes at once. */
    public DealPasswordDialogFragment() {
        this("", "", "1", 0, null);
    }

    public DealPasswordDialogFragment(String title, String amount, String num, int amountType, PasswordCallback callback) {
        this.title = title;
        this.amount = amount;
        this.num = num;
        this.amountType = amountType;
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (callback == null) {
            dismissAllowingStateLoss();
        }
        float density = getResources().getDisplayMetrics().density;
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
        close.setOnClickListener(v -> dismiss());
        root.addView(close);

        root.addView(text("请输入交易密码", 16, Color.parseColor("#303133")));
        root.addView(text(title, 14, Color.parseColor("#909399")));
        String money = amountType == 3 ? amount + " 金豆" : "¥ " + amount;
        if (num != null && !num.isEmpty() && !"1".equals(num)) {
            money = money + " × " + num;
        }
        TextView amountView = text(money, 26, Color.parseColor("#303133"));
        amountView.setPadding(0, pad / 2, 0, pad);
        root.addView(amountView);

        VerificationCodeInputView input = new VerificationCodeInputView(requireContext());
        input.setOnInputListener(new VerificationCodeInputView.InputListener() {
            @Override
            public void onInputChanged() {
            }

            @Override
            public void onComplete(String code) {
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
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!confirmed && callback != null) {
            callback.cancel();
        }
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
