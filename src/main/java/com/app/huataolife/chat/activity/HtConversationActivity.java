/*
 * Hosts one chat conversation screen. initData reads the title, target id and conversation type
 * from the launching Intent, sets up the header for the system service chat, a private chat or a
 * group chat, and then attaches a single ConversationFragment to the container. For groups it asks
 * UserManager for group info asynchronously, and the callback fills isGroupOwner and groupType,
 * which the more button later passes to GroupManageActivity. Event bus subscriptions close the
 * screen or retitle it when names, aliases or group data change, and back presses go to the
 * fragment before the activity finishes.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.ChatEvent;
import com.app.huataolife.home.activity.DailyTaskActivity;
import com.app.huataolife.pojo.ht.chat.GroupInfo;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.umeng.analytics.MobclickAgent;

import app.calvirel.chat.rongyun.RongYunManager;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.net.ApiCallback;
import lib.app.core.UserManager;
import core.app.common.event.ChatFinishEvent;
import app.core.base.event.AliasChangeEvent;
import app.core.main.event.GroupUpdateEvent;
import com.app.huataolife.bus.NameChangedEvent;
import com.gyf.immersionbar.ImmersionBar;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HtConversationActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.wxcjym.R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.ll_notice)
    public LinearLayout llNotice;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_btn)
    public TextView tvBtn;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * 会话界面
     */
    private ConversationFragment conversationFragment;
    /**
     * Parsed from the "ConversationType" extra; it decides the header setup and which info screen
     * the more button opens.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    public boolean isNoticeVisible;
    public boolean isGroupOwner = false;
    /**
     * Stays 1 until loadGroupInfo's callback replaces it with the server's group type, so a tap on
     * more before that passes 1.
     */
    private int groupType = 1;
    /**
     * -1 means not read; it is set to 0 or 1 only for group chats with cached app data, and the
     * bottom button passes it to DailyTaskActivity.
     */
    private int taskStatus = -1;
    private boolean dailyVideoTaskDone = false;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ht_conversation;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        targetId = getIntent().getStringExtra("targetId");
        // The extra must be present and name a ConversationType constant in any case; for example
        // "group" becomes "GROUP". A missing extra or an unknown name throws, and the screen fails
        // to start.
        String type = getIntent().getStringExtra("ConversationType").toUpperCase(Locale.US);
        conversationType = Conversation.ConversationType.valueOf(type);

        // The literal id "service" marks the system chat, which gets a fixed string title and
        // leaves the more button in its layout state.
        if (targetId.equals("service")) {
            tvTitle.setText(getString(R.string.ht_conversation_title_system));
        } else {
            ivMore.setVisibility(View.VISIBLE); //右侧按钮
            // Sizes the more button to 45dp square, converted to pixels for the screen density.
            DisplayUtils.setViewSize(ivMore, DisplayUtils.dp2px(this, 45.0f), DisplayUtils.dp2px(this, 45.0f));
            if (conversationType.equals(Conversation.ConversationType.PRIVATE)) { //私聊
                setTitleForUser(targetId);
                llNotice.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
            } else if (conversationType.equals(Conversation.ConversationType.GROUP)) { //群聊
                llNotice.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                // A cached group name shows at once; otherwise the Intent title stays until a
                // GroupUpdateEvent arrives.
                Group group = RongYunManager.getInstance().getCachedGroup(targetId);
                if (group != null) {
                    tvTitle.setText(group.getName());
                } else {
                    tvTitle.setText(title);
                }
                loadGroupInfo(targetId);
                if (UserManager.getAppData() != null) {
                    AppDataResponse data = UserManager.getAppData();
                    // Any newTaskStatus other than 0 is stored as 1.
                    if (data.newTaskStatus == 0) {
                        taskStatus = 0;
                    } else {
                        taskStatus = 1;
                    }
                    if (data.dailyVideoTaskStatus == 1) {
                        dailyVideoTaskDone = true;
                    } else {
                        dailyVideoTaskDone = false;
                    }
                }
            }
        }

        // Runs for every conversation type, including the service chat.
        initConversationFragment();
    }

    /**
     * 初始化 会话界面
     */
    private void initConversationFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment found under the class's canonical name survived recreation, for example a
        // rotation, so it is reused and shown instead of adding a second copy to R.id.container.
        Fragment fragment = fragmentManager.findFragmentByTag(ConversationFragment.class.getCanonicalName());
        if (fragment != null) {
            conversationFragment = (ConversationFragment) fragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(conversationFragment);
            // Committing with state loss allowed keeps the transaction from throwing if it runs
            // after the activity's state was saved.
            transaction.commitAllowingStateLoss();
        } else {
            conversationFragment = new ConversationFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, conversationFragment, ConversationFragment.class.getCanonicalName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 设置个人会话界面的标题
     */
    private void setTitleForUser(String targetId) {
        // Shows the alias when it is non-empty and the nickname otherwise; with no cached user the
        // title keeps its layout value.
        UserInfo userInfo = RongYunManager.getInstance().getCachedUserInfo(targetId);
        if (userInfo != null) {
            String remark = userInfo.getAlias();
            String nick = userInfo.getName();
            if (TextUtils.isEmpty(remark)) {
                tvTitle.setText(nick);
            } else {
                tvTitle.setText(remark);
            }
        }
    }

    @OnClick({com.wxcjym.R.id.iv_back, R.id.iv_more, R.id.tv_btn, R.id.tv_notice})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Ignores the tap when ClickUtils reports a fast repeat on the same view id.
        if (ClickUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_more:
                // Private chats open HtChatUserInfoActivity with chatType 2; groups open
                // GroupManageActivity with the owner flag and group type known so far.
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    //私聊 到个人信息界面
                    Intent intent = new Intent(this, HtChatUserInfoActivity.class);
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("chatType", 2);
                    startActivity(intent);
                } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                    //群组 到群组信息界面
                    GroupManageActivity.launch(this, targetId, isGroupOwner, groupType);
                }
                break;
            case com.wxcjym.R.id.iv_back:
                // The fragment gets the first chance at the back press, and the activity finishes
                // only when it returns false; with no fragment nothing happens.
                if (conversationFragment != null) {
                    if (conversationFragment.onBackPressed()) {
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.tv_btn:
                DailyTaskActivity.launch(this, this.taskStatus);
                break;
            case R.id.tv_notice:
                openActivity(GroupNoticeActivity.class, null);
                break;
        }
    }

    /**
     * 加载群组信息
     */
    public void loadGroupInfo(String groupId) {

        // The callback may arrive after unbind has cleared the view fields, hence the null checks
        // on llBottom.
        UserManager.getGroupInfo(groupId, new ApiCallback.ResultCallback<GroupInfo>() {
            @Override
            public void onResult(GroupInfo data) {
                if (data != null) {
                    // Compares the leader id as a string with the current user id, so leader 1024
                    // matches "1024".
                    if (String.valueOf(data.getLeaderUserId()).equals(RongYunManager.getInstance().getCurrentUserId2())) {
                        isGroupOwner = true;
                    } else {
                        isGroupOwner = false;
                    }
                    groupType = data.getType();
                    if (llBottom != null) {
                        llBottom.setVisibility(View.GONE);
                    }
                } else {
                    // Null group info shows the bottom bar and clears owner rights, while
                    // groupType keeps its previous value.
                    if (llBottom != null) {
                        llBottom.setVisibility(View.VISIBLE);
                    }
                    isGroupOwner = false;
                }
            }
        });
    }

    /**
     * Any ChatEvent posted on the bus closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatEvent chatEvent) {
        if (chatEvent != null) {
            finish();
        }
    }

    @Override
    public boolean shouldShowStatusBar() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tests the event's key code rather than the keyCode argument, and then uses the same
        // fragment-first logic as the back icon. It returns false for every key, so the system's
        // default handling still follows.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (conversationFragment != null) {
                if (conversationFragment.onBackPressed()) {
                } else {
                    finish();
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume so the analytics agent can time this page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reapplies dark status bar icons and pads the statusBar view on each resume; 0.2f is the
        // dimming alpha used where dark icons are unsupported.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(statusBar).init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatFinishEvent chatFinishEvent) {
        if (chatFinishEvent != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupUpdateEvent event) {
        if (event != null) {
            GroupInfo groupInfo = event.groupInfo;
            if (groupInfo != null) {
                // An event without groupInfo leaves the title unchanged.
                tvTitle.setText(groupInfo.getName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameChangedEvent event) {
        if (event != null) {
            String name = event.name;
            // A null name leaves the title empty.
            tvTitle.setText(name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AliasChangeEvent event) {
        if (event != null) {
            String alias = event.alias;
            tvTitle.setText(alias);
        }
    }
}
