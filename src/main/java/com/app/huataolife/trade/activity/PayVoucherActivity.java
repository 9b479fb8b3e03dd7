/*
 * Shows the trade-voucher image of a record passed in through the intent. For type 1 records whose
 * status allows it, the page also shows a submit bar that confirms the payment on the server.
 * initView decides the visibility of the submit bar and the empty placeholder, and the title, from
 * the record's type, confirmStatus and recordStatus, then loads the voucher image. A submit tap
 * calls the trade API. On success it posts a GoldBeanEvent on EventBus and shows a review-pending
 * dialog, whose dismissal closes the page.
 */
package com.app.huataolife.trade.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.activity.ImagePagerActivity;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.event.GoldBeanEvent;
import com.app.huataolife.pojo.ht.RecordDetailInfo;
import com.app.huataolife.pojo.ht.request.PayCodeRequest;
import com.umeng.analytics.MobclickAgent;
import com.wxcjym.R;

import lib.app.core.util.ImageLoader;
import app.ui.DialogHelper;
import app.ui.AppListChecker;
import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.rx.ResultObserver;
import lib.app.core.net.observer.ApiObserver;
import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 核验凭证
 */

public class PayVoucherActivity extends BaseActivity {
    @BindView(com.app.huataolife.R.id.status_bar)
    public View statusBar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.app.huataolife.R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(com.app.huataolife.R.id.ll_submit)
    public LinearLayout llSubmit;
    @BindView(com.app.huataolife.R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(com.app.huataolife.R.id.ll_empty)
    public LinearLayout llEmpty;

    /**
     * Null when the intent carried no record; initView then leaves the layout's default
     * visibility, and a later submit sends a request with no id set.
     */
    private RecordDetailInfo recordInfo;

    /**
     * Passes the record as a Serializable under the "RecordDetailInfo" key that initView reads.
     */
    public static void start(Activity context, RecordDetailInfo recordInfo) {
        Intent intent = new Intent(context, PayVoucherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RecordDetailInfo", recordInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return com.app.huataolife.R.layout.activity_pay_voucher;
    }

    @SuppressLint("AutoDispose")
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        recordInfo = (RecordDetailInfo) getIntent().getSerializableExtra("RecordDetailInfo");
        if (recordInfo != null) {
            // Worked cases for type 1 records: confirmStatus 0 with recordStatus 2 shows the
            // submit bar; confirmStatus 0 with recordStatus 4 hides it (statuses 3 to 6 all hide
            // it); any non-zero confirmStatus hides it.
            if (recordInfo.getType() == 1) {
                if (recordInfo.getConfirmStatus() == 0) {
                    if (recordInfo.getRecordStatus() == 3 ||
                            recordInfo.getRecordStatus() == 4 ||
                            recordInfo.getRecordStatus() == 5 ||
                            recordInfo.getRecordStatus() == 6) {
                        llSubmit.setVisibility(View.GONE);
                    } else {
                        llSubmit.setVisibility(View.VISIBLE);
                    }
                } else {
                    llSubmit.setVisibility(View.GONE);
                }
                // Within type 1, status 7 titles the page "verify voucher" and any other status
                // "view voucher"; status 7 with confirmStatus 0 also keeps the submit bar visible.
                if (recordInfo.getRecordStatus() == 7) {
                    tvTitle.setText("核验凭证");
                } else {
                    tvTitle.setText("查看凭证");
                }
            } else {
                // Records of other types are view-only.
                llSubmit.setVisibility(View.GONE);
                tvTitle.setText("查看凭证");
            }
            // An empty or null URL switches to the placeholder only for type 1 records, and also
            // hides the submit bar even if the checks above showed it. Other types keep the
            // layout's default visibility.
            if (TextUtils.isEmpty(recordInfo.getTradeImageUrl())) {
                if (recordInfo.getType() == 1) {
                    llEmpty.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                    llSubmit.setVisibility(View.GONE);
                }
            } else {
                // A loaded bitmap forces the image visible and the placeholder hidden, whatever
                // the layout defaults are.
                ImageLoader.loadBitmap(this, recordInfo.getTradeImageUrl())
                        .subscribe(new ResultObserver<Bitmap>() {
                            @Override
                            public void onNext(@NonNull Bitmap bitmap) {
                                ivIcon.setImageBitmap(bitmap);
                                ivIcon.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A load failure is treated like a missing URL: for type 1 the
                                // placeholder replaces the image and submission is no longer
                                // offered.
                                if (recordInfo.getType() == 1) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    ivIcon.setVisibility(View.GONE);
                                    llSubmit.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }
    }

    @OnClick({R.id.iv_back, com.app.huataolife.R.id.tv_submit, com.app.huataolife.R.id.iv_icon})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the full-screen pager on a one-element list with the voucher URL, starting at
            // index 0.
            case com.app.huataolife.R.id.iv_icon:
                if (recordInfo != null) {
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(recordInfo.getTradeImageUrl());
                    ImagePagerActivity.start(PayVoucherActivity.this, urlList, 0);
                }
                break;
            case com.app.huataolife.R.id.tv_submit:
                submitPayCode();
                break;
            default:
                break;
        }
    }

    /**
     * Sends only the record id. The call is bound to this activity's lifecycle through
     * AutoDispose, so a response arriving after the activity is destroyed is not delivered.
     */
    private void submitPayCode() {
        PayCodeRequest request = new PayCodeRequest();
        if (recordInfo != null) {
            request.setId(recordInfo.getId());
        }

        ApiClient.getInstance().tradeApi().confirmGoldenBeanPayment(request)
                .compose(RxSchedulers.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Object>(false) {
                    @Override
                    public void onSuccess(Object data) {
                        // The event is posted before the dialog so that other subscribers can
                        // refresh their gold-bean data while this page is still waiting on the
                        // dialog.
                        EventBus.getDefault().post(new GoldBeanEvent());
                        showAuditDialog();
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        // Shows the server's error message; the page stays open so the user can
                        // retry.
                        ToastUtils.showToastShort(PayVoucherActivity.this, errorMsg);
                    }
                });
    }

    private void showAuditDialog() {
        AppListChecker checker = new AppListChecker();
        // The dialog callback finishes the page whatever result value it receives.
        checker.showTipDialog(PayVoucherActivity.this, "订单已提交，审核中", "预计48小时内审核完成", "我知道了", new DialogHelper.IntCallback() {
            @Override
            public void onResult(int result) {
                finish();
            }
        });
    }

    /**
     * Reports the page to the analytics agent and re-applies dark status-bar text sized to the
     * statusBar placeholder view.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarView(statusBar)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
