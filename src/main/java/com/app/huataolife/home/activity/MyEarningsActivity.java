/*
 * Shows the user's accumulated earnings above a strip of tabs, with one EarningsFragment page per
 * tab and a button that leads to withdrawal. getLayoutId supplies the layout, and initData then
 * works on the bound views. initData reads the "type" extra written by launch, builds the tabs and
 * wires the button. The tab titles come from one string array and are kept in tabTitles, which the
 * inner adapter reads for its page count and its titles. Each onResume reports to MobclickAgent
 * and re-reads the total from the current user.
 */
package com.app.huataolife.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.app.huataolife.home.fragment.EarningsFragment;
import com.app.huataolife.mine.activity.TiXianActivity;
import com.app.huataolife.view.TopBarView;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager2;
import lib.app.core.util.NumberUtils;
import app.redpacket.LoginManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 我的收益
 */
public class MyEarningsActivity extends BaseActivity {


    /**
     * Holds the accumulated total that refreshTotalAmount writes.
     */
    @BindView(R.id.tv_dou)
    public TextView tvDou;
    /**
     * Entry to withdrawal; its click handler is set in initData.
     */
    @BindView(R.id.tv_go)
    public LinearLayout tvGo;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    /**
     * Index of the page to show first, taken from the "type" extra; it is 0 when the extra is
     * absent.
     */
    private int initialTab;
    /**
     * Titles in the order of the string array. Its size is the adapter's page count, so it must be
     * filled before the adapter is attached.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Creates one EarningsFragment per title and passes it the page index. As a
     * FragmentStatePagerAdapter it keeps only the saved state of pages it removes.
     */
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
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {

            return EarningsFragment.newInstance(position);

        }

        @Override
        public int getItemPosition(Object o) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so pages are destroyed and rebuilt instead of reused.
            return POSITION_NONE;
        }

        /**
         * Tab名称
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment returned here may be new from getItem or one the adapter already holds,
            // so its index is set again each time.
            EarningsFragment fragment = (EarningsFragment) super.instantiateItem(container, position);
            fragment.setPosition(position);
            return fragment;
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_earnings;
    }

    private void initTabs() {
        // For example, a three-item array gives three titles and three pages, indexed 0 to 2.
        String[] tabItems = getResources().getStringArray(R.array.ht_total_earnings_item);
        for (String tabItem : tabItems) {
            tabLayout.addTab(tabLayout.newTab().setText(tabItem));
            tabTitles.add(tabItem);
        }
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The limit equals the page count, so every page stays alive once created and switching
        // tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and links selection
        // both ways, so the custom views below must be applied after this call.
        tabLayout.setupWithViewPager(viewPager);


        for (int i = 0; i < tabItems.length; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                // The layout's tab_item_tv is what the listener restyles, so every tab needs this
                // custom view.
                tabAt.setCustomView(R.layout.layout_common_tab_bg);
                TextView view = tabAt.getCustomView().findViewById(R.id.tab_item_tv);
                view.setText(tabItems[i]);

                // The first tab is styled as selected here because page 0 is the one shown right
                // after setAdapter; every later change is styled by the listener.
                if (i == 0) {
                    view.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    view.setTextSize(18);
                    view.getPaint().setFakeBoldText(true);
                }

            }
        }

        // The listener is registered before setCurrentItem, so moving to initialTab fires
        // onTabUnselected for tab 0 and onTabSelected for the new tab, restyling both.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView view = customView.findViewById(R.id.tab_item_tv);
                    // Selected style is 18sp, main color and bold; onTabUnselected reverses all
                    // three to 16sp, color_303133 and normal weight.
                    view.setTextSize(18);
                    view.setTextColor(ContextCompat.getColor(MyEarningsActivity.this, R.color.main_color));
                    view.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView view = customView.findViewById(R.id.tab_item_tv);
                    view.setTextSize(16);
                    view.setTextColor(ContextCompat.getColor(MyEarningsActivity.this, R.color.color_303133));
                    view.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // With 0 nothing changes; ViewPager clamps an index past the last page to the last page.
        viewPager.setCurrentItem(initialTab);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.ht_total_earnings));
        // This must be read before initTabs, which ends by selecting this index.
        initialTab = getIntent().getIntExtra("type", 0);
        initTabs();

        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes: logged in and allowed opens the withdrawal screen,
                // logged in but not allowed does nothing here, and not logged in starts the login
                // flow.
                if (LoginManager.getInstance().isLoggedIn()) {
                    if (LoginManager.getInstance().canWithdraw()) {
                        openActivity(TiXianActivity.class, null);
                    }
                } else {
                    LoginManager.getInstance().toLogin(false, 2);
                }

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent onPause and onResume are called as a pair, matching the activity's own
        // lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar setup is applied again on every resume, with dark status bar text.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init();
        MobclickAgent.onResume(this);
        // The total is re-read on each resume, so it reflects any change made while another screen
        // was in front.
        refreshTotalAmount();
    }

    /**
     * 累计收益余额
     */
    private void refreshTotalAmount() {
        // With no current user the text is left as it was. An empty amount shows "0", and any
        // other string is passed to NumberUtils.format.
        if (UserManager2.getCurrentUser() != null) {
            String giftPackTotalAmount = UserManager2.getCurrentUser().getGiftPackTotalAmount();
            tvDou.setText(TextUtils.isEmpty(giftPackTotalAmount) ? "0" : NumberUtils.format(giftPackTotalAmount));
        }
    }

    /**
     * @param context 上下文
     * @param index   初始选中的标签页
     */
    public static void launch(Context context, int index) {
        // Stores index under "type", the key initData reads; for example, launch(ctx, 2) opens
        // with the third tab selected.
        Intent intent = new Intent(context, MyEarningsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns the index read in initData; it is 0 before initData runs.
     */
    public int getInitialTab() {
        return initialTab;
    }
}
