/*
 * Hosts a tabbed pager of transfer-user fragments. initData sets the title to the stored user's
 * real name when one exists, then initTabs builds one tab and one page for each entry of the
 * ht_pay_item string array and links the TabLayout to the ViewPager. Each tab gets a custom view
 * whose text is restyled on selection: larger, bold and in the main color when selected, smaller
 * and plain otherwise. The titles list is shared by the tab setup and the adapter, which takes its
 * page count and page titles from it.
 */
package com.app.huataolife.chat.activity;

import android.content.Context;
import android.content.Intent;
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
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.fragment.TransferUserFragment;
import com.app.huataolife.pojo.ht.UserInfo;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager2;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class TransferUserActivity extends BaseActivity {
    /**
     * Filled only in initTabs; its size drives the adapter's page count, so it must be filled
     * before the adapter is set.
     */
    private ArrayList<String> titles = new ArrayList<>();

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;

    public static void start(Context context) {
        Intent intent = new Intent(context, TransferUserActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        UserInfo userInfo = UserManager2.getUserInfo(this);
        if (userInfo!=null) tvTitle.setText(userInfo.getRealName());
        initTabs();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume this applies dark status-bar icons and uses statusBar as the title-bar
        // spacer.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .titleBar(statusBar)
                .init();
        MobclickAgent.onResume(this);
    }

    private void initTabs() {
        String[] items = getResources().getStringArray(R.array.ht_pay_item);

        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so the custom
        // views are applied only after it, in the second loop.
        for (String item : items) {
            tabLayout.addTab(tabLayout.newTab().setText(item));
            titles.add(item);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps every page alive off-screen; with three items, all three fragments stay loaded at
        // once.
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < items.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_common_tab_bg);
                // The first tab is styled as selected by hand because the listener is added
                // afterwards and only reacts to later selection changes.
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tab_item_tv);
                tvTitle.setText(items[i]);
                if (i == 0) {
                    tvTitle.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    tvTitle.setTextSize(18);
                    tvTitle.getPaint().setFakeBoldText(true);
                }
            }
        }

        // Matches the initial styling: size 18 and bold in main_color when selected, size 16 and
        // plain in color_303133 when unselected; reselecting does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tab_item_tv);
                    tvTitle.setTextSize(18);
                    tvTitle.setTextColor(ContextCompat.getColor(TransferUserActivity.this, R.color.main_color));
                    tvTitle.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tab_item_tv);
                    tvTitle.setTextSize(16);
                    tvTitle.setTextColor(ContextCompat.getColor(TransferUserActivity.this, R.color.color_303133));
                    tvTitle.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId(@Nullable Bundle bundle) {
        return R.layout.activity_common_tab;
    }

    @OnClick({com.wxcjym.R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Taps that ClickUtils.isFastClick flags for this id are ignored.
        if (ClickUtils.isFastClick(id)) return;
        if (id == com.wxcjym.R.id.iv_back) {
            finish();
        }
    }

    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return TransferUserFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * super may return a fragment it already holds, such as one restored from saved state,
         * instead of calling getItem, so the position is set again here in every case.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TransferUserFragment fragment = (TransferUserFragment) super.instantiateItem(container, position);
            fragment.setPosition(position);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as changed, so notifyDataSetChanged recreates
            // all pages.
            return POSITION_NONE;
        }
    }
}
