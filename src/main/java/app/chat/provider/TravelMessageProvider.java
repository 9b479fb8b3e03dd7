/*
 * Renders one chat list item type, travel card messages, inside the Rong IM conversation list.
 * Rong IM calls isMessageViewType to pick this provider, onCreateMessageContentViewHolder to
 * inflate the item, and bindMessageContentViewHolder to fill it with the card's title and image.
 * getSummarySpannable supplies a fixed preview line. A tap opens the tour detail screen for the
 * card's id.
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

import com.app.huataolife.chat.message.TravelMessage;
import com.app.huataolife.mine.activity.TourDetailActivity;

import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.ImageLoader;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.sticker.R;

import java.util.List;

/**
 * 文件描述：消息item提供者
 */
public class TravelMessageProvider extends BaseMessageItemProvider<TravelMessage> {

    public TravelMessageProvider() {
        // Turns off the standard content bubble, so the inflated layout is the whole visible item.
        mConfig.showContentBubble = false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, TravelMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // A null content or message leaves the recycled views as they were.
        if(content == null || message== null){
            return;
        }
        Context context = holder.getContext();
        TextView price = (TextView) holder.getView(R.id.tv_content);
        price.setText(content.getTitle());
        // Corner radius 8 is passed to the rounded image loader.
        ImageLoader.loadRoundImage(context, (ImageView) holder.getView(cj.mobile.R.id.iv_icon), content.getImage(), 8);
    }

    @Override
    public Spannable getSummarySpannable(Context context, TravelMessage content) {
        // The preview text is one string resource and does not read the message content.
        return new SpannableString(context.getString(com.app.huataolife.R.string.home_msg_travel_show));
    }

    @Override
    public boolean onItemClick(ViewHolder holder, TravelMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if(content != null){
            // The detail screen mode defaults to 3 and becomes 4 only when the type string parses
            // to 2. For example, "2" gives 4, while "1" or an empty type gives 3. A non-empty type
            // must be numeric, or Integer.parseInt throws.
            int type = 3;
            if(!TextUtils.isEmpty(content.getType())&&Integer.parseInt(content.getType())==2){
                type = 4;
            }
            String name = message.getSenderUserId();
            // The card id must parse as a long. The sender's user id is passed as the name
            // argument, and the screen is launched from whatever activity is on top of the stack.
            TourDetailActivity.launch(ActivityStackManager.getInstance().getTopActivity(),type,Long.parseLong(content.getCardId()),name);
        }
        // Returning false tells the list the click was not consumed.
        return false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof TravelMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.app.huataolife.R.layout.message_item_travel_message, parent, false);
        return new ViewHolder(view.getContext(), view);
    }
}
