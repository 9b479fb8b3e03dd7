/*
 * Inflates dialog_medal_share, fills it from the medal and the logged-in user, and keeps a
 * reference to the card view. Sharing and saving both render that card into a bitmap at the moment
 * of the tap, so they capture what is on screen then. Sharing goes through a Umeng ShareAction to
 * WeChat, and the dialog closes only when a result is reported; saving keeps the dialog open and
 * reports success or failure with a toast.
 */
package com.app.huataolife.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.MedalInfo;
import com.app.huataolife.pojo.ht.UserInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import lib.app.core.UserManager2;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.ImageUtils;
import lib.app.core.util.image.ImageSaver;

/**
 * The card of a lit medal (image, name, the user's nickname), shared to WeChat or saved to the
 * gallery as an image.
 */
public class MedalShareDialogFragment extends BaseDialogFragment {
    /**
     * Null when the fragment manager re-creates the dialog through the no-argument constructor;
     * image and name then keep the layout's own content.
     */
    private final MedalInfo medalInfo;
    /**
     * The view that is turned into the shared or saved image; set in onCreateView, so sharing and
     * saving depend on the view having been created.
     */
    private View card;

    public MedalShareDialogFragment() {
        this(null);
    }

    public MedalShareDialogFragment(MedalInfo medalInfo) {
        this.medalInfo = medalInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_medal_share, container, false);
        card = view.findViewById(R.id.ll_card);
        if (medalInfo != null) {
            ImageLoader.loadImage(requireContext(), (ImageView) view.findViewById(R.id.iv_medal), medalInfo.getImage());
            ((TextView) view.findViewById(R.id.tv_name)).setText(medalInfo.getName());
        }
        // Without a user record the nickname keeps the layout's text.
        UserInfo userInfo = UserManager2.getUserInfo(requireContext());
        if (userInfo != null) {
            ((TextView) view.findViewById(R.id.tv_nickname)).setText(userInfo.getNickname());
        }
        view.findViewById(R.id.tv_share).setOnClickListener(v -> shareToWeChat());
        view.findViewById(R.id.tv_save).setOnClickListener(v -> saveCard());
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replaces the window's default background with a transparent one; only the layout draws a
        // background.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void shareToWeChat() {
        // The bitmap is taken from the card as it is drawn now, so it holds whatever the card
        // shows at this moment.
        Bitmap bitmap = ImageUtils.getViewBitmap(card);
        new ShareAction(requireActivity())
                .withMedia(new UMImage(requireActivity(), bitmap))
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The result can arrive after the fragment has been detached, so dismiss
                        // is only called while it is still added.
                        if (isAdded()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // getContext is null once detached, and then no toast is shown.
                        if (getContext() != null) {
                            ToastUtils.showToastShort(getContext(), "分享失败");
                        }
                    }

                    // A cancelled share leaves the dialog open.
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .share();
    }

    private void saveCard() {
        try {
            // The file name comes from the current time in milliseconds, so repeated saves get
            // distinct names; any exception from rendering or saving ends in the failure toast.
            ImageSaver.saveToUri(requireContext(), ImageUtils.getViewBitmap(card), "medal_" + System.currentTimeMillis() + ".jpg");
            ToastUtils.showToastShort(requireContext(), "图片保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShort(requireContext(), "图片保存失败");
        }
    }
}
