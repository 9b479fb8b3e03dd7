/*
 * Shows a group's members as a five-column avatar grid. initData reads the group id and an owner
 * flag from the launching intent, builds the adapter with them, then requests members through
 * UserManager. The callback caches each member's group nickname in RongYunManager and, for an
 * owner, appends two action entries before handing the list to the adapter. A posted
 * GroupCreateEvent closes the screen.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.adapter.GroupAvatarListAdapter;
import com.app.huataolife.event.GroupCreateEvent;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.app.huataolife.pojo.ht.request.chat.GroupRequest;
import com.app.huataolife.view.XGridLayoutManager;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import app.calvirel.chat.rongyun.RongYunManager;
import lib.app.core.util.net.ApiCallback;
import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class GroupMemberActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.rv_my_friend)
    public RecyclerView rvMyFriend;
    private GroupAvatarListAdapter memberAdapter;
    /**
     * Only page 1 with a size of 500 is ever requested; nothing here asks for later pages.
     */
    public int pageNum = 1;
    public int pageSize = 500;
    private String chatGroupId;
    private List<GroupMemberInfo> members = new ArrayList<>();
    private List<GroupMemberInfo> pendingMembers = new ArrayList<>();
    /**
     * The initial true is overwritten in initData, where a missing intent extra yields false.
     */
    private boolean isGroupOwner = true;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group_member;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        chatGroupId = getIntent().getStringExtra("targetId");
        // Both extras are read before initListener because the adapter takes them in its
        // constructor.
        isGroupOwner = getIntent().getBooleanExtra("isGroupOwner", false);
        initListener();
        // initListener must run first, because applyMembers writes to memberAdapter, which would
        // otherwise be null.
        loadMembers();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    private void initListener() {
        XGridLayoutManager gridLayoutManager = new XGridLayoutManager(this, 5);
        rvMyFriend.setLayoutManager(gridLayoutManager);
        memberAdapter = new GroupAvatarListAdapter(this, isGroupOwner, chatGroupId);
        rvMyFriend.setAdapter(memberAdapter);
    }


    @SuppressLint("AutoDispose")
    public void loadMembers() {
        GroupRequest request = new GroupRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.setChatGroupId(chatGroupId);
        UserManager.requestGroupMembers(request, chatGroupId, new ApiCallback.ResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onResult(List<GroupMemberInfo> result) {
                applyMembers(result);
            }
        });
    }

    /**
     * Replaces the member list wholesale with the server result; a null or empty result skips
     * caching and the extra entries but is still passed to the adapter.
     */
    private void applyMembers(List<GroupMemberInfo> result) {
        this.members = result;
        if (members != null && members.size() > 0) {
            // 群成员昵称缓存
            for (GroupMemberInfo item : members) {
                // String concatenation turns the numeric htUserId into the string key, e.g. 1024
                // becomes "1024".
                RongYunManager.getInstance().cacheGroupUserInfo(chatGroupId, item.getHtUserId() + "", item.getChatGroupUserNickname());
            }
            // For an owner, entries with ids -1 and -2 are appended to the list the callback
            // returned, after the real members, so they sit at the end of the grid; they appear
            // only when at least one real member came back.
            if (isGroupOwner) {
                GroupMemberInfo member = new GroupMemberInfo();
                member.setNickname("邀请");
                member.setHtUserId(-1L);
                members.add(member);

                GroupMemberInfo member1 = new GroupMemberInfo();
                member1.setNickname("请出");
                member1.setHtUserId(-2L);
                members.add(member1);
            }
        }
        memberAdapter.setMembers(members);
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
        // Dark status bar icons, with statusBar padded as the title bar, reapplied on each resume.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
    }

    @OnClick(R.id.iv_back)
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int id = view.getId();
        // isFastClick is checked before the id test, so a rejected click does nothing.
        if (ClickUtils.isFastClick(id)) return;
        if (id == com.wxcjym.R.id.iv_back) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupCreateEvent groupCreateEvent) {
        if (groupCreateEvent != null) {
            finish();
        }
    }


}
