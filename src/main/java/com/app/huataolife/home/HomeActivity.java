package com.app.huataolife.home;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.home.fragment.ChatFragment;
import com.app.huataolife.home.fragment.FindFragment;
import com.app.huataolife.home.fragment.HomeFragment;
import com.app.huataolife.home.fragment.HomeFragment2;
import com.app.huataolife.home.fragment.MineFragment;
import com.app.huataolife.pojo.ht.ShenHeInfo;

import app.calvirel.chat.rongyun.RongYunManager;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.model.Conversation;
import lib.app.core.UserManager;

/**
 * The main screen: a bar of four tabs (Home, Find, Chat, Mine), each showing its fragment in
 * fl_container.
 */
public class HomeActivity extends BaseActivity {
    private final Fragment[] tabs = new Fragment[4];
    private int current = -1;
    /** Passes the unread total of private and group chats to the chat tab. */
    private final UnReadMessageManager.IUnReadMessageObserver unreadObserver = count -> ((ChatFragment) tabs[2]).setUnreadCount(count);

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_home;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Home: HomeFragment2; under store review HomeFragment, the home page that also hides the earnings rows.
        ShenHeInfo review = UserManager.getShenHeInfo();
        tabs[0] = review != null && review.getAndroidVersionReviewStatus() ? new HomeFragment() : new HomeFragment2();
        tabs[1] = new FindFragment();
        tabs[2] = new ChatFragment();
        tabs[3] = new MineFragment();
        ViewGroup bar = findViewById(R.id.ll_tabs);
        for (int i = 0; i < bar.getChildCount(); i++) {
            final int index = i;
            bar.getChildAt(i).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        RongYunManager.getInstance().removeUnreadObserver(unreadObserver);
        super.onDestroy();
    }

    public void showTab(int index) {
        ViewGroup bar = findViewById(R.id.ll_tabs);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).setSelected(i == index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.fl_container, tabs[index]);
        }
        transaction.commitNow();
        current = index;
        if (index == 2) {
            // (Re)registering tells the observer the current total, now that the tab has its view.
            RongYunManager.getInstance().addUnreadObserver(unreadObserver,
                    new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP});
        }
    }
}
