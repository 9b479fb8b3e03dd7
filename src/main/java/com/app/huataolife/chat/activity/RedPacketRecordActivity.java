/*
 * Red packet record screen whose tabs come from the string array ht_red_packet_item. Each page is
 * a RedPacketRecordFragment given its page index and the "source" extra. The "select" extra
 * chooses the first page shown. Tabs use a custom view: the selected one is 18sp in the main color
 * with fake bold, and the others are 16sp in color_303133.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.fragment.RedPacketRecordFragment;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class RedPacketRecordActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    /**
     * From the "source" extra, -1 when absent, and handed to every page fragment.
     */
    private int source;

    /**
     * From the "select" extra; -1 leaves the pager on its first page.
     */
    private int selectIndex;
    private ArrayList<String> titles = new ArrayList<>();

    private void setupTabs() {
        String[] items = getResources().getStringArray(R.array.ht_red_packet_item);
        // The tabs added here are replaced when setupWithViewPager repopulates from the adapter;
        // titles is what actually feeds the page titles.
        for (String item : items) {
            TabLayout.Tab tabItem = tabLayout.newTab().setText(item);
            tabLayout.addTab(tabItem);
            titles.add(item);
        }

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager because that call recreates the tabs and
        // would discard earlier ones.
        for (int i = 0; i < items.length; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.layout_common_tab_bg);
                View customView = tabAt.getCustomView();
                TextView tvTitle = customView.findViewById(R.id.tab_item_tv);
                tvTitle.setText(items[i]);
                // Tab 0 is styled by hand because the selection listener is added later and does
                // not fire for the initial tab.
                if (i == 0) {
                    tvTitle.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    tvTitle.setTextSize(18);
                    TextPaint textPaint = tvTitle.getPaint();
                    textPaint.setFakeBoldText(true);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTitle = view.findViewById(R.id.tab_item_tv);
                    tvTitle.setTextSize(18);
                    tvTitle.setTextColor(ContextCompat.getColor(RedPacketRecordActivity.this, R.color.main_color));
                    TextPaint textPaint = tvTitle.getPaint();
                    textPaint.setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTitle = view.findViewById(R.id.tab_item_tv);
                    tvTitle.setTextSize(16);
                    tvTitle.setTextColor(ContextCompat.getColor(RedPacketRecordActivity.this, R.color.color_303133));
                    TextPaint textPaint = tvTitle.getPaint();
                    textPaint.setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after the listener is attached, so the move restyles both tabs. With select 1, tab
        // 1 gets 18sp bold and tab 0 drops to 16sp.
        if (selectIndex != -1) {
            viewPager.setCurrentItem(selectIndex);
        }
    }


    /**
     * No new-task flag is added, so context must be an activity, as RedPacketPrivateActivity
     * passes.
     */
    public static void start(Context context, int select, int source) {
        Intent intent = new Intent(context, RedPacketRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("select", select);
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_red_packet_record;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getIntExtra falls back to -1 when the extra is missing.
        selectIndex = getIntent().getIntExtra("select", -1);
        source =getIntent().getIntExtra("source", -1);
        setupTabs();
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
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).titleBar(statusBar).init();
        MobclickAgent.onResume(this);
    }

    @OnClick(R.id.iv_back)
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Ignored when ClickUtils flags a fast repeat for this id.
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Inner class that reads titles and source from the activity, so the page count equals the
     * number of titles.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        public int getCount() {
            return titles.size();
        }

        public Fragment getItem(int position) {
            // Every page shares the same source and differs only by position.
            return RedPacketRecordFragment.newInstance(position, source);
        }

        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may hand back a fragment it already holds instead of calling getItem.
            // updateArguments reapplies position and source to it. The cast assumes every page is
            // a RedPacketRecordFragment.
            RedPacketRecordFragment fragment = (RedPacketRecordFragment) super.instantiateItem(container, position);
            fragment.updateArguments(position,source);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
            // existing ones.
            return POSITION_NONE;
        }
    }

}
