/*
 * Shows the settings screen for one group chat and applies the user's changes to it. initData
 * reads the group id, owner flag and group type from the launch extras, shows or hides the
 * owner-only and exit rows, and fills the name, nickname and two switches from the IM SDK's cache
 * and conversation status. It then asks the server whether the user is still a member before
 * loading members. A member sees the avatar grid and an exit row. A non-member or an empty group
 * turns the exit row into a local delete. Clicks, confirm dialogs and server calls lead to
 * clearing the conversation and closing. EventBus events keep the name and nickname in step with
 * the edit screens.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.adapter.GroupAvatarListAdapter;
import com.app.huataolife.event.ChatEvent;
import com.app.huataolife.event.GroupCreateEvent;
import com.app.huataolife.find.activity.ComplaintActivity;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.GroupInfo;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.app.huataolife.pojo.ht.request.chat.GroupExitRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupIdRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupRequest;
import com.app.huataolife.view.TopBarView;
import com.app.huataolife.view.XGridLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.util.net.ApiCallback;
import app.calvirel.chat.rongyun.RongYunManager;
import app.ui.DialogHelper;
import app.core.main.event.GroupNicknameEvent;
import app.core.main.event.GroupUpdateEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

import io.rong.imkit.IMCenter;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.ChannelClient;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊设置
 */
public class GroupManageActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;

    @BindView(R.id.group_name)
    public LinearLayout rlGroupName;
    @BindView(R.id.tv_group)
    public TextView tvGroup;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.rl_notice)
    public RelativeLayout rlNotice;
    /**
     * Selected state mirrors the group's do-not-disturb status: set from the SDK in initData and
     * flipped on each click.
     */
    @BindView(R.id.mdy_switch)
    public ImageView mdySwitch;
    /**
     * Selected state mirrors whether the conversation is pinned to the top.
     */
    @BindView(R.id.zd_switch)
    public ImageView chatSwitch;
    @BindView(R.id.rv_member)
    public RecyclerView rvMember;
    @BindView(R.id.member_more)
    public TextView memberMore;
    @BindView(R.id.ll_member)
    public LinearLayout llMember;
    @BindView(R.id.quit_group)
    public RelativeLayout quitGroup;
    /**
     * Its text also works as a mode flag. The membership checks set it to the delete label or the
     * exit label, and the quit click compares against the delete label.
     */
    @BindView(R.id.tv_quit)
    public TextView tvQuit;
    @BindView(R.id.disband_group)
    public RelativeLayout disbandGroup;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.line1)
    public View line1;


    /**
     * Created in initListener and fed by loadGroupMembers and the nickname event.
     */
    private GroupAvatarListAdapter avatarAdapter;
    /**
     * Kept so the name editor opens with the current value; updated from the cache and from
     * GroupUpdateEvent.
     */
    private String groupName;
    private String targetId;
    /**
     * Current user's nickname in this group, passed to the editor and refreshed by
     * GroupNicknameEvent.
     */
    private String nickName;
    //是否是群主
    private boolean groupOwner;
    //为0时隐藏退出群聊和解散群聊
    private int groupType = 1;
    /**
     * Only this first page is ever requested, so at most five members come back for the preview
     * grid.
     */
    public int pageNum = 1;
    public int pageSize = 5;
    /**
     * The members shown in the grid, possibly trimmed and with the owner's two action cells
     * appended.
     */
    private List<GroupMemberInfo> members = new ArrayList<>();

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group_manage;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Extras are read under the same keys that launch writes.
        topBarView.setTitle(getString(R.string.ht_chat_group_info));
        targetId = getIntent().getStringExtra("targetId");
        groupOwner = getIntent().getBooleanExtra("isGroupOwner", false);
        groupType = getIntent().getIntExtra("groupType", 1);
        // Owners get the rename row and the second divider; non-owners lose both, the second
        // divider and the disband row.
        if (groupOwner) {
            rlGroupName.setVisibility(View.VISIBLE);
            rlNotice.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            // The cache may have no entry yet, and then the name stays blank until a
            // GroupUpdateEvent arrives.
            Group group = RongYunManager.getInstance().getCachedGroup(targetId);
            if (group != null) {
                groupName = group.getName();
                tvGroup.setText(group.getName());
            }
            // A group type of 0 hides disband even for the owner.
            if (groupType == 0) {
                disbandGroup.setVisibility(View.GONE);
            } else {
                disbandGroup.setVisibility(View.VISIBLE);
            }
        } else {
            rlGroupName.setVisibility(View.GONE);
            rlNotice.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            disbandGroup.setVisibility(View.GONE);
        }
        // Applies to every user, so a type-0 group offers neither exit nor disband.
        if (groupType == 0) {
            quitGroup.setVisibility(View.GONE);
        } else {
            quitGroup.setVisibility(View.VISIBLE);
        }

        UserInfo userInfo = UserManager2.getUserInfo(this);
        if (userInfo != null) {
            // The user id is turned into a string because the cache is keyed by the group id plus
            // a string user id.
            GroupUserInfo groupUserInfo = RongYunManager.getInstance().getCachedGroupUserInfo(targetId, userInfo.getId() + "");
            if (groupUserInfo != null) {
                nickName = groupUserInfo.getNickname();
                tvName.setText(groupUserInfo.getNickname());
            }
        }
        // The adapter must exist before checkGroupMembership, because its success path ends in
        // avatarAdapter.setMembers.
        initListener();
        checkGroupMembership();
        // Pinned state is fetched asynchronously. On error the switch keeps its default unselected
        // state.
        RongCoreClient.getInstance().getConversationTopStatus(targetId, Conversation.ConversationType.GROUP, new IRongCoreCallback.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                chatSwitch.setSelected(aBoolean);
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {

            }
        });
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Only DO_NOT_DISTURB selects the switch; every other status shows it as off.
                if (conversationNotificationStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
                    mdySwitch.setSelected(true);
                } else {
                    mdySwitch.setSelected(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void initListener() {
        // Five columns match the largest preview: five members for a non-owner, or three members
        // plus two action cells for an owner.
        XGridLayoutManager layout = new XGridLayoutManager(this, 5);
        rvMember.setLayoutManager(layout);
        avatarAdapter = new GroupAvatarListAdapter(this, groupOwner, targetId);
        rvMember.setAdapter(avatarAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupCreateEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * 群信息更新的时候刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupUpdateEvent event) {
        // Events without group info are ignored, so the shown name never becomes null from here.
        if (event != null && event.groupInfo != null) {
            GroupInfo groupInfo = event.groupInfo;
            groupName = groupInfo.getName();
            tvGroup.setText(groupInfo.getName());
        }
    }

    /**
     * 修改群昵称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupNicknameEvent event) {
        // Updates the label, then patches the cached member entry whose htUserId equals the
        // current user's id, so the grid shows the new nickname without reloading.
        if (event != null) {
            nickName = event.nickname;
            tvName.setText(nickName);
            UserInfo userInfo = UserManager2.getUserInfo(this);
            // When members is empty, for example before loading finishes, only the label changes.
            if (members != null && members.size() > 0) {
                for (int i = 0; i < members.size(); i++) {
                    if (Objects.equals(members.get(i).getHtUserId(), userInfo.getId())) {
                        members.get(i).setNickname(nickName);
                    }
                }
                avatarAdapter.setMembers(members);
            }
        }
    }

    @Override
    public boolean isTopBarVisible() {
        return true;
    }

    @OnClick({2131297703, 2131296650, 2131296438, 2131297733, 2131298088, 2131298045, 2131297700, 2131299008,
            2131297815, 2131296527})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // 防止连续点击
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            //群名称
            case R.id.group_name:
                // Mode 1 edits the group name; the nickname case below uses mode 2 with the same
                // editor.
                ModifyGroupNameActivity.start(this, 1, targetId, groupName);
                break;
            //群昵称
            case R.id.nick_name:
                ModifyGroupNameActivity.start(this, 2, targetId, nickName);
                break;
            //群公告
            case R.id.rl_notice:
                openActivity(GroupNoticeActivity.class, null);
                break;
            //消息免打扰
            case R.id.mdy_switch:
                // The switch is flipped first, and the value to send is read from its new state.
                mdySwitch.setSelected(!mdySwitch.isSelected());
                IRongCoreEnum.PushNotificationLevel level;
                Conversation.ConversationNotificationStatus status;
                if (mdySwitch.isSelected()) {
                    level = IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_BLOCKED;
                    status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                } else {
                    level = IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_DEFAULT;
                    status = Conversation.ConversationNotificationStatus.NOTIFY;
                }
                // Two calls are made: this sets the push level and the next sets the conversation
                // status. Both callbacks are empty, so a failure leaves the switch in its flipped
                // state.
                ChannelClient.getInstance().setConversationNotificationLevel(Conversation.ConversationType.GROUP, targetId, level, new IRongCoreCallback.OperationCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {
                    }
                });

                RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            //置顶聊天
            case R.id.zd_switch:
                // The switch is flipped first, and its new state is the value sent. The error
                // callback changes it back.
                final boolean top = !chatSwitch.isSelected();
                chatSwitch.setSelected(top);
                IMCenter
                        .getInstance()
                        .setConversationToTop(Conversation.ConversationType.GROUP, targetId, top,true, new RongIMClient.ResultCallback<Boolean>() {

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                chatSwitch.setSelected(!top);
                            }
                        });
                break;
            //群成员更多
            case R.id.member_more:
                Bundle bundle = new Bundle();
                bundle.putString("targetId", targetId);
                bundle.putBoolean("isGroupOwner", groupOwner);
                // The member list screen gets the same group id and owner flag so it can offer
                // owner actions.
                openActivity(GroupMemberActivity.class, bundle);
                break;
            //退出群聊
            case R.id.quit_group:
                // The delete label means the user is no longer a member. In that case there is
                // nothing to exit on the server, and only the local conversation is removed.
                if (tvQuit.getText().toString().equals("删除")) {
                    removeConversationAndFinish();
                } else {
                    showConfirmDialog(1);
                }
                break;
            //解散群聊
            case R.id.disband_group:
                // Reachable only by owners of groups whose type is not 0, since initData hides the
                // row otherwise.
                showConfirmDialog(2);
                break;
            //群投诉举报
            case R.id.rl_complaint:
                ComplaintActivity.start(this, 1, targetId, "");
                break;
        }
    }

    /**
     * 退出群聊 或 解散群
     *
     * @param type 1退出群聊 2解散群
     */
    private void showConfirmDialog(int type) {
        // Any type other than 1 is treated as disband, for both the title and the action.
        String title;
        if (type == 1) {
            title = "确认退出群聊吗？";
        } else {
            title = "确认解散群聊吗？";
        }
        DialogHelper helper = new DialogHelper();
        helper.showAlertWithButton(this, title, "确认", new DialogHelper.IntCallback() {
            @Override
            public void onResult(int code) {
                // Only a result code of 1 starts the request. Any other result closes the dialog
                // and does nothing.
                if (code == 1) {
                    if (type == 1) {
                        exitGroup();
                    } else {
                        dismissGroup();
                    }
                }
            }
        });
    }

    /**
     * 解散群聊
     */
    @SuppressLint("AutoDispose")
    private void dismissGroup() {
        // Sends the group id to the server. Only on success are the local conversation cleared and
        // the screen closed.
        GroupIdRequest request = new GroupIdRequest();
        request.setId(targetId);
        ApiClient.getInstance().getApi().disbandGroup(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        // A failure is only logged: the screen stays open and the user may retry.
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The finishing check stops a late response from running
                        // removeConversationAndFinish twice, which would post ChatEvent twice.
                        if (!isFinishing()) {
                            removeConversationAndFinish();
                        }
                    }
                });
    }

    /**
     * 退出群聊
     */
    @SuppressLint("AutoDispose")
    private void exitGroup() {
        // Same flow as dismissGroup but calls the exit endpoint. On success the conversation is
        // cleared locally and the screen finishes.
        GroupIdRequest request = new GroupIdRequest();
        request.setId(targetId);
        ApiClient.getInstance().getApi().exitGroup(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (!isFinishing()) {
                            removeConversationAndFinish();
                        }
                    }
                });
    }

    /**
     * 删除群聊 并退出
     */
    private void removeConversationAndFinish() {
        // Clears the local conversation first, then posts ChatEvent so screens that listen for it
        // can react, then closes.
        RongYunManager.getInstance().clearConversation(targetId, Conversation.ConversationType.GROUP);
        EventBus.getDefault().post(new ChatEvent());
        finish();
    }

    @SuppressLint("AutoDispose")
    private void checkGroupMembership() {
        // The server reports membership through success or error. There is no result flag, so any
        // error counts as not a member.
        final UserInfo userInfo = UserManager2.getUserInfo(this);
        GroupExitRequest request = new GroupExitRequest();
        // targetId must be a numeric string; otherwise parseLong throws NumberFormatException
        // before any request is sent.
        request.setId(Long.parseLong(targetId));
        request.setUserId(userInfo.getId());
        ApiClient.getInstance().getApi().checkGroupMember(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        // Hides the grid and switches the exit row to delete mode, which the quit
                        // click then uses.
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        if (!isFinishing()) {
                            llMember.setVisibility(View.GONE);
                            tvQuit.setText("删除");
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Members are loaded only after membership is confirmed, so a non-member
                        // never sees the grid.
                        loadGroupMembers();
                    }
                });
    }

    @SuppressLint("AutoDispose")
    public void loadGroupMembers() {
        GroupRequest request = new GroupRequest();
        // Requests page 1 with five rows.
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.setChatGroupId(targetId);
        UserManager.getGroupMembers(request, targetId, new ApiCallback.ResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onResult(List<GroupMemberInfo> groupMemberInfos) {
                // A null or empty result is handled like a non-member: the grid is hidden and the
                // row shows delete.
                if (groupMemberInfos != null && groupMemberInfos.size() > 0) {
                    members = groupMemberInfos;
                    if (members != null && members.size() > 0) {
                        // Owners get at most three real members plus two action cells, invite with
                        // id -1 and remove with id -2. For example, five members returned leave
                        // three members, and the two cells make five, one full grid row.
                        if (groupOwner) {
                            if (members.size() > 3) {
                                // subList is a view of the returned list, so the two adds below
                                // insert into that list right after the third element.
                                members = members.subList(0, 3);
                            }
                            GroupMemberInfo addMember = new GroupMemberInfo();
                            addMember.setNickname("邀请");
                            addMember.setHtUserId(-1L);
                            members.add(addMember);

                            GroupMemberInfo removeMember = new GroupMemberInfo();
                            removeMember.setNickname("请出");
                            removeMember.setHtUserId(-2L);
                            members.add(removeMember);
                        } else {
                            // Non-owners see up to five members and no action cells.
                            if (members.size() > 5) {
                                members = members.subList(0, 5);
                            }
                        }
                        for (GroupMemberInfo info : members) {
                            // Caches each shown entry's group nickname under its user id, so later
                            // cache lookups, such as the one in initData, can find it; this
                            // includes the two action cells.
                            RongYunManager.getInstance().cacheGroupUserInfo(targetId, info.getHtUserId() + "", info.getChatGroupUserNickname());
                        }
                    }
                    avatarAdapter.setMembers(members);
                    if (!isFinishing()) {
                        // The finishing check keeps a late callback from touching views of a
                        // closing activity.
                        llMember.setVisibility(View.VISIBLE);
                        tvQuit.setText("退出群聊");
                    }
                } else {
                    if (!isFinishing()) {
                        llMember.setVisibility(View.GONE);
                        tvQuit.setText("删除");
                    }
                }
            }
        });
    }

    /**
     * 打开群聊设置
     */
    public static void launch(Activity activity, String targetId, boolean groupOwner, int groupType) {
        // Puts the extras under the keys initData reads. Leaving out groupType is not possible
        // here, but other callers that omit it get the default of 1.
        Intent intent = new Intent(activity, GroupManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putBoolean("isGroupOwner", groupOwner);
        bundle.putInt("groupType", groupType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the analytics session along with the activity; onResume resumes it.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-applied on each resume so the status bar uses dark icons again after returning from
        // another screen.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }
}
