package com.app.huataolife.pojo.ht.request;

/**
 * 上传付款凭证
 * No caller sets a field yet.
 */
public class UploadCodeRequest {
}
