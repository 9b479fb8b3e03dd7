/*
 * One entry of the transfer history: id, operation, amount, the counterpart's real name, user id
 * and image, remark and time. viewType and transferTime have setters, so the app can turn a row it
 * builds itself into a header and give it its own time text.
 */
package com.app.huataolife.pojo.ht.chat;

/**
 * 转账记录
 * viewType 1 marks a month header row built on the client.
 */
public class TransferRecordInfo {
    /**
     * Ids and amounts are all Strings here, unlike the Long ids of other records.
     */
    private String id;
    private String operate;
    private String transferAmount;
    private String transferRealName;
    private String transferRemark;
    private String transferTime;
    private String transferUserId;
    private String userHeadImage;
    /**
     * A primitive int starting at 0, so every row received is an ordinary row until setViewType
     * changes it.
     */
    private int viewType;

    public String getId() {
        return id;
    }

    public String getOperate() {
        return operate;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public String getTransferRealName() {
        return transferRealName;
    }

    public String getTransferRemark() {
        return transferRemark;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public String getTransferUserId() {
        return transferUserId;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public int getViewType() {
        return viewType;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
