/*
 * Shows a friend list as a RecyclerView that mixes letter-header rows and friend rows, both taken
 * from one list of FriendsBean. An entry whose getViewType() is 1 becomes a header row, and every
 * other entry becomes a friend row with an avatar, a name and a checkbox icon. setFriends replaces
 * the list, and setShowCheckbox turns the checkbox on or off for every row. Tapping a friend who
 * is not already in the group flips that friend's isSelect flag in place and reports the tap
 * through HtChatListener. findSectionPosition and the SectionIndexer methods map sort letters to
 * list positions so a letter index can jump through the list.
 */
package com.app.huataolife.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.util.FastClickChecker;
import lib.app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AddFriendAdapter extends RecyclerView.Adapter implements SectionIndexer {

    /**
     * The context is kept so that both the inflater and ImageLoader can use it while binding.
     */
    private Context    context;
    private boolean    showCheckbox;
    /**
     * This list is the only data source, and the positions given to every method index into it. It
     * is public, so changing it directly does not notify the adapter.
     */
    public  List<FriendsBean> friends    = new ArrayList<>();
    /**
     * The two view-type codes are the values returned by getItemViewType. onCreateViewHolder tests
     * only for the section code, so any other code gets a friend row.
     */
    private int        sectionViewType = 2;
    private int        friendViewType  = 3;
    private HtChatListener     listener;

    public AddFriendAdapter(Context context) {
        this.context = context;
    }

    public AddFriendAdapter(Context context, boolean showCheckbox) {
        this.context = context;
        this.showCheckbox = showCheckbox;
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
        // Rebinding every row is enough to apply the new visibility, because onBindViewHolder
        // reads showCheckbox each time it runs.
        notifyItemRangeChanged(0, friends.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFriends(List<FriendsBean> friends) {
        this.friends.clear();
        // The entries are copied into the adapter's own list, so the caller's list object is not
        // kept.
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    public void setListener(HtChatListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == sectionViewType) {
            return new PinyinHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_friends_pinyin, parent, false));
        } else {
            return new FriendHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_friends, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof PinyinHolder) {
            PinyinHolder pinyinHolder = (PinyinHolder) holder;
            FriendsBean  friendsBean  = friends.get(position);
            if (friendsBean == null) return;
            // A header whose sort letter is the arrow symbol shows a fixed label in place of the
            // arrow. Any other header shows its sort letters as they are.
            if (friendsBean.getSortLetters().equals("↑")) {
                pinyinHolder.tvTime.setText("客服");
            } else {
                pinyinHolder.tvTime.setText(friendsBean.getSortLetters());
            }

        } else if (holder instanceof FriendHolder) {
            FriendHolder friendHolder = (FriendHolder) holder;
            FriendsBean  friendsBean  = friends.get(position);
            if (friendsBean == null) return;
            if (showCheckbox) {
                friendHolder.checkbox.setVisibility(View.VISIBLE);
            } else {
                friendHolder.checkbox.setVisibility(View.GONE);
            }
            // The selected state is restored from the bean on each bind, so a recycled row shows
            // the right state for its new entry.
            friendHolder.checkbox.setSelected(friendsBean.isSelect);
            if (friendsBean.getInChatGroupStatus().intValue() == 1) {
                friendHolder.checkbox.setImageResource(R.mipmap.icon_group_in_sl);
            } else {
                friendHolder.checkbox.setImageResource(R.mipmap.icon_zf_wsl);
            }
            friendHolder.nameView.setText(friendsBean.getNickname());
            ImageLoader.loadImage(context, friendHolder.avatar, friendsBean.getHeadImage());
            friendHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that isFastClick reports as too quick is dropped before any state
                    // changes.
                    if (new FastClickChecker().isFastClick(v.getId())) return;
                    // members already in the group cannot be toggled
                    if (friendsBean.getInChatGroupStatus().intValue() != 1) {
                        // The bean itself is changed, so the selection survives scrolling and
                        // stays in the list for the caller to read.
                        friendsBean.isSelect = !friendsBean.isSelect;
                        friendHolder.checkbox.setSelected(friendsBean.isSelect);
                        // The position passed on is the one captured when the row was bound, not a
                        // value read at tap time.
                        if (listener != null) listener.onItemClick(friendsBean, position);
                    }

                }
            });
        }
    }

    /**
     * Only header rows are matched, and the letters must match exactly; -1 means there is no such
     * header. For example, "B" returns the index of the "B" header row.
     */
    public int findSectionPosition(String letters) {
        for (int i = 0; i < friends.size(); i++) {
            FriendsBean friendsBean = friends.get(i);
            if (friendsBean.getViewType().intValue() == 1) {
                if (friendsBean.getSortLetters().equals(letters)) {
                    return i;
                }
            }

        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        FriendsBean friendsBean = friends.get(position);
        if (friendsBean.getViewType().intValue() == 1) {
            return sectionViewType;
        } else {
            return friendViewType;
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, and 0 when the list is null.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied, so section indexes are treated as character codes
        // rather than positions in an array.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // This returns the first entry of any kind whose uppercased first sort letter has the code
        // sectionIndex. For example, 66 ('B') matches an entry sorted under "b" or "B". The result
        // is -1 when nothing matches.
        for (int i = 0; i < friends.size(); i++) {
            FriendsBean friendsBean = friends.get(i);
            if (friendsBean.getSortLetters().toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        FriendsBean friendsBean = friends.get(position);
        // The section is the character code of the first sort letter, taken without changing its
        // case. For example, "C" gives 67.
        return friendsBean.getSortLetters().charAt(0);
    }

    public class PinyinHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;

        public PinyinHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public class FriendHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatar;
        public TextView         nameView;
        public ImageView        typeIcon;
        public ImageView        checkbox;

        public FriendHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.userIcon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            checkbox = (ImageView) itemView.findViewById(R.id.checkbox);

        }
    }


    public interface HtChatListener {
        void onItemClick(FriendsBean contact, int position);
    }
}
