package app.network.service;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.ShenHeInfo;
import com.app.huataolife.pojo.ht.request.BindRequest;
import com.app.huataolife.pojo.ht.request.PasswordRequest;
import com.app.huataolife.pojo.ht.request.RealNameRequest;
import com.app.huataolife.pojo.ht.request.chat.ContactIdRequest;
import com.app.huataolife.pojo.ht.request.user.FeedbackRequest;
import com.app.huataolife.pojo.old.AppDataResponse;
import com.app.huataolife.pojo.old.UpdateVersion;
import com.app.huataolife.pojo.old.request.RequestBaseBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface for the user's settings and app-wide data that ServiceApi does not declare.
 * Same conventions as ServiceApi: POST, JSON body, BaseResponse, paths from the host root.
 */
public interface UserApi {

    /**
     * The remote review switch; it needs no login.
     */
    @POST("/appConfig/reviewStatus")
    Observable<BaseResponse<ShenHeInfo>> getShenHeInfo(@Body RequestBaseBean requestBaseBean);

    /**
     * Task states, purchase count and page links of the logged-in user.
     */
    @POST("/appConfig/appData")
    Observable<BaseResponse<AppDataResponse>> getAppData(@Body RequestBaseBean requestBaseBean);

    @POST("/appVersion/check")
    Observable<BaseResponse<UpdateVersion>> checkVersion(@Body RequestBaseBean requestBaseBean);

    @POST("/user/setTradePassword")
    Observable<BaseResponse<Object>> setTradePassword(@Body PasswordRequest passwordRequest);

    /**
     * Sends the user's feedback: text plus the URLs of images uploaded before.
     */
    @POST("/userFeedback/save")
    Observable<BaseResponse<Object>> submitFeedback(@Body FeedbackRequest feedbackRequest);

    @POST("/user/realName")
    Observable<BaseResponse<Object>> submitRealName(@Body RealNameRequest realNameRequest);

    /**
     * The real-name state of another user: 1 = verified.
     */
    @POST("/user/realNameStatus")
    Observable<BaseResponse<Integer>> getRealNameStatus(@Body ContactIdRequest contactIdRequest);

    /**
     * Binds a third-party account (WeChat open id) to the user.
     */
    @POST("/user/bindAccount")
    Observable<BaseResponse<Object>> bindAccount(@Body BindRequest bindRequest);
}
