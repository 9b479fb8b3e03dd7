/*
 * Shows a list of FriendsBean entries as avatar-and-name cells. setFriends replaces the adapter's
 * own list and redraws the whole list, getItemCount reports that list's size, and onBindViewHolder
 * sizes each cell, loads the avatar only when the bean differs from the one already shown, and
 * sets the nickname. Every row uses one holder type and one layout.
 */
package com.app.huataolife.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.old.pt.PtGoodsInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.DisplayUtils;
import lib.app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the chosen friends in the same avatar cell layout as the group avatar grid. Rows have no
 * click handling.
 */
public class GroupCreateAdapter extends RecyclerView.Adapter {

    private Context                                context;
    private LayoutInflater                         inflater;
    /**
     * The adapter owns this list. setFriends copies the caller's references into it, so later
     * changes to the caller's list object do not show until setFriends is called again.
     */
    private ArrayList<FriendsBean> friends = new ArrayList<>();
    private GroupCreateSelectListener                listener;

    public GroupCreateAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFriends(List<FriendsBean> friends) {
        // A null list is ignored and the current friends stay.
        if (friends != null) {
            this.friends.clear();
            this.friends.addAll(friends);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored and every row inflates the shared
        // group avatar layout.
        return new GroupCreateHolder(inflater.inflate(R.layout.item_group_avatar_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FriendsBean friendsBean = friends.get(position);
        // A null entry returns before any view is touched, so a recycled holder keeps the content
        // it last showed.
        if (friendsBean==null) return;
        GroupCreateHolder fuHolder = (GroupCreateHolder) holder;
        ViewGroup.LayoutParams params = fuHolder.nameLayout.getLayoutParams();
        // Same sizing as the group avatar grid: (screen width - 50dp) / 5 per cell, five per row.
        params.width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 50.0F)) / 5;
        fuHolder.nameLayout.setLayoutParams(params);
        // The tag records the bean currently shown. Rebinding an equal bean skips reloading the
        // avatar.
        if (!friendsBean.equals(fuHolder.avatar.getTag())) {
            // The tag is cleared before the load and set after it, so it names a bean only once
            // that bean's image load has been issued.
            fuHolder.avatar.setTag(null);
            ImageLoader.loadAvatar(context, fuHolder.avatar, friendsBean.getHeadImage());
            fuHolder.avatar.setTag(friendsBean);
        }
        // The nickname is set on every bind, even when the image reload is skipped, so the text
        // always follows the bean at this position.
        fuHolder.nameView.setText(friendsBean.getNickname());

    }

    @Override
    public int getItemCount() {
        // friends is private and only filled at its declaration and in setFriends, so this is
        // simply its current size.
        return friends == null ? 0 : friends.size();
    }

    public void setListener(GroupCreateSelectListener listener) {
        this.listener = listener;
    }

    public class GroupCreateHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatar;
        public TextView         nameView;
        public LinearLayout nameLayout;

        public GroupCreateHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            nameLayout = itemView.findViewById(R.id.ll_name);
        }
    }

    public interface GroupCreateSelectListener {
        void onSelect(PtGoodsInfo ptGoodsInfo);
    }

}
