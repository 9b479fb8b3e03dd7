/*
 * Red packet totals by type: cash and golden-bean counts as ints and their sums as Strings.
 */
package com.app.huataolife.pojo.ht.chat;

/**
 * 红包记录按类型统计：个数和金额
 */
public class RedPacketTypeInfo {
    private int cashRedPacketNum;
    /**
     * Sums stay Strings as received and need parsing before arithmetic, while the int counts
     * default to 0.
     */
    private String cashRedPacketTotal;
    private int goldenRedPacketNum;
    private String goldenRedPacketTotal;

    public int getCashRedPacketNum() {
        return cashRedPacketNum;
    }

    public String getCashRedPacketTotal() {
        return cashRedPacketTotal;
    }

    public int getGoldenRedPacketNum() {
        return goldenRedPacketNum;
    }

    public String getGoldenRedPacketTotal() {
        return goldenRedPacketTotal;
    }
}
