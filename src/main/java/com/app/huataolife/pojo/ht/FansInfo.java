/*
 * One user in a fans or following list, also carrying the fans and following counts of a profile.
 * status is the only field with a setter, so a row's state can be changed on the client copy.
 */
package com.app.huataolife.pojo.ht;

/**
 * 粉丝/关注用户，以及个人主页的粉丝数和关注数
 */
public class FansInfo {
    private int careNumber;
    private int fansNumber;
    private String headImage;
    private Long htUserId;
    private String nickname;
    private int status;

    public int getCareNumber() {
        return careNumber;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public String getHeadImage() {
        return headImage;
    }

    public Long getHtUserId() {
        return htUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int without a range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
