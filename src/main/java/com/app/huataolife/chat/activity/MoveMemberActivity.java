/*
 * Shows a group's members, without the current user, so the user can tick several and remove them
 * from the group. initView builds the list and starts one member request. onMembersLoaded stores
 * the result in members, which both the adapter and the search filter read. onItemClick, called by
 * the adapter, keeps selectedMembers and the confirm label in step. Confirm asks for approval in a
 * dialog, then sends the ids of the ticked members in one removal request; a successful removal
 * posts GroupCreateEvent and closes the screen.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.adapter.MoveFriendAdapter;
import com.app.huataolife.event.GroupCreateEvent;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.app.huataolife.pojo.ht.request.chat.GroupAddRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupRequest;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.im.WaveSideBar;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.net.ApiCallback;
import app.ui.DialogHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MoveMemberActivity extends BaseActivity implements MoveFriendAdapter.MoveMemberItemListener {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.rv_my_friend)
    public RecyclerView rvMyFriend;
    @BindView(R.id.side_bar)
    public WaveSideBar sideBar;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.rl_list)
    public FrameLayout rlList;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    @BindView(R.id.et_search)
    public ClearEditText etSearch;

    /**
     * Read from the "targetId" extra; removeMembers parses it as a long, so it must hold a decimal
     * number.
     */
    private String groupId;

    /**
     * Members are fetched in a single request for one page of up to 500 entries; no further pages
     * are requested.
     */
    public int pageNum = 1;
    public int pageSize = 500;


    private MoveFriendAdapter adapter;
    /**
     * Replaced by onMembersLoaded with whatever list the loader returns, possibly null, which the
     * search filter checks for.
     */
    private List<GroupMemberInfo> members = new ArrayList<>();
    private boolean selectable = true;
    /**
     * Members currently ticked; unticking removes every entry that shares the member's htUserId.
     */
    private ArrayList<GroupMemberInfo> selectedMembers = new ArrayList<>();
    /**
     * Reused buffer for search results, cleared on each non-empty query.
     */
    private ArrayList<GroupMemberInfo> filteredMembers = new ArrayList<>();
    /**
     * Rebuilt from selectedMembers on each removal attempt.
     */
    private ArrayList<String> selectedUserIds = new ArrayList<>();

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_move_contact;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("targetId");

        adapter = new MoveFriendAdapter(this, selectable);
        // Change animations are turned off and the animator is then removed altogether, so ticking
        // a row redraws it without animation.
        rvMyFriend.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvMyFriend.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMyFriend.setItemAnimator(null);

        // onItemClick drives the selection, so the listener is attached before the list is shown.
        adapter.setListener(this);
        rvMyFriend.setAdapter(adapter);
        // 加载群成员列表
        loadMembers();

        initListener();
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
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the result from members; an empty query restores the full
                // list.
                String searchText = s.toString();
                if (!TextUtils.isEmpty(searchText)) {
                    filteredMembers.clear();
                    if (members != null && members.size() > 0) {
                        for (int i = 0; i < members.size(); i++) {
                            // Members with an empty nickname never match a search.
                            if (!TextUtils.isEmpty(members.get(i).getNickname())) {
                                String name = members.get(i).getNickname();
                                // A single Latin letter matches case-insensitively, while longer
                                // text or a single non-letter must match case exactly: "a" finds
                                // "Alice", but "Al" does not find "alice".
                                if (searchText.length() == 1 && searchText.matches(".*[a-zA-Z].*")) {
                                    if (name.toLowerCase().contains(searchText.toLowerCase())) {
                                        filteredMembers.add(members.get(i));
                                    }
                                } else {
                                    if (name.contains(searchText)) {
                                        filteredMembers.add(members.get(i));
                                    }
                                }
                            }
                        }
                    }
                    // With no match the list is hidden and the empty view shown, while the adapter
                    // keeps its previous rows.
                    if (filteredMembers != null && filteredMembers.size() > 0) {
                        adapter.setMembers(filteredMembers);
                        rlList.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                    } else {
                        rlList.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.setMembers(members);
                    rlList.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // 确定
                if (selectedMembers.size() > 0) {
                    showConfirmDialog();
                }
                break;
            default:
                break;
        }
    }


    private void showConfirmDialog() {
        new DialogHelper().showAlertWithButton(this, "确认移除成员吗？",
                "确认", new DialogHelper.IntCallback() {
                    @Override
                    public void onResult(int level) {
                        // Only callback level 1 starts the removal; any other level leaves the
                        // selection as it is.
                        if (level == 1) {
                            removeMembers();
                        }
                    }
                });
    }

    private void removeMembers() {
        // Cleared first, so a retry after a failure does not send duplicate ids.
        selectedUserIds.clear();
        for (GroupMemberInfo info : selectedMembers) {
            selectedUserIds.add(String.valueOf(info.getHtUserId()));
        }
        GroupAddRequest request = new GroupAddRequest();
        request.groupId = Long.parseLong(groupId);
        request.userIdList = selectedUserIds;
        ApiClient.getInstance().getApi().removeGroupMembers(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // Failure is only logged; the selection stays, and confirm can be pressed
                        // again.
                        LogUtils.e(MoveMemberActivity.this.TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // If the activity is already finishing, neither the event nor finish runs.
                        if (!isFinishing()) {
                            EventBus.getDefault().post(new GroupCreateEvent());
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(GroupMemberInfo member, int index) {
        // Reads the isSelect flag already on the member: true appends it, false removes all
        // matching entries, stepping i back after each removal so the next element is not skipped.
        if (member.isSelect) {
            selectedMembers.add(member);
        } else {
            for (int i = 0; i < selectedMembers.size(); i++) {
                if (selectedMembers.get(i).getHtUserId().equals(member.getHtUserId())) {
                    selectedMembers.remove(i);
                    i--;
                }
            }
        }
        // The label shows the count, so two ticked members give "完成(2)" with the active
        // background; an empty selection restores plain "完成" and the other background.
        if (selectedMembers.size() > 0) {
            tvConfirm.setText("完成(" + selectedMembers.size() + ")");
            tvConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_main_color_round_4dp_bg));
        } else {
            tvConfirm.setText("完成");
            tvConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_ffcc99_round_4dp));
        }
    }

    @SuppressLint("AutoDispose")
    public void loadMembers() {
        GroupRequest request = new GroupRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.setChatGroupId(groupId);
        UserManager.getGroupMembers(request, groupId, new ApiCallback.ResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onResult(List<GroupMemberInfo> data) {
                onMembersLoaded(data);
            }
        });
    }

    /**
     * Keeps the loaded list as members and removes the current user from it in place, matching
     * htUserId against the stored user id. With ids 7, 9 and 12 and current user 9, the adapter
     * gets 7 and 12. A null or empty list leaves the adapter unchanged.
     */
    public void onMembersLoaded(List<GroupMemberInfo> members) {
        this.members = members;
        UserInfo userInfo = UserManager2.getUserInfo(this);
        if (this.members != null && this.members.size() > 0) {
            for (int i = 0; i < this.members.size(); i++) {
                if (Objects.equals(this.members.get(i).getHtUserId(), userInfo.getId())) {
                    this.members.remove(i);
                    i--;
                }
            }
            adapter.setMembers(this.members);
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

}
