package com.app.huataolife.pojo.ht.request;

/**
 * 礼包商品分页查询
 * classifyId stays null when not set, so the request then covers every category.
 */
public class GiftBagGoodsRequest {
    public int pageNum;
    public int pageSize;
    private Long classifyId;

    public void setClassifyId(Long classifyId) {
        this.classifyId = classifyId;
    }
}
