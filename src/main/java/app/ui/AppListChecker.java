package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.calvirel.R;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;
import lib.app.core.util.AppContext;
import lib.app.core.util.ImageLoader;

/**
 * The app's standard dialogs on top of {@link DialogHelper}: one-button tips, confirmations,
 * exchange results, the task reminder, the red packet card and the share-channel chooser.
 * Results: 1 confirm, 0 cancel; the red packet dialog reports 1 open, 2 details; the channel
 * chooser 0 WeChat friend, 1 moments, 2 save. A context that is not an activity is replaced by
 * the top activity; with none alive, nothing is shown and null is returned.
 */
public class AppListChecker {

    private static final String OK = "我知道了";

    private final DialogHelper helper = new DialogHelper();

    /** A tip with one button; with a callback it only closes through that button. */
    public Dialog showTipDialog(Context context, String title, String message, String button,
                                DialogHelper.IntCallback callback) {
        Activity host = host(context);
        if (host == null) {
            return null;
        }
        Dialog dialog = helper.showConfirmDialog(host, title, message, null, button, Gravity.CENTER, callback);
        dialog.setCancelable(callback == null);
        return dialog;
    }

    public Dialog showTipDialog(Context context, String title, String message, DialogHelper.IntCallback callback) {
        return showTipDialog(context, title, message, OK, callback);
    }

    public Dialog showTip(Context context, String title, String message, DialogHelper.IntCallback callback) {
        return showTipDialog(context, title, message, OK, callback);
    }

    public Dialog show(Context context, String title, String message, DialogHelper.IntCallback callback) {
        return showTipDialog(context, title, message, OK, callback);
    }

    /** A confirmation: cancel (0) and the given button (1). */
    public Dialog show(Context context, String title, String message, String button, DialogHelper.IntCallback callback) {
        Activity host = host(context);
        return host == null ? null
                : helper.showConfirmDialog(host, title, message, "取消", button, Gravity.CENTER, callback);
    }

    /** Tells the user a task must be done first; the button (1) leads to it. */
    public Dialog showTaskReminderDialog(Context context, String title, String message, String button,
                                         DialogHelper.IntCallback callback) {
        return show(context, title, message, button, callback);
    }

    public Dialog showErrorDialog(Context context, String title, String message, DialogHelper.IntCallback callback) {
        return showTipDialog(context, title, message, OK, callback);
    }

    public Dialog showFailure(Context context, String title, String message, DialogHelper.IntCallback callback) {
        return showTipDialog(context, title, message, OK, callback);
    }

    /** The exchange of the named item succeeded. */
    public Dialog showSuccessDialog(Context context, String name, DialogHelper.IntCallback callback) {
        return showTipDialog(context, "兑换成功", "恭喜您成功兑换" + (name == null ? "" : name), OK, callback);
    }

    public Dialog showSuccess(Context context, String name, DialogHelper.IntCallback callback) {
        return showSuccessDialog(context, name, callback);
    }

    /**
     * The red packet card with the sender's avatar and name: type 1 (can be claimed) shows the
     * greeting and an open button (1); other types show why it cannot be claimed and a button to
     * the claim details (2). Close reports 0.
     */
    public Dialog showRedPacketResultDialog(Context context, final int type, String title, String senderId,
                                            final DialogHelper.IntCallback callback) {
        Activity host = host(context);
        if (host == null) {
            return null;
        }
        final Dialog dialog = new Dialog(host, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_alert_head_dialog);
        ImageView head = dialog.findViewById(R.id.iv_icon);
        TextView name = dialog.findViewById(R.id.tv_title);
        TextView content = dialog.findViewById(R.id.tv_content);
        TextView close = dialog.findViewById(R.id.btn_alert_cancel);
        TextView action = dialog.findViewById(R.id.btn_alert_sure);

        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderId);
        name.setText(sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() + "的红包" : "红包");
        if (sender != null && sender.getPortraitUri() != null) {
            ImageLoader.loadImage(host, head, sender.getPortraitUri().toString());
        }
        content.setText(title);
        close.setText("关闭");
        action.setText(type == 1 ? "开" : "查看领取详情");
        final int actionResult = type == 1 ? 1 : 2;
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(actionResult);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(0);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * The share-channel chooser: WeChat friend (0), moments (1) and, when withSave, save to the
     * gallery (2). Invite and new-user shares offer the same channels; the caller checks the
     * chosen app afterwards.
     */
    public Dialog checkAppList(Context context, boolean invite, boolean withSave, DialogHelper.IntCallback callback) {
        Activity host = host(context);
        if (host == null) {
            return null;
        }
        Dialog dialog = helper.showGroupPosterDialog(null, host, callback);
        dialog.findViewById(R.id.savePicture).setVisibility(withSave ? View.VISIBLE : View.GONE);
        return dialog;
    }

    private static Activity host(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : AppContext.getCurrentActivity();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
