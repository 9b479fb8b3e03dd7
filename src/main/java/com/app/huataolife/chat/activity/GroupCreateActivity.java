/*
 * Creates a group chat from a list of friends already chosen on another screen. initData takes
 * that list from the intent, puts the current user at index 0, and shows the member count. It also
 * fills two side lists: the ids of every member except the current user, and the head images of
 * the first four entries. Pressing create sends the typed name and those ids. On success it builds
 * a group avatar, opens the group conversation titled with the name, posts a GroupCreateEvent and
 * finishes.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.adapter.GroupCreateAdapter;
import com.app.huataolife.event.GroupCreateEvent;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.GroupCreateInfo;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.app.huataolife.pojo.ht.request.chat.GroupCreateRequest;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.XGridLayoutManager;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.ImageUtils;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.ConversationIdentifier;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GroupCreateActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;

    @BindView(R.id.rv_my_friend)
    public RecyclerView rvMyFriend;

    @BindView(R.id.tv_num)
    public TextView tvNum;

    @BindView(R.id.et_name)
    public ClearEditText etName;

    private GroupCreateAdapter adapter;
    /**
     * initData replaces this with the list from the intent, then adds the current user at index 0;
     * the grid shows this list.
     */
    private ArrayList<FriendsBean> friendsList = new ArrayList<>();

    /**
     * The member ids sent to the server; they leave out the current user at index 0.
     */
    private ArrayList<String> memberIds = new ArrayList<>();
    /**
     * Head images used to build the group avatar; there are never more than four.
     */
    private ArrayList<GroupMemberInfo> memberInfos = new ArrayList<>();
    
    /**
     * Read from the text field in createGroup and kept so that onSuccess can fill in a default
     * name.
     */
    private String groupName;

    private void refreshAdapter() {
        adapter.setFriends(friendsList);
    }

    /**
     * The "selectList" extra holds only the other members; initData adds the current user.
     */
    public static void startWithFriends(Activity context, ArrayList<FriendsBean> selectList) {
        Intent intent = new Intent(context, GroupCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectList", selectList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void createGroup() {
        // The trimmed name may be empty and is sent as it is; the default name is applied only to
        // the avatar and the title after success.
        groupName = etName.getText().toString().trim();
        
        GroupCreateRequest request = new GroupCreateRequest();
        request.groupName = groupName;
        request.userIdList = memberIds;
        // AutoDispose disposes the subscription along with the activity's lifecycle, so the
        // callbacks do not run after the screen has gone away.
        ApiClient.getInstance().getApiService().createGroup(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<GroupCreateInfo>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(GroupCreateInfo result) {
                        // A null result is handled like a closing screen: nothing happens and the
                        // user stays here.
                        if (isFinishing() || result == null) {
                            return;
                        }
                        showToast("正在创建群组...");
                        if (TextUtils.isEmpty(groupName)) {
                            // The default means "group chat" and is used only when the name field
                            // was empty.
                            groupName = "群聊";
                        }
                        // The avatar is keyed by the server's group id and built from the up to
                        // four images in memberInfos.
                        ImageUtils.createGroupAvatar(GroupCreateActivity.this, String.valueOf(result.getChatGroupId()),
                                groupName, memberInfos);

                        Bundle bundle = new Bundle();
                        bundle.putString("title", groupName);
                        // The title passed in the bundle is the typed name or the default.
                        RouteUtils.routeToConversationActivity(GroupCreateActivity.this,
                                ConversationIdentifier.obtainGroup(String.valueOf(result.getChatGroupId())), bundle);
                        EventBus.getDefault().post(new GroupCreateEvent());
                        finish();
                    }
                });
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group_create;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //传入的是除了我外所有群成员
        friendsList = (ArrayList<FriendsBean>) getIntent().getSerializableExtra("selectList");

        // This must run before refreshAdapter, because it creates the adapter.
        initListener();

        // Clearing before filling avoids duplicate images if initData runs again.
        memberInfos.clear();
        
        // With an empty list nothing below runs: no count is shown, no ids are collected, and
        // create then sends an empty id list.
        if (friendsList.size() > 0) {
            // The current user becomes entry 0, so they come first in the grid and in the avatar
            // images; their id is stored the way friends' ids are, but the loop skips it.
            UserInfo userInfo = UserManager2.getUserInfo(this);
            FriendsBean myFriendsInfo = new FriendsBean();
            myFriendsInfo.setNickname(userInfo.getNickname());
            myFriendsInfo.setHeadImage(userInfo.getHeadImage());
            myFriendsInfo.setContactsHtUserId("" + userInfo.getId());
            friendsList.add(0, myFriendsInfo);

            // The count includes the current user: 3 chosen friends show as "4名成员" ("4 members").
            tvNum.setText(friendsList.size() + "名成员");

            // Example: with 6 chosen friends the list has 7 entries; memberIds gets entries 1 to 6
            // (6 ids), and memberInfos gets entries 0 to 3 (the user and the first three friends).
            for (int i = 0; i < friendsList.size(); i++) {
                FriendsBean friendsBean = friendsList.get(i);
                if (i != 0) {
                    memberIds.add(friendsBean.getContactsHtUserId());
                }
                if (i < 4) {
                    GroupMemberInfo memberInfo = new GroupMemberInfo();
                    memberInfo.setHeadImage(friendsBean.getHeadImage());
                    memberInfos.add(memberInfo);
                }
            }
            refreshAdapter();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_create})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            case R.id.tv_create:
                createGroup();
                break;
        }
    }

    private void initListener() {
        // The grid has five members per row.
        XGridLayoutManager manager = new XGridLayoutManager(this, 5);
        rvMyFriend.setLayoutManager(manager);
        adapter = new GroupCreateAdapter(this);
        rvMyFriend.setAdapter(adapter);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // titleBar(statusBar) sizes the status_bar view to the system status bar height, so the
        // content below it is not covered.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
