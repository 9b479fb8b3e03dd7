/*
 * Shows the user's contact list grouped by index letter, with a side letter bar, a search box and
 * an unread friend-request count. Friend lists arrive from the activity-scoped SharedViewModel or
 * from loadFriends and pass through onFriendsLoaded into refreshList. refreshList assigns index
 * letters, sorts the beans, inserts letter headers and a top placeholder row, and hands the result
 * to MyFriendAdapter. The raw list in friends feeds search and removals, while allFriends holds
 * the grouped list that is restored when the search box is cleared. EventBus handlers remove a
 * friend, update a remark or reset the request count, and Rong IM contact notifications raise that
 * count.
 */
package com.app.huataolife.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.chat.adapter.MyFriendAdapter;
import com.app.huataolife.chat.viewmodel.SharedViewModel;
import com.app.huataolife.event.ClearMsgEvent;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.im.WaveSideBar;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import app.core.base.event.AliasChangeEvent;
import core.app.common.event.ChatFinishEvent;
import com.app.huataolife.utils.pinyin.PinyinComparator;
import com.app.huataolife.utils.pinyin.PinyinUtils;
import app.calvirel.chat.rongyun.RongYunManager;
import lib.app.core.util.net.ApiCallback;

import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatContactFragment extends BaseFragment {

    @BindView(R.id.rv_my_friend)
    public RecyclerView rvMyFriend;
    @BindView(R.id.side_bar)
    public WaveSideBar sideBar;
    @BindView(R.id.et_search)
    public ClearEditText etSearch;

    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    /**
     * Page requested by loadFriends; only a single page of up to 500 contacts is fetched.
     */
    public int pageNum = 1; // 页码
    public int pageSize = 500; // 页大小
    private MyFriendAdapter friendAdapter;
    /**
     * friends and allFriends share the same bean objects because assignSortLetters changes the
     * beans in place, and search matches on the sort letters set there.
     */
    private List<FriendsBean> friends = new ArrayList<>(); // 接口返回的朋友列表
    private List<FriendsBean> allFriends = new ArrayList<>(); // 带字母分组的朋友列表


    private ArrayList<FriendsBean> searchResults = new ArrayList<FriendsBean>(); // 搜索结果
    private SharedViewModel sharedViewModel;
    /**
     * Friend-request notifications counted since the last reset, passed to the adapter as its
     * unread count.
     */
    private int requestCount = 0;

    /**
     * 在通讯录中滚动到指定字母分组的位置
     */
    private void scrollToSortLetter(String sortLetter) {
        // Returns early when no friends have loaded yet.
        if (friends == null || friends.size() <= 0) {
            return;
        }
        int pos = friendAdapter.getPositionForLetter(sortLetter);

        if (pos != -1) {
            rvMyFriend.scrollToPosition(pos);
            // The cast holds because initView installs a LinearLayoutManager; offset 0 puts the
            // chosen row at the very top instead of only scrolling it into view.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvMyFriend.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(pos, 0);
        }
    }

    /**
     * Stores the given list as a serializable argument under the key "friendsBean".
     */
    public static ChatContactFragment newInstance(ArrayList<FriendsBean> friendsBean) {
        ChatContactFragment fragment = new ChatContactFragment();
        Bundle args = new Bundle();
        args.putSerializable("friendsBean", friendsBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A single bean with viewType -1 stands for the list's top row, so the adapter still shows
     * that row when there are no friends.
     */
    private void showEmptyList() {
        List<FriendsBean> fb = new ArrayList<>();
        FriendsBean bean = new FriendsBean();
        bean.setViewType(-1);
        fb.add(bean);
        friendAdapter.setFriends(fb);
    }

    /**
     * Gives each bean an index letter, changing the beans in place, and returns them in input
     * order. Beans with contactsCustomerServiceType 1 or operateAccountStatus 1 get "↑" and are
     * also appended to HuaTaoApplication.friends. The user's parent account gets "☆", names whose
     * pinyin starts with A–Z get that letter, and all others, including empty nicknames, get "#".
     * A non-numeric contactsHtUserId makes Long.parseLong throw NumberFormatException.
     */
    private List<FriendsBean> assignSortLetters(List<FriendsBean> friendsBeans) {
        List<FriendsBean> fb = new ArrayList<>();

        ArrayList<String> indexs = new ArrayList<>();
        if (friendsBeans != null && friendsBeans.size() > 0) {
            for (int i = 0; i < friendsBeans.size(); i++) {
                // 根据昵称生成昵称的拼音首字母
                FriendsBean fb_ = friendsBeans.get(i);
                if (!TextUtils.isEmpty(fb_.getNickname())) {

                    // 客服使用上箭头作为索引
                    if (fb_.getContactsCustomerServiceType() == 1 || fb_.getOperateAccountStatus() == 1) {

                        if (!indexs.contains("↑")) {
                            indexs.add("↑");
                        }
                        fb_.setSortLetters("↑");
                        fb_.setIndex("↑");
                        HuaTaoApplication.friends.add(fb_);
                    } else {


                        // 上级使用☆作为索引
                        if (UserManager2.getUserInfo(requireActivity()).getParentHtUserId() ==
                                Long.parseLong(fb_.getContactsHtUserId())) {
                            if (!indexs.contains("☆")) {
                                indexs.add("☆");
                            }
                            fb_.setSortLetters("☆");
                            fb_.setIndex("☆");
                        } else {

                            // A nickname whose pinyin begins with "zhang" yields "Z"; a leading
                            // digit or symbol fails the [A-Z] test and falls through to "#".
                            String pinyin = PinyinUtils.toPinyin(fb_.getNickname());
                            // 取昵称的第一个字母
                            String catalog = pinyin.substring(0, 1);
                            // 将字母转换为大写
                            catalog = catalog.toUpperCase();
                            // 判断是否英文字母
                            if (catalog.matches("[A-Z]")) {
                                fb_.setSortLetters(catalog.toUpperCase());
                                if (!indexs.contains(catalog)) {
                                    indexs.add(catalog);
                                }
                                fb_.setIndex(catalog);
                            } else {

                                if (!indexs.contains("#")) {
                                    indexs.add("#");
                                }
                                fb_.setSortLetters("#");
                                fb_.setIndex("#");

                            }
                        }
                    }
                } else {
                    if (!indexs.contains("#")) {
                        indexs.add("#");
                    }

                    fb_.setSortLetters("#");
                    fb_.setIndex("#");

                }
                fb.add(fb_);
            }
        }
        return fb;
    }

    @SuppressLint("AutoDispose")
    private void refreshList() {

        // Sorted beans A:Amy, A:Ann, B:Bob end up as [placeholder, header A, Amy, Ann, header B,
        // Bob].
        if (friends != null && friends.size() > 0) {
            List<FriendsBean> fb = assignSortLetters(friends);
            // 对a-z进行排序
            Collections.sort(fb, new PinyinComparator());

            fb = insertSectionHeaders(fb);
            // allFriends is the same list object that receives the placeholder below, so restoring
            // allFriends after a search brings the top row back as well.
            allFriends = fb;
            // 列表顶部插入 viewType 为 -1 的条目
            FriendsBean fbs = new FriendsBean();
            fbs.setViewType(-1);
            fb.add(0, fbs);

            friendAdapter.setFriends(fb);
        } else {
            showEmptyList();
        }
    }


    private void initSearchAndSideBar() {
        sideBar.setPosition(0);
        // 设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {

            @Override
            public void onSelectIndexItem(String index) {
                // 跳转到该字母首次出现的位置
                scrollToSortLetter(index);
            }
        });
        // A single-letter key matches, ignoring case, either the index letter or anywhere in the
        // nickname; a longer key needs a case-sensitive nickname substring. For "b", both "Bob"
        // (index B) and "Abby" match; for "bo", "Bob" does not.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                if (!TextUtils.isEmpty(key)) {
                    // Results come from friends rather than allFriends, so they contain no header
                    // or placeholder rows.
                    searchResults.clear();
                    if (friends != null && friends.size() > 0) {
                        for (int i = 0; i < friends.size(); i++) {

                            if (!TextUtils.isEmpty(friends.get(i).getNickname())) {

                                String matTitle = friends.get(i).getNickname();

                                // 当key长度是1并且是字母时 同时按首字母和昵称匹配
                                if (key.length() == 1 && key.matches(".*[a-zA-Z].*")) {

                                    if (friends.get(i).getSortLetters().toLowerCase().equals(key.toLowerCase())) {
                                        searchResults.add(friends.get(i));
                                    } else if (matTitle.toLowerCase().contains(key.toLowerCase())) {
                                        searchResults.add(friends.get(i));
                                    }

                                } else {
                                    if (matTitle.contains(key)) {
                                        searchResults.add(friends.get(i));
                                    }
                                }
                            }
                        }
                    }

                    if (searchResults != null && searchResults.size() > 0) {
                        // The adapter receives searchResults itself, and the next non-empty key
                        // clears and refills that list.
                        friendAdapter.setFriends(searchResults);
                        rvMyFriend.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        // The side bar is hidden for any non-empty key, whether or not anything
                        // matched, and is shown again only when the key is cleared.
                        sideBar.setVisibility(View.GONE);
                    } else {
                        rvMyFriend.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                        sideBar.setVisibility(View.GONE);
                    }
                } else {
                    friendAdapter.setFriends(allFriends);
                    rvMyFriend.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                    sideBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    public void onFriendsLoaded(List<FriendsBean> friendsBeans) {
        // The isAdded check is needed because assignSortLetters calls requireActivity, which
        // throws once the fragment is detached.
        if (isAdded()) {
            // Keeps the caller's list reference, so a removal in the ChatFinishEvent handler
            // changes that same list.
            friends = friendsBeans;
            refreshList();
        }

    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        friendAdapter = new MyFriendAdapter(getActivity());
        rvMyFriend.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Change animations are turned off and then the animator is removed altogether, so
        // refreshes redraw rows without any animation.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rvMyFriend.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        rvMyFriend.setItemAnimator(null);
        rvMyFriend.setAdapter(friendAdapter);


        // Observed with the view lifecycle, so updates stop when the view is destroyed and the
        // latest list is delivered again to a newly created view.
        sharedViewModel.getFriends().observe(getViewLifecycleOwner(), new Observer<List<FriendsBean>>() {
            @Override
            public void onChanged(List<FriendsBean> friendsBeans) {
                onFriendsLoaded(friendsBeans);
            }


        });

        initSearchAndSideBar();


        // A null message only zeroes requestCount without calling setUnreadCount, so the adapter
        // keeps showing the old number until the next request or ClearMsgEvent.
        RongYunManager.getInstance().getReceivedMessages().observe(getViewLifecycleOwner(), new Observer<Message>() {
            @Override
            public void onChanged(Message message) {
                if (message != null) {
                    if (message.getContent() instanceof ContactNotificationMessage) {
                        ContactNotificationMessage notificationMessage = (ContactNotificationMessage) message.getContent();
                        if (notificationMessage.getOperation().equals("Request")) {
                            requestCount++;
                            if (friendAdapter != null) {
                                friendAdapter.setUnreadCount(requestCount);
                            }
                        }
                    }
                } else {
                    // 清空标记
                    requestCount = 0;
                }
            }
        });


    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_contact, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatFinishEvent event) {
        if (event != null) {
            // The loop keeps the last match, and only that entry is removed before refreshList
            // rebuilds the grouped list.
            int pos = -1;
            String userId = event.userId;
            // 遍历数据
            for (int i = 0; i < friends.size(); i++) {
                if (Objects.equals(userId, friends.get(i).getContactsHtUserId())) {
                    pos = i;
                }
            }
            // 从列表中删除该好友
            if (pos != -1) {
                friends.remove(pos);
                refreshList();
            }
        }

    }

    // 插入 各首字母标题
    public List<FriendsBean> insertSectionHeaders(List<FriendsBean> data) {
        // Puts a header bean (viewType 1) before the first item and wherever sortLetters differ
        // from the previous item, so the input must already be sorted by letter. An empty input
        // returns an empty list, and an item with null sortLetters gets no header of its own.
        List<FriendsBean> returnData = new ArrayList<>();
        List<FriendsBean> currentData = new ArrayList<>();
        currentData.addAll(data);

        for (int i = 0; i < currentData.size(); i++) {
            if (i == 0) {
                FriendsBean fb = new FriendsBean();
                fb.setViewType(1);
                fb.setSortLetters(currentData.get(0).getSortLetters());
                returnData.add(fb);
                returnData.add(currentData.get(i));
            } else {
                String sortLetters = currentData.get(i).getSortLetters();
                if (sortLetters != null && !sortLetters.equals(currentData.get(i - 1).getSortLetters())) {
                    FriendsBean fb = new FriendsBean();
                    fb.setViewType(1);
                    fb.setSortLetters(sortLetters);
                    returnData.add(fb);
                }
                returnData.add(currentData.get(i));
            }
        }
        return returnData;
    }

    @SuppressLint("AutoDispose")
    public void loadFriends() {
        // The callback receives at most one page; null data shows the placeholder-only list
        // instead of keeping the old rows.
        UserManager.getFriendsPage(pageNum, pageSize, new ApiCallback.ResultCallback<List<FriendsBean>>() {
            @Override
            public void onResult(List<FriendsBean> data) {
                if (data != null) {
                    onFriendsLoaded(data);
                } else {
                    showEmptyList();
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AliasChangeEvent event) {

        if (event != null) {
            int pos = -1;
            String userId = event.userId;
            String remarks = event.alias;

            // 遍历数据
            for (int i = 0; i < allFriends.size(); i++) {
                // Every entry with this user id gets the new remark, and pos ends on the last one.
                if (Objects.equals(userId, allFriends.get(i).getContactsHtUserId())) {
                    allFriends.get(i).setRemarks(remarks);
                    pos = i;
                }
            }

            if (pos != -1) {

                allFriends.set(pos, allFriends.get(pos));
                friendAdapter.notifyItemChanged(pos, 0);
                friendAdapter.setFriends(allFriends);

            }


        }

    }


    /**
     * 监听 伪未读消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearMsgEvent event) {

        if (event != null) {
            // Only type 2 is handled; it zeroes the request count and passes it to the adapter.
            if (event.type == 2) {
                requestCount = 0;
                if (friendAdapter != null) {
                    friendAdapter.setUnreadCount(requestCount);
                }
            }

        }

    }
}
