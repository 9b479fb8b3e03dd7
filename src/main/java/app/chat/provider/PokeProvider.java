/*
 * Renders poke messages as a centred line of text with no bubble or portrait. The item view is a
 * bare TextView built in onCreateMessageContentViewHolder. bindMessageContentViewHolder casts that
 * view and fills it with "sender 戳了戳 poked". Each side is "你" when it matches the current user id
 * from RongYunManager; otherwise nameOf resolves a display name from RongYunManager's cached group
 * and user info.
 */
package app.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.huataolife.R;
import com.app.huataolife.chat.message.PokeMessage;

import lib.app.core.util.DisplayUtils;
import app.calvirel.chat.rongyun.RongYunManager;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Draws a poke as a centred grey notice: "你戳了戳小明", "小明戳了戳你" or "小明戳了戳小红".
 */
public class PokeProvider extends BaseMessageItemProvider<PokeMessage> {

    public PokeProvider() {
        // With bubble and portrait off and centring on, the line sits in the middle of the list
        // instead of beside an avatar.
        mConfig.showContentBubble = false;
        mConfig.showPortrait = false;
        mConfig.centerInHorizontal = true;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, PokeMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (content == null || message == null) {
            return;
        }
        Message msg = message.getMessage();
        String me = RongYunManager.getInstance().getCurrentUserId2();
        // For example, current user "u1" poking "u2", whose alias is 小红, gives "你戳了戳小红". If u1
        // pokes itself, both sides become "你".
        String sender = TextUtils.equals(me, msg.getSenderUserId()) ? "你" : nameOf(msg, msg.getSenderUserId());
        String poked = TextUtils.equals(me, content.getPokedUserId()) ? "你" : nameOf(msg, content.getPokedUserId());
        ((TextView) holder.itemView).setText(sender + "戳了戳" + poked);
    }

    /** The group nickname in a group, else the alias or name in the user cache, else the id. */
    private static String nameOf(Message message, String userId) {
        // The group nickname is tried only in group conversations and only when it is non-empty;
        // otherwise the lookup falls through to the user cache.
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            GroupUserInfo member = RongYunManager.getInstance().getCachedGroupUserInfo(message.getTargetId(), userId);
            if (member != null && !TextUtils.isEmpty(member.getNickname())) {
                return member.getNickname();
            }
        }
        UserInfo user = RongYunManager.getInstance().getCachedUserInfo(userId);
        if (user != null) {
            // An empty alias falls back to the user's name.
            return TextUtils.isEmpty(user.getAlias()) ? user.getName() : user.getAlias();
        }
        // A user missing from the cache shows as the raw id, and a null id shows as an empty
        // string rather than "null" in the concatenation.
        return userId == null ? "" : userId;
    }

    @Override
    public Spannable getSummarySpannable(Context context, PokeMessage content) {
        return new SpannableString("[戳一戳]");
    }

    @Override
    public boolean onItemClick(ViewHolder holder, PokeMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof PokeMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // This TextView is the whole item view, which is why binding can cast holder.itemView to
        // TextView.
        TextView text = new TextView(context);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels, so this is 12sp; the padding below is 4 dp
        // converted to pixels by DisplayUtils.
        text.setTextSize(12);
        text.setTextColor(ContextCompat.getColor(context, R.color.color_909399));
        int pad = DisplayUtils.dp2px(context, 4);
        text.setPadding(pad, pad, pad, pad);
        return new ViewHolder(context, text);
    }
}
