/*
 * Bean for a user's account figures: bean balances, gift-pack amounts for today, the month and in
 * total, card-package counts, a contribution value and a gold-bean exchange rate. Most values are
 * held as strings, so callers parse them. No relation among them, such as today's amount against
 * the month's, is computed or checked here.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 用户账户
 */
public class UserAccountBean implements Serializable {
    /**
     * activity is a boxed Integer and may be null, unlike totalCardPackageNumber below, which is a
     * primitive int defaulting to 0.
     */
    private Integer activity;
    private String canExchangeSilverBean;
    private String contributionValue;
    /**
     * The effective card-package count is a string while the total count is an int, so comparing
     * the two means parsing this one first.
     */
    private String effectiveCardPackageNumber;
    private String giftPackMonthAmount;
    private String giftPackTodayAmount;
    private String giftPackTotalAmount;
    private String giveSilverBean;
    /**
     * The exchange rate is kept as text; any arithmetic with it requires parsing, and no rounding
     * rule is set here.
     */
    private String goldBeanExchangeRate;
    private String goldenBean;
    /**
     * htUserId is a Long and stays null until set.
     */
    private Long htUserId;
    /**
     * totalAmount is stored on its own; it is not computed from the gift-pack fields.
     */
    private String totalAmount;
    /**
     * Because this is an int, an account whose count was never set reads as 0 rather than null.
     */
    private int totalCardPackageNumber;
    private String totalSilverBean;

    public Integer getActivity() {
        return this.activity;
    }

    /**
     * 可兑换银豆
     */
    public String getCanExchangeSilverBean() {
        return this.canExchangeSilverBean;
    }

    /**
     * 贡献值
     */
    public String getContributionValue() {
        return this.contributionValue;
    }

    /**
     * 有效卡包个数
     */
    public String getEffectiveCardPackageNumber() {
        return this.effectiveCardPackageNumber;
    }

    /**
     * 本月礼包金额
     */
    public String getGiftPackMonthAmount() {
        return this.giftPackMonthAmount;
    }

    /**
     * 今日礼包金额
     */
    public String getGiftPackTodayAmount() {
        return this.giftPackTodayAmount;
    }

    /**
     * 礼包总金额
     */
    public String getGiftPackTotalAmount() {
        return this.giftPackTotalAmount;
    }

    /**
     * 赠送银豆
     */
    public String getGiveSilverBean() {
        return this.giveSilverBean;
    }

    /**
     * 金豆兑换比例
     */
    public String getGoldBeanExchangeRate() {
        return this.goldBeanExchangeRate;
    }

    public String getGoldenBean() {
        return this.goldenBean;
    }

    public Long getHtUserId() {
        return this.htUserId;
    }

    /**
     * 总金额
     */
    public String getTotalAmount() {
        return this.totalAmount;
    }

    public int getTotalCardPackageNumber() {
        return this.totalCardPackageNumber;
    }

    public String getTotalSilverBean() {
        return this.totalSilverBean;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    public void setCanExchangeSilverBean(String canExchangeSilverBean) {
        this.canExchangeSilverBean = canExchangeSilverBean;
    }

    public void setContributionValue(String contributionValue) {
        this.contributionValue = contributionValue;
    }

    public void setEffectiveCardPackageNumber(String effectiveCardPackageNumber) {
        this.effectiveCardPackageNumber = effectiveCardPackageNumber;
    }

    public void setGiftPackMonthAmount(String giftPackMonthAmount) {
        this.giftPackMonthAmount = giftPackMonthAmount;
    }

    public void setGiftPackTodayAmount(String giftPackTodayAmount) {
        this.giftPackTodayAmount = giftPackTodayAmount;
    }

    public void setGiftPackTotalAmount(String giftPackTotalAmount) {
        this.giftPackTotalAmount = giftPackTotalAmount;
    }

    public void setGiveSilverBean(String giveSilverBean) {
        this.giveSilverBean = giveSilverBean;
    }

    public void setGoldBeanExchangeRate(String goldBeanExchangeRate) {
        this.goldBeanExchangeRate = goldBeanExchangeRate;
    }

    public void setGoldenBean(String goldenBean) {
        this.goldenBean = goldenBean;
    }

    public void setHtUserId(Long htUserId) {
        this.htUserId = htUserId;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCardPackageNumber(int totalCardPackageNumber) {
        this.totalCardPackageNumber = totalCardPackageNumber;
    }

    public void setTotalSilverBean(String totalSilverBean) {
        this.totalSilverBean = totalSilverBean;
    }
}
