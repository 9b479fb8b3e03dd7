package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * A contact, or a friend request, as the friend lists return it. htUserId is the owner of the
 * contact list (or who sent a request), contactsHtUserId the contact. sortLetters, index and
 * viewType are set on the device for the sorted list: viewType 1 is a letter header, -1 the
 * fixed top row.
 */
public class FriendsBean implements Serializable {
    private String id;
    private String htUserId;
    private String contactsHtUserId;
    private String nickname;
    private String headImage;
    /** The name the owner gave this contact. */
    private String remarks;
    private String phone;
    private String realName;
    /** Text sent with a friend request. */
    private String applyMessage;
    /** Friend request state: 0 waiting, 1 accepted, 2 rejected, 3 expired. */
    private int status;
    /** 1 = only a casual contact (e.g. met in a group), not a confirmed friend. */
    private int casualFriend;
    private int memberLevel;
    /** 1 = the customer service account. */
    private int contactsCustomerServiceType;
    /** 1 = an operator account. */
    private int operateAccountStatus;
    /** 1 = already a member of the group being invited to. Lists unbox it, so it starts at 0. */
    private Integer inChatGroupStatus = 0;
    /** Lists unbox it, so a plain row starts at 0. */
    private Integer viewType = 0;
    private String sortLetters;
    private String index;
    /** Selection state of the pick lists; never sent by the server. */
    public boolean isSelect;

    public String getId() {
        return id;
    }

    public String getHtUserId() {
        return htUserId;
    }

    public String getContactsHtUserId() {
        return contactsHtUserId;
    }

    public void setContactsHtUserId(String contactsHtUserId) {
        this.contactsHtUserId = contactsHtUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getApplyMessage() {
        return applyMessage;
    }

    public int getStatus() {
        return status;
    }

    public int getCasualFriend() {
        return casualFriend;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public int getContactsCustomerServiceType() {
        return contactsCustomerServiceType;
    }

    public int getOperateAccountStatus() {
        return operateAccountStatus;
    }

    public Integer getInChatGroupStatus() {
        return inChatGroupStatus;
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
