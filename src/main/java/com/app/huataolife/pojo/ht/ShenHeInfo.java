package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 审核信息: the remote review switch. While androidVersionReviewStatus is true the app runs in
 * review mode (no ad SDK, fewer rows and items).
 */
public class ShenHeInfo implements Serializable {
    private boolean androidVersionReviewStatus;

    public boolean getAndroidVersionReviewStatus() {
        return androidVersionReviewStatus;
    }
}
