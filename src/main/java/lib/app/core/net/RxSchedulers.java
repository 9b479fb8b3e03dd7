package lib.app.core.net;

import com.app.huataolife.network.BaseResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for server calls and other background work: subscribe on the io pool, observe
 * on the main thread. ioToMain is typed for a server answer, so a caller may name just the payload
 * type (RxSchedulers.&lt;UserInfo&gt;ioToMain()); ioMain and applySchedulers take any stream.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioMain();
    }

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> ioToMain() {
        return ioMain();
    }
}
