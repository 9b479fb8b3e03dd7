/*
 * Shows a two-page tab screen, conversations then contacts, and on view creation fetches the
 * friend list and the group list through UserManager. Each friend and each group is cached in
 * RongYunManager, and the friend list is also published to an activity-scoped SharedViewModel that
 * the pages can read. The tabs use custom views whose colour, indicator and bold text switch on
 * selection. The second tab carries an unread badge that is cleared when that tab or page is
 * selected. onViewCreated must obtain the view model before loadFriends, because
 * handleFriendsLoaded writes into it.
 */
package com.app.huataolife.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.adapter.BaseFragmentPagerAdapter;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.chat.fragment.ChatContactFragment;
import com.app.huataolife.chat.fragment.MsgConversationFragment;
import com.app.huataolife.chat.viewmodel.SharedViewModel;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.GroupInfo;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.app.huataolife.pojo.ht.request.chat.GroupRequest;
import com.google.android.material.tabs.TabLayout;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import app.ui.ChatGroupPopup;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.ImageUtils;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.net.ApiCallback;
import app.calvirel.chat.rongyun.RongYunManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level fragment holding the chat pager, with an add button that opens a popup menu.
 */
public class ChatFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    public TabLayout mXTabLayout;
    @BindView(R.id.home_pager)
    public ViewPager mViewPager;
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.status_bar)
    public View statusBar;
    /**
     * titles and fragments are parallel lists: the entry at index i is both the tab title and the
     * page at position i.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int selectedIndex = 0;
    /**
     * pageNum and pageSize stay at 1 and 500, so loadFriends asks for one page of up to 500
     * friends.
     */
    public int pageNum = 1;
    public int pageSize = 500;
    /**
     * One list instance is cleared and refilled on each successful load, and that same instance is
     * handed to the view model.
     */
    private ArrayList<FriendsBean> friends = new ArrayList<>();
    private boolean firstLoad = true;
    public FragmentManager fragmentManager;
    private SharedViewModel sharedViewModel;



    private void initView() {

        // If the fragment is not attached, no tabs or pages are built at all.
        if (!isAdded()) {return;} // 安全校验

        // Clearing first stops a repeated call from doubling the tabs and pages.
        titles.clear();
        fragments.clear();
        titles.add("聊天");
        titles.add("通讯录");

        MsgConversationFragment msgConversationFragment = new MsgConversationFragment();
        ChatContactFragment chatContactFragment = new ChatContactFragment();

        // Order matters: the conversation page is index 0 and the contacts page is index 1, which
        // setUnreadCount and the listeners rely on.
        fragments.add(msgConversationFragment);
        fragments.add(chatContactFragment);

        setupViewPager();
    }

    /**
     * 展示添加菜单
     */
    @SuppressLint("WrongConstant")
    private void showAddMenu(int addModel) {
        // addModel is 2 when the user's add-friend status is 0 and 1 otherwise; see the click
        // handler in onViewCreated.
        ChatGroupPopup chatGroupPopup = new ChatGroupPopup(getActivity(), addModel);
        chatGroupPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        chatGroupPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 记录原始位置
        int[] location = new int[2];
        // Fills location with the icon's top-left corner in screen pixels.
        ivAdd.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // 设置新位置
        x = x + DisplayUtils.dp2px(getActivity(), 32)-DisplayUtils.dp2px(getActivity(), 136);
        // Places the popup 28dp below the icon's top edge, e.g. 84px lower at a density of 3.
        y = y + DisplayUtils.dp2px(getActivity(), 28);
        chatGroupPopup.showAtLocation(ivAdd, Gravity.NO_GRAVITY, x, y);
        // Dims the activity window behind the popup.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        // Inflates fragment_ht_chat without attaching it to the container.
        return inflater.inflate(R.layout.fragment_ht_chat, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the child fragment manager in the public field before the base class creates the
        // view.
        fragmentManager = getChildFragmentManager(); // 初始化
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, so dark status-bar text comes back after other screens change
        // it.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Scoped to the activity, so other fragments of the same activity get the same
        // SharedViewModel instance.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);

        initView();


        // 调用接口，拉取联系人列表
        loadFriends();

        // Starts one member request per returned group, so N groups cost N extra calls. A null or
        // empty list does nothing.
        UserManager.getGroupList(new ApiCallback.ResultCallback<List<GroupInfo>>() {
            @Override
            public void onResult(List<GroupInfo> data) {
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        loadGroupAvatar(String.valueOf(data.get(i).getId()), data.get(i).getName(), data.get(i).getImage());
                    }
                }
            }
        });

        // Forces the add icon to a 40dp by 40dp square.
        DisplayUtils.setViewSize(ivAdd, DisplayUtils.dp2px(getActivity(), 40), DisplayUtils.dp2px(getActivity(), 40));
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored user. If it is null, tapping the button does nothing.
                UserInfo myInfo = UserManager2.getUserInfo(requireActivity());
                if (myInfo != null) {
                    if (myInfo.getAddFriendStatus() == 0) {
                        showAddMenu(2);
                    } else {
                        showAddMenu(1);
                    }
                }

            }
        });

    }

    @SuppressLint("AutoDispose")
    private void loadFriends() {

        // A null result shows a load-failure toast and leaves the previous friends in place.
        UserManager.getFriendList(pageNum, pageSize, new ApiCallback.ResultCallback<List<FriendsBean>>() {
            @Override
            public void onResult(List<FriendsBean> data) {
                if (data != null) {
                    handleFriendsLoaded(data);
                } else {
                    showToast("联系人加载失败...");
                }
            }
        });
    }

    /**
     * 处理联系人列表
     */
    public void handleFriendsLoaded(List<FriendsBean> data) {
        // An empty list returns early: the cached list and the view model are not cleared. Inside
        // the loop the local friends hides the field; after the loop the name refers to the field
        // again.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                FriendsBean friends = data.get(i);
                String image = friends.getHeadImage();
                // Friends without an avatar get the default user mipmap as a resource URI, so
                // Uri.parse always receives a non-empty string.
                if (TextUtils.isEmpty(image)) {
                    image = ImageUtils.getResourceUri(getActivity(), R.mipmap.icon_user_default);
                }
                RongYunManager.getInstance().cacheUserInfo(friends.getContactsHtUserId(), friends.getNickname(), Uri.parse(image), friends.getRemarks());
            }
            // The list is replaced, not appended, so a refresh cannot duplicate friends.
            friends.clear();
            friends.addAll(data);
            sharedViewModel.setFriends(friends);
        }
    }


    /**
     * 初始化视图分页
     */
    private void setupViewPager() {
        // Uses the child fragment manager, so the pages live inside this fragment.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, 2, so both pages stay alive while switching.
        mViewPager.setOffscreenPageLimit(titles.size());
        // Creates one tab per adapter page, taking titles from the adapter.
        mXTabLayout.setupWithViewPager(mViewPager);
        // 给TabLayout设置自定义视图
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = mXTabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab's custom layout holds tab_item_tv, tab_item_indicator and the msg_num
                // badge used by setUnreadCount.
                tab.setCustomView(R.layout.layout_common_num_tab_text);
                View tabView = tab.getCustomView();
                TextView tabTextView = tabView.findViewById(R.id.tab_item_tv);
                View riddleView = tabView.findViewById(R.id.tab_item_indicator);
                tabTextView.setText(titles.get(i));
                // Gives the first tab the selected colour and indicator before any selection event
                // fires.
                if (i == 0) { // 选中效果
                    tabTextView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_color));
                    riddleView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Repeats the tab 0 styling and also makes it bold, which the loop does not. This assumes
        // at least one tab exists.
        View tabView = mXTabLayout.getTabAt(0).getCustomView();
        if (tabView != null) {
            TextView tabText = tabView.findViewById(R.id.tab_item_tv);
            View riddleView = tabView.findViewById(R.id.tab_item_indicator);
            tabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_color));
            riddleView.setVisibility(View.VISIBLE);
            tabText.getPaint().setFakeBoldText(true);
        }
        // Selection and unselection must set the same three properties (colour, indicator, bold)
        // so the styles stay mirror images.
        mXTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tabText = tabView.findViewById(R.id.tab_item_tv);
                    View riddleView = tabView.findViewById(R.id.tab_item_indicator);
                    tabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_color));
                    riddleView.setVisibility(View.VISIBLE);
                    tabText.getPaint().setFakeBoldText(true);
                }
                // Opening the contacts tab clears its badge.
                if (tab.getPosition() == 1) {
                    setUnreadCount(0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabText = customView.findViewById(R.id.tab_item_tv);
                    View riddleView = customView.findViewById(R.id.tab_item_indicator);
                    tabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_818182));
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab does not
                    // change size.
                    riddleView.setVisibility(View.INVISIBLE);
                    tabText.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Empty implementation
            }
        });

        // 监听页面切换事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change hides the soft keyboard. Tapping a tab can trigger both
                // listeners, but setUnreadCount(0) gives the same result when run twice.
                KeyboardUtils.hideKeyboard(requireActivity());
                if (position == 1) {
                    setUnreadCount(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * 刷新联系人列表
     */
    public void refreshFriends() {
        // Re-runs the same single-page request, which replaces the friend list and the view-model
        // data.
        loadFriends();
    }

    // 设置未读数
    public void setUnreadCount(int count) {
        // Returns silently until the views are bound and tab 1 has its custom view.
        if (mXTabLayout != null) {
            TabLayout.Tab tab = mXTabLayout.getTabAt(1);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView msgNumView = customView.findViewById(R.id.msg_num);
                    // A count of 0 hides the badge; any other value is shown as text, e.g. 5 shows
                    // "5", and a negative value would also be shown.
                    if (count == 0) {
                        msgNumView.setText("0");
                        msgNumView.setVisibility(View.GONE);
                    } else {
                        msgNumView.setText("" + count);
                        msgNumView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 获取群聊成员
     */
    public void loadGroupAvatar(String groupId, String groupName, String groupAvatar) {
        // Requests only the first 4 members. One member caches the default round group avatar. Two
        // to four members go to ImageUtils.createGroupAvatar. Null or empty results cache nothing.
        GroupRequest groupRequest = new GroupRequest();
        groupRequest.pageNum = 1;
        groupRequest.pageSize = 4;
        groupRequest.setChatGroupId(groupId);
        UserManager.getGroupMembers(groupRequest, groupId, new ApiCallback.ResultCallback<List<GroupMemberInfo>>() {

            @Override
            public void onResult(List<GroupMemberInfo> data) {
                if (data != null && data.size() > 0) {
                    if (data.size() == 1) {
                        //如果只有一个人的话，使用群默认头像
                        String index = ImageUtils.getResourceUri(HuaTaoApplication.getInstance(), R.mipmap.icon_group_default_round);
                        RongYunManager.getInstance().cacheGroupInfo(groupId, groupName, Uri.parse(index));
                    } else {
                        ImageUtils.createGroupAvatar(HuaTaoApplication.getInstance(), groupId, groupName, data);
                    }
                }
            }
        });
    }

}
