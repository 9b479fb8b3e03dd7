/*
 * Shows the account balance above a tab strip whose pages are MyAccountBalanceFragment instances,
 * one per entry in a string array. initView builds the tabs and the pager and styles the tab
 * custom views by hand. onResume refreshes the balance text from the stored account info. The
 * withdraw and transfer buttons go through onViewClicked, which checks login and permission only
 * for withdrawals. The inner adapter reads tabTitles, so the list must be filled before the
 * adapter is set.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.fragment.MyAccountBalanceFragment;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.wxcjym.R;

import app.redpacket.LoginManager;
import lib.app.core.util.NumberUtils;
import lib.app.core.UserManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 我的账户页面
 */
public class MyAccountBalanceActivity extends BaseActivity {
    @BindView(com.app.huataolife.R.id.status_bar)
    public View statusBar;
    @BindView(com.app.huataolife.R.id.tv_dou)
    public TextView tvDou;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(com.app.huataolife.R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(com.app.huataolife.R.id.viewpager)
    public ViewPager viewPager;
    /**
     * Holds the page titles in array order. Its size is the adapter's page count and the pager's
     * off-screen limit.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return com.app.huataolife.R.layout.activity_my_account;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // titleBar has the immersion library adjust the statusBar view for the status bar instead
        // of fitting system windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)

                .titleBar(statusBar)
                .init();
        MobclickAgent.onResume(this);
        // Runs on every resume, so returning from withdraw or transfer shows the latest stored
        // total.
        refreshBalance();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ivBack.setOnClickListener(this::onBackClicked);
        initTabs();
    }

    private void initTabs() {
        String[] titles = getResources().getStringArray(com.app.huataolife.R.array.ht_pay_item2);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
            tabTitles.add(title);
        }
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page's fragment alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and replaces those
        // added above. That is why custom views are applied afterwards, in the loop below.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(com.app.huataolife.R.layout.layout_common_tab_text);
                View tabCustomView = tabAt.getCustomView();
                TextView tvTabItem = tabCustomView.findViewById(com.app.huataolife.R.id.tab_item_tv);
                View indicator = tabCustomView.findViewById(com.app.huataolife.R.id.tab_item_indicator);
                tvTabItem.setText(titles[i]);

                // Tab 0 is styled as selected by hand, because the selection listener is added
                // later and does not fire for the starting tab. The other tabs keep the layout's
                // default look.
                if (i == 0) {
                    tvTabItem.setTextColor(ContextCompat.getColor(this, com.app.huataolife.R.color.main_color));
                    tvTabItem.setTextSize(18);
                    tvTabItem.getPaint().setFakeBoldText(true);
                    indicator.setVisibility(View.VISIBLE);
                }
            }
        }

        // A selected tab gets 18sp bold main-colour text and a visible indicator. An unselected
        // tab reverts to 16sp plain color_303133 text with the indicator hidden, matching the
        // initial styling of tab 0.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabCustomView = tab.getCustomView();
                if (tabCustomView != null) {
                    TextView tvTabItem = tabCustomView.findViewById(com.app.huataolife.R.id.tab_item_tv);
                    tvTabItem.setTextSize(18);
                    tvTabItem.setTextColor(ContextCompat.getColor(MyAccountBalanceActivity.this, com.app.huataolife.R.color.main_color));
                    tvTabItem.getPaint().setFakeBoldText(true);
                    View indicator = tabCustomView.findViewById(com.app.huataolife.R.id.tab_item_indicator);
                    indicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabCustomView = tab.getCustomView();
                if (tabCustomView != null) {
                    TextView tvTabItem = tabCustomView.findViewById(com.app.huataolife.R.id.tab_item_tv);
                    tvTabItem.setTextSize(16);
                    tvTabItem.setTextColor(ContextCompat.getColor(MyAccountBalanceActivity.this, com.app.huataolife.R.color.color_303133));
                    tvTabItem.getPaint().setFakeBoldText(false);
                    View indicator = tabCustomView.findViewById(com.app.huataolife.R.id.tab_item_indicator);
                    indicator.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    @OnClick({com.app.huataolife.R.id.ti_xian, com.app.huataolife.R.id.tv_transfer})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // A second guard, keyed by view id, on top of the binding's debouncing listener.
        if (ClickUtils.isFastClick(viewId)) {
            return;
        }
        if (viewId == com.app.huataolife.R.id.ti_xian) {
            //提现
            if (LoginManager.getInstance().isLoggedIn()) {
                if (LoginManager.getInstance().canWithdraw()) {
                    openActivity(TiXianActivity.class, null);
                }
            } else {
                //登录
                LoginManager.getInstance().login(false, 2);
            }

        } else if (viewId == com.app.huataolife.R.id.tv_transfer) {
            //转账
            openActivity(TransferSearchActivity.class, null);
        }
    }
    private void onBackClicked(View view) {
        finish();
    }

    private void refreshBalance() {
        // When there is no account info, the balance text keeps its previous value.
        if (UserManager.getAccountInfo() != null) {
            tvDou.setText(NumberUtils.formatAmount(UserManager.getAccountInfo().getTotalAmount()));
        }
    }


    /**
     * Builds pages from tabTitles, which the activity fills before creating this adapter.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return MyAccountBalanceFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Sets the position on every instantiation. This also covers fragments the adapter
            // restored from saved state rather than created through getItem.
            MyAccountBalanceFragment createOrdersFrag = (MyAccountBalanceFragment) super.instantiateItem(container, position);
            createOrdersFrag.setPosition(position);
            return createOrdersFrag;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and recreate every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
