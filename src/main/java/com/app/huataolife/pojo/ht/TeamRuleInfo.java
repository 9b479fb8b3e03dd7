/*
 * Promotion rule: the current level's activity, two silver-bean amounts and card package, followed
 * by the same values for the next level together with its number and name. Each current field has
 * a next-prefixed twin, so the two levels can be read side by side.
 */
package com.app.huataolife.pojo.ht;

/**
 * 团队晋升规则
 */
public class TeamRuleInfo {
    /**
     * Boxed, as is nextActivity, so either may be null. Unboxing needs a check first.
     */
    private Integer activity;
    /**
     * Bean amounts here and in the next-prefixed fields are Strings kept as received. Parse them
     * before comparing.
     */
    private String apvSilverBean;
    private String bpvSilverBean;
    private String cardPackageName;
    private Integer nextActivity;
    private String nextApvSilverBean;
    private String nextBpvSilverBean;
    private String nextCardPackageName;
    /**
     * A primitive int, so it reads 0 when the next level is absent, while nextMemberLevelName is
     * then null.
     */
    private int nextMemberLevel;
    private String nextMemberLevelName;

    public Integer getActivity() {
        return activity;
    }

    public String getApvSilverBean() {
        return apvSilverBean;
    }

    public String getBpvSilverBean() {
        return bpvSilverBean;
    }

    public String getCardPackageName() {
        return cardPackageName;
    }

    public Integer getNextActivity() {
        return nextActivity;
    }

    public String getNextApvSilverBean() {
        return nextApvSilverBean;
    }

    public String getNextBpvSilverBean() {
        return nextBpvSilverBean;
    }

    public String getNextCardPackageName() {
        return nextCardPackageName;
    }

    public int getNextMemberLevel() {
        return nextMemberLevel;
    }

    public String getNextMemberLevelName() {
        return nextMemberLevelName;
    }
}
