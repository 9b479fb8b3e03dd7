/*
 * Declares the Retrofit endpoints for the rest of the app's server calls: login, SMS codes and the
 * user profile, card packages, golden and silver bean buying, selling, matching and exchange, gift
 * pack goods and orders, travel cards and tour groups, messages, tasks, teams, medals, banners,
 * withdrawals and video ad records. Every method is one POST to a path that starts with a slash.
 * Its single argument is sent as the request body, and the reply is parsed into BaseResponse
 * around the declared payload. No state is kept here. Callers get an implementation from a
 * Retrofit instance and subscribe to the returned Observable to run the request.
 */
package app.network.service;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.AdNumInfo;
import com.app.huataolife.pojo.ht.CardBagNumInfo;
import com.app.huataolife.pojo.ht.CardBagResponse;
import com.app.huataolife.pojo.ht.ComplaintInfo;
import com.app.huataolife.pojo.ht.DaKaResponse;
import com.app.huataolife.pojo.ht.DuiCardBagInfo;
import com.app.huataolife.pojo.ht.FriendResponse;
import com.app.huataolife.pojo.ht.GiftBagGoodsInfo;
import com.app.huataolife.pojo.ht.GiftBagGoodsResponse;
import com.app.huataolife.pojo.ht.GiftBagInfo;
import com.app.huataolife.pojo.ht.GoldBeanCommonInfo;
import com.app.huataolife.pojo.ht.GoldBeanPriceResponse;
import com.app.huataolife.pojo.ht.GoldWindowInfo;
import com.app.huataolife.pojo.ht.HtOrderDetailInfo;
import com.app.huataolife.pojo.ht.MateDouInfo;
import com.app.huataolife.pojo.ht.MedalInfo;
import com.app.huataolife.pojo.ht.MessageResponse;
import com.app.huataolife.pojo.ht.MessageTypeInfo;
import com.app.huataolife.pojo.ht.MsgBarResponse;
import com.app.huataolife.pojo.ht.NavInfo;
import com.app.huataolife.pojo.ht.OrderCreateResponse;
import com.app.huataolife.pojo.ht.PayCodeInfo;
import com.app.huataolife.pojo.ht.RecordDetailResponse;
import com.app.huataolife.pojo.ht.TaskBean;
import com.app.huataolife.pojo.ht.TeamInfo;
import com.app.huataolife.pojo.ht.TeamRuleInfo;
import com.app.huataolife.pojo.ht.TeamUserResponse;
import com.app.huataolife.pojo.ht.TixianInfo;
import com.app.huataolife.pojo.ht.TixianRecordResponse;
import com.app.huataolife.pojo.ht.TourDetailInfo;
import com.app.huataolife.pojo.ht.TourResponse;
import com.app.huataolife.pojo.ht.TravelCardInfo;
import com.app.huataolife.pojo.ht.TravelOrderInfo;
import com.app.huataolife.pojo.ht.TravelOrderResponse;
import com.app.huataolife.pojo.ht.UserAccountBean;
import com.app.huataolife.pojo.ht.UserInfo;
import com.app.huataolife.pojo.ht.ZhengInfo;
import com.app.huataolife.pojo.ht.request.AccountRequest;
import com.app.huataolife.pojo.ht.request.BuyBeanRequest;
import com.app.huataolife.pojo.ht.request.BuyGiftRequest;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.pojo.ht.request.ComplaintRequest;
import com.app.huataolife.pojo.ht.request.DayTypeRequest;
import com.app.huataolife.pojo.ht.request.ExBeanRequest;
import com.app.huataolife.pojo.ht.request.GiftBagGoodsRequest;
import com.app.huataolife.pojo.ht.request.GiftGoodsDetailRequest;
import com.app.huataolife.pojo.ht.request.MateBeanRequest;
import com.app.huataolife.pojo.ht.request.PayCodeRequest;
import com.app.huataolife.pojo.ht.request.PayResultRequest;
import com.app.huataolife.pojo.ht.request.SaleBeanRequest;
import com.app.huataolife.pojo.ht.request.TypeRequest;
import com.app.huataolife.pojo.ht.request.UploadCodeRequest;
import com.app.huataolife.pojo.ht.request.VideoAdRequest;
import com.app.huataolife.pojo.ht.request.card.DuiCardRequest;
import com.app.huataolife.pojo.ht.request.card.MyCardRequest;
import com.app.huataolife.pojo.ht.request.card.ReleaseCardRequest;
import com.app.huataolife.pojo.ht.request.travel.TourDetailRequest;
import com.app.huataolife.pojo.ht.request.travel.TourOrderCreateRequest;
import com.app.huataolife.pojo.ht.request.travel.TravelOrderRequest;
import com.app.huataolife.pojo.ht.request.user.CodeRequest;
import com.app.huataolife.pojo.ht.request.user.LoginPhoneRequest;
import com.app.huataolife.pojo.ht.request.user.PriceTypeRequest;
import com.app.huataolife.pojo.ht.request.user.TypePageRequest;
import com.app.huataolife.pojo.ht.request.user.UpdateUserRequest;
import com.app.huataolife.pojo.ht.request.user.UserBindingRequest;
import com.app.huataolife.pojo.old.AddressInfo;
import com.app.huataolife.pojo.old.PlateBean;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.pojo.old.request.pt.PtOrderDetailRequest;
import com.app.huataolife.pojo.old.request.user.UserAccountAliPayBindingRequest;
import com.app.huataolife.pojo.old.request.user.UserWithdrawalRequest;
import com.app.huataolife.pojo.old.user.VfCodeBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit can build this interface only if an RxJava 2 call adapter and a body converter are
 * registered. With that adapter, nothing is sent until subscription, and each new subscription
 * sends the POST again. Resubscribing, for example on retry, therefore repeats calls such as buy,
 * sale or withdrawal.
 */
public interface ServiceApi {

    /**
     * The owned-card and released-card lists take the same MyCardRequest and return the same
     * CardBagResponse; only the path decides which set the server returns.
     */
    @POST("/userCardPackage/getList")
    Observable<BaseResponse<CardBagResponse>> getMyCards(@Body MyCardRequest myCardRequest);

    @POST("/userCardPackage/getReleasedList")
    Observable<BaseResponse<CardBagResponse>> getReleasedCards(@Body MyCardRequest myCardRequest);

    @POST("/userGoldenBeanRecord/getBuyList")
    Observable<BaseResponse<RecordDetailResponse>> getGoldenBeanPurchases(@Body CommonRequest commonRequest);

    /**
     * Declared as BaseResponse<Object>, so callers can read the wrapper but get no typed payload.
     * The same holds for every other method here that is declared with Object.
     */
    @POST("/userCardPackage/buy")
    Observable<BaseResponse<Object>> buyCardPackage(@Body DuiCardRequest duiCardRequest);

    /**
     * RequestBaseBean is the body type shared by every call here that declares no request class of
     * its own. A field added to it is therefore sent to all of those paths.
     */
    @POST("/cardPackage/getList")
    Observable<BaseResponse<List<DuiCardBagInfo>>> getCardPackageList(@Body RequestBaseBean requestBaseBean);

    @POST("/userComplaint/selectType")
    Observable<BaseResponse<List<ComplaintInfo>>> getComplaintTypes(@Body RequestBaseBean requestBaseBean);

    @POST("/userGoldenBean/buy")
    Observable<BaseResponse<Object>> buyGoldenBean(@Body BuyBeanRequest buyBeanRequest);

    @POST("/user/updateInfo")
    Observable<BaseResponse<Object>> updateUserInfo(@Body UpdateUserRequest updateUserRequest);

    /**
     * Unlike getData below, the trade price comes back typed as Object, so callers must interpret
     * the payload themselves.
     */
    @POST("/goldenBeanPrice/getTradePrice")
    Observable<BaseResponse<Object>> getGoldenBeanTradePrice(@Body RequestBaseBean requestBaseBean);

    @POST("/goldenBeanPrice/getData")
    Observable<BaseResponse<GoldBeanCommonInfo>> getGoldenBeanPriceData(@Body RequestBaseBean requestBaseBean);

    @POST("/userBase/goldMedalWindow")
    Observable<BaseResponse<GoldWindowInfo>> getGoldMedalWindow(@Body RequestBaseBean requestBaseBean);

    @POST("/userComplaint/save")
    Observable<BaseResponse<Object>> submitComplaint(@Body ComplaintRequest complaintRequest);

    /**
     * TypeRequest is also the body for markMessageRead and getBanners, so each of the three paths
     * receives whatever fields that class carries.
     */
    @POST("/userTask/doUserTask")
    Observable<BaseResponse<TaskBean>> doUserTask(@Body TypeRequest typeRequest);

    @POST("/userCertificate/select")
    Observable<BaseResponse<ZhengInfo>> getCertificate(@Body RequestBaseBean requestBaseBean);

    /**
     * LoginPhoneRequest is the body for verify, login, setPassword and logout alike, so changing
     * its fields alters all four requests.
     */
    @POST("/sms/verify")
    Observable<BaseResponse<Object>> verifySmsCode(@Body LoginPhoneRequest loginPhoneRequest);

    @POST("/userSilverBeanReleaseRecord/getList")
    Observable<BaseResponse<CardBagResponse>> getSilverBeanReleaseRecords(@Body ReleaseCardRequest releaseCardRequest);

    /**
     * Paged message list. TypePageRequest is also the body for the silver and golden bean records,
     * gift pack statistics and contribution lists.
     */
    @POST("/message/selectListByType")
    Observable<BaseResponse<MessageResponse>> getMessagesByType(@Body TypePageRequest typePageRequest);

    @POST("/message/updateRead")
    Observable<BaseResponse<Object>> markMessageRead(@Body TypeRequest typeRequest);

    /**
     * The only path here with an /api prefix. Because it starts with a slash, Retrofit resolves it
     * from the host root of the base URL, like every other path in this interface.
     */
    @POST("/api/user/address/getList")
    Observable<BaseResponse<AddressInfo>> getAddressList(@Body RequestBaseBean requestBaseBean);

    @POST("/userCardPackage/getReleasedNumber")
    Observable<BaseResponse<List<CardBagNumInfo>>> getReleasedCardNumber(@Body RequestBaseBean requestBaseBean);

    /**
     * Card package records are parsed into MsgBarResponse, the same payload type as the travel
     * card join records further down.
     */
    @POST("/userCardPackageRecord/selectListByPage")
    Observable<BaseResponse<MsgBarResponse>> getCardPackageRecords(@Body CommonRequest commonRequest);

    @POST("/userPaymentCode/selectList")
    Observable<BaseResponse<List<PayCodeInfo>>> getPayCodes(@Body RequestBaseBean requestBaseBean);

    /**
     * savePayCode and confirmGoldenBeanPayment both send PayCodeRequest, but to different paths
     * with different effects on the server.
     */
    @POST("/userPaymentCode/insertOrUpdate")
    Observable<BaseResponse<Object>> savePayCode(@Body PayCodeRequest payCodeRequest);

    /**
     * TourDetailRequest also serves getTravelOrderDetail at the end of this interface, so both
     * detail calls change together if that class changes.
     */
    @POST("/travelCard/details")
    Observable<BaseResponse<TourDetailInfo>> getTourDetail(@Body TourDetailRequest tourDetailRequest);

    @POST("/travelCardUserAccount/info")
    Observable<BaseResponse<TravelCardInfo>> getTravelCardAccount(@Body RequestBaseBean requestBaseBean);

    @POST("/travelCardGroupUser/join")
    Observable<BaseResponse<Object>> joinTourGroup(@Body TourOrderCreateRequest tourOrderCreateRequest);

    @POST("/travelCard/list")
    Observable<BaseResponse<TourResponse>> getTourList(@Body CommonRequest commonRequest);

    /**
     * Login and setPassword both answer with UserInfo, the same payload type getUserInfo returns,
     * so one parsing model covers all three.
     */
    @POST("/user/login")
    Observable<BaseResponse<UserInfo>> loginByPhone(@Body LoginPhoneRequest loginPhoneRequest);

    @POST("/user/setPassword")
    Observable<BaseResponse<UserInfo>> setPassword(@Body LoginPhoneRequest loginPhoneRequest);

    /**
     * Price lists are selected by PriceTypeRequest, not by the plain RequestBaseBean that getData
     * uses for the summary.
     */
    @POST("/goldenBeanPrice/getList")
    Observable<BaseResponse<GoldBeanPriceResponse>> getGoldenBeanPrices(@Body PriceTypeRequest priceTypeRequest);

    @POST("/userVideoRecord/getNumber")
    Observable<BaseResponse<AdNumInfo>> getVideoAdNumber(@Body RequestBaseBean requestBaseBean);

    /**
     * exitLogin posts RequestBaseBean to /user/loginExit, while logout posts LoginPhoneRequest to
     * /user/logout; these are separate endpoints with different bodies.
     */
    @POST("/user/loginExit")
    Observable<BaseResponse<Object>> exitLogin(@Body RequestBaseBean requestBaseBean);

    @POST("/user/getUserInfo")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Body RequestBaseBean requestBaseBean);

    @POST("/sms/send")
    Observable<BaseResponse<VfCodeBean>> sendSmsCode(@Body CodeRequest codeRequest);

    /**
     * Sale and trade records come back as a bare List of MateDouInfo, not a paged wrapper, while
     * getBuyList above returns RecordDetailResponse.
     */
    @POST("/userGoldenBeanRecord/getSaleList")
    Observable<BaseResponse<List<MateDouInfo>>> getGoldenBeanSales(@Body CommonRequest commonRequest);

    @POST("/userGoldenBeanRecord/getTradeList")
    Observable<BaseResponse<List<MateDouInfo>>> getGoldenBeanTrades(@Body CommonRequest commonRequest);

    @POST("/userGoldenBeanRecord/mate")
    Observable<BaseResponse<Object>> mateGoldenBean(@Body MateBeanRequest mateBeanRequest);

    @POST("/userGoldenBean/confirm")
    Observable<BaseResponse<Object>> confirmGoldenBeanPayment(@Body PayCodeRequest payCodeRequest);

    @POST("/message/selectType")
    Observable<BaseResponse<List<MessageTypeInfo>>> getMessageTypes(@Body RequestBaseBean requestBaseBean);

    @POST("/userAlipay/save")
    Observable<BaseResponse<Object>> saveAlipayAccount(@Body UserAccountAliPayBindingRequest accountAliPayBindingRequest);

    /**
     * getList returns a flat List of GiftBagInfo. getListV2 takes GiftBagGoodsRequest and returns
     * the GiftBagGoodsResponse wrapper, so switching between them changes both the body and the
     * payload type.
     */
    @POST("/giftPackGoods/getList")
    Observable<BaseResponse<List<GiftBagInfo>>> getGiftBagList(@Body RequestBaseBean requestBaseBean);

    @POST("/giftPackGoods/getListV2")
    Observable<BaseResponse<GiftBagGoodsResponse>> getGiftBagGoodsList(@Body GiftBagGoodsRequest giftBagGoodsRequest);

    @POST("/giftPackGoods/getGoodClassifyList")
    Observable<BaseResponse<List<NavInfo>>> getGoodClassifyList(@Body RequestBaseBean requestBaseBean);

    @POST("/giftPackGoods/getDetails")
    Observable<BaseResponse<GiftBagGoodsInfo>> getGiftBagInfo(@Body GiftGoodsDetailRequest giftGoodsDetailRequest);

    /**
     * buyGiftBag, getOrderInfo and payOrder all parse into OrderCreateResponse; the last two also
     * share PayResultRequest as their body.
     */
    @POST("/giftPackGoods/buy")
    Observable<BaseResponse<OrderCreateResponse>> buyGiftBag(@Body BuyGiftRequest buyGiftRequest);

    @POST("/giftPackOrder/select")
    Observable<BaseResponse<OrderCreateResponse>> getOrderInfo(@Body PayResultRequest payResultRequest);

    @POST("/giftPackOrder/pay")
    Observable<BaseResponse<OrderCreateResponse>> payOrder(@Body PayResultRequest resultRequest);

    /**
     * Returns one HtOrderDetailInfo payload, not a List, for the user's gift orders.
     */
    @POST("/giftPackOrder/selectMyGiftOrder")
    Observable<BaseResponse<HtOrderDetailInfo>> getHtOrderLists(@Body RequestBaseBean requestBaseBean);

    /**
     * Silver and golden bean records share TypePageRequest and RecordDetailResponse; only the path
     * differs.
     */
    @POST("/userSilverBeanRecord/getList")
    Observable<BaseResponse<RecordDetailResponse>> getSilverBeanRecords(@Body TypePageRequest typePageRequest);

    @POST("/userGoldenBeanRecord/getList")
    Observable<BaseResponse<RecordDetailResponse>> getGoldenBeanRecords(@Body TypePageRequest typePageRequest);

    /**
     * The only call here whose body is DayTypeRequest; the result is parsed into the same
     * RecordDetailResponse as the bean records.
     */
    @POST("/giftPackCommission/selectList")
    Observable<BaseResponse<RecordDetailResponse>> getGiftPackCommission(@Body DayTypeRequest dayTypeRequest);

    /**
     * Statistics use TypePageRequest like the record lists but parse into DaKaResponse.
     */
    @POST("/giftPackStatistics/selectList")
    Observable<BaseResponse<DaKaResponse>> getGiftPackStatistics(@Body TypePageRequest typePageRequest);

    @POST("/giftPackOrder/giftOrderConfirmedReceipt")
    Observable<BaseResponse<Object>> confirmReceipt(@Body PtOrderDetailRequest ptOrderDetailRequest);

    @POST("/userGoldenBean/uploadPaymentImage")
    Observable<BaseResponse<Object>> uploadPayCodeImage(@Body UploadCodeRequest uploadCodeRequest);

    @POST("/userGoldenBean/sale")
    Observable<BaseResponse<Object>> saleGoldenBean(@Body SaleBeanRequest saleBeanRequest);

    /**
     * Both exchange calls take ExBeanRequest and return an untyped payload; the path alone decides
     * which exchange the server performs.
     */
    @POST("/userGoldenBean/exchangeSilverBean")
    Observable<BaseResponse<Object>> exchangeSilverBean(@Body ExBeanRequest exBeanRequest);

    @POST("/userGoldenBean/exchange")
    Observable<BaseResponse<Object>> exchangeGoldenBean(@Body ExBeanRequest exBeanRequest);

    @POST("/task/list")
    Observable<BaseResponse<List<TaskBean>>> getTasks(@Body RequestBaseBean requestBaseBean);

    @POST("/teamRelation/getDirectPushList")
    Observable<BaseResponse<TeamUserResponse>> getDirectPushList(@Body CommonRequest commonRequest);

    /**
     * Banners are picked by TypeRequest and come back as a List of PlateBean.
     */
    @POST("/banner/list")
    Observable<BaseResponse<List<PlateBean>>> getBanners(@Body TypeRequest typeRequest);

    @POST("/team/myTeam")
    Observable<BaseResponse<TeamInfo>> getTeamInfos(@Body RequestBaseBean requestBaseBean);

    @POST("/team/promotionRules")
    Observable<BaseResponse<TeamRuleInfo>> getTeamRuleInfo(@Body RequestBaseBean requestBaseBean);

    @POST("/userContribution/getList")
    Observable<BaseResponse<RecordDetailResponse>> getUserContribution(@Body TypePageRequest typePageRequest);

    /**
     * Reads the withdrawal history. tiXianSilverBean below posts to the sibling path
     * /userBillRecord/withdrawal and returns TixianInfo.
     */
    @POST("/userBillRecord/withdrawalList")
    Observable<BaseResponse<TixianRecordResponse>> getRecords(@Body CommonRequest commonRequest);

    @POST("/user/getAccountInfo")
    Observable<BaseResponse<UserAccountBean>> getAccountInfo(@Body RequestBaseBean requestBaseBean);

    /**
     * The parameter is named requestBaseBean but typed UserWithdrawalRequest. The declared type
     * decides what the converter sends; the name does not.
     */
    @POST("/userBillRecord/withdrawal")
    Observable<BaseResponse<TixianInfo>> tiXianSilverBean(@Body UserWithdrawalRequest requestBaseBean);

    @POST("/user/bindInviteCode")
    Observable<BaseResponse<Object>> bindInviteCode(@Body UserBindingRequest requestBaseBean);

    /**
     * Also named requestBaseBean, but typed AccountRequest; its reply shares RecordDetailResponse
     * with the bean and contribution records.
     */
    @POST("/user/getBillRecordList")
    Observable<BaseResponse<RecordDetailResponse>> getBillRecordList(@Body AccountRequest requestBaseBean);

    @POST("/medal/getList")
    Observable<BaseResponse<List<MedalInfo>>> getMedals(@Body RequestBaseBean requestBaseBean);

    @POST("/user/logout")
    Observable<BaseResponse<Object>> logout(@Body LoginPhoneRequest loginPhoneRequest);

    /**
     * Saving a video ad record returns AdNumInfo, the same payload type getVideoAdNumber returns.
     */
    @POST("/userVideoRecord/save")
    Observable<BaseResponse<AdNumInfo>> clickAd(@Body VideoAdRequest videoAdRequest);

    @POST("/travelCardInviteUser/list")
    Observable<BaseResponse<FriendResponse>> getMyFriends(@Body CommonRequest commonRequest);

    @POST("/travelCardJoinRecord/list")
    Observable<BaseResponse<MsgBarResponse>> getTravelCardJoinRecords(@Body CommonRequest commonRequest);

    /**
     * Activity entries parse into RecordDetailResponse, the same type as the bean, commission and
     * contribution lists.
     */
    @POST("/userActivity/getList")
    Observable<BaseResponse<RecordDetailResponse>> getUserActivity(@Body CommonRequest commonRequest);

    /**
     * The group order list is filtered by TravelOrderRequest; a single order's detail comes from
     * getTravelOrderDetail with TourDetailRequest instead.
     */
    @POST("/travelCardGroupUser/list")
    Observable<BaseResponse<TravelOrderResponse>> getTravelOrderList(@Body TravelOrderRequest travelOrderRequest);

    @POST("/travelCardGroupUser/details")
    Observable<BaseResponse<TravelOrderInfo>> getTravelOrderDetail(@Body TourDetailRequest tourDetailRequest);

}
