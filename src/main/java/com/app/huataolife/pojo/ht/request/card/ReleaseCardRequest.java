package com.app.huataolife.pojo.ht.request.card;

/**
 * 银豆释放记录
 * The records of one card package type.
 */
public class ReleaseCardRequest {
    public int cardPackageType;
}
