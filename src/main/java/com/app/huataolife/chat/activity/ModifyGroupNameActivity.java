/*
 * Lets the user rename a group or change their own nickname in it. The "type" extra picks the
 * mode: 1 for the group name, 2 for the nickname. start packs that mode with the group id and the
 * current text, and initView reads them to set the title, the description and the prefilled field.
 * The confirm button runs submit, which checks the text and calls one of two API requests. On
 * success each request refreshes the RongYunManager cache, posts an EventBus event and closes the
 * screen; on failure it only logs and the screen stays open.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.GroupInfo;
import com.app.huataolife.pojo.ht.request.chat.GroupNameRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupUserRequest;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import app.calvirel.chat.rongyun.RongYunManager;
import app.core.main.event.GroupNicknameEvent;
import app.core.main.event.GroupUpdateEvent;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.rong.imlib.model.Group;

import org.greenrobot.eventbus.EventBus;

public class ModifyGroupNameActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.et_name)
    public ClearEditText etName;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.status_bar)
    public View statusBar;
    // 修改群名称 type=1
    // 修改群内昵称type=2
    private int type;
    /**
     * Group id, sent as the request id and used as the key in the RongYunManager cache.
     */
    private String targetId;
    /**
     * Text prefilled into the input; null leaves the field as the layout defines it.
     */
    private String nickName;

    /**
     * The keys written here must match the ones initView reads; type selects the mode, so callers
     * pass 1 or 2.
     */
    public static void start(Activity activity, int type, String targetId, String nickName) {
        Intent intent = new Intent(activity, ModifyGroupNameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("targetId", targetId);
        bundle.putString("nickName", nickName);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_modity_group;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // A missing "type" extra yields 0, which matches neither branch below: the title keeps its
        // layout text and submit sends nothing.
        type = getIntent().getIntExtra("type", 0);
        targetId = getIntent().getStringExtra("targetId");
        nickName = getIntent().getStringExtra("nickName");

        if (type == 1) {
            txtTitle.setText("修改群组名称");
            tvDesc.setText("修改群名称后，将在群内通知其他成员。");
        } else if (type == 2) {
            txtTitle.setText("我的群里的昵称");
            tvDesc.setText("昵称修改后，只会在此群内显示，群内成员都可以看见");
        }

        if (nickName != null) {
            etName.setText(nickName);
        }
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
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Returns without action when ClickUtils.isFastClick flags this click for the same view
        // id; the attached listener already debounces as well.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // 确定
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Empty text shows a prompt for the current mode and sends nothing; whitespace-only text
        // is not empty to TextUtils.isEmpty and is sent as typed.
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            if (type == 1) {
                showToast("请输入群组名称");
            } else if (type == 2) {
                showToast("请输入昵称");
            }
            return;
        }
        if (type == 1) {
            // 修改群名称
            updateGroupName(name);
        } else if (type == 2) {
            // 修改群内昵称
            updateNickname(name);
        }

    }

    /**
     * Sends the new name with targetId as the group id; AutoDispose ends the subscription with the
     * activity lifecycle, so callbacks stop once the screen is gone.
     */
    private void updateGroupName(String name) {
        GroupNameRequest request = new GroupNameRequest();
        request.setName(name);
        request.setId(targetId);

        ApiClient.getInstance().getApi().modifyGroupName(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<GroupInfo>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // Failures are only logged, and the screen stays open so the user can try
                        // again.
                        LogUtils.e(ModifyGroupNameActivity.this.TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(GroupInfo data) {
                        // A null body skips the cache update, toast and event, but the activity
                        // still finishes below.
                        if (data != null) {
                            // Only a group already in the RongYunManager cache is refreshed, and
                            // its existing portrait URI is re-cached with the returned name so the
                            // avatar is kept.
                            Group group = RongYunManager.getInstance().getCachedGroup(targetId);
                            if (group != null) {
                                Uri uri = group.getPortraitUri();
                                RongYunManager.getInstance().cacheGroupInfo(targetId, data.getName(), uri);
                            }
                            ToastUtils.showToastShort(ModifyGroupNameActivity.this, "修改群名称成功");
                            // Subscribers receive the server's GroupInfo, not the typed text.
                            EventBus.getDefault().post(new GroupUpdateEvent(data));
                        }
                        finish();
                    }
                });
    }

    /**
     * The name captured here is reused in onSuccess, because the response body is ignored.
     */
    private void updateNickname(String name) {
        GroupUserRequest request = new GroupUserRequest();
        request.setNickname(name);
        request.setChatGroupId(targetId);
        ApiClient.getInstance().getApi().modifyGroupNickname(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(ModifyGroupNameActivity.this.TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The current user's id keys the cached member entry; without stored user
                        // info the cache, toast and event are skipped, but the activity still
                        // closes.
                        UserInfo userInfo = UserManager2.getUserInfo(ModifyGroupNameActivity.this);
                        if (userInfo != null) {
                            RongYunManager.getInstance().cacheGroupUserInfo(targetId, String.valueOf(userInfo.getId()), name);
                            ToastUtils.showToastShort(ModifyGroupNameActivity.this, "修改群昵称成功");
                            EventBus.getDefault().post(new GroupNicknameEvent(name));
                        }
                        finish();
                    }
                });
    }
}
