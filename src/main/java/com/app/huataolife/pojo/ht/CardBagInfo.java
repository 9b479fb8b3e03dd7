/*
 * Holds one card package, also used for silver bean release records. Bean amounts, contribution
 * and times are strings; type, status and period are ints. Nothing is parsed or checked here, and
 * there are no setters.
 */
package com.app.huataolife.pojo.ht;

/**
 * 卡包信息，也用于银豆释放记录
 */
public class CardBagInfo implements java.io.Serializable {
    /**
     * Amounts are kept as text, exactly as received.
     */
    private String baseSilverBean;
    private String cardName;
    /**
     * The int fields read 0 when not set.
     */
    private int cardPackageType;
    private String contributionValue;
    private String createTime;
    private String endEfficacyTime;
    private int periodDay;
    private String pvSilverBean;
    private String silverBean;
    private int status;
    private String totalSilverBean;

    public String getBaseSilverBean() {
        return baseSilverBean;
    }

    public String getCardName() {
        return cardName;
    }

    public int getCardPackageType() {
        return cardPackageType;
    }

    public String getContributionValue() {
        return contributionValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndEfficacyTime() {
        return endEfficacyTime;
    }

    public int getPeriodDay() {
        return periodDay;
    }

    public String getPvSilverBean() {
        return pvSilverBean;
    }

    public String getSilverBean() {
        return silverBean;
    }

    public int getStatus() {
        return status;
    }

    public String getTotalSilverBean() {
        return totalSilverBean;
    }
}
