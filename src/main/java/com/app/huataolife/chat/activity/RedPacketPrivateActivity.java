/*
 * A two-tab screen for sending a red packet to one target id, which is read from the launching
 * intent. Each tab is a RedPacketSendFragment created with that id and a per-tab type argument,
 * shown through a ViewPager bound to a SlidingTabLayout. Tab clicks and page swipes both write
 * currentPosition. The right-hand text reads it to open RedPacketRecordActivity on the matching
 * record tab. Any MessageEvent delivered on the main thread closes the screen.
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
import com.app.huataolife.chat.fragment.RedPacketSendFragment;
import com.app.huataolife.event.MessageEvent;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketPrivateActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tabLayout)
    public SlidingTabLayout mXTabLayout;
    @BindView(R.id.home_pager)
    public ViewPager mViewPager;
    /**
     * Parallel to fragments: index i of each list must describe the same tab, because the adapter
     * receives both.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();


    private String targetId;
    /**
     * Index of the visible page, starting at 0; only onViewClicked reads it.
     */
    private int currentPosition = 0;

    /**
     * Runs after setViewPager has built the title views; it covers one view per entry in titles.
     */
    private void setTabTitlesBold() {
        for (int i = 0; i < titles.size(); i++) {
            TextView tabView = mXTabLayout.getTitleView(i);
            tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    private void setupViewPager() {
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
        // A limit equal to the tab count (2 here) keeps both send fragments alive while switching
        // tabs.
        mViewPager.setOffscreenPageLimit(titles.size());
        mXTabLayout.setViewPager(mViewPager);     //将ViewPager与TabLayout 绑定在一起。
        setTabTitlesBold();

        // Tapping a tab records its index, the same as the page listener below does for swipes.
        mXTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition = position;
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
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. The id travels as the
     * "targetId" extra read in initData.
     */
    public static void start(Context context, String targetId) {
        Intent intent = new Intent(context, RedPacketPrivateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_red_packet_send;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Null if the caller omitted the extra; the value is passed unchanged to both fragments.
        targetId = getIntent().getStringExtra("targetId");
        tvTitle.setText("发红包");
        tvRight.setText("红包记录");
        titles.add("现金红包");
        titles.add("金豆红包");
        // The order of the adds below sets the tab order: type 1 is tab 0, type 3 is tab 1.
        RedPacketSendFragment first = RedPacketSendFragment.newInstance(1, targetId);
        RedPacketSendFragment second = RedPacketSendFragment.newInstance(3, targetId);
        fragments.add(first);
        fragments.add(second);
        setupViewPager();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent msg) {
        // Any non-null event finishes the screen, whatever it carries.
        if (null != msg) {
            finish();
        }
    }


    /***
     * act 生命周期
     */

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reapplied on every resume, with statusBar used as the title bar spacer.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(statusBar).init();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Returns early when ClickUtils reports a fast repeat for this view id.
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Both branches ask the record screen for select 1. Only source differs: on the
                // second tab, currentPosition 1 gives start(this, 1, 1).
                if (currentPosition == 0) {
                    RedPacketRecordActivity.start(RedPacketPrivateActivity.this, 1, 0);
                } else {
                    RedPacketRecordActivity.start(RedPacketPrivateActivity.this, 1, 1);
                }
                break;
            default:
                break;
        }
    }
}
