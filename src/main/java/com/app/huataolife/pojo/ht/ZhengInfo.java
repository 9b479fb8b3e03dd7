/*
 * Certificate data for display: the holder's real name, member level name, certificate number and
 * creation time, all Strings.
 */
package com.app.huataolife.pojo.ht;

/**
 * 证书
 */
public class ZhengInfo {
    private String realName;
    private String memberLevelName;
    private String certificateNo;
    /**
     * The time stays a String here, so any formatting or parsing is left to the caller.
     */
    private String createTime;

    public String getRealName() {
        return realName;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCreateTime() {
        return createTime;
    }
}
