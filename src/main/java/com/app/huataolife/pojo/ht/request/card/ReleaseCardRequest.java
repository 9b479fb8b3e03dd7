package com.app.huataolife.pojo.ht.request.card;

/**
 * 银豆释放记录
 * No caller sets a field yet.
 */
public class ReleaseCardRequest {
}
