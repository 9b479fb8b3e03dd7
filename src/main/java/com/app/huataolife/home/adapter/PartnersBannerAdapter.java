/*
 * Binds each GiftBagInfo in the banner's data list to one page. The background is a tier image
 * chosen from the bag type, and the foreground is the first URL of the main image string. The
 * banner library receives the list through the constructor and calls onCreateHolder and onBindView
 * for each page.
 */
package com.app.huataolife.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.GiftBagInfo;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import lib.app.core.util.ImageLoader;

/**
 * One banner page per gift bag: its tier banner (bronze, silver, gold by type) with the bag's
 * first main image over it, and its name.
 */
public class PartnersBannerAdapter extends BannerAdapter<GiftBagInfo, PartnersBannerAdapter.BagHolder> {
    private final Context context;

    public PartnersBannerAdapter(Context context, List<GiftBagInfo> giftBags) {
        super(giftBags);
        this.context = context;
    }

    @Override
    public BagHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partners_banner, parent, false));
    }

    @Override
    public void onBindView(BagHolder holder, GiftBagInfo bag, int position, int size) {
        // A null type becomes 0. For example, type 3 picks icon_ht_banner_jp and type 2 picks
        // icon_ht_banner_yp; 1, 0, null or any other value picks icon_ht_banner_tp.
        int type = bag.getType() == null ? 0 : bag.getType();
        holder.bagImage.setBackgroundResource(type == 3 ? R.mipmap.icon_ht_banner_jp
                : type == 2 ? R.mipmap.icon_ht_banner_yp : R.mipmap.icon_ht_banner_tp);
        // Clearing the drawable first stops a recycled holder from keeping the previous bag's
        // image while the new one loads, or keeping it for good when mainImage is empty.
        holder.bagImage.setImageDrawable(null);
        // mainImage may list several URLs separated by commas; the first one is shown.
        String mainImage = bag.getMainImage();
        if (!TextUtils.isEmpty(mainImage)) {
            // For "a.png, b.png", split gives "a.png" and " b.png"; only "a.png" is loaded, and
            // trim removes any spaces around it.
            ImageLoader.loadImage(context, holder.bagImage, mainImage.split(",")[0].trim());
        }
        holder.nameText.setText(bag.getName());
    }

    static class BagHolder extends RecyclerView.ViewHolder {
        final ImageView bagImage;
        final TextView nameText;

        BagHolder(@NonNull View view) {
            super(view);
            bagImage = view.findViewById(R.id.iv_bag);
            nameText = view.findViewById(R.id.tv_name);
        }
    }
}
