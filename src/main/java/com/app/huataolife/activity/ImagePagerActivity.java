/*
 * Shows a list of pictures full screen in a swipeable pager, starting at a chosen page. start
 * packs the list, start page and save type into the intent; initView reads them back, builds one
 * ImageDetailFragment per entry and keeps the "n/m" indicator in step with the selected page.
 */
package com.app.huataolife.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.fragment.ImageDetailFragment;

import java.util.ArrayList;

/**
 * Full-screen pictures (URLs or local paths), one ImageDetailFragment each, starting at the given
 * position, with an "n/m" indicator. saveType goes to every page (0: no invite QR overlay).
 */
public class ImagePagerActivity extends BaseActivity {
    private static final String EXTRA_URLS = "image_urls";
    private static final String EXTRA_POSITION = "image_index";
    private static final String EXTRA_SAVE_TYPE = "save_type";

    public static void start(Context context, ArrayList<String> urls, int position) {
        start(context, urls, position, 0);
    }

    public static void start(Context context, ArrayList<String> urls, int position, int saveType) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The intent gets its own new list holding the entries as they are at this call.
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SAVE_TYPE, saveType);
        // Starting from a context that is not an Activity, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_image_pager;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // A missing list becomes empty, so the pager has no pages and the indicator stays blank.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS) != null
                ? getIntent().getStringArrayListExtra(EXTRA_URLS) : new ArrayList<>();
        final int saveType = getIntent().getIntExtra(EXTRA_SAVE_TYPE, 0);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        ViewPager pager = findViewById(R.id.pager);
        final TextView indicator = findViewById(R.id.indicator);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int index) {
                return ImageDetailFragment.newInstance(urls.get(index), saveType);
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                indicator.setText((index + 1) + "/" + urls.size());
            }
        });
        // On recreation the pager restores its own page, so the start position applies only to a
        // first launch; 0 is already the first page and an out-of-range index is ignored.
        if (savedInstanceState == null && position > 0 && position < urls.size()) {
            pager.setCurrentItem(position);
        }
        // Set here too because onPageSelected does not run for a page shown without a change; for
        // example, 5 pictures opened at index 3 read 4/5.
        indicator.setText(urls.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + urls.size());
    }
}
