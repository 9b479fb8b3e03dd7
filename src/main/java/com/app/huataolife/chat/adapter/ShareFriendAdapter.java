/*
 * Shows a friend list for sharing as a RecyclerView with letter header rows and selectable friend
 * rows. Callers fill it through setFriends, which copies the entries into the adapter's own list.
 * getItemViewType splits the rows by each bean's viewType, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. Tapping a friend row flips that bean's isSelect
 * flag and reports the bean and its position to the OnItemSelectListener. setSelectMode controls
 * whether the selection mark is shown, and getPositionForLetter and the SectionIndexer methods map
 * index letters to row positions.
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

// 分享 朋友选择
public class ShareFriendAdapter extends RecyclerView.Adapter implements SectionIndexer {

    /**
     * Rows in display order; beans whose viewType is 1 are header rows and all others are friend
     * rows.
     */
    public List<FriendsBean> friends = new ArrayList<>();
    private Context context;
    private boolean selectMode;
    /**
     * Adapter view-type codes, separate from the bean viewType values: a bean with viewType 1 maps
     * to 2, and every other bean maps to 3.
     */
    private int headerViewType = 2;
    private int friendViewType = 3;
    private OnItemSelectListener listener;


    public ShareFriendAdapter(Context context) {
        this.context = context;

    }

    public ShareFriendAdapter(Context context, boolean selectMode) {
        this.context = context;
        this.selectMode = selectMode;
    }


    /**
     * Scans only header rows for an exact sortLetters match and returns the first one's index, or
     * -1 when no header has that letter; for rows [header A, Amy, header B, Bob], "B" gives 2.
     */
    public int getPositionForLetter(String sortLetter) {
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).getViewType().intValue() == 1) {
                if (friends.get(i).getSortLetters().equals(sortLetter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Notifies a change over every row, so each bound friend row runs onBindViewHolder again and
     * shows or hides its selection mark.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyItemRangeChanged(0, friends.size());
    }


    /**
     * Copies into the adapter-owned list, so later changes to the caller's list do not reach the
     * adapter until setFriends is called again.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setFriends(List<FriendsBean> friends) {
        this.friends.clear();
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (friends.get(position).getViewType().intValue() == 1) {
            return headerViewType;
        }
        return friendViewType;
    }

    /**
     * Treats index as a character code and returns the first row, header or friend, whose
     * upper-cased sortLetters begin with that character. Index 66 matches the first row starting
     * with 'B', and -1 means no row matched. A row with empty sortLetters throws at charAt(0).
     */
    @Override
    public int getPositionForSection(int index) {
        for (int i = 0; i < friends.size(); i++) {
            String sortStr = friends.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == index) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the code of the first sortLetters character, e.g. 'A' gives 65, which is the form
     * getPositionForSection expects.
     */
    @Override
    public int getSectionForPosition(int position) {
        char firstChar = friends.get(position).getSortLetters().charAt(0);
        return firstChar;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        // 一级标题
        if (holder instanceof IndexViewHolder) {
            IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
            final FriendsBean bean = friends.get(position);
            if (bean == null) {
                return;
            }
            // The up arrow is the index given to customer-service contacts, so their header reads
            // "客服" instead of the arrow.
            if (bean.getSortLetters().equals("↑")) {
                indexViewHolder.letterView.setText("客服");
            } else {
                indexViewHolder.letterView.setText(bean.getSortLetters());
            }


        }

        if (holder instanceof FriendViewHolder) {
            FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
            final FriendsBean bean = friends.get(position);
            if (bean == null) {
                return;
            }


            if (selectMode) {
                friendViewHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                friendViewHolder.checkBox.setVisibility(View.GONE);
            }


            // Applied on every bind because holders are recycled and would otherwise keep the
            // previous bean's mark.
            friendViewHolder.checkBox.setSelected(bean.isSelect);
            friendViewHolder.nameView.setText(bean.getNickname());

            ImageLoader.loadImage(context, friendViewHolder.avatar, bean.getHeadImage());

            // The listener receives the position captured when this row was bound.
            friendViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (new FastClickChecker().isFastClick(v.getId())) {
                        return;
                    }

                    // The selection lives on the bean itself, so it survives rebinding and the
                    // refresh done by setSelectMode.
                    bean.isSelect = !bean.isSelect;
                    friendViewHolder.checkBox.setSelected(bean.isSelect);

                    if (listener != null) {
                        listener.onItemSelected(bean, position);

                    }

                }
            });

        }


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            return new IndexViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_friends_pinyin, parent, false));
        }

        return new FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_friends, parent, false));
    }

    public class IndexViewHolder extends RecyclerView.ViewHolder {

        public TextView letterView;

        public IndexViewHolder(View view) {
            super(view);
            letterView = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatar;
        public TextView nameView;
        public ImageView typeIcon;
        public ImageView checkBox;

        public FriendViewHolder(View view) {
            super(view);
            avatar = (RoundedImageView) view.findViewById(R.id.userIcon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            typeIcon = (ImageView) view.findViewById(R.id.iv_type);
            checkBox = (ImageView) view.findViewById(R.id.checkbox);
        }
    }


    public interface OnItemSelectListener {
        void onItemSelected(FriendsBean friendsBean, int pos);
    }

}
