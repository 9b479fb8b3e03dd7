package cj.mobile.core;

/**
 * Outcome of a single-network load (banner, full-screen, native, video flow).
 */
public interface AdFailCallback {
    void onFail();

    void onSuccess(String platform);

    /** The network id of a mediation SDK's ad, as in {@link AdLoadCallback#onEvent}. */
    void onSuccess(int networkId);
}
