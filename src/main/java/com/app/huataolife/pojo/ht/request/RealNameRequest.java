/*
 * Real-name input: the real name and identity number, both public fields.
 */
package com.app.huataolife.pojo.ht.request;

/**
 * 实名认证
 */
public class RealNameRequest {
    public String identityNumber;
    public String realName;
}
