/*
 * Shows the group sign-in records as swipeable pages, one GroupSignInFragment per title in the
 * ht_group_sign_in string array. initData sets the title and builds the tabs. The titles go into
 * tabTitles, the pager adapter sizes itself from that list, and TabLayout is tied to the
 * ViewPager. Each tab then gets a custom text view whose size, colour and weight a listener
 * switches as tabs are selected.
 */
package com.app.huataolife.chat.activity;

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
import com.app.huataolife.chat.fragment.GroupSignInFragment;
import com.app.huataolife.view.TopBarView;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class GroupSignInActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group_sign_in;
    }


    /**
     * Backs the adapter's page count and titles, so it must be filled before the adapter is
     * attached.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.group_sign_title));
        initTabs();
    }

    private void initTabs() {
        String[] sportTitles = getResources().getStringArray(R.array.ht_group_sign_in);
        for (String title : sportTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
            tabTitles.add(title);
        }
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count keeps every fragment alive while swiping; for example, 3
        // titles allow 3 pages on each side of the current one.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, which is why the
        // custom views are applied only after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < sportTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_common_tab_bg);
                TextView tv = tab.getCustomView().findViewById(R.id.tab_item_tv);
                tv.setText(sportTitles[i]);
                // The first tab starts selected and the listener is added later, so its selected
                // look is set here by hand to match onTabSelected: 18sp, main colour, bold.
                if (i == 0) {
                    tv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    tv.setTextSize(18);
                    tv.getPaint().setFakeBoldText(true);
                }
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = (TextView) view.findViewById(R.id.tab_item_tv);
                    tv.setTextSize(18);
                    tv.setTextColor(ContextCompat.getColor(GroupSignInActivity.this, R.color.main_color));
                    tv.getPaint().setFakeBoldText(true);
                }
            }

            // Unselected tabs go back to 16sp, color_303133 and normal weight.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tab_item_tv);
                    tv.setTextSize(16);
                    tv.setTextColor(ContextCompat.getColor(GroupSignInActivity.this, R.color.color_303133));
                    tv.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the other screens, no title bar view is padded here, and fitsSystemWindows is
        // turned off; this is reapplied on each resume.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
        MobclickAgent.onResume(this);
    }

    /**
     * Creates a fresh fragment per page index and lets the pager recreate all of them on every
     * data change.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        /**
         * Called only when the adapter holds no live fragment for this position.
         */
        @Override
        public Fragment getItem(int position) {
            return GroupSignInFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a fragment that already exists instead of calling getItem, so
            // the position is set again on every instantiation.
            GroupSignInFragment fragment = (GroupSignInFragment) super.instantiateItem(container, position);
            fragment.setPosition(position);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            //返回POSITION_NONE，意味着每次都会重新创建fragment
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
