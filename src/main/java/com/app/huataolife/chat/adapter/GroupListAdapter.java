/*
 * Lists chat groups, with each row showing the group name and an avatar, and opens that group's
 * conversation when tapped. setGroups replaces the public groups list and redraws it.
 * onBindViewHolder reads RongYunManager's group cache to choose the avatar source and falls back
 * to the image stored in GroupInfo. The click handler captures the bound GroupInfo and routes to
 * the conversation screen through RouteUtils with a group ConversationIdentifier built from the id
 * string.
 */
package com.app.huataolife.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.chat.GroupInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;
import lib.app.core.util.ImageUtils;
import app.calvirel.chat.rongyun.RongYunManager;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter {

    private Context           context;
    /**
     * This list is public, so it can be changed outside setGroups. Any such change needs a
     * matching notify call before the rows update.
     */
    public  List<GroupInfo> groups        = new ArrayList<>();
    private GroupItemListener listener;

    public GroupListAdapter(Context context) {
        // The same context inflates rows, loads images and starts the conversation screen.
        this.context = context;
    }

    /**
     * addAll copies the references into this adapter's list. A null argument throws.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setGroups(List<GroupInfo> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        // Rebinds every current row after the replacement.
        notifyDataSetChanged();
    }

    public void setListener(GroupItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, so every row inflates item_chat_group whatever viewType is.
        return new GroupListHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GroupListHolder groupHolder = (GroupListHolder) holder;
        GroupInfo       groupInfo   = groups.get(position);
        // A null entry returns before the name, avatar or click handler are set, so the recycled
        // holder keeps its previous content and listener.
        if (groupInfo == null) return;
        groupHolder.nameView.setText(groupInfo.getName());
        // The RongYun group cache is keyed by the group id as a string.
        Group group = RongYunManager.getInstance().getCachedGroup(groupInfo.getId() + "");
        // Avatar order: first the cached group portrait decoded here; if decoding yields null, the
        // portrait uri is loaded through ImageLoader; if decoding throws, or there is no cached
        // portrait, GroupInfo's own image is used.
        if (group != null && group.getPortraitUri() != null) {
            // Anything thrown inside this block, whether by decoding or by the ImageLoader call on
            // the null-bitmap path, falls through to the catch and loads GroupInfo's image
            // instead.
            try {
                Bitmap bitmap = ImageUtils.getBitmapFromUri(context, group.getPortraitUri());
                if (bitmap != null) {
                    groupHolder.avatar.setImageBitmap(bitmap);
                } else {
                    ImageLoader.loadImage(context, groupHolder.avatar, group.getPortraitUri().toString());
                }
            } catch (Exception e) {
                ImageLoader.loadImage(context, groupHolder.avatar, groupInfo.getImage());
            }
        } else {
            ImageLoader.loadImage(context, groupHolder.avatar, groupInfo.getImage());
        }
        groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick is keyed by the clicked view's id. A true result drops the tap
                // before any bundle is built or routing starts.
                if (new FastClickChecker().isFastClick(v.getId())) return;
                // The conversation screen receives the group name as its "title" extra and is
                // opened for the group id string.
                Bundle bundle = new Bundle();
                bundle.putString("title",groupInfo.getName());
                RouteUtils.routeToConversationActivity(context, ConversationIdentifier.obtainGroup(groupInfo.getId() + ""), bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // groups is public and can be set to null from outside. In that case this reports zero
        // rows instead of throwing.
        return groups == null ? 0 : groups.size();
    }


    public class GroupListHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatar;
        public TextView         nameView;
        public ImageView        typeIcon;
        public ImageView        checkbox;

        public GroupListHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.userIcon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            checkbox = (ImageView) itemView.findViewById(R.id.checkbox);
        }
    }


    public interface GroupItemListener {
        void onItemClick(FriendsBean contact, int position);
    }
}
