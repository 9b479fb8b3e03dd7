package app.network.service;

import com.app.huataolife.network.BaseResponse;
import com.app.huataolife.pojo.ht.PostersTitle;
import com.app.huataolife.pojo.ht.request.AddressStateRequest;
import com.app.huataolife.pojo.old.AddressBean;
import com.app.huataolife.pojo.old.request.RequestBaseBean;
import com.app.huataolife.pojo.old.request.user.AddressRequest;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every JSON endpoint in one interface, which is what ApiClient's general accessors hand out:
 * ServiceApi, FriendMomentsApi, ChatApi and UserApi, plus the few calls below that none of them
 * declares. Same conventions: POST, JSON body, BaseResponse, paths from the host root.
 */
public interface ApiService extends ServiceApi, FriendMomentsApi, ChatApi, UserApi {

    /**
     * Ready-made texts for the invite poster.
     */
    @POST("/poster/titleList")
    Observable<BaseResponse<List<PostersTitle>>> queryPosters(@Body RequestBaseBean requestBaseBean);

    /**
     * The user's address in the given state (1 = default), in the form the order screens read.
     * Placed beside getAddressList's path, which answers another shape.
     */
    @POST("/api/user/address/getByState")
    Observable<BaseResponse<AddressBean>> queryAddress(@Body AddressStateRequest addressStateRequest);

    /**
     * Adds an address, or updates the one whose id is set.
     */
    @POST("/api/user/address/save")
    Observable<BaseResponse<Object>> saveAddress(@Body AddressRequest addressRequest);
}
