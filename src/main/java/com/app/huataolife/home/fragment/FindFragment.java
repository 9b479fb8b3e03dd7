/*
 * Shows two pages, recommend and follow, each a FollowCircleFragment created with index 0 or 1, in
 * a pager linked to a SlidingTabLayout. currentIndex follows tab taps and page swipes and makes
 * the selected tab title bold. On each page change only the visible page gets isLoading set to
 * true. A publish button opens PublishCircleActivity after a fast-click check.
 */
package com.app.huataolife.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.adapter.BaseFragmentPagerAdapter;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.find.activity.PublishCircleActivity;
import com.app.huataolife.find.fragment.FollowCircleFragment;
import com.flyco.tablayout.SlidingTabLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class FindFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    public SlidingTabLayout mXTabLayout;
    @BindView(R.id.home_pager)
    public ViewPager mViewPager;
    @BindView(R.id.status_bar)
    public View statusBar;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Kept on the fragment instance, so a recreated view restores the bold tab.
     */
    private int currentIndex = 0;
    private boolean firstLoad = true;


    private void initView() {
        // When the view is recreated the existing lists are reused, and only the adapter and
        // listeners are rebuilt.
        if (!titles.isEmpty()) {
            setupViewPager();
            return;
        }
        titles.add("推荐");
        titles.add("关注");

        // 创建推荐 Fragment 实例 并设置 isLoading 为 true
        FollowCircleFragment recommendFragment = FollowCircleFragment.newInstance(0);
        // Page 0 is visible first, so only it starts with isLoading set; the follow page gets it
        // when selected.
        recommendFragment.isLoading = true;
        // 创建关注 Fragment 实例
        FollowCircleFragment followFragment = FollowCircleFragment.newInstance(1);
        fragments.add(recommendFragment);
        fragments.add(followFragment);
        setupViewPager();
    }

    private void setupViewPager() {
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
        // Keeps both pages alive (limit 2).
        mViewPager.setOffscreenPageLimit(titles.size());
        mXTabLayout.setViewPager(mViewPager);

        if (titles.size() > 0) {
            updateTabStyles(currentIndex);
        }

        // Tab taps and page swipes both update currentIndex, so the styling stays consistent
        // either way.
        mXTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentIndex = position;
                updateTabStyles(currentIndex);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // 监听页面切换事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateTabStyles(currentIndex);
                // Sets isLoading true on the page at position and false on every other page. The
                // cast requires each page to be a FollowCircleFragment.
                for (int i = 0; i < fragments.size(); i++) {
                    FollowCircleFragment fragment = (FollowCircleFragment) fragments.get(i);
                    if (fragment != null && i == position) {
                        fragment.isLoading = true;
                    } else {
                        fragment.isLoading = false;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updateTabStyles(int selectedIndex) {
        for (int i = 0; i < titles.size(); i++) {
            // Uses the title view of each tab from SlidingTabLayout. With two titles, exactly one
            // tab is bold.
            TextView tvTabTitle = mXTabLayout.getTitleView(i);
            if (i == selectedIndex) {
                tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 设置为粗体
            } else {
                tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 取消粗体
            }
        }
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ht_find, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();
    }

    @OnClick({R.id.iv_publish})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Returns early when ClickUtils.isFastClick reports a repeat click for this view ID.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_publish) {
            PublishCircleActivity.start(getActivity());
        }
    }

}
