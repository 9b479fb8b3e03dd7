package com.app.huataolife.pojo.old;

import java.io.Serializable;

/**
 * 板块/banner: an image and where a click on it goes. jumpType 0 with a nonzero jumpInfo opens
 * the goods with that id.
 */
public class PlateBean implements Serializable {
    private String image;
    public int jumpType;
    public long jumpInfo;

    public String getImage() {
        return image;
    }
}
