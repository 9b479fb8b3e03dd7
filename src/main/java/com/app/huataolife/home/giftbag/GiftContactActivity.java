/*
 * Shows the user's friend list so they can pick recipients for the gift bag passed in the
 * launching intent, then opens a share dialog for the chosen friends. initView reads the gift bag,
 * sets up the adapter and calls loadFriends. The fetched list is tagged with index letters by
 * assignSortLetters, sorted with PinyinComparator and given header rows by buildSectionedList
 * before it reaches the adapter. The search box filters the raw friends list and shows matches
 * without headers, and clearing it restores displayedFriends. onItemSelected keeps selectedFriends
 * and the confirm button in step, and a GiftGoodsEvent delivered to onEvent closes the screen.
 */
package com.app.huataolife.home.giftbag;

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
import com.app.huataolife.dialog.GiftGoodsShareFriendDialogFragment;
import com.app.huataolife.event.GiftGoodsEvent;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.view.ClearEditText;
import com.app.huataolife.view.im.WaveSideBar;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.net.ApiCallback.ResultCallback;
import com.app.huataolife.utils.pinyin.PinyinComparator;
import com.app.huataolife.utils.pinyin.PinyinUtils;
import lib.app.core.UserManager;
import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Selection callbacks from the adapter land in onItemSelected, which keeps selectedFriends and
 * the confirm button in step.
 */
public class GiftContactActivity extends BaseActivity implements ShareFriendAdapter.OnItemSelectListener {

    @BindView(R.id.et_search)
    public ClearEditText etSearch;
    @BindView(R.id.empty_msg)
    public TextView emptyMsg;
    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.side_bar)
    public WaveSideBar sideBar;
    @BindView(R.id.rv_my_friend)
    public RecyclerView rvMyFriend;
    @BindView(R.id.rl_list)
    public FrameLayout rlList;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    /**
     * loadFriends makes one request for page 1 with up to 500 entries; pageNum is not changed
     * anywhere in this class.
     */
    public int pageNum = 1;
    public int pageSize = 500;

    /**
     * Raw list from the server, used by the search filter. assignSortLetters mutates these same
     * objects, so they carry sort letters too.
     */
    private List<FriendsBean> friends = new ArrayList<>();
    /**
     * Sorted list with header rows (viewType 1) inserted; this is what the adapter shows when no
     * search text is entered.
     */
    private List<FriendsBean> displayedFriends = new ArrayList<>();
    private ShareFriendAdapter adapter;

    /**
     * Passed to the ShareFriendAdapter constructor in initView.
     */
    private boolean multiSelect = true;


    /**
     * Friends currently ticked, in tap order; this list is handed to the share dialog on confirm.
     */
    private ArrayList<FriendsBean> selectedFriends = new ArrayList<>();
    /**
     * Reused across keystrokes and cleared at the start of every non-empty search.
     */
    private ArrayList<FriendsBean> searchResults = new ArrayList<>();

    private GiftBagGoodsInfo giftBagInfo;

    @Override
    public boolean useTransparentStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_tour_share_contact;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("分享至");
        tvConfirm.setText("确认");
        emptyMsg.setText(" ");
        // Reads the extra under the same key that start() writes; it is null if the activity was
        // launched without it.
        giftBagInfo = (GiftBagGoodsInfo) getIntent().getSerializableExtra("giftBagInfo");
        adapter = new ShareFriendAdapter(this, multiSelect);
        rvMyFriend.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvMyFriend.getItemAnimator()).setSupportsChangeAnimations(false);
        // Removing the animator entirely stops rows from animating when the adapter refreshes
        // after a selection toggle.
        rvMyFriend.setItemAnimator(null);
        adapter.setListener(this);
        rvMyFriend.setAdapter(adapter);
        loadFriends();
        initListener();
    }

    @Override
    public void onItemSelected(FriendsBean friend, int viewType) {
        if (friend.isSelect) {
            selectedFriends.add(friend);
        } else {
            // Removes every entry with the same contacts id, not just the first. The i-- re-checks
            // the slot that just shifted down. For [A,B,A] with A deselected, i=0 removes A giving
            // [B,A], then i returns to 0 (B kept), and i=1 removes the second A, leaving [B].
            for (int i = 0; i < selectedFriends.size(); i++) {
                if (selectedFriends.get(i).getContactsHtUserId().equals(friend.getContactsHtUserId())) {
                    selectedFriends.remove(i);
                    i--;
                }
            }
        }
        // With three friends selected, the label reads "确认(3)" and the bg_ff8c1a_round_4dp
        // background is used; with none, the plain label and bg_ffcc99_round_4dp background
        // return.
        if (selectedFriends.size() > 0) {
            tvConfirm.setText("确认(" + selectedFriends.size() + ")");
            tvConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_ff8c1a_round_4dp));
        } else {
            tvConfirm.setText("确认");
            tvConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_ffcc99_round_4dp));
        }
    }

    @SuppressLint("AutoDispose")
    public void loadFriends() {
        // Only onResult is handled. A null list shows the empty view here; an empty but non-null
        // list reaches onFriendsLoaded, which shows the same empty view.
        UserManager.fetchFriends(pageNum, pageSize, new ResultCallback<List<FriendsBean>>() {
            @Override
            public void onResult(final List<FriendsBean> friends) {
                if (friends != null) {
                    onFriendsLoaded(friends);
                } else {
                    rlList.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * 为好友列表分配排序字母
     * @param friends 好友列表
     * @return 分配了排序字母的好友列表
     */
    private List<FriendsBean> assignSortLetters(List<FriendsBean> friends) {
        // Returns a new list holding the same FriendsBean objects, each given a sort letter and
        // index in place.
        List<FriendsBean> tmpMyFriends = new ArrayList<>();
        ArrayList<String> indexArray = new ArrayList<>();

        if (friends != null && friends.size() > 0) {
            for (int i = 0; i < friends.size(); i++) {
                FriendsBean friend = friends.get(i);
                if (!TextUtils.isEmpty(friend.getNickname())) {
                    // Entries with customer-service type 1 get "↑" so they form their own group,
                    // ahead of the letter groups.
                    if (friend.getContactsCustomerServiceType() == 1) {
                        if (!indexArray.contains("↑")) {
                            indexArray.add("↑");
                        }
                        friend.setSortLetters("↑");
                        friend.setIndex("↑");
                    } else {
                        // Takes the first character of the nickname's pinyin, uppercased. A pinyin
                        // starting with "l" yields "L"; a digit or symbol fails the A-Z check
                        // below and falls into "#".
                        String firstWord = PinyinUtils.toPinyin(friend.getNickname()).substring(0, 1).toUpperCase();
                        if (firstWord.matches("[A-Z]")) {
                            friend.setSortLetters(firstWord.toUpperCase());
                            if (!indexArray.contains(firstWord)) {
                                indexArray.add(firstWord);
                            }
                            friend.setIndex(firstWord);
                        } else {
                            if (!indexArray.contains("#")) {
                                indexArray.add("#");
                            }
                            friend.setSortLetters("#");
                            friend.setIndex("#");
                        }
                    }
                } else {
                    if (!indexArray.contains("#")) {
                        indexArray.add("#");
                    }
                    friend.setSortLetters("#");
                    friend.setIndex("#");
                }

                tmpMyFriends.add(friend);
            }

        }
        return tmpMyFriends;
    }

    public void onFriendsLoaded(List<FriendsBean> friends) {
        // Keeps the received list itself as the search source.
        this.friends = friends;
        if (this.friends != null && this.friends.size() > 0) {
            // 分配排序字母
            displayedFriends = assignSortLetters(this.friends);
            // 根据拼音排序
            PinyinComparator pinyinComparator = new PinyinComparator();
            // Equal sort letters must be adjacent after this sort, because buildSectionedList
            // starts a new group only when the letter changes from the previous row.
            Collections.sort(displayedFriends, pinyinComparator);
            displayedFriends = buildSectionedList(displayedFriends);
            adapter.setFriends(displayedFriends);
            rlList.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
        } else {
            rlList.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }


    }


    /**
     * 在每组首项前插入分组头（viewType 为 1）
     *
     * @param input 已排序的好友列表
     * @return 带分组头的列表
     */
    public List<FriendsBean> buildSectionedList(List<FriendsBean> input) {
        // Header rows are fresh FriendsBean objects that have only viewType 1 and the group letter
        // set. Sorted letters [A, A, B, #] become [hdr A, A1, A2, hdr B, B1, hdr #, #1]. Empty
        // input returns an empty list.
        List<FriendsBean> result = new ArrayList<>();

        // 避免对原始列表操作，新建List存放
        List<FriendsBean> workingList = new ArrayList<>();
        workingList.addAll(input);

        /*
         在每组首项前加入分组头，对应显示分组
         */
        for (int i = 0; i < workingList.size(); i++) {

            if (i == 0) {
                //第一项的group固定不变，直接将头项插入
                FriendsBean pinnedRow = new FriendsBean();
                // The first row always gets a header, even when its letter is null.
                pinnedRow.setViewType(1);
                pinnedRow.setSortLetters(workingList.get(0).getSortLetters());
                result.add(pinnedRow);
                result.add(workingList.get(i));
            } else {
                String sortLetter = workingList.get(i).getSortLetters();

                // 当前项与前一项不同的时候，插入新的group
                if (sortLetter != null && !sortLetter.equals(workingList.get(i - 1).getSortLetters())) {
                    FriendsBean pinnedRow = new FriendsBean();
                    pinnedRow.setViewType(1);
                    pinnedRow.setSortLetters(sortLetter);
                    result.add(pinnedRow);
                }

                result.add(workingList.get(i));
            }

        }

        return result;
    }

    private void initListener() {
        sideBar.setPosition(0);
        // Tapping a letter on the side bar scrolls the list to that group.
        sideBar.setOnSelectIndexItemListener(index -> scrollToLetter(index));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Empty text restores the sectioned list. Non-empty text replaces it with matches
                // that have no header rows.
                if (!TextUtils.isEmpty(value)) {
                    searchResults.clear();
                    if(friends != null && friends.size() > 0) {
                        for (int i = 0; i < friends.size(); i++) {
                            if (!TextUtils.isEmpty(friends.get(i).getNickname())) {
                                String friendName = friends.get(i).getNickname();
                                // A single Latin letter matches case-insensitively ("a" finds
                                // "Anna"). Any longer or non-letter query is a case-sensitive
                                // substring match ("An" finds "Anna", "an" does not).
                                if (value.length() == 1 && value.matches(".*[a-zA-Z].*")) {
                                    if (friendName.toLowerCase().contains(value.toLowerCase())) {
                                        searchResults.add(friends.get(i));
                                    }
                                } else {
                                    if (friendName.contains(value)) {
                                        searchResults.add(friends.get(i));
                                    }
                                }
                            }
                        }
                    }
                    if (searchResults != null && searchResults.size() > 0) {
                        adapter.setFriends(searchResults);
                        rlList.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                    } else {
                        // No match shows the empty view in place of the list.
                        rlList.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Before the first load finishes, displayedFriends is still the initial empty
                    // list.
                    adapter.setFriends(displayedFriends);
                    rlList.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                }
            }
        });
    }
    private void scrollToLetter(String letterName) {
        if (friends != null && friends.size() > 0) {
            int position = adapter.getPositionForLetter(letterName);
            // A position of -1 means no row was found for the letter, so no scroll happens.
            if (position != -1) {
                rvMyFriend.scrollToPosition(position);
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) rvMyFriend.getLayoutManager();
                // scrollToPositionWithOffset with offset 0 pins the row to the top, whereas
                // scrollToPosition alone only brings it into view.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( GiftGoodsEvent event){
        if (event != null){
            // Any non-null GiftGoodsEvent closes this screen.
            finish();
        }
    }
    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_confirm})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Returns early when FastClickFilter reports a fast click for this view id. Otherwise the
        // keyboard is hidden before either action.
        if (FastClickFilter.isFastClick(view.getId())) return;
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Tapping confirm with nothing selected does nothing. Otherwise the dialog
                // receives the gift bag and the selectedFriends list.
                if (selectedFriends.size() > 0) {
                    GiftGoodsShareFriendDialogFragment giftGoodsShareFriendDialogFragment = new GiftGoodsShareFriendDialogFragment(giftBagInfo, selectedFriends);
                    giftGoodsShareFriendDialogFragment.show(getSupportFragmentManager(), "GiftGoodsShareFriendDialogFragment");
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is paired here with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // Dark status-bar text, with statusBar used as the title-bar spacer under the transparent
        // status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(statusBar).init();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static void start(Context context, GiftBagGoodsInfo giftBagInfo){
        // The context is cast to Activity, so passing a non-Activity context throws
        // ClassCastException.
        Intent intent = new Intent((Activity) context, GiftContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("giftBagInfo",giftBagInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
