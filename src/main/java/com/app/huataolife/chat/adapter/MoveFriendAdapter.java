/*
 * Shows group members in the friend row layout with an optional checkbox. Each tap flips a
 * member's isSelect flag and reports it to a MoveMemberItemListener. setMembers fills the public
 * members list and redraws it, and setShowCheckbox changes only the checkbox visibility and
 * rebinds. Selection state lives on the GroupMemberInfo objects themselves, so it survives
 * rebinding and holder recycling and can be read back from those objects or from the members list.
 */
package com.app.huataolife.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Selectable member list. Every row can be toggled, with no in-group lock like the one in
 * AddFriendAdapter.
 */
public class MoveFriendAdapter extends RecyclerView.Adapter {

    private Context                   context;
    /**
     * This is false when the one-argument constructor is used, so checkboxes start hidden unless
     * setShowCheckbox(true) is called.
     */
    private boolean                   showCheckbox;
    /**
     * This list is public, so callers can change it directly. Such changes need a matching notify
     * call, and getItemCount guards against it being set to null.
     */
    public  List<GroupMemberInfo> members   = new ArrayList<>();
    private MoveMemberItemListener          listener;

    public MoveFriendAdapter(Context context) {
        this.context = context;
    }

    public MoveFriendAdapter(Context context, boolean showCheckbox) {
        // Lets the caller choose the initial checkbox visibility before any row is bound, so no
        // extra rebind is needed.
        this.context = context;
        this.showCheckbox = showCheckbox;
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
        // Rebinds all rows so each one applies the new checkbox visibility.
        notifyItemRangeChanged(0, members.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMembers(List<GroupMemberInfo> members) {
        // addAll copies the references into this adapter's list. A null argument throws. Toggling
        // isSelect changes the caller's member objects.
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void setListener(MoveMemberItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // There is a single view type, so every row uses the friend item layout.
        return new MoveMemberHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_friends, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // onCreateViewHolder creates only MoveMemberHolder instances, so every holder bound here
        // takes this branch.
        if (holder instanceof MoveMemberHolder) {
            MoveMemberHolder moveMemberHolder = (MoveMemberHolder) holder;
            GroupMemberInfo          member           = members.get(position);
            // A null entry returns early, so the recycled holder keeps the previous row's
            // checkbox, name, image and click listener.
            if (member == null) return;
            if (showCheckbox) {
                moveMemberHolder.checkbox.setVisibility(View.VISIBLE);
            } else {
                moveMemberHolder.checkbox.setVisibility(View.GONE);
            }
            // Selection is reapplied on every bind because holders are recycled.
            moveMemberHolder.checkbox.setSelected(member.isSelect);
            moveMemberHolder.nameView.setText(member.getNickname());
            // The avatar is loaded on every bind with no tag check, unlike the avatar grid
            // adapters, so rebinding the same member requests the image again.
            ImageLoader.loadImage(context, moveMemberHolder.avatar, member.getHeadImage());
            moveMemberHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick is keyed by the clicked view's id. A true result ignores the
                    // tap, so neither isSelect nor the checkbox changes.
                    if (new FastClickChecker().isFastClick(v.getId())) return;
                    // The model is flipped first, then the checkbox is updated, then the listener
                    // gets the member and the bind-time position.
                    member.isSelect = !member.isSelect;
                    moveMemberHolder.checkbox.setSelected(member.isSelect);
                    // With no listener set, the toggle and checkbox update still happen and only
                    // the callback is skipped.
                    if (listener != null) listener.onItemClick(member, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // members may have been set to null from outside because it is public. This then reports
        // zero rows.
        return members == null ? 0 : members.size();
    }

    public class MoveMemberHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatar;
        public TextView         nameView;
        public ImageView        typeIcon;
        public ImageView        checkbox;

        public MoveMemberHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.userIcon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            checkbox = (ImageView) itemView.findViewById(R.id.checkbox);

        }
    }

    public class MoveTimeHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;

        public MoveTimeHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public interface MoveMemberItemListener {
        /**
         * The position passed here is the bind-time index. It can differ from the member's current
         * index if the list changed without a rebind of that row.
         */
        void onItemClick(GroupMemberInfo member, int position);
    }
}
