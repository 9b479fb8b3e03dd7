/*
 * Searches for another user by phone number. As the user types, the text is echoed into a tappable
 * row, and tapping that row runs searchByPhone, which checks the input and then asks the server
 * for the matching account. A friend result opens the chat user-info screen and any other found
 * user opens the add-contact screen. A failure or a not-found result swaps the row for the empty
 * message. The searchText field is written by both the text watcher and searchByPhone, and the
 * screen closes itself when an AddContactEvent arrives.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.AddContactEvent;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.user.PhoneRequest;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.PhoneUtils;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索好友
 */
public class SearchContactActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.et_search)
    public ClearEditText etSearch;
    @BindView(R.id.empty_msg)
    public TextView emptyMsg;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    /**
     * Last text seen by the watcher or the search; searchByPhone overwrites it with the trimmed
     * value before checking it.
     */
    private String searchText = "";
    @SuppressLint("AutoDispose")
    private void searchByPhone() {
        // Re-reads the field and trims it, so input with leading or trailing spaces is checked
        // without them even though the row shows the untrimmed text.
        searchText = etSearch.getText().toString().trim();
        // Checks run in this order: empty, not a phone number, then the user's own number. Each
        // one shows a toast and stops before any request is sent.
        if(TextUtils.isEmpty(searchText)) {
            showToast(getString(R.string.phone_print));
            return;
        }
        if(!PhoneUtils.isPhoneNumber(searchText)) {
            showToastRes(R.string.error_phone_num);
            return;
        }

        UserInfo userInfo = UserManager2.getUserInfo(this);
        // With no stored user info the self-check is skipped and the request still goes ahead.
        if (userInfo != null && userInfo.getPhone().equals(searchText)) {
            showToast("不能添加自己为好友");
            return;
        }
        PhoneRequest request = new PhoneRequest();
        request.setPhone(searchText);
        ApiClient.getInstance().getApiService().searchUserByPhone(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<UserInfo>(false) {
                    @Override
                    public void onFailure(String message, String code) {
                        // Skipped once the activity is finishing, so a late response doesn't
                        // change the views of a closing screen.
                        if(!isFinishing()) {
                            llContent.setVisibility(View.GONE);
                            emptyMsg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if(!isFinishing()) {
                            // A null user or an id of zero or less counts as not found and shows
                            // the same empty message as a failed request.
                            if (userInfo != null && userInfo.getId() > 0){
                                if (userInfo.getFriendStatus() == 1) { //是好友
                                    Intent intent = new Intent(SearchContactActivity.this, HtChatUserInfoActivity.class);
                                    intent.putExtra("targetId", String.valueOf(userInfo.getId()));
                                    intent.putExtra("chatType", 1);
                                    startActivity(intent);
                                } else {
                                    AddContactActivity.startWithUserInfo(SearchContactActivity.this, userInfo);
                                }
                            }else {
                                llContent.setVisibility(View.GONE);
                                emptyMsg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initListener();
    }

    /**
     * Runs on the main thread; any non-null AddContactEvent finishes this screen, whatever the
     * event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddContactEvent event) {
        if(event != null) {
            finish();
        }
    }
    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                 // Only toggles the row; no request is sent until the row is tapped. Non-empty
                 // text shows the row with that text and hides the empty message, while empty text
                 // hides both.
                 searchText = editable.toString();
                 if (!TextUtils.isEmpty(searchText)){
                     llContent.setVisibility(View.VISIBLE);
                     tvContent.setText(searchText);
                     emptyMsg.setVisibility(View.GONE);
                 }else {
                     llContent.setVisibility(View.GONE);
                     tvContent.setText("");
                     emptyMsg.setVisibility(View.GONE);
                 }
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume for Umeng page-duration tracking.
        MobclickAgent.onPause(this);
    }
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_search_contact;
    }
    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Applied again on every resume: dark status-bar icons, with statusBar adjusted to sit
        // under the system status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
    }

    @OnClick({R.id.ll_content, R.id.tv_cancel})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int id = view.getId();
        // Clicks that ClickUtils.isFastClick flags for this view id are dropped, on top of the
        // binding's own debouncing listener.
        if (ClickUtils.isFastClick(id)) {
            return;
        }
        if (id == R.id.ll_content) {
            searchByPhone();
        } else if (id == R.id.tv_cancel) {
            // Hides the soft keyboard before closing so it doesn't stay up over the previous
            // screen.
            KeyboardUtils.hideKeyboard(SearchContactActivity.this);
            finish();
        }
    }

}
