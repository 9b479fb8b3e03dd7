package lib.app.core.util.net;

/**
 * Callbacks for results that arrive later: ResultCallback for one value (UserManager's loads call
 * onResult once, on success only), Callback for a value with a second detail (e.g. a saved file and
 * its request code) followed by onComplete.
 */
public final class ApiCallback {

    private ApiCallback() {
    }

    public abstract static class ResultCallback<T> {
        public abstract void onResult(T result);

        /** A load that failed (only where the caller must know, e.g. to clear a busy flag). */
        public void onFailure(String msg, String code) {
        }
    }

    public interface Callback<A, B> {
        void onResult(A result, B detail);

        void onComplete();
    }
}
