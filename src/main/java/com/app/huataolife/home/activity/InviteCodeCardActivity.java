/*
 * Fills the invite card from the stored user info and draws a QR code of the register link. The
 * link comes from the cached app data, or, when that is missing or has no link, from a fetch whose
 * answer draws the code when it arrives. The copy button uses the same user info that initView
 * read.
 */
package com.app.huataolife.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.app.huataolife.view.TopBarView;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.util.AppHelper;
import lib.app.core.util.BitmapHelper;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.net.ApiCallback;

/**
 * The user's invite card: avatar, nickname, invite code and the QR code of the register link
 * (from the app data, fetched when not loaded yet). The copy button puts the code on the
 * clipboard.
 */
public class InviteCodeCardActivity extends BaseActivity {
    /**
     * Passed to BitmapHelper.createQrCode as the size of the code bitmap.
     */
    private static final int QR_SIZE = 500;

    private ImageView ivQrCode;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_invite_code_card;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle(getString(R.string.home_invite_card));
        ivQrCode = findViewById(R.id.iv_qr_code);
        final UserInfo userInfo = UserManager2.getUserInfo(this);
        // With no stored user, the name, code and avatar keep what the layout shows, and the copy
        // button does nothing.
        if (userInfo != null) {
            ((TextView) findViewById(R.id.tv_user_name)).setText(userInfo.getNickname());
            ((TextView) findViewById(R.id.invitation_code)).setText(userInfo.getInviteCode());
            ImageLoader.loadHeadImage(this, findViewById(R.id.userIcon), userInfo.getHeadImage());
        }
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            // An empty code is not copied, so the toast shows only when a code was put on the
            // clipboard.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getInviteCode())) {
                AppHelper.copyToClipboard(this, userInfo.getInviteCode());
                KeyboardUtils.showToast(this, "已复制到粘贴版");
            }
        });

        AppDataResponse appData = UserManager.getAppData();
        if (appData != null && !TextUtils.isEmpty(appData.registerUrl)) {
            showQrCode(appData.registerUrl);
        } else {
            // The fetch may answer after the screen has closed; the isFinishing check keeps the
            // callback from drawing into a closing activity.
            UserManager.fetchAppData(new ApiCallback.ResultCallback<AppDataResponse>() {
                @Override
                public void onResult(AppDataResponse data) {
                    if (data != null && !TextUtils.isEmpty(data.registerUrl) && !isFinishing()) {
                        showQrCode(data.registerUrl);
                    }
                }
            });
        }
    }

    private void showQrCode(String registerUrl) {
        ivQrCode.setImageBitmap(BitmapHelper.createQrCode(registerUrl, QR_SIZE));
    }
}
