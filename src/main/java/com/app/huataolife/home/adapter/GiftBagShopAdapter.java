/*
 * Lists gift bags for purchase. Each row shows a badge for the bag's type and a "choose one of N"
 * label, where N is the number of goods in the bag. It also shows a sideways strip of the bag's
 * main images and a buy button that reports the row position and the bag to a listener. setData
 * replaces all rows. The image strip is a nested RecyclerView that gets a new ImageAdapter on each
 * bind, while its layout manager is created only once per row view.
 */
package com.app.huataolife.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.GiftBagInfo;

import lib.app.core.util.DisplayUtils;
import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftBagShopAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case buy taps are ignored.
     */
    private OnBuyClickListener buyListener;
    private Context context;
    private LayoutInflater inflater;
    private List<GiftBagInfo> items = new ArrayList();

    public interface OnBuyClickListener {
        void onBuyClick(int i, GiftBagInfo giftBagInfo);
    }

    public GiftBagShopAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void setData(List<GiftBagInfo> list) {
        // A null list keeps the current rows; an empty list clears them.
        if (list != null) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setBuyListener(OnBuyClickListener onBuyClickListener) {
        this.buyListener = onBuyClickListener;
    }

    @Override
    public int getItemCount() {
        List<GiftBagInfo> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
        ShopViewHolder shopViewHolder = (ShopViewHolder) viewHolder;
        GiftBagInfo giftBagInfo = this.items.get(i);
        // A null bag leaves the recycled row as it was last bound.
        if (giftBagInfo == null) {
            return;
        }
        // Types 1, 2 and 3 each pick a badge image; any other value leaves the icon unchanged.
        int intValue = giftBagInfo.getType();
        if (intValue == 1) {
            shopViewHolder.typeIcon.setImageResource(R.mipmap.icon_ht_shop_banner_tp);
        } else if (intValue == 2) {
            shopViewHolder.typeIcon.setImageResource(R.mipmap.icon_ht_shop_banner_yp);
        } else if (intValue == 3) {
            shopViewHolder.typeIcon.setImageResource(R.mipmap.icon_ht_shop_banner_jp);
        }
        // The goods list must not be null, since size() is called on it directly; its size N goes
        // through NumberFormatUtils.toChineseNumber into the pattern "礼包" + N + "选一".
        List giftPackGoodsVOList = giftBagInfo.getGiftPackGoodsVOList();
        shopViewHolder.selectText.setText("礼包" + NumberFormatUtils.toChineseNumber(giftPackGoodsVOList.size()) + "选一");
        String mainImage = giftBagInfo.getMainImage();
        ArrayList arrayList = new ArrayList();
        // mainImage holds one URL or a comma-separated list; for example "a.jpg, b.jpg" yields
        // ["a.jpg", "b.jpg"] after trimming. A single URL is added untrimmed. Java's split drops
        // trailing empty pieces but keeps an empty piece between two commas.
        if (!TextUtils.isEmpty(mainImage)) {
            if (mainImage.contains(",")) {
                String[] split = mainImage.split(",");
                for (int j = 0; j < split.length; j++) {
                    arrayList.add(split[j].trim());
                }
            } else {
                arrayList.add(mainImage);
            }
            showImages(arrayList, shopViewHolder.imageList);
            shopViewHolder.imageList.setVisibility(View.VISIBLE);
        } else {
            // A null or empty mainImage hides the strip entirely.
            shopViewHolder.imageList.setVisibility(View.GONE);
        }

        shopViewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick reports the tap as too quick, it is dropped before reaching the
                // listener.
                if (new FastClickChecker().isFastClick(view.getId())) {
                    return;
                }
                if (buyListener != null) {
                    // i is the position at bind time; setData reports a full data change, so every
                    // row is rebound with its current position.
                    buyListener.onBuyClick(i, giftBagInfo);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ShopViewHolder(this.inflater.inflate(R.layout.item_gift_bag_shop, viewGroup, false));
    }

    /**
     * Shows the bag's main images in the row's list, side by side and scrolling sideways.
     */
    private void showImages(List<String> list, RecyclerView recyclerView) {
        // A null list leaves the strip's previous adapter in place.
        if (list != null) {
            // A recycled row already has its horizontal layout manager, so only the adapter is
            // swapped for the new bag.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            }
            recyclerView.setAdapter(new ImageAdapter(list));
        }
    }

    /**
     * Shows one 96dp square, center-cropped image per URL with an 8dp gap on its right, built in
     * code with no layout file.
     */
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> urls;

        ImageAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // dp2px converts density-independent sizes to pixels for the current screen.
            int size = DisplayUtils.dp2px(context, 96);
            ImageView imageView = new ImageView(context);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
            lp.rightMargin = DisplayUtils.dp2px(context, 8);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder always makes the item view a bare
            // ImageView.
            ImageLoader.loadImage(context, (ImageView) holder.itemView, urls.get(position));
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {
        public TextView buyButton;
        public ImageView typeIcon;
        public TextView selectText;
        public RecyclerView imageList;

        public ShopViewHolder(View view) {
            super(view);
            this.typeIcon = (ImageView) view.findViewById(R.id.iv_type);
            this.buyButton = (TextView) view.findViewById(R.id.tv_buy);
            this.selectText = (TextView) view.findViewById(R.id.tv_select);
            this.imageList = (RecyclerView) view.findViewById(R.id.mListView);
        }
    }
}
