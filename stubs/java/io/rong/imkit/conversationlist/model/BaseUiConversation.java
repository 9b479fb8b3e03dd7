// Stands in for the RongCloud IM kit (io.rong.imkit, not served): a conversation as a row of the conversation list, with the title, portrait and summary worked out from the kit's caches.
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class BaseUiConversation {
    public Conversation mCore;
    public String mConversationTitle;
    public Uri mConversationPortrait;
    public Spannable mConversationContent;

    public BaseUiConversation(Context context, Conversation conversation) {
        mCore = conversation;
        String targetId = conversation.getTargetId();
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            mConversationTitle = group != null ? group.getName() : targetId;
            mConversationPortrait = group != null ? group.getPortraitUri() : null;
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
            Integer titleRes = RongConfigCenter.gatheredConversationConfig().getConversationTitle(conversation.getConversationType());
            if (user != null) {
                mConversationTitle = !TextUtils.isEmpty(user.getAlias()) ? user.getAlias() : user.getName();
                mConversationPortrait = user.getPortraitUri();
            } else {
                mConversationTitle = titleRes != null ? context.getString(titleRes) : targetId;
            }
        }
        Spannable summary = RongConfigCenter.conversationConfig().getMessageSummary(context, conversation.getLatestMessage());
        String sender = conversation.getSenderUserId();
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP && conversation.getLatestMessage() != null
                && sender != null && !sender.equals(RongIMClient.getInstance().getCurrentUserId())) {
            summary = new SpannableString(senderName(targetId, sender) + ": " + summary);
        }
        mConversationContent = summary;
    }

    private static String senderName(String groupId, String userId) {
        GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(groupId, userId);
        if (member != null && !TextUtils.isEmpty(member.getNickname())) {
            return member.getNickname();
        }
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (user != null) {
            return !TextUtils.isEmpty(user.getAlias()) ? user.getAlias() : user.getName();
        }
        return userId;
    }
}
