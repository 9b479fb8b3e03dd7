package com.app.huataolife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.core.event.PayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.app.core.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat opens when it returns from a payment (the WeChat SDK looks it up by this name).
 * It posts PayResultEvent for the order stored under "qutao_tradeNo" when the pay request was sent,
 * whatever WeChat answered: the screens that listen ask the server for the order's real status.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String orderNo = PreferenceStore.getInstance(this).getString("qutao_tradeNo");
            if (!TextUtils.isEmpty(orderNo)) {
                EventBus.getDefault().post(new PayResultEvent(orderNo));
            }
        }
        finish();
    }
}
