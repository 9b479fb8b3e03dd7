/*
 * Shows one red packet's details, either from the sender's side or from a receiver's side, and
 * reports the fetched packet back to whoever opened the screen. start stores the caller's callback
 * in a static field and passes the packet id, mode and display values as intent extras. initData
 * reads those extras, fills the sender's name and avatar from the RongYun user cache, switches the
 * layout between the sender and receiver sections, and then calls fetchRedPacket. A successful
 * fetch triggers the callback and then loadRecordsAndDescribeOf, which fills the receiver list
 * and, in sender mode, a summary line. Both requests are tied to this activity's lifecycle through
 * AutoDispose, and taps on back, the record link and the balance text go to onViewClicked.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.chat.adapter.RedPacketGetListAdapter;
import com.app.huataolife.mine.activity.MyAccountBalanceActivity;
import com.app.huataolife.mine.activity.MyGoldBeanRecordActivity;
import com.app.huataolife.pojo.ht.chat.RedPacketInfo;
import com.app.huataolife.pojo.ht.chat.RedPacketRecordInfo;
import com.app.huataolife.pojo.ht.chat.RedPacketRecordResponse;
import com.app.huataolife.pojo.ht.request.chat.RedPacketGetRequest;
import com.app.huataolife.pojo.ht.request.chat.RedPacketIdRequest;
import com.app.huataolife.view.FixRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.UserManager;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.NumberUtils;
import lib.app.core.util.net.ApiCallback;
import app.calvirel.chat.rongyun.RongYunManager;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 领取红包页面
 */

public class RedPacketGetDetailActivity extends BaseActivity {

    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.ll_get)
    public LinearLayout llGet;
    @BindView(R.id.ll_send)
    public LinearLayout llSend;
    @BindView(R.id.tv_outTime)
    public TextView tvOutTime;
    @BindView(R.id.mListView)
    public FixRecyclerView mListView;
    @BindView(R.id.status_bar)
    public View statusBar;
    @BindView(R.id.money_type)
    public TextView moneyType;

    /**
     * Backing list handed to the adapter; each records response clears and refills it rather than
     * replacing the list object.
     */
    private ArrayList<RedPacketRecordInfo> recordList;
    private RedPacketGetListAdapter listAdapter;
    /**
     * Because it is static, it holds the callback from the most recent start call and is shared by
     * every instance of this screen; fetchRedPacket invokes it once per successful non-null
     * response.
     */
    private static ApiCallback.ResultCallback<RedPacketInfo> callback;
    private String redPacketId, title, price, cashType, senderId;
    /**
     * A value of 1 selects the sender layout with the summary and receiver list, and any other
     * value selects the receiver layout; 2 also fills the received amount, and a missing extra
     * reads as 0.
     */
    private int fromType;

    {
        recordList = new ArrayList<>();
    }

    /**
     * The callback must be passed here because it is stored in a static field, not in the intent;
     * all other values travel as extras that initData reads back.
     */
    public static void start(Context context, String redPacketId, int fromType, String title, String cashType,String price,String senderId,
                             ApiCallback.ResultCallback<RedPacketInfo> callbackResult) {
        callback = callbackResult;
        Intent intent = new Intent(context, RedPacketGetDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("redPacketId", redPacketId);
        bundle.putInt("fromType", fromType);
        bundle.putString("title", title);
        bundle.putString("cashType", cashType);
        bundle.putString("price", price);
        bundle.putString("senderId", senderId);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_red_packet_get_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        redPacketId = getIntent().getStringExtra("redPacketId");
        fromType = getIntent().getIntExtra("fromType", 0);
        title = getIntent().getStringExtra("title");
        price = getIntent().getStringExtra("price");
        senderId = getIntent().getStringExtra("senderId");
        cashType = getIntent().getStringExtra("cashType");
        // The name and avatar come only from the local RongYun cache, so a sender who is not
        // cached leaves the header at its layout defaults.
        UserInfo userInfo = RongYunManager.getInstance().getCachedUserInfo(senderId);
        if (null != userInfo) {
            String name = userInfo.getAlias();
            // The alias is preferred, and the plain user name is used only when the alias is null
            // or empty.
            if (TextUtils.isEmpty(name)) {
                name = userInfo.getName();
            }
            tvName.setText(name + "发出的红包");
            Uri uri = userInfo.getPortraitUri();
            if (null != uri)
                ImageLoader.loadImage(RedPacketGetDetailActivity.this, userIcon, uri.toString());
        }
        tvContent.setText(title);
        // The adapter must be attached before fetchRedPacket runs, because the records callback
        // calls listAdapter.setRecords.
        initListener();
        if (fromType == 1) {
            llSend.setVisibility(View.VISIBLE);
            llGet.setVisibility(View.GONE);
            tvOutTime.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            llSend.setVisibility(View.GONE);
            llGet.setVisibility(View.VISIBLE);
            tvOutTime.setVisibility(View.GONE);
            // cashType must be non-null here; only "1" shows the yuan unit and balance text, and
            // every other value shows the gold-bean wording.
            if (cashType.equals("1")){
                moneyType.setText("元");
                tvBalance.setText("已存入账户余额，可直接消费");
            }else {
                moneyType.setText("金豆");
                tvBalance.setText("已存入金豆记录，可直接消费");
            }
            mListView.setVisibility(View.GONE);
        }
        // Runs in both modes; what its callbacks update afterwards depends on fromType.
        fetchRedPacket();
    }

    private void initListener() {
        listAdapter = new RedPacketGetListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mListView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With the animator removed, adapter updates are applied without item animations.
        mListView.setItemAnimator(null);
        mListView.setAdapter(listAdapter);
    }

    /**
     * 获取红包信息
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    public void fetchRedPacket() {
        RedPacketGetRequest request = new RedPacketGetRequest();
        // redPacketId must be a numeric string, or Long.parseLong throws NumberFormatException
        // before any request is sent.
        request.redPacketId = Long.parseLong(redPacketId);
        // When no user is logged in, htUserId keeps its default value.
        if (null != UserManager.getUserInfo(HuaTaoApplication.getInstance()))
            request.htUserId = UserManager.getUserInfo(HuaTaoApplication.getInstance()).getId();
        ApiClient.getInstance().getChatApi()
                .getRedPacket(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider
                                .from(this)))
                .subscribe(new ApiObserver<RedPacketInfo>(false) {
                    @Override
                    public void onFailure(String msg, String code) {
                        // On failure the server message is shown; the callback is not notified and
                        // no records are requested.
                        ToastUtils.showToastShort(HuaTaoApplication.getAppContext(), msg);
                    }

                    @Override
                    public void onSuccess(RedPacketInfo data) {
                        if (data != null) {
                            // The caller's callback receives the packet before the screen is
                            // updated, and a null callback is skipped.
                            if (null != callback)
                                callback.onResult(data);
                            if (fromType == 2) {
                                // tvMoney is null-checked because the binding's unbind sets the
                                // bound views to null.
                                if (tvMoney != null)
                                    tvMoney.setText(String.valueOf(data.getRedPacket().getSingleAmount()));
                            }
                            // The records request runs only after the packet arrives, because the
                            // summary needs the packet's count, amount and type fields.
                            loadRecordsAndDescribeOf(data);
                        }

                    }
                });
    }

    @SuppressLint({"CheckResult", "AutoDispose"})
    private void loadRecordsAndDescribeOf(RedPacketInfo redPacketInfo) {
        RedPacketIdRequest request = new RedPacketIdRequest();
        request.redPacketId = Long.parseLong(redPacketId);
        ApiClient.getInstance().getChatApi()
                .getRedPacketRecords(request).compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider
                                .from(this)))
                .subscribe(new ApiObserver<RedPacketRecordResponse>(false) {
                    @Override
                    public void onFailure(String msg, String code) {
                        ToastUtils.showToastShort(HuaTaoApplication.getAppContext(), msg);
                    }

                    @Override
                    public void onSuccess(RedPacketRecordResponse data) {
                        if (data != null) {
                            // Clearing first means a repeated response replaces the list instead
                            // of appending duplicate rows.
                            recordList.clear();
                            recordList.addAll(data.getList());
                            listAdapter.setRecords(recordList);
                            // Only the sender sees the summary, so in receiver mode tvDesc is left
                            // untouched.
                            if (fromType == 1) {
                                int num = redPacketInfo.getRedPacket().getNum();
                                double amount = redPacketInfo.getRedPacket().getAmount();
                                int type = redPacketInfo.getRedPacket().getType();
                                int redPacketType = redPacketInfo.getRedPacket().getRedPacketType();
                                // The branches cover receiveType 1, 3, 2 and 4, and any other
                                // value leaves tvDesc unchanged.
                                if (redPacketInfo.getReceiveType() == 1) {//未领取
                                    // When type is 2 and redPacketType is 0 or 1, a zero-progress
                                    // count is shown; for example, num 5 and amount 10.0 give
                                    // 已领取0/5个，共0.00/10.0元. Other combinations get a single waiting
                                    // message.
                                    if (type == 2 && ((redPacketType == 1) || (redPacketType == 0))) {
                                        // In the summary, only cashType "3" selects the 金豆 unit;
                                        // any other value shows 元.
                                        if (cashType.equals("3")){
                                            tvDesc.setText("已领取" + 0 + "/" + num + "个，共" + 0 + ".00/" + amount + "金豆");

                                        }else {
                                            tvDesc.setText("已领取" + 0 + "/" + num + "个，共" + 0 + ".00/" + amount + "元");

                                        }
                                    } else {
                                        if (cashType.equals("3")){
                                            tvDesc.setText("金豆红包" + amount + "金豆，等待对方领取");

                                        }else {
                                            tvDesc.setText("现金红包" + amount + "元，等待对方领取");

                                        }
                                    }
                                } else if (redPacketInfo.getReceiveType() == 3) {
                                    // The claimed total is singleAmount combined through
                                    // NumberUtils.multiply with the claim count from
                                    // data.getTotal(), passed as a double. Java's default double
                                    // formatting means an amount of 10 prints as 10.0.
                                    double amount1 =
                                            NumberUtils.multiply(redPacketInfo.getRedPacket().getSingleAmount(), (data.getTotal() * 1.0
                                            ));
                                    if (cashType.equals("3")){
                                        tvDesc.setText("该红包已过期。已领取" + data.getTotal() + "/" + num + "个，共" + amount1 + "/" + amount + "金豆");

                                    }else {
                                        tvDesc.setText("该红包已过期。已领取" + data.getTotal() + "/" + num + "个，共" + amount1 + "/" + amount + "元");

                                    }
                                } else if (redPacketInfo.getReceiveType() == 2) {
                                    // Here only redPacketType 1 gets the count line; redPacketType
                                    // 0 falls through to plain amount text built from the price
                                    // extra.
                                    if (type == 2 && redPacketType == 1) {
                                        double amount1 =
                                                NumberUtils.multiply(redPacketInfo.getRedPacket().getSingleAmount(), (data.getTotal() * 1.0
                                                ));
                                        if (cashType.equals("3")){
                                            tvDesc.setText("已领取" + data.getTotal() + "/" + num + "个，共" + amount1 + "/" + amount + "金豆");

                                        }else {
                                            tvDesc.setText("已领取" + data.getTotal() + "/" + num + "个，共" + amount1 + "/" + amount + "元");

                                        }
                                    } else {
                                        if (cashType.equals("3")){
                                            // price is the string taken from the intent, not a
                                            // value from either response.
                                            tvDesc.setText("金豆红包" + price + "金豆");

                                        }else {
                                            tvDesc.setText("现金红包" + price + "元");

                                        }
                                    }
                                    // In the 2 and 4 branches, the expiry notice that initData
                                    // made visible is hidden again.
                                    tvOutTime.setVisibility(View.GONE);
                                } else if (redPacketInfo.getReceiveType() == 4) {
                                    if (cashType.equals("3")){
                                        tvDesc.setText(num + "个红包共" + amount + "金豆，被领完");

                                    }else {
                                        tvDesc.setText(num + "个红包共" + amount + "元，被领完");

                                    }
                                    tvOutTime.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so that Umeng can record the page session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // immersive status bar setup
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .titleBar(statusBar)
                .init();
        MobclickAgent.onResume(this);

    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_balance})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        int id = view.getId();
        // Returns without acting when ClickUtils.isFastClick(id) is true; this check is on top of
        // the debouncing in the generated binding.
        if (ClickUtils.isFastClick(id))
            return;
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            // The first argument to RedPacketRecordActivity.start is 1 in sender mode and 0
            // otherwise; the second is 0 for cashType "1" and 1 for anything else.
            if (fromType == 1){
                if (cashType.equals("1")){
                    RedPacketRecordActivity.start(this, 1, 0);

                }else {
                    RedPacketRecordActivity.start(this, 1, 1);

                }
            }else {
                if (cashType.equals("1")){
                    RedPacketRecordActivity.start(this,0,0);

                }else {
                    RedPacketRecordActivity.start(this, 0, 1);

                }
            }
        } else if (id == R.id.tv_balance) {
            // Cash packets open the account balance screen, and other types open the gold-bean
            // record screen with a type extra of 4.
            if (cashType.equals("1")){
                launchActivity(MyAccountBalanceActivity.class, null);

            }else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 4);
                launchActivity(MyGoldBeanRecordActivity.class, bundle);
            }
        }
    }
}
