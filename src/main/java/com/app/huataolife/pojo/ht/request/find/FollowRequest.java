package com.app.huataolife.pojo.ht.request.find;

/**
 * 关注用户
 * No caller sets a field yet.
 */
public class FollowRequest {
}
