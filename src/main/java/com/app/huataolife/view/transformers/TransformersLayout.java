/*
 * Shows a list of items as equal-width cells in a horizontal RecyclerView, with a thin track and
 * thumb below it that follow the scroll position. Cell layout and binding come from the factory
 * passed to setData; setBuilder supplies the cells per width, the indicator style, size, spacing
 * and colours. data is the one list the adapter reads; updateData replaces its contents and
 * notifies the adapter. updateIndicator runs after each data change and each scroll to resize and
 * move the thumb.
 */
package com.app.huataolife.view.transformers;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.widget.transformers.BannerTransformersBuilder;
import com.app.base.widget.transformers.holder.TransformersHolderFactory;
import com.app.base.widget.transformers.listener.TransformersClickListener;
import com.app.huataolife.view.transformers.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of cells, {@code visibleCount} to the width, with an optional
 * scroll indicator under it.
 */
public class TransformersLayout<T> extends LinearLayout {

    private final RecyclerView recyclerView;
    private final FrameLayout track;
    private final View thumb;
    /**
     * Settings used until setBuilder is called; its visibleCount divides the width in
     * onCreateViewHolder.
     */
    private BannerTransformersBuilder builder = new BannerTransformersBuilder.Builder().build();
    private TransformersClickListener clickListener;
    private TransformersHolderFactory<T> factory;
    /**
     * The live list the adapter binds from; getDataList returns it directly.
     */
    private final List<T> data = new ArrayList<>();
    private final CellAdapter adapter = new CellAdapter();

    public TransformersLayout(Context context) {
        this(context, null);
    }

    public TransformersLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        track = new FrameLayout(context);
        thumb = new View(context);
        // The thumb starts zero wide; updateIndicator sets its width and left margin.
        track.addView(thumb, new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        int barHeight = (int) (3 * getResources().getDisplayMetrics().density);
        // The track starts zero wide, so until setBuilder gives it a width updateIndicator stops
        // at its width check.
        LayoutParams lp = new LayoutParams(0, barHeight);
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        addView(track, lp);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                updateIndicator();
            }
        });
    }

    /**
     * Only the indicator is restyled here; cells already created keep the width they got from the
     * earlier builder.
     */
    public TransformersLayout<T> setBuilder(BannerTransformersBuilder builder) {
        this.builder = builder;
        LayoutParams lp = (LayoutParams) track.getLayoutParams();
        lp.width = builder.itemWidth;
        lp.topMargin = builder.itemSpacing;
        track.setLayoutParams(lp);
        track.setBackground(round(builder.normalColor));
        thumb.setBackground(round(builder.selectedColor));
        return this;
    }

    public TransformersLayout<T> setClickListener(TransformersClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void setData(List<T> list, TransformersHolderFactory<T> factory) {
        this.factory = factory;
        updateData(list);
    }

    public List<T> getDataList() {
        return data;
    }

    public void updateData(List<T> list) {
        // The list is copied before data is cleared, so passing getDataList() itself does not wipe
        // the content.
        List<T> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        data.clear();
        data.addAll(copy);
        adapter.notifyDataSetChanged();
        // Posted so it runs after this call returns, giving the RecyclerView a chance to lay out
        // the new cells before the scroll range is read.
        post(this::updateIndicator);
    }

    private void updateIndicator() {
        // The indicator appears only for style 1 and when there are more items than fit in one
        // width; otherwise the track is hidden.
        boolean show = builder.style == 1 && data.size() > builder.visibleCount;
        track.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            return;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        int offset = recyclerView.computeHorizontalScrollOffset();
        int trackWidth = track.getWidth();
        // Before layout the range or track width can be zero, which would make the divisions below
        // meaningless or divide by zero.
        if (range <= 0 || trackWidth <= 0) {
            return;
        }
        // The thumb covers the same share of the track as the visible part covers of the whole
        // row: track 100 px, range 1000, extent 250 gives 25 px, and never less than 1.
        int thumbWidth = Math.max(1, trackWidth * extent / range);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) thumb.getLayoutParams();
        lp.width = thumbWidth;
        // Moves the thumb in proportion to the scroll: with offset 375 of the 750 px that can
        // scroll, the margin is 75 * 375 / 750 = 37 px in integer maths; with nothing to scroll it
        // stays at 0.
        lp.leftMargin = range > extent ? (trackWidth - thumbWidth) * offset / (range - extent) : 0;
        thumb.setLayoutParams(lp);
    }

    private GradientDrawable round(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(3 * getResources().getDisplayMetrics().density);
        return d;
    }

    private class CellAdapter extends RecyclerView.Adapter<Holder<T>> {

        @NonNull
        @Override
        public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(factory.getLayoutId(), parent, false);
            int width = TransformersLayout.this.getWidth();
            // Before this layout is measured its width is 0, so the screen width is used instead:
            // 1080 px with visibleCount 4 gives 270 px cells.
            if (width <= 0) {
                width = getResources().getDisplayMetrics().widthPixels;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width / builder.visibleCount;
            view.setLayoutParams(lp);
            return factory.createHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
            holder.bindData(getContext(), data, data.get(position), position);
            holder.itemView.setOnClickListener(v -> {
                // Reads the position at click time rather than the bound one, so the right item is
                // reported after inserts or removals; NO_POSITION, for a cell being removed, is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero items while no factory is set, so the adapter creates no cells without one.
            return factory == null ? 0 : data.size();
        }
    }
}
