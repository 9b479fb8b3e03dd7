/*
 * Shows a title bar above a tab strip linked to a ViewPager, where each page is a
 * MyTravelListFragment built for its index. Tab titles come from a string array resource.
 * setupTabs copies them into the titles list, and the pager adapter reads that list for its page
 * count and page titles. After the strip is linked to the pager, each tab gets a custom text view.
 * A selected tab shows 18sp bold text in the main color; an unselected tab shows 16sp regular text
 * in color_303133. Any TravelEvent delivered on the main thread closes the screen.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;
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

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.TravelEvent;
import com.app.huataolife.mine.fragment.MyTravelListFragment;
import com.app.huataolife.view.TopBarView;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 旅游列表页面
 */
public class TravelListActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    /**
     * Source for the adapter's count and titles. It must be filled before setAdapter, because the
     * pager reads getCount at that point.
     */
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_travel_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.ht_travel_list));
        setupTabs();
    }

    private void setupTabs() {
        String[] titleArray = getResources().getStringArray(R.array.ht_travel_list_item);
        for (String item : titleArray) {
            tabLayout.addTab(tabLayout.newTab().setText(item));
            titles.add(item);
        }
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every page alive. For example, with 3 titles
        // the two pages not on screen stay retained.
        viewPager.setOffscreenPageLimit(titles.size());
        // Custom views are applied after this call because linking the pager rebuilds the tabs
        // from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titleArray.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_common_tab_bg);
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.tab_item_tv);
                title.setText(titleArray[i]);
                // Tab 0 is styled by hand because the selection listener is added later and does
                // not fire for the tab that is already selected.
                if (i == 0) {
                    title.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    title.setTextSize(18);
                    title.getPaint().setFakeBoldText(true);
                }
            }
        }
        //监听切换
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without a custom view is skipped rather than restyled.
                View view = tab.getCustomView();
                if (view != null) {
                    TextView title = (TextView) view.findViewById(R.id.tab_item_tv);
                    title.setTextSize(18);
                    title.setTextColor(ContextCompat.getColor(TravelListActivity.this, R.color.main_color));
                    title.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView title = (TextView) view.findViewById(R.id.tab_item_tv);
                    title.setTextSize(16);
                    title.setTextColor(ContextCompat.getColor(TravelListActivity.this, R.color.color_303133));
                    title.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment for the index. The state-saving adapter calls this only when
            // no saved fragment exists for that position.
            return MyTravelListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment restored from saved state instead of one from getItem,
            // so the position is set again on every instantiation.
            MyTravelListFragment fragment = (MyTravelListFragment) super.instantiateItem(container, position);
            fragment.setPosition(position);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes a data-set change rebuild all pages instead of
            // reusing them.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Any non-null TravelEvent closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TravelEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
