/*
 * Reports a rewarded video by its requestId, a String that stays null until set.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 上报激励视频
 */
public class VideoAdRequest {
    public String requestId;
}
