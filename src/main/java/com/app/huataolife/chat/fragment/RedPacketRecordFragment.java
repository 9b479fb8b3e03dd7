/*
 * Shows a red packet record screen: a header with the user's avatar and a "received" or "sent"
 * label, and two tabbed pages whose counts and totals come from a server call. onCreate reads the
 * arguments into recordType and source. initData fills the header and starts loadRedPacketTypes.
 * When that call succeeds, addTabs builds the tabs, attaches the ViewPager through the inner
 * adapter and switches to the page given by source. recordType is shared with every child page,
 * because the adapter passes it on whenever a page is created or reattached.
 */
package com.app.huataolife.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.RedPacketTypeInfo;
import com.app.huataolife.pojo.ht.request.chat.RedPacketTypeRequest;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.ImageLoader;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

/**
 * 红包交易记录
 */

public class RedPacketRecordFragment extends BaseFragment  {

    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    /**
     * One more than the "position" argument. Value 1 selects the "received" header label and
     * anything else the "sent" label; it is sent to the server and to each child page.
     */
    private int recordType = 0;
    /**
     * Filled only by addTabs, with the cash title at index 0 and the golden bean title at index 1.
     * Its size sets the adapter's page count and the offscreen limit.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Page index that addTabs selects once the tabs exist.
     */
    private int source;

    public RedPacketRecordFragment() {
    }

    /**
     * recordType is stored here as a zero-based position; onCreate shifts it by one when reading
     * it back.
     */
    public static RedPacketRecordFragment newInstance(int recordType,int source) {
        RedPacketRecordFragment fragment = new RedPacketRecordFragment();
        Bundle args = new Bundle();
        args.putInt("position", recordType);
        args.putInt("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // With no user info the header keeps its layout defaults, but the tab data is still
        // loaded.
        UserInfo userInfo = UserManager2.getUserInfo(getActivity());
        if (userInfo != null) {
            ImageLoader.displayImage(getActivity(), userIcon, userInfo.getHeadImage());
            if (recordType == 1) {
                tvName.setText(userInfo.getNickname() + "共收到");
            } else {
                tvName.setText(userInfo.getNickname() + "共发出");
            }
        }
        loadRedPacketTypes();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_red_packet_record, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Example: newInstance(0, s) gives recordType 1 and newInstance(1, s) gives 2. A
            // missing "position" key also gives 1.
            recordType = getArguments().getInt("position", 0) + 1;
            source = getArguments().getInt("source", 0);
        }
    }

    @SuppressLint("AutoDispose")
    private void loadRedPacketTypes() {
        // The user id is set only when user info exists; otherwise the request carries recordType
        // alone.
        RedPacketTypeRequest account = new RedPacketTypeRequest();
        account.recordType = recordType;
        if (UserManager2.getUserInfo(HuaTaoApplication.getInstance()) != null) {
            account.userId = UserManager2.getUserInfo(HuaTaoApplication.getInstance()).getId();
        }
        // The subscription is tied to this fragment's lifecycle through AutoDispose, so a late
        // response is dropped after that scope ends rather than touching released views.
        ApiClient.getInstance().getService().fetchRedPacketTypes(account)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<RedPacketTypeInfo>(false) {
                               // Failures are ignored, so the tab strip and pager stay empty.
                               @Override
                               public void onError(String errorMsg, String errorCode) {
                               }

                               @Override
                               public void onSuccess(RedPacketTypeInfo redPacketTypeInfo) {
                                   // A null result also leaves the screen without tabs.
                                   if (redPacketTypeInfo != null) {
                                       addTabs(redPacketTypeInfo);
                                   }
                               }
                           }
                );
    }

    /**
     * The cash entry must be added before the golden bean entry, because the totals loop below and
     * the child pages rely on index 0 being cash and index 1 being golden beans. Each call appends
     * two more titles, so the method is meant to run once per load.
     */
    private void addTabs(RedPacketTypeInfo typeInfo) {
        tabLayout.addTab(tabLayout.newTab().setText("现金红包" + typeInfo.getCashRedPacketNum() + "个"));
        tabTitles.add("现金红包" + typeInfo.getCashRedPacketNum() + "个");
        tabLayout.addTab(tabLayout.newTab().setText("金豆红包" + typeInfo.getGoldenRedPacketNum() + "个"));
        tabTitles.add("金豆红包" + typeInfo.getGoldenRedPacketNum() + "个");

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The limit equals the page count (2), so neither page is destroyed while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle values. For that
        // reason the custom views below are attached after this call, to the tabs it creates.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (null != tabAt) {
                //给自己的每个TAB设置View
                tabAt.setCustomView(R.layout.layout_common_tab_red_packet_text);
                View customView = tabAt.getCustomView();
                //获取到TAB的子view
                TextView tab_item_top = customView.findViewById(R.id.tab_item_top);
                TextView tab_item_tv = customView.findViewById(R.id.tab_item_tv);
                View tab_indicator = customView.findViewById(R.id.tab_item_indicator);
                tab_item_tv.setText(tabTitles.get(i));
                // Tab 0 is styled as selected by hand, because the listener is added later and
                // never fires for the initial selection. Index 0 shows the cash total and index 1
                // the golden bean total; concatenating with "" turns the number into text.
                if (i == 0) {
                    tab_item_top.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                    tab_item_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                    tab_indicator.setVisibility(View.VISIBLE);
                    tab_item_top.setText("" + typeInfo.getCashRedPacketTotal());
                } else if (i == 1) {
                    tab_item_top.setText("" + typeInfo.getGoldenRedPacketTotal());
                }
            }
        }
        // The listener keeps the colours and the indicator of the custom views in step with the
        // selection. Unselected tabs use two different greys for the top text and the label.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are skipped, so this listener never acts on a tab
                // that lacks the custom layout.
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tab_item_top = customView.findViewById(R.id.tab_item_top);
                    TextView tab_item_tv = customView.findViewById(R.id.tab_item_tv);
                    tab_item_top.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                    tab_item_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                    View viewById = customView.findViewById(R.id.tab_item_indicator);
                    viewById.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tab_item_top = customView.findViewById(R.id.tab_item_top);
                    TextView tab_item_tv = customView.findViewById(R.id.tab_item_tv);
                    tab_item_top.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_303133));
                    tab_item_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_818182));
                    View viewById = customView.findViewById(R.id.tab_item_indicator);
                    viewById.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // If source is 1, selecting that page fires onTabUnselected for tab 0 and onTabSelected
        // for tab 1, which restyles both. If source is 0, nothing changes and the preset style
        // stays. ViewPager clamps out-of-range values to the page range.
        viewPager.setCurrentItem(source);
    }

    /**
     * Creates one RedPacketRecord2Fragment per title and keeps its state through
     * FragmentStatePagerAdapter.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The page index doubles as the child's record kind (0 cash, 1 golden beans), and
            // recordType tells it sent or received.
            return RedPacketRecord2Fragment.newInstance(position,recordType);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be recreated on notifyDataSetChanged instead of
            // reused in place.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super.instantiateItem can return a fragment restored from saved state, so the
            // current position and recordType are pushed into it again each time.
            RedPacketRecord2Fragment redPacketRecord2Fragment = (RedPacketRecord2Fragment) super.instantiateItem(container, position);
            redPacketRecord2Fragment.updateArguments(position, recordType);
            return redPacketRecord2Fragment;
        }
    }

    /**
     * Writes into the existing arguments bundle under the same keys as newInstance; nothing
     * happens if there are no arguments. onCreate reads the bundle only when it runs, so the
     * fields change only on the next onCreate. For example, updateArguments(1, 0) followed by
     * recreation gives recordType 2.
     */
    public void updateArguments(int recordType,int source) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putInt("position", recordType);
            arguments.putInt("source", source);
        }
    }
}
