/*
 * Immutable banner item: a URL and an int type, both fixed at construction.
 */
package com.app.huataolife.pojo.old;

/**
 * 轮播图条目
 * urlType 0 is a picture and 1 a video.
 */
public class CommonBannerEntity {
    private int urlType;
    private String url;

    /**
     * Plain-URL form, which delegates to the two-argument constructor with type 0.
     */
    public CommonBannerEntity(String url) {
        this(0, url);
    }

    public CommonBannerEntity(int urlType, String url) {
        this.urlType = urlType;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getUrlType() {
        return urlType;
    }
}
