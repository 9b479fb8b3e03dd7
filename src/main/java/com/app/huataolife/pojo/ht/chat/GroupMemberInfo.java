/*
 * One group member with a group nickname, own nickname, head image and user id. Setters on the
 * last three let the app build member objects itself.
 */
package com.app.huataolife.pojo.ht.chat;

/**
 * 群成员
 * isSelect is the row's selection state in member pickers.
 */
public class GroupMemberInfo {
    /**
     * Has no setter and stays null when absent. Any fallback to nickname is up to the caller.
     */
    private String chatGroupUserNickname;
    private String headImage;
    /**
     * Boxed Long, so compare ids with equals. == on Long compares references once values leave the
     * small cached range.
     */
    private Long htUserId;
    /**
     * Public and mutable with no accessor. It starts false.
     */
    public boolean isSelect;
    private String nickname;

    public String getChatGroupUserNickname() {
        return chatGroupUserNickname;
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

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setHtUserId(Long htUserId) {
        this.htUserId = htUserId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
