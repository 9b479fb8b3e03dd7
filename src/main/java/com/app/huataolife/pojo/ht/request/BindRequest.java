/*
 * Binding request with a type code and a wxOpenId value, both public fields set directly.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 绑定第三方账号
 */
public class BindRequest {
    public int type;
    public String wxOpenId;
}
