package cj.mobile.listener;

public interface CJRewardListener {
    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String msg);

    void onVideoStart();

    void onVideoEnd();

    /**
     * The reward was earned. token is the protocol value the app sends to its backend (see
     * cj.mobile.crypto.CryptoUtils#encrypt).
     */
    void onReward(String token);
}
