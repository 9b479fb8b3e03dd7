/*
 * The rows are laid out in a fixed order: position 0 is the moment, shown with
 * FindCircleAdapter.MomentHolder, position 1 is the title line, and position 2 onward are the
 * comments, offset by 2. The moment's like count calls DynamicActionHelper.changeLike with the
 * opposite of the current like state. setData replaces the comments and the total each time, but
 * keeps the old moment when it is given null.
 */
package com.app.huataolife.find.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.redpacket.DynamicActionHelper;
import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;

/**
 * A moment's comments screen: the moment first (its like count likes it), then a line with the
 * comment total, then the comments.
 */
public class FindCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MOMENT = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_COMMENT = 2;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Replaced only by a non-null moment in setData.
     */
    private DynamicInfo info;
    private final List<DynamicInfo> comments = new ArrayList<>();
    private int total;

    public FindCommentAdapter(Context context, DynamicInfo info) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.info = info;
    }

    /** Shows the comments, the moment as it now is, and the total number of comments. */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DynamicInfo> list, DynamicInfo info, int total) {
        comments.clear();
        if (list != null) {
            comments.addAll(list);
        }
        if (info != null) {
            this.info = info;
        }
        // Kept apart from comments.size(), so the title can read 25 while only 10 comment rows are
        // loaded.
        this.total = total;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null moment shows no rows at all, even if comments exist; otherwise the moment and
        // title rows always appear, so no comments still gives 2 rows.
        return info == null ? 0 : 2 + comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_MOMENT : position == 1 ? TYPE_TITLE : TYPE_COMMENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MOMENT) {
            return new FindCircleAdapter.MomentHolder(inflater.inflate(R.layout.item_find_circle, parent, false));
        }
        if (viewType == TYPE_TITLE) {
            // RecyclerView.ViewHolder is abstract, so the title row uses an empty anonymous
            // subclass of it.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_find_comment_title, parent, false)) {
            };
        }
        return new CommentHolder(inflater.inflate(R.layout.item_find_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class; the anonymous title holder falls through to the last branch,
        // which needs the title layout's root to be a TextView.
        if (holder instanceof FindCircleAdapter.MomentHolder) {
            FindCircleAdapter.MomentHolder moment = (FindCircleAdapter.MomentHolder) holder;
            moment.bind(context, info);
            moment.likeView.setOnClickListener(v -> {
                if (!new FastClickChecker().isFastClick(v.getId())) {
                    // Reads info when tapped, after any setData replacement. An isLike of 1 sends
                    // 0; anything else, null included, sends 1.
                    boolean liked = info.getIsLike() != null && info.getIsLike() == 1;
                    DynamicActionHelper.getInstance().changeLike(liked ? 0 : 1, info);
                }
            });
        } else if (holder instanceof CommentHolder) {
            // Subtracts the two rows for the moment and the title.
            DynamicInfo comment = comments.get(position - 2);
            CommentHolder row = (CommentHolder) holder;
            ImageLoader.loadHeadImage(context, row.avatarView, comment.getHeadImage());
            row.nameView.setText(comment.getNickname());
            row.contentView.setText(comment.getContent());
            row.timeView.setText(comment.getCreateTime());
        } else {
            ((TextView) holder.itemView).setText(total > 0 ? "全部评论（" + total + "）" : "暂无评论，快来抢沙发吧");
        }
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final RoundedImageView avatarView;
        final TextView nameView;
        final TextView contentView;
        final TextView timeView;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.userIcon);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
