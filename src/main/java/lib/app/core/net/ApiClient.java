package lib.app.core.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.network.service.ApiService;
import app.network.service.ChatApi;
import app.network.service.ServiceApi;
import app.network.service.UploadService;
import lib.app.core.Storage;
import lib.app.core.UserManager2;
import lib.app.core.util.PreferenceStore;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the Retrofit interfaces. Every request goes to the base URL setting: the system
 * property {@value #BASE_URL_KEY}, else the same key in {@link PreferenceStore}, else
 * {@value #DEFAULT_BASE_URL}.
 * A changed setting takes effect on the next accessor call. An interceptor adds the stored user's
 * token as the "token" header.
 * <p>
 * The accessor names are the ones callers use. Most return {@link ApiService}, which holds every
 * endpoint; the chat ones return {@link ChatApi}, the upload ones {@link UploadService}, and those
 * whose callers only use ServiceApi's endpoints return {@link ServiceApi}.
 */
public final class ApiClient {
    public static final String BASE_URL_KEY = "api.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";
    /** Path of the upload endpoints under the base URL. */
    private static final String UPLOAD_PATH = "user/upload/";

    private static final ApiClient INSTANCE = new ApiClient();

    private final OkHttpClient httpClient;
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private final Map<String, Object> services = new HashMap<>();

    private ApiClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** The base URL setting, always ending in "/". */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_KEY);
        if (TextUtils.isEmpty(url) && Storage.peek() != null) {
            url = PreferenceStore.getInstance(Storage.peek().getContext()).getString(BASE_URL_KEY);
        }
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Where uploads go: under the base URL setting. */
    public static String getUploadUrl() {
        return getBaseUrl() + UPLOAD_PATH;
    }

    public ApiService getApi() {
        return create(getBaseUrl(), ApiService.class);
    }

    public ApiService getApiService() {
        return getApi();
    }

    public ApiService getService() {
        return getApi();
    }

    public ApiService getUserApi() {
        return getApi();
    }

    public ApiService getUserService() {
        return getApi();
    }

    public ApiService userApi() {
        return getApi();
    }

    public ServiceApi getBannerApi() {
        return getApi();
    }

    public ServiceApi getHomeService() {
        return getApi();
    }

    public ServiceApi homeApi() {
        return getApi();
    }

    public ServiceApi mineApi() {
        return getApi();
    }

    public ServiceApi tradeApi() {
        return getApi();
    }

    public ServiceApi getAccountApi() {
        return getApi();
    }

    public ChatApi getChatApi() {
        return getApi();
    }

    public ChatApi getChatService() {
        return getApi();
    }

    public UploadService getUploadService() {
        return createService(getUploadUrl());
    }

    /** The upload endpoints under another base URL. */
    public UploadService createService(String baseUrl) {
        return create(baseUrl, UploadService.class);
    }

    @SuppressWarnings("unchecked")
    private synchronized <S> S create(String baseUrl, Class<S> type) {
        String key = type.getName() + "@" + baseUrl;
        Object service = services.get(key);
        if (service == null) {
            Retrofit retrofit = retrofits.get(baseUrl);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(httpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                retrofits.put(baseUrl, retrofit);
            }
            service = retrofit.create(type);
            services.put(key, service);
        }
        return (S) service;
    }

    /** Adds the stored user's token to every request that has one. */
    private static final class TokenInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            String token = UserManager2.getToken();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
