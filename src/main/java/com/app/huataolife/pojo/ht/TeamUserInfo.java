/*
 * Holds one team member's profile and team statistics: identity and contact text, membership
 * level, creation and login times, and counts of registered, verified and pushed members. Each
 * getter returns its field exactly as stored, and each setter overwrites it with no checks. Fields
 * can therefore be filled in any order. Nothing is derived, so the object enforces no rule between
 * one field and another.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 团队用户信息
 */
public class TeamUserInfo implements Serializable {
    /**
     * Every numeric field is a boxed Integer or Long and starts as null, so a missing count stays
     * null rather than 0. Unboxing one directly, as in int arithmetic or comparison, throws
     * NullPointerException.
     */
    private Integer apvNumber;
    /**
     * Silver bean amounts are text, while the counts beside them are Integer. Parse before summing
     * or comparing, since string order puts "10" before "9".
     */
    private String apvSilverBean;
    /**
     * The bpv pair is stored apart from the apv pair. Setting bpvNumber or bpvSilverBean leaves
     * the apv values unchanged, and the reverse is also true.
     */
    private Integer bpvNumber;
    private String bpvSilverBean;
    /**
     * Times are plain strings with no parsing here, so their format is whatever was assigned.
     * Compare or sort them only after parsing.
     */
    private String createTime;
    private String headImage;
    /**
     * htUserId is a boxed Long, so compare it with equals rather than ==. With ==, two equal ids
     * such as 1000 can test false, because only values from -128 to 127 are cached as shared
     * instances.
     */
    private Long htUserId;
    private String identityNumber;
    /**
     * 邀请码
     */
    private String inviteCode;
    /**
     * The push counts are independent fields. For example, with totalDirectPushNumber 3 and
     * totalIndirectPushNumber 5, totalTeamNumber is not 8; it stays null until setTotalTeamNumber
     * is called. Likewise nothing keeps todayDirectPushNumber at or below totalDirectPushNumber.
     */
    private Integer lastWeekDirectPushNumber;
    private String loginTime;
    /**
     * memberLevel and memberLevelName are set separately. Changing the level leaves the old name
     * in place until setMemberLevelName is also called.
     */
    private Integer memberLevel;
    private String memberLevelName;
    private String nickname;
    /**
     * phone, realName and identityNumber belong to this Serializable object, so serializing it
     * writes them out too.
     */
    private String phone;
    private String realName;
    private Integer registerNumber;
    /**
     * taskStatus takes any Integer, including negatives and null. This class defines no set of
     * allowed values.
     */
    private Integer taskStatus;
    private Integer todayDirectPushNumber;
    private Integer totalDirectPushNumber;
    private Integer totalIndirectPushNumber;
    private Integer totalTeamNumber;
    /**
     * verified and verifiedNumber are separate fields, and neither is computed from the other or
     * from registerNumber.
     */
    private Integer verified;
    private Integer verifiedNumber;

    /**
     * Getters hand back the stored reference with no default. A caller that needs 0 for an unset
     * count must substitute it.
     */
    public Integer getApvNumber() {
        return this.apvNumber;
    }

    public String getApvSilverBean() {
        return this.apvSilverBean;
    }

    public Integer getBpvNumber() {
        return this.bpvNumber;
    }

    public String getBpvSilverBean() {
        return this.bpvSilverBean;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getHeadImage() {
        return this.headImage;
    }

    public Long getHtUserId() {
        return this.htUserId;
    }

    public String getIdentityNumber() {
        return this.identityNumber;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public Integer getLastWeekDirectPushNumber() {
        return this.lastWeekDirectPushNumber;
    }

    public String getLoginTime() {
        return this.loginTime;
    }

    public Integer getMemberLevel() {
        return this.memberLevel;
    }

    public String getMemberLevelName() {
        return this.memberLevelName;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getRealName() {
        return this.realName;
    }

    public Integer getRegisterNumber() {
        return this.registerNumber;
    }

    public Integer getTaskStatus() {
        return this.taskStatus;
    }

    public Integer getTodayDirectPushNumber() {
        return this.todayDirectPushNumber;
    }

    public Integer getTotalDirectPushNumber() {
        return this.totalDirectPushNumber;
    }

    public Integer getTotalIndirectPushNumber() {
        return this.totalIndirectPushNumber;
    }

    public Integer getTotalTeamNumber() {
        return this.totalTeamNumber;
    }

    public Integer getVerified() {
        return this.verified;
    }

    public Integer getVerifiedNumber() {
        return this.verifiedNumber;
    }

    /**
     * Setters accept null, which returns a field to the same unset state a new instance starts
     * with.
     */
    public void setApvNumber(Integer apvNumber) {
        this.apvNumber = apvNumber;
    }

    public void setApvSilverBean(String apvSilverBean) {
        this.apvSilverBean = apvSilverBean;
    }

    public void setBpvNumber(Integer bpvNumber) {
        this.bpvNumber = bpvNumber;
    }

    public void setBpvSilverBean(String bpvSilverBean) {
        this.bpvSilverBean = bpvSilverBean;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    /**
     * The id is kept as given, with no check that it is positive or non-null.
     */
    public void setHtUserId(Long htUserId) {
        this.htUserId = htUserId;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLastWeekDirectPushNumber(Integer lastWeekDirectPushNumber) {
        this.lastWeekDirectPushNumber = lastWeekDirectPushNumber;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setMemberLevelName(String memberLevelName) {
        this.memberLevelName = memberLevelName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * registerNumber is not checked against verifiedNumber, so a verified count larger than the
     * registered count is stored as given.
     */
    public void setRegisterNumber(Integer registerNumber) {
        this.registerNumber = registerNumber;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTodayDirectPushNumber(Integer todayDirectPushNumber) {
        this.todayDirectPushNumber = todayDirectPushNumber;
    }

    public void setTotalDirectPushNumber(Integer totalDirectPushNumber) {
        this.totalDirectPushNumber = totalDirectPushNumber;
    }

    public void setTotalIndirectPushNumber(Integer totalIndirectPushNumber) {
        this.totalIndirectPushNumber = totalIndirectPushNumber;
    }

    public void setTotalTeamNumber(Integer totalTeamNumber) {
        this.totalTeamNumber = totalTeamNumber;
    }

    public void setVerified(Integer verified) {
        this.verified = verified;
    }

    public void setVerifiedNumber(Integer verifiedNumber) {
        this.verifiedNumber = verifiedNumber;
    }
}
