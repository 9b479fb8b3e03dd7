/*
 * Renders gift bag goods messages in the chat list. The constructor turns off the bubble,
 * onCreateMessageContentViewHolder inflates the shared card layout, and
 * bindMessageContentViewHolder fills its tv_content and iv_icon views from the message. The
 * conversation summary is a fixed label.
 */
package app.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.huataolife.R;
import com.app.huataolife.chat.message.GiftBagGoodsMessage;

import lib.app.core.util.ImageLoader;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * Draws a shared gift bag goods card: the goods image, its title and price. It uses the same card
 * layout as the travel card.
 */
public class GiftBagGoodsProvider extends BaseMessageItemProvider<GiftBagGoodsMessage> {

    public GiftBagGoodsProvider() {
        // mConfig is inherited from BaseMessageItemProvider; with the bubble off, the card layout
        // is drawn as it is.
        mConfig.showContentBubble = false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GiftBagGoodsMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // With a null content or message the method returns early, so a recycled view keeps
        // whatever it showed last.
        if (content == null || message == null) {
            return;
        }
        Context context = holder.getContext();
        TextView title = holder.getView(R.id.tv_content);
        // The price goes on a second line only when present. Title "Tea set" with price "59.9"
        // gives "Tea set\n¥ 59.9"; an empty or null price gives just "Tea set".
        title.setText(TextUtils.isEmpty(content.getPrice()) ? content.getTitle() : content.getTitle() + "\n¥ " + content.getPrice());
        ImageLoader.loadRoundImage(context, (ImageView) holder.getView(R.id.iv_icon), content.getImage(), 8);
    }

    @Override
    public Spannable getSummarySpannable(Context context, GiftBagGoodsMessage content) {
        return new SpannableString("[礼包商品]");
    }

    @Override
    public boolean onItemClick(ViewHolder holder, GiftBagGoodsMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false reports the click as not consumed by this provider.
        return false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GiftBagGoodsMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the view itself. The travel layout must
        // keep the tv_content and iv_icon ids that binding looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_travel_message, parent, false);
        return new ViewHolder(view.getContext(), view);
    }
}
