// Stands in for the RongCloud IM kit (io.rong.imkit, not served): draws, as a grey centred line, notifications and any message no registered provider claims.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.KitViews;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;

public class UnknownMessageItemProvider extends BaseMessageItemProvider<MessageContent> {

    public UnknownMessageItemProvider() {
        mConfig.showPortrait = false;
        mConfig.centerInHorizontal = true;
        mConfig.showContentBubble = false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView text = new TextView(context);
        text.setTextSize(12);
        text.setTextColor(Color.WHITE);
        int pad = KitViews.dp(context, 6);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setBackground(KitViews.round(context, 0xFFCCCCCC, 4));
        return new ViewHolder(context, text);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MessageContent content, UiMessage uiMessage, int position,
                                                List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ((TextView) holder.itemView).setText(getSummarySpannable(holder.getContext(), content));
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, MessageContent content, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return true;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MessageContent content) {
        String text = null;
        if (content instanceof GroupNotificationMessage) {
            GroupNotificationMessage notification = (GroupNotificationMessage) content;
            text = TextUtils.isEmpty(notification.getMessage()) ? "[群通知]" : notification.getMessage();
        } else if (content instanceof ContactNotificationMessage) {
            ContactNotificationMessage notification = (ContactNotificationMessage) content;
            text = TextUtils.isEmpty(notification.getMessage()) ? "[好友通知]" : notification.getMessage();
        }
        return new SpannableString(text != null ? text : "[暂不支持的消息]");
    }
}
