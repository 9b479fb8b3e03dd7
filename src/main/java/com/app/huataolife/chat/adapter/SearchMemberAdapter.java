/*
 * Lists group members as rows of avatar and nickname, reusing the friend-row layout. setMembers
 * replaces the rows and redraws them all. A tap on a row passes a fast-click check, then hands the
 * member and its position to the OnMemberClickListener set with setListener.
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
 * 群组人员列表
 */

public class SearchMemberAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; public, and setMembers refills this same list in place.
     */
    public List<GroupMemberInfo> members = new ArrayList<>();
    private Context context;
    private OnMemberClickListener listener;

    public SearchMemberAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMembers(List<GroupMemberInfo> members) {
        // The argument must be non-null because addAll reads it; its items are copied into the
        // existing list.
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void setListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // onCreateViewHolder returns only MemberViewHolder, so this check passes for every row.
        if (holder instanceof MemberViewHolder) {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            GroupMemberInfo member = members.get(position);
            if (member == null) {
                return;
            }
            //好友名称
            memberHolder.nameView.setText(member.getNickname());
            //头像
            ImageLoader.loadImage(context,
                    memberHolder.avatarView, member.getHeadImage());
            // The listener keeps the position captured at bind time; setMembers rebinds every row
            // through notifyDataSetChanged, so the value is refreshed after each refill.
            memberHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A quick repeat tap, keyed on the view id, is dropped; with no listener set
                    // the tap does nothing.
                    FastClickChecker fastClickChecker = new FastClickChecker();
                    if (fastClickChecker.isFastClick(v.getId())) {
                        return;
                    }
                    if (listener != null) {
                        listener.onMemberClick(member, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_friends, parent, false);
        return new MemberViewHolder(convertView);
    }

    /**
     * Looks up the same ids as a friend row plus a checkbox; this adapter binds only the name and
     * the avatar.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatarView;
        public TextView nameView;
        public ImageView typeIcon;
        public ImageView checkBox;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.userIcon);
            nameView = itemView.findViewById(R.id.tv_name);
            typeIcon = itemView.findViewById(R.id.iv_type);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Receives the tapped member and the position it was bound at.
     */
    public interface OnMemberClickListener {
        void onMemberClick(GroupMemberInfo memberInfo, int position);
    }
}
