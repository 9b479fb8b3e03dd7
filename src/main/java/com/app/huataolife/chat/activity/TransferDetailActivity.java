/*
 * Shows one transfer record fetched from the server. initView first reads the bill id, counterpart
 * id and userType from the launch extras and sets the balance row's visibility, then calls
 * loadTransferDetail, whose reply fills the name, avatar, signed amount, time, remark and record
 * id on the main thread. The extras must be read before the request, since it sends
 * receiverBillId. Taps then lead elsewhere: the name starts a new transfer to targetId and closes
 * this page, the balance row opens the account balance page, and the record label opens
 * TransferUserActivity.
 */
package com.app.huataolife.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.LogUtils;
import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.mine.activity.MyAccountBalanceActivity;
import com.app.huataolife.pojo.ht.chat.TransferRecordInfo;
import com.app.huataolife.pojo.ht.request.chat.TransferRecordRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;
import lib.app.core.util.ImageLoader;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Shows one transfer record, fetched by receiverBillId. userType 0 shows the amount as outgoing
 * ("-"), any other value as incoming ("+"). userType 1 also hides the balance row.
 */
public class TransferDetailActivity extends BaseActivity {

    /**
     * Sent as the record id in the request. A missing extra leaves it null and the request is
     * still made.
     */
    private String receiverBillId;
    /**
     * Not used to load the record. It is only handed to TransferAccountActivity when the name is
     * tapped.
     */
    private String targetId;
    /**
     * Overwritten in initView. It decides both the amount sign and the balance row's visibility.
     */
    private int userType = 0;

    @BindView(R.id.tv_record)
    public TextView tvRecord;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.userIcon)
    public RoundedImageView userIcon;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.tv_order)
    public TextView tvOrder;
    /**
     * Balance row. It is hidden together with line for userType 1 and opens
     * MyAccountBalanceActivity when tapped.
     */
    @BindView(R.id.rl_type)
    public RelativeLayout rlType;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.status_bar)
    public View statusBar;



    /**
     * No FLAG_ACTIVITY_NEW_TASK here, unlike TransferAccountActivity.launch, so context should be
     * an Activity.
     */
    public static void launch(Context context, String receiverBillId,String targetId,int userType) {
        Intent intent = new Intent(context, TransferDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("receiverBillId", receiverBillId);
        bundle.putString("targetId",targetId);
        bundle.putInt("userType",userType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Runs the request on an IO thread and delivers to the main thread. AutoDispose ties the
     * subscription to this activity's lifecycle, so a reply arriving after the matching lifecycle
     * event is dropped. Called once, from initView.
     */
    private void loadTransferDetail() {
        TransferRecordRequest request = new TransferRecordRequest();
        // The record is looked up by the bill id passed in launch.
        request.setId(receiverBillId);
        ApiClient.getInstance()
                .getApiService()
                .getTransferRecord(request)
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<TransferRecordInfo>(false) {
                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // On failure, the server message is logged and toasted, and the views keep
                        // their layout defaults.
                        LogUtils.e(TransferDetailActivity.this.tag, "errorMsg=" + errorMsg + "; errCode=" + errCode);
                        TransferDetailActivity.this.showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(TransferRecordInfo recordInfo) {
                        // A null record leaves every view unfilled, with no message.
                        if (null == recordInfo) {
                            return;
                        }
                        // Avoids filling views on a page that is already closing.
                        if (isFinishing()) {
                            return;
                        }

                        tvName.setText(recordInfo.getTransferRealName());
                        ImageLoader.loadImage(TransferDetailActivity.this, userIcon, recordInfo.getUserHeadImage());
                        // The sign comes only from userType. The amount string is shown as
                        // received.
                        if (userType == 0){
                            // For example, userType 0 and amount "12.50" show "-12.50", while
                            // userType 2 shows "+12.50".
                            tvMoney.setText("-"+recordInfo.getTransferAmount());
                        }else {
                            tvMoney.setText("+"+recordInfo.getTransferAmount());
                        }
                        tvDate.setText(recordInfo.getTransferTime());
                        tvRemark.setText(recordInfo.getTransferRemark());
                        // Shows the id carried in the returned record, not the receiverBillId that
                        // was passed in.
                        tvOrder.setText(recordInfo.getId());


                    }
                });
    }

    /**
     * Runs the request here, so it is sent once each time the activity is created. A resume does
     * not resend it.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        receiverBillId = getIntent().getStringExtra("receiverBillId");
        // A missing extra gives null, which is passed on unchanged if a new transfer is started.
        targetId = getIntent().getStringExtra("targetId");
        // userType defaults to 0, the outgoing view.
        userType = getIntent().getIntExtra("userType",0);
        // For userType 1 the balance entry and its divider line are removed.
        if (userType == 1){
            line.setVisibility(View.GONE);
            rlType.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
            rlType.setVisibility(View.VISIBLE);
        }
        loadTransferDetail();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_transfer_detail;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Applied again on every resume, with statusBar as the title bar view and
        // fitsSystemWindows off.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .titleBar(statusBar)
                .init();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({com.wxcjym.R.id.iv_back, R.id.tv_record, R.id.rl_type, R.id.tv_name})
    public void onViewClicked(View view) {
        int viewId = view.getId();

        // A quick repeat tap on the same view is dropped, so one double tap cannot launch two
        // transfer screens.
        if (ClickUtils.isFastClick(viewId)) {
            return;
        }

        if (viewId == com.wxcjym.R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_record) {
            // The record label opens TransferUserActivity and leaves this page open beneath it.
            TransferUserActivity.start(this);
        } else if (viewId == R.id.tv_name) {
            // Both branches start a new transfer with fromType 1, so it always posts the chat
            // message.
            if (userType == 0){
                TransferAccountActivity.launch(TransferDetailActivity.this,targetId,1);
            }else {
                TransferAccountActivity.launch(TransferDetailActivity.this,targetId,1);
            }
            // This page closes so it does not stay under the new transfer screen.
            finish();
        } else if (viewId == R.id.rl_type) {
            // 跳转到我的账户余额
            openActivity(MyAccountBalanceActivity.class, null);
        }
    }
}
