package com.app.huataolife.pojo.ht.request.card;

/**
 * 兑换卡包
 */
public class DuiCardRequest {
    private int cardPackageType;
    private String verificationCode;
    /** The trade password, sent when the server asked for it (code "22222"). */
    public String tradePassword;

    public void setCardPackageType(int cardPackageType) {
        this.cardPackageType = cardPackageType;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
