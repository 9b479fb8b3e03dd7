package com.app.huataolife.pojo.ht.request.user;

/**
 * 意见反馈: the text and the uploaded image URLs, comma-separated.
 */
public class FeedbackRequest {
    private String content;
    private String images;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
