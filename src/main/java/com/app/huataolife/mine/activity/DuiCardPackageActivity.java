/*
 * Shows the card packages that can be exchanged, and runs the exchange flow for the one the user
 * taps. initView builds the adapter and calls initListener, which binds the list and starts the
 * first loadCardBags request. The result goes through updateCardList, which fills cardList and the
 * adapter and shows or hides the empty layout. A tap opens a confirm dialog and then a
 * verification-code dialog. Exchange results reach the page through exchangeCard's observer or the
 * DuiKaBaoEvent handler, and both show the same success or failure dialogs.
 */
package com.app.huataolife.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.dialog.VerificationCodeDialogFragment;
import com.app.huataolife.event.DuiKaBaoEvent;
import com.app.huataolife.mine.adapter.CardPackageDuiListAdapter;
import com.app.huataolife.pojo.ht.DuiCardBagInfo;
import com.app.huataolife.pojo.ht.request.card.DuiCardRequest;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.TopBarView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import app.ui.AppListChecker;
import app.ui.DialogHelper;
import com.app.huataolife.event.MessageEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.StatusBarUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  兑卡包列表页面
 */
public class DuiCardPackageActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;

    @BindView(R.id.top_bar_view)
    public TopBarView topBarView;

    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;

    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    @BindView(R.id.card_bag)
    public ImageView ivCardCag;

    /**
     * Reset to 1 by refreshList. updateCardList reads it only when the list ends up empty, to
     * decide whether the empty layout shows.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    /**
     * While true, updateCardList clears cardList before adding the new items, and showEmptyList is
     * allowed to act. refreshList sets it back to true before each reload.
     */
    public boolean isFirstPage = true;

    //兑换卡包适配器
    private CardPackageDuiListAdapter cardAdapter;

    /**
     * This is the list handed to the adapter and indexed by item clicks. In review status,
     * updateCardList swaps it for a copy of its first items.
     */
    private List<DuiCardBagInfo> cardList = new ArrayList<>();

    @Override
    public boolean supportsBackSwipe() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_dui_card_package;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topBarView.setTitle(getString(R.string.ht_card_bag));
        // The adapter must exist before initListener runs, because initListener hands it to the
        // list view and sets its click listener.
        cardAdapter = new CardPackageDuiListAdapter(DuiCardPackageActivity.this);

        initListener();
        ivCardCag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap on the same view id within the checker's window is ignored, so
                // the card-bag page is not opened twice.
                if(fastClickChecker.isFastClick(v.getId())){
                    return;
                }

                launchActivity(MyCardPackageActivity.class,null);
            }
        });
    }

    //兑卡结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void duiKaBaoResult(DuiKaBaoEvent event) {
        // Type 1 shows the failure dialog and type 2 the success dialog, both with event.name. Any
        // other type, or a null event, does nothing.
        if(event != null) {
            if(event.type == 1){
                if (!isFinishing()) {
                    showExchangeFailure(event.name);
                }
            }else if(event.type == 2){
                if (!isFinishing()) {
                    showExchangeSuccess(event.name);
                }
            }
        }
    }

    private void initListener() {
        mReUseListView.setShowStick(false);

        // Pulling down calls refreshList, which resets paging state and loads the list again.
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        mReUseListView.setAdapter(cardAdapter);
        cardAdapter.setOnItemClickListener(new CardPackageDuiListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes cardList, the same list last passed to the adapter's
                // setData.
                if(cardList != null && cardList.size() > 0) {
                    DuiCardBagInfo cardInfo = cardList.get(position);
                    //点击确定兑换
                    showExchangeConfirm(cardInfo.getCardPackageType(),cardInfo.getCardName());
                }
            }
        });

        //关闭上拉加载更多
        mReUseListView.getSwipeList().setEnableLoadMore(false);

        // The first load starts here, after the adapter is attached and load-more is turned off.
        loadCardBags();
    }

    /**
     * 输入验证码进行兑卡包操作
     */
    @SuppressLint("AutoDispose")
    private void exchangeCard(int type,String name,String verificationCode){
        // The request carries only the package type and the code. The name is kept for the success
        // message.
        DuiCardRequest cardRequest = new DuiCardRequest();
        cardRequest.setCardPackageType(type);
        cardRequest.setVerificationCode(verificationCode);
        ApiClient.getInstance().getApiService().buyCardPackage(cardRequest)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(DuiCardPackageActivity.this)))
                .subscribe(new ApiObserver<Object>(false) {

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        LogUtils.e(TAG,"errorMsg="+errorMsg+"; errCode="+errCode);
                        if(!isFinishing()) {
                            showExchangeFailure(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object resp) {
                        // The MessageEvent is posted before the isFinishing check, so other
                        // subscribers are told of the exchange even while this page is closing.
                        EventBus.getDefault().post(new MessageEvent());
                        if(!isFinishing()) {
                            showExchangeSuccess(name);
                        }
                    }
                });
    }

    private void showVerificationDialog(int type,String name) {
        VerificationCodeDialogFragment dialog = new VerificationCodeDialogFragment(type,name);
        dialog.show(getSupportFragmentManager(),"VerificationCodeDialogFragment");
    }

    private void showExchangeConfirm(int type,String name) {
        DialogHelper dialogHelper = new DialogHelper();
        // The message reads "确认兑换" followed by the card name and "?". The button label is "确认兑换".
        dialogHelper.showAlertWithButton(DuiCardPackageActivity.this, "确认兑换" + name + "?","确认兑换",new DialogHelper.IntCallback() {
            @Override
            public void onResult(int pos) {
                //确定兑换,弹出该弹窗让用户输入验证码再次确认进行兑换操作
                if(pos == 1) {
                    // Only pos 1 moves on to the verification-code dialog. Any other result closes
                    // without an exchange.
                    showVerificationDialog(type,name);
                }
            }
        });
    }

    /**
     * 加载卡包接口
     */
    @SuppressLint("AutoDispose")
    private void loadCardBags(){
        ApiClient.getInstance().getApiService().getCardPackageList(new RequestBaseBean())
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        finishRefresh();
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(DuiCardPackageActivity.this)))
                .subscribe(new ApiObserver<List<DuiCardBagInfo>>(false) {

                    @Override
                    public void onError(String errorMsg, String errCode) {
                        // On a failed load the page shows the empty layout, but only on the first
                        // page (see showEmptyList).
                        LogUtils.e(TAG,"errorMsg="+errorMsg+"; errCode="+errCode);
                        //如果卡包列表加载失败,显示列表为空
                        showEmptyList();
                    }

                    @Override
                    public void onSuccess(List<DuiCardBagInfo> resp) {
                        ReUseListView mListView = mReUseListView;
                        if (mListView != null) {
                            // The whole list comes back in one call, so the list is marked as
                            // having no more pages.
                            mReUseListView.getSwipeList().finishLoadMore();
                            mReUseListView.getListView().setNoMore(true);
                        }
                        updateCardList(resp);
                    }
                });
    }

    /**
     * 兑换失败提示
     */
    private void showExchangeFailure(String errorMsg) {
        // The title is fixed as "兑换失败" and the server's message is the body.
        new AppListChecker().showFailure(DuiCardPackageActivity.this, "兑换失败", errorMsg, null);
    }

    /**
     * 兑换成功提示
     */
    private void showExchangeSuccess(String name) {
        new AppListChecker().showSuccess(DuiCardPackageActivity.this, name, null);
    }

    /**
     * Stops the pull-to-refresh spinner and completes the list's refresh. It does nothing if the
     * list view is already unbound.
     */
    public void finishRefresh() {
        ReUseListView mListView = mReUseListView;
        if (mListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateCardList(List<DuiCardBagInfo> cardInfos){
        // On the first page the old items are dropped, so a refresh replaces the list instead of
        // appending to it.
        if (isFirstPage) {
            cardList.clear();
        }
        // A null or empty response adds nothing and only marks the list as having no more pages.
        if (cardInfos != null && cardInfos.size() > 0) {
            cardList.addAll(cardInfos);

            //审核状态下最多只展示前4个卡包
            if(UserManager.getConfig() !=null && UserManager.getConfig().getAndroidVersionReviewStatus()) {
                // The first cards are copied into a new list. Example: 7 cards returned keeps
                // cards 0 to 3; 2 returned keeps both.
                cardList = new ArrayList<>(cardList.subList(0,Math.min(4, cardList.size())));
            }

        } else {
            //如果没有数据就不加载更多了
            ReUseListView mListView = mReUseListView;
            if (mListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }

        // The adapter gets the current cardList reference, which may be the new trimmed copy in
        // review status.
        if (cardAdapter != null) {
            cardAdapter.setData(cardList);
        }

        if (rlEmpty != null) {
            // If cardList is empty, the empty layout shows when the adapter has no items or
            // pageIndex is 1. Example: a refresh that returns nothing has pageIndex 1, so the
            // layout shows.
            if (cardList == null || cardList.isEmpty()) {
                //数据为空时,适配器无数据或第一页显示空布局,否则隐藏
                if (cardAdapter.getItemCount() == 0) {
                    rlEmpty.setVisibility(View.VISIBLE);
                } else if (pageIndex == 1) {
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    rlEmpty.setVisibility(View.GONE);
                }

            } else {
                rlEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示空列表
     */
    @SuppressLint("NotifyDataSetChanged")
    public void showEmptyList(){

        // Acts only on the first page while the empty view is bound. It clears the list and
        // redraws the adapter.
        if(isFirstPage && rlEmpty != null){
            cardList.clear();
            if(cardAdapter != null){
                cardAdapter.notifyDataSetChanged();
            }
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume so analytics can track this page's
        // sessions.
        MobclickAgent.onPause(DuiCardPackageActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBar(DuiCardPackageActivity.this);
        MobclickAgent.onResume(DuiCardPackageActivity.this);
    }

    public void refreshList() {
        // No-more is cleared before the reload. loadCardBags sets it again on success.
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        isFirstPage = true;
        pageIndex = 1;

        loadCardBags();
    }
}
