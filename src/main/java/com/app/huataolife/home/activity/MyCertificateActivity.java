/*
 * Requests the user's certificate once when the screen opens and fills the certificate views from
 * it. On failure it hides the certificate, puts the server's error message in the empty view and
 * shows it as a toast. Each answer that reaches the views sets ll_certificate and rl_empty to
 * opposite visibility.
 */
package com.app.huataolife.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.huataolife.R;
import com.app.huataolife.base.activity.BaseActivity;
import com.app.huataolife.pojo.ht.ZhengInfo;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.view.TopBarView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import lib.app.core.net.ApiClient;
import lib.app.core.net.RxSchedulers;
import lib.app.core.net.observer.ApiObserver;

/**
 * 我的证书: the partner certificate the server holds for the user (name, level, number, date).
 * Without one, the server's message shows in place of the certificate.
 */
public class MyCertificateActivity extends BaseActivity {

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_certificate;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TopBarView) findViewById(R.id.top_bar_view)).setTitle(getString(R.string.home_my_certificate));
        loadCertificate();
    }

    @SuppressLint("AutoDispose")
    private void loadCertificate() {
        // AutoDispose disposes the request with the activity's lifecycle, so a late answer does
        // not touch the views of a destroyed screen.
        ApiClient.getInstance().getApiService().getCertificate(new RequestBaseBean())
                .compose(RxSchedulers.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<ZhengInfo>(false) {
                    @Override
                    public void onSuccess(ZhengInfo info) {
                        // A successful but empty answer changes nothing: the views keep the
                        // visibility the layout gives them.
                        if (info == null) {
                            return;
                        }
                        ((TextView) findViewById(R.id.tv_name)).setText(info.getRealName());
                        ((TextView) findViewById(R.id.tv_level)).setText(info.getMemberLevelName());
                        ((TextView) findViewById(R.id.tv_certificate_no)).setText("证书编号：" + info.getCertificateNo());
                        ((TextView) findViewById(R.id.tv_date)).setText("颁发日期：" + info.getCreateTime());
                        findViewById(R.id.ll_certificate).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String errorMsg, String errCode) {
                        ((TextView) findViewById(R.id.tv_empty)).setText(errorMsg);
                        findViewById(R.id.ll_certificate).setVisibility(View.GONE);
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        showToast(errorMsg);
                    }
                });
    }
}
