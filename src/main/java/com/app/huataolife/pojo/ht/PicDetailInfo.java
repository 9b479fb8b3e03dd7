/*
 * Serializable holder of one image reference, so instances can be written with Java serialization.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 图片
 */
public class PicDetailInfo implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }
}
