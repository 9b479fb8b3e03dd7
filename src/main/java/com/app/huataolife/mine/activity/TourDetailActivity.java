/*
 * Shows one tour's detail screen in one of several modes. launch packs a mode, a tour id and a
 * sender user id into the intent. initData reads them back, and initView picks which panels show
 * and which date-select mode the booking dialog gets. Order-detail mode loads a travel order and
 * fills the masked signed-up panel; every other mode loads the tour detail and fills the banner,
 * title, prices, phone and image list through showDetailInfo. The fetched detailInfo is state
 * shared with the click handler, so dialing and booking do nothing until that request has
 * succeeded.
 */
package com.app.huataolife.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.activity.ImagePagerActivity;
import com.app.huataolife.adapter.CommonGoodsBannerAdapter;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.dialog.TourSelectDateDialogFragment;
import com.app.huataolife.event.TourEvent;
import com.app.huataolife.pojo.ht.TourDetailInfo;
import com.app.huataolife.pojo.ht.TravelOrderInfo;
import com.app.huataolife.pojo.ht.request.travel.TourDetailRequest;
import com.app.huataolife.pojo.old.CommonBannerEntity;
import com.app.huataolife.view.CopyTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import lib.app.core.UserManager2;
import lib.app.core.UserManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import shared.app.core.util.ImageListUtils;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.MaskUtils;
import lib.app.core.util.NumberUtils;
import app.redpacket.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TourDetailActivity extends BaseActivity {


    /**
     * Screen modes passed as the "type" extra. Any value other than TYPE_ORDER_DETAIL still loads
     * the tour detail, and a value matching none of them, such as 0 when no extras arrive, loads
     * it without changing any panel visibility.
     */
    public static int TYPE_DEFAULT = 1;
    public static int TYPE_COMPANION = 2;
    public static int TYPE_SENDER = 3;
    public static int TYPE_RESERVATION = 4;
    public static int TYPE_NO_BOTTOM = 5;
    public static int TYPE_ORDER_DETAIL = 6;
    /** Opened from a travel notice in the message center: the tour is shown without the bottom bar. */
    public static int SOURCE_MESSAGE = TYPE_NO_BOTTOM;
    private int type;
    /**
     * Sent as the request id for both the tour detail and the travel order fetch; it is 0 when the
     * intent has no extras.
     */
    private long detailId;
    /**
     * In TYPE_SENDER mode this is parsed as a long and compared with the logged-in user's id. It
     * is also handed to the date dialog.
     */
    private String senderUserId;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.tv_indicator)
    public TextView tvIndicator;
    @BindView(R.id.roll_view_pager)
    public Banner mRollViewPager;
    @BindView(R.id.nsv_view)
    public NestedScrollView nsv_view;
    @BindView(R.id.title)
    public CopyTextView title;
    @BindView(R.id.tv_old_price)
    public TextView tvOldPrice;
    @BindView(R.id.tv_original)
    public TextView tvOriginal;
    @BindView(R.id.tv_tel)
    public TextView tvTel;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_tel_num)
    public TextView tvTelNum;
    @BindView(R.id.tv_card_num)
    public TextView tvCardNum;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.car_address)
    public TextView carAddress;
    @BindView(R.id.ll_msg_travel)
    public LinearLayout llSignUpEd;
    @BindView(R.id.ll_sign_up)
    public LinearLayout llSignUp;
    @BindView(R.id.ll_detail)
    public LinearLayout llDetail;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_go_sign)
    public TextView tvGoSign;
    @BindView(R.id.ll_share)
    public LinearLayout llShare;
    @BindView(R.id.llYuYue)
    public LinearLayout llYuYue;

    @BindView(R.id.imgList)
    public LinearLayout imgList;

    @BindView(com.wxcjym.R.id.tv_title)
    public TextView tvTitle;

    /**
     * Holds the last tour detail from the server. It is null until loadTourDetail succeeds, and it
     * stays null in TYPE_ORDER_DETAIL mode because that mode never calls it.
     */
    private TourDetailInfo detailInfo;

    private CommonGoodsBannerAdapter bannerAdapter;
    /**
     * setupBanner appends to this list and then removes repeated URLs. The banner click handler
     * reads it to build the full-screen image list.
     */
    private List<CommonBannerEntity> bannerList = new ArrayList<>();
    /**
     * Set by onEvent. Once true, showDetailInfo only stores the new detail and no longer rebuilds
     * the banner or text views, so a reload does not append the images to bannerList again.
     */
    private boolean eventReceived = false;
    /**
     * Mode handed to TourSelectDateDialogFragment: 0 for default mode and for a sharer viewing
     * their own tour, 1 when another user opens a shared tour, and 2 for companion and
     * reservation. It keeps its default of 0 in the other modes.
     */
    private int dateSelectMode;
    /**
     * Read from the app config in initData before initView runs. When true, TYPE_DEFAULT shows the
     * confirm button in place of the share area.
     */
    private boolean reviewStatus;

    @Override
    public boolean useTransparentStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_travel_detail;
    }

    /**
     * Reads back the three extras written by launch. Without any extras, type and detailId keep 0
     * and senderUserId stays null.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            type = getIntent().getIntExtra("type", 0);
            detailId = getIntent().getLongExtra("detailId", 0L);
            senderUserId = getIntent().getStringExtra("senderUserId");
        }
    }

    /**
     * Must run after readIntentExtras and after reviewStatus is set, because every branch reads
     * type and TYPE_DEFAULT also reads reviewStatus.
     */
    private void initView() {
        if (type == TYPE_ORDER_DETAIL) {
            tvTitle.setText("出游详情");
            llSignUp.setVisibility(View.GONE);
            llSignUpEd.setVisibility(View.VISIBLE);
            llDetail.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            loadTravelOrderInfo();
        } else {
            loadTourDetail();
            if (type == TYPE_DEFAULT) {
                llSignUp.setVisibility(View.VISIBLE);
                llSignUpEd.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                if (reviewStatus) {
                    tvConfirm.setVisibility(View.VISIBLE);
                    llShare.setVisibility(View.GONE);
                } else {
                    tvConfirm.setVisibility(View.GONE);
                    llShare.setVisibility(View.VISIBLE);
                }
                dateSelectMode = 0;
            } else if (type == TYPE_COMPANION) {
                llSignUp.setVisibility(View.VISIBLE);
                llSignUpEd.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                tvGoSign.setText("陪同出游");
                dateSelectMode = 2;
            } else if (type == TYPE_NO_BOTTOM) {
                llSignUp.setVisibility(View.VISIBLE);
                llSignUpEd.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
            } else if (type == TYPE_SENDER) {
                // Compares the logged-in user's id with the sharer's id, which senderUserId must
                // hold as a decimal long. A different viewer gets the confirm button and dialog
                // mode 1; the sharer sees the share area and mode 0.
                if (UserManager2.getUserInfo(this).getId() != Long.parseLong(senderUserId)) {
                    tvConfirm.setVisibility(View.VISIBLE);
                    llShare.setVisibility(View.GONE);
                    dateSelectMode = 1;
                } else {
                    tvConfirm.setVisibility(View.GONE);
                    llShare.setVisibility(View.VISIBLE);
                    dateSelectMode = 0;
                }
                llSignUp.setVisibility(View.VISIBLE);
                llSignUpEd.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
            } else if (type == TYPE_RESERVATION) {
                llSignUp.setVisibility(View.VISIBLE);
                // Only this mode makes llYuYue visible, and no branch hides it again.
                llYuYue.setVisibility(View.VISIBLE);
                llSignUpEd.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.GONE);
                tvConfirm.setText("确认预约");
                dateSelectMode = 2;
            }

        }
    }

    /**
     * A null result is ignored, which leaves any earlier detailInfo in place. The stored detail is
     * what onViewClicked reads for join status, reason and phone.
     */
    private void showDetailInfo(TourDetailInfo info) {
        if (info == null) {
            return;
        }
        detailInfo = info;
        if (!eventReceived) {
            setupBanner(info.getImage());
            title.setText(info.getTitle());
            // An empty or null price shows the fixed zero text. Otherwise NumberUtils.formatPrice
            // formats the value, and the result is placed between the prefix and the currency
            // suffix.
            if (TextUtils.isEmpty(info.getOldPrice())) {
                tvOldPrice.setText("原价0元");
            } else {
                tvOldPrice.setText("原价" + NumberUtils.formatPrice(info.getOldPrice()) + "元");
            }
            if (TextUtils.isEmpty(info.getCurrentPrice())) {
                tvOriginal.setText("现价0元");
            } else {
                tvOriginal.setText("现价" + NumberUtils.formatPrice(info.getCurrentPrice()) + "元");
            }
            tvTel.setText(info.getPhone());
            ImageListUtils.showImageList(this,info.getImageList(),imgList);
        }
    }

    /**
     * Splits a comma-separated URL string into bannerList and binds the list to the Banner view.
     * For "a.jpg,,b.jpg,a.jpg" the split yields four parts, the empty one is skipped, and the
     * duplicate pass keeps the first a.jpg, which leaves a.jpg and b.jpg. A null or empty string
     * adds nothing, but the banner still gets an adapter over whatever the list holds.
     */
    private void setupBanner(String imgUrls) {
        if (!TextUtils.isEmpty(imgUrls)) {
            if (imgUrls.contains(",")) {
                String images[] = imgUrls.split(",");
                for (int i = 0; i < images.length; i++) {
                    String url = images[i];
                    if (!TextUtils.isEmpty(url)) {
                        bannerList.add(new CommonBannerEntity(0, url));
                    }
                }
            } else {
                bannerList.add(new CommonBannerEntity(0, imgUrls));
            }
        }
        // Drops repeated URLs while keeping first-seen order. bannerList is never cleared before
        // appending, so this pass also removes copies left by earlier calls.
        if (bannerList != null && bannerList.size() > 1) {
            List<CommonBannerEntity> tempList = new ArrayList<>(bannerList.size());
            List<String> seenUrls = new ArrayList<>(bannerList.size());
            for (CommonBannerEntity entity : bannerList) {
                if (!seenUrls.contains(entity.getUrl())) {
                    seenUrls.add(entity.getUrl());
                    tempList.add(entity);
                }
            }
            bannerList.clear();
            bannerList.addAll(tempList);
        }
        bannerAdapter=new CommonGoodsBannerAdapter(this, bannerList);
        // The banner follows this activity's lifecycle. A tap opens ImagePagerActivity on every
        // banner URL, starting at the tapped position.
        mRollViewPager.addBannerLifecycleObserver(this).setAdapter(bannerAdapter).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Built at tap time from bannerList, so the image viewer gets the list as it is at
                // that moment.
                ArrayList<String> imgList = new ArrayList<>();
                for(int i=0;i<bannerList.size();i++){
                    imgList.add(bannerList.get(i).getUrl());
                }
                ImagePagerActivity.start(TourDetailActivity.this,imgList, position);
            }
        }).addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }).start();
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity; an application context
     * would fail the cast.
     */
    public static void launch(Context context, int type, long detailId, String senderUserId) {
        Intent intent = new Intent((Activity) context, TourDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("detailId", detailId);
        bundle.putString("senderUserId", senderUserId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * If the config is null, reviewStatus keeps false. The extras are read before initView because
     * initView branches on them.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if(UserManager.getConfig()!=null){
            reviewStatus= UserManager.getConfig().getAndroidVersionReviewStatus();
        }
        readIntentExtras();
        initView();
    }



    /**
     * Fetches the tour by detailId, and the subscription is disposed with this activity's
     * lifecycle through AutoDispose. Failures are only logged, so the screen keeps its layout with
     * empty content.
     */
    public void loadTourDetail() {
        TourDetailRequest request = new TourDetailRequest();
        request.id = detailId;
        ApiClient.getInstance().getApiService().getTourDetail(request).compose(RxSchedulers.applySchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new ApiObserver<TourDetailInfo>(false) {
            @Override
            public void onFailure(String errorMsg, String errCode) {
                LogUtils.e(TourDetailActivity.this.TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
            }

            @Override
            public void onSuccess(TourDetailInfo data) {
                showDetailInfo(data);
            }
        });
    }

    /**
     * Fetches the travel order for detailId and fills the signed-up panel, masking name, phone and
     * ID number before display. The travel card image feeds both the banner and the icon, and the
     * isFinishing check skips view updates once the activity is closing.
     */
    public void loadTravelOrderInfo() {
        TourDetailRequest request = new TourDetailRequest();
        request.id = detailId;
        ApiClient.getInstance().getApiService().getTravelOrderDetail(request).compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new ApiObserver<TravelOrderInfo>(false) {
            @Override
            public void onFailure(String errorMsg, String errCode) {
                LogUtils.e(TourDetailActivity.this.TAG, "errorMsg=" + errorMsg + "; errCode=" + errCode);
            }

            @Override
            public void onSuccess(TravelOrderInfo data) {
                if (data == null || TourDetailActivity.this.isFinishing()) {
                    return;
                }
                setupBanner(data.getTravelCardImage());
                ImageLoader.loadImage(TourDetailActivity.this, ivIcon, data.getTravelCardImage(), 8);
                tvContent.setText(data.getTravelCardTitle());
                tvName.setText(MaskUtils.maskName(data.getName()));
                tvTelNum.setText(MaskUtils.maskPhone(data.getPhone()));
                tvCardNum.setText(MaskUtils.maskIdNumber(data.getIdentityNumber()));
                tvDate.setText(data.getTravelTime());
                carAddress.setText(data.getStartPlace());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each TourEvent. eventReceived is set before the reload so that
     * the next showDetailInfo only refreshes detailInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TourEvent event) {
        if (event != null) {
            eventReceived = true;
            loadTourDetail();
        }
    }

    /**
     * On every resume, reports the page to analytics and re-applies dark status-bar text with the
     * statusBar view as the bar's placeholder.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(statusBar)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 显示选择日期对话框
     */
    private void showSelectDateDialog() {
        // Passes the current detailInfo, the sharer id and the dateSelectMode chosen by initView.
        // The click handler calls this only when detailInfo is non-null.
        new TourSelectDateDialogFragment(detailInfo, senderUserId, dateSelectMode,
                new TourSelectDateDialogFragment.DateSelectListener() {
                    @Override
                    public void onSelected(String date, int dateId) {

                    }
                })
                .show(getSupportFragmentManager(),
                        "TourSelectDateDialogFragment");
    }

    /**
     * Taps that FastClickFilter reports as too quick for this view id are ignored before any
     * branch runs.
     */
    @OnClick({R.id.ll_share_btn, R.id.tv_confirm, R.id.tv_tel, R.id.ll_go_sign, com.wxcjym.R.id.iv_back})
    public void onViewClicked(View view) {
        if (FastClickFilter.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case com.wxcjym.R.id.iv_back:
                TourDetailActivity.this.finish();
                break;
            case R.id.tv_confirm:
            case R.id.ll_go_sign:
                // Booking requires login, member level 3 and a loaded detail. A joinStatus of 2
                // shows the server reason, or a fixed waiting notice when the reason is empty,
                // instead of the date dialog. Any other status opens the dialog, and with no
                // detail loaded the tap does nothing.
                if (LoginManager.getInstance().isLoggedIn()) {
                    if (UserManager2.getUserInfo(this).getMemberLevel() == 3) {
                        if (detailInfo != null) {
                            if (detailInfo.getJoinStatus() == 2) {
                                if (TextUtils.isEmpty(detailInfo.getReason())) {
                                    showToast("已预约，请等待工作人员联系您");
                                } else {
                                    showToast(detailInfo.getReason());
                                }
                            } else
                                showSelectDateDialog();
                        }
                    } else
                        showToast("暂无报名资格");
                } else {
                    LoginManager.getInstance().startLogin(false, 1);
                }
                break;
            case R.id.tv_tel:
                if (detailInfo != null && !TextUtils.isEmpty(detailInfo.getPhone())) {
                    // ACTION_DIAL only opens the dialer with the number filled in. It needs no
                    // call permission, and the user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + detailInfo.getPhone());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.ll_share_btn:
                // Sharing requires login and member level 3. detailInfo is passed as it stands, so
                // it is null if the detail has not loaded yet.
                if (LoginManager.getInstance().isLoggedIn()) {
                    if (UserManager2.getUserInfo(TourDetailActivity.this).getMemberLevel() == 3) {
                        TourContactActivity.start(TourDetailActivity.this, detailInfo);
                    } else
                        showToast("暂无分享资格");
                } else
                    LoginManager.getInstance().startLogin(false, 1);
                break;
            default:
                break;
        }

    }

}
