/*
 * Runs the exchange square screen: it shows the user's silver bean total, a list of card packages
 * that can be exchanged, and a scrolling marquee of recent exchange records. initData fills in the
 * header, creates the adapter, wires and loads the list through initList, then calls loadMarquee.
 * Tapping an item while logged in opens a confirm dialog, and confirming calls requestExchange,
 * which sends the card type and the stored password and hands the result to ExchangeObserver. That
 * observer, together with RetryRunnable and UserAccountCallback, reaches this class's private
 * state only through the public static helpers, so the password, the exchanging flag and tvDou are
 * shared across those classes.
 */
package com.app.huataolife.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.dialog.InputPasswordDialogFragment;
import com.app.huataolife.home.activity.DailyTaskActivity;
import com.app.huataolife.mine.activity.MyReleasedCPActivity;
import com.app.huataolife.mine.activity.MySilverBeanRecordActivity;
import com.app.huataolife.mine.adapter.CardPackageDuiListAdapter;
import com.app.huataolife.pojo.ht.DuiCardBagInfo;
import com.app.huataolife.pojo.ht.MsgBarInfo;
import com.app.huataolife.pojo.ht.MsgBarResponse;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.pojo.ht.request.card.DuiCardRequest;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.ReUseListView;
import com.app.huataolife.view.UPMarqueeView;
import com.app.huataolife.view.widget.SwipeRefreshLayout;

import app.redpacket.LoginManager;
import app.ui.AppListChecker;
import app.ui.DialogHelper;
import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.NumberUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换广场
 */
public class CardPackageSquareFragment extends BaseFragment {
    @BindView(R.id.mListView)
    public ReUseListView mReUseListView;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    @BindView(R.id.tv_dou)
    public TextView tvDou;
    @BindView(R.id.tv_dou_record)
    public TextView tvDouRecord;
    @BindView(R.id.upview)
    public UPMarqueeView upview;
    @BindView(R.id.ll_marquee)
    public LinearLayout llMarquee;
    /**
     * Reset to 1 by refreshList and read only by updateCardBags when deciding on the empty view;
     * no page number is sent with the list request.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    /**
     * Starts true, and nothing in this class sets it false, so each successful load replaces the
     * list and showEmptyView goes ahead.
     */
    public boolean refreshing = true;
    /**
     * Copied from the app config in initData; it picks both the label and the destination of the
     * tv_dou_record button.
     */
    private boolean reviewStatus;
    /**
     * The list the adapter shows; in review mode updateCardBags swaps it for a subList view of its
     * own contents.
     */
    private List<DuiCardBagInfo> cardBags = new ArrayList<>();
    private CardPackageDuiListAdapter adapter;
    /**
     * The last non-empty password typed into the password dialog; it stays null until that dialog
     * has been confirmed once, and requestExchange sends whatever it holds.
     */
    private String password;
    /**
     * Set true when requestExchange starts and set false by ExchangeObserver on success and on
     * failure; only the password dialog's confirm step checks it.
     */
    private boolean exchanging = false;

    /**
     * Requests the whole card package list with an empty RequestBaseBean; doFinally stops the
     * refresh indicators on both success and failure, and AutoDispose ends the subscription with
     * the fragment's lifecycle.
     */
    @SuppressLint("AutoDispose")
    private void loadCardBags() {
        ApiClient.getInstance().getService().getCardPackageList(new RequestBaseBean())
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        finishRefresh();
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<DuiCardBagInfo>>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // A failure is logged and then handled by showEmptyView, which clears the
                        // list only while refreshing is true.
                        LogUtils.e(logTag, "errorMsg=" +
                                errorMsg + "; errCode=" + errCode);
                        showEmptyView();
                    }

                    @Override
                    public void onSuccess(List<DuiCardBagInfo> response) {
                        // The views may already be unbound when the response arrives, so they are
                        // checked for null before load-more is closed and no more pages are
                        // marked.
                        if (mReUseListView != null) {
                            mReUseListView.getSwipeList().finishLoadMore();
                            mReUseListView.getListView().setNoMore(true);
                        }
                        updateCardBags(response);
                    }
                });
    }

    /**
     * An empty password is ignored and leaves the dialog result unused; a non-empty one is stored
     * first so requestExchange sends it, and the request is skipped while another exchange is
     * still running. Cancel does nothing.
     */
    private void showPasswordDialog(final int cardPackageType, final String cardName) {
        InputPasswordDialogFragment dialog = new InputPasswordDialogFragment(new InputPasswordDialogFragment.PasswordInputCallback() {

            @Override
            public void confirm(String password) {
                if (!TextUtils.isEmpty(password)) {
                    CardPackageSquareFragment.this.password = password;
                    if (!exchanging) {
                        requestExchange(cardPackageType, cardName);
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getChildFragmentManager(), "InputPasswordDialogFragment");
    }

    /**
     * Needs the adapter from initData before it runs; it installs the refresh and item click
     * listeners, then turns off both pull-to-refresh and load-more, then starts the first load.
     */
    private void initList() {
        mReUseListView.setShowStick(false);
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        mReUseListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CardPackageDuiListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps on an empty list are ignored, and so are taps from users who are not logged
                // in; the tapped position indexes cardBags directly.
                if(cardBags!=null&&cardBags.size()>0){
                    if(LoginManager.getInstance().isLogin()){
                        DuiCardBagInfo info = cardBags.get(position);
                        showConfirmExchangeDialog(info.getCardPackageType(),info.getCardName());
                    }
                }
            }
        });
        //关闭上拉&下拉刷新
        mReUseListView.getSwipeList().setEnableRefresh(false);
        mReUseListView.getSwipeList().setEnableLoadMore(false);
        loadCardBags();
    }

    /**
     * Shows an error dialog titled "兑换失败" with the server message as its body.
     */
    private void showExchangeFailed(String msg) {
        new AppListChecker().showErrorDialog(getActivity(), "兑换失败", msg, null);
    }

    /**
     * Shows the success dialog with the exchanged card's name.
     */
    private void showExchangeSuccess(String cardName) {
        new AppListChecker().showSuccessDialog(getActivity(), cardName, null);
    }

    /**
     * The static helpers below let ExchangeObserver, RetryRunnable and UserAccountCallback reach
     * private fields and methods; the setters return the value they assign.
     */
    public static List getCardBags(CardPackageSquareFragment fragment) {
        return fragment.cardBags;
    }

    public static void confirmExchange(CardPackageSquareFragment fragment, int cardPackageType, String cardName) {
        fragment.showConfirmExchangeDialog(cardPackageType, cardName);
    }

    public static void exchangeCard(CardPackageSquareFragment fragment, int cardPackageType, String cardName) {
        fragment.requestExchange(cardPackageType, cardName);
    }

    public static String setPassword(CardPackageSquareFragment fragment, String password) {
        return fragment.password = password;
    }

    public static boolean isExchanging(CardPackageSquareFragment fragment) {
        return fragment.exchanging;
    }

    public static boolean setExchanging(CardPackageSquareFragment fragment, boolean exchanging) {
        return fragment.exchanging = exchanging;
    }

    public static String getLogTag(CardPackageSquareFragment fragment) {
        return fragment.logTag;
    }

    public static void promptPassword(CardPackageSquareFragment fragment, int cardPackageType, String cardName) {
        fragment.showPasswordDialog(cardPackageType, cardName);
    }

    public static void notifyExchangeFailed(CardPackageSquareFragment fragment, String errorMsg) {
        fragment.showExchangeFailed(errorMsg);
    }

    public static void notifyExchangeSuccess(CardPackageSquareFragment fragment, String cardName) {
        fragment.showExchangeSuccess(cardName);
    }

    public static String getErrorLogTag(CardPackageSquareFragment fragment) {
        return fragment.logTag;
    }

    /**
     * Raises exchanging before the call so a password confirmed meanwhile does not start a second
     * request; the request carries the card type and the current password field as tradePassword.
     */
    @SuppressLint("AutoDispose")
    private void requestExchange(final int cardPackageType, final String cardName) {
        exchanging = true;
        DuiCardRequest request = new DuiCardRequest();
        request.setCardPackageType(cardPackageType);
        request.tradePassword = password;
        ApiClient.getInstance().getService().buyCardPackage(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ExchangeObserver(this, false, cardPackageType, cardName));
    }

    /**
     * Only a result id of 1 starts the exchange, and that path calls requestExchange directly
     * without checking the exchanging flag; any other id does nothing.
     */
    private void showConfirmExchangeDialog(final int cardPackageType, final String cardName) {
        new DialogHelper().showAlertWithButton(
                getActivity(),
                "确认兑换" + cardName + "?",
                "确认兑换",
                new DialogHelper.IntCallback() {
                    @Override
                    public void onResult(int id) {
                        if (id == 1) {
                            exchangeCard(CardPackageSquareFragment.this, cardPackageType, cardName);
                        }
                    }
                }
        );
    }

    /**
     * Example: with review mode on, refreshing true and a seven-item response, the list is
     * cleared, the seven items are added and then cut to the first four before reaching the
     * adapter. An empty or null response adds nothing, marks no more pages and leaves the list
     * empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateCardBags(List<DuiCardBagInfo> response) {
        // 如果是刷新，清除之前所有的数据
        if (refreshing) {
            cardBags.clear();
        }

        if (response != null && response.size() > 0) {
            cardBags.addAll(response);
            if (UserManager.getAppConfig() != null && UserManager.getAppConfig()
                    .getAndroidVersionReviewStatus()) {
                // Keeps at most four entries, using Math.min so that a list shorter than four is
                // kept whole.
                cardBags = cardBags.subList(0, Math.min(4, cardBags.size()));
            }
        } else {
            if (mReUseListView != null) {
                mReUseListView.getListView().setNoMore(true);
            }
        }

        if (adapter != null) {
            adapter.setData(cardBags);
        }
        if (rlEmpty != null) {
            // When the list is empty, the empty view is shown if the adapter also reports no
            // items, or if pageNum is 1; only an adapter still holding items past the first page
            // hides it.
            if (cardBags == null || cardBags.isEmpty()) {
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

    /**
     * Asks for the first page of up to 50 exchange records; the marquee bar is shown only when at
     * least one record comes back and is hidden on failure or an empty list.
     */
    @SuppressLint("AutoDispose")
    public void loadMarquee() {
        CommonRequest request = new CommonRequest();
        request.pageSize = 50;
        request.pageNum = 1;
        ApiClient.getInstance().getService().getCardPackageRecords(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<MsgBarResponse>() {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        llMarquee.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(MsgBarResponse msgBarInfo) {
                        if (msgBarInfo != null && msgBarInfo.getList().size() > 0) {
                            showMarquee(msgBarInfo.getList());
                            llMarquee.setVisibility(View.VISIBLE);
                        } else {
                            llMarquee.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Does nothing unless refreshing is true and rlEmpty is still bound; it clears the items,
     * tells the adapter and shows the empty view.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void showEmptyView() {
        if (!refreshing) {
            return;
        }
        if (rlEmpty != null) {
            cardBags.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from doFinally after each load; the null check covers a response that arrives after
     * the views are unbound.
     */
    public void finishRefresh() {
        if (mReUseListView != null) {
            mReUseListView.getSwipeList().setRefreshing(false);
            mReUseListView.getListView().refreshComplete(10);
        }
    }

    /**
     * Clears the no-more mark so the list can load again, shows the spinner and starts over from
     * page 1.
     */
    public void refreshList() {
        mReUseListView.getListView().setNoMore(false);
        mReUseListView.getSwipeList().setRefreshing(true);
        refreshing = true;
        pageNum = 1;
        loadCardBags();
    }

    /**
     * Inflates one row per record without a parent and sets its title parsed as HTML, using
     * FROM_HTML_MODE_LEGACY on API 24 and up and the one-argument form below that. A null or empty
     * list leaves the current marquee as it is.
     */
    public void showMarquee(List<MsgBarInfo> infoList) {
        if (infoList == null || infoList.size() == 0) return;
        List<View> marqueeView = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(requireActivity()).inflate(R.layout.item_layout_card_bag_marquee, null);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            Spanned title = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(infoList.get(i).getTitle(),
                    Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(infoList.get(i).getTitle());
            tvName.setText(title);
            marqueeView.add(itemView);
        }
        if (upview != null)
            upview.setViews(marqueeView);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * The bean total and review status are read only when the user account and the app config
     * exist; the adapter has to be created before initList, which attaches it to the list.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (UserManager2.getUserAccount() != null) {
            tvDou.setText(NumberUtils.formatNumber(UserManager2.getUserAccount().getTotalSilverBean()));
        }
        if (UserManager.getAppConfig() != null) {
            reviewStatus = UserManager.getAppConfig().getAndroidVersionReviewStatus();
            if (reviewStatus) {
                tvDouRecord.setText("银豆记录");
            } else {
                tvDouRecord.setText("任务广场");
            }
        }
        adapter = new CardPackageDuiListAdapter(getActivity());
        initList();
        loadMarquee();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dui_card_package, container, false);
    }


    @OnClick({R.id.tv_dou_record,R.id.tv_released_bag})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Repeated fast clicks on the same view id are dropped before the switch.
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_dou_record://银豆记录 / 任务广场
                // In review mode the button opens the silver bean record screen; otherwise it
                // opens the daily task screen with -1 as its argument.
                if (reviewStatus) {
                    openActivity(MySilverBeanRecordActivity.class, null);
                } else {
                    DailyTaskActivity.launch(requireActivity(), -1);
                }
                break;
            case R.id.tv_released_bag://已发布
                openActivity(MyReleasedCPActivity.class, null);
                break;
        }
    }
}
