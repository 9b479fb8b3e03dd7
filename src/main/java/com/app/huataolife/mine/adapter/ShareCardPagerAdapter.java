/*
 * Shows one swipeable card per image URL, each overlaid with the same QR bitmap and invite-code
 * text given at construction. addImages appends URLs and matching null slots in cardViews, so the
 * two lists always have equal length and getCount follows imageUrls. instantiateItem fills a card
 * and records its CardView at that position, destroyItem clears the slot again, and getCardView
 * reads it. scale stays 0 until the first page is built.
 */
package com.app.huataolife.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.app.huataolife.R;

import lib.app.core.util.ImageLoader;
import base.common.core.widget.card.CardAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareCardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * One URL per page; its size is the page count.
     */
    private List<String> imageUrls;
    /**
     * Parallel to imageUrls; an entry is null while its page is not instantiated.
     */
    private List<CardView> cardViews;
    private String inviteCode;
    private Bitmap qrBitmap;
    private Context context;

    /**
     * Zero until the first instantiateItem, then 2dp in pixels, so getScale returns 0 before any
     * page exists.
     */
    private float scale;

    public ShareCardPagerAdapter(Context context,String inviteCode, Bitmap qrBitmap) {
        imageUrls = new ArrayList<>();
        cardViews = new ArrayList<>();
        this.context = context;
        this.inviteCode = inviteCode;
        this.qrBitmap = qrBitmap;
    }


    /**
     * Multiplies dp by display density, e.g. 2dp at density 3.0 gives 6.0px.
     */
    public static float dpToPx(int dp, Context context){
        float px = context.getResources().getDisplayMetrics().density * dp;
        return px;
    }

    /**
     * Null placeholders keep cardViews index-aligned with imageUrls; a null list throws
     * NullPointerException in the loop.
     */
    public void addImages(List<String> urls) {
        for (String url : urls) {
            cardViews.add(null);
        }
        imageUrls.addAll(urls);
    }

    @Override
    public CardView getCardView(int position) {
        // Null for pages currently not instantiated.
        return cardViews.get(position);
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clears the slot so getCardView no longer returns the removed card.
        cardViews.set(position, null);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, then added explicitly on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_cart_pic,
                container, false);
        container.addView(view);
        CardView cardView = view.findViewById(R.id.cardView);
        ImageView imgCover = view.findViewById(R.id.img_cover);
        ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
        TextView inviteCodeView = view.findViewById(R.id.tv_invite_code);

        String imgUrl = imageUrls.get(position);
        ivQrCode.setImageBitmap(qrBitmap);
        inviteCodeView.setText(inviteCode);
        // 设置图片
        ImageLoader.loadImageWithStyle(context, imgCover,
                imgUrl, 0);
        // Computed only once, using the first context available.
        if(scale==0){
            scale = dpToPx(2,context);
        }

        // Makes this card reachable through getCardView until destroyItem clears it.
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key object.
        return view == object;
    }
}
