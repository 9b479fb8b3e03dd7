package app.network.service;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.FriendResponse;
import com.app.huataolife.pojo.ht.FriendsBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.chat.GroupCreateInfo;
import com.app.huataolife.pojo.ht.chat.GroupInfo;
import com.app.huataolife.pojo.ht.chat.GroupMemberResponse;
import com.app.huataolife.pojo.ht.chat.GroupResponse;
import com.app.huataolife.pojo.ht.chat.RedPacketInfo;
import com.app.huataolife.pojo.ht.chat.RedPacketRecordResponse;
import com.app.huataolife.pojo.ht.chat.RedPacketTypeInfo;
import com.app.huataolife.pojo.ht.chat.TransferBillInfo;
import com.app.huataolife.pojo.ht.chat.TransferRecordInfo;
import com.app.huataolife.pojo.ht.chat.TransferRecordResponse;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.pojo.ht.request.chat.AddContactRequest;
import com.app.huataolife.pojo.ht.request.chat.AffirmContactRequest;
import com.app.huataolife.pojo.ht.request.chat.AliasRequest;
import com.app.huataolife.pojo.ht.request.chat.ContactIdRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupAddRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupCreateRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupExitRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupIdRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupNameRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupRequest;
import com.app.huataolife.pojo.ht.request.chat.GroupUserRequest;
import com.app.huataolife.pojo.ht.request.chat.RedPacketGetRequest;
import com.app.huataolife.pojo.ht.request.chat.RedPacketIdRequest;
import com.app.huataolife.pojo.ht.request.chat.RedPacketRecordRequest;
import com.app.huataolife.pojo.ht.request.chat.RedPacketRequest;
import com.app.huataolife.pojo.ht.request.chat.RedPacketTypeRequest;
import com.app.huataolife.pojo.ht.request.chat.TransferListRequest;
import com.app.huataolife.pojo.ht.request.chat.TransferRecordRequest;
import com.app.huataolife.pojo.ht.request.chat.TransferRequest;
import com.app.huataolife.pojo.ht.request.user.PhoneRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface for the chat side: contacts, friend requests, groups, red packets and
 * transfers. Like ServiceApi, every call is a POST with a JSON body, answered in BaseResponse, and
 * each path starts at the host root.
 */
public interface ChatApi {

    @POST("/userContacts/searchByPhone")
    Observable<BaseResponse<UserInfo>> searchUserByPhone(@Body PhoneRequest phoneRequest);

    /**
     * Sends a friend request to the phone's user, with a message.
     */
    @POST("/userContacts/apply")
    Observable<BaseResponse<Object>> addContact(@Body AddContactRequest addContactRequest);

    /**
     * Answers a friend request: status 0 accepts, 1 rejects.
     */
    @POST("/userContacts/affirm")
    Observable<BaseResponse<Object>> affirmContact(@Body AffirmContactRequest affirmContactRequest);

    @POST("/userContacts/applyList")
    Observable<BaseResponse<FriendResponse>> getNewFriendList(@Body CommonRequest commonRequest);

    @POST("/userContacts/list")
    Observable<BaseResponse<FriendResponse>> getFriendList(@Body CommonRequest commonRequest);

    /**
     * The friend list with each friend's inChatGroupStatus for the request's group.
     */
    @POST("/userContacts/listForGroup")
    Observable<BaseResponse<FriendResponse>> getGroupFriendList(@Body GroupRequest groupRequest);

    @POST("/userContacts/info")
    Observable<BaseResponse<FriendsBean>> getFriendInfo(@Body ContactIdRequest contactIdRequest);

    @POST("/userContacts/remove")
    Observable<BaseResponse<Object>> removeContact(@Body ContactIdRequest contactIdRequest);

    @POST("/userContacts/setRemarks")
    Observable<BaseResponse<Object>> setFriendRemarks(@Body AliasRequest aliasRequest);

    @POST("/chatGroup/list")
    Observable<BaseResponse<GroupResponse>> getGroupList(@Body CommonRequest commonRequest);

    @POST("/chatGroup/info")
    Observable<BaseResponse<GroupInfo>> getGroupInfo(@Body GroupIdRequest groupIdRequest);

    @POST("/chatGroup/create")
    Observable<BaseResponse<GroupCreateInfo>> createGroup(@Body GroupCreateRequest groupCreateRequest);

    /**
     * Adding and removing members share GroupAddRequest; only the path tells them apart.
     */
    @POST("/chatGroup/addUsers")
    Observable<BaseResponse<Object>> addGroupMembers(@Body GroupAddRequest groupAddRequest);

    @POST("/chatGroup/removeUsers")
    Observable<BaseResponse<Object>> removeGroupMembers(@Body GroupAddRequest groupAddRequest);

    /**
     * Answers an error when the user is not a member of the group.
     */
    @POST("/chatGroup/checkUser")
    Observable<BaseResponse<Object>> checkGroupMember(@Body GroupExitRequest groupExitRequest);

    @POST("/chatGroup/exit")
    Observable<BaseResponse<Object>> exitGroup(@Body GroupIdRequest groupIdRequest);

    @POST("/chatGroup/disband")
    Observable<BaseResponse<Object>> disbandGroup(@Body GroupIdRequest groupIdRequest);

    @POST("/chatGroup/updateName")
    Observable<BaseResponse<GroupInfo>> modifyGroupName(@Body GroupNameRequest groupNameRequest);

    @POST("/chatGroupUser/updateNickname")
    Observable<BaseResponse<Object>> modifyGroupNickname(@Body GroupUserRequest groupUserRequest);

    @POST("/chatGroupUser/list")
    Observable<BaseResponse<GroupMemberResponse>> getGroupMembers(@Body GroupRequest groupRequest);

    /**
     * Creates a red packet, private (appointUserId) or in a group (chatGroupId), after checking the
     * trade password and the balance.
     */
    @POST("/redPacket/send")
    Observable<BaseResponse<RedPacketInfo>> sendRedPacket(@Body RedPacketRequest redPacketRequest);

    /**
     * Opens a packet: its receiveType tells whether the user may claim it (1) or why not.
     */
    @POST("/redPacket/receive")
    Observable<BaseResponse<RedPacketInfo>> receiveRedPacket(@Body RedPacketGetRequest redPacketGetRequest);

    /**
     * Claims a packet into the balance. claimRedPacketOnline is the same claim for the packet
     * kinds that are paid out online.
     */
    @POST("/redPacket/claimBalance")
    Observable<BaseResponse<RedPacketInfo>> claimRedPacketBalance(@Body RedPacketGetRequest redPacketGetRequest);

    @POST("/redPacket/claimOnline")
    Observable<BaseResponse<RedPacketInfo>> claimRedPacketOnline(@Body RedPacketGetRequest redPacketGetRequest);

    @POST("/redPacket/details")
    Observable<BaseResponse<RedPacketInfo>> getRedPacket(@Body RedPacketGetRequest redPacketGetRequest);

    /**
     * Who claimed one packet. The overload below with RedPacketRecordRequest is the user's own
     * record list; the body type selects the path.
     */
    @POST("/redPacketRecord/listByPacket")
    Observable<BaseResponse<RedPacketRecordResponse>> getRedPacketRecords(@Body RedPacketIdRequest redPacketIdRequest);

    @POST("/redPacketRecord/list")
    Observable<BaseResponse<RedPacketRecordResponse>> getRedPacketRecords(@Body RedPacketRecordRequest redPacketRecordRequest);

    @POST("/redPacketRecord/statistics")
    Observable<BaseResponse<RedPacketTypeInfo>> fetchRedPacketTypes(@Body RedPacketTypeRequest redPacketTypeRequest);

    /**
     * Moves an amount to another user after checking the payment code and the balance.
     */
    @POST("/userTransfer/transfer")
    Observable<BaseResponse<TransferBillInfo>> transfer(@Body TransferRequest transferRequest);

    @POST("/userTransfer/details")
    Observable<BaseResponse<TransferRecordInfo>> getTransferRecord(@Body TransferRecordRequest transferRecordRequest);

    @POST("/userTransfer/list")
    Observable<BaseResponse<TransferRecordResponse>> getTransferList(@Body TransferListRequest transferListRequest);
}
