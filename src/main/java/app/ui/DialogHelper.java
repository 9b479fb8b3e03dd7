/*
 * Builds, shows and returns the app's modal dialogs. Each public method inflates one layout into a
 * Dialog using MyDialogTheme, fills its views, wires click listeners and calls show(), then hands
 * the Dialog back so the caller can dismiss it later. User choices reach the caller through
 * IntCallback as small integers whose meaning is fixed per method, usually 1 for the primary
 * action and 0 for cancel, and every listener checks the callback for null before calling it.
 * Several methods only forward to showConfirmDialog, showAlertDialogWithColors, showPictureDialog
 * or showPictureTextDialog with fixed defaults. No state is kept between calls: each dialog's
 * listeners close over only that call's views and callback.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.calvirel.R;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.ImageLoader;

/**
 * 弹出框辅助类
 */

public class DialogHelper {


    /**
     * callback
     */
    public interface IntCallback {
        /**
         * Receives the code of the option the user picked; what each number means is set by the
         * show method that took the callback.
         */
        void onResult(int result);
    }

    /**
     * Same shape as IntCallback but carries a String result; none of the methods here take it.
     */
    public interface StringCallback {
        void onResult(String result);
    }


    /**
     * @param type    操作按钮，0：添加关注，1：取消关注，2：删除
     */
    public Dialog showFollowOrDeleteDialog(Context context, int type, final IntCallback callback) {
        //这里用自定义style
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_common_follow_and_delete);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full window width
        // and is only as tall as its rows. The call comes after setContentView so it sizes the
        // window that holds the inflated layout.
        dialog.getWindow().setLayout(-1, -2);

        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvTop = dialog.findViewById(R.id.tv_top);
        TextView tvMid = dialog.findViewById(R.id.tv_mid);

        View view = dialog.findViewById(R.id.view);
        // Type 2 leaves a single action row, so only result 0 can come back. Types 0 and 1 only
        // change tvTop's label and show tvMid. Any other type also shows tvMid but keeps tvTop's
        // label from the layout.
        if (type == 2) {
            tvTop.setText("删除");
            tvMid.setVisibility(View.GONE);
        } else {
            if (type == 0) {
                tvTop.setText("关注");
            } else if (type == 1) {
                tvTop.setText("取消关注");
            }
            tvMid.setVisibility(View.VISIBLE);
        }
        // The code sent identifies the row, not the action: tvTop always reports 0 whether it
        // reads follow, unfollow or delete, so the caller must interpret it using the type it
        // passed in.
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0);
                }
                dialog.dismiss();
            }
        });
        tvMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(1);
                }
                dialog.dismiss();
            }
        });
        // Cancel and the backdrop view dismiss without calling back, so backing out gives the
        // caller no result. Because the dialog is cancelable, the back key closes it silently too.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * 显示提示信息对话框（无取消按钮）
     */
    //gravity=0 时不修改内容的对齐方式
    public Dialog showTipsDialogWithGravity(Context context, String title, String tips, final String confirm_text, int gravity, final IntCallback callback) {
        // A null cancel text makes showConfirmDialog hide the cancel button, so result 1 from the
        // confirm button is the only result this dialog can report.
        return showConfirmDialog(context, title, tips, null, confirm_text, gravity, callback);
    }

    /**
     * 显示居中的提示信息对话框（无取消按钮）
     */
    public Dialog showCenteredTipsDialog(Context context, String title, String tips, final String confirm_text, final IntCallback callback) {
        // Same single-button dialog as above, with the content gravity fixed to Gravity.CENTER
        // instead of supplied by the caller.
        return showConfirmDialog(context, title, tips, null, confirm_text, Gravity.CENTER, callback);
    }

    /**
     * 显示提示信息对话框，内容含 span/br/color 时按 HTML 显示
     */
    public Dialog showConfirmDialog(Context context, String title, String content, final String cancel_text, final String confirm_text, int gravity, final IntCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_common_tips);
        TextView textTitle = dialog.findViewById(R.id.tv_title);
        TextView textContent = dialog.findViewById(R.id.tv_content);
        TextView textCofirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView textCancel = dialog.findViewById(R.id.tv_cancel);


        // Null or empty content leaves tv_content as the layout defines it. The HTML test is a
        // plain substring match, so text such as "brand" or "colorful" is also passed through
        // Html.fromHtml, and any angle-bracketed parts are read as tags.
        if (!TextUtils.isEmpty(content)) {
            if (content.contains("span") || content.contains("br") || content.contains("color")) {
                textContent.setText(Html.fromHtml(content));
            } else {
                textContent.setText(content);
            }

        }
        if (gravity != 0) {
            textContent.setGravity(gravity);
        }

        // Title, cancel and confirm are each shown only when non-empty. A null or "" argument
        // collapses that view with GONE, which is how the tips variants get a dialog with a single
        // button.
        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
            textTitle.setVisibility(View.VISIBLE);
        } else {
            textTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancel_text)) {
            textCancel.setText(cancel_text);
            textCancel.setVisibility(View.VISIBLE);
        } else {
            textCancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirm_text)) {
            textCofirm.setText(confirm_text);
            textCofirm.setVisibility(View.VISIBLE);
        } else {
            textCofirm.setVisibility(View.GONE);
        }

        // The callback fires before the label check, so the caller receives 1 even when the dialog
        // stays open, and in that case it must dismiss the returned Dialog itself. The check only
        // runs when the button is visible, which requires a non-empty confirm_text.
        textCofirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(1);
                }
                // “去设置”按钮点击后不关闭弹窗
                if (!confirm_text.equals("去设置")) {
                    dialog.dismiss();
                }

            }
        });
        // Reports 0 first and then closes. A caller that passed an empty cancel_text never sees
        // this result, because the button is hidden.
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * @param title          标题
     * @param content        提示内容
     * @param cancel_text    取消按钮文字：不显示传空
     * @param confirm_text   确定按钮文字
     * @param outSideTouched 是否可取消及点击外部关闭
     * @param callback       回调
     */
    public Dialog showTwoButtonDialog(Context context, String title, String content, final String cancel_text, final String confirm_text, int gravity, boolean outSideTouched, final IntCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_common_tips);
        TextView textTitle = dialog.findViewById(R.id.tv_title);
        TextView textContent = dialog.findViewById(R.id.tv_content);
        TextView textCofirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView textCancel = dialog.findViewById(R.id.tv_cancel);

        // Unlike showConfirmDialog, content is always set as plain text: markup appears literally,
        // and null content clears the view.
        textContent.setText(content);
        if (gravity != 0) {
            textContent.setGravity(gravity);
        }

        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
            textTitle.setVisibility(View.VISIBLE);
        } else {
            textTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancel_text)) {
            textCancel.setText(cancel_text);
            textCancel.setVisibility(View.VISIBLE);
        } else {
            textCancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirm_text)) {
            textCofirm.setText(confirm_text);
            textCofirm.setVisibility(View.VISIBLE);
        } else {
            textCofirm.setVisibility(View.GONE);
        }

        // The order differs from the cancel handler: confirm dismisses first and then reports 1,
        // while cancel reports 0 first and then dismisses.
        textCofirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(1);
                }
            }
        });
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0);
                }
                dialog.dismiss();
            }
        });
        // With outSideTouched false, neither the back key nor a tap outside can close the dialog.
        // It then closes only through its buttons or through the returned Dialog.
        dialog.setCancelable(outSideTouched);
        dialog.setCanceledOnTouchOutside(outSideTouched);
        dialog.show();
        return dialog;
    }

    /**
     * 显示提示信息对话框
     */
    public Dialog showAlertDialog(Context context, String alert_text,
                                  final IntCallback callback) {
        // Empty strings and zero colors tell showAlertDialogWithColors to keep both buttons' text
        // and color from dialog_alert_dialog.
        return showAlertDialogWithColors(context, alert_text,
                "", 0, "",
                0, callback);
    }


    /**
     * 显示提示信息对话框，可设置按钮文字和颜色
     */
    public Dialog showAlertDialogWithColors(Context context,
                                            String alert_text,
                                            String cancel_text,
                                            int cancel_text_color,
                                            String confirm_text,
                                            int confirm_text_color,
                                            final IntCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_alert_dialog);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvAlertMsg = (TextView) dialog.findViewById(R.id.tv_alert_msg);
        TextView tvAlertCancel = (TextView) dialog.findViewById(R.id.btn_alert_cancel);
        TextView tvAlertSure = (TextView) dialog.findViewById(R.id.btn_alert_sure);
        tvAlertMsg.setText(alert_text);

        // Zero means keep the layout color. Any other value goes straight to setTextColor, so it
        // must be a resolved ARGB color rather than a color resource id.
        if (cancel_text_color != 0) {
            tvAlertCancel.setTextColor(cancel_text_color);
        }
        if (confirm_text_color != 0) {
            tvAlertSure.setTextColor(confirm_text_color);
        }
        // This dialog never hides a button. An empty label keeps the layout's text, so both
        // buttons stay visible and both can report.
        if (!TextUtils.isEmpty(cancel_text)) {
            tvAlertCancel.setText(cancel_text);
        }
        if (!TextUtils.isEmpty(confirm_text)) {
            tvAlertSure.setText(confirm_text);
        }

        // Sure reports 1 and cancel reports 0, and each then closes the dialog. The back key
        // closes it with no callback.
        tvAlertSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(1);
                }
                dialog.dismiss();

            }
        });
        tvAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * 显示按钮文字的提示对话框
     */
    public Dialog showAlertWithButton(Context context, String alertText, String confirmText,
                                      final IntCallback callback) {
        // The empty cancel text keeps the layout's cancel label, so this alert still has two
        // buttons; only the confirm label is replaced.
        return showAlertDialogWithColors(context, alertText,
                "", 0, confirmText, 0, callback);
    }


    /**
     * 显示取消和确定按钮文字的提示对话框
     */
    public Dialog showAlertWithTitle(Context context, String alertText, String cancelText,
                                     String confirmText, final IntCallback callback) {
        // Both labels are replaced when non-empty; colors stay as the layout defines them.
        return showAlertDialogWithColors(context, alertText, cancelText, 0, confirmText, 0, callback);
    }


    /**
     * 显示头像的对话框
     *
     * @param headUrl 头像链接
     */
    public Dialog showHeadDialog(Context context, String headUrl, final IntCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_alert_head_dialog);
        RoundedImageView tvAlertHead = dialog.findViewById(R.id.iv_icon);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvAlertCancel = (TextView) dialog.findViewById(R.id.btn_alert_cancel);
        TextView tvAlertSure = (TextView) dialog.findViewById(R.id.btn_alert_sure);
        // ImageLoader fills the rounded view from headUrl. The dialog is shown right away, without
        // waiting for the image.
        ImageLoader.loadImage(context, tvAlertHead, headUrl);
        // Sure reports 1 and cancel reports 0, and each closes the dialog afterwards.
        tvAlertSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(1);
                }
                dialog.dismiss();
            }
        });
        tvAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0);
                }
                dialog.dismiss();
            }
        });
        // There is no setCancelable call here, so the Dialog default applies and the back key can
        // close it without a callback.
        dialog.show();
        return dialog;
    }


    /**
     * 显示图片的对话框
     */
    public Dialog showPictureDialog(final Context context, String url, int res,
                                    final IntCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_with_picture);
        ImageView ivContent = dialog.findViewById(R.id.iv_icon);
        ImageView tvConfirm = (ImageView) dialog.findViewById(R.id.tv_cancel);
        // A res of 0 loads url with icon_goods_default as the placeholder. Any non-zero res is
        // used as a drawable resource, and url is ignored. For example, res = 0 with a url shows
        // the default goods icon until the download lands.
        if (res == 0) {
            ImageLoader.loadImageWithPlaceholder(context, ivContent, url,
                    R.drawable.icon_goods_default);
        } else {
            ivContent.setImageResource(res);
        }

        // Tapping the picture reports 1 and the close icon reports 0, and each then dismisses.
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(1);
                }
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0);
                }
                dialog.dismiss();
            }
        });
        // This listener runs on every dismissal, including those made by the two click handlers. A
        // tap therefore delivers 1 or 0 followed by 2, while the back key delivers only 2. So 2
        // means the dialog closed, not a third choice.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onResult(2);
                }
                dialogInterface.dismiss();

            }
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * 显示图片的对话框，同 showPictureDialog
     */
    public Dialog showImageDialog(final Context context, String url, int res,
                                  final IntCallback callback) {
        // Identical to showPictureDialog, including the trailing 2 sent on dismissal.
        return showPictureDialog(context, url, res, callback);
    }

    /**
     * 显示图片和文字的对话框，同 showPictureTextDialog
     */
    public Dialog show(final Context context, int type, String content,
                       final IntCallback callback) {
        // The type argument only picks the text size in showPictureTextDialog.
        return showPictureTextDialog(context, type, content, callback);
    }

    /**
     * 显示图片和文字的对话框
     */
    public Dialog showPictureTextDialog(final Context context, int type, String content,
                                        final IntCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_with_picture_text);
        ImageView ivContent = dialog.findViewById(R.id.iv_icon);
        ImageView tvConfirm = (ImageView) dialog.findViewById(R.id.tv_cancel);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText(content);
        // Type 1 gives 20 and every other type gives 19. The single-argument setTextSize reads
        // these as scaled pixels.
        if (type == 1) {
            tvContent.setTextSize(20);
        } else {
            tvContent.setTextSize(19);
        }

        // Only the close icon reports, with 0. The picture has no listener, and the back key
        // closes the dialog with no callback.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }


    /**
     * 完成新手任务的弹窗，倒计时结束后自动关闭
     */

    public Dialog showCompleteTaskDialog(final Context context,
                                         final IntCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_to_complete_new_task);
        ImageView ivContent = dialog.findViewById(R.id.iv_icon);
        TextView tvComplete = (TextView) dialog.findViewById(R.id.tv_complete);
        // The timer runs for 4000 ms with 1000 ms ticks. onTick gets the remaining milliseconds,
        // and integer division by 1000 turns, say, 3999 into 3, so the label counts down in whole
        // seconds. onFinish closes the dialog without calling back, so an automatic close reports
        // nothing to the caller.
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvComplete.setText("(" + millisUntilFinished / 1000 + "s)后自动收下");
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        }.start();

        // Tapping the icon reports 1 and closes the dialog before the timer does. The timer is not
        // cancelled here.
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(1);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }


    /**
     * 群海报，回调 0：微信好友，1：朋友圈，2：保存图片
     */
    public Dialog showGroupPosterDialog(Bitmap bitmap, Context context, IntCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_group_poster);
        // The window is centered horizontally and as wide as its parent, so the poster and share
        // row fill the screen width.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        ImageView ivImg = dialog.findViewById(R.id.iv_img);
        // A null bitmap hides the poster, leaving only the share options.
        if (bitmap != null) {
            ivImg.setVisibility(View.VISIBLE);
            ivImg.setImageBitmap(bitmap);
        } else {
            ivImg.setVisibility(View.GONE);
        }
        LinearLayout weixinFriend = (LinearLayout) dialog.findViewById(R.id.weixinFriend);
        LinearLayout weixinCircle = (LinearLayout) dialog.findViewById(R.id.weixinCircle);
        LinearLayout savePicture = (LinearLayout) dialog.findViewById(R.id.savePicture);
        LinearLayout llRoot = (LinearLayout) dialog.findViewById(R.id.ll_root);
        LinearLayout llBottom = (LinearLayout) dialog.findViewById(R.id.ll_bottom);
        // 拦截点击，避免点到根布局而关闭弹窗
        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Like llBottom, the poster gets an empty listener. Taps on it are consumed instead of
        // reaching llRoot, whose listener closes the dialog.
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each share option dismisses first and then reports its code: 0 for this one, 1 for
        // weixinCircle, 2 for savePicture.
        weixinFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(0);
                }
            }
        });

        weixinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(1);
                }

            }
        });

        savePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(2);
                }

            }
        });
        // Tapping outside, tapping llRoot or pressing back all close the dialog without any
        // callback.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * 红包选择
     */
    public Dialog showRedPacketSelectDialog(Context context, final IntCallback callback) {
        //这里用自定义style
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_common_red_packet_select);
        // Sized like the follow sheet: full width, wrapped height.
        dialog.getWindow().setLayout(-1, -2);

        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvTop = dialog.findViewById(R.id.tv_top);
        TextView tvMid = dialog.findViewById(R.id.tv_mid);
        View view = dialog.findViewById(R.id.view);

        // Unlike the follow sheet, no labels are set here; the rows keep the layout's text. tvTop
        // reports 0 and tvMid reports 1.
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0);
                }
                dialog.dismiss();
            }
        });
        tvMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(1);
                }
                dialog.dismiss();
            }
        });
        // Cancel and the backdrop view close the dialog silently, as in showFollowOrDeleteDialog.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }


    /**
     * 分享的弹窗
     */
    public Dialog showShareDialog(Context context, final IntCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_common_share);
        dialog.getWindow().setLayout(-1, -2);
        LinearLayout picture = dialog.findViewById(R.id.ll_pic);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        View view = dialog.findViewById(R.id.view);
        // The picture row reports 1, then closes.
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(1);
                }
                dialog.dismiss();
            }
        });
        // Unlike the other bottom sheets, cancel here does report, with 0. The backdrop view and
        // the back key still close the dialog without a callback.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0);
                }
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }


    /**
     * 显示升级的对话框
     */
    public Dialog showUpgradeDialog(Context context, String tips, final IntCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.dialog_up_version);
        TextView textTitle = dialog.findViewById(R.id.tv_title);
        TextView textContent = dialog.findViewById(R.id.tv_content);
        TextView textCofirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView textCancel = dialog.findViewById(R.id.tv_cancel);

        // Null or empty tips fall back to the built-in message, so the dialog is never shown with
        // blank content.
        if (TextUtils.isEmpty(tips)) {
            textContent.setText("优化了一些问题，等你来发现");
        } else {
            textContent.setText(tips);
        }

        // In this dialog confirm reports 0, not the 1 used elsewhere, and it does not dismiss. The
        // dialog stays up until the caller dismisses the returned Dialog or the user cancels it.
        textCofirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0);
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // The dialog is shown only when context is an Activity that is not finishing. Otherwise it
        // is built and returned without being shown. Because of the cast, a non-null context must
        // be an Activity.
        if (context != null && !((Activity) context).isFinishing()) {
            dialog.setCancelable(true);
            dialog.show();
        }
        return dialog;
    }


}
