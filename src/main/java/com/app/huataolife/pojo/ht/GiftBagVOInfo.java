package com.app.huataolife.pojo.ht;

import java.io.Serializable;
import java.util.List;

/**
 * 礼包档位中的商品
 */
public class GiftBagVOInfo implements Serializable {
    private List<PicDetailInfo> imageList;
    private String name;

    public List<PicDetailInfo> getImageList() {
        return imageList;
    }

    public String getName() {
        return name;
    }
}
