/*
 * Binds one row per friend request: each row shows the requester's nickname, avatar and apply
 * message, plus an action label styled by request status. setFriends swaps in a copy of the list
 * and rebinds every row. Tapping a row opens the add screen for a pending request, or looks up the
 * user and then opens the profile for an added one. Tapping the action button hands a pending
 * request and its position to the registered OnAddClickListener. There is only one view type and
 * one layout.
 */
package com.app.huataolife.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.R;
import com.app.huataolife.chat.activity.AddContactActivity;
import com.app.huataolife.chat.activity.HtChatUserInfoActivity;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.net.ApiCallback;
import lib.app.core.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友
 */

public class NewFriendListAdapter extends RecyclerView.Adapter {

    /**
     * One row per friend request. Status 0 is the only actionable state; 1, 2 and 3 show fixed
     * labels.
     */
    public List<FriendsBean> friends = new ArrayList<>();
    /**
     * Used to inflate rows, load avatars, resolve drawables and colors, and start the add and
     * profile screens.
     */
    private Context context;
    /**
     * Optional. While it is null, taps on the action button do nothing.
     */
    private NewFriendListAdapter.OnAddClickListener addListener;

    public NewFriendListAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFriends(List<FriendsBean> friends) {
        this.friends.clear();
        // Copied from the caller's list, which must not be null.
        this.friends.addAll(friends);
        // Rebinding every row also re-attaches the click listeners, so they capture the new beans
        // and positions.
        notifyDataSetChanged();
    }

    public void setOnAddClickListener(NewFriendListAdapter.OnAddClickListener addListener) {
        this.addListener = addListener;
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Every row is a NewFriendViewHolder, because onCreateViewHolder creates no other type.
        NewFriendListAdapter.NewFriendViewHolder newFriendViewHolder = (NewFriendListAdapter.NewFriendViewHolder) holder;
        FriendsBean friend = friends.get(position);
        if (friend == null) {
            return;
        }
        //好友名称
        newFriendViewHolder.nameView.setText(friend.getNickname());
        //头像
        ImageLoader.loadImage(context,
                newFriendViewHolder.avatarView, friend.getHeadImage());
        newFriendViewHolder.applyMessageView.setText(friend.getApplyMessage());
        // Only status 0 gets the filled button with white text. Every other status clears the
        // background and greys the text.
        if (friend.getStatus() == 0) {
            newFriendViewHolder.actionButton.setText("添加");
            newFriendViewHolder.actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ff8c1a_round_6dp));
            newFriendViewHolder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        } else {
            if (friend.getStatus() == 1) {
                newFriendViewHolder.actionButton.setText("已添加");
            } else if (friend.getStatus() == 2) {
                newFriendViewHolder.actionButton.setText("已拒绝");
            } else if (friend.getStatus() == 3) {
                newFriendViewHolder.actionButton.setText("已过期");
            }
            // The filled drawable is removed here because a recycled holder may have shown a
            // pending request before, and would otherwise keep its orange background.
            newFriendViewHolder.actionButton.setBackground(null);
            newFriendViewHolder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.color_818182));
        }
        newFriendViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick is keyed by the id of the tapped view.
                FastClickChecker fastClickChecker = new FastClickChecker();
                if (fastClickChecker.isFastClick(v.getId())) {
                    return;
                }
                // Pending requests open the add screen with the whole bean. Added ones open the
                // profile only after a fresh user lookup.
                if (friend.getStatus() == 0) {
                    AddContactActivity.startWithFriendsBean(context, friend);
                } else if (friend.getStatus() == 1) {
                    // The lookup uses the request's htUserId, and nothing opens until onResult
                    // runs. For statuses 2 and 3 a row tap does nothing at all.
                    UserManager.fetchUserInfo(friend.getHtUserId(), new ApiCallback.ResultCallback<FriendsBean>() {
                        @Override
                        public void onResult(FriendsBean result) {
                            // The fetched user must still have casualFriend 1. Otherwise a toast
                            // is shown and nothing opens.
                            if (result.getCasualFriend() == 1) {
                                Intent intent = new Intent(context,
                                        HtChatUserInfoActivity.class);
                                // targetId comes from the request bean, not from the fetched
                                // result. chatType 1 is passed with it.
                                intent.putExtra("targetId", friend.getHtUserId());
                                intent.putExtra("chatType", 1);
                                context.startActivity(intent);
                            } else {
                                ToastUtils.showToastShort(context,
                                        "对方不是你的好友");
                            }
                        }
                    });

                }
            }
        });
        newFriendViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastClickChecker fastClickChecker = new FastClickChecker();
                if (fastClickChecker.isFastClick(v.getId())) {
                    return;
                }
                // The button acts only on pending requests and only when a listener is set.
                // position is the index captured at bind time.
                if (friend.getStatus() == 0) {
                    if (addListener != null) {
                        addListener.onAddClick(friend, position);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, since every row uses the same layout.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_new_friend_list, parent, false);
        return new NewFriendViewHolder(convertView);
    }

    public class NewFriendViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatarView;
        public TextView nameView;
        public TextView applyMessageView;
        /**
         * The action button is a TextView, so each status is shown only through its text,
         * background and text color.
         */
        public TextView actionButton;

        public NewFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.userIcon);
            nameView = itemView.findViewById(R.id.tv_name);
            // The apply message is shown in the tv_phone view.
            applyMessageView = itemView.findViewById(R.id.tv_phone);
            // The button is looked up as tv_add in the item_new_friend_list layout.
            actionButton = itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * Receives the pending request and the position it had when bound. The adapter never changes a
     * request's status itself, so the caller must supply updated data (for example through
     * setFriends) before the label can change from 添加.
     */
    public interface OnAddClickListener {
        void onAddClick(FriendsBean friend, int position);
    }
}
