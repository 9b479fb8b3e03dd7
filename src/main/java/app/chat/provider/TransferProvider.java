/*
 * Draws money-transfer cards in the chat list and opens the transfer detail screen on tap. Both
 * the bind and the tap compare the message's own target id with the logged-in user's id to tell an
 * incoming transfer from an outgoing one. That choice picks the card text, or the bill id and
 * counterpart id passed to the detail screen.
 */
package app.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.chat.activity.TransferDetailActivity;
import com.app.huataolife.chat.message.TransferMessage;
import com.app.huataolife.pojo.ht.UserInfo;

import lib.app.core.util.ActivityStackManager;
import lib.app.core.util.DisplayUtils;
import lib.app.core.UserManager2;

import io.rong.imkit.R;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class TransferProvider extends BaseMessageItemProvider<TransferMessage> {

    {
        // This runs in the instance initializer, after the base constructor has created mConfig.
        // The card draws its own frame instead of the default bubble.
        mConfig.showContentBubble = false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, TransferMessage messageContent, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (messageContent != null && uiMessage != null) {
            Context mContext = holder.getContext();
            LinearLayout llRoot = holder.getView(R.id.ll_root);
            ViewGroup.LayoutParams layoutParams = llRoot.getLayoutParams();
            // This uses the same width rule as the red-packet card: screen width minus 120dp.
            layoutParams.width = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 120.0F);
            llRoot.setLayoutParams(layoutParams);

            TextView tvContent = holder.getView(io.rong.sticker.R.id.tv_content);

            // The target id comes from the transfer message itself, not from the conversation. It
            // names the transfer's recipient.
            String currentId = messageContent.getTargetId();
            UserInfo mine = UserManager2.getUserInfo(mContext);
            if (mine != null) {
                // If the current user is the recipient, the text names the sender. Otherwise it
                // names the receiver. With no logged-in user, the text is left as the view had it.
                if (currentId.equals(String.valueOf(mine.getId()))) {
                    tvContent.setText(messageContent.getSender() + "转给你");
                } else {
                    tvContent.setText("你转给" + messageContent.getReceiver());
                }
            }
            TextView tvMoney = holder.getView(com.app.huataolife.R.id.tv_money);
            // The amount follows a currency sign and a space, so an amount of 12.50 shows as "¥
            // 12.50".
            tvMoney.setText("¥ " + messageContent.getAmount());
        }
    }

    @Override
    public Spannable getSummarySpannable(Context mContext, TransferMessage messageContent) {
        return new SpannableString(mContext.getString(com.app.huataolife.R.string.im_plugin_transfer_title_msg));
    }

    @Override
    public boolean onItemClick(ViewHolder holder, TransferMessage messageContent, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (messageContent != null) {
            String currentId = messageContent.getTargetId();
            String sendId = uiMessage.getSenderUserId();
            UserInfo mine = UserManager2.getUserInfo(HuaTaoApplication.getInstance());
            if (mine != null) {
                // An incoming transfer opens the receiver's bill with the sender's id and flag 1.
                // An outgoing one opens the sender's bill with the recipient's id and flag 0.
                if (currentId.equals(String.valueOf(mine.getId()))) {
                    TransferDetailActivity.launch(ActivityStackManager.getInstance().getTopActivity(),messageContent.getReceiverBillId(), sendId, 1);
                } else {
                    TransferDetailActivity.launch(ActivityStackManager.getInstance().getTopActivity(),messageContent.getSenderBillId(),currentId, 0);
                }
            }
        }
        // Every path returns false.
        return false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // A null argument is not an instance of TransferMessage, so it gives false.
        if (messageContent instanceof TransferMessage)
            return true;

        return false;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int i) {
        View view = LayoutInflater.from(group.getContext())
                .inflate(com.app.huataolife.R.layout.message_item_transfer_message, group, false);
        return new ViewHolder(view.getContext(), view);
    }
}
