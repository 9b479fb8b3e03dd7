/*
 * Lets the user set a remark name for one friend. launch passes the friend's ID and current
 * nickname, initView prefills the field with the nickname, and confirm sends the typed text to the
 * server. On success the cached Rong IM user info for that ID is replaced by a copy that carries
 * the alias, an AliasChangeEvent is posted, and the page closes. On failure the error is logged
 * and the page stays open.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.request.chat.AliasRequest;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import app.calvirel.chat.rongyun.RongYunManager;
import app.core.base.event.AliasChangeEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改别名页面
 */
public class ModifyAliasNameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    public ClearEditText etName;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    /**
     * Friend ID from the targetId extra; it is used as the numeric ID in the request and as the
     * key into the chat user cache.
     */
    private String targetUserId;
    private String nickName;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_modity_alias;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // targetUserId must parse as a long when saving; otherwise saveAlias throws
        // NumberFormatException.
        targetUserId = getIntent().getStringExtra("targetId");
        nickName = getIntent().getStringExtra("nickName");
        // Prefills the current nickname so the user edits it rather than starting from empty.
        if (nickName != null) {
            etName.setText(nickName);
        }
    }

    private void saveAlias(String alias) {
        AliasRequest rec = new AliasRequest();
        rec.setRemarks(alias);
        // The user ID is sent as a number, so a non-numeric targetId fails before any request is
        // made.
        rec.setHtUserId(Long.parseLong(targetUserId));
        ApiClient.getInstance().getApiService().setFriendRemarks(rec).compose(RxSchedulers.applySchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // On failure the error is only logged, and the page stays open with the
                        // typed alias.
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        // 更新用户信息缓存
                        UserInfo userInfo = RongYunManager.getInstance().getCachedUserInfo(targetUserId);
                        // If the friend is not in the chat cache, nothing is refreshed and no
                        // event is posted, yet the page still closes below.
                        if (userInfo != null) {
                            // The new UserInfo copies only the cached name and portrait and adds
                            // the alias before it replaces the cached entry.
                            UserInfo aliasUserInfo = new UserInfo(targetUserId, userInfo.getName(), userInfo.getPortraitUri());
                            aliasUserInfo.setAlias(alias);
                            RongUserInfoManager.getInstance().refreshUserInfoCache(aliasUserInfo);
                            EventBus.getDefault().post(new AliasChangeEvent(alias, targetUserId));
                        }
                        finish();
                    }
                });

    }

    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_confirm})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Empty text is checked in submitAlias before any request is made.
                submitAlias();
                break;
            default:
                break;
        }
    }

    private void submitAlias() {
        String alias=etName.getText().toString();
        // Only an empty field is rejected; the text is not trimmed, so spaces alone are sent as
        // the alias.
        if (TextUtils.isEmpty(alias)) {
            showToast("请设置备注");
            return;
        } else {
            saveAlias(alias);
        }
    }

    /**
     * 跳转到修改别名
     *
     * @param context 上下文
     * @param targetId 好友ID
     * @param nickName 昵称
     */
    public static void launch(Activity context, String targetId, String nickName) {
        Intent intent = new Intent(context, ModifyAliasNameActivity.class);
        Bundle bundle = new Bundle();
        // Both extras go into one Bundle under the keys initView reads back; a null nickName only
        // leaves the field empty.
        bundle.putString("targetId", targetId);
        bundle.putString("nickName", nickName);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reapplied on each resume: dark status-bar icons, with the title bar padded under
        // statusBar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
    }
}
