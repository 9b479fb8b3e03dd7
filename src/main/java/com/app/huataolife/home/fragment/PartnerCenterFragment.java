/*
 * Shows one partner gift-bag tier: an equity image and a title image picked by the bag's type, and
 * one tab per goods item backed by a nested pager of ImgDetailListFragment pages. onCreate reads
 * position and the gift bag from the arguments, initView calls applyGiftBag, and that calls
 * setupTabs only when the bag has goods. The root view is registered with an outer
 * AutoHeightViewPager2 under position, and each inner tab change calls resetHeight on the inner
 * pager. The rule link opens a web page chosen by position.
 */
package com.app.huataolife.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import lib.app.core.UserManager;
import com.app.huataolife.R;
import com.app.huataolife.activity.ShowWebActivity;
import com.app.huataolife.base.fragment.BaseLazyLoadFragment;
import com.app.huataolife.pojo.ht.GiftBagInfo;
import com.app.huataolife.pojo.ht.GiftBagVOInfo;
import com.app.huataolife.view.AutoHeightViewPager2;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PartnerCenterFragment extends BaseLazyLoadFragment {


    @BindView(R.id.iv_equity)
    public ImageView ivEquity;
    @BindView(com.wxcjym.R.id.tv_title)
    public ImageView txtTitle;


    @BindView(R.id.ll_title)
    public LinearLayout llTitle;

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;

    @BindView(R.id.viewpager)
    public AutoHeightViewPager2 viewPager;


    /**
     * Index of this page in the outer pager, read from the arguments in onCreate; it keys the view
     * registration, the rule URL and getTabSelection.
     */
    private int position;

    /**
     * The pager passed to newInstance for this instance. An instance whose container is not
     * itself a pager registers its root view with that pager; null after a system recreate.
     */
    private AutoHeightViewPager2 tagAutoHeightViewPager2;

    /**
     * Title images for types 1, 2 and 3, indexed by type minus one.
     */
    private int[] iconIds = { R.mipmap.icon_ht_libao_tp, R.mipmap.icon_ht_libao_yp, R.mipmap.icon_ht_libao_jp,};

    private GiftBagInfo giftBag;
    /**
     * Replaced by the bag's goods list in applyGiftBag; the adapter reads pages from it by index.
     */
    private List<GiftBagVOInfo> goods = new ArrayList<>();

    /**
     * Tab titles in the same order as goods; its size is the adapter's page count.
     */
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Index of the last selected inner tab, 0 until the user picks another.
     */
    private int selectedTab = 0;


    private void setupTabs() {
        for (GiftBagVOInfo info : goods) {
            tabLayout.addTab(tabLayout.newTab().setText(info.getName()));

            titles.add(info.getName());
        }

        PartnerCenterFragment.MyFragmentPagerAdapter adapter = new PartnerCenterFragment.MyFragmentPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every inner page alive, so switching
        // tabs does not recreate pages.
        viewPager.setOffscreenPageLimit(titles.size());

        //tablayout和viewpager关联
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // are set on those rebuilt tabs rather than on the ones added above.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_common_tab_bg3);
                View tabView = tab.getCustomView();
                TextView tabTv = (TextView) tabView.findViewById(R.id.tab_item_tv);
                tabTv.setText(titles.get(i));

                // The selection listener is only added below, so the first tab's selected style is
                // applied here by hand.
                if (i == 0) {
                    tabTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                    tabTv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_main_color_round_4dp_bg));
                    tabTv.getPaint().setFakeBoldText(true);
                }
            }

        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tabTv = (TextView) tabView.findViewById(R.id.tab_item_tv);
                    tabTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                    tabTv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_main_color_round_4dp_bg));
                    tabTv.getPaint().setFakeBoldText(true);
                }

                // resetHeight receives the new index before the page changes, and the switch
                // itself is not animated.
                viewPager.resetHeight(tab.getPosition());

                viewPager.setCurrentItem(tab.getPosition(), false);

                // Stored so getTabSelection can report it to whoever holds this fragment.
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tabTv = (TextView) tabView.findViewById(R.id.tab_item_tv);
                    tabTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_303133));
                    //tab未被选择的时候，背景为空
                    tabTv.setBackground(null);
                    tabTv.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Sizes the inner pager for the first page, which is the one selected at start.
        viewPager.resetHeight(0);
    }


    /**
     * @return A new instance of fragment PartnerCenterFragment.
     */
    public static PartnerCenterFragment newInstance(int position, GiftBagInfo param1, AutoHeightViewPager2 pager) {
        // The pager cannot go into the Bundle, so it is held in a field; position and the gift bag
        // travel as arguments and survive recreation.
        PartnerCenterFragment fragment = new PartnerCenterFragment();
        fragment.tagAutoHeightViewPager2 = pager;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("giftBagInfo", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        applyGiftBag();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_partner_center, container, false);
        // A container that is itself an AutoHeightViewPager2 wins; otherwise the pager from
        // newInstance is used, and with neither the view is not registered.
        AutoHeightViewPager2 pager = container instanceof AutoHeightViewPager2
                ? (AutoHeightViewPager2) container : tagAutoHeightViewPager2;
        if (pager != null) {
            pager.setViewForPosition(view, position);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Position defaults to 0 when absent, and with no arguments the gift bag stays null,
            // so applyGiftBag shows nothing.
            position = getArguments().getInt("position", 0);
            giftBag = (GiftBagInfo) getArguments().getSerializable("giftBagInfo");
        }
    }



    @OnClick({R.id.tv_rule})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Clicks on the same id that ClickUtils.isFastClick reports as too fast are ignored.
        if (ClickUtils.isFastClick(id)) {
            return;
        }
        if (id == R.id.tv_rule) {
            // Positions 0, 1 and 2 open the bronze, silver and gold URL. Other positions,
            // missing app data or an empty URL do nothing.
            if (position == 0) {
                if (UserManager.getAppData() != null && !TextUtils.isEmpty(UserManager.getAppData().bronzePartnerUrl)) {

                    ShowWebActivity.start(getActivity(), UserManager.getAppData().bronzePartnerUrl, "权益介绍");
                }
            } else if (position == 1) {
                if (UserManager.getAppData() != null && !TextUtils.isEmpty(UserManager.getAppData().silverPartnerUrl)) {

                    ShowWebActivity.start(getActivity(), UserManager.getAppData().silverPartnerUrl, "权益介绍");
                }
            } else if (position == 2) {

                if (UserManager.getAppData() != null && !TextUtils.isEmpty(UserManager.getAppData().goldPartnerUrl)) {

                    ShowWebActivity.start(getActivity(), UserManager.getAppData().goldPartnerUrl, "权益介绍");
                }
            }
        }
    }


    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {


        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates the page for the goods item at this index, handing it the inner viewPager.
            return ImgDetailListFragment.newInstance(position, goods.get(position), viewPager);
        }

        @Override
        public int getCount() {
            return titles.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GiftBagVOInfo info = goods.get(position);

            // super.instantiateItem returns a fragment it already holds or a new one from getItem;
            // updateArguments then writes the current index and goods item into its arguments in
            // both cases.
            ImgDetailListFragment fragment = (ImgDetailListFragment) super.instantiateItem(container, position);

            fragment.updateArguments(position, info);

            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
            // destroys and recreates all of them.
            return POSITION_NONE;
        }
    }


    private void applyGiftBag() {
        // Without a gift bag the title row and tabs are left untouched.
        if (giftBag == null) {
            return;
        }

        llTitle.setVisibility(View.VISIBLE);

        // Types other than 1, 2 and 3 keep the layout's default equity image.
        if (giftBag.getType() == 1) {
            ivEquity.setImageResource(R.mipmap.icon_ht_quanyi_tp);

        } else if (giftBag.getType() == 2) {
            ivEquity.setImageResource(R.mipmap.icon_ht_quanyi_yp);

        } else if (giftBag.getType() == 3) {

            ivEquity.setImageResource(R.mipmap.icon_ht_quanyi_jp);
        }

        goods = giftBag.getGiftPackGoodsVOList();

        // A null or empty goods list skips setupTabs, so no tabs or adapter are set. Example: type
        // 2 with three goods shows iconIds[1] and three tabs.
        if (goods != null && goods.size() > 0) {
            if (giftBag.getType() == 1) {

                txtTitle.setImageResource(iconIds[0]);
            } else if (giftBag.getType() == 2) {

                txtTitle.setImageResource(iconIds[1]);
            } else if (giftBag.getType() == 3) {

                txtTitle.setImageResource(iconIds[2]);
            }

            setupTabs();
        }

    }

    public int getTabSelection(int position) {
        // Example: the fragment at position 1 with its second tab selected returns 1 for
        // getTabSelection(1) and 0 for any other position.
        if (position == this.position) {
            return selectedTab;
        } else {
            return 0;
        }
    }

    public void updateArguments(int position, GiftBagInfo param1) {
        // Writes into the existing bundle only; nothing changes when there are no arguments, and
        // the position and giftBag fields take the new values only when onCreate next reads them.
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("position", position);
            args.putSerializable("giftBagInfo", param1);
        }
    }
}
