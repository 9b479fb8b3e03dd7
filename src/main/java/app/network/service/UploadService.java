package app.network.service;

import com.app.huataolife.network.BaseResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit interface for image uploads. Unlike the JSON interfaces these are multipart POSTs, and
 * their paths are relative to the upload base URL (ApiClient.getUploadUrl()). Each answers the
 * list of stored file URLs, e.g. ["http://.../a.jpg"].
 */
public interface UploadService {

    @Multipart
    @POST("file")
    Observable<BaseResponse<Object>> uploadFile(@Part MultipartBody.Part file);

    @Multipart
    @POST("files")
    Observable<BaseResponse<Object>> uploadFiles(@Part List<MultipartBody.Part> files);

    /**
     * The same upload with the files as named parts and a "type" part saying what they are for.
     */
    @Multipart
    @POST("files")
    Observable<BaseResponse<Object>> uploadFiles(@Part("type") RequestBody type,
                                                 @PartMap Map<String, RequestBody> files);
}
