/*
 * Team statistics: total size, direct and indirect referral counts, today's direct referrals and
 * the number verified.
 */
package com.app.huataolife.pojo.ht;

/**
 * 我的团队
 */
public class TeamInfo {
    /**
     * All counts are int, so an absent one reads 0. No rule here checks them against each other;
     * for example, direct plus indirect is never compared with the total.
     */
    private int totalTeamNumber;
    private int totalDirectPushNumber;
    private int totalIndirectPushNumber;
    private int todayDirectPushNumber;
    private int verifiedNumber;

    public int getTotalTeamNumber() {
        return totalTeamNumber;
    }

    public int getTotalDirectPushNumber() {
        return totalDirectPushNumber;
    }

    public int getTotalIndirectPushNumber() {
        return totalIndirectPushNumber;
    }

    public int getTodayDirectPushNumber() {
        return todayDirectPushNumber;
    }

    public int getVerifiedNumber() {
        return verifiedNumber;
    }
}
