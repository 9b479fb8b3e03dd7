/*
 * Lets the user write a greeting and send a contact request to the person passed in as a UserInfo
 * extra. initData reads that extra and fills the text field with a greeting built from the
 * signed-in user's nickname. The send button hides the keyboard and calls sendMessage, which posts
 * the trimmed text and the target's phone number. On success it shows a toast, posts an
 * AddContactEvent, and finishes; AddContactActivity, which opens this screen, finishes on that
 * event too.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.AddContactEvent;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.chat.AddContactRequest;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.TopBarView;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.KeyboardUtils;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class AddContactMsgActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;

    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    
    @BindView(R.id.et_content)
    public ClearEditText etContent;

    /**
     * The person the request is for; only their phone number goes into the request.
     */
    private UserInfo userInfo;

    /**
     * Taps close together are filtered only by ClickUtils and the binding's debouncing listener;
     * unlike AddContactActivity, this method keeps no in-flight flag.
     */
    @SuppressLint("AutoDispose")
    private void sendMessage() {
        // The text is trimmed, so a message made only of spaces is sent as an empty string.
        String msg = etContent.getText().toString().trim();
        AddContactRequest request = new AddContactRequest();
        request.setMessage(msg);
        // Without a UserInfo extra, no phone is set on the request.
        if (userInfo != null) {
            request.setPhone(userInfo.getPhone());
        }
        ApiClient.getInstance().getApiService().addContact(request).compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A reply that arrives after the screen started closing is ignored.
                        if (isFinishing()) {
                            return;
                        }
                        showToast("发送成功");
                        // AddContactActivity finishes when it receives this event, so both screens
                        // close together.
                        EventBus.getDefault().post(new AddContactEvent());
                        finish();
                    }
                });
    }

    public static void startWithUserInfo(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, AddContactMsgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_contact_msg;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.ht_chat_add_contact));
        // This is null if the screen was opened without the extra; sendMessage then leaves out the
        // phone.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");

        UserInfo selfInfo = UserManager2.getUserInfo(this);
        if (selfInfo != null) {
            etContent.setText("我是" + selfInfo.getNickname());
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_send})
    public void onViewClicked(View view) {
        // Repeated taps on the same view in quick succession are dropped.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_send:
                // The keyboard is hidden before the request starts; the text has not yet been read
                // at this point.
                KeyboardUtils.hideSoftInput(this);
                sendMessage();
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
}
