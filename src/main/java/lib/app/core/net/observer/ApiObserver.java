package lib.app.core.net.observer;

import android.util.Log;

import com.app.huataolife.network.BaseResponse;

import java.util.Collection;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Unwraps a server answer. Code 200 calls onSuccess with the data (onEmpty first when the data is
 * null or an empty list); any other code calls onFailure with the server's msg and the code as a
 * string. A failed request (no connection, HTTP error, unreadable body) calls onFailure with the
 * throwable's message and code "-1", or the HTTP status when there is one.
 * <p>
 * onFailure passes on to onError, so a caller overrides whichever of the two it names. onStart runs
 * when the request starts, onFinish after success or failure, onComplete when the stream completes.
 */
public abstract class ApiObserver<T> implements Observer<BaseResponse<T>> {
    private static final String TAG = "ApiObserver";
    /** Code given to failures that never reached the server's envelope. */
    public static final String CODE_REQUEST_FAILED = "-1";

    /** Whether the caller shows a loading state for this request; every caller passes false. */
    protected final boolean showLoading;

    public ApiObserver() {
        this(false);
    }

    public ApiObserver(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public abstract void onSuccess(T data);

    public void onFailure(String msg, String code) {
        onError(msg, code);
    }

    public void onError(String msg, String code) {
        Log.w(TAG, "request failed: code=" + code + " msg=" + msg);
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onEmpty() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            T data = response.getData();
            if (data == null || (data instanceof Collection && ((Collection<?>) data).isEmpty())) {
                onEmpty();
            }
            onSuccess(data);
        } else {
            onFailure(response.getMsg(), String.valueOf(response.getCode()));
        }
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        String code = e instanceof HttpException
                ? String.valueOf(((HttpException) e).code()) : CODE_REQUEST_FAILED;
        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        onFailure(msg, code);
        onFinish();
    }

    @Override
    public void onComplete() {
    }
}
