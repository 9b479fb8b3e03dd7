/*
 * Feeds a banner carousel from a list of CommonBannerEntity entries, showing each entry as a still
 * or animated picture or as a video preview with a start button. getItemViewType turns the
 * banner's position into a data index and returns that entry's urlType. onCreateHolder turns that
 * type into one of three holders, and onBindView fills the holder by switching on the same type.
 * layoutMode is fixed at construction and chooses between a zoomable PhotoView and a plain
 * ImageView for pictures. A tap on a video's start button passes that entry's URL to the listener
 * given to setListener.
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

public class CommonBannerAdapter extends BannerAdapter<CommonBannerEntity, RecyclerView.ViewHolder> {

    /**
     * Used for the GIF capability check and as the Glide context for the video preview image.
     */
    private Context context;
    /**
     * May be null, in which case a start-button tap does nothing.
     */
    private BannerUrlClickListener listener;

    /**
     * A value of 1 selects the PhotoView picture layout; every other value selects the plain
     * ImageView layout.
     */
    private int layoutMode = 0;
    /**
     * Public and overwritten on every video bind, so it points at the most recently bound video
     * holder, or is null before any video entry has been bound.
     */
    public VideoHolder videoHolder;

    /**
     * Receives the URL of the entry whose video start button was tapped.
     */
    public interface BannerUrlClickListener{
        void onUrlClick(String url);
    }

    public void setListener(BannerUrlClickListener listener) {
        this.listener = listener;
    }

    public CommonBannerAdapter(Context context, List<CommonBannerEntity> datas) {
        super(datas);
        this.context = context;
        this.layoutMode = 0;
    }

    public CommonBannerAdapter(Context context, List<CommonBannerEntity> datas, int layoutMode) {
        super(datas);
        this.context = context;
        this.layoutMode = layoutMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is the entry's urlType from getItemViewType: 1 builds a video holder, 0 builds
        // a picture holder chosen by layoutMode, and any other value falls back to the PhotoView
        // holder.
        switch (viewType) {
            case 1://视频
                holder = new VideoHolder(BannerUtils.getView(parent, R.layout.adapter_item_video));
                break;
            case 0://图片
                if (layoutMode == 1) {
                    holder = new BannerPhotoHolder(BannerUtils.getView(parent, R.layout.adapter_item_photo));
                } else {
                    holder = new BannerPicHolder(BannerUtils.getView(parent, R.layout.adapter_item_pic));
                }
                break;
            default:
                holder = new BannerPhotoHolder(BannerUtils.getView(parent, R.layout.adapter_item_photo));
                break;
        }
        return holder;
    }

    public class BannerPhotoHolder extends RecyclerView.ViewHolder {
        public PhotoView photoView;

        public BannerPhotoHolder(@NonNull View view) {
            super(view);
            // The root view of adapter_item_photo must itself be a PhotoView, or this cast throws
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
            // The child views are looked up once here so that each bind only toggles visibility
            // and attaches the click listener.
            this.viewContainer = itemView.findViewById(R.id.view_container);
            this.previewImage = itemView.findViewById(R.id.preview_image);
            this.startButton = itemView.findViewById(R.id.start_btn);
            this.previewLayout = itemView.findViewById(R.id.rl_preview);
            this.loadingView = itemView.findViewById(R.id.loading_view);
        }
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, CommonBannerEntity data, int position, int size) {
        // The switch is on the holder's own type, so the cast in each branch matches what
        // onCreateHolder built for that type. Every path in the picture branch ends in break, so
        // it never falls through into the video branch.
        switch (holder.getItemViewType()) {
            case 0://图片
                if (layoutMode == 1) {
                    BannerPhotoHolder adHolder = (BannerPhotoHolder) holder;
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.icon_default_banner)
                            .error(R.drawable.icon_default_banner);
                    // One drawable serves as both placeholder and error image, so a failed or
                    // missing URL still shows the default banner.
                    Glide.with(adHolder.photoView.getContext())
                            .load(data.getUrl())
                            .thumbnail(1f)
                            .skipMemoryCache(false)
                            .dontTransform()
                            .apply(options)
                            .into(adHolder.photoView);
                    break;
                } else {
                    BannerPicHolder adHolder = (BannerPicHolder) holder;
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.icon_default_banner)
                            .error(R.drawable.icon_default_banner);
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        // Takes the text after the last dot, so "img/a.gif" gives "gif". With no
                        // dot, lastIndexOf returns -1 and the whole URL is compared. The check is
                        // exact and case-sensitive, so "a.GIF" takes the still-image path.
                        String extension_str = data.getUrl().substring(data.getUrl().lastIndexOf(".") + 1);
                        if ("gif".equals(extension_str)) {
                            // When AppUtils.canPlayGif returns true, the GIF is loaded without
                            // thumbnail or dontTransform and with disk caching off. Otherwise it
                            // is loaded with the same options as a still image.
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
                        // An empty or null URL still starts a Glide request into the view, which
                        // replaces any earlier request on this recycled view.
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
                // The preview image comes from the second entry of the whole list, not from the
                // entry being bound. It is loaded only when the list holds two or more entries;
                // otherwise the preview keeps whatever it last showed.
                if(mDatas.size()>1){
                    Glide.with(context).load(mDatas.get(1).getUrl()).into(videoHolder.previewImage);
                }
                // Each bind puts the holder back in its preview state: the preview layout is shown
                // and raised above its siblings, and the video container is hidden.
                videoHolder.previewLayout.setVisibility(View.VISIBLE);
                videoHolder.previewLayout.bringToFront();
                videoHolder.viewContainer.setVisibility(View.GONE);
                // The listener field is read at tap time, so a listener set after binding still
                // receives the URL.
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

    public class BannerPicHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerPicHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }

    /**
     * Reads one frame from the media at url, using getFrameAtTime with no time argument. Returns
     * null when setting the source or reading the frame throws a RuntimeException.
     */
    private Bitmap extractFrame(String url, int width, int height) {
        Bitmap res = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                // On API 14 and above, the overload taking a header map is used with an empty map.
                mediaMetadataRetriever.setDataSource(url, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(url);
            }
            res = mediaMetadataRetriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            // The frame could not be read; null is returned.
        } finally {
            // release runs on every path, so the retriever is freed even after a failed read.
            // Exceptions from release are swallowed so they cannot replace the result.
            try {
                mediaMetadataRetriever.release();
            } catch (IOException | RuntimeException ex) {
                // Ignore failures while cleaning up.
            }
        }
        return res;
    }

    /**
     * Returns the mDatas reference itself rather than a copy.
     */
    public List<CommonBannerEntity> getData() {
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // getRealPosition converts the banner's adapter position to an index in the data list.
        // That entry's urlType becomes the view type that both onCreateHolder and onBindView
        // switch on.
        return getData(getRealPosition(position)).getUrlType();
    }

}
