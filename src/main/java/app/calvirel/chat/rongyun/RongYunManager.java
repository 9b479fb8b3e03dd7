/*
 * Process-wide singleton that wires the RongCloud IM kit into the app and wraps its calls.
 * initRongCloud installs image loading, read receipts, conversation list rules, click handling,
 * info providers, custom message types and listeners once, then connects with the stored user's
 * token. The providers answer null and later fill the kit's caches from the app's own API through
 * refreshGroupInfo, refreshGroupMembers and the cache methods, which mostly write only when a
 * value changed. The send methods build custom or text messages; the gift bag and travel batches
 * walk a friend list through the shared sendIndex, one send every 500 ms.
 */
package app.calvirel.chat.rongyun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.app.common.utils.ToastUtils;
import com.app.huataolife.HuaTaoApplication;
import com.app.huataolife.R;
import com.app.huataolife.chat.activity.HtChatUserInfoActivity;
import com.app.huataolife.chat.activity.HtConversationActivity;
import com.app.huataolife.chat.message.GiftBagGoodsMessage;
import com.app.huataolife.chat.message.MateGoldBeanMessage;
import com.app.huataolife.chat.message.PokeMessage;
import com.app.huataolife.chat.message.RedPacketMessage;
import com.app.huataolife.chat.message.TransferMessage;
import com.app.huataolife.chat.message.TravelMessage;
import com.app.huataolife.event.ConcatEvent;
import com.app.huataolife.bus.NameChangedEvent;
import lib.app.core.util.net.ApiCallback;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.chat.GroupInfo;
import com.app.huataolife.pojo.ht.chat.GroupMemberInfo;
import com.app.huataolife.pojo.ht.request.chat.GroupRequest;
import lib.app.core.TaskScheduler;
import lib.app.core.UserManager;
import lib.app.core.UserManager2;
import lib.app.core.util.ImageUtils;
import lib.app.core.util.PreferenceStore;
import com.app.huataolife.util.TextHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import app.chat.extension.EmojiExtensionModule;
import app.chat.extension.MediaExtensionModule;
import app.chat.model.CurrentConversation;
import app.chat.provider.GiftBagGoodsProvider;
import app.chat.provider.MateGoldBeanProvider;
import app.chat.provider.PokeProvider;
import app.chat.provider.RedPacketProvider;
import app.chat.provider.TransferProvider;
import app.chat.provider.TravelMessageProvider;
import common.app.base.util.im.ConnectCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.rong.imkit.GlideKitImageEngine;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.DataProcessor;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.utils.RongUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.cs.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RongYunManager {

    public static final String TAG = "RongYunUtils";
    /**
     * Created eagerly at class load; getInstance builds a new one only if this field is null.
     */
    private static RongYunManager INSTANCE = new RongYunManager();
    /**
     * Holds contact request messages that carry no extra text. They are posted from the receive
     * listener with postValue, so observers see them on the main thread, and a burst may collapse
     * to the last value.
     */
    private MutableLiveData<Message> receivedMessages;
    /**
     * Public and static; connectRongIm overwrites it with the stored user's token each time it
     * gets past the connected and no-user checks.
     */
    public static String imToken = "";
    /**
     * Set true in connect2 on connect success. The status listener also writes it, and it is true
     * there only while the status is CONNECTED.
     */
    public static boolean connected = false;
    /**
     * Built in the constructor, added to the kit in setupUserInfoProviders and detached by
     * removeUserDataObserver2; it mirrors kit group and group member updates back through the
     * cache methods.
     */
    private RongUserInfoManager.UserDataObserver userDataObserver;
    /**
     * Recorded by setCurrentConversation and cleared only by clearCurrentConversation with a
     * matching target id; null until the first set.
     */
    private CurrentConversation currentConversation;
    /**
     * Set by the first initRongCloud, which installs the providers and listeners.
     */
    private boolean initialized;


    /**
     * Adds one async receive listener that routes contact and group notification messages. The
     * context parameter is not used, and every path returns true, including messages of other
     * content types.
     */
    private void registerReceiveMessageListener(Context context) {
        IMCenter.getInstance().addAsyncOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                MessageContent content = message.getContent();
                String targetId = message.getTargetId();
                // Contact notifications: a Request with no extra text goes to receivedMessages, a
                // Request with extra text or an AcceptResponse posts a ConcatEvent, and any other
                // operation is dropped.
                if (content instanceof ContactNotificationMessage) {
                    ContactNotificationMessage contactMessage = (ContactNotificationMessage) message.getContent();
                    if (contactMessage.getOperation().equals("Request")) {
                        if (TextUtils.isEmpty(contactMessage.getExtra())) {
                            receivedMessages.postValue(message);
                        } else {
                            EventBus.getDefault().post(new ConcatEvent());
                        }
                    } else if (contactMessage.getOperation().equals("AcceptResponse")) {
                        EventBus.getDefault().post(new ConcatEvent());
                    }
                    return true;
                } else if (content instanceof GroupNotificationMessage) {
                    // Group notifications: the JSON payload is parsed once up front. A parse
                    // failure leaves data null, which skips the Rename handling and the Kicked
                    // membership check but not the other refreshes.
                    GroupNotificationMessage groupMessage = (GroupNotificationMessage) content;
                    try {
                        GroupNotificationMessageData data = null;
                        // The current user's id, compared with the kicked ids and with the
                        // operator of a Quit.
                        String operatorId = RongIMClient.getInstance().getCurrentUserId();
                        try {
                            Gson gson = new Gson();
                            data = gson.fromJson(groupMessage.getData(), GroupNotificationMessageData.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Create, Add and Transfer reload both group info and the member list from
                        // the app API; Dismiss, SetManager and RemoveManager change nothing here.
                        if (groupMessage.getOperation().equals("Create")) {
                            RongYunManager.getInstance().refreshGroupInfo(targetId);
                            RongYunManager.getInstance().refreshGroupMembers(targetId);
                        } else if (groupMessage.getOperation().equals("Dismiss")) {

                        } else if (groupMessage.getOperation().equals("Kicked")) {
                            // The refresh runs only when the current user is not among the kicked
                            // ids. For example, with targets [a, b] and current user b, contain
                            // becomes true and no refresh runs; a null data or null id list counts
                            // as not kicked.
                            boolean contain = false;
                            //当前用户是否被踢了群
                            if (data != null) {
                                List<String> targetIds = data.getTargetUserIds();
                                if (targetIds != null) {
                                    for (String id : targetIds) {
                                        if (operatorId.equals(id)) {
                                            contain = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!contain) {
                                RongYunManager.getInstance().refreshGroupInfo(targetId);
                                RongYunManager.getInstance().refreshGroupMembers(targetId);
                            }
                        } else if (groupMessage.getOperation().equals("Add")) {
                            RongYunManager.getInstance().refreshGroupInfo(targetId);
                            RongYunManager.getInstance().refreshGroupMembers(targetId);
                        } else if (groupMessage.getOperation().equals("Quit")) {
                            // A quit by another member refreshes the group; the current user's own
                            // quit changes nothing.
                            if (!operatorId.equals(groupMessage.getOperatorUserId())) {
                                RongYunManager.getInstance().refreshGroupInfo(targetId);
                                RongYunManager.getInstance().refreshGroupMembers(targetId);
                            }
                        } else if (groupMessage.getOperation().equals("Rename")) {
                            // The new name is cached with the existing portrait, or with a null
                            // portrait when the group is not cached. NameChangedEvent then carries
                            // the new name.
                            if (data != null) {
                                String targetGroupName = data.getTargetGroupName();
                                Group group = RongYunManager.getInstance().getCachedGroup(targetId);
                                RongYunManager.getInstance().cacheGroupInfo(targetId, targetGroupName, group != null ? group.getPortraitUri() : null);
                                EventBus.getDefault().post(new NameChangedEvent(targetGroupName));
                            }
                        } else if (groupMessage.getOperation().equals("Transfer")) {
                            RongYunManager.getInstance().refreshGroupInfo(targetId);
                            RongYunManager.getInstance().refreshGroupMembers(targetId);
                        } else if (groupMessage.getOperation().equals("SetManager")) {

                        } else if (groupMessage.getOperation().equals("RemoveManager")) {

                        }
                    } catch (Exception e) {
                        // Any exception while handling a group notification is printed and
                        // swallowed, and the listener still reports the message as handled.
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }


    /**
     * User info provider: it answers at once only for the group-apply id, with a local portrait
     * and title. For other ids it returns null and may start a friend lookup whose result reaches
     * the kit later through cacheFriendUserInfo.
     */
    private UserInfo provideUserInfo(Context context, String userId) {
        if (userId.equals("__group_apply__")) {
            Uri uri = RongUtils.getUriFromDrawableRes(context, R.drawable.seal_group_notice_portrait);
            return new UserInfo("__group_apply__", context.getResources().getString(R.string.ht_conversation_notification_group), uri);
        }
        final String id;
        // Bracketed ids are unwrapped: for "[123]", indexOf("[") + 1 is 1 and indexOf("]") is 4,
        // giving "123". Only the text between the first "[" and the first "]" is kept.
        if (userId.startsWith("[") && userId.endsWith("]")) {
            id = userId.substring(userId.indexOf("[") + 1, userId.indexOf("]"));
        } else {
            id = userId;
        }
        // Only numeric ids are looked up. The "0" test checks the raw userId, not the unwrapped
        // id.
        if (TextHelper.isNumeric(id) && !userId.equals("0")) {
            UserManager.getFriendInfo(id, new ApiCallback.ResultCallback<FriendsBean>() {
                @Override
                public void onResult(FriendsBean friendsBean) {
                    RongYunManager.getInstance().cacheFriendUserInfo(friendsBean);
                }
            });
        }
        return null;
    }


    /**
     * Group info provider: it returns null and starts reloads of the group info and member list.
     * Their results land in the kit caches through cacheGroupInfo and cacheGroupUserInfo.
     */
    private Group provideGroupInfo(String groupId) {
        RongYunManager.getInstance().refreshGroupInfo(groupId);
        RongYunManager.getInstance().refreshGroupMembers(groupId);
        return null;
    }


    /**
     * Returns null and reloads the whole member list for groupId, so userId is not used. The
     * reload is dropped while a member request is pending.
     */
    private GroupUserInfo provideGroupUserInfo(String groupId, String userId) {
        RongYunManager.getInstance().refreshGroupMembers(groupId);
        return null;
    }


    /**
     * Mention provider: the callback fires only when this request actually runs and the answer
     * holds at least one member. While another member request is pending, the callback is never
     * called.
     */
    private void provideGroupMembers(String groupId, RongMentionManager.IGroupMemberCallback callback) {
        fetchGroupMembers(groupId, callback);
    }


    /**
     * Shared by fetchGroupMembers and refreshGroupMembers. While any member request is pending,
     * later calls for any group return at once with no callback. The answer clears it, a failed
     * one too.
     */
    private volatile boolean requesting;

    /**
     * Requests page 1 with page size 1000 in a single call, so only the first 1000 members are
     * returned. Each member's group nickname goes to the kit's group member cache, and a mention
     * list is built from the account data.
     */
    private void fetchGroupMembers(final String groupId, final RongMentionManager.IGroupMemberCallback callback) {
        if (requesting) {
            return;
        }
        requesting = true;
        GroupRequest groupRequest = new GroupRequest();
        groupRequest.pageNum = 1;
        groupRequest.pageSize = 1000;
        groupRequest.setChatGroupId(groupId);
        UserManager.getGroupMembers(groupRequest, groupId, new ApiCallback.ResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onResult(List<GroupMemberInfo> groupMemberInfos) {
                if (groupMemberInfos != null && groupMemberInfos.size() > 0) {
                    List<UserInfo> userInfos = new ArrayList<>();
                    for (GroupMemberInfo groupMemberInfo : groupMemberInfos) {
                        // Two names per member: the group nickname goes to the group member cache,
                        // while the mention entry uses the account nickname. An empty head image
                        // gives a null portrait rather than a default.
                        RongYunManager.getInstance().cacheGroupUserInfo(groupId, groupMemberInfo.getHtUserId() + "", groupMemberInfo.getChatGroupUserNickname());
                        UserInfo userInfo = new UserInfo(String.valueOf(groupMemberInfo.getHtUserId()), groupMemberInfo.getNickname(), TextUtils.isEmpty(groupMemberInfo.getHeadImage()) ? null : Uri.parse(groupMemberInfo.getHeadImage()));
                        userInfos.add(userInfo);
                    }
                    // Reached only for a non-empty list; a null or empty answer leaves the
                    // callback uncalled but still clears the flag.
                    callback.onGetGroupMembersResult(userInfos);
                }
                requesting = false;
            }

            @Override
            public void onFailure(String msg, String code) {
                requesting = false;
            }
        });
    }


    /**
     * Public position in the current gift bag or travel batch, shared by both batch senders. It is
     * advanced after each send and reset to 0 once it passes the last friend.
     */
    public int sendIndex = 0;


    /**
     * Private constructor: it creates the LiveData and the user data observer, which has no effect
     * until setupUserInfoProviders adds it to the kit.
     */
    private RongYunManager() {
        receivedMessages = new MutableLiveData<>();
        userDataObserver = new RongUserInfoManager.UserDataObserver() {
            @Override
            public void onUserUpdate(UserInfo userInfo) {

            }

            @Override
            public void onGroupUpdate(Group group) {
                // If a cached group exists, its own name and portrait are written back, so cached
                // values win over the update. Otherwise the update is cached, using the default
                // round group portrait when it has none.
                Group cachedGroup = RongYunManager.getInstance().getCachedGroup(group.getId());
                if (cachedGroup != null) {
                    Uri uri = cachedGroup.getPortraitUri();
                    RongYunManager.getInstance().cacheGroupInfo(cachedGroup.getId(), cachedGroup.getName(), uri);
                } else {
                    Uri uri = group.getPortraitUri();
                    if (uri == null) {
                        uri = Uri.parse(ImageUtils.getDefaultPortraitUrl(HuaTaoApplication.getInstance(), R.mipmap.icon_group_default_round));
                    }
                    RongYunManager.getInstance().cacheGroupInfo(group.getId(), group.getName(), uri);
                }
            }

            @Override
            public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {
                // Group member updates go through cacheGroupUserInfo, which ignores empty
                // nicknames and writes only on a change.
                RongYunManager.getInstance().cacheGroupUserInfo(groupUserInfo.getGroupId(),groupUserInfo.getUserId(),groupUserInfo.getNickname());
            }
        };
    }


    /**
     * Returns the eagerly created instance; the locked branch runs only if INSTANCE is null.
     */
    public static RongYunManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RongYunManager.class) {
                if (INSTANCE == null)
                    INSTANCE = new RongYunManager();
            }
        }
        return INSTANCE;
    }


    private void registerConnectionStatusListener() {
        IMCenter.getInstance().addConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // Kicked offline, token incorrect and connecting all set false. The last branch
                // sets true only for CONNECTED, so every status except CONNECTED leaves the flag
                // false.
                if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                    connected = false;
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                    connected = false;
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
                    connected = false;
                } else {
                    connected = connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
                }
            }
        });
    }


    /**
     * Portrait taps outside customer service open HtChatUserInfoActivity for the tapped user,
     * adding the group id and name when the group is cached. Every portrait tap is reported as
     * handled, even in customer service, where nothing opens.
     */
    private void registerConversationClickListener() {
        RongConfigCenter.conversationConfig().setConversationClickListener(new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                if (conversationType != Conversation.ConversationType.CUSTOMER_SERVICE) {
                    Intent intent = new Intent(context, HtChatUserInfoActivity.class);
                    intent.putExtra("targetId", userInfo.getUserId());
                    if (conversationType == Conversation.ConversationType.GROUP) {
                        // Looked up by the conversation's target id, not by the tapped user's id.
                        Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                        if (group != null) {
                            intent.putExtra("group_id", group.getId());
                            intent.putExtra("group_name", group.getName());
                        }
                    }
                    context.startActivity(intent);
                }
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                // Returning false here and in the next three handlers leaves these events to the
                // kit's own handling.
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {
                // Read receipt taps are claimed only in group conversations.
                return message.getConversationType() == Conversation.ConversationType.GROUP;
            }
        });
    }


    /**
     * Routes conversation screens to HtConversationActivity, sets which types the list shows, and
     * gathers SYSTEM conversations into one entry. It also fixes the gathered title for customer
     * service.
     */
    private void setupConversationList() {
        // Returned by supportedTypes on every call. filtered passes each conversation through
        // unchanged.
        final Conversation.ConversationType[] supported = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.CUSTOMER_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE,
                Conversation.ConversationType.PUBLIC_SERVICE
        };
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, HtConversationActivity.class);
        RongConfigCenter.conversationListConfig().setDataProcessor(new DataProcessor<Conversation>() {
            @Override
            public boolean isGathered(Conversation.ConversationType conversationType) {
                if (conversationType.equals(Conversation.ConversationType.SYSTEM)) {
                    return true;
                }
                return false;
            }

            @Override
            public Conversation.ConversationType[] supportedTypes() {
                return supported;
            }

            @Override
            public List<Conversation> filtered(List<Conversation> list) {
                return list;
            }
        });
        RongConfigCenter.conversationListConfig().setBehaviorListener(new ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                // Portrait taps on the group-apply entry are consumed; all others are left to the
                // kit.
                if (s.equals("__group_apply__")) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, BaseUiConversation baseUiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, BaseUiConversation baseUiConversation) {
                return false;
            }
        });
        RongConfigCenter.gatheredConversationConfig().setConversationTitle(Conversation.ConversationType.CUSTOMER_SERVICE, R.string.ht_conversation_title_system);
    }


    /**
     * Enables read receipts for private, group and encrypted chats, then installs the conversation
     * list configuration and the click listener.
     */
    private void setupFeatures() {
        Conversation.ConversationType[] types = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.ENCRYPTED
        };
        RongConfigCenter.featureConfig().enableReadReceipt(types);
        setupConversationList();
        registerConversationClickListener();
    }


    /**
     * Installs the user, group, group member and mention providers, each answering null or nothing
     * at once and filling caches later. It then registers the observer built in the constructor.
     * The captured context is the application instance that initRongCloud passes in.
     */
    private void setupUserInfoProviders(Context context) {
        RongUserInfoManager.getInstance().setUserInfoProvider(s -> provideUserInfo(context, s), true);
        RongUserInfoManager.getInstance().setGroupInfoProvider(groupId -> provideGroupInfo(groupId), true);
        RongIM.getInstance().setGroupMembersProvider((groupId, callback) -> provideGroupMembers(groupId, callback));
        RongUserInfoManager.getInstance().setGroupUserInfoProvider((groupId, userId) -> provideGroupUserInfo(groupId, userId), true);
        RongUserInfoManager.getInstance().addUserDataObserver(userDataObserver);
    }


    public void removeUnreadObserver(UnReadMessageManager.IUnReadMessageObserver observer) {
        UnReadMessageManager.getInstance().removeObserver(observer);
    }


    public void removeUserDataObserver2() {
        if (userDataObserver != null) {
            RongUserInfoManager.getInstance().removeUserDataObserver(userDataObserver);
        }
    }


    // Sends to the friend at sendIndex after a short delay; resets once all friends are done
    public void scheduleGiftBagSend(List<FriendsBean> friends, String title, String image, String price, String coreId, String appId, String msg) {
        // End check: with 3 friends, indexes 0 to 2 are sent; when sendIndex reaches 3 it is reset
        // to 0 and the batch stops. An empty list resets at once and sends nothing.
        if (sendIndex > friends.size() - 1) {
            sendIndex = 0;
            return;
        }
        ((TaskScheduler) null).getWorker().postDelayed(new Runnable() {
            @Override
            public void run() {
                // sendIndex is read when the task runs, not when it is posted. The null callback
                // means the text follow-up reports to nobody.
                RongYunManager.this.sendGiftBagGoods(friends, String.valueOf(friends.get(sendIndex).getContactsHtUserId()), title, image, price, coreId, appId, msg, null);
            }
        }, 500L);
    }


    /**
     * Sends one gift bag card to targetId and an optional text after it, then advances sendIndex
     * and schedules the next friend, so each call drives the rest of the batch. The card's own
     * send result is ignored.
     */
    public void sendGiftBagGoods(List<FriendsBean> friends, String targetId, String title, String image, String price, String virtualProductCore, String virtualProductAppId, String msg, IRongCallback.ISendMessageCallback callback) {
        // The app id goes before the core id in obtain, the reverse of this method's parameter
        // order.
        GiftBagGoodsMessage giftBagGoodsMessage = GiftBagGoodsMessage.obtain(title, image, price, virtualProductAppId, virtualProductCore);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, giftBagGoodsMessage);
        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
        // Text goes out only for a non-empty msg, sent right after the card without waiting for
        // the card's result.
        if (!TextUtils.isEmpty(msg)) {
            Message message1 = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(msg));
            IMCenter.getInstance().sendMessage(message1, null, null, callback);
        }
        sendIndex++;
        scheduleGiftBagSend(friends, title, image, price, virtualProductCore, virtualProductAppId, msg);
    }


    /**
     * With recipients, a directional message reaches only those group members; a null or empty
     * array sends to the whole group.
     */
    public void sendPokeToGroup(String targetId, String pokeedUserId, String[] targetUserIds, IRongCallback.ISendMessageCallback callback) {
        PokeMessage pokeMessage = PokeMessage.obtain(pokeedUserId);
        if (targetUserIds != null && targetUserIds.length > 0) {
            IMCenter.getInstance().sendDirectionalMessage(Conversation.ConversationType.GROUP, targetId, pokeMessage, targetUserIds, null, null, callback);
        } else {
            Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, pokeMessage);
            IMCenter.getInstance().sendMessage(message, null, null, callback);
        }
    }


    public void sendPokeToPrivate(String targetId, String pokeedUserId, IRongCallback.ISendMessageCallback callback) {
        PokeMessage pokeMessage = PokeMessage.obtain(pokeedUserId);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, pokeMessage);
        IMCenter.getInstance().sendMessage(message, null, null, callback);
    }


    public void sendRedPacketToGroup(String targetId, String redpackUserId, String nickName, String type, String totalAmount, String totalNumber, String expireTime, String message, final IRongCallback.ISendMessageCallback callback) {
        RedPacketMessage redpacketMessage = RedPacketMessage.obtain(nickName, redpackUserId, type, totalAmount, totalNumber, expireTime, message);
        Message mMessage = Message.obtain(targetId, Conversation.ConversationType.GROUP, redpacketMessage);
        // Expansion is enabled so the packet's state can be updated on the sent message later. The
        // group variant seeds the sender's entry: like every entry, keyed by user id ("1" = closed).
        mMessage.setCanIncludeExpansion(true);
        HashMap<String, String> values = new HashMap<>();
        values.put(RongIMClient.getInstance().getCurrentUserId(), "1");
        mMessage.setExpansion(values);
        IMCenter.getInstance().sendMessage(mMessage, null, null, callback);
    }


    public void sendRedPacketToPrivate(String targetId, String redpackUserId, String nickName, String type, String totalAmount, String totalNumber, String expireTime, String message, final IRongCallback.ISendMessageCallback callback) {
        RedPacketMessage redpacketMessage = RedPacketMessage.obtain(nickName, redpackUserId, type, totalAmount, totalNumber, expireTime, message);
        Message mMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, redpacketMessage);
        // Private red packets allow expansion but start with no entries, unlike the group variant.
        mMessage.setCanIncludeExpansion(true);
        IMCenter.getInstance().sendMessage(mMessage, null, null, callback);
    }


    public void sendTransferMessage(String targetId, String receiver, String sender, String amount, String receiverBillId, String senderBillId, IRongCallback.ISendMessageCallback callback) {
        // targetId is both the recipient and the first field of the transfer content.
        TransferMessage transferMessage = TransferMessage.obtain(targetId, receiver, sender, amount, receiverBillId, senderBillId);
        Message mMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, transferMessage);
        IMCenter.getInstance().sendMessage(mMessage, null, null, callback);
    }

    public void scheduleTravelSend(List<FriendsBean> friends, String cardId, String image, String title, String type) {
        // Same end check, 500 ms delay and shared sendIndex as scheduleGiftBagSend: with 2
        // friends, sendIndex 2 resets to 0 and stops.
        if (sendIndex > friends.size() - 1) {
            sendIndex = 0;
            return;
        }
        TaskScheduler.getWorker().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each travel send in a batch passes a null callback, so its result reaches
                // nobody.
                RongYunManager.this.sendTravelMessage(friends, String.valueOf(friends.get(sendIndex).getContactsHtUserId()), cardId, image, title, type, null);
            }
        }, 500L);
    }

    /**
     * The card id, image, title and type go unchanged to every friend in the batch.
     */
    public void sendTravelMessage(List<FriendsBean> friends, String targetId, String cardId, String image, String title, String type, IRongCallback.ISendMessageCallback callback) {
        TravelMessage travelMessage = TravelMessage.obtain(cardId, image, title, type);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, travelMessage);
        IMCenter.getInstance().sendMessage(message, null, null, callback);
        // Advanced right after sendMessage is called, not on success, so a failed send still moves
        // the batch on.
        sendIndex++;
        scheduleTravelSend(friends, cardId, image, title, type);
    }


    /**
     * A new object replaces the old record instead of changing it, so a reference taken earlier
     * from getCurrentConversation keeps its old values.
     */
    public void setCurrentConversation(String targetId, Conversation.ConversationType conversationType) {
        CurrentConversation currentConversation = new CurrentConversation();
        currentConversation.targetId = targetId;
        currentConversation.type = conversationType;
        this.currentConversation = currentConversation;
    }


    /**
     * Fetches group info from the app API. A cached group keeps its portrait and takes the new
     * name; an uncached one takes the API image, or the default round group portrait when the
     * image is empty. A null answer changes nothing.
     */
    public void refreshGroupInfo(String groupId) {
        UserManager.getGroupInfo(groupId, new ApiCallback.ResultCallback<GroupInfo>() {
            @Override
            public void onResult(GroupInfo info) {
                if (info != null) {
                    Group cachedGroup = RongYunManager.getInstance().getCachedGroup(groupId);
                    if (cachedGroup != null) {
                        Uri uri = cachedGroup.getPortraitUri();
                        RongYunManager.getInstance().cacheGroupInfo(groupId, info.getName(), uri);
                    } else {
                        String image = info.getImage();
                        if (TextUtils.isEmpty(image)) {
                            image = ImageUtils.getDefaultPortraitUrl(HuaTaoApplication.getInstance(), R.mipmap.icon_group_default_round);
                        }
                        RongYunManager.getInstance().cacheGroupInfo(groupId, info.getName(), Uri.parse(image));
                    }
                }
            }
        });
    }


    /**
     * Writes a new Group to the kit cache only when the group is missing, the name differs, the
     * cached portrait is null, or the portrait differs. For example, the same name and uri cause
     * no write. An empty name is replaced by the fixed fallback name before comparing.
     */
    public void cacheGroupInfo(String groupId, String groupName, Uri uri) {
        Group group = RongUserInfoManager.getInstance().getGroupInfo(groupId);
        if (TextUtils.isEmpty(groupName)) {
            groupName = "群聊";
        }
        if (group == null || !group.getName().equals(groupName) || group.getPortraitUri() == null || !group.getPortraitUri().equals(uri)) {
            Group newGroup = new Group(groupId, groupName, uri);
            RongUserInfoManager.getInstance().refreshGroupInfoCache(newGroup);
        }
    }


    /**
     * Uses the same request and the shared requesting guard as fetchGroupMembers, but it only
     * caches group nicknames, capped at the first 1000 members, and has no callback.
     */
    public void refreshGroupMembers(String groupId) {
        if (requesting) {
            return;
        }
        requesting = true;
        GroupRequest groupRequest = new GroupRequest();
        groupRequest.pageNum = 1;
        groupRequest.pageSize = 1000;
        groupRequest.setChatGroupId(groupId);
        UserManager.getGroupMembers(groupRequest, groupId, new ApiCallback.ResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onResult(List<GroupMemberInfo> groupMemberInfos) {
                if (groupMemberInfos != null && groupMemberInfos.size() > 0) {
                    for (GroupMemberInfo groupMemberInfo : groupMemberInfos) {
                        RongYunManager.getInstance().cacheGroupUserInfo(groupId, groupMemberInfo.getHtUserId() + "", groupMemberInfo.getChatGroupUserNickname());
                    }
                }
                requesting = false;
            }

            @Override
            public void onFailure(String msg, String code) {
                requesting = false;
            }
        });
    }


    /**
     * Empty nicknames are ignored, so an empty value never replaces a cached nickname. Otherwise
     * it writes only when the entry is missing or its nickname differs.
     */
    public void cacheGroupUserInfo(String groupId, String userId, String nickName) {
        io.rong.imkit.userinfo.model.GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(groupId, userId);
        if (!TextUtils.isEmpty(nickName)) {
            if (groupUserInfo == null || !groupUserInfo.getNickname().equals(nickName)) {
                io.rong.imkit.userinfo.model.GroupUserInfo newGroupUserInfo = new io.rong.imkit.userinfo.model.GroupUserInfo(groupId, userId, nickName);
                RongUserInfoManager.getInstance().refreshGroupUserInfoCache(newGroupUserInfo);
            }
        }
    }


    /**
     * Always writes, with no change check. The friend's remark becomes the alias, and an empty
     * head image is replaced by the default user portrait.
     */
    public void cacheFriendUserInfo(FriendsBean friendsBean) {
        String image = friendsBean.getHeadImage();
        if (TextUtils.isEmpty(image)) {
            image = ImageUtils.getDefaultPortraitUrl(HuaTaoApplication.getInstance(), R.mipmap.icon_user_default);
        }
        UserInfo newUserInfo = new UserInfo(friendsBean.getContactsHtUserId(), friendsBean.getNickname(), Uri.parse(image));
        newUserInfo.setAlias(friendsBean.getRemarks());
        RongUserInfoManager.getInstance().refreshUserInfoCache(newUserInfo);
    }


    public void cacheUserInfo(String userId, String name, Uri uri, String alias) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        // Writes when the user is missing, the name differs, the cached portrait is null, the
        // portrait differs, or the alias differs; the alias is compared null-safely with
        // TextUtils.equals.
        if (userInfo == null || !userInfo.getName().equals(name) || userInfo.getPortraitUri() == null || !userInfo.getPortraitUri().equals(uri) || !TextUtils.equals(userInfo.getAlias(), alias)) {
            UserInfo newUsrInfo = new UserInfo(userId, name, uri);
            newUsrInfo.setAlias(alias);
            RongUserInfoManager.getInstance().refreshUserInfoCache(newUsrInfo);
        }
    }


    public void addUnreadObserver(UnReadMessageManager.IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        UnReadMessageManager.getInstance().addObserver(types, observer);
    }


    /**
     * Does nothing when already connected. Otherwise it reads the stored user's token, shows a
     * toast and stops on an empty token, and connects with timeout 0, reporting success when the
     * database opens.
     */
    public void connectRongIm() {
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
        } else {
            com.app.huataolife.pojo.ht.UserInfo userInfo = UserManager2.getCurrentUser(HuaTaoApplication.getInstance());
            // No stored user means no connection attempt and no toast.
            if (userInfo == null) {
                return;
            }
            imToken = userInfo.getImToken();
            if (TextUtils.isEmpty(imToken)) {
                ToastUtils.showToastShort(HuaTaoApplication.getInstance(), "聊天连接失败");
                return;
            }
            RongYunManager.getInstance().connectIfNeeded(imToken, true, true, new ConnectCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // The reported user id is stored in preferences under a fixed key. With no
                    // scheduler set, the write runs on subscribe on the calling thread.
                    Observable.create((ObservableEmitter<String> e) -> PreferenceStore.getInstance(HuaTaoApplication.getInstance()).putString("qutao_rongyun_user_id", s)).subscribe();
                }

                @Override
                public void onError(int i) {

                }
            });
        }
    }


    /**
     * Starts the three-callback chain: look up the conversation, clear its history, then remove
     * it. Each step runs only after the previous one succeeds.
     */
    public void clearConversation(String targetId, Conversation.ConversationType conversationType) {
        RongIMClient.getInstance().getConversation(conversationType, targetId, new ClearHistoryCallback(this, conversationType, targetId));
    }


    /**
     * Clears the record only when it exists and is for targetId; otherwise the record is left as
     * is.
     */
    public void clearCurrentConversation(String targetId) {
        if (currentConversation != null && currentConversation.targetId.equals(targetId)) {
            currentConversation = null;
        }
    }


    /**
     * Clears unread status for one conversation up to sendTime; the result is ignored.
     */
    public void clearUnreadStatus(Conversation.ConversationType cType, String targetId, long sendTime) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(cType, targetId, sendTime, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * For every conversation of the given types, it clears unread status and sends a read receipt
     * for private and encrypted chats. It then syncs read status using the conversation's sent
     * time. No result is checked, and a null or empty list does nothing.
     */
    public void clearAllUnreadStatus(Conversation.ConversationType[] types) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation conversation : conversations) {
                        IMCenter.getInstance().clearMessagesUnreadStatus(ConversationIdentifier.obtain(conversation), null);
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE || conversation.getConversationType() == Conversation.ConversationType.ENCRYPTED) {
                            RongIMClient.getInstance().sendReadReceiptMessage(conversation.getConversationType(), conversation.getTargetId(), conversation.getSentTime(), new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                        RongIMClient.getInstance().syncConversationReadStatus(conversation.getConversationType(), conversation.getTargetId(), conversation.getSentTime(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, types);
    }


    /**
     * execute selects the moment success is reported: true reports when the database opens, using
     * the current user id, and false reports on connect success. Each path reports once.
     * Connection errors are passed to connectCallback as their code value.
     */
    public void connect2(String imToken, boolean execute,
                         int timeout, ConnectCallback<String> connectCallback) {
        IMCenter.getInstance().connect(imToken, timeout, new io.rong.imlib.RongIMClient.ConnectCallback() {
            /**
             * 建立连接成功
             * @param t 当前连接成功的用户 ID
             */
            @Override
            public void onSuccess(String t) {
                // connected is also written by the status listener; this sets it on success even
                // before any status change arrives.
                connected = true;
                if (!execute && connectCallback != null) {
                    connectCallback.onSuccess(t);
                }
            }

            /**
             * 数据库打开，可以在这里进行数据库操作
             * @param code 数据库打开状态码
             */
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {
                String userId = getCurrentUserId2();
                if (execute && connectCallback != null) {
                    connectCallback.onSuccess(userId);
                }
            }

            /**
             * 建立连接的时候出现异常
             * @param errorCode 异常的错误码
             */
            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                if (connectCallback != null) {
                    connectCallback.onError(errorCode.getValue());
                }
                if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE)) {

                } else if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONNECT_TIMEOUT) {

                } else {

                }
            }
        });
    }


    /**
     * Always connects, with no status check. execute only picks the timeout passed to connect2 (10
     * when false, 0 when true), and getDB becomes connect2's execute, which chooses when success
     * is reported.
     */
    public void connectIfNeeded(String imToken, boolean execute, boolean getDB, final ConnectCallback<String> connectCallback) {
        if (!execute) {
            RongYunManager.getInstance().connect2(imToken, getDB, 10, connectCallback);
        } else {
            RongYunManager.getInstance().connect2(imToken, getDB, 0, connectCallback);
        }
    }


    public String getCurrentUserId2() {
        return RongIMClient.getInstance().getCurrentUserId();
    }


    public Group getCachedGroup(String targetId) {
        return RongUserInfoManager.getInstance().getGroupInfo(targetId);
    }


    public io.rong.imkit.userinfo.model.GroupUserInfo getCachedGroupUserInfo(String groupId, String userId) {
        return RongUserInfoManager.getInstance().getGroupUserInfo(groupId, userId);
    }


    public CurrentConversation getCurrentConversation() {
        return currentConversation;
    }


    public MutableLiveData<Message> getReceivedMessages() {
        return receivedMessages;
    }


    public UserInfo getCachedUserInfo(String userId) {
        return RongUserInfoManager.getInstance().getUserInfo(userId);
    }


    /**
     * Opens the customer service conversation, titled with the system conversation string. It
     * passes the current user's cached name when present, along with a fixed referrer.
     */
    public void startCustomerService(Context context) {
        CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            builder.name(userInfo.getName());
        }
        builder.referrer("10001");
        Bundle bundle = new Bundle();
        bundle.putString("title", context.getString(R.string.ht_conversation_title_system));
        bundle.putParcelable("customServiceInfo", builder.build());
        RouteUtils.routeToConversationActivity(context, ConversationIdentifier.obtainCustomer("service"), bundle);
    }


    public void initRongCloud() {
        // Called at a start with a stored user and again at login: the kit is set up once per
        // process (a second set of listeners would report every message twice), later calls only
        // connect.
        if (initialized) {
            connectRongIm();
            return;
        }
        initialized = true;
        // List portraits fall back by type to the customer service, group, chat room or user
        // default. Every portrait is circle-cropped, and the fallback serves as both placeholder
        // and error image.
        RongConfigCenter.featureConfig().setKitImageEngine(new GlideKitImageEngine() {
            @Override
            public void loadConversationListPortrait(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                                                     Conversation conversation) {
                int defaultPortrait;
                switch (conversation.getConversationType()) {
                    case CUSTOMER_SERVICE:
                        defaultPortrait = io.rong.sticker.R.drawable.rc_cs_default_portrait;
                        break;
                    case GROUP:
                        defaultPortrait = R.mipmap.icon_group_default_round;
                        break;
                    case CHATROOM:
                        defaultPortrait = io.rong.sticker.R.drawable.rc_default_chatroom_portrait;
                        break;
                    default:
                        defaultPortrait = R.mipmap.icon_user_default;
                        break;
                }
                Glide.with(imageView).load(url).placeholder(defaultPortrait).error(defaultPortrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            }

            @Override
            public void loadConversationPortrait(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                                                 Message message) {
                // In a chat, only received customer service messages get the service portrait;
                // sent ones and all other types use the user default.
                int defaultPortrait;
                switch (message.getConversationType()) {
                    case CUSTOMER_SERVICE:
                        if (Message.MessageDirection.RECEIVE == message.getMessageDirection()) {
                            defaultPortrait = io.rong.sticker.R.drawable.rc_cs_default_portrait;
                        } else {
                            defaultPortrait = R.mipmap.icon_user_default;
                        }
                        break;
                    default:
                        defaultPortrait = R.mipmap.icon_user_default;
                        break;
                }
                Glide.with(imageView).load(url).placeholder(defaultPortrait).error(defaultPortrait).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            }
        });
        // Configuration, providers, message types and listeners are all installed before
        // connectRongIm, so messages arriving on connect are recognised and routed.
        setupFeatures();
        setupUserInfoProviders(HuaTaoApplication.getInstance());
        registerMessageTypes();
        registerExtensionModules();
        registerConnectionStatusListener();
        registerReceiveMessageListener(HuaTaoApplication.getInstance());
        connectRongIm();
    }


    /**
     * Called once from initRongCloud. It installs the extension config, then adds the emoji and
     * media modules.
     */
    public void registerExtensionModules() {
        RongExtensionManager.getInstance().setExtensionConfig(new ChatExtensionConfig());
        RongExtensionManager.getInstance().registerExtensionModule(new EmojiExtensionModule());
        RongExtensionManager.getInstance().registerExtensionModule(new MediaExtensionModule());
    }

    /**
     * Each custom content class is registered with the client and paired with a conversation
     * provider. Both lists hold the same six types in the same order.
     */
    public void registerMessageTypes() {
        List<Class<? extends MessageContent>> messageContentList = new ArrayList<>();
        messageContentList.add(PokeMessage.class);
        messageContentList.add(TravelMessage.class);
        messageContentList.add(TransferMessage.class);
        messageContentList.add(MateGoldBeanMessage.class);
        messageContentList.add(GiftBagGoodsMessage.class);
        messageContentList.add(RedPacketMessage.class);
        RongIMClient.registerMessageType(messageContentList);
        RongConfigCenter.conversationConfig().addMessageProvider(new PokeProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new TravelMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new TransferProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new MateGoldBeanProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GiftBagGoodsProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new RedPacketProvider());
    }


}
