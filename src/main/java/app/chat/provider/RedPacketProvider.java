/*
 * Draws red-packet cards in the chat list and handles taps on them. What the current user has done
 * with a packet is kept in the message's expansion map, keyed by that user's id, with a status
 * code as the value. Binding reads that code to choose between the unopened and the opened look. A
 * tap opens the detail screen, shows a receive dialog, or asks RedPacketReceiver to claim the
 * packet, depending on the code. When a claim or the sender's detail visit returns a status other
 * than 1, the code is written to the expansion both locally and through RongIMClient, and the card
 * is restyled once that update succeeds.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.chat.activity.RedPacketGetDetailActivity;
import com.app.huataolife.chat.message.RedPacketMessage;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.RedPacketInfo;

import lib.app.core.util.AppContext;
import lib.app.core.util.DisplayUtils;
import lib.app.core.UserManager2;
import lib.app.core.util.net.ApiCallback;
import app.redpacket.RedPacketReceiver;

import io.rong.imkit.R;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A ViewHolder can be rebound to a different message. So every branch of the bind sets all styled
 * views, and the claim callbacks check the root's tag before they restyle anything.
 */
public class RedPacketProvider extends BaseMessageItemProvider<RedPacketMessage> {

    {
        // This runs in the instance initializer, after the base constructor has created mConfig.
        // With the bubble off, the card's own rounded background is its only frame.
        mConfig.showContentBubble = false;
    }

    /**
     * If either argument is null, nothing is bound. If no user is logged in, the title, width and
     * type label are still set, but the status label, background and icons keep whatever the view
     * showed before.
     */
    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RedPacketMessage messageContent, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (messageContent != null && uiMessage != null) {
            Context mContext = holder.getContext();
            LinearLayout llRoot = holder.getView(R.id.ll_root);

            ViewGroup.LayoutParams layoutParams = llRoot.getLayoutParams();
            // The card fills the screen width minus 120dp. For example, on a 1080px screen where
            // 120dp converts to 360px, the card is 720px wide.
            layoutParams.width = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 120.0F);
            llRoot.setLayoutParams(layoutParams);
            // The tag records which message this view currently shows. The claim callbacks compare
            // it with their own message's UId, so a late success does not restyle a view that has
            // since been rebound to another message.
            llRoot.setTag(uiMessage.getUId());

            TextView tvContent = holder.getView(io.rong.sticker.R.id.tv_content);
            tvContent.setText(messageContent.getTitle());

            TextView tvStatus = holder.getView(com.app.huataolife.R.id.tv_status);
            TextView tvType = holder.getView(com.app.huataolife.R.id.tv_type);
            // Only type "1" gets the cash-packet label. Every other type value gets the gold-bean
            // label.
            if (messageContent.getType().equals("1")) {
                tvType.setText("现金红包");
            } else {
                tvType.setText("金豆红包");
            }
            ImageView ivIcon = holder.getView(cj.mobile.R.id.iv_icon);
            ImageView ivType = holder.getView(com.app.huataolife.R.id.iv_type);
            // The user's numeric id, as a string, is the key into the expansion map that both bind
            // and tap use.
            UserInfo mine = UserManager2.getUserInfo(HuaTaoApplication.getInstance());
            if (mine != null) {
                if (uiMessage.getMessage().getExpansion() != null) {
                    // For example, a user with id 1024 looks up the key "1024".
                    String receiveType = uiMessage.getMessage().getExpansion().get(String.valueOf(mine.getId()));
                    if (!TextUtils.isEmpty(receiveType)) {
                        // Code "1" is drawn the same as having no entry: orange background,
                        // closed-packet images and a hidden, empty status label.
                        if (receiveType.equals("1")) {
                            tvStatus.setVisibility(View.GONE);
                            tvStatus.setText("");
                            llRoot.setBackground(ContextCompat.getDrawable(mContext, com.app.huataolife.R.drawable.bg_ff8c1a_round_6dp));
                            ivType.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_chat_pic);
                            ivIcon.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_logo);
                        } else {
                            // Any status other than "1" draws the opened look. The label below
                            // shows text only for codes 2, 3 and 4.
                            tvStatus.setVisibility(View.VISIBLE);
                            llRoot.setBackground(ContextCompat.getDrawable(mContext, com.app.huataolife.R.drawable.bg_ffc68d_round_6dp));
                            ivType.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_chat_pic_open);
                            ivIcon.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_logo_open);
                            if (receiveType.equals("2")) {
                                tvStatus.setText("已领取");
                            } else if (receiveType.equals("3")) {
                                tvStatus.setText("已过期");
                            } else if (receiveType.equals("4")) {
                                tvStatus.setText("已被领完");
                            } else {
                                tvStatus.setText("");
                            }
                        }
                    } else {
                        // This user has no status entry yet, so the card gets the unopened look.
                        tvStatus.setVisibility(View.GONE);
                        tvStatus.setText("");
                        llRoot.setBackground(ContextCompat.getDrawable(mContext, com.app.huataolife.R.drawable.bg_ff8c1a_round_6dp));
                        ivType.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_chat_pic);
                        ivIcon.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_logo);
                    }
                } else {
                    // The message has no expansion at all, which also means the unopened look.
                    tvStatus.setVisibility(View.GONE);
                    tvStatus.setText("");
                    llRoot.setBackground(ContextCompat.getDrawable(mContext, com.app.huataolife.R.drawable.bg_ff8c1a_round_6dp));
                    ivType.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_chat_pic);
                    ivIcon.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_logo);
                }

            }
        }
    }

    @Override
    public Spannable getSummarySpannable(Context mContext, RedPacketMessage messageContent) {
        // The conversation preview is the same fixed string resource for every red packet,
        // whatever its title or type.
        return new SpannableString(mContext.getString(com.app.huataolife.R.string.im_plugin_red_packet_title_msg));
    }

    /**
     * The sender is checked first. Only for other users are the designated-recipient rule and then
     * the stored status code used to pick among a dialog, the detail screen or a claim.
     */
    @Override
    public boolean onItemClick(ViewHolder holder, RedPacketMessage messageContent, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (messageContent != null && uiMessage != null) {
            Context mContext = holder.getContext();
            LinearLayout llRoot = holder.getView(R.id.ll_root);
            TextView tvStatus = holder.getView(com.app.huataolife.R.id.tv_status);
            ImageView ivIcon = holder.getView(cj.mobile.R.id.iv_icon);
            ImageView ivType = holder.getView(com.app.huataolife.R.id.iv_type);

            // sendId is the message's sender. currentId is the conversation's target id, and it is
            // passed unchanged to RedPacketReceiver along with sendId.
            String sendId = uiMessage.getSenderUserId();
            String currentId = uiMessage.getTargetId();
            UserInfo mine = UserManager2.getUserInfo(HuaTaoApplication.getInstance());
            if (mine != null) {
                //我的红包
                if (sendId.equals(String.valueOf(mine.getId()))) {
                    // The sender never claims their own packet. The detail screen opens with mode
                    // 1, and its callback reports the packet's status for this user.
                    RedPacketGetDetailActivity.start(AppContext.getCurrentContext(), messageContent.getId(), 1, messageContent.getTitle(), messageContent.getType(), messageContent.getPrice(), sendId, new ApiCallback.ResultCallback<RedPacketInfo>() {
                        @Override
                        public void onResult(RedPacketInfo data) {
                            // Status 1 writes nothing, so the sender's card keeps the unopened
                            // look.
                            if (data.getReceiveType() != 1) {
                                HashMap<String, String> userIdAndSendType = new HashMap<>();
                                // This builds a one-entry map, for example {"1024": "2"}, and it
                                // replaces the message's whole local expansion.
                                userIdAndSendType.put(String.valueOf(mine.getId()), String.valueOf(data.getReceiveType()));
                                // The expansion update is asynchronous. The card switches to the
                                // opened look only in onSuccess, while a rebind uses the local
                                // expansion set here.
                                uiMessage.getMessage().setExpansion(userIdAndSendType);
                                RongIMClient.getInstance().updateMessageExpansion(userIdAndSendType, uiMessage.getUId(), new RongIMClient.OperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        tvStatus.setVisibility(View.VISIBLE);
                                        llRoot.setBackground(ContextCompat.getDrawable(mContext, com.app.huataolife.R.drawable.bg_ffc68d_round_6dp));
                                        ivType.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_chat_pic_open);
                                        ivIcon.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_logo_open);
                                        // For status 2, a packet with group type "2" gets an empty
                                        // label. Every other group type shows the
                                        // claimed-by-someone text.
                                        if (data.getReceiveType() == 2) {
                                            if (messageContent.getGroupType().equals("2")){
                                                tvStatus.setText("");
                                            }else {
                                                tvStatus.setText("已被领取");
                                            }
                                        } else if (data.getReceiveType() == 3) {
                                            tvStatus.setText("已过期");
                                        } else if (data.getReceiveType() == 4) {
                                            tvStatus.setText("已被领完");
                                        }
                                    }

                                    // Errors are ignored here. The card keeps its current look
                                    // until it is rebound from the already-updated local
                                    // expansion.
                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }

                        }
                    });
                } else {
                    //群红包指定了领取人，且不是自己
                    if (messageContent.getGroupType().equals("3") && !messageContent.getGroupUserId().equals(String.valueOf(mine.getId()))) {
                        // The packet names one recipient, and it is not this user. A dialog opens
                        // with argument 3, without reading the stored status and without claiming,
                        // and the method returns right away.
                        RedPacketReceiver.getInstance().showReceiveDialog(3, messageContent, currentId, sendId, null);
                        return false;
                    }
                    if (uiMessage.getMessage().getExpansion() != null) {
                        // The stored code decides what a tap does. No entry or code "1" claims the
                        // packet, code "2" opens the detail screen, and codes "3" to "5" open a
                        // dialog.
                        String receiveType = uiMessage.getMessage().getExpansion().get(String.valueOf(mine.getId()));
                        if (!TextUtils.isEmpty(receiveType)) {
                            if (receiveType.equals("1")) {
                                // Code "1" claims the packet, the same as having no entry. The
                                // returned status is stored and shown only when it is not 1.
                                RedPacketReceiver.getInstance().receivePacket(messageContent, currentId, sendId, new ApiCallback.ResultCallback<RedPacketInfo>() {
                                    @Override
                                    public void onResult(RedPacketInfo data) {
                                        if (data.getReceiveType() != 1) {
                                            HashMap<String, String> userIdAndSendType = new HashMap<>();
                                            userIdAndSendType.put(String.valueOf(mine.getId()), String.valueOf(data.getReceiveType()));
                                            uiMessage.getMessage().setExpansion(userIdAndSendType);
                                            RongIMClient.getInstance().updateMessageExpansion(userIdAndSendType, uiMessage.getUId(), new RongIMClient.OperationCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    // If the view now shows another message, this stops
                                                    // the restyle. The local expansion was still
                                                    // updated, so that message's own next bind shows the
                                                    // opened look.
                                                    if (!Objects.equals(llRoot.getTag(), uiMessage.getUId())) return;
                                                    tvStatus.setVisibility(View.VISIBLE);
                                                    llRoot.setBackground(ContextCompat.getDrawable(mContext, com.app.huataolife.R.drawable.bg_ffc68d_round_6dp));
                                                    ivType.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_chat_pic_open);
                                                    ivIcon.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_logo_open);
                                                    if (data.getReceiveType() == 2) {
                                                        tvStatus.setText("已领取");
                                                    } else if (data.getReceiveType() == 3) {
                                                        tvStatus.setText("已过期");
                                                    } else if (data.getReceiveType() == 4) {
                                                        tvStatus.setText("已被领完");
                                                    }
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {

                                                }
                                            });
                                        }
                                    }
                                });
                            } else if (receiveType.equals("2")) {
                                // This user has already claimed the packet. The detail screen
                                // opens with mode 2 and no callback, so nothing is written back.
                                RedPacketGetDetailActivity.start(AppContext.getCurrentContext(), messageContent.getId(), 2, messageContent.getTitle(), messageContent.getType(), messageContent.getPrice(), sendId, null);
                            } else if (receiveType.equals("3")) {
                                // Code "3" opens the dialog with argument 2.
                                RedPacketReceiver.getInstance().showReceiveDialog(2, messageContent, currentId, sendId, null);
                            } else if (receiveType.equals("4")) {
                                // Code "4" opens the dialog with argument 4, the same number.
                                RedPacketReceiver.getInstance().showReceiveDialog(4, messageContent, currentId, sendId, null);
                            } else if (receiveType.equals("5")) {
                                // Code "5" opens the dialog with argument 3, the same argument as
                                // the designated-recipient case. Any code outside "1" to "5" does
                                // nothing on tap.
                                RedPacketReceiver.getInstance().showReceiveDialog(3, messageContent, currentId, sendId, null);
                            }
                        } else {
                            // An empty entry for this user triggers a claim, handled exactly like
                            // code "1".
                            RedPacketReceiver.getInstance().receivePacket(messageContent, currentId, sendId, new ApiCallback.ResultCallback<RedPacketInfo>() {
                                @Override
                                public void onResult(RedPacketInfo data) {
                                    if (data.getReceiveType() != 1) {
                                        HashMap<String, String> userIdAndSendType = new HashMap<>();
                                        userIdAndSendType.put(String.valueOf(mine.getId()), String.valueOf(data.getReceiveType()));
                                        uiMessage.getMessage().setExpansion(userIdAndSendType);
                                        RongIMClient.getInstance().updateMessageExpansion(userIdAndSendType, uiMessage.getUId(), new RongIMClient.OperationCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // This tag check matches the one in the code "1"
                                                // branch.
                                                if (!Objects.equals(llRoot.getTag(), uiMessage.getUId())) return;
                                                tvStatus.setVisibility(View.VISIBLE);
                                                llRoot.setBackground(ContextCompat.getDrawable(mContext, com.app.huataolife.R.drawable.bg_ffc68d_round_6dp));
                                                ivType.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_chat_pic_open);
                                                ivIcon.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_logo_open);
                                                if (data.getReceiveType() == 2) {
                                                    tvStatus.setText("已领取");
                                                } else if (data.getReceiveType() == 3) {
                                                    tvStatus.setText("已过期");
                                                } else if (data.getReceiveType() == 4) {
                                                    tvStatus.setText("已被领完");
                                                }
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } else {
                        // With no expansion at all, a tap claims the packet, and the result is
                        // written back the same way as in the branches above.
                        RedPacketReceiver.getInstance().receivePacket(messageContent, currentId, sendId, new ApiCallback.ResultCallback<RedPacketInfo>() {
                            @Override
                            public void onResult(RedPacketInfo data) {
                                if (data.getReceiveType() != 1) {
                                    HashMap<String, String> userIdAndSendType = new HashMap<>();
                                    userIdAndSendType.put(String.valueOf(mine.getId()), String.valueOf(data.getReceiveType()));
                                    uiMessage.getMessage().setExpansion(userIdAndSendType);
                                    RongIMClient.getInstance().updateMessageExpansion(userIdAndSendType, uiMessage.getUId(), new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (!Objects.equals(llRoot.getTag(), uiMessage.getUId())) return;
                                            tvStatus.setVisibility(View.VISIBLE);
                                            llRoot.setBackground(ContextCompat.getDrawable(mContext, com.app.huataolife.R.drawable.bg_ffc68d_round_6dp));
                                            ivType.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_chat_pic_open);
                                            ivIcon.setImageResource(com.app.huataolife.R.mipmap.icon_red_packet_logo_open);
                                            if (data.getReceiveType() == 2) {
                                                tvStatus.setText("已领取");
                                            } else if (data.getReceiveType() == 3) {
                                                tvStatus.setText("已过期");
                                            } else if (data.getReceiveType() == 4) {
                                                tvStatus.setText("已被领完");
                                            }
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        }
        // Every path returns false, including the early return for a packet meant for someone
        // else.
        return false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // A null argument is not an instance of any type, so it gives false.
        if (messageContent instanceof RedPacketMessage)
            return true;

        return false;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int i) {
        // attachToRoot is false, so the inflated view is only measured against the parent, and
        // attaching it is left to the list.
        View view = LayoutInflater.from(group.getContext())
                .inflate(com.app.huataolife.R.layout.message_item_red_packet_message, group, false);
        return new ViewHolder(view.getContext(), view);
    }
}
