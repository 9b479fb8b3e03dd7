/*
 * Mutable pair of an uploaded image's URL and its int position in a list.
 */
package com.app.huataolife.pojo.old;

/**
 * 已上传的图片及其在列表中的位置
 */
public class PhotoBean {
    private String imageUrl;
    /**
     * The position stays 0 until it is set, so callers must set it for any item that is not first.
     */
    private int position;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
