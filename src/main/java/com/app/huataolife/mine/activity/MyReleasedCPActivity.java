package com.app.huataolife.mine.activity;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.CardBagResponse;
import com.app.huataolife.pojo.ht.request.card.MyCardRequest;

import io.reactivex.Observable;
import lib.app.core.net.ApiClient;

/**
 * 已发布卡包: the card packages the user has exchanged; a card opens its release records.
 * The list is MyCardPackageActivity's, over the released cards.
 */
public class MyReleasedCPActivity extends MyCardPackageActivity {

    @Override
    protected String title() {
        return "已发布卡包";
    }

    @Override
    protected Observable<BaseResponse<CardBagResponse>> cards() {
        return ApiClient.getInstance().getApiService().getReleasedCards(new MyCardRequest());
    }
}
