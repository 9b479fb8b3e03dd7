/*
 * Lets the user pick one member of a group chat by nickname. initData reads the group id and a
 * type from the intent, sets up the list, requests the members and then attaches the search
 * watcher. When the members arrive, onMembersLoaded keeps them in groupMembers after taking out
 * the signed-in user and shows them all. Each text change rebuilds filteredMembers from
 * groupMembers and switches between the list and the empty view. Tapping a member posts a
 * GroupMemberSelectEvent carrying that member and the type, then closes the screen.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.adapter.SearchMemberAdapter;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.app.huataolife.pojo.ht.request.chat.GroupRequest;
import com.app.huataolife.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import com.app.core.event.GroupMemberSelectEvent;
import lib.app.core.util.net.ApiCallback;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索群成员
 */
public class SearchMemberActivity extends BaseActivity implements SearchMemberAdapter.OnMemberClickListener {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.rv_my_friend)
    public RecyclerView rvMyFriend;
    @BindView(R.id.rl_list)
    public LinearLayout rlList;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    @BindView(R.id.et_search)
    public ClearEditText etSearch;
    private SearchMemberAdapter memberAdapter;
    private int memberType;
    private String groupId;
    public int pageNum = 1;
    public int pageSize = 500;
    /**
     * Full member list from the last load. It starts empty, so searching before the load finishes
     * shows the empty view.
     */
    private List<GroupMemberInfo> groupMembers = new ArrayList<>();
    /**
     * Reused for every search: it is cleared, refilled, then handed to the adapter.
     */
    private ArrayList<GroupMemberInfo> filteredMembers = new ArrayList<>();


    /**
     * Extras written here are read back in initData under the same keys; FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start the screen.
     */
    public static void start(Context context, String targetId, int type) {
        Intent intent = new Intent(context, SearchMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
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

                String text = editable.toString();

                if (!TextUtils.isEmpty(text)) {
                    filteredMembers.clear();
                    if (groupMembers != null && groupMembers.size() > 0) {
                        // 遍历群成员列表，找到匹配的成员
                        for (int i = 0; i < groupMembers.size(); i++) {
                            // Members without a nickname never match any search.
                            if (TextUtils.isEmpty(groupMembers.get(i).getNickname())) {
                                continue;
                            }
                            String nickname = groupMembers.get(i).getNickname();
                            // True only for a one-character ASCII letter. So "a" matches "Alice"
                            // and "ANNA", while "Al" matches "Alice" but "al" does not, and a
                            // single digit is compared as is.
                            if (text.length() == 1 && text.matches(".*[a-zA-Z].*")) {
                                // 处理单个字母的情况，不区分大小写
                                if (nickname.toLowerCase().contains(text.toLowerCase())) {
                                    filteredMembers.add(groupMembers.get(i));
                                }
                            } else {
                                // 处理其他情况，区分大小写
                                if (nickname.contains(text)) {
                                    filteredMembers.add(groupMembers.get(i));
                                }
                            }
                        }
                    }

                    if (filteredMembers != null && filteredMembers.size() > 0) {
                        memberAdapter.setMembers(filteredMembers);
                        rlList.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                    } else {
                        rlList.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Clearing the search shows the full loaded list again, even if it is empty.
                    memberAdapter.setMembers(groupMembers);
                    rlList.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing type defaults to 1; the value is only passed on in the selection event.
        memberType = getIntent().getIntExtra("type", 1);
        groupId = getIntent().getStringExtra("targetId");
        memberAdapter = new SearchMemberAdapter(this);
        rvMyFriend.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvMyFriend.getItemAnimator()).setSupportsChangeAnimations(false);
        // The animator is then removed altogether, so list refreshes while typing happen without
        // animation.
        rvMyFriend.setItemAnimator(null);
        memberAdapter.setListener(this);
        rvMyFriend.setAdapter(memberAdapter);

        // The load starts before the watcher is attached; its result is handled in
        // onMembersLoaded, not here.
        loadMembers();

        initListener();

    }

    @Override
    public void onMemberClick(GroupMemberInfo member, int feature) {
        // memberType is the type extra from the intent, passed through unchanged with the chosen
        // member.
        EventBus.getDefault().post(new GroupMemberSelectEvent(member, memberType));
        finish();
    }

    @SuppressLint("AutoDispose")
    public void loadMembers() {
        GroupRequest groupRequest = new GroupRequest();
        // Asks only for page 1 with up to 500 members; no further pages are requested in this
        // class.
        groupRequest.pageNum = pageNum;
        groupRequest.pageSize = pageSize;
        groupRequest.setChatGroupId(groupId);
        UserManager.getGroupMembers(groupRequest, groupId, new ApiCallback.ResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onResult(List<GroupMemberInfo> members) {
                onMembersLoaded(members);
            }
        });
    }

    public void onMembersLoaded(List<GroupMemberInfo> members) {
        // The received list replaces groupMembers and is edited in place below.
        groupMembers = members;

        UserInfo userInfo = UserManager2.getUserInfo(this);

        if (groupMembers != null && groupMembers.size() > 0) {
            for (int i = 0; i < groupMembers.size(); i++) {
                // Compares the member's htUserId with the signed-in user's id through
                // Objects.equals and removes that entry before display.
                if (Objects.equals(groupMembers.get(i).getHtUserId(), userInfo.getId())) {
                    groupMembers.remove(i);
                }
            }
            //群成员
            memberAdapter.setMembers(groupMembers);
        }

    }



    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_search_group_member;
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

    @OnClick({com.wxcjym.R.id.iv_back})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        final int id = view.getId();
        if (ClickUtils.isFastClick(id)) {
            return;
        }
        if (id == com.wxcjym.R.id.iv_back) {
            finish();
        }
    }
}
