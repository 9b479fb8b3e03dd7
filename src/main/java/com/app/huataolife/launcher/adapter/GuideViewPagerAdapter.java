/*
 * Pages through the given ImageView list in order. Each page's key object is the ImageView itself,
 * which is added to the pager when the page is instantiated and removed when it is destroyed.
 */
package com.app.huataolife.launcher.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Shows one guide image per page.
 */
public class GuideViewPagerAdapter extends PagerAdapter {
    private final List<ImageView> images;

    public GuideViewPagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Because instantiateItem returns the view itself, an identity check is enough to match a
        // page to its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same ImageView instance is used every time its page is created, so it must have no
        // parent when it is added here.
        ImageView image = images.get(position);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
