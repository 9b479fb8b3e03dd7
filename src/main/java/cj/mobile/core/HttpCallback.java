package cj.mobile.core;

import java.io.IOException;

/**
 * Result of {@link AdReporter#post}. Both methods run on the main thread.
 */
public interface HttpCallback {
    void onSuccess(String response);

    void onFailure(IOException e);
}
