// Stands in for the RongCloud IM kit (io.rong.imkit, not served): the conversation list screen, drawing this user's conversations with the configured row providers and opening one on a tap.
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.ConversationListConfig;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.utils.KitViews;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.SmartRefreshLayout;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Shows the conversations of the DataProcessor's supported types, passed through its filter (each
 * on its own row: gathering is not done), and redraws when messages or cached names change.
 * A tap (or a tap on the portrait) that the app's behaviour listener leaves alone opens the
 * conversation through RouteUtils.
 */
public class ConversationListFragment extends Fragment {
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mList;
    protected BaseAdapter<BaseUiConversation> mAdapter;

    private final Runnable dataChanged = this::refresh;
    private final RongUserInfoManager.UserDataObserver userDataObserver = new RongUserInfoManager.UserDataObserver() {
        @Override
        public void onUserUpdate(UserInfo info) {
            refresh();
        }

        @Override
        public void onGroupUpdate(Group group) {
            refresh();
        }

        @Override
        public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {
            refresh();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        mRefreshLayout = new SmartRefreshLayout(context);
        mRefreshLayout.setBackgroundColor(Color.WHITE);
        mList = new RecyclerView(context);
        mList.setId(KitViews.id(context, "rc_conversation_list"));
        mList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ClickableAdapter();
        mList.setAdapter(mAdapter);
        mRefreshLayout.addView(mList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRefreshLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIMClient.getInstance().addOnDataChangedListener(dataChanged);
        RongUserInfoManager.getInstance().addUserDataObserver(userDataObserver);
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnDataChangedListener(dataChanged);
        RongUserInfoManager.getInstance().removeUserDataObserver(userDataObserver);
        super.onDestroyView();
    }

    private void refresh() {
        ConversationListConfig config = RongConfigCenter.conversationListConfig();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                Context context = getContext();
                if (context == null || mList == null) {
                    return;
                }
                List<Conversation> shown = config.getDataProcessor().filtered(conversations);
                List<BaseUiConversation> rows = new ArrayList<>();
                if (shown != null) {
                    for (Conversation conversation : shown) {
                        rows.add(new BaseUiConversation(context, conversation));
                    }
                }
                mAdapter.setDataCollection(rows);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, config.getDataProcessor().supportedTypes());
    }

    private void open(Context context, BaseUiConversation row) {
        RouteUtils.routeToConversationActivity(context, ConversationIdentifier.obtain(row.mCore), null);
    }

    /** The kit adapter plus the row clicks. */
    private final class ClickableAdapter extends BaseAdapter<BaseUiConversation> {
        ClickableAdapter() {
            super(RongConfigCenter.conversationListConfig().getProviderManager(), (clickType, data) -> {
            });
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            BaseUiConversation row = getData().get(position);
            Context context = holder.getContext();
            ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getBehaviorListener();
            holder.itemView.setOnClickListener(v -> {
                if (listener == null || !listener.onConversationClick(context, v, row)) {
                    open(context, row);
                }
            });
            holder.itemView.setOnLongClickListener(v -> listener != null && listener.onConversationLongClick(context, v, row));
            View portrait = holder.getView(KitViews.id(context, "rc_conversation_portrait"));
            if (portrait != null) {
                portrait.setOnClickListener(v -> {
                    if (listener == null || !listener.onConversationPortraitClick(context, row.mCore.getConversationType(), row.mCore.getTargetId())) {
                        open(context, row);
                    }
                });
                portrait.setOnLongClickListener(v -> listener != null
                        && listener.onConversationPortraitLongClick(context, row.mCore.getConversationType(), row.mCore.getTargetId()));
            }
        }
    }
}
