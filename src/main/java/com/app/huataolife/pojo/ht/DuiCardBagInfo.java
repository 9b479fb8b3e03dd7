/*
 * Names one exchangeable card package with its int type. Both values are read-only.
 */
package com.app.huataolife.pojo.ht;

/**
 * 可兑换的卡包
 */
public class DuiCardBagInfo {
    private String cardName;
    private int cardPackageType;

    public String getCardName() {
        return cardName;
    }

    public int getCardPackageType() {
        return cardPackageType;
    }
}
