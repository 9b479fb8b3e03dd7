/*
 * Shows the privacy consent dialog and records the user's answer. Confirming writes true under the
 * agreement key in PreferenceStore and then notifies the listener. Cancelling only notifies. Both
 * paths dismiss the dialog. The line below the HTML body turns its first two 《…》 titles into
 * red-drawn, blue-colored links that open the service agreement and privacy policy pages from app
 * assets.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.huataolife.R;
import com.app.huataolife.activity.ShowWebActivity;

import lib.app.core.util.AppContext;
import lib.app.core.util.PreferenceStore;

public class AgreementDialog extends Dialog {
    private TextView contentText, agreementText;


    /**
     * This key is not final. AGREEMENT_KEY copies its value once at class load, so reassigning
     * this field changes where confirm writes but not AGREEMENT_KEY.
     */
    public static String agreementAndPolicyKey = "AgreementAndPolicy";
    public static final String AGREEMENT_KEY = agreementAndPolicyKey;

    private AgreementListener listener;

    /**
     * The listener is optional. Each button checks it for null before calling.
     */
    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    public AgreementDialog(Context context) {
        super(context, R.style.MyDialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree_policy);
        agreementText = findViewById(R.id.tv_agreement);
        contentText = findViewById(io.rong.sticker.R.id.tv_content);
        TextView cancelText = (TextView) findViewById(io.rong.sticker.R.id.tv_cancel);
        TextView confirmText = (TextView) findViewById(io.rong.sticker.R.id.tv_confirm);
        String content = "<font color=\"#000000\">感谢您使用云杉优选，我们深知个人信息对您的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全。</font>" +
                "<font color=\"#000000\"> <br>为了保证您正常、安全使用云杉优选，我们可能会向您申请如下权限。  </font>" +
                "<font color=\"#000000\">   <br> 1. 在您使用我方提供的服务时，建议您详细阅读本平台《隐私政策》，详细了解我方如何收集、存储、使用、披露和保护您的个人信息。<br> " +
                " 2. 我们仅会根据我们提供的服务需要而收集必要的用户信息，您的系统权限仅在您的授权同意后，在您授权的范围内进行访问。<br> " +
                " 3. 我们可能在获得您的授权后申请系统设备权限收集设备信息、日志信息，用于保障软件正常运行和安全风控，并申请存储权限，用于下载及缓存相关文件。<br> " +
                " 4. 摄像头、麦克风、相册、存储空间、GPS等敏感权限均不会默认或强制开启收集信息。 <br> " +
                " 5. 未经您同意，我们不会出售或出租您的任何信息。 <br> " +
                " 6. 您可以访问、更正、删除个人信息，我们也提供账户注销方式。 <br> " +
                " 7. 更多详细信息，欢迎您点击查看《云杉优选服务协议》和《隐私政策》，如您同意，请点击“同意”并接受我们的服务，感谢您的信任。 </font>";
        // Html.fromHtml turns the font tags into color spans and the br tags into line breaks.
        contentText.setText(Html.fromHtml(content));
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before the listener runs, so onConfirm can already read it as
                // true.
                PreferenceStore.getInstance(getContext()).putBoolean(agreementAndPolicyKey, true);
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });


        // A transparent highlight keeps a tapped link from flashing a background color.
        agreementText.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //设置文字
        String content1 = agreementText.getText().toString().trim();
        spannableStringBuilder.append(content1);
        // This is the same trimmed text appended to the builder, so indexes found here line up
        // with the builder's.
        String agreement = agreementText.getText().toString().trim();
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The application context is used, so the page opens no matter which activity owns
                // the dialog.
                ShowWebActivity.start(AppContext.getContext(), "file:///android_asset/privacy/userRules.html", "云杉优选服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        ClickableSpan rulesClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ShowWebActivity.start(AppContext.getContext(), "file:///android_asset/privacy/rules.html", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        // The end index is the position of 》 plus one, so the brackets themselves are inside the
        // span. For "阅读《服务协议》和《隐私政策》", 《 is at 2 and 》 at 7, giving the span 2 to 8. The text
        // needs at least two 《…》 pairs. Otherwise indexOf returns -1 and setSpan throws.
        spannableStringBuilder.setSpan(clickableSpan, agreement.indexOf("《"), agreement.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each search starts one past the first bracket's index, which finds the second pair, 8 to
        // 14 in the example above.
        spannableStringBuilder.setSpan(rulesClickableSpan, agreement.indexOf("《", agreement.indexOf("《") + 1), agreement.indexOf("》", agreement.indexOf("》") + 1) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableStringBuilder);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0F53FF"));
        ForegroundColorSpan rulesforegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0F53FF"));
        // The color spans use the same ranges as the click spans.
        spannableStringBuilder.setSpan(foregroundColorSpan, agreement.indexOf("《"), agreement.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(rulesforegroundColorSpan, agreement.indexOf("《", agreement.indexOf("《") + 1), agreement.indexOf("》", agreement.indexOf("》") + 1) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The builder is set again, now carrying the color spans, after the movement method is
        // installed.
        agreementText.setText(spannableStringBuilder);

    }

    /**
     * Called by the two buttons, always before the dialog dismisses.
     */
    public interface AgreementListener {
        void onConfirm();

        void onCancel();
    }
}
