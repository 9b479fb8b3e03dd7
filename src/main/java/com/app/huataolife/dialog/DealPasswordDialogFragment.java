package com.app.huataolife.dialog;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the 6-digit trade password before a payment (red packet, transfer). It shows what is
 * paid: the title, the amount (golden beans for amount type 3, else yuan) and, for more than one
 * packet, the count. The sixth digit closes the dialog and hands the password to
 * {@link PasswordCallback#confirm}; closing it otherwise reports {@link PasswordCallback#cancel}.
 */
public class DealPasswordDialogFragment extends InputPasswordDialogFragment {

    public interface PasswordCallback extends PasswordInputCallback {
    }

    private final String title;
    private final String amount;
    private final String num;
    private final int amountType;

    /** For the fragment manager's re-creation only: without a callback the dialog closes at once. */
    public DealPasswordDialogFragment() {
        this("", "", "1", 0, null);
    }

    public DealPasswordDialogFragment(String title, String amount, String num, int amountType, PasswordCallback callback) {
        super(callback);
        this.title = title;
        this.amount = amount;
        this.num = num;
        this.amountType = amountType;
    }

    @Override
    protected void addDetails(LinearLayout root, TextView heading, int pad) {
        root.addView(text(title, 14, Color.parseColor("#909399")));
        String money = amountType == 3 ? amount + " 金豆" : "¥ " + amount;
        if (num != null && !num.isEmpty() && !"1".equals(num)) {
            money = money + " × " + num;
        }
        TextView amountView = text(money, 26, Color.parseColor("#303133"));
        amountView.setPadding(0, pad / 2, 0, pad);
        root.addView(amountView);
    }
}
