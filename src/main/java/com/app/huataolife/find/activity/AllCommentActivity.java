/*
 * Shows the paged comments of one DynamicInfo passed in through start's extras, and lets the user
 * post a comment from the bottom input. initData reads the extras, builds the adapter, wires
 * refresh and load-more, and requests the first page. Pull-to-refresh and each successful post go
 * through refreshList, which resets to page 1 and raises loadGeneration so that late responses to
 * older requests are dropped; load-more advances pageNum and appends. showComments merges each
 * page into commentList and hands the list, the item and total to the adapter. EventBus handlers
 * keep dynamicInfo in step with other screens, re-fetch it on a matching CommentEvent, and close
 * the screen when the same item is deleted.
 */
package com.app.huataolife.find.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.common.utils.ToastUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.CommentEvent;
import com.app.huataolife.event.DeleteEvent;
import com.app.huataolife.event.FollowEvent;
import com.app.huataolife.find.adapter.FindCommentAdapter;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.DynamicResponse;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.find.CommentListRequest;
import com.app.huataolife.pojo.ht.request.find.CommentRequest;
import com.app.huataolife.pojo.ht.request.find.DeleteRequest;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.StatusBarUtils;
import app.redpacket.DynamicActionHelper;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class AllCommentActivity extends BaseActivity {

    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.status_bar)
    public View statusBar;
    /**
     * One-based page index sent with each request: load-more raises it, refreshList resets it to
     * 1, and a failed load-more steps it back.
     */
    public int pageNum = 1;
    public int pageSize = 10;

    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    @BindView(R.id.et_message)
    public EditText etMessage;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    private DynamicInfo dynamicInfo;
    /**
     * True makes the next successful page replace commentList, false makes it append; only
     * load-more sets it to false.
     */
    public boolean refreshing = true;
    /**
     * Index handed in by the caller, passed back out in CommentEvent and to the action helper.
     */
    private int position;
    /**
     * Holds the pages fetched so far; the same instance is given to the adapter each time.
     */
    private ArrayList<DynamicInfo> commentList = new ArrayList<>();
    /**
     * Raised by refreshList; responses to requests made before the latest refresh are ignored.
     */
    private int loadGeneration;
    private FindCommentAdapter adapter;
    /**
     * The keyboard's send action posts only while this is 1; a touch outside the input sets it
     * back to 1.
     */
    private int inputMode = 1;
    /**
     * Total from the latest successful page response, passed to the adapter with the list.
     */
    private int total = 0;
    /**
     * 更多操作弹窗
     */
    private Dialog actionDialog;

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_all_comment;
    }

    /**
     * The extras keys "DynamicInfo" and "mPosition" must match the ones initData reads.
     */
    public static void start(Activity activity, DynamicInfo info, int position) {
        Intent intent = new Intent(activity, AllCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DynamicInfo", info);
        bundle.putInt("mPosition", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // If the extra is missing, dynamicInfo stays null and no first page is requested; position
        // defaults to 0.
        dynamicInfo = (DynamicInfo) getIntent().getSerializableExtra("DynamicInfo");
        position = getIntent().getIntExtra("mPosition", 0);
        // The adapter is created before initListener, which attaches it to the list.
        adapter = new FindCommentAdapter(this, dynamicInfo);
        initListener();
        bindEditorAction();
        if (dynamicInfo != null) {
            requestComments();
        }
    }

    /**
     * 绑定输入框底部的文本操作的Action
     */
    private void bindEditorAction() {
        etMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action is consumed even when inputMode is not 1, so nothing else
                // handles it; any other action returns false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // 执行发送
                    if (inputMode == 1) {
                        sendInputComment();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();//获取当前焦点控件
            // isTouchOutsideEditText returns false unless the focused view is an EditText, so a
            // null or other focused view changes nothing.
            if (isTouchOutsideEditText(view, ev)) {//点击不在编辑框上
                etMessage.setHint("\u8bf4\u70b9\u4ec0\u4e48\u5427");
                inputMode = 1;
                if (view.getWindowToken() != null) {//当获取到了windowToken这个属性
                    KeyboardUtils.hideKeyboard(AllCommentActivity.this);//隐藏软件盘
                }
            }
        }
        // The event is always passed on, so the touch still reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击位置是否在指定视图范围外
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // 获取控件坐标
        if ((view instanceof EditText)) {
            // Example: an EditText at (20, 1500) sized 600 by 100 counts as touched only for x
            // strictly between 20 and 620 and y strictly between 1500 and 1600; a touch exactly on
            // an edge counts as outside.
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);//获取控件在屏幕中的位置
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();//获取控件的高
            int right = left + view.getWidth();//获取控件的宽
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    /**
     * Called from requestComments' doFinally, only for the current generation, so a stale request
     * never stops the spinner of a newer refresh.
     */
    public void finishRefresh() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);//隐藏SwipeRefreshLayout的刷新状态
            mReUseListView.getListView().refreshComplete(10);
        }
    }


    /**
     * 发布评论
     */
    @SuppressLint("AutoDispose")
    private void sendComment(String content) {
        CommentRequest request = new CommentRequest();
        request.setContent(content);
        if (dynamicInfo != null) {
            request.setHtFriendMomentsId(dynamicInfo.getId());
        }

        // AutoDispose ends the subscription at the lifecycle event that matches the one it started
        // in, so callbacks stop once the activity goes away.
        ApiClient.getInstance().getApiService().postComment(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        etMessage.setText("");
                        etMessage.setHint("\u53cb\u5584\u8bc4\u8bba\uff0c\u6587\u660e\u53d1\u8a00");
                        // The count is raised locally, e.g. 4 to 5, and sent with position so
                        // other screens can update; a registered subscriber here would also
                        // receive this CommentEvent and, with the id matching, re-fetch the item.
                        dynamicInfo.setCommentNumber(dynamicInfo.getCommentNumber() + 1);
                        EventBus.getDefault().post(new CommentEvent(dynamicInfo, position));
                        // Reloads from page 1 so that the new comment appears.
                        refreshList();// 刷新评论列表
                    }
                });
    }

    /**
     * 发送输入的评论
     */
    private void sendInputComment() {
        // Trimmed first, so whitespace-only input counts as empty and shows a toast instead of
        // posting.
        String content = etMessage.getText().toString().trim();
        if (!content.isEmpty()) {
            sendComment(content);
            // The keyboard is hidden as soon as the request starts, whether or not it succeeds.
            KeyboardUtils.hideKeyboard(this);
        } else {
            showToast("\u8bf7\u8f93\u5165\u8981\u8bc4\u8bba\u7684\u5185\u5bb9");
        }
    }

    private void initListener() {
        mReUseListView.setShowStick(false);
        // 刷新监听
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();//初始化参数
            }
        });
        // 加载更多监听
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored during pull-to-refresh, so an appended page cannot
                // interleave with the page-1 reload.
                if (!mReUseListView.getSwipeList().isRefreshing()) {//如果刷新列表没有在刷新状态
                    refreshing = false;
                    // pageNum is advanced before the request; onError steps it back if the request
                    // fails.
                    pageNum++;
                    requestComments();
                }
            }
        });
        mReUseListView.setAdapter(adapter);// 适配器设置
    }

    /**
     * 刷新列表，初始所有参数值
     */
    public void refreshList() {
        // Clears the end-of-list state that showComments sets when a page comes back empty.
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);// 刷新列表
        // Example: a load-more for page 3 starts under generation 2, then a refresh raises the
        // generation to 3; the page-3 response sees 2 != 3 and is dropped, and its doFinally
        // leaves the new spinner alone.
        loadGeneration++;
        refreshing = true;
        pageNum = 1;
        requestComments();
    }

    /**
     * 请求评论列表
     */
    @SuppressLint("AutoDispose")
    private void requestComments() {
        CommentListRequest request = new CommentListRequest();
        request.pageNum = pageNum;// 分页参数
        request.pageSize = pageSize;
        if (dynamicInfo != null) {
            request.setHtFriendMomentsId(dynamicInfo.getId());
        }
        // Captured per request so that the callbacks below can tell whether a refresh has started
        // since.
        final int generation = loadGeneration;

        ApiClient.getInstance().getApiService().getCommentList(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (generation == loadGeneration) {
                            finishRefresh();
                        }
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<DynamicResponse>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        LogUtils.e(TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        // Only a failed load-more rolls back the page: if page 3 fails, pageNum
                        // goes back to 2 and the next load-more asks for page 3 again; a failed
                        // refresh keeps page 1.
                        if (!refreshing && pageNum > 1) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onSuccess(DynamicResponse data) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A null response leaves the list and total unchanged.
                        if (data != null) {
                            total = data.getTotal();
                            showComments(data.getList());
                        }
                    }
                });
    }

    public void showComments(List<DynamicInfo> list) {
        if (refreshing) {
            commentList.clear();
        }
        // A null or empty page marks the list as having no more; after a refresh that comes back
        // empty, the list is cleared and shown empty.
        if (list != null && list.size() > 0) {
            commentList.addAll(list);
        } else {
            if (mReUseListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }
        // The adapter always gets the full accumulated list, not just the new page.
        adapter.setData(commentList, dynamicInfo, total);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The other-user action dialog is dismissed so that its window is not left behind the
        // finished activity.
        if (actionDialog != null) {
            actionDialog.dismiss();
            actionDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowEvent event) {
        // Only an event for the same id replaces dynamicInfo; the adapter is not re-rendered here.
        if (event != null && event.info != null && dynamicInfo != null
                && Objects.equals(event.info.getId(), dynamicInfo.getId())) {
            this.dynamicInfo = event.info;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentEvent event) {
        if (event != null) {
            DynamicInfo info = event.info;
            // A matching id makes deleteComment re-fetch the item's details.
            if (Objects.equals(info.getId(), dynamicInfo.getId())) {
                deleteComment(info);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteEvent event) {
        if (event != null) {
            // Deleting the item shown here closes this screen.
            if (Objects.equals(event.info.getId(), dynamicInfo.getId())) {
                AllCommentActivity.this.finish();
            }
        }
    }

    /**
     * Sends a DeleteRequest for the item to getMomentDetails; on success it replaces dynamicInfo
     * and re-renders the existing comments and total with it, without reloading the comment pages.
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void deleteComment(DynamicInfo info) {
        // 调用接口删除评论
        DeleteRequest request = new DeleteRequest();
        request.setFriendMomentsId(info.getId());
        ApiClient.getInstance().getApiService().getMomentDetails(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<DynamicInfo>(false) {
                    @Override
                    public void onError(String errorMsg, String errCode) {
                        // The toast uses the application context, unlike showToast elsewhere in
                        // this class.
                        ToastUtils.showToastShort(HuaTaoApplication.getAppContext(), errorMsg);
                    }

                    @Override
                    public void onSuccess(DynamicInfo info) {
                        if (info != null) {
                            dynamicInfo = info;// 更新当前对象
                            adapter.setData(commentList, info, total);
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume so that the analytics SDK can track time on this page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar styling is applied again on every resume.
        StatusBarUtils.applyStatusBar(this);
        MobclickAgent.onResume(this);
    }

    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_send, R.id.iv_more})
    public void onViewClicked(View view) {
        // Returns early when isFastClick reports a quick repeat for this view id.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back://返回上一页
                finish();
                break;
            case R.id.tv_send://发送评论
                sendInputComment();
                break;
            case R.id.iv_more:
                UserInfo userInfo = UserManager.getUserInfo(this);
                if (userInfo != null) {
                    // The item's user id is compared with the logged-in user's id; with no user
                    // logged in, nothing is shown. Only the dialog for another user's item is
                    // kept, so that onDestroy can dismiss it.
                    if (Objects.equals(dynamicInfo.getHtUserId(), userInfo.getId())) {
                        // 设置只显示自己的更多action
                        DynamicActionHelper.getInstance().showOwnActions(dynamicInfo, position);
                    } else {
                        // 设置只显示其他用户的更多action
                        actionDialog = DynamicActionHelper.getInstance().showOtherActions(this, dynamicInfo, position);
                    }
                }
                break;
            default:
                break;
        }
    }
}
