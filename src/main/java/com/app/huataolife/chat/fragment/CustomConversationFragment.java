package com.app.huataolife.chat.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.app.huataolife.R;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.view.im.RongRefreshHeader;

import lib.app.core.UserManager;
import lib.app.core.util.AppContext;
import lib.app.core.util.DisplayUtils;
import lib.app.core.util.ImageUtils;
import lib.app.core.util.net.ApiCallback;
import app.calvirel.chat.rongyun.RongYunManager;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.SmartRefreshLayout;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Conversation list with pull-to-refresh and load-more turned off. Private and group rows are
 * drawn by the provider below.
 */
public class CustomConversationFragment extends ConversationListFragment {
    private List<Conversation> conversations = new ArrayList<>();
    /**
     * Fetches friend info asynchronously and pushes it into the SDK user cache. The image is
     * hidden right away and nothing here shows it again. A null response caches nothing.
     */
    public void refreshUserInfo(String userId, ImageView imgHead){
        imgHead.setVisibility(View.GONE);
        UserManager.getFriendInfo(userId, new ApiCallback.ResultCallback<FriendsBean>() {
            @Override
            public void onResult(FriendsBean response) {
                if(response == null){
                    return;
                }
                String HeadImage = response.getHeadImage();
                // An empty head image falls back to the bundled default icon's resource URI, so
                // Uri.parse always gets a non-empty string.
                if(TextUtils.isEmpty(response.getHeadImage())){
                    HeadImage = ImageUtils.getResourceUri(getActivity(), R.mipmap.icon_user_default);

                }
                UserInfo userInfo = new UserInfo(userId, response.getNickname(), Uri.parse(HeadImage));
                // The remark is stored as the alias, next to the nickname.
                userInfo.setAlias(response.getRemarks());
                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout may have no refresh layout. Both gestures are disabled, so the footer only
        // shows if load-more is turned back on.
        if (mRefreshLayout != null){
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setRefreshFooter(new RongRefreshHeader(getContext()));
        }

        // This goes through the global config center, so every conversation list using that config
        // gets this provider. Each view creation installs a new instance bound to this fragment,
        // since the inner class calls refreshUserInfo on it.
        RongConfigCenter.conversationListConfig().getProviderManager().replaceProvider(PrivateConversationProvider.class, new CustomPrivateConversationProvider());
    }


    public class CustomPrivateConversationProvider extends BaseConversationProvider{
        @Override
        public io.rong.imkit.widget.adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void bindViewHolder(ViewHolder viewHolder, BaseUiConversation uiConversation, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
            ImageView imgHead = viewHolder.getView(R.id.iv_type);
            String targetId = uiConversation.mCore.getTargetId();
            Conversation conversation = uiConversation.mCore;
            ImageView imgBg = viewHolder.getView(R.id.rc_conversation_unread_bg);
            TextView tvUnreadMessage = viewHolder.getView(R.id.rc_conversation_unread_count);
            // The literal "service" target gets no head image and no user lookup.
            if(targetId.equals("service")){
                imgHead.setVisibility(View.GONE);
            }else if(uiConversation.mCore.getConversationType().equals(Conversation.ConversationType.PRIVATE)){
                // A remote fetch happens only on a cache miss. Lookup exceptions are printed and
                // the row still binds.
                try {
                    UserInfo userInfo = RongYunManager.getInstance().getCachedUserInfo(targetId);

                    if(userInfo == null){
                        refreshUserInfo(targetId, imgHead);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if(uiConversation.mCore.getConversationType().equals(Conversation.ConversationType.GROUP)){
                Conversation.ConversationNotificationStatus notificationStatus = uiConversation.mCore.getNotificationStatus();
                // The cast requires the unread background to sit inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgBg.getLayoutParams();
                // Both branches set size and colour because view holders are recycled.
                // Do-not-disturb groups get a 12dp badge with red text, others 18dp with white.
                if(notificationStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)){
                    // requireNonNull throws when no activity is current.
                    layoutParams.width = DisplayUtils.dp2px(Objects.requireNonNull(AppContext.getCurrentActivity()), 12);
                    layoutParams.height = DisplayUtils.dp2px(Objects.requireNonNull(AppContext.getCurrentActivity()), 12);
                    imgBg.setLayoutParams(layoutParams);
                    tvUnreadMessage.setTextColor(ContextCompat.getColor(Objects.requireNonNull(AppContext.getCurrentActivity()), R.color.color_D43030));
                }else {
                    layoutParams.width = DisplayUtils.dp2px(Objects.requireNonNull(AppContext.getCurrentActivity()), 18);
                    layoutParams.height = DisplayUtils.dp2px(Objects.requireNonNull(AppContext.getCurrentActivity()), 18);
                    imgBg.setLayoutParams(layoutParams);
                    tvUnreadMessage.setTextColor(ContextCompat.getColor(Objects.requireNonNull(AppContext.getCurrentActivity()), R.color.color_white));
                }

            }
            // 实现置顶效果
            ConstraintLayout clItem = viewHolder.getView(R.id.rc_cl_item);
            // Pinned rows get the F7F7F7 background, others white. Both are set so a recycled
            // pinned row does not keep its colour.
            if (clItem != null) {
                if (conversation.isTop()) {
                    clItem.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(AppContext.getCurrentActivity()), R.color.color_F7F7F7));
                } else {
                    clItem.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(AppContext.getCurrentActivity()), R.color.color_white));
                }
            }
            // Runs after the tweaks above, so any of those views the base binding also sets end up
            // with its values.
            super.bindViewHolder(viewHolder, uiConversation, position, list, listener);

        }

        @Override
        public boolean isItemViewType(BaseUiConversation model) {

            // Claims both private and group conversations for this provider.
            return model.mCore.getConversationType().equals(Conversation.ConversationType.PRIVATE) ||
                    model.mCore.getConversationType().equals(Conversation.ConversationType.GROUP);
        }
    }

}
