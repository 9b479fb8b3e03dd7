/*
 * Declares the Retrofit endpoints for a moments feed: publishing, listing, reading, liking and
 * deleting moments, posting and listing comments, following users and listing fans or followed
 * users. Each method is one POST whose single argument is sent as the request body through the
 * converter registered on the Retrofit instance. The reply is parsed into BaseResponse around the
 * declared payload. Calls typed BaseResponse<Object> give callers no typed payload.
 */
package app.network.service;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.DynamicInfo;
import com.app.huataolife.pojo.ht.DynamicResponse;
import com.app.huataolife.pojo.ht.FansInfo;
import com.app.huataolife.pojo.ht.FansResponse;
import com.app.huataolife.pojo.ht.request.CommonRequest;
import com.app.huataolife.pojo.ht.request.find.CommentListRequest;
import com.app.huataolife.pojo.ht.request.find.CommentRequest;
import com.app.huataolife.pojo.ht.request.find.DeleteRequest;
import com.app.huataolife.pojo.ht.request.find.FollowRequest;
import com.app.huataolife.pojo.ht.request.find.PersonalRequest;
import com.app.huataolife.pojo.ht.request.find.PublishRequest;
import com.app.huataolife.pojo.ht.request.find.ThumbsRequest;
import com.app.huataolife.pojo.ht.request.user.TypePageRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FriendMomentsApi {
    @POST("/friendMomentsComment/insert")
    Observable<BaseResponse<Object>> postComment(@Body CommentRequest commentRequest);

    @POST("/friendMoments/myList")
    Observable<BaseResponse<DynamicResponse>> getMyMoments(@Body PersonalRequest personalRequest);

    /**
     * Details and delete both send DeleteRequest, so a field added to that class for one of them
     * is also sent to the other path.
     */
    @POST("/friendMoments/details")
    Observable<BaseResponse<DynamicInfo>> getMomentDetails(@Body DeleteRequest deleteRequest);

    @POST("/friendMoments/delete")
    Observable<BaseResponse<Object>> deleteMoment(@Body DeleteRequest deleteRequest);

    @POST("/friendMoments/doLike")
    Observable<BaseResponse<Object>> likeMoment(@Body ThumbsRequest thumbsRequest);

    @POST("/friendMoments/insert")
    Observable<BaseResponse<Object>> publishMoment(@Body PublishRequest publishRequest);

    @POST("/friendMomentsCare/fansList")
    Observable<BaseResponse<FansResponse>> getFansList(@Body CommonRequest commonRequest);

    /**
     * Shares PersonalRequest with getMyMoments but returns a single FansInfo rather than a
     * DynamicResponse list.
     */
    @POST("/friendMoments/getUserInfo")
    Observable<BaseResponse<FansInfo>> getMomentUserInfo(@Body PersonalRequest personalRequest);

    @POST("/friendMoments/list")
    Observable<BaseResponse<DynamicResponse>> getMomentList(@Body TypePageRequest typePageRequest);

    /**
     * Comments come back as DynamicResponse, the same payload type as the moment lists, so
     * changing that class changes how both kinds of reply are parsed.
     */
    @POST("/friendMomentsComment/list")
    Observable<BaseResponse<DynamicResponse>> getCommentList(@Body CommentListRequest commentListRequest);

    /**
     * The fans and followed-user lists share CommonRequest and FansResponse; only the path tells
     * them apart.
     */
    @POST("/friendMomentsCare/careList")
    Observable<BaseResponse<FansResponse>> getFollowList(@Body CommonRequest commonRequest);

    @POST("/friendMomentsCare/care")
    Observable<BaseResponse<Object>> followUser(@Body FollowRequest followRequest);
}
