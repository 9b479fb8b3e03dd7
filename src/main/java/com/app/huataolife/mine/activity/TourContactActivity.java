/*
 * Lets the user pick friends and send them the travel product passed in through the launching
 * Intent. On creation it requests one page of up to 1000 friends. It tags each friend with an
 * index letter, sorts them with PinyinComparator and inserts a header row before each letter
 * group, then hands the result to the adapter. Typing in the search box switches the adapter
 * between nickname matches taken from the unsorted, header-free allFriends list and the grouped
 * displayList, and the side bar scrolls to a letter. Adapter callbacks keep selectedFriends
 * current and recolour the confirm button, which hands the selection and tour fields to the chat
 * manager and closes.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.adapter.ShareFriendAdapter;
import app.calvirel.chat.rongyun.RongYunManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.app.huataolife.pojo.ht.FriendResponse;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.TourDetailInfo;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.utils.pinyin.PinyinComparator;
import com.app.huataolife.utils.pinyin.PinyinUtils;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.im.WaveSideBar;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发送旅行产品给好友
 */

public class TourContactActivity extends BaseActivity implements ShareFriendAdapter.OnItemSelectListener {

    @BindView(R.id.status_bar)
    public View statusBar;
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

    /**
     * Only page 1 is ever requested, so the screen holds at most what the server returns for this
     * one page.
     */
    public int pageNum = 1;
    public int pageSize = 1000;

    /**
     * Server list as received, never reordered; sortFriends tags these same objects. Search scans
     * this list, so search results come back in server order with no header rows.
     */
    private List<FriendsBean> allFriends = new ArrayList<>();//所有的好友
    /**
     * Sorted list with header rows; the adapter is given it again whenever the search box is
     * cleared.
     */
    private List<FriendsBean> displayList = new ArrayList<>();// 显示好友
    private ShareFriendAdapter adapter;
    /**
     * Handed to the adapter's constructor and never changed afterwards.
     */
    private boolean multiSelect = true;
    /**
     * Friends currently ticked, kept by onItemSelected; confirm sends exactly this list.
     */
    private ArrayList<FriendsBean> selectedFriends = new ArrayList<>();
    /**
     * Reused for every non-empty keyword: cleared, refilled and given to the adapter as is.
     */
    private ArrayList<FriendsBean> searchResults = new ArrayList<>();
    /**
     * Read from the Intent in initData and dereferenced by confirm.
     */
    private TourDetailInfo tourInfo;

    /**
     * Sets a sort letter and index on each friend but does not reorder them; it returns a new list
     * holding the same objects in input order, and an empty list for null or empty input. Contacts
     * of customer-service type 1 get "↑", a nickname whose pinyin starts with a Latin letter gets
     * that letter upper-cased (pinyin "li..." gives "L"), and everything else gets "#". letterList
     * gathers the distinct letters but is not returned.
     */
    private List<FriendsBean> sortFriends(List<FriendsBean> datas) {
        List<FriendsBean> sortList = new ArrayList<>();
        List<String> letterList = new ArrayList<>();
        if (null != datas && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                FriendsBean friend = datas.get(i);
                if (!TextUtils.isEmpty(friend.getNickname())) {
                    if (friend.getContactsCustomerServiceType() == 1) {
                        if (!letterList.contains("↑")){
                            letterList.add("↑");
                        }
                        friend.setSortLetters("↑");
                        friend.setIndex("↑");
                    } else {
                        // Only the first character of the pinyin is kept, upper-cased so the A–Z
                        // test is case-independent.
                        String pinyin = PinyinUtils.getPinyin(friend.getNickname()).substring(0, 1).toUpperCase();
                        // 排序
                        if (pinyin.matches("[A-Z]")) {
                            friend.setSortLetters(pinyin.toUpperCase());
                            if (!letterList.contains(pinyin)) letterList.add(pinyin);
                            friend.setIndex(pinyin);
                        } else {
                            // Names that start with a digit, symbol or other non-Latin character
                            // are grouped under "#".
                            if (!letterList.contains("#")) {
                                letterList.add("#");
                            }
                            friend.setSortLetters("#");
                            friend.setIndex("#");
                        }
                    }

                } else {
                    // Friends with no nickname also fall into "#".
                    if (!letterList.contains("#")) {
                        letterList.add("#");
                    }
                    friend.setSortLetters("#");
                    friend.setIndex("#");
                }
                sortList.add(friend);
            }
        }
        return sortList;
    }

    /**
     * The adapter gives the row position for the letter, or -1 when nothing matches, in which case
     * nothing scrolls. scrollToPositionWithOffset with offset 0 puts that row at the top, which
     * scrollToPosition alone does not guarantee. The check on allFriends skips the lookup before
     * any friends have loaded.
     */
    private void scrollToLetter(String letter) {
        if (null != allFriends && allFriends.size() > 0) {
            int position = adapter.getPositionForLetter(letter);
            if (position != -1) {
                rvMyFriend.scrollToPosition(position);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvMyFriend.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    private void initListener() {
        // The side bar starts at its first index; each letter picked on it is passed to
        // scrollToLetter.
        sideBar.setPosition(0);
        sideBar.setOnSelectIndexItemListener(this::scrollToLetter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A keyword of one Latin letter is matched case-insensitively; any other keyword
                // is a case-sensitive substring test. For example "a" matches "Anna", "An" matches
                // "Anna", but "an" does not. Friends with an empty nickname never match.
                String keyword = s.toString();
                if (!TextUtils.isEmpty(keyword)) {
                    searchResults.clear();
                    if (null != allFriends && allFriends.size() > 0) {
                        for (int i = 0; i < allFriends.size(); i++) {
                            if (!TextUtils.isEmpty(allFriends.get(i).getNickname())) {
                                String nickname = allFriends.get(i).getNickname();
                                if ((keyword.length() == 1) && keyword.matches(".*[a-zA-Z].*")) {
                                    if (nickname.toLowerCase().contains(keyword.toLowerCase())) {
                                        searchResults.add(allFriends.get(i));
                                    }
                                } else {
                                    if (nickname.contains(keyword)) {
                                        searchResults.add(allFriends.get(i));
                                    }
                                }
                            }
                        }
                    }
                    // With no matches the list is hidden and the adapter keeps its previous list.
                    if (null != searchResults && searchResults.size() > 0) {
                        adapter.setFriends(searchResults);
                        rlList.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                    } else {
                        rlList.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty box restores the grouped list with its header rows.
                    adapter.setFriends(displayList);
                    rlList.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                }
            }
        });

    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_tour_share_contact;
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity. The tour is stored under
     * "tourDetailInfo", the key initData reads back.
     */
    public static void start(Context context, TourDetailInfo tourDetailInfo) {
        Intent intent = new Intent((Activity) context, TourContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tourDetailInfo", tourDetailInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tourInfo = (TourDetailInfo) getIntent().getSerializableExtra("tourDetailInfo");
        // The adapter is created and attached before requestFriends, because the asynchronous
        // response calls adapter.setFriends.
        adapter = new ShareFriendAdapter(this, multiSelect);
        rvMyFriend.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvMyFriend.getItemAnimator()).setSupportsChangeAnimations(false);
        // Removing the animator entirely, after disabling change animations, means refreshed rows
        // are redrawn without any animation.
        rvMyFriend.setItemAnimator(null);//禁止刷新闪烁
        adapter.setListener(this);
        rvMyFriend.setAdapter(adapter);
        requestFriends();
        initListener();
    }

    @Override
    public void onItemSelected(FriendsBean friendsBean, int position) {
        if (friendsBean.isSelect) {
            selectedFriends.add(friendsBean);
        } else {
            for (int i = 0; i < selectedFriends.size(); i++) {
                if (selectedFriends.get(i).getContactsHtUserId().equals(friendsBean.getContactsHtUserId())) {
                    selectedFriends.remove(i);
                    --i;
                }
            }
        }

        // Orange while at least one friend is ticked, pale orange when none is; the button stays
        // clickable, so confirm checks the count itself.
        if (selectedFriends.size() > 0) {
            tvConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_ff8c1a_round_4dp));
        } else {
            tvConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_ffcc99_round_4dp));
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Taps that FastClickFilter reports as repeated too quickly for the same view id are
        // ignored.
        if (FastClickFilter.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                // With nothing selected, confirm does nothing and the screen stays open. Otherwise
                // the tour id and type go out as strings with its image and title, and the screen
                // closes.
                if (selectedFriends.size()>0) {
                    RongYunManager.getInstance().scheduleTravelSend(selectedFriends,String.valueOf(tourInfo.getId()),tourInfo.getImage(),tourInfo.getTitle(),String.valueOf(tourInfo.getType()));
                    finish();
                }
                break;
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    /**
     * 统计页面
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so analytics records the time spent on this page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, so the dark status-bar text and the statusBar spacer view are set
        // again each time the screen returns.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarView(statusBar).init();
    }


    /**
     * Expects a list already sorted by sortLetters. A header entry with viewType 1 and only its
     * sortLetters set goes before the first item and before each item whose letters differ from
     * the previous item's. Example: letters [A, A, B] become [header A, A, A, header B, B]. An
     * item with null letters gets no header. Empty input returns an empty list, and the copy into
     * temps leaves the argument untouched.
     */
    public List<FriendsBean> addLetterHeaders(List<FriendsBean> friends) {
        List<FriendsBean> friendList = new ArrayList<>();
        List<FriendsBean> temps = new ArrayList<>();
        temps.addAll(friends);
        for (int i = 0; i < temps.size(); i++) {
            if (i == 0) {
                FriendsBean friend = new FriendsBean();
                friend.setViewType(1);
                friend.setSortLetters(temps.get(0).getSortLetters());
                friendList.add(friend);
                friendList.add(temps.get(i));
            } else {
                String pinyin = temps.get(i).getSortLetters();
                if (pinyin != null && !pinyin.equals(temps.get(i - 1).getSortLetters())) {
                    FriendsBean friend = new FriendsBean();
                    friend.setViewType(1);
                    friend.setSortLetters(pinyin);
                    friendList.add(friend);
                }
                friendList.add(temps.get(i));
            }
        }
        return friendList;
    }

    @SuppressLint("AutoDispose")
    public void requestFriends() {
        CommonRequest commonRequest = new CommonRequest();
        commonRequest.pageNum = this.pageNum;
        commonRequest.pageSize = this.pageSize;
        ApiClient.getInstance()
            .getApiService()
            .getFriendList(commonRequest)
            .compose(RxSchedulers.applySchedulers())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new ApiObserver<FriendResponse>(false) {
                @Override
                public void onSuccess(FriendResponse o) {
                    if (null != o) {
                        List<FriendsBean> list = o.getList();
                        showFriends(list);
                    } else {
                        rlList.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String msg, String code) {

                }
            });
    }

    /**
     * Replaces allFriends, then tags, sorts and adds headers to build displayList. For a null or
     * empty list only the empty view is shown and displayList keeps its previous value.
     */
    public void showFriends(List<FriendsBean> friends) {
        allFriends = friends;
        if (null != allFriends && allFriends.size() > 0) {
            displayList = sortFriends(allFriends);
            Collections.sort(displayList, new PinyinComparator());
            displayList = addLetterHeaders(displayList);
            adapter.setFriends(displayList);
            rlList.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        } else {
            rlList.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

}
