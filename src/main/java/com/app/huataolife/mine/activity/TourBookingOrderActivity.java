/*
 * Confirmation screen for joining a tour group. It receives the tour details, chosen day, start
 * place, an optional sender user id and a travel type through the extras that start puts in, and
 * shows a summary. When confirm is tapped, it posts a join request. Tours of type 2 show a link to
 * a separate tourist list, while other tours show the logged-in user as the only traveller. On
 * success submitOrder opens the result screen, posts a TourEvent on the default EventBus and
 * closes; on failure it shows the server message.
 */
package com.app.huataolife.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import lib.app.core.UserManager2;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.DateFormatter;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.NumberUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.TourEvent;
import com.app.huataolife.mine.adapter.MyTouristListAdapter;
import com.app.huataolife.pojo.ht.TeamUserInfo;
import com.app.huataolife.pojo.ht.TourDetailInfo;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.request.travel.TourOrderCreateRequest;
import com.app.huataolife.view.FixRecyclerView;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TourBookingOrderActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.car_address)
    public TextView carAddress;
    @BindView(R.id.tv_total)
    public TextView tvTotal;
    @BindView(R.id.mListView)
    public FixRecyclerView mListView;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    private TourDetailInfo tourDetail;
    private TourDetailInfo.DaysListDTO dayDto;
    public int pageIndex = 1;
    public int pageSize = 2;
    private MyTouristListAdapter adapter;
    private String startPlace;
    public boolean refreshing = true;
    /**
     * Travellers shown in the list; filled only for tours whose type is not 2.
     */
    private ArrayList<TeamUserInfo> teamUsers = new ArrayList<>();
    /**
     * Id of the user who shared the tour, if any. submitOrder compares it with the logged-in
     * user's id.
     */
    private String senderUserId;
    /**
     * Falls back to 0 when the extra is absent. submitOrder may override it.
     */
    private int travelType;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_tourist_booking_order;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The extra keys here must match those written in start.
        tourDetail = (TourDetailInfo) getIntent().getSerializableExtra("tourDetailInfo");
        dayDto = (TourDetailInfo.DaysListDTO) getIntent().getSerializableExtra("dayDto");
        startPlace = getIntent().getStringExtra("startPlace");
        senderUserId = getIntent().getStringExtra("senderUserId");
        travelType = getIntent().getIntExtra("travelType", 0);
        // The adapter is created first, because initListener may call adapter.setData.
        initRecyclerView();
        initListener();
    }

    private void initRecyclerView() {
        adapter = new MyTouristListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) mListView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With the item animator removed, data changes redraw rows without any animation.
        mListView.setItemAnimator(null);
        mListView.setAdapter(adapter);

        tvMore.setOnClickListener(this::onMoreClicked);
    }

    private void onMoreClicked(View view) {
        openActivity(TouristListActivity.class, null);
    }

    public static void start(Context context, TourDetailInfo tourDetail, String startPlace, TourDetailInfo.DaysListDTO dayDto, String senderUserId, int travelType) {
        // The cast requires an Activity context; any other context type throws ClassCastException
        // here.
        Intent intent = new Intent((Activity) context, TourBookingOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dayDto", dayDto);
        bundle.putString("startPlace", startPlace);
        bundle.putSerializable("tourDetailInfo", tourDetail);
        bundle.putString("senderUserId", senderUserId);
        bundle.putInt("travelType", travelType);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    private void initListener() {
        // Both the tour and the day are needed to fill the summary. Without them the views keep
        // their layout defaults and the list stays empty.
        if (tourDetail != null && dayDto != null) {
            ImageLoader.loadRoundCorner(this, ivIcon, tourDetail.getImage(), 8);
            tvContent.setText(tourDetail.getTitle());
            String s = DateFormatter.formatDate(dayDto.getTravelTime(), "yyyy年MM月dd日");
            tvDate.setText(s);
            carAddress.setText(startPlace);
            // A null or empty price shows "0元" instead of being passed to formatPrice.
            if (TextUtils.isEmpty(tourDetail.getCurrentPrice())) {
                tvTotal.setText("0元");
            } else {
                tvTotal.setText(NumberUtils.formatPrice(tourDetail.getCurrentPrice()) + "元");
            }
            // Type 2 tours list their travellers on another screen. Every other type fills the
            // list with the current user.
            if (tourDetail.getType()== 2) {
                tvMore.setVisibility(View.VISIBLE);
            } else {
                tvMore.setVisibility(View.GONE);
                // With no stored user info the traveller list stays empty.
                UserInfo userInfo = UserManager2.getUserInfo(this);
                if (userInfo != null) {
                    TeamUserInfo teamUserInfo = new TeamUserInfo();
                    teamUserInfo.setNickname(userInfo.getNickname());
                    teamUserInfo.setPhone(userInfo.getPhone());
                    teamUserInfo.setIdentityNumber(userInfo.getIdentityNumber());
                    teamUsers.add(teamUserInfo);
                    adapter.setData(teamUsers);
                }

            }
        }

    }

    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        //防止控件重复点击设置
        if (FastClickFilter.isFastClick(view.getId())) {
            return;
        }
        int id = view.getId();
        // The back id comes from the com.wxcjym R class, while confirm uses this app's R.
        if (id == com.wxcjym.R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_confirm) {
            submitOrder();
        }
    }

    public void submitOrder() {
        TourOrderCreateRequest createRequest = new TourOrderCreateRequest();
        // Without tour or day, travelCardId, travelDay and type keep their request defaults,
        // unless the sender check below sets type.
        if (tourDetail != null && dayDto != null) {
            createRequest.travelCardId = tourDetail.getId();
            createRequest.travelDay = dayDto.getTravelDay();
            createRequest.type = travelType;
        }
        if (!TextUtils.isEmpty(senderUserId)) {
            UserInfo userInfo = UserManager2.getUserInfo(this);
            // A sender other than the logged-in user, or no logged-in user at all, sets fromUserId
            // and forces type 1. The sender being the user forces type 0, so either case overrides
            // travelType. Example: senderUserId "42" with logged-in id 7 gives fromUserId "42" and
            // type 1. A non-numeric sender id makes Long.parseLong throw NumberFormatException.
            if (userInfo == null || userInfo.getId() != Long.parseLong(senderUserId)) {
                createRequest.fromUserId = senderUserId;
                createRequest.type = 1;
            } else {
                createRequest.type = 0;

            }
        }
        createRequest.startPlace = startPlace;
        ApiClient
                .getInstance()
                .getApiService()
                .joinTourGroup(createRequest)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new ApiObserver<Object>(false) {
                            @Override
                            public void onFailure(String errMsg, String errCode) {
                                LogUtils.e(TAG, "errorMsg=" + errMsg + "; errCode=" + errCode);
                                showToast(errMsg);
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                // The result screen is opened and the event posted before this
                                // screen finishes.
                                openActivity(TourResultActivity.class, null);
                                EventBus.getDefault().post(new TourEvent());
                                finish();
                            }
                        }
                );
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBar(statusBar).init();
        MobclickAgent.onResume(this);
    }
}
