/*
 * One gift goods item: name, subtitle, price as text, sale count, type, a main image URL and two
 * PicDetailInfo lists, one under imageList and one under detailsImageList. All fields are
 * read-only.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;
import java.util.List;

/**
 * 礼包商品
 */
public class GiftBagGoodsInfo implements Serializable {
    /**
     * Either list can be null, because nothing here gives it a default.
     */
    private List<PicDetailInfo> detailsImageList;
    private Long id;
    private String image;
    private List<PicDetailInfo> imageList;
    private String name;
    private String price;
    /**
     * Reads 0 when absent.
     */
    private int saleNum;
    private String subtitle;
    /**
     * A nullable Integer, unlike saleNum.
     */
    private Integer type;

    public List<PicDetailInfo> getDetailsImageList() {
        return detailsImageList;
    }

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<PicDetailInfo> getImageList() {
        return imageList;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Integer getType() {
        return type;
    }
}
