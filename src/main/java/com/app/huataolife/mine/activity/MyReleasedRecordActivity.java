/*
 * Lists one card's release records by overriding the template's hooks: the card read from the
 * intent gives the title and the request's card type, and its own adapter takes the rows. initView
 * stores the card before calling super.initView, because the base initView calls title,
 * createAdapter and then loadCards, which calls cards, and each of those reads the card here.
 */
package com.app.huataolife.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.mine.adapter.MyReleasedRecordListAdapter;
import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.CardBagInfo;
import com.app.huataolife.pojo.ht.CardBagResponse;
import com.app.huataolife.pojo.ht.request.card.ReleaseCardRequest;

import io.reactivex.Observable;
import lib.app.core.net.ApiClient;

import java.util.ArrayList;

/**
 * 银豆释放记录 of one card package: what each release paid out and when. The list is
 * MyCardPackageActivity's, over the card's release records.
 */
public class MyReleasedRecordActivity extends MyCardPackageActivity {
    /**
     * Separate from the base class's private adapter, which stays null because createAdapter is
     * overridden; show is overridden to use this one.
     */
    private MyReleasedRecordListAdapter adapter;
    private CardBagInfo cardInfo;

    /** type is kept as an extra for the caller's mode (2 = opened from a released card). */
    public static void start(Context context, CardBagInfo info, int type) {
        Intent intent = new Intent(context, MyReleasedRecordActivity.class);
        intent.putExtra("cardInfo", info);
        intent.putExtra("type", type);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Null when started without the extra; title and cards both fall back instead of failing.
        cardInfo = (CardBagInfo) getIntent().getSerializableExtra("cardInfo");
        super.initView(savedInstanceState);
    }

    @Override
    protected String title() {
        // Falls back to a generic title when no card was passed.
        return cardInfo != null ? cardInfo.getCardName() : "释放记录";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return adapter = new MyReleasedRecordListAdapter(this, new ArrayList<>());
    }

    @Override
    protected void show(CardBagResponse response, boolean empty) {
        // The records come back in the same CardBagResponse list the card screens use and are
        // handed to this adapter instead.
        adapter.setRecords(empty ? new ArrayList<>() : response.getList());
    }

    @Override
    protected Observable<BaseResponse<CardBagResponse>> cards() {
        ReleaseCardRequest request = new ReleaseCardRequest();
        // Without a card the request goes out with cardPackageType left at its default.
        if (cardInfo != null) {
            request.cardPackageType = cardInfo.getCardPackageType();
        }
        return ApiClient.getInstance().getApiService().getSilverBeanReleaseRecords(request);
    }
}
