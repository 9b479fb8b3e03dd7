/*
 * Backs a friend list in a RecyclerView: a flat list of FriendsBean rows is drawn as an optional
 * header, letter section titles and friend rows, chosen per row from the bean's own view type.
 * Callers fill the rows with setFriends and update the header's badge with setUnreadCount. The
 * header's three buttons and every friend row open other screens or the customer-service chat, and
 * they all share one lastClickTime, so any accepted tap blocks every other tap for one second.
 * Lookup methods map sort letters to list positions for a side letter index.
 */
package com.app.huataolife.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.chat.activity.GroupListActivity;
import com.app.huataolife.chat.activity.HtChatUserInfoActivity;
import com.app.huataolife.chat.activity.NewFriendListActivity;
import com.app.huataolife.event.ClearMsgEvent;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;
import app.calvirel.chat.rongyun.RongYunManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的好友
 */

public class MyFriendAdapter extends RecyclerView.Adapter implements SectionIndexer {

    /**
     * Rows in display order; public so callers can read it, and setFriends refills this same list
     * instead of replacing it.
     */
    public List<FriendsBean> friends = new ArrayList<>();
    private Context context;
    /**
     * Time of the last accepted tap in milliseconds, shared by all header buttons and friend rows;
     * starting at 0 lets the first tap pass.
     */
    private long lastClickTime = 0L;
    private final static int CLICK_INTERVAL_MS = 1000;
    /**
     * Adapter view types returned by getItemViewType; they differ from the bean's own viewType
     * codes (-1 for the header, 1 for a section title).
     */
    private int headerViewType = 1;
    private int sectionViewType = 2;
    private int itemViewType = 3;
    /**
     * Number shown on the header badge; 0 hides the badge.
     */
    private int unreadCount = 0;

    public MyFriendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Returns the index of the first section row (bean viewType 1) whose sort letter equals letter
     * exactly, or -1 if there is none; friend rows with the same letter are skipped, so the index
     * points at the title. Example: rows [header, section "A", friend "A"] with "A" give 1.
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).getViewType() == 1) {
                if (friends.get(i).getSortLetters().equals(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFriends(List<FriendsBean> friends) {
        // The argument must be non-null because addAll reads it; its items are copied into the
        // existing list and every row is redrawn.
        this.friends.clear();
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        // Rebinds every row, including the header at position 0, whose bind reads unreadCount to
        // fill the badge.
        notifyItemRangeChanged(0, this.friends.size());
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a header, and only when its bean viewType is -1; otherwise row 0
        // is drawn as a friend row, even if its viewType is 1. From position 1 on, viewType 1
        // gives a section title and any other value a friend row.
        if (position == 0) {
            if (friends.get(position).getViewType() == -1) {
                return headerViewType;
            } else {
                return itemViewType;
            }
        } else {
            if (friends.get(position).getViewType() == 1) {
                return sectionViewType;
            } else {
                return itemViewType;
            }
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < friends.size(); i++) {
            // Compares the upper-cased first sort character with sectionIndex as a char code, so
            // sectionIndex 65 matches the first row whose letter starts with "a" or "A"; returns
            // -1 when no row matches.
            if (friends.get(i).getSortLetters().toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the row's first sort character, e.g. 65 for "A"; the row's sort
        // letter must be non-empty.
        return friends.get(position).getSortLetters().charAt(0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.htLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops the tap if any accepted tap came less than 1000 ms earlier; e.g. a tap
                    // at 1500 ms after one accepted at 1000 ms is ignored.
                    if ((System.currentTimeMillis() - lastClickTime) < CLICK_INTERVAL_MS) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    RongYunManager.getInstance().startCustomerService(context);
                }
            });

            headerHolder.groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((System.currentTimeMillis() - lastClickTime) < CLICK_INTERVAL_MS) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(context, GroupListActivity.class);
                    context.startActivity(intent);
                }
            });
            // A zero count hides the badge; any other value, negatives included, is shown as its
            // number.
            if (unreadCount == 0) {
                headerHolder.unreadView.setText("0");
                headerHolder.unreadView.setVisibility(View.GONE);
            } else {
                headerHolder.unreadView.setText(unreadCount + "");
                headerHolder.unreadView.setVisibility(View.VISIBLE);
            }
            headerHolder.newFriendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((System.currentTimeMillis() - lastClickTime) < CLICK_INTERVAL_MS) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(context, NewFriendListActivity.class);
                    context.startActivity(intent);
                    // After the new-friend list opens, a ClearMsgEvent with code 2 is posted on
                    // the default EventBus for any subscriber to act on.
                    EventBus.getDefault().post(new ClearMsgEvent(2));
                }
            });
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            FriendsBean bean = friends.get(position);
            if (bean == null) {
                return;
            }
            // The markers "↑" and "☆" map to the fixed titles 官方号 and 上级; any other sort letter is
            // shown as it is.
            if (bean.getSortLetters().equals("↑")) {
                sectionHolder.titleView.setText("官方号");
            } else if (bean.getSortLetters().equals("☆")) {
                sectionHolder.titleView.setText("上级");
            } else {
                sectionHolder.titleView.setText(bean.getSortLetters());
            }
        } else if (holder instanceof FriendViewHolder) {
            FriendViewHolder friendHolder = (FriendViewHolder) holder;
            // The shown name is the remark when it is non-empty, otherwise the nickname;
            // TextUtils.isEmpty also treats a null remark as empty.
            FriendsBean friend = friends.get(position);
            if (friend == null) {
                return;
            }
            //好友名称
            friendHolder.nameView.setText(TextUtils.isEmpty(friend.getRemarks()) ? friend.getNickname() : friend.getRemarks());
            //头像
            ImageLoader.loadImage(context,
                    friendHolder.avatarView, friend.getHeadImage());
            friendHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two guards must both pass: FastClickChecker keyed on the view id, then the
                    // shared one-second window. The profile screen then gets the friend's contacts
                    // user id as the extra "targetId".
                    FastClickChecker fastClickChecker = new FastClickChecker();
                    if (fastClickChecker.isFastClick(v.getId())) {
                        return;
                    }
                    if ((System.currentTimeMillis() - lastClickTime) < CLICK_INTERVAL_MS) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(context, HtChatUserInfoActivity.class);
                    intent.putExtra("targetId", friend.getContactsHtUserId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than header or section falls through to the friend-row layout.
        if (viewType == headerViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_friends_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == sectionViewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_friends_pinyin, parent, false);
            return new SectionViewHolder(convertView);
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_friends, parent, false);
            return new FriendViewHolder(convertView);
        }
    }

    /**
     * Holds a section title, which is bound to the view with id tv_time in the pinyin layout.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_time);
        }
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatarView;
        public TextView nameView;
        public ImageView typeIcon;

        public FriendViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.userIcon);
            nameView = itemView.findViewById(R.id.tv_name);
            typeIcon = itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Holds the header's three tappable areas and the unread badge; their listeners are set again
     * on each bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout newFriendLayout;
        public LinearLayout groupLayout;
        public LinearLayout htLayout;
        public TextView unreadView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            newFriendLayout = itemView.findViewById(R.id.ll_new_friend);
            groupLayout = itemView.findViewById(R.id.ll_group);
            htLayout = itemView.findViewById(R.id.ll_ht);
            unreadView = itemView.findViewById(R.id.msg_num);
        }
    }


    public interface OnLetterSelectListener {
        void onLetterSelected(String letter);
    }

    private OnLetterSelectListener letterListener;

    public void setLetterListener(OnLetterSelectListener letterListener) {
        this.letterListener = letterListener;
    }

}
