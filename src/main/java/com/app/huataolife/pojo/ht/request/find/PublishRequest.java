package com.app.huataolife.pojo.ht.request.find;

/**
 * 发布动态
 * image holds the uploaded image URLs joined into one string.
 */
public class PublishRequest {
    private String content;
    private String image;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
