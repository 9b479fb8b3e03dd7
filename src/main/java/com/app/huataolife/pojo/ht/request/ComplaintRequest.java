package com.app.huataolife.pojo.ht.request;

/**
 * 提交投诉: what is reported (type 1 group, 2 user, 3 moment; targetId its id), the complaint
 * type chosen and the user's description.
 */
public class ComplaintRequest {
    private int type;
    private String targetId;
    private Long complaintTypeId;
    private String content;

    public void setType(int type) {
        this.type = type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setComplaintTypeId(Long complaintTypeId) {
        this.complaintTypeId = complaintTypeId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
