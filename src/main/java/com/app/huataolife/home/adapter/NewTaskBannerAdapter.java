package com.app.huataolife.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import lib.app.core.util.ImageLoader;

/**
 * The invite poster pages: each poster image with the register QR code in its corner, as the
 * composed poster will look. {@link #getItem(int)} takes the real (not looped) position.
 */
public class NewTaskBannerAdapter extends BannerAdapter<String, NewTaskBannerAdapter.PosterHolder> {
    private final Context context;
    private final Bitmap qrBitmap;

    public NewTaskBannerAdapter(Context context, List<String> imagePaths, Bitmap qrBitmap) {
        super(imagePaths);
        this.context = context;
        this.qrBitmap = qrBitmap;
    }

    /** The poster image at that position, or null when there is none. */
    public String getItem(int position) {
        return mDatas != null && position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public PosterHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_task_banner, parent, false));
    }

    @Override
    public void onBindView(PosterHolder holder, String image, int position, int size) {
        ImageLoader.loadImage(context, holder.posterImage, image);
        if (qrBitmap != null) {
            holder.qrImage.setImageBitmap(qrBitmap);
        }
    }

    static class PosterHolder extends RecyclerView.ViewHolder {
        final ImageView posterImage;
        final ImageView qrImage;

        PosterHolder(@NonNull View view) {
            super(view);
            posterImage = view.findViewById(R.id.iv_poster);
            qrImage = view.findViewById(R.id.iv_qr_code);
        }
    }
}
