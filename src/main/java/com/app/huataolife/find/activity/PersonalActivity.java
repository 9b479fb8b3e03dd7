/*
 * Shows one user's profile page: a header with name, avatar and follow button, the follower and
 * following counts, and a paged list of that user's posts. initData reads the DynamicInfo passed
 * by start, builds the adapter and wires pull-to-refresh and load-more. bindUserInfo then fills
 * the header and fires the first post and count requests. Post pages flow through loadDynamicList
 * into onDynamicListLoaded, which appends to dataList and hands it to the adapter. pageNum,
 * isRefreshing, totalCount and loadGeneration together decide whether a response replaces the
 * list, extends it or is dropped. EventBus events for deletes, comments and follows patch the list
 * or the header in place.
 */
package com.app.huataolife.find.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.CommentEvent;
import com.app.huataolife.event.DeleteEvent;
import com.app.huataolife.event.FollowEvent;
import com.app.huataolife.find.adapter.FindCircleAdapter;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.DynamicResponse;
import com.app.huataolife.pojo.ht.FansInfo;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.find.PersonalRequest;
import com.app.huataolife.view.FixRecyclerView;
import com.app.huataolife.view.XLinearLayoutManager;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.StatusBarUtils;
import app.redpacket.DynamicActionHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PersonalActivity extends BaseActivity implements FindCircleAdapter.OnCircleItemListener {
    private FindCircleAdapter adapter;
    /**
     * Profile being shown. Its HT user id scopes both requests, and follow events may replace it.
     */
    private DynamicInfo dynamicInfo;
    /**
     * Last counts returned by getMomentUserInfo.
     */
    private FansInfo fansInfo;

    @BindView(R.id.iv_type)
    public ImageView ivType;

    @BindView(R.id.ll_fans)
    public LinearLayout llFans;

    @BindView(R.id.ll_follow)
    public LinearLayout llFollow;

    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    @BindView(R.id.rv_comment)
    public FixRecyclerView rvComment;

    @BindView(R.id.status_bar)
    public View statusBar;

    @BindView(R.id.swipeList)
    public SwipeRefreshLayout swipeList;

    @BindView(R.id.tv_fans)
    public TextView tvFans;

    @BindView(R.id.tv_follow)
    public TextView tvFollow;

    @BindView(R.id.tv_isFollow)
    public TextView tvIsFollow;

    @BindView(R.id.tv_name)
    public TextView tvNickname;

    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    /**
     * 1-based page to request next. loadNextPage raises it, refreshList resets it to 1, and a
     * failed load-more rolls it back.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * Total post count from the latest response. It stays 0 until a response arrives, so
     * loadNextPage stops at once before then (0 <= 1 * 10).
     */
    private int totalCount = 0;
    /**
     * True when the next response replaces the list rather than appending to it. It starts true,
     * so the first page requested by bindUserInfo replaces.
     */
    public boolean isRefreshing = true;
    /**
     * Backing list handed to the adapter by setData. The event handlers edit it by index.
     */
    private ArrayList<DynamicInfo> dataList = new ArrayList<>();
    /**
     * Raised by refreshList; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;

    /**
     * Requests page pageNum of the profile user's posts. Without dynamicInfo, no user id is set on
     * the request.
     */
    @SuppressLint({"AutoDispose"})
    private void loadDynamicList() {
        PersonalRequest personalRequest = new PersonalRequest();
        personalRequest.pageNum = this.pageNum;
        personalRequest.pageSize = this.pageSize;
        DynamicInfo dynamicInfo = this.dynamicInfo;
        if (dynamicInfo != null) {
            personalRequest.setUserId(dynamicInfo.getHtUserId());
        }
        // Captured so the callbacks can tell whether a refresh started after this request. For
        // example, a page-3 request made at generation 2 is dropped if refreshList raised the
        // counter to 3 before the answer came.
        final int generation = this.loadGeneration;
        ApiClient.getInstance().getApi().getMyMoments(personalRequest).compose(RxSchedulers.applySchedulers()).doFinally(new Action() {
            @Override
            public final void run() {
                // Only the newest generation turns the spinner off, so an older request that
                // finishes late cannot hide the indicator of a refresh still running.
                if (generation == PersonalActivity.this.loadGeneration) {
                    PersonalActivity.this.hideRefreshing();
                }
            }
        }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new ApiObserver<DynamicResponse>(false) {
            @Override
            public void onSuccess(DynamicResponse dynamicResponse) {
                if (generation != PersonalActivity.this.loadGeneration) {
                    return;
                }
                if (dynamicResponse != null) {
                    // Stored before the page is merged, so loadNextPage judges further pages
                    // against the latest total.
                    PersonalActivity.this.totalCount = dynamicResponse.getTotal();
                    PersonalActivity.this.onDynamicListLoaded(dynamicResponse.getList());
                }
            }

            @Override
            public void onError(String errorMsg, final String errCode) {
                if (generation != PersonalActivity.this.loadGeneration) {
                    return;
                }
                LogUtils.e(PersonalActivity.this.tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                // A failed load-more undoes its increment. If page 3 fails, pageNum goes back to
                // 2, and the next load-more asks for page 3 again. A refresh or page 1 is left as
                // is.
                if (!PersonalActivity.this.isRefreshing && PersonalActivity.this.pageNum > 1) {
                    PersonalActivity.this.pageNum--;
                }
                PersonalActivity.this.showLoadFailure();
            }
        });
    }

    private void initListener() {
        this.swipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both the counts and page 1.
                PersonalActivity.this.loadFansInfo();
                PersonalActivity.this.refreshList();
                PersonalActivity.this.swipeList.finishRefresh();
            }
        });
        this.swipeList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is skipped while a refresh runs, so paging does not mix with the
                // reset. finishLoadMore runs either way, so the footer does not stay busy.
                if (!PersonalActivity.this.swipeList.isRefreshing()) {
                    PersonalActivity.this.loadNextPage();
                }
                refreshLayout.finishLoadMore();
            }
        });
        this.swipeList.setupLoadMore();
        XLinearLayoutManager xLinearLayoutManager = new XLinearLayoutManager(this);
        this.rvComment.setLayoutManager(xLinearLayoutManager);
        this.rvComment.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) this.rvComment.getItemAnimator()).setSupportsChangeAnimations(false);
        // Removes item animations entirely.
        this.rvComment.setItemAnimator(null);
        // Needs adapter to exist already; initData builds it before calling this method.
        this.rvComment.setAdapter(this.adapter);
    }

    /**
     * Fetches the follower and following counts for the profile user. A null result shows 0 for
     * both, and the two text views are null-checked before they are written.
     */
    @SuppressLint({"AutoDispose"})
    private void loadFansInfo() {
        PersonalRequest personalRequest = new PersonalRequest();
        DynamicInfo dynamicInfo = this.dynamicInfo;
        if (dynamicInfo != null) {
            personalRequest.setUserId(dynamicInfo.getHtUserId());
        }
        ApiClient.getInstance().getApi().getMomentUserInfo(personalRequest).compose(RxSchedulers.applySchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new ApiObserver<FansInfo>(false) {
            @Override
            public void onSuccess(FansInfo fansInfo) {
                if (fansInfo != null) {
                    PersonalActivity.this.fansInfo = fansInfo;
                    if (PersonalActivity.this.tvFollow != null && PersonalActivity.this.tvFans != null) {
                        PersonalActivity.this.tvFans.setText("" + PersonalActivity.this.fansInfo.getFansNumber());
                        PersonalActivity.this.tvFollow.setText("" + PersonalActivity.this.fansInfo.getCareNumber());
                        return;
                    }
                    return;
                }
                PersonalActivity personalActivity = PersonalActivity.this;
                if (personalActivity.tvFollow != null && personalActivity.tvFans != null) {
                    PersonalActivity.this.tvFans.setText("0");
                    PersonalActivity.this.tvFollow.setText("0");
                }
            }

            @Override
            public void onError(String errorMsg, final String errCode) {
                LogUtils.e(PersonalActivity.this.tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                PersonalActivity.this.showMessage(errorMsg);
            }
        });
    }

    /**
     * Fills the header and starts the first post and count loads. Nothing happens without
     * dynamicInfo. Without a logged-in user the header is left unfilled, but both loads still run.
     */
    @SuppressLint({"AutoDispose"})
    private void bindUserInfo() {
        if (this.dynamicInfo != null) {
            UserInfo userInfo = UserManager2.getUserInfo(this);
            if (userInfo != null) {
                // Own profile: no follow button
                if (Objects.equals(this.dynamicInfo.getHtUserId(), userInfo.getId())) {
                    this.tvTitle.setText("个人主页");
                    this.tvIsFollow.setVisibility(8);
                    this.tvNickname.setText(userInfo.getNickname());
                    ImageLoader.loadImage(this, this.userIcon, userInfo.getHeadImage());
                } else {
                    this.tvTitle.setText(this.dynamicInfo.getNickname() + "的个人主页");
                    this.tvIsFollow.setVisibility(0);
                    // Status 1 gets the already-followed outlined style. Any other value shows the
                    // filled follow button.
                    if (this.dynamicInfo.getStatus().intValue() == 1) {
                        this.tvIsFollow.setText("已关注");
                        this.tvIsFollow.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                        this.tvIsFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_main_color_line_round_bg));
                    } else {
                        this.tvIsFollow.setText("关注");
                        this.tvIsFollow.setTextColor(ContextCompat.getColor(this, R.color.color_white));
                        this.tvIsFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_main_color_round_bg));
                    }
                    this.tvNickname.setText(this.dynamicInfo.getNickname());
                    ImageLoader.loadImage(this, this.userIcon, this.dynamicInfo.getHeadImage());
                }
            }
            loadDynamicList();
            loadFansInfo();
        }
    }

    public static void start(Context activity, DynamicInfo dynamicInfo) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        // Mine starts this page with the application context, which needs a new task.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // Key read back by initData; the DynamicInfo travels as a Serializable.
        bundle.putSerializable("DynamicInfo", dynamicInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle bundle) {
        return R.layout.activity_personal;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        this.dynamicInfo = (DynamicInfo) getIntent().getSerializableExtra("DynamicInfo");
        FindCircleAdapter findCircleAdapter = new FindCircleAdapter(this, 2);
        this.adapter = findCircleAdapter;
        findCircleAdapter.setOnCircleItemListener(this);
        initListener();
        // Runs after initListener, so the list and the refresh layout are ready when results come
        // back.
        bindUserInfo();
        // Fixes both counter blocks at 50 by 45 dp, converted to pixels for the screen density.
        DisplayUtils.setSize(this.llFans, DisplayUtils.dp2px(this, 50.0f), DisplayUtils.dp2px(this, 45.0f));
        DisplayUtils.setSize(this.llFollow, DisplayUtils.dp2px(this, 50.0f), DisplayUtils.dp2px(this, 45.0f));
    }

    /**
     * Merges one page into dataList. A refresh clears the list first, a non-empty page appends,
     * and an empty page marks load-more as done with no more data. The empty view then shows when
     * dataList is empty and either the adapter reports no items or pageNum is 1. For example, an
     * empty dataList with pageNum 2 and an adapter still reporting items keeps it hidden.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    public void onDynamicListLoaded(List<DynamicInfo> list) {
        if (this.isRefreshing) {
            this.dataList.clear();
            // Notifies right after clearing, so the adapter drops the old rows before setData
            // runs.
            this.adapter.notifyDataSetChanged();
        }
        if (list != null && list.size() > 0) {
            this.dataList.addAll(list);
        } else {
            SmartRefreshLayout smartRefreshLayout = this.swipeList;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        this.adapter.setData(this.dataList);
        if (this.rlEmpty == null) {
            return;
        }
        ArrayList<DynamicInfo> arrayList = this.dataList;
        if (arrayList != null && !arrayList.isEmpty()) {
            this.rlEmpty.setVisibility(8);
        } else if (this.adapter.getItemCount() == 0) {
            this.rlEmpty.setVisibility(0);
        } else if (this.pageNum == 1) {
            this.rlEmpty.setVisibility(0);
        } else {
            this.rlEmpty.setVisibility(8);
        }
    }

    public void hideRefreshing() {
        SwipeRefreshLayout swipeRefreshLayout = this.swipeList;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Advances only while totalCount exceeds what the pages so far cover. With 25 posts and
     * pageSize 10, pages 2 and 3 load; at pageNum 3 the check 25 <= 30 ends paging.
     */
    public void loadNextPage() {
        // All pages already loaded
        if (this.totalCount <= this.pageNum * this.pageSize) {
            SmartRefreshLayout smartRefreshLayout = this.swipeList;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            return;
        }
        // Marks the coming response as an append. loadGeneration is left unchanged, so the request
        // counts as part of the current refresh.
        this.isRefreshing = false;
        int nextPage = this.pageNum + 1;
        this.pageNum = nextPage;
        loadDynamicList();
    }

    /**
     * Only a failed refresh empties the list and shows the empty view. A failed load-more keeps
     * the rows already shown, and nothing happens when rlEmpty is null.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    public void showLoadFailure() {
        if (this.isRefreshing && this.rlEmpty != null) {
            this.dataList.clear();
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            this.rlEmpty.setVisibility(0);
        }
    }

    public void refreshList() {
        this.swipeList.setRefreshing(true);
        // Raising the generation before the request makes any page request still running from
        // earlier get ignored.
        this.loadGeneration++;
        this.isRefreshing = true;
        this.pageNum = 1;
        loadDynamicList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteEvent deleteEvent) {
        if (deleteEvent != null) {
            DynamicInfo dynamicInfo = deleteEvent.info;
            int position = -1;
            // Matches by post id; if several entries match, the last index wins.
            for (int index = 0; index < this.dataList.size(); index++) {
                if (Objects.equals(dynamicInfo.getId(), this.dataList.get(index).getId())) {
                    position = index;
                }
            }
            if (position != -1) {
                this.dataList.remove(position);
                this.adapter.notifyItemRemoved(position);
                this.adapter.setData(this.dataList);
            }
        }
    }

    /**
     * Counts are reloaded. When the event is for this profile's user, dynamicInfo is replaced by
     * the event's copy so the next follow tap starts from the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowEvent followEvent) {
        if (followEvent != null) {
            // Counts reload on every follow event, before the user id check.
            loadFansInfo();
            // With no dynamicInfo yet, any follow event is adopted. Otherwise only events for the
            // same HT user id update the button.
            if (this.dynamicInfo != null && !Objects.equals(followEvent.info.getHtUserId(), this.dynamicInfo.getHtUserId())) {
                return;
            }
            this.dynamicInfo = followEvent.info;
            if (followEvent.info.getStatus().intValue() == 1) {
                this.tvIsFollow.setText("已关注");
                this.tvIsFollow.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                this.tvIsFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_main_color_line_round_bg));
                return;
            }
            this.tvIsFollow.setText("关注");
            this.tvIsFollow.setTextColor(ContextCompat.getColor(this, R.color.color_white));
            this.tvIsFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_main_color_round_bg));
        }
    }

    /**
     * Item taps are ignored on this page.
     */
    @Override
    public void onItemClick(DynamicInfo dynamicInfo, int position) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentEvent commentEvent) {
        if (commentEvent != null) {
            DynamicInfo dynamicInfo = commentEvent.info;
            int position = -1;
            // Same id scan as the delete handler, but here the event's copy replaces the matching
            // entry.
            for (int index = 0; index < this.dataList.size(); index++) {
                if (Objects.equals(dynamicInfo.getId(), this.dataList.get(index).getId())) {
                    position = index;
                }
            }
            if (position != -1) {
                this.dataList.set(position, dynamicInfo);
                // A non-null payload lets the adapter rebind that row partially instead of fully.
                this.adapter.notifyItemChanged(position, 0);
                this.adapter.setData(this.dataList);
            }
        }
    }

    @Override
    public void onThumbsClick(DynamicInfo dynamicInfo, int position) {
        // Sends the opposite of the current like flag: 1 becomes 0, and any other value becomes 1.
        DynamicActionHelper.getInstance().changeLike(dynamicInfo.getIsLike().intValue() == 1 ? 0 : 1, dynamicInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar setup is applied again each time the page returns to the front.
        StatusBarUtils.setup(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_isFollow, R.id.ll_follow, R.id.ll_fans})
    public void onViewClicked(View view) {
        // Repeated taps on the same view in quick succession are dropped.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == com.wxcjym.R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_isFollow) {
            // changeFollow works from dynamicInfo, which the follow event handler keeps current.
            DynamicActionHelper.getInstance().changeFollow(this, this.dynamicInfo, -1);
        } else if (id == R.id.ll_follow) {
            // The follow and fans counters open MyFansActivity, with 1 and 2 respectively, only on
            // the viewer's own profile. On other users' profiles these taps do nothing.
            UserInfo userInfo = UserManager2.getUserInfo(this);
            DynamicInfo dynamicInfo = this.dynamicInfo;
            if (dynamicInfo != null && userInfo != null && Objects.equals(dynamicInfo.getHtUserId(), userInfo.getId())) {
                MyFansActivity.start(this, 1, this.dynamicInfo);
            }
        } else if (id == R.id.ll_fans) {
            UserInfo userInfo = UserManager2.getUserInfo(this);
            DynamicInfo dynamicInfo2 = this.dynamicInfo;
            if (dynamicInfo2 != null && userInfo != null && Objects.equals(dynamicInfo2.getHtUserId(), userInfo.getId())) {
                MyFansActivity.start(this, 2, this.dynamicInfo);
            }
        }
    }
}
