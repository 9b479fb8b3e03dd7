// Stands in for the RongCloud IM kit (io.rong.imkit, not served): draws a conversation-list row (portrait with unread badge, title, time, summary); it draws any conversation no other provider claims.
package io.rong.imkit.conversationlist.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.utils.KitViews;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

/**
 * Row views carry the app's ids of the same names: rc_cl_item (the ConstraintLayout root),
 * rc_conversation_portrait, rc_conversation_unread_bg (inside a RelativeLayout) and
 * rc_conversation_unread_count, rc_conversation_title, rc_conversation_date,
 * rc_conversation_content, and iv_type (a title badge, hidden).
 */
public class BaseConversationProvider implements IViewProvider<BaseUiConversation> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ConstraintLayout root = new ConstraintLayout(context);
        root.setId(KitViews.id(context, "rc_cl_item"));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, KitViews.dp(context, 72)));
        root.setBackgroundColor(Color.WHITE);

        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        int pad = KitViews.dp(context, 12);
        line.setPadding(pad, 0, pad, 0);
        ConstraintLayout.LayoutParams lineParams = new ConstraintLayout.LayoutParams(0, 0);
        lineParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lineParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lineParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lineParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        root.addView(line, lineParams);

        int portraitSize = KitViews.dp(context, 48);
        int badgeSize = KitViews.dp(context, 18);
        RelativeLayout portraitBox = new RelativeLayout(context);
        line.addView(portraitBox, new LinearLayout.LayoutParams(portraitSize + badgeSize / 2, portraitSize + badgeSize / 2));

        ImageView portrait = new ImageView(context);
        portrait.setId(KitViews.id(context, "rc_conversation_portrait"));
        portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams portraitParams = new RelativeLayout.LayoutParams(portraitSize, portraitSize);
        portraitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        portraitBox.addView(portrait, portraitParams);

        ImageView unreadBg = new ImageView(context);
        unreadBg.setId(KitViews.id(context, "rc_conversation_unread_bg"));
        unreadBg.setImageDrawable(KitViews.round(context, 0xFFF23F3F, 9));
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(badgeSize, badgeSize);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        portraitBox.addView(unreadBg, badgeParams);

        TextView unreadCount = new TextView(context);
        unreadCount.setId(KitViews.id(context, "rc_conversation_unread_count"));
        unreadCount.setTextSize(10);
        unreadCount.setTextColor(Color.WHITE);
        unreadCount.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(badgeSize, badgeSize);
        countParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        countParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        portraitBox.addView(unreadCount, countParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textsParams.setMarginStart(pad);
        line.addView(texts, textsParams);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        texts.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setId(KitViews.id(context, "rc_conversation_title"));
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setSingleLine(true);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageView typeBadge = new ImageView(context);
        typeBadge.setId(KitViews.id(context, "iv_type"));
        typeBadge.setVisibility(View.GONE);
        int badge = KitViews.dp(context, 16);
        top.addView(typeBadge, new LinearLayout.LayoutParams(badge, badge));

        TextView date = new TextView(context);
        date.setId(KitViews.id(context, "rc_conversation_date"));
        date.setTextSize(12);
        date.setTextColor(Color.GRAY);
        top.addView(date, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView content = new TextView(context);
        content.setId(KitViews.id(context, "rc_conversation_content"));
        content.setTextSize(14);
        content.setTextColor(Color.GRAY);
        content.setSingleLine(true);
        texts.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(context, root);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation uiConversation, int position, List<BaseUiConversation> list,
                               IViewProviderListener<BaseUiConversation> listener) {
        Context context = holder.getContext();
        TextView title = holder.getView(KitViews.id(context, "rc_conversation_title"));
        TextView content = holder.getView(KitViews.id(context, "rc_conversation_content"));
        TextView date = holder.getView(KitViews.id(context, "rc_conversation_date"));
        ImageView portrait = holder.getView(KitViews.id(context, "rc_conversation_portrait"));
        ImageView unreadBg = holder.getView(KitViews.id(context, "rc_conversation_unread_bg"));
        TextView unreadCount = holder.getView(KitViews.id(context, "rc_conversation_unread_count"));

        title.setText(uiConversation.mConversationTitle);
        content.setText(uiConversation.mConversationContent);
        long time = uiConversation.mCore.getSentTime();
        date.setText(time <= 0 ? "" : DateUtils.isToday(time)
                ? DateFormat.format("HH:mm", time) : DateFormat.format("MM-dd", time));
        String url = uiConversation.mConversationPortrait != null ? uiConversation.mConversationPortrait.toString() : "";
        RongConfigCenter.featureConfig().getKitImageEngine().loadConversationListPortrait(context, url, portrait, uiConversation.mCore);

        int unread = uiConversation.mCore.getUnreadMessageCount();
        unreadBg.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    /** The base provider draws any conversation. */
    @Override
    public boolean isItemViewType(BaseUiConversation item) {
        return true;
    }
}
