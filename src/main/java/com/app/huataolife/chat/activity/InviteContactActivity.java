/*
 * Shows the user's friends as a letter-grouped, searchable list in which friends can be checked,
 * then either adds the checked friends to an existing group or hands them to group creation.
 * initView builds the adapter and calls loadFriends, whose callback passes the result to
 * showFriends. showFriends keeps the raw list for search and builds a second list by assigning
 * index letters, sorting with PinyinComparator and inserting header rows. The adapter reports each
 * check or uncheck through onItemClick, which keeps selectedFriends and the confirm button in
 * step. Confirm branches on groupId, and a GroupCreateEvent, posted here after a successful add or
 * arriving from elsewhere, closes the screen.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.adapter.AddFriendAdapter;
import com.app.huataolife.event.GroupCreateEvent;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.request.chat.GroupAddRequest;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.im.WaveSideBar;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.util.net.ApiCallback;
import com.app.huataolife.utils.pinyin.PinyinComparator;
import com.app.huataolife.utils.pinyin.PinyinUtils;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请联系人列表
 */
public class InviteContactActivity extends BaseActivity implements AddFriendAdapter.HtChatListener {
    @BindView(R.id.rv_my_friend)
    public RecyclerView rvMyFriend;
    @BindView(R.id.side_bar)
    public WaveSideBar sideBar;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.rl_list)
    public FrameLayout rlList;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    @BindView(R.id.et_search)
    public ClearEditText etSearch;
    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.empty_msg)
    public TextView emptyMsg;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;

    private AddFriendAdapter adapter;
    /**
     * Passed unchanged to getFriendList, so the one request asks for page 1 with up to 500
     * friends.
     */
    public int pageNum = 1;
    public int pageSize = 500;
    private String groupId;
    /**
     * Raw list from the server in response order; search scans it, and scrollToLetter uses it only
     * to check that something has loaded.
     */
    private List<FriendsBean> allFriends = new ArrayList<>();
    /**
     * Lettered, sorted list with header rows (view type 1) mixed in; this is what the adapter
     * shows while the search box is empty.
     */
    private List<FriendsBean> sortedFriends = new ArrayList<>();
    /**
     * Always true in this class and only passed to the AddFriendAdapter constructor.
     */
    private boolean selectable = true;
    /**
     * Friends currently checked, in the order they were checked; its size sets the confirm button
     * label and decides whether confirm does anything.
     */
    private ArrayList<FriendsBean> selectedFriends = new ArrayList<>();
    /**
     * Reused buffer of user IDs, rebuilt from selectedFriends before each add-members request and
     * sent as that request's list.
     */
    private ArrayList<String> selectedUserIds = new ArrayList<>();
    private ArrayList<FriendsBean> searchResults = new ArrayList<>();

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_chat_contact;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The "targetId" extra is the group ID; when it is null or empty, confirming opens group
        // creation instead of adding members, and when present it must parse as a long in
        // addMembersToGroup.
        groupId = getIntent().getStringExtra("targetId");
        adapter = new AddFriendAdapter(this, selectable);
        rvMyFriend.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvMyFriend.getItemAnimator()).setSupportsChangeAnimations(false);
        // Removing the animator comes after the cast above, which needs the default
        // SimpleItemAnimator still in place; in the other order getItemAnimator would return null.
        // With no animator at all, rows refresh without any animation.
        rvMyFriend.setItemAnimator(null);
        adapter.setListener(this);
        rvMyFriend.setAdapter(adapter);
        // The friend list is requested before the search and side-bar listeners are attached; both
        // listeners check allFriends for null or empty, so they cope with running before any data
        // is shown.
        loadFriends();
        initListener();
    }

    /**
     * 分配好友索引首字母
     *
     * @param friendsBeans 好友列表
     * @return 好友列表
     */
    private List<FriendsBean> assignIndexLetters(List<FriendsBean> friendsBeans) {
        List<FriendsBean> temp = new ArrayList<>();
        // Distinct index letters in first-seen order; the contains checks below keep each letter
        // in it only once.
        List<String> indexList = new ArrayList<>();
        if (friendsBeans != null && friendsBeans.size() > 0) {
            for (int i = 0; i < friendsBeans.size(); i++) {
                FriendsBean item = friendsBeans.get(i);
                if (!TextUtils.isEmpty(item.getNickname())) {
                    // Contacts of type 1 are grouped under ↑ whatever their nickname is, rather
                    // than under a letter or #.
                    if (item.getContactsCustomerServiceType() == 1) {
                        // 设置置顶字母标识
                        if (!indexList.contains("↑")) {
                            indexList.add("↑");
                        }
                        item.setSortLetters("↑");
                        item.setIndex("↑");
                    } else {
                        // Only the first character of the pinyin decides the group: a pinyin
                        // starting with "zh" gives "Z", while one starting with a digit fails the
                        // [A-Z] check and falls to #.
                        String pinyin = PinyinUtils.getPinyin(item.getNickname());
                        String index = pinyin.substring(0, 1).toUpperCase();
                        if (index.matches("[A-Z]")) {
                            item.setSortLetters(index.toUpperCase());
                            if (!indexList.contains(index)) {
                                indexList.add(index);
                            }
                            item.setIndex(index);
                        } else {
                            if (!indexList.contains("#")) {
                                indexList.add("#");
                            }
                            item.setSortLetters("#");
                            item.setIndex("#");
                        }
                    }
                } else {
                    // Friends with no nickname have nothing to index by and are filed under #.
                    if (!indexList.contains("#")) {
                        indexList.add("#");
                    }
                    item.setSortLetters("#");
                    item.setIndex("#");
                }
                // The same FriendsBean instances are returned, so allFriends and sortedFriends
                // share objects, including their selection state.
                temp.add(item);
            }
        }
        return temp;
    }

    /**
     * 初始化列表监听
     */
    private void initListener() {
        sideBar.setPosition(0);
        // Side-bar letters jump to the matching section header in the list.
        sideBar.setOnSelectIndexItemListener(index -> {
            // The side bar hands over the letter string it shows, which must equal a friend's sort
            // letter for findSectionPosition to find a section.
            scrollToLetter(index);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search runs over allFriends, the unsorted list without headers, so results carry
                // no section headers.
                String search = s.toString();
                if (!TextUtils.isEmpty(search)) {
                    searchResults.clear();
                    if (allFriends != null && allFriends.size() > 0) {
                        // Scans in server order, so results keep that order rather than letter
                        // order. They are the same FriendsBean objects as in the full list, so a
                        // friend checked during a search still shows as checked after the search
                        // is cleared.
                        for (int i = 0; i < allFriends.size(); i++) {
                            // Friends without a nickname are never search hits.
                            if (!TextUtils.isEmpty(allFriends.get(i).getNickname())) {
                                // A single ASCII letter matches case-insensitively, so "a" finds
                                // "Anna"; anything longer, or one non-letter character, must
                                // appear with exact case, so "an" does not find "Anna".
                                String name = allFriends.get(i).getNickname();
                                // 仅搜索好友名称
                                if (search.length() == 1 && search.matches(".*[a-zA-Z].*")) {
                                    if (name.toLowerCase().contains(search.toLowerCase())) {
                                        searchResults.add(allFriends.get(i));
                                    }
                                } else {
                                    if (name.contains(search)) {
                                        searchResults.add(allFriends.get(i));
                                    }
                                }
                            }
                        }
                    }
                    if (searchResults != null && searchResults.size() > 0) {
                        // searchResults is cleared and refilled on every change, and the adapter
                        // holds this same list object.
                        adapter.setFriends(searchResults);
                        rlList.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        rlBottom.setVisibility(View.VISIBLE);
                    } else {
                        // With no hits the list and the bottom bar are hidden, so confirm cannot
                        // be pressed during an empty search; the selection itself is kept.
                        rlList.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                        rlBottom.setVisibility(View.GONE);
                    }
                } else {
                    // Clearing the search restores the full sorted list with headers.
                    adapter.setFriends(sortedFriends);
                    rlList.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 根据字母定位到指定列
     *
     * @param letter 字母
     */
    private void scrollToLetter(String letter) {
        // Stops side-bar taps from doing anything before friends have loaded.
        if (allFriends != null && allFriends.size() > 0) {
            // -1 means no section exists for the letter, and the list stays where it is.
            int position = adapter.findSectionPosition(letter);
            if (position != -1) {
                rvMyFriend.scrollToPosition(position);
                // The cast holds because initView installs a LinearLayoutManager on this list.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvMyFriend.getLayoutManager();
                // An offset of 0 pins the header to the top; scrollToPosition alone only brings it
                // somewhere into view.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * 选中成员-列表变化
     *
     * @param item     选中对象，包含选中状态 true-新选中成员 false-取消选中成员
     * @param position 位置
     */
    @Override
    public void onItemClick(FriendsBean item, int position) {
        // Selecting appends without a duplicate check, and deselecting removes every entry with
        // the same ID.
        if (item.isSelect) {
            selectedFriends.add(item);
        } else {
            for (int i = 0; i < selectedFriends.size(); i++) {
                if (selectedFriends.get(i).getId().equals(item.getId())) {
                    selectedFriends.remove(i);
                    // Steps back after a removal so the element that shifted into slot i is not
                    // skipped.
                    i--;
                }
            }
        }
        // 设置按钮文字
        if (selectedFriends.size() > 0) {
            // The count is the size of selectedFriends: with three friends checked the label reads
            // 完成(3) on the main-colour background, and at zero it drops the count and takes the
            // a6a6a6 background.
            tvConfirm.setText("完成(" + selectedFriends.size() + ")");
            tvConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_main_color_round_4dp_bg));
        } else {
            tvConfirm.setText("完成");
            tvConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_a6a6a6_round_4dp));
        }
    }

    /**
     * 添加分组头
     *
     * @param contactCellItemList 列表数据
     * @return 列表数据
     */
    public List<FriendsBean> addSectionHeaders(List<FriendsBean> contactCellItemList) {
        // Emits a header row, a new FriendsBean with view type 1 and only its letter set, before
        // the first item and before each item whose letter differs from the previous one. For
        // sorted letters A, A, B the output is header A, A, A, header B, B. Empty input gives an
        // empty list.
        List<FriendsBean> cellItems = new ArrayList<>();
        List<FriendsBean> temp = new ArrayList<>();
        // The loop reads this copy, and the result is a new list, so the list passed in is not
        // changed.
        temp.addAll(contactCellItemList);
        for (int i = 0; i < temp.size(); i++) {
            // The first item always gets a header, even when its letter is null.
            if (i == 0) {
                FriendsBean headerItem = new FriendsBean();
                headerItem.setViewType(1);
                headerItem.setSortLetters(temp.get(0).getSortLetters());
                cellItems.add(headerItem);
                cellItems.add(temp.get(i));
            } else {
                String index = temp.get(i).getSortLetters();
                boolean nextIsDiff = false;
                // An item with a null letter never opens a new section and stays under the
                // previous header.
                if (index != null && !index.equals(temp.get(i - 1).getSortLetters())) {
                    nextIsDiff = true;
                }
                if (nextIsDiff) {
                    FriendsBean headerItem = new FriendsBean();
                    headerItem.setViewType(1);
                    headerItem.setSortLetters(index);
                    cellItems.add(headerItem);
                }
                cellItems.add(temp.get(i));
            }
        }
        return cellItems;
    }

    /**
     * 获取好友列表
     */
    @SuppressLint("AutoDispose")
    public void loadFriends() {
        // One request for page pageNum of size pageSize; the result replaces the whole list.
        UserManager.getFriendList(pageNum, pageSize, groupId, new ApiCallback.ResultCallback<List<FriendsBean>>() {
            @Override
            public void onResult(List<FriendsBean> pojo) {
                // A null result shows the empty state here; an empty list goes on to showFriends,
                // which shows the same state.
                if (null != pojo) {
                    showFriends(pojo);
                } else {
                    rlList.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 展示好友
     *
     * @param friendsBeanList 好友列表
     */
    public void showFriends(List<FriendsBean> friendsBeanList) {
        // allFriends keeps the raw order for search, while sortedFriends gets letters, sorting and
        // headers in that order, since headers depend on equal letters being adjacent.
        allFriends = friendsBeanList;
        if (allFriends != null && allFriends.size() > 0) {
            // 添加字母索引
            sortedFriends = assignIndexLetters(allFriends);
            // 用首字母排序
            Collections.sort(sortedFriends, new PinyinComparator());
            // 添加header
            sortedFriends = addSectionHeaders(sortedFriends);
            adapter.setFriends(sortedFriends);
            rlList.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            // With no friends the bottom bar holding the confirm button is hidden along with the
            // list.
            rlList.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 群管理事件
     * 群创建成功，退出当前页面
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupCreateEvent event) {
        // Closes this picker on any GroupCreateEvent, whether posted by addMembersToGroup here or
        // from another screen.
        if (event != null) {
            finish();
        }
    }

    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_confirm})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Repeated taps on the same view in quick succession are ignored.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Confirming with nothing selected does nothing.
                if (selectedFriends.size() > 0) {
                    if (!TextUtils.isEmpty(groupId)) {
                        addMembersToGroup();
                    } else {
                        goToCreateGroup();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the checked friends' contact user IDs, not the IDs that onItemClick matches on, in a
     * single request.
     */
    private void addMembersToGroup() {
        // 收集选中好友的用户ID
        selectedUserIds.clear();
        for (FriendsBean bean : selectedFriends) {
            selectedUserIds.add(bean.getContactsHtUserId());
        }
        GroupAddRequest req = new GroupAddRequest();
        req.groupId = Long.parseLong(groupId);
        req.userIdList = selectedUserIds;
        // AutoDispose ties the subscription to this activity's lifecycle, so a response that
        // arrives after the matching lifecycle end is dropped.
        ApiClient.getInstance().getApiService().addGroupMembers(req)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // On failure the error is only logged, and the screen stays open with the
                        // selection intact.
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        // Skipped if the screen is already closing, so no event is posted for a
                        // page that is going away.
                        if (!isFinishing()) {
                            // This event also reaches this screen's own onEvent, which calls
                            // finish as well.
                            EventBus.getDefault().post(new GroupCreateEvent());
                            finish();
                        }
                    }
                });
    }

    private void goToCreateGroup() {
        // This screen stays open after handing over the selection and closes only when a
        // GroupCreateEvent arrives.
        GroupCreateActivity.startWithFriends(this, selectedFriends);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume calls are paired per page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Done in onResume so the dark status-bar icons and the title-bar padding under statusBar
        // are applied again whenever the screen comes back to the front.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(statusBar)
                .init();
    }
}
