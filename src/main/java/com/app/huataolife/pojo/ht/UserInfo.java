package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 用户信息: the logged-in user as the server sends it (login, user info) and as it is stored
 * locally, and also another user found by phone. Status flags are 0/1 unless noted.
 */
public class UserInfo implements Serializable {
    private long id;
    private String token;
    /** Token of the IM connection. */
    private String imToken;
    private String nickname;
    private String headImage;
    private String phone;
    private String inviteCode;
    /** 0 = no invite code bound yet; login then asks for one, and a later start logs out. */
    private int inviteCodeStatus;
    private int memberLevel;
    /** 1 = real name verified. */
    private int verified;
    private String realName;
    private String identityNumber;
    private long parentHtUserId;
    private String goldenBean;
    private String giftPackTotalAmount;
    /** 0 = the user has no way to add friends yet. */
    private int addFriendStatus;
    /** 1 = already a friend of the user who searched. */
    private int friendStatus;
    private int alipayBindStatus;
    private String alipayLoginId;
    private String alipayName;
    private int wechatBindStatus;
    /** 0 = no login password set, 1 = set. */
    private Integer passwordStatus = 0;
    /** 0 = no trade password set, 1 = set. */
    private Integer tradePasswordStatus = 0;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getImToken() {
        return imToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getInviteCodeStatus() {
        return inviteCodeStatus;
    }

    public void setInviteCodeStatus(int inviteCodeStatus) {
        this.inviteCodeStatus = inviteCodeStatus;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public int getVerified() {
        return verified;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public long getParentHtUserId() {
        return parentHtUserId;
    }

    public String getGoldenBean() {
        return goldenBean;
    }

    public String getGiftPackTotalAmount() {
        return giftPackTotalAmount;
    }

    public int getAddFriendStatus() {
        return addFriendStatus;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public int getAlipayBindStatus() {
        return alipayBindStatus;
    }

    public String getAlipayLoginId() {
        return alipayLoginId;
    }

    public String getAlipayName() {
        return alipayName;
    }

    /** Records a bound Alipay account: status 1 with its login id and holder name. */
    public void setAlipay(String alipayLoginId, String alipayName) {
        this.alipayBindStatus = 1;
        this.alipayLoginId = alipayLoginId;
        this.alipayName = alipayName;
    }

    public int getWechatBindStatus() {
        return wechatBindStatus;
    }

    public void setWechatBindStatus(int wechatBindStatus) {
        this.wechatBindStatus = wechatBindStatus;
    }

    public Integer getPasswordStatus() {
        return passwordStatus;
    }

    public void setPasswordStatus(Integer passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    public Integer getTradePasswordStatus() {
        return tradePasswordStatus;
    }

    public void setTradePasswordStatus(Integer tradePasswordStatus) {
        this.tradePasswordStatus = tradePasswordStatus;
    }
}
