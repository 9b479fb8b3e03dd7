/*
 * Keeps its own copy of the moments and binds each row through MomentHolder.bind, then attaches
 * listeners that capture that moment and its position. The row and the comment count open
 * AllCommentActivity, and only then tell the listener; the like count only forwards to the
 * listener. The avatar and name open the author's page in feed mode and get a null listener
 * otherwise. MomentHolder, shared with FindCommentAdapter, turns the comma-separated image field
 * into a three-column grid and colours the like count by isLike.
 */
package com.app.huataolife.find.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.find.activity.AllCommentActivity;
import com.app.huataolife.find.activity.PersonalActivity;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;

/**
 * The moments of a feed (mode 1) or of one user's page (mode 2). A tap on the author opens their
 * page (feed only); a tap on the row or its comment count opens the comments; the like count
 * goes to the listener, which sends the like.
 */
public class FindCircleAdapter extends RecyclerView.Adapter<FindCircleAdapter.MomentHolder> {
    public static final int MODE_FEED = 1;
    public static final int MODE_PERSONAL = 2;

    private final Context context;
    private final LayoutInflater inflater;
    private final int mode;
    /**
     * Filled only by copying in setData, so changes to the caller's list show only after setData
     * is called again.
     */
    private final List<DynamicInfo> moments = new ArrayList<>();
    private OnCircleItemListener listener;

    public FindCircleAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    /** Replaces the rows with the given moments; null is ignored. */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DynamicInfo> list) {
        // An empty list clears all rows; only null keeps the old ones.
        if (list != null) {
            moments.clear();
            moments.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnCircleItemListener(OnCircleItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return moments.size();
    }

    @NonNull
    @Override
    public MomentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MomentHolder(inflater.inflate(R.layout.item_find_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MomentHolder holder, int position) {
        final DynamicInfo info = moments.get(position);
        holder.bind(context, info);
        // The position as of this bind; it goes both to the comments screen and to the listener.
        final int pos = position;
        View.OnClickListener openComments = v -> {
            // Starting the comments screen needs an Activity context; with any other context the
            // tap does nothing and the listener is not told either.
            if (new FastClickChecker().isFastClick(v.getId()) || !(context instanceof Activity)) {
                return;
            }
            AllCommentActivity.start((Activity) context, info, pos);
            if (listener != null) {
                listener.onItemClick(info, pos);
            }
        };
        // The row and the comment count share one listener, so both behave the same.
        holder.itemView.setOnClickListener(openComments);
        holder.commentView.setOnClickListener(openComments);
        holder.likeView.setOnClickListener(v -> {
            if (!new FastClickChecker().isFastClick(v.getId()) && listener != null) {
                listener.onThumbsClick(info, pos);
            }
        });
        // Mode is fixed for the adapter, so in personal mode every bind sets a null listener and
        // taps on the author do nothing.
        View.OnClickListener openAuthor = mode == MODE_FEED ? v -> {
            if (!new FastClickChecker().isFastClick(v.getId())) {
                PersonalActivity.start(context, info);
            }
        } : null;
        holder.avatarView.setOnClickListener(openAuthor);
        holder.nameView.setOnClickListener(openAuthor);
    }

    /** A moment's views (layout item_find_circle); FindCommentAdapter shows its moment with it too. */
    public static class MomentHolder extends RecyclerView.ViewHolder {
        public final RoundedImageView avatarView;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView contentView;
        public final RecyclerView picsView;
        public final TextView likeView;
        public final TextView commentView;
        /**
         * Created once per holder and refilled with new pictures on each bind.
         */
        private final PicCircleListAdapter picAdapter;

        public MomentHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.userIcon);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            picsView = itemView.findViewById(R.id.rv_pic);
            likeView = itemView.findViewById(R.id.tv_like);
            commentView = itemView.findViewById(R.id.tv_comment);
            picAdapter = new PicCircleListAdapter(itemView.getContext());
            // Three columns, with nested scrolling off so the picture grid does not scroll apart
            // from the outer list.
            picsView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            picsView.setNestedScrollingEnabled(false);
            picsView.setAdapter(picAdapter);
        }

        public void bind(Context context, DynamicInfo info) {
            ImageLoader.loadHeadImage(context, avatarView, info.getHeadImage());
            nameView.setText(info.getNickname());
            timeView.setText(info.getCreateTime());
            contentView.setText(info.getContent());
            contentView.setVisibility(TextUtils.isEmpty(info.getContent()) ? View.GONE : View.VISIBLE);
            List<String> pics = new ArrayList<>();
            if (!TextUtils.isEmpty(info.getImage())) {
                // For example, "a.jpg, ,b.jpg," gives ["a.jpg", "b.jpg"]; blank pieces are
                // dropped, so stray commas add no empty cells.
                for (String url : Arrays.asList(info.getImage().split(","))) {
                    if (!url.trim().isEmpty()) {
                        pics.add(url.trim());
                    }
                }
            }
            picAdapter.setPics(pics);
            picsView.setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
            // A null isLike counts as not liked; only 1 counts as liked.
            boolean liked = info.getIsLike() != null && info.getIsLike() == 1;
            likeView.setText((liked ? "已赞 " : "赞 ") + info.getLikeNumber());
            likeView.setTextColor(ContextCompat.getColor(context, liked ? R.color.main_color : R.color.color_606266));
            commentView.setText("评论 " + info.getCommentNumber());
        }
    }

    public interface OnCircleItemListener {
        /** The like count was tapped: like or take back the like. */
        void onThumbsClick(DynamicInfo info, int pos);

        /** The row was tapped and its comments opened. */
        void onItemClick(DynamicInfo info, int pos);
    }
}
