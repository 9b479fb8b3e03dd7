/*
 * Shows a gift bag's image list as one page inside a pager whose height follows the current page.
 * newInstance stores position and gift bag info in the arguments, and onCreate reads them back
 * into fields. createContentView inflates the page and registers it with the pager under that
 * position. When the page lazily loads, onLazyLoad draws the images into imgList and shows the
 * list one second later.
 */
package com.app.huataolife.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseLazyLoadFragment;
import com.app.huataolife.pojo.ht.GiftBagVOInfo;
import com.app.huataolife.view.AutoHeightViewPager2;

import shared.app.core.util.ImageListUtils;
import lib.app.core.TaskScheduler;

public class ImgDetailListFragment extends BaseLazyLoadFragment {

    /**
     * Filled by ImgDetailListFragment_ViewBinding and set to null on unbind, which is why the
     * delayed task below checks it.
     */
    @BindView(R.id.imgList)
    public LinearLayout imgList;
    /**
     * Page index used to register the view with the pager; it stays 0 when the arguments lack it.
     */
    private int position = 0;
    /**
     * The pager passed to newInstance for this instance, used when the container is not itself a
     * pager. It is null when the system recreates the fragment, because it does not travel through
     * the arguments.
     */
    private AutoHeightViewPager2 viewPager;
    /**
     * Read from the arguments in onCreate; while it is null, onLazyLoad draws nothing.
     */
    private GiftBagVOInfo giftBagInfo;

    public static ImgDetailListFragment newInstance(int position, GiftBagVOInfo giftBagInfo, AutoHeightViewPager2 imgViewPager) {
        ImgDetailListFragment fragment = new ImgDetailListFragment();
        fragment.viewPager = imgViewPager;
        Bundle args = new Bundle();
        // Position and info go into the arguments so they survive recreation, unlike the pager
        // reference set above.
        args.putInt("position", position);
        args.putSerializable("giftBagInfo", giftBagInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyUnload() {}

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        if (giftBagInfo != null) {
            ImageListUtils.showImageList(getActivity(), giftBagInfo.getImageList(), imgList);

            // The task runs one second later, possibly after the view was unbound; it keeps the
            // fragment reachable until then.
            TaskScheduler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is read once into a local so the null check and the call see the
                    // same value.
                    LinearLayout imgList = ImgDetailListFragment.this.imgList;
                    if (imgList != null) {
                        imgList.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000L);

        }

    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img_detail_list, container, false);
        //设置当前页面，动态调整viewPager的layout高度
        AutoHeightViewPager2 pager = container instanceof AutoHeightViewPager2
                ? (AutoHeightViewPager2) container : viewPager;
        if (pager != null) {
            // Relies on onCreate having already set position; with a null pager the page is simply
            // not registered.
            pager.setPageView(view, position);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0 and giftBagInfo stays null.
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
            giftBagInfo = (GiftBagVOInfo) getArguments().getSerializable("giftBagInfo");
        }
    }

    /**
     * @param position    显示的页数
     * @param giftBagInfo 档位信息
     */
    public void updateArguments(int position, GiftBagVOInfo giftBagInfo) {
        // This only rewrites an existing bundle and does nothing without one; the position and
        // giftBagInfo fields keep their old values until onCreate reads them again.
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("position", position);
            args.putSerializable("giftBagInfo", giftBagInfo);
        }
    }
}
