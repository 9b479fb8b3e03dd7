/*
 * Shows a three-page image walkthrough in a ViewPager and then hands off to the phone login
 * screen. initView records that the guide was shown, builds the pages and keeps the selected index
 * in currentPage. The click handler reads currentPage to decide whether the main button advances
 * one page or leaves for login. The skip view jumps to the last page instead of leaving.
 */
package com.app.huataolife.launcher.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.launcher.adapter.GuideViewPagerAdapter;
import com.app.huataolife.login.activity.LoginPhoneActivity;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.PreferenceStore;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.tv_goto_main)
    public TextView tvGotoMain;
    @BindView(R.id.btn_goto_main)
    public TextView btnGotoMain;

    /**
     * Kept in step by onPageSelected; onViewClicked compares it to 2, the index of the last of the
     * three pages.
     */
    private int currentPage = 0;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Stored before any page is viewed, so the guide counts as shown even if the user leaves
        // early; StartUpActivity.initData reads this key and goes to jumpToHome instead of opening
        // this screen again.
        PreferenceStore.getInstance(GuideActivity.this).putBoolean("qutao_isShowGuide", true);

        List<ImageView> images = createGuideImages();
        viewPager.setAdapter(new GuideViewPagerAdapter(images));
        viewPager.setPageMargin(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                currentPage = pos;
                // On page 2 the label switches to the start prompt; any other page, including
                // after swiping back, restores the next-page prompt.
                if (pos == 2) btnGotoMain.setText("立即体验");
                else btnGotoMain.setText("下一页");
            }

            @Override
            public void onPageScrolled(int i, float offsetPercent, int offsetPixels3) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 设置导航图
     */
    private List<ImageView> createGuideImages() {
        SoftReference<GuideActivity> mActivity = new SoftReference<>(GuideActivity.this);

        List<ImageView> images = new ArrayList<>();
        int[] ivBg = new int[]{
                R.mipmap.icon_guide1,
                R.mipmap.icon_guide2,
                R.mipmap.icon_guide3
        };
        // The loop bound must match ivBg's length; FIT_XY stretches each image to fill its page.
        for (int i = 0; i < 3; i++) {
            ImageView image = new ImageView(mActivity.get());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(new ViewPager.LayoutParams());
            image.setImageResource(ivBg[i]);
            images.add(image);
        }
        return images;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets dark status-bar text, and fitsSystemWindows(false) lets the images draw under the
        // status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_goto_main, R.id.btn_goto_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_main:
                // Skip lands on the last page rather than leaving, so login is still reached
                // through the main button.
                viewPager.setCurrentItem(2);
                break;
            case R.id.btn_goto_main:
                // Example: on page 1 a tap moves to page 2; another tap there opens login, and
                // finish() keeps Back from returning to the guide.
                if (currentPage == 2) {
                    navigateTo(LoginPhoneActivity.class, null);
                    finish();
                } else viewPager.setCurrentItem(currentPage + 1);
                break;
        }
    }
}
