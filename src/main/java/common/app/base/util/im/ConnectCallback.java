package common.app.base.util.im;

/**
 * The app's answer to an IM connect request (RongYunManager.connectIfNeeded): the connected user id,
 * or an error code.
 */
public interface ConnectCallback<T> {
    void onSuccess(T t);

    void onError(int errorCode);
}
