/*
 * Shows the user's gold-bean balance above five swipeable record lists, with a button that leads
 * to the trading hall. initView shows or hides the bottom bar when an app config is cached, turns
 * the "type" extra into initialPosition, fills the balance and wires the button. Only then does it
 * call setupTabs, which builds the five fragments, links them to the tabs through one pager
 * adapter, styles the tab labels and finally selects initialPosition. onResume and onPause report
 * the screen to the analytics SDK, and onResume also restyles the status bar.
 */
package com.app.huataolife.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.huataolife.R;
import com.app.huataolife.adapter.BaseFragmentPagerAdapter;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.fragment.MyGoldBeanFragment;
import com.app.huataolife.mine.fragment.MyGoldBeanTradeFragment;
import com.app.huataolife.mine.fragment.MyGoldBeanUsedFragment;
import com.app.huataolife.trade.activity.MyTradingHallActivity2;
import com.app.huataolife.view.TopBarView;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.NumberUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class MyGoldBeanRecordActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.tv_go_gold)
    public TextView tvGoGold;
    @BindView(R.id.tv_dou)
    public TextView tvDou;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * Zero-based page to open first; initView derives it from the "type" extra and setupTabs
     * applies it as its last step.
     */
    private int initialPosition;
    /**
     * tabTitles and fragments are parallel lists: index i of each belongs to the same page, and
     * setupTabs is the only method that fills them.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void setupTabs() {
        // The titles come from the resource array, while the page count is fixed at five below, so
        // the array must hold one title per page in page order.
        String[] types = getResources().getStringArray(R.array.ht_gold_item);
        for (String type : types) {
            tabLayout.addTab(tabLayout.newTab().setText(type));
            tabTitles.add(type);
        }
        // Every page gets its own index as the "position" argument. Pages 1 and 2 share the trade
        // fragment class and pages 3 and 4 share the used fragment class, so that argument is the
        // only thing telling each pair apart.
        Fragment fragment = new MyGoldBeanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        for (int j = 1; j < 3; j++) {
            Fragment fragment1 = new MyGoldBeanTradeFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("position", j);
            fragment1.setArguments(bundle1);
            fragments.add(fragment1);
        }
        for (int j = 3; j < 5; j++) {
            Fragment fragment1 = new MyGoldBeanUsedFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("position", j);
            fragment1.setArguments(bundle1);
            fragments.add(fragment1);
        }
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page's fragment alive once it is created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are attached only after setupWithViewPager, because that call repopulates
        // the tabs from the adapter. Tab 0 is styled as selected by hand here because the
        // selection listener is not registered yet.
        for (int i = 0; i < types.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_common_tab_bg);
                TextView textView = tab.getCustomView().findViewById(R.id.tab_item_tv);
                textView.setText(types[i]);
                if (i == 0) {
                    textView.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                    textView.setTextSize(18);
                    textView.getPaint().setFakeBoldText(true);
                }
            }
        }
        // A selected tab gets 18sp bold text in the main colour and an unselected one 16sp regular
        // text. Both callbacks read the tab's custom view and skip any tab without one.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tab_item_tv);
                    textView.setTextSize(18);
                    textView.setTextColor(ContextCompat.getColor(MyGoldBeanRecordActivity.this, R.color.main_color));
                    textView.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tab_item_tv);
                    textView.setTextSize(16);
                    textView.setTextColor(ContextCompat.getColor(MyGoldBeanRecordActivity.this, R.color.color_303133));
                    textView.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This runs after the listener is registered, so a start page of 2 restyles tab 2 as
        // selected and returns tab 0 to the unselected look. A start page of 0 changes nothing.
        viewPager.setCurrentItem(initialPosition);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_gold_bean_record;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topBarView.setTitleText(getString(R.string.ht_gold_bean_record));
        // The bottom bar is hidden while the Android version is under review
        if (UserManager.getAppConfig() != null) {
            if (UserManager.getAppConfig().getAndroidVersionReviewStatus()) {
                llBottom.setVisibility(View.GONE);
            } else {
                llBottom.setVisibility(View.VISIBLE);
            }
        }
        // The "type" extra is the callers' 1-based tab (2 bought, 4 gained; absent or 0: the first
        // tab). It must be read before setupTabs uses it.
        initialPosition = Math.max(getIntent().getIntExtra("type", 0) - 1, 0);
        // The balance is written only when user info is cached; otherwise tvDou keeps whatever
        // text it already had.
        if (UserManager.getUserInfo() != null) {
            tvDou.setText(NumberUtils.format(UserManager.getUserInfo().getGoldenBean()));
        }

        tvGoGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go back if the trading hall is already open, otherwise open it
                if (ActivityStackManager.getInstance().contains(MyTradingHallActivity2.class)) {
                    finish();
                } else {
                    openActivity(MyTradingHallActivity2.class, null);
                }
            }
        });
        setupTabs();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics SDK can time this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is restyled on every resume, with dark icons and no system-window
        // fitting.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
        MobclickAgent.onResume(this);
    }

}
