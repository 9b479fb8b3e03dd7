/*
 * Renders golden bean notice messages as a card without a bubble, built from the travel card
 * layout. Binding sets a fixed golden bean icon and the message's own text, and the conversation
 * summary is a fixed label.
 */
package app.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.huataolife.R;
import com.app.huataolife.chat.message.MateGoldBeanMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * Draws a golden bean notice: the golden bean icon and the notice text, on the card layout the
 * travel card uses.
 */
public class MateGoldBeanProvider extends BaseMessageItemProvider<MateGoldBeanMessage> {

    public MateGoldBeanProvider() {
        mConfig.showContentBubble = false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MateGoldBeanMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // With a null content or message the method returns early, so a recycled view keeps its
        // earlier text.
        if (content == null || message == null) {
            return;
        }
        ImageView icon = holder.getView(R.id.iv_icon);
        // The icon is the same resource for every message; only the text comes from the content.
        icon.setImageResource(R.mipmap.icon_ht_gold_bean);
        TextView text = holder.getView(R.id.tv_content);
        text.setText(content.getContent());
    }

    @Override
    public Spannable getSummarySpannable(Context context, MateGoldBeanMessage content) {
        return new SpannableString("[金豆]");
    }

    @Override
    public boolean onItemClick(ViewHolder holder, MateGoldBeanMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // instanceof also matches subclasses of MateGoldBeanMessage, so this provider claims them
        // too.
        return messageContent instanceof MateGoldBeanMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against parent without being attached, so parent's layout params
        // apply while the list does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_travel_message, parent, false);
        return new ViewHolder(view.getContext(), view);
    }
}
