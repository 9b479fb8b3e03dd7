/*
 * Feeds a goods-image banner from a list of CommonBannerEntity entries, showing each entry as a
 * picture or as a video preview with a start button. The goods placeholder drawable is used while
 * loading and on error. getItemViewType returns the urlType of the entry at the real data index,
 * and onCreateHolder and onBindView both switch on that type. layoutMode, set in the constructor,
 * decides whether pictures go into a PhotoView or a plain ImageView. Start-button taps send the
 * entry's URL to the listener given to setListener.
 */
package com.app.huataolife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.old.CommonBannerEntity;
import com.luck.picture.lib.photoview.PhotoView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import lib.app.core.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class CommonGoodsBannerAdapter extends BannerAdapter<CommonBannerEntity, RecyclerView.ViewHolder> {

    /**
     * Context for the GIF capability check and for the Glide load of the video preview.
     */
    private Context context;
    /**
     * Optional; while null, start-button taps are ignored.
     */
    private GoodsUrlClickListener listener;

    /**
     * A value of 1 selects the PhotoView picture layout; 0 and all other values select the plain
     * ImageView layout.
     */
    private int layoutMode = 0;
    /**
     * Replaced by every video bind, so outside code sees only the last video holder bound, or null
     * if none has been bound yet.
     */
    public VideoHolder videoHolder;

    /**
     * Called with the URL of the entry whose video start button was tapped.
     */
    public interface GoodsUrlClickListener{
        void onUrlClick(String url);
    }

    public void setListener(GoodsUrlClickListener listener) {
        this.listener = listener;
    }

    public CommonGoodsBannerAdapter(Context context, List<CommonBannerEntity> datas) {
        super(datas);
        this.context = context;
        this.layoutMode = 0;
    }

    public CommonGoodsBannerAdapter(Context context, List<CommonBannerEntity> datas, int layoutMode) {
        super(datas);
        this.context = context;
        this.layoutMode = layoutMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 builds a video holder, type 0 builds a PhotoView or ImageView holder according to
        // layoutMode, and any unknown type gets the PhotoView holder.
        switch (viewType) {
            case 1://视频
                holder = new VideoHolder(BannerUtils.getView(parent, R.layout.adapter_item_video));
                break;
            case 0://图片
                if (layoutMode == 1) {
                    holder = new GoodsPhotoHolder(BannerUtils.getView(parent, R.layout.adapter_item_photo));
                } else {
                    holder = new GoodsPicHolder(BannerUtils.getView(parent, R.layout.adapter_item_pic));
                }
                break;
            default:
                holder = new GoodsPhotoHolder(BannerUtils.getView(parent, R.layout.adapter_item_photo));
                break;
        }
        return holder;
    }

    public class GoodsPhotoHolder extends RecyclerView.ViewHolder {
        public PhotoView photoView;

        public GoodsPhotoHolder(@NonNull View view) {
            super(view);
            // The root view of adapter_item_photo must be a PhotoView, or this cast throws
            // ClassCastException.
            this.photoView = (PhotoView) view;
        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public LinearLayout viewContainer;
        public ImageView previewImage;
        public ImageView startButton;
        public RelativeLayout previewLayout;
        public ProgressBar loadingView;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            // The child views are found once per holder; onBindView only changes their visibility
            // and listeners afterwards.
            this.viewContainer = itemView.findViewById(R.id.view_container);
            this.previewImage = itemView.findViewById(R.id.preview_image);
            this.startButton = itemView.findViewById(R.id.start_btn);
            this.previewLayout = itemView.findViewById(R.id.rl_preview);
            this.loadingView = itemView.findViewById(R.id.loading_view);
        }
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, CommonBannerEntity data, int position, int size) {
        // Each cast relies on onCreateHolder having built the holder for the same type. Every
        // picture path breaks before reaching the video case.
        switch (holder.getItemViewType()) {
            case 0://图片
                if (layoutMode == 1) {
                    GoodsPhotoHolder adHolder = (GoodsPhotoHolder) holder;
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.icon_goods_default)
                            .error(R.drawable.icon_goods_default);
                    // The goods default drawable serves as both placeholder and error image.
                    Glide.with(adHolder.photoView.getContext())
                            .load(data.getUrl())
                            .thumbnail(1f)
                            .skipMemoryCache(false)
                            .dontTransform()
                            .apply(options)
                            .into(adHolder.photoView);
                    break;
                } else {
                    GoodsPicHolder adHolder = (GoodsPicHolder) holder;
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.icon_goods_default)
                            .error(R.drawable.icon_goods_default);
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        // The text after the last dot is the extension, so "p/x.gif" yields "gif".
                        // With no dot the whole URL is compared, because lastIndexOf gives -1 and
                        // adding 1 gives 0. Only the lowercase "gif" matches.
                        String extension_str = data.getUrl().substring(data.getUrl().lastIndexOf(".") + 1);
                        if ("gif".equals(extension_str)) {
                            // If AppUtils.canPlayGif allows it, the GIF loads with the disk cache
                            // disabled and without the thumbnail and dontTransform calls.
                            // Otherwise it loads like a still image.
                            if (AppUtils.canPlayGif(context)) {
                                Glide.with(adHolder.imageView.getContext())
                                        .load(data.getUrl())
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .apply(options)
                                        .into(adHolder.imageView);
                            } else {
                                Glide.with(adHolder.imageView.getContext())
                                        .load(data.getUrl())
                                        .thumbnail(1f)
                                        .skipMemoryCache(false)
                                        .dontTransform()
                                        .apply(options)
                                        .into(adHolder.imageView);
                            }
                            break;
                        } else {
                            Glide.with(adHolder.imageView.getContext())
                                    .load(data.getUrl())
                                    .thumbnail(1f)
                                    .skipMemoryCache(false)
                                    .dontTransform()
                                    .apply(options)
                                    .into(adHolder.imageView);
                            break;
                        }
                    } else {
                        // A null or empty URL still starts a Glide request into the view,
                        // replacing whatever request this recycled view held before.
                        Glide.with(adHolder.imageView.getContext())
                                .load(data.getUrl())
                                .thumbnail(1f)
                                .skipMemoryCache(false)
                                .dontTransform()
                                .apply(options)
                                .into(adHolder.imageView);
                        break;
                    }
                }

            case 1://视频
                videoHolder = (VideoHolder) holder;
                // The preview image is the second entry's URL from the full list, not this
                // entry's. It is only loaded when there are two or more entries.
                if(mDatas.size()>1){
                    Glide.with(context).load(mDatas.get(1).getUrl()).into(videoHolder.previewImage);
                }
                // Every bind resets the holder to show the preview above its siblings and hide the
                // video container.
                videoHolder.previewLayout.setVisibility(View.VISIBLE);
                videoHolder.previewLayout.bringToFront();
                videoHolder.viewContainer.setVisibility(View.GONE);
                // The listener field is read at tap time, so it can be set or replaced after
                // binding.
                videoHolder.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null){
                            listener.onUrlClick(data.getUrl());
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    public class GoodsPicHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public GoodsPicHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }

    /**
     * Grabs one frame from url with getFrameAtTime and no time argument. A RuntimeException from
     * setting the source or reading the frame leaves the result null.
     */
    private Bitmap extractFrame(String url, int width, int height) {
        Bitmap res = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                // API 14 and above use the overload that takes request headers, here an empty map.
                mediaMetadataRetriever.setDataSource(url, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(url);
            }
            res = mediaMetadataRetriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            // The frame could not be read; null is returned.
        } finally {
            // Runs on success and failure alike so the retriever is always released. Errors from
            // release are ignored and do not change the returned value.
            try {
                mediaMetadataRetriever.release();
            } catch (IOException | RuntimeException ex) {
                // Ignore failures while cleaning up.
            }
        }
        return res;
    }

    /**
     * Returns the mDatas reference held by the adapter, not a copy.
     */
    public List<CommonBannerEntity> getData() {
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // getRealPosition maps the banner's adapter position to a data index. That entry's urlType
        // is the view type used by onCreateHolder and onBindView.
        return getData(getRealPosition(position)).getUrlType();
    }
}
