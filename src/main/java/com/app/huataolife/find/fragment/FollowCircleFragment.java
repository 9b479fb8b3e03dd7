/*
 * Loads the moment list for the type argument page by page into a FindCircleAdapter, with pull to
 * refresh restarting at page 1 and load more moving to the next page. A refresh raises
 * loadGeneration and every request captures its value, so results, errors and spinner resets from
 * requests made earlier are dropped. EventBus events keep the list in step: a publish refreshes
 * it, a comment replaces the matching moment, a follow refreshes it when the type is 1, and a
 * delete removes the moment when the type is 0. Liking sends the toggled state and, on success,
 * updates the moment and posts a CommentEvent that this fragment also handles to redraw the row.
 */
package com.app.huataolife.find.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.event.CommentEvent;
import com.app.huataolife.event.DeleteEvent;
import com.app.huataolife.event.FollowEvent;
import com.app.huataolife.event.PublishEvent;
import com.app.huataolife.find.adapter.FindCircleAdapter;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.DynamicResponse;
import com.app.huataolife.pojo.ht.request.find.ThumbsRequest;
import com.app.huataolife.pojo.ht.request.user.TypePageRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowCircleFragment extends BaseFragment implements FindCircleAdapter.OnCircleItemListener {

    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;

    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    /**
     * Page to request next; it starts at 1, refresh resets it to 1, load more raises it, and a
     * failed load more lowers it again.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * True while the next response should replace the list instead of being appended; the first
     * load and refresh use true, load more sets false.
     */
    public boolean isRefreshing = true;
    private FindCircleAdapter adapter;
    private ArrayList<DynamicInfo> dynamicList = new ArrayList<>();
    /**
     * Raised by refresh; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;
    private int type;
    public boolean isLoading = false;

    private void loadDynamicList() {
        TypePageRequest request = new TypePageRequest();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.setType(type);
        // Captured now, so the callbacks below can tell whether a refresh has started since this
        // request was sent.
        final int generation = loadGeneration;
        ApiClient.getInstance().getApi().getMomentList(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Only the newest generation stops the spinners, so an older request
                        // ending after a refresh does not end the new refresh's spinner early.
                        if (generation == loadGeneration) {
                            onLoadFinished();
                        }
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<DynamicResponse>(false) {
                    @Override
                    public void onFailure(String errMsg, String errCode) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        LogUtils.e(tag, "errorMsg=" + errMsg + "; errCode=" + errCode);
                        // A failed load more steps the page back, so the next attempt asks for the
                        // same page: page 3 fails, pageNum returns to 2, and the next load more
                        // requests 3 again.
                        if (!isRefreshing && pageNum > 1) {
                            pageNum--;
                        }
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(DynamicResponse response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (response != null) {
                            updateList(response.getList());
                        }
                    }
                });
    }

    private void initListView() {
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more is ignored during a pull refresh, so pageNum is not raised while page
                // 1 is being reloaded.
                if (mReUseListView.getSwipeList().isRefreshing()) {
                    return;
                }
                isRefreshing = false;
                pageNum++;
                loadDynamicList();
            }
        });
        mReUseListView.setAdapter(adapter);
        // The first request uses the field defaults: page 1 with isRefreshing true, so its result
        // replaces the list.
        loadDynamicList();
    }

    public static FollowCircleFragment newInstance(int type) {
        FollowCircleFragment f = new FollowCircleFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_other, container, false);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle saveInstanceState) {
        // Read from the arguments that newInstance sets, defaulting to 0.
        type = getArguments().getInt("type", 0);
        adapter = new FindCircleAdapter(getActivity(), 1);
        adapter.setOnCircleItemListener(FollowCircleFragment.this);
        initListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishEvent event) {
        if (event != null) {
            refresh();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateList(List<DynamicInfo> infos) {
        // On a refresh the old moments are dropped before the new page is added.
        if (isRefreshing) {
            dynamicList.clear();
            adapter.notifyDataSetChanged();
        }
        // A null or empty page marks the list as having no more pages, so load more stops being
        // offered.
        if (infos != null && infos.size() > 0) {
            dynamicList.addAll(infos);
        } else {
            if (mReUseListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }
        if (adapter != null) {
            adapter.setData(dynamicList);
        }
        if (rlEmpty != null) {
            // When no moments are held, the empty view shows if the adapter reports no items or
            // this is page 1; otherwise it stays hidden.
            if (dynamicList == null || dynamicList.isEmpty()) {
                if (adapter.getItemCount() == 0) {
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    if (pageNum == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                    }
                }
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onThumbsClick(final DynamicInfo info, int pos) {
        requestThumbs(info, pos);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showEmptyState() {
        // Only a failed refresh empties the list and shows the empty view; a failed load more
        // keeps the items already shown.
        if (isRefreshing) {
            if (rlEmpty != null) {
                dynamicList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                rlEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onLoadFinished() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
        }
    }

    public void refresh() {
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        // The generation is raised before the request is sent, so the new request captures the new
        // value and every earlier request becomes stale.
        loadGeneration++;
        isRefreshing = true;
        pageNum = 1;
        loadDynamicList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentEvent event) {
        if (event != null) {
            DynamicInfo info = event.info;
            int pos = -1;
            // Finds the moment by id; the last match wins, and pos stays -1 when none matches, in
            // which case nothing changes.
            for (int i = 0; i < dynamicList.size(); i++) {
                if (Objects.equals(info.getId(), dynamicList.get(i).getId())) {
                    pos = i;
                }
            }
            if (pos != -1) {
                dynamicList.set(pos, info);
                // The changed row is redrawn with payload 0, then the adapter is given the list
                // again.
                adapter.notifyItemChanged(pos, 0);
                adapter.setData(dynamicList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowEvent event) {
        if (event != null) {
            if (type == 1) {
                refresh();
            }
        }
    }

    @SuppressLint("AutoDispose")
    private void requestThumbs(final DynamicInfo info, final int pos) {
        ThumbsRequest request = new ThumbsRequest();
        // Sends the opposite of the current state: a liked moment (1) sends 0, anything else sends
        // 1.
        request.setType(info.getIsLike() == 1 ? 0 : 1);
        request.setFriendMomentsId(info.getId());
        ApiClient.getInstance().getApi().likeMoment(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        // The sent state becomes the moment's; the CommentEvent redraws its rows.
                        int liked = info.getIsLike() == 1 ? 0 : 1;
                        // The count moves one toward the new state and never goes below zero: 5
                        // likes and not liked gives 6, while 0 likes and liked stays 0.
                        info.setLikeNumber(Math.max(0, info.getLikeNumber() + (liked == 1 ? 1 : -1)));
                        info.setIsLike(liked);
                        // Every subscriber gets this event, including this fragment, which swaps
                        // the matching moment by id and redraws it.
                        EventBus.getDefault().post(new CommentEvent(info, pos));
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        LogUtils.e(tag, "errorMsg=" + msg + "; errCode=" + code);
                        showToast(msg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteEvent event) {
        if (event != null) {
            // Deletions are applied only in a fragment of type 0; other types keep the moment.
            if (type == 0) {
                DynamicInfo info = event.info;
                int pos = -1;
                for (int i = 0; i < dynamicList.size(); i++) {
                    if (Objects.equals(info.getId(), dynamicList.get(i).getId())) {
                        pos = i;
                    }
                }
                if (pos != -1) {
                    dynamicList.remove(pos);
                    adapter.notifyItemRemoved(pos);
                    adapter.setData(dynamicList);
                }
                // Same empty-view rule as in updateList, applied after the removal.
                if (dynamicList == null || dynamicList.isEmpty()) {
                    if (adapter.getItemCount() == 0) {
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        if (pageNum == 1) {
                            rlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            rlEmpty.setVisibility(View.GONE);
                        }
                    }
                } else {
                    rlEmpty.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemClick(DynamicInfo info, int pos) {

    }
}
