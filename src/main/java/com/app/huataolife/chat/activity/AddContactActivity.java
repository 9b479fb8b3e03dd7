/*
 * Shows one person's contact card and lets the user either start a new contact request or answer a
 * pending one. The launcher that was used decides the mode. startWithUserInfo puts a UserInfo
 * extra; initData then hides the reject button, and the add button opens AddContactMsgActivity.
 * startWithFriendsBean puts a FriendsBean extra; the add and reject buttons then call
 * sendContactRequest with status 0 or 1. After a successful answer it posts an AddContactEvent and
 * finishes, and its @Subscribe handler also finishes it on any AddContactEvent it receives.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.AddContactEvent;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.chat.AffirmContactRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.ImageLoader;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class AddContactActivity extends BaseActivity {
    
    @BindView(R.id.status_bar)
    public View statusBar;

    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    
    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @BindView(R.id.rl_reject)
    public LinearLayout rlReject;

    /**
     * Set only in new-contact mode; onViewClicked uses a non-null value here to choose the message
     * screen over a direct answer.
     */
    private UserInfo userInfo;
    /**
     * Read only when no UserInfo extra was given; it supplies both user ids for the answer
     * request.
     */
    private FriendsBean friendsBean;

    /**
     * Stops a second answer from being sent while one is in flight; it is set before the call and
     * cleared only on failure, because success finishes the screen.
     */
    private boolean requesting = false;

    /**
     * Sends the answer to a pending request: status 0 comes from the add button and 1 from reject.
     * The bean's ids are strings and must hold numbers for Long.parseLong; with no bean, the
     * request goes out without them being set here.
     */
    @SuppressLint("AutoDispose")
    private void sendContactRequest(int status) {
        requesting = true;
        AffirmContactRequest request = new AffirmContactRequest();
        request.status = status;
        if (friendsBean != null) {
            request.inviteUserId = Long.parseLong(friendsBean.getHtUserId());
            request.beInviteUserId = Long.parseLong(friendsBean.getContactsHtUserId());
        }
        // ioToMain runs the call off the main thread and delivers the callbacks on it, so they can
        // show toasts and finish the activity.
        ApiClient.getInstance().getApiService().affirmContact(request)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        showToast(errorMsg);
                        // Clearing the flag lets the user tap again to retry.
                        requesting = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The reply can arrive after the user has already left; returning here
                        // avoids a toast and an event for a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        // Only an accept (status 0) gets the success toast; a reject closes
                        // without one.
                        if (status == 0) {
                            showToast("添加成功");
                        }
                        // Other screens handling AddContactEvent can refresh or close; this
                        // screen's own handler would also finish it, and finish() follows anyway.
                        EventBus.getDefault().post(new AddContactEvent());
                        finish();
                    }
                });
    }

    /**
     * Opens the screen in answer mode; the "friendsInfo" key must match the one initData reads.
     */
    public static void startWithFriendsBean(Context context, FriendsBean friendsInfo) {
        Intent intent = new Intent(context, AddContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendsInfo", friendsInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in new-contact mode; initData checks the "userInfo" key first, so this mode
     * wins if both extras were ever present.
     */
    public static void startWithUserInfo(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, AddContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_contact;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //添加新联系人
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        // If neither extra is present, the views keep their layout defaults and rlReject keeps its
        // layout visibility.
        if (userInfo != null) {
            tvName.setText(userInfo.getNickname());
            ImageLoader.loadImage(this, userIcon, userInfo.getHeadImage());
            tvPhone.setText(userInfo.getPhone());

            // New-contact mode has no request to refuse, so the reject button is hidden.
            rlReject.setVisibility(View.GONE);
        } else {
            //根据好友申请
            friendsBean = (FriendsBean) getIntent().getSerializableExtra("friendsInfo");
            if (friendsBean != null) {
                tvName.setText(friendsBean.getNickname());
                ImageLoader.loadImage(this, userIcon, friendsBean.getHeadImage());
                tvPhone.setText(friendsBean.getPhone());

                rlReject.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.rl_add, R.id.rl_reject})
    public void onViewClicked(View view) {
        // Drops repeated taps on the same view in quick succession, on top of the debouncing
        // listener set by the binding class.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_add:
                // New-contact mode sends nothing from here; the request and its message are sent
                // from AddContactMsgActivity.
                if (userInfo != null) {
                    AddContactMsgActivity.startWithUserInfo(this, userInfo);
                } else {
                    if (!requesting) {
                        sendContactRequest(0);
                    }
                }
                break;
            case R.id.rl_reject:
                if (!requesting) {
                    sendContactRequest(1);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Finishes on any non-null AddContactEvent, whichever screen posted it; for example,
     * AddContactMsgActivity posts one after sending a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddContactEvent addContactEvent) {
        if (addContactEvent != null) {
            finish();
        }
    }
}
