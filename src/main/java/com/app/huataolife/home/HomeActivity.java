package com.app.huataolife.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.ConcatEvent;
import com.app.huataolife.event.UpdateEvent;
import com.app.huataolife.home.fragment.ChatFragment;
import com.app.huataolife.home.fragment.FindFragment;
import com.app.huataolife.home.fragment.HomeFragment;
import com.app.huataolife.home.fragment.HomeFragment2;
import com.app.huataolife.home.fragment.MineFragment;
import com.app.huataolife.pojo.ht.ShenHeInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.calvirel.chat.rongyun.RongYunManager;
import io.rong.message.ContactNotificationMessage;
import lib.app.core.UserManager;

/**
 * The main screen: a bar of four tabs (Home, Find, Chat, Mine), all added to fl_container at the
 * start, so each loads what its initData loads, and shown one at a time.
 */
public class HomeActivity extends BaseActivity {
    private final Fragment[] tabs = new Fragment[4];
    private int current;
    /** Friend requests received since the new-friend list was last opened: the chat tab's contacts badge. */
    private int friendRequests;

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
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old.getId() == R.id.fl_container) {
                transaction.remove(old);
            }
        }
        for (Fragment tab : tabs) {
            transaction.add(R.id.fl_container, tab);
        }
        transaction.commitNow();
        bar.getChildAt(0).setSelected(true);
        // The first layout measures every tab, so their pagers make their pages; then only the
        // current tab stays shown, before anything is drawn.
        View container = findViewById(R.id.fl_container);
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                showTab(current);
                return false;
            }
        });
        // Counted as ChatContactFragment counts its new-friend row; a null message clears it.
        RongYunManager.getInstance().getReceivedMessages().observe(this, message -> {
            if (message == null) {
                friendRequests = 0;
            } else if (message.getContent() instanceof ContactNotificationMessage
                    && "Request".equals(((ContactNotificationMessage) message.getContent()).getOperation())) {
                friendRequests++;
            }
            ((ChatFragment) tabs[2]).setUnreadCount(friendRequests);
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The tabs have their views and subscribers now; the Home pages load the new-user task state only on this event.
        EventBus.getDefault().post(new UpdateEvent());
    }

    /** A contact request was accepted: the contacts list reloads. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConcatEvent event) {
        ((ChatFragment) tabs[2]).refreshFriends();
    }

    public void showTab(int index) {
        ViewGroup bar = findViewById(R.id.ll_tabs);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).setSelected(i == index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab == tabs[index]) {
                transaction.show(tab);
            } else {
                transaction.hide(tab);
            }
        }
        transaction.commitNow();
        current = index;
    }
}
