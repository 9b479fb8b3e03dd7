package lib.app.core.widget.message;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message with a cancel and a confirm button. Buttons do not close it by themselves. */
public class MessageDialog extends Dialog {

    public interface ButtonListener {
        void onClick(MessageDialog dialog);
    }

    /** The same callback under the other name the screens use. */
    public interface OnButtonClickListener extends ButtonListener {
    }

    private final TextView messageView;
    private final TextView negativeView;
    private final TextView positiveView;

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * d);
        root.setBackground(bg);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.parseColor("#303133"));
        messageView.setGravity(Gravity.CENTER);
        int pad = (int) (24 * d);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EBEEF5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) d)));

        LinearLayout buttons = new LinearLayout(context);
        negativeView = button(context, "#909399");
        positiveView = button(context, "#FF5D38");
        int h = (int) (48 * d);
        buttons.addView(negativeView, new LinearLayout.LayoutParams(0, h, 1f));
        buttons.addView(positiveView, new LinearLayout.LayoutParams(0, h, 1f));
        root.addView(buttons);
        setContentView(root);
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, String color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor(color));
        tv.setVisibility(View.GONE);
        return tv;
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setNegativeButton(CharSequence text, ButtonListener listener) {
        bind(negativeView, text, listener);
    }

    public void setPositiveButton(CharSequence text, ButtonListener listener) {
        bind(positiveView, text, listener);
    }

    private void bind(TextView view, CharSequence text, ButtonListener listener) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }
}
