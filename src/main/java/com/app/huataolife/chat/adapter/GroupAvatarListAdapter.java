/*
 * Shows a group's members as a grid of avatar cells, each cell one fifth of the screen width after
 * a 50dp margin is removed. Two marker entries can appear in the list: user id -1 stands for
 * inviting a member and user id -2 for removing one, and each shows a fixed icon. With manageable
 * true, tapping a marker opens the invite or remove screen for groupId, while tapping a member
 * opens that user's info screen. With manageable false, every tap opens the user info screen. Taps
 * from all cells share one throttle, so at most one is handled per second.
 */
package com.app.huataolife.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.chat.activity.HtChatUserInfoActivity;
import com.app.huataolife.chat.activity.InviteContactActivity;
import com.app.huataolife.chat.activity.MoveMemberActivity;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.app.huataolife.pojo.old.pt.PtGoodsInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.DisplayUtils;
import lib.app.core.util.ImageLoader;
import app.calvirel.chat.rongyun.RongYunManager;

import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupAvatarListAdapter extends RecyclerView.Adapter {

    private Context                          context;
    private LayoutInflater                   inflater;
    private ArrayList<GroupMemberInfo> members  = new ArrayList<>();
    private GroupAvatarSelectListener        listener;
    private String                           groupId;
    private boolean                          manageable = false;
    /**
     * lastClickTime is one field for the whole adapter, so a tap on any cell blocks taps on every
     * other cell for CLICK_INTERVAL.
     */
    private long                             lastClickTime = 0;
    private static final int CLICK_INTERVAL = 1000; // ms


    public GroupAvatarListAdapter(Context context, boolean manageable, String groupId) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.manageable = manageable;
        this.groupId = groupId;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMembers(List<GroupMemberInfo> members) {
        // A null list is ignored and the current members stay on screen.
        if (members != null) {
            this.members.clear();
            this.members.addAll(members);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupAvatarHolder(inflater.inflate(R.layout.item_group_avatar_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GroupMemberInfo member = members.get(position);
        if (member == null) return;
        GroupAvatarHolder userHolder = (GroupAvatarHolder) holder;
        ViewGroup.LayoutParams params = userHolder.nameLayout.getLayoutParams();
        // Five cells share the screen width after 50dp is taken off. For example, on a 1080px
        // screen where 50dp comes to 150px, each name area is (1080 - 150) / 5 = 186px wide.
        params.width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 50.0F)) / 5;
        userHolder.nameLayout.setLayoutParams(params);
        userHolder.nameView.setText(member.getNickname());
        // user id -1 is the invite entry, -2 the remove-member entry
        if (member.getHtUserId()==-1){
            // The tag is cleared so that a real member bound later into this recycled holder does
            // not match it and reloads the avatar.
            userHolder.avatar.setTag(null);
            userHolder.avatar.setImageResource(R.mipmap.icon_group_invite);
        }else if (member.getHtUserId()==-2){
            userHolder.avatar.setTag(null);
            userHolder.avatar.setImageResource(R.mipmap.icon_group_move_out);
        }else {
            // The tag holds the member whose avatar was loaded last. When equals matches, the
            // image already on screen is kept and the load is skipped.
            if (!member.equals(userHolder.avatar.getTag())) {
                userHolder.avatar.setTag(null);
                ImageLoader.loadAvatar(context, userHolder.avatar, member.getHeadImage());
                userHolder.avatar.setTag(member);
            }
        }

        userHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查点击间隔时间
                if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                if (manageable){
                    if (member.getHtUserId()==-1){
                        Intent intnet = new Intent(context, InviteContactActivity.class);
                        intnet.putExtra("targetId",groupId);
                        context.startActivity(intnet);
                    }else if (member.getHtUserId()==-2){
                        Intent intnet = new Intent(context, MoveMemberActivity.class);
                        intnet.putExtra("targetId",groupId);
                        context.startActivity(intnet);
                    }else {
                        Intent intnet = new Intent(context, HtChatUserInfoActivity.class);
                        // The user id is sent as a string under targetId. The group id and name
                        // are added only when the group is found in the RongYun cache.
                        intnet.putExtra("targetId", member.getHtUserId() + "");
                        Group group= RongYunManager.getInstance().getCachedGroup(groupId);
                        if (group!=null){
                            intnet.putExtra("group_id", group.getId());
                            intnet.putExtra("group_name", group.getName());
                        }

                        context.startActivity(intnet);
                    }
                }else {
                    // In this branch the marker entries are not treated specially, so they also
                    // open the user info screen, with their ids of -1 or -2.
                    Intent intnet = new Intent(context, HtChatUserInfoActivity.class);
                    intnet.putExtra("targetId", member.getHtUserId() + "");
                    Group group= RongYunManager.getInstance().getCachedGroup(groupId);
                    if (group!=null){
                        intnet.putExtra("group_id", group.getId());
                        intnet.putExtra("group_name", group.getName());
                    }
                    context.startActivity(intnet);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public void setListener(GroupAvatarSelectListener listener) {
        this.listener = listener;
    }

    public class GroupAvatarHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatar;
        public TextView         nameView;
        public LinearLayout nameLayout;

        public GroupAvatarHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            nameLayout = itemView.findViewById(R.id.ll_name);
        }
    }

    public interface GroupAvatarSelectListener {
        void onSelect(PtGoodsInfo ptGoodsInfo);
    }

}
