/*
 * One gift bag tier: name, main image, a nullable Integer type and the tier's goods as
 * GiftBagVOInfo entries. Each entry links by id to a full goods record.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;
import java.util.List;

/**
 * 礼包档位
 */
public class GiftBagInfo implements Serializable {
    /**
     * Null if never set.
     */
    private List<GiftBagVOInfo> giftPackGoodsVOList;
    private String mainImage;
    private String name;
    private Integer type;

    public List<GiftBagVOInfo> getGiftPackGoodsVOList() {
        return giftPackGoodsVOList;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }
}
