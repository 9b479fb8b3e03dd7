/*
 * Shows one chat contact's info page: avatar, display name and alias, plus action rows for sending
 * a message, pinning the private chat, reporting, editing the alias, viewing the profile and
 * deleting the contact. initData reads the intent extras, sets which rows are visible, then starts
 * a group lookup, a friend lookup and a pin-state query. The callbacks fill the shared fields
 * friend and groupOwner and adjust the rows, so several click actions do nothing until the friend
 * lookup has returned. Deleting posts ChatFinishEvent, clears the private conversation and closes
 * the page. EventBus handlers close the page or refresh the name when other screens post events.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.JsonUtils;
import com.app.common.utils.LogUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.ChatEvent;
import com.app.huataolife.find.activity.ComplaintActivity;
import com.app.huataolife.find.activity.PersonalActivity;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.GroupInfo;
import com.app.huataolife.pojo.ht.request.chat.ContactIdRequest;
import com.app.huataolife.view.TopBarView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import app.ui.DialogHelper;
import app.core.base.event.AliasChangeEvent;
import core.app.common.event.ChatFinishEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.net.ApiCallback;
import app.calvirel.chat.rongyun.RongYunManager;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import org.greenrobot.eventbus.Subscribe;

import io.rong.imkit.IMCenter;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class HtChatUserInfoActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.chat_switch)
    public ImageView chatSwitch;
    @BindView(R.id.friend_switch)
    public ImageView friendSwitch;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.rl_zd)
    public RelativeLayout rlZd;
    @BindView(R.id.rl_send)
    public LinearLayout rlSend;
    @BindView(R.id.rl_complaint)
    public RelativeLayout rlComplaint;
    @BindView(R.id.rl_delete)
    public LinearLayout rlDelete;
    @BindView(R.id.rl_alias)
    public LinearLayout rlAlias;
    @BindView(R.id.tv_alias)
    public TextView tvAlias;
    private String targetId;
    private FriendsBean friend;
    private String groupId;
    private String groupName;
    /**
     * The value set here is replaced in initData by the "isGroupOwner" extra, which defaults to
     * false, and can be replaced again by the loadGroupInfo callback.
     */
    private boolean groupOwner = true;//是否是群主
    /**
     * 0 shows the pin and complaint rows and 1 hides them, both only when there is no group id. 2
     * together with a casual-friend flag of 1 swaps the send row for the delete row.
     */
    private int chatType = 0;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ht_chat_userinfo;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        targetId = getIntent().getStringExtra("targetId");
        chatType = getIntent().getIntExtra("chatType", 0);
        groupOwner = getIntent().getBooleanExtra("isGroupOwner", false);
        groupId = getIntent().getStringExtra("group_id");
        groupName = getIntent().getStringExtra("group_name");
        // With no group id, row visibility is settled here. With a group id, the send row waits
        // for the group lookup, and the pin and complaint rows keep their layout defaults.
        if (TextUtils.isEmpty(groupId)) {
            rlSend.setVisibility(View.VISIBLE);
            rlDelete.setVisibility(View.GONE);
            if (chatType == 0) {
                rlZd.setVisibility(View.VISIBLE);
                rlComplaint.setVisibility(View.VISIBLE);
            } else if (chatType == 1) {
                rlZd.setVisibility(View.GONE);
                rlComplaint.setVisibility(View.GONE);
            }
        } else {
            loadGroupInfo(groupId);
        }
        // Runs in both cases, so with a group id two callbacks may change rlSend and the one that
        // arrives last decides its visibility.
        loadFriendInfo(targetId);
        // The pin state is read for the PRIVATE conversation keyed by targetId. On error the
        // switch keeps its layout state.
        RongCoreClient.getInstance().getConversationTopStatus(targetId, Conversation.ConversationType.PRIVATE, new IRongCoreCallback.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                chatSwitch.setSelected(aBoolean);
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {
            }
        });
    }

    private void loadGroupInfo(String groupId) {
        UserManager.getGroupInfo(groupId, new ApiCallback.ResultCallback<GroupInfo>() {
            @Override
            public void onResult(GroupInfo data) {
                if (data != null) {
                    // Leader ids are compared as strings. For example, a leader of 42 becomes "42"
                    // and matches when either the current user's id or targetId is "42". Either
                    // match makes groupOwner true, and a null result makes it false.
                    if (String.valueOf(data.getLeaderUserId()).equals(RongYunManager.getInstance().getCurrentUserId2())) {//自己创建的群，自己就是群主
                        groupOwner = true;
                    } else if (String.valueOf(data.getLeaderUserId()).equals(targetId)) {//聊天对象是群主
                        groupOwner = true;
                    } else {
                        groupOwner = false;
                    }
                } else {
                    groupOwner = false;
                }
                // Only the send row depends on ownership. The delete row is left as loadFriendInfo
                // or the layout set it.
                if (groupOwner) {//群主
                    rlSend.setVisibility(View.VISIBLE);
                } else {
                    rlSend.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadFriendInfo(String targetId) {
        UserManager.getFriendInfo(targetId, new ApiCallback.ResultCallback<FriendsBean>() {
            @Override
            public void onResult(FriendsBean data) {
                // friend is stored before the view check, so the click handlers can use it even if
                // the views are gone and the rest of the callback is skipped.
                friend = data;
                if (tvName == null || userIcon == null || rlSend == null || rlDelete == null || tvAlias == null) {
                    return;
                }
                // The delete row replaces the send row only when both conditions hold, which can
                // happen with or without a group id.
                if (chatType == 2 && data.getCasualFriend() == 1) {
                    rlSend.setVisibility(View.GONE);
                    rlDelete.setVisibility(View.VISIBLE);
                }
                // tvAlias gets the remarks as they are, even when empty, while the name falls back
                // to the nickname. For example, empty remarks and nickname "Amy" leave the alias
                // blank and show "Amy".
                tvAlias.setText(data.getRemarks());
                tvName.setText(TextUtils.isEmpty(data.getRemarks()) ? data.getNickname() : data.getRemarks());
                ImageLoader.loadImage(HtChatUserInfoActivity.this, userIcon, data.getHeadImage());
            }
        });
    }

    @OnClick({R.id.chat_switch, R.id.friend_switch, R.id.rl_send, R.id.rl_complaint, R.id.rl_delete, R.id.rl_alias, R.id.rl_ht})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Repeated taps on the same view id within the guard's window are dropped before any
        // action runs.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_ht:
                if (friend != null) {
                    // The contact is copied into a DynamicInfo by a JSON round trip, so only
                    // fields whose JSON names match carry over. The user id is then set explicitly
                    // from contactsHtUserId parsed as a long.
                    DynamicInfo info = JsonUtils.parse(JsonUtils.toJson(friend), DynamicInfo.class);
                    info.setHtUserId(Long.parseLong(friend.getContactsHtUserId()));
                    PersonalActivity.start(HtChatUserInfoActivity.this, info);
                }
                break;
            case R.id.rl_delete:
                showDeleteDialog();
                break;
            case R.id.rl_alias://修改昵称
                if (friend!=null) {
                    // The alias screen receives the same display name rule used in loadFriendInfo:
                    // remarks first, nickname otherwise.
                    String name = TextUtils.isEmpty(friend.getRemarks()) ?friend.getNickname():friend.getRemarks();
                    ModifyAliasNameActivity.launch(HtChatUserInfoActivity.this, targetId, name);
                }
                break;
            case R.id.rl_complaint://举报
                // The complaint screen gets the constant 2, the target id and an empty string,
                // passed as they stand.
                ComplaintActivity.start(HtChatUserInfoActivity.this, 2, targetId, "");
                break;
            case R.id.rl_send://发消息
                UserInfo userInfo = UserManager2.getCurrentUser(HuaTaoApplication.getInstance());
                if (userInfo != null) {
                    // When the target is the signed-in user, the chat is opened with the user's
                    // own nickname and level, ChatEvent is posted and this page closes. Any other
                    // target, or no signed-in user, goes through openConversation instead.
                    if (targetId.equals(String.valueOf(userInfo.getId()))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", userInfo.getNickname());
                        bundle.putInt("memberLevel", userInfo.getMemberLevel());
                        RouteUtils.routeToConversationActivity(HtChatUserInfoActivity.this, ConversationIdentifier.obtainPrivate(String.valueOf(userInfo.getId())), bundle);
                        EventBus.getDefault().post(new ChatEvent());
                        finish();
                    } else {
                        openConversation();
                    }
                } else {
                    openConversation();
                }
                break;
            case R.id.chat_switch:
                // The switch is flipped before the call, and the error callback changes it back.
                final boolean top = !chatSwitch.isSelected();
                chatSwitch.setSelected(top);
                // top is final so the callback can still read it. A successful call leaves the
                // already-flipped switch as it is.
                IMCenter.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, top, true, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        chatSwitch.setSelected(!top);
                    }
                });
                break;
        }
    }

    // opens the private chat unless the conversation screen is already on top
    public void openConversation() {
        if (!ActivityStackManager.getInstance().getTopActivity().equals(HtConversationActivity.class)) {
            // Whether or not a conversation screen sits lower in the stack, the same route is
            // taken. Title and member level come from friend, so nothing opens until the friend
            // lookup has stored it.
            if (ActivityStackManager.getInstance().hasActivity(HtConversationActivity.class)) {
                if (!ActivityStackManager.getInstance().getTopActivity().equals(HtConversationActivity.class)) {
                    if (friend != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", friend.getNickname());
                        bundle.putInt("memberLevel", friend.getMemberLevel());
                        RouteUtils.routeToConversationActivity(HtChatUserInfoActivity.this, ConversationIdentifier.obtainPrivate(targetId), bundle);
                    }
                }
            } else {
                if (friend != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", friend.getNickname());
                    bundle.putInt("memberLevel", friend.getMemberLevel());
                    RouteUtils.routeToConversationActivity(HtChatUserInfoActivity.this, ConversationIdentifier.obtainPrivate(targetId), bundle);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The dark status-bar font is applied again on every resume, after the base class has
        // resumed.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计:onPause方法
        MobclickAgent.onPause(this);
    }

    private void showDeleteDialog() {
        // The prompt uses the nickname, not the remark, and relies on friend having been loaded.
        String title = "确认删除联系人" + friend.getNickname();
        new DialogHelper().showAlertDialog(HtChatUserInfoActivity.this, title, new DialogHelper.IntCallback() {
            @Override
            public void onResult(int item) {
                // Only item 1 starts the deletion. Any other value closes the dialog with no
                // request.
                if (item == 1) {
                    deleteContact();
                }
            }
        });
    }

    private void deleteContact() {
        ContactIdRequest contactIdRequest = new ContactIdRequest();
        // The contact id in the request is targetId parsed as a long.
        contactIdRequest.setHtUserId(Long.parseLong(targetId));
        ApiClient.getInstance().getService().removeContact(contactIdRequest).compose(RxSchedulers.<Object>ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(HtChatUserInfoActivity.this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        // The event is posted first so subscribers can react. The local private
                        // conversation is then cleared and this page closes.
                        EventBus.getDefault().post(new ChatFinishEvent(targetId));
                        RongYunManager.getInstance().clearConversation(targetId, Conversation.ConversationType.PRIVATE);
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg, String errorCode) {
                        // A failed removal is only logged. The page stays open and the contact is
                        // kept.
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errorCode);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatFinishEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AliasChangeEvent event) {
        if (event != null) {
            String nickName = event.alias;
            tvAlias.setText(nickName);
            tvName.setText(nickName);
        }
    }

}
