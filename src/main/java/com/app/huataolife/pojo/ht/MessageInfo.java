/*
 * Read-only message entry with its text, image, creation time and the target that its jump fields
 * point at. Nothing in the class sets a field, so reflection fills them.
 */
package com.app.huataolife.pojo.ht;

/**
 * 消息
 */
public class MessageInfo {
    private String content;
    private String createTime;
    private int goldenBeanRecordType;
    private String image;
    private long jumpId;
    /**
     * Boxed, as are status and type, so it is null when absent. Unboxing it into an int then
     * throws a NullPointerException, while the primitive jumpId reads 0.
     */
    private Integer jumpType;
    private Integer status;
    private String title;
    private Integer type;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGoldenBeanRecordType() {
        return goldenBeanRecordType;
    }

    public String getImage() {
        return image;
    }

    public long getJumpId() {
        return jumpId;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }
}
