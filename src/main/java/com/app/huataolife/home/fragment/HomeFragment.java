/*
 * Drives the home screen: the user's profile card, gift-pack earnings, a banner carousel, an
 * unread-message badge, task prompts and a gift-bag goods list. initData starts four network loads
 * and builds the goods list. Each request runs through RxSchedulers and AutoDispose tied to this
 * fragment's lifecycle, and each callback null-checks the bound views before touching them. Shared
 * fields carry state across calls: androidReviewStatus decides which sections and dialogs appear,
 * and taskStatus and isNew steer the task dialogs. EventBus handlers on the main thread reload
 * individual sections when other screens post events.
 */
package com.app.huataolife.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.adapter.CommonBannerAdapter;
import com.app.huataolife.base.fragment.BaseFragment;
import com.app.huataolife.event.LogoutEvent;
import com.app.huataolife.event.UpdateEvent;
import com.app.huataolife.home.HomeActivity;
import com.app.huataolife.home.activity.DailyTaskActivity;
import com.app.huataolife.home.activity.InviteCodeCardActivity;
import com.app.huataolife.home.activity.MessageCenterActivity;
import com.app.huataolife.home.activity.MyCertificateActivity;
import com.app.huataolife.home.activity.MyEarningsActivity;
import com.app.huataolife.home.activity.NewTaskActivity;
import com.app.huataolife.home.adapter.GiftBagGoodsAdapter;
import com.app.huataolife.home.giftbag.GiftBagShopActivity;
import com.app.huataolife.mine.activity.MyTeamActivity;
import com.app.huataolife.mine.activity.UserInfoActivity;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.pojo.ht.GiftBagGoodsResponse;
import com.app.huataolife.pojo.ht.MessageTypeInfo;
import com.app.huataolife.pojo.ht.ShenHeInfo;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.GiftBagGoodsRequest;
import com.app.huataolife.pojo.ht.request.TypeRequest;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.app.huataolife.pojo.old.CommonBannerEntity;
import com.app.huataolife.pojo.old.PlateBean;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.trade.activity.MyTradingHallActivity2;
import com.app.huataolife.view.AspectRatioView;
import com.app.huataolife.view.FixRecyclerView;
import com.app.huataolife.view.XLinearLayoutManager;
import com.app.huataolife.view.widget.SwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import app.ui.DialogHelper;
import com.app.core.event.EventTypes;
import com.app.huataolife.event.MessageEvent;
import com.app.core.event.MessageRefreshEvent;
import com.app.core.event.ReviewEvent;
import com.app.core.event.ShareEvent;
import com.app.core.event.TypeEvent;
import shared.app.core.event.UserRefreshEvent;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.AppHelper;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.KeyboardUtils;
import lib.app.core.util.NumberUtils;
import lib.app.core.util.PreferenceStore;
import com.app.core.util.banner.BannerJumper;
import lib.app.core.util.net.ApiCallback;
import app.redpacket.LoginManager;
import lib.app.core.util.PrefsHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.tv_real_name)
    public ImageView tvRealName;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.invitation_code)
    public TextView invitationCode;
    @BindView(R.id.iv_shenhe)
    public ImageView ivShenhe;
    @BindView(R.id.tv_total_earnings)
    public TextView tvTotalEarnings;
    @BindView(R.id.tv_month_earnings)
    public TextView tvMonthEarnings;
    @BindView(R.id.tv_day_earnings)
    public TextView tvDayEarnings;
    @BindView(R.id.tv_card)
    public ImageView ivCard;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.rv_goods)
    public FixRecyclerView rvGoods;
    @BindView(R.id.swipeList)
    public SwipeRefreshLayout swipeList;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.as_banner)
    public AspectRatioView asBanner;
    private GiftBagGoodsAdapter goodsAdapter;
    private Boolean androidReviewStatus;
    @BindView(R.id.msg_num)
    public TextView tvMsgNum;
    @BindView(R.id.iv_new_task)
    public ImageView ivNewTask;
    @BindView(R.id.rl_new_task)
    public LinearLayout rlNewTask;
    @BindView(R.id.rl_day_task)
    public LinearLayout rlDayTask;
    @BindView(R.id.rl_userInfo)
    public RelativeLayout rlUserInfo;
    @BindView(R.id.rl_account)
    public RelativeLayout rlAccount;
    @BindView(R.id.rl_trading)
    public LinearLayout rlTrading;

    /**
     * Starts true and is reset to true by LogoutEvent. refreshNewTaskState consumes it the first
     * time the beginner task is seen unfinished, so the beginner dialog shows once per fragment
     * instance or login rather than on every UpdateEvent.
     */
    private boolean isNew = true;//是否有新任务可领取

    /**
     * Stays -1 until refreshNewTaskState or a ShareEvent sets it to 0 or 1. It is passed unchanged
     * to DailyTaskActivity from the click handler and the daily-task dialog.
     */
    private int taskStatus = -1;//当前新手任务状态。1=新手任务已完成，可领取每日任务
    /**
     * Set back to 1 by resetAndLoadGoods. loadGoods itself always sends page 1 together with
     * pageSize.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * When true, updateGoodsList replaces the backing list instead of appending to it.
     */
    public boolean isRefresh = true;
    /**
     * A single backing list that is handed to goodsAdapter on every update, so the adapter always
     * shows this list's current contents.
     */
    private ArrayList<GiftBagGoodsInfo> list = new ArrayList<>();

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Review status goes first because applyReviewStatus hides or shows the sections that the
        // following loads fill. initViews creates goodsAdapter, which updateGoodsList needs when
        // the goods response arrives.
        checkReviewStatus();
        loadEarnings();
        loadBanners();
        loadMessageCount();
        initViews();
        loadGoods();
    }

    @SuppressLint("AutoDispose")
    private void loadGoods() {
        GiftBagGoodsRequest request = new GiftBagGoodsRequest();
        request.pageNum = 1;
        request.pageSize = pageSize;
        ApiClient.getInstance().getUserApi()
                .getGiftBagGoodsList(request)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (swipeList != null) {
                            swipeList.setRefreshing(false);
                        }
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<GiftBagGoodsResponse>(false) {

                    @Override
                    public void onError(String errorMsg, String errorCode) {
                        LogUtils.e(logTag, "errorMsg=" + errorMsg + "; errCode=" + errorCode);
                    }

                    @Override
                    public void onSuccess(GiftBagGoodsResponse response) {
                        if (null != response) {
                            // A null response leaves the list untouched. A response whose list is
                            // null or empty still goes to updateGoodsList, which treats it as the
                            // end of the data.
                            updateGoodsList(response.getList());
                        }
                    }
                });
    }

    public void updateGoodsList(List<GiftBagGoodsInfo> list) {
        // Example: with isRefresh true and a backing list of 10 items, a response of 4 items
        // leaves exactly those 4. An empty response leaves an empty list, and the adapter is
        // cleared.
        if (isRefresh) {
            this.list.clear();
        }
        if (!(list == null || list.size() <= 0)) {
            this.list.addAll(list);
        } else {
            // A null or empty page means nothing more to load, so the footer is switched to its
            // no-more-data state. setData still runs afterwards so the adapter matches the backing
            // list.
            if (swipeList != null) {
                swipeList.finishLoadMoreWithNoMoreData();
            }
        }
        goodsAdapter.setData(this.list);
    }

    @SuppressLint("AutoDispose")
    private void refreshNewTaskState() {
        // Only UpdateEvent calls this. The callback bails out when the result is null or the views
        // are already unbound, checked through ivNewTask.
        UserManager.loadAppData(new ApiCallback.ResultCallback<AppDataResponse>() {
            @Override
            public void onResult(AppDataResponse result) {
                if (result != null && ivNewTask != null) {
                    UserInfo userInfo = UserManager2.getUserInfo(requireActivity());
                    // A newTaskStatus of 1 marks the beginner task as done. Any other value,
                    // including 0, goes down the unfinished branch.
                    if (result.newTaskStatus == 1) {
                        //每日任务解锁，如果每日任务解锁后的广告没有看过，直接显示领取广告牌
                        ivNewTask.setVisibility(View.GONE);
                        taskStatus = 1;
                        // The daily-task dialog is gated by three things: the extra video task
                        // status must be 0, a user must be known, and the per-user PrefsHelper
                        // counter under this key must still be 0. The same key is updated in
                        // showNewTaskDialog when that dialog is dismissed with result 0.
                        if (result.additionalVideoTaskStatus == 0 && userInfo != null && PrefsHelper.getCount("qutao_ggDialog" + userInfo.getId()) == 0) {
                            showNewTaskDialog(2, R.mipmap.icon_ht_day_task_start_bg, result.additionalVideoTaskStatus);
                        }
                    } else {
                        //新手任务还未完成，如果是新手任务刚解锁，显示领取任务，领取后消失；如果是之前锁定状态那就显示领取任务
                        taskStatus = 0;
                        if (isNew) {
                            //显示领取牌，用户领取后显示领取广
                            showNewTaskDialog(1, R.mipmap.icon_ht_new_task_start_bg, result.additionalVideoTaskStatus);
                            // The entry icon stays hidden while the beginner dialog is open. The
                            // dialog callback makes it visible once the user responds.
                            ivNewTask.setVisibility(View.GONE);
                            isNew = false;
                        } else {
                            //不是新解锁显示领取任务入口
                            ivNewTask.setVisibility(View.VISIBLE);
                            // Same three-way gate as the completed branch. This means a returning
                            // user with the beginner task still open can also get the daily-task
                            // dialog, but only while the per-user counter is 0.
                            if (result.additionalVideoTaskStatus == 0 && userInfo != null && PrefsHelper.getCount("qutao_ggDialog" + userInfo.getId()) == 0) {

                                showNewTaskDialog(2, R.mipmap.icon_ht_day_task_start_bg, result.additionalVideoTaskStatus);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initViews() {
        goodsAdapter = new GiftBagGoodsAdapter(requireActivity());
        // Pull-to-refresh reloads earnings, banners and goods, but not review status, the message
        // count or the user card. Those are refreshed in onResume and by events.
        swipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEarnings();
                loadBanners();
                resetAndLoadGoods();
                // Called right after the requests are started, without waiting for them. The goods
                // request's doFinally separately clears the refreshing state when it ends.
                swipeList.finishRefresh();
            }
        });
        // Load-more is disabled, so the list only ever shows the first page.
        swipeList.setEnableLoadMore(false);
        swipeList.setupLoadMore();

        XLinearLayoutManager layoutManager = new XLinearLayoutManager(requireActivity());
        rvGoods.setLayoutManager(layoutManager);
        // Turned off so the list scrolls together with its parent instead of on its own.
        rvGoods.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) rvGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        rvGoods.setItemAnimator(null);
        rvGoods.setAdapter(goodsAdapter);
    }


    private void checkReviewStatus() {
        // A cached review info is applied straight away. Otherwise it is fetched, and a null
        // result applies nothing, which leaves every section at its layout-defined visibility.
        if (UserManager.getReviewInfo() != null) {
            androidReviewStatus = UserManager.getReviewInfo().getAndroidVersionReviewStatus();
            applyReviewStatus();
        } else {
            UserManager.loadReviewInfo(new ApiCallback.ResultCallback<ShenHeInfo>() {
                @Override
                public void onResult(ShenHeInfo result) {
                    if (result != null) {
                        androidReviewStatus = result.getAndroidVersionReviewStatus();
                        applyReviewStatus();
                    }
                }
            });
        }
    }


    private void applyReviewStatus() {
        // Unboxes the Boolean field, so a status must have been stored before this is called. Both
        // callers assign it first.
        if (androidReviewStatus) {
            rlDayTask.setVisibility(View.GONE);
            rlTrading.setVisibility(View.GONE);
            rlUserInfo.setBackgroundResource(R.mipmap.icon_ht_home_user_top_bg2);
            rlAccount.setVisibility(View.GONE);
            // Only the reviewing branch decides between the banner and the placeholder image. The
            // other branch leaves both views as they are.
            updateBannerVisibility();
        } else {
            rlDayTask.setVisibility(View.VISIBLE);
            rlTrading.setVisibility(View.VISIBLE);
            rlUserInfo.setBackgroundResource(R.mipmap.icon_ht_home_user_top_bg);
            rlAccount.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("AutoDispose")
    private void loadEarnings() {
        ApiClient.getInstance().getUserApi()
                .getAccountInfo(new RequestBaseBean())
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<UserAccountBean>(false) {

                    @Override
                    public void onSuccess(UserAccountBean info) {
                        if (info != null && tvDayEarnings != null && tvMonthEarnings != null
                                && tvTotalEarnings != null) {
                            // Each of the three amounts follows the same rule: an empty or null
                            // string shows "0", and anything else goes through NumberUtils.format.
                            if (TextUtils.isEmpty(info.getGiftPackTodayAmount())) {
                                tvDayEarnings.setText("0");
                            } else {
                                tvDayEarnings.setText(NumberUtils.format(info.getGiftPackTodayAmount()));
                            }
                            if (TextUtils.isEmpty(info.getGiftPackMonthAmount())) {
                                tvMonthEarnings.setText("0");
                            } else {
                                tvMonthEarnings.setText(NumberUtils.format(info.getGiftPackMonthAmount()));
                            }
                            if (TextUtils.isEmpty(info.getGiftPackTotalAmount())) {
                                tvTotalEarnings.setText("0");
                            } else {
                                tvTotalEarnings.setText(NumberUtils.format(info.getGiftPackTotalAmount()));
                            }
                        }
                    }

                    // Errors are ignored, so the earnings keep whatever they last showed.
                    @Override
                    public void onError(String errorMsg, String errorCode) {

                    }
                });
    }

    @SuppressLint("AutoDispose")
    private void loadBanners() {
        TypeRequest request = new TypeRequest();
        // Type 0 selects the home-page banner set in the request.
        request.setType(0);//首页banner
        ApiClient.getInstance().getBannerApi().getBanners(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<PlateBean>>(false) {

                    @Override
                    public void onError(String errorMsg, String errorCode) {
                        if (asBanner != null) {
                            asBanner.setVisibility(View.GONE);
                        }
                    }

                    // Hides the banner area while the request is in flight. Only a non-empty
                    // success shows it again, so errors and empty lists leave it hidden.
                    @Override
                    public void onStart() {
                        if (asBanner != null) {
                            asBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(final List<PlateBean> plateList) {
                        if (plateList != null && plateList.size() != 0) {
                            if (asBanner != null) {
                                asBanner.setVisibility(View.VISIBLE);
                            }
                            showBanner(plateList, banner, asBanner);
                        } else if (asBanner != null) {
                            asBanner.setVisibility(View.GONE);
                        }
                    }
                });

    }

    private void showBanner(final List<PlateBean> plateList, Banner banner, AspectRatioView aspectRatioView) {
        if (plateList == null || plateList.size() == 0) {
            return;
        }

        List<CommonBannerEntity> bannerEntities = new ArrayList<>();
        // Builds one entity per PlateBean, in the same order. The click handler can therefore
        // index plateList with the banner position.
        for (int i = 0; i < plateList.size(); i++) {
            bannerEntities.add(new CommonBannerEntity(plateList.get(i).getImage()));
        }

        banner.setAdapter(new CommonBannerAdapter(getActivity(), bannerEntities))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        PlateBean bean = plateList.get(position);
                        BannerJumper.jump(getActivity(), bean);
                    }
                })
                .setIndicator(new RectangleIndicator(getActivity()), true)
                .setIndicatorWidth(DisplayUtils.dpToPx(getActivity(), 10.0F), DisplayUtils.dpToPx(getActivity(), 18.0F))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, DisplayUtils.dpToPx(getActivity(), 6.0F)))
                .setIndicatorSelectedColor(getResources().getColor(R.color.white))
                .isAutoLoop(true)
                .setLoopTime(4000)
                .start();
    }

    private void updateBannerVisibility() {
        // A stored preference flag decides what shows: true hides the carousel and shows the
        // review placeholder image, and false does the opposite. ReviewEvent applies the same rule
        // using a flag carried in the event.
        boolean isReview = PreferenceStore.getInstance(getActivity()).getBoolean("qutao_isBannerRecommend");
        if (isReview) {
            banner.setVisibility(View.GONE);
            ivShenhe.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.VISIBLE);
            ivShenhe.setVisibility(View.GONE);
        }
    }

    @SuppressLint("AutoDispose")
    public void loadMessageCount() {
        ApiClient.getInstance().getUserApi()
                .getMessageTypes(new RequestBaseBean())
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<List<MessageTypeInfo>>(false) {

                    @Override
                    public void onSuccess(List<MessageTypeInfo> list) {
                        if (tvMsgNum != null) {
                            if (list != null && list.size() > 0) {
                                // Adds up getMessageNumber across all message types. Example:
                                // types with 40 and 70 unread give 110, which shows as "99"; types
                                // with 3 and 4 give "7".
                                int count = 0;
                                for (int i = 0; i < list.size(); i++) {
                                    count = count + list.get(i).getMessageNumber();
                                }
                                if (count > 0) {
                                    if (count > 99) {
                                        tvMsgNum.setText("99");
                                    } else {
                                        tvMsgNum.setText(count + "");
                                    }
                                    tvMsgNum.setVisibility(View.VISIBLE);
                                } else {
                                    // A total of 0 hides the badge, and so does a null or empty
                                    // list. The text is reset to "0" here only.
                                    tvMsgNum.setText("0");
                                    tvMsgNum.setVisibility(View.GONE);
                                }
                            } else {
                                tvMsgNum.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Errors leave the badge unchanged.
                    @Override
                    public void onError(String errorMsg, String errorCode) {

                    }
                });
    }

    /**
     * Forces a replacing refresh of the goods list. It is used by pull-to-refresh and is public so
     * other code can trigger it.
     */
    public void resetAndLoadGoods() {
        isRefresh = true;
        pageNum = 1;
        loadGoods();
    }

    public void refreshUserInfo() {
        final UserInfo item = UserManager2.getUserInfo(getActivity());
        // Every one of these views must still be bound, otherwise the whole card update is
        // skipped. The message count is reloaded either way.
        if (item != null && tvUserName != null && invitationCode != null && ivType != null
                && ivCard != null && tvRealName != null) {
            tvUserName.setText(item.getNickname());
            ImageLoader.load(getActivity(), userIcon, item.getHeadImage());
            invitationCode.setText(item.getInviteCode());
            // Member level 3 shows both the level badge and the certificate entry, and every other
            // level hides both.
            if (item.getMemberLevel() == 3) {
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.icon_ht_home_jp);
                ivCard.setVisibility(View.VISIBLE);
            } else {
                ivType.setVisibility(View.GONE);
                ivCard.setVisibility(View.GONE);
            }

            // Only a verified value of 1 shows the verified icon. Any other value shows the prompt
            // icon instead.
            if (item.getVerified() == 1) {
                tvRealName.setImageResource(R.mipmap.icon_real_name);
            } else {
                tvRealName.setImageResource(R.mipmap.icon_real_name_go);
            }
        }

        loadMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageRefreshEvent event) {
        loadMessageCount();
    }

    ///刷新用户的头像和昵称
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserRefreshEvent event) {
        if (event != null) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshUserInfo();
        // Re-applied on every resume because the immersion-bar settings are per screen. It uses
        // statusBar as the view that fills the status-bar height.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2F).fitsSystemWindows(false).statusBarView(statusBar).init();
    }

    @OnClick({R.id.invitation_code, R.id.tv_copy, R.id.rl_month, R.id.rl_day, R.id.rl_total,
            R.id.rl_team, R.id.rl_invitation, R.id.rl_trading, R.id.rl_day_task,
            R.id.rl_msg, R.id.rl_img, R.id.tv_real_name, R.id.tv_card, R.id.iv_new_task, R.id.rl_partner, R.id.iv_qrcode})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View v) {
        // Taps that come too quickly on the same view id are dropped, which keeps an activity from
        // being launched twice.
        if (FastClickUtils.isFastClick(v.getId())) {//是否是快速点击
            return;
        }
        switch (v.getId()) {
            case R.id.iv_qrcode:
                openActivity(InviteCodeCardActivity.class, null);
                break;
            case R.id.rl_partner:
                openActivity(GiftBagShopActivity.class, null);
                break;
            case R.id.iv_new_task:
                NewTaskActivity.start(getActivity(), 1);
                break;
            case R.id.invitation_code:
            // Both the code text and the copy button copy the invite code of the stored user. With
            // no stored user, nothing happens and no toast is shown.
            case R.id.tv_copy:
                final UserInfo userInfo = UserManager2.getUserInfo(getActivity());
                if (userInfo != null) {
                    AppHelper.copyToClipboard(requireActivity(), userInfo.getInviteCode());
                    KeyboardUtils.showToast(getActivity(), "已复制到粘贴版");
                }
                break;
            case R.id.rl_msg:
                // Reloads the badge before opening the message centre. The request runs on its own
                // and does not delay the screen from opening.
                loadMessageCount();
                openActivity(MessageCenterActivity.class, null);
                break;
            case R.id.rl_trading:
                openActivity(MyTradingHallActivity2.class, null);
                break;
            case R.id.rl_day_task:
                DailyTaskActivity.launch(getActivity(), taskStatus);
                break;
            // The three earnings rows open the same screen with different modes: total passes 0,
            // day passes 1 and month passes 2.
            case R.id.rl_total:
                MyEarningsActivity.launch(getActivity(), 0);
                break;
            case R.id.rl_month:
                MyEarningsActivity.launch(getActivity(), 2);
                break;
            case R.id.rl_day:
                MyEarningsActivity.launch(getActivity(), 1);
                break;
            case R.id.rl_team:
                openActivity(MyTeamActivity.class, null);
                break;
            case R.id.rl_invitation:
                NewTaskActivity.start(getActivity(), 2);
                break;
            case R.id.rl_img:
                openActivity(UserInfoActivity.class, null);
                break;
            case R.id.tv_real_name:
                // Only prompts for login when not logged in. A logged-in user tapping the icon
                // gets no action.
                if (!LoginManager.getInstance().isLogin()) {
                    LoginManager.getInstance().requestLogin(true, 1);
                }
                break;
            case R.id.tv_card:
                openActivity(MyCertificateActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateEvent event) {
        // The only trigger for refreshNewTaskState, so task prompts depend on UpdateEvent being
        // posted.
        if (event != null) {
            refreshNewTaskState();
        }
    }

    private void showNewTaskDialog(int type, int pictureType, int adStatus) {
        // The assignment inside the condition also refreshes androidReviewStatus from the cached
        // review info. A daily-task dialog, type 2, is never shown while that info is missing.
        if (type == 2 && (UserManager.getReviewInfo() == null || (androidReviewStatus = UserManager.getReviewInfo().getAndroidVersionReviewStatus()))) {
            return;//审核中或未取到审核状态时不弹每日任务弹窗
        }
        HomeActivity activity = (HomeActivity) getActivity();

        // Read once, before the dialog opens. The callback therefore uses the user as it was at
        // that moment.
        UserInfo info = UserManager2.getUserInfo(requireActivity());
        if (activity != null && !activity.isFinishing()) {
            new DialogHelper().showPictureDialog(requireActivity(), "", pictureType, new DialogHelper.IntCallback() {
                @Override
                public void onResult(int result) {
                    // For the beginner dialog, the entry icon is restored whatever the choice.
                    // Result 1 opens the beginner task, and result 2 chains into the daily-task
                    // dialog under the same three-way gate used in refreshNewTaskState.
                    if (type == 1) {
                        ivNewTask.setVisibility(View.VISIBLE);
                        if (result == 1) {
                            NewTaskActivity.start(getActivity(), 1);
                        } else if (result == 2) {
                            if (adStatus == 0 && info != null && PrefsHelper.getCount("qutao_ggDialog" + info.getId()) == 0) {
                                showNewTaskDialog(2, R.mipmap.icon_ht_day_task_start_bg, adStatus);
                            }
                        }
                    } else {
                        // For the daily-task dialog, result 1 opens the daily tasks. Result 0
                        // records the per-user key that gates this dialog, and any other result
                        // records nothing.
                        if (result == 1) {
                            DailyTaskActivity.launch(getActivity(), taskStatus);
                        } else if (result == 0 && info != null) {
                            PrefsHelper.markShown("qutao_ggDialog" + info.getId());
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        if (event != null) {
            // Makes the beginner dialog eligible again for the next account that signs in on this
            // fragment.
            isNew = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        if (event != null) {
            // A type 0 share is treated like finishing the beginner task: the entry icon is hidden
            // and daily tasks receive status 1.
            if (event.type == 0) {
                ivNewTask.setVisibility(View.GONE);
                taskStatus = 1;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypeEvent event) {
        if (event != null) {
            // Only the REFRESH_ACCOUNT type reloads earnings. Other TypeEvent values are ignored
            // here.
            if (event.getEventType() == EventTypes.REFRESH_ACCOUNT) {
                loadEarnings();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewEvent event) {
        if (event != null) {
            // Uses the event's own flag instead of the stored preference that
            // updateBannerVisibility reads.
            if (event.reviewing) {
                banner.setVisibility(View.GONE);
                ivShenhe.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.VISIBLE);
                ivShenhe.setVisibility(View.GONE);
            }
        }
    }
}
