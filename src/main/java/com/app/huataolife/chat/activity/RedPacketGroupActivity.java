/*
 * Hosts a two-tab pager for sending a red packet to a group, with one tab for cash and one for
 * gold beans. initData fills the parallel titles and fragments lists, creating each
 * RedPacketSendGroupFragment with a type code and the targetId extra. initViewPager then connects
 * the adapter, pager and tab strip. currentTab tracks the visible page so the record link opens
 * the matching record list, and any MessageEvent delivered to the subscriber closes the screen.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.adapter.BaseFragmentPagerAdapter;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.fragment.RedPacketSendGroupFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import com.app.huataolife.event.MessageEvent;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送红包（群聊）
 */
public class RedPacketGroupActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    public SlidingTabLayout mXTabLayout;
    @BindView(R.id.home_pager)
    public ViewPager mViewPager;
    @BindView(R.id.status_bar)
    public View statusBar;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;

    /**
     * titles and fragments are parallel lists: index i of titles labels the page built from index
     * i of fragments.
     */
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private String targetId;
    /**
     * 0 is the cash tab and 1 is the gold-bean tab; both the tab strip listener and the pager
     * listener update it.
     */
    private int currentTab = 0;

    {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    /**
     * Must run after setViewPager, which builds the title views that getTitleView returns by
     * index.
     */
    private void setTabsBold() {
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = mXTabLayout.getTitleView(i);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    private void initViewPager() {
        BaseFragmentPagerAdapter mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(mAdapter);
        // With the limit equal to the page count, neither fragment is destroyed while the other
        // page is shown.
        mViewPager.setOffscreenPageLimit(titles.size());
        mXTabLayout.setViewPager(mViewPager);
        setTabsBold();
        mXTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // This listener handles taps on the strip; swipes are caught by the pager listener
                // below.
                currentTab = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen open from a non-activity context.
     */
    public static void start(Context context, String targetId) {
        Intent intent = new Intent(context, RedPacketGroupActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_red_packet_send;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        targetId = getIntent().getStringExtra("targetId");
        tvTitle.setText("发红包");
        tvRight.setText("红包记录");

        titles.add("现金红包");
        titles.add("金豆红包");

        RedPacketSendGroupFragment systemRedPacketGroupFragment;
        RedPacketSendGroupFragment systemRedPacketGroupFragment2;

        // Type 1 feeds the cash tab and 3 feeds the gold-bean tab, the same codes the detail
        // screen compares cashType against.
        systemRedPacketGroupFragment = RedPacketSendGroupFragment.newInstance(1, targetId);
        systemRedPacketGroupFragment2 = RedPacketSendGroupFragment.newInstance(3, targetId);
        fragments.add(systemRedPacketGroupFragment);
        fragments.add(systemRedPacketGroupFragment2);
        // Must come after both lists are filled, since the adapter and the offscreen limit read
        // them.
        initViewPager();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent message) {
        // Any non-null MessageEvent closes the screen, whatever its content.
        if (message != null) {
            finish();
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
        // immersive status bar setup
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int id = view.getId();
        if (ClickUtils.isFastClick(id))
            return;
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            // Always opens the sender-side record list; the last argument follows the current tab,
            // 0 for cash and 1 for gold beans.
            if (currentTab == 0) {
                RedPacketRecordActivity.start(this, 1, 0);
            } else {
                RedPacketRecordActivity.start(this, 1, 1);
            }
        }
    }
}
