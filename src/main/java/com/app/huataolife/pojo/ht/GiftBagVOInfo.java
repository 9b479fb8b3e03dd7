/*
 * A light goods entry inside a tier. It has only id, name and pictures, while price and sale count
 * are on GiftBagGoodsInfo.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;
import java.util.List;

/**
 * 礼包档位中的商品
 */
public class GiftBagVOInfo implements Serializable {
    private Long id;
    private List<PicDetailInfo> imageList;
    private String name;

    /** The goods' id (GiftBagGoodsInfo.id). */
    public Long getId() {
        return id;
    }

    public List<PicDetailInfo> getImageList() {
        return imageList;
    }

    public String getName() {
        return name;
    }
}
