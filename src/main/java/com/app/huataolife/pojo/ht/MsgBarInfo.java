/*
 * One entry of the scrolling message bar: a head image and a title, both null until filled.
 */
package com.app.huataolife.pojo.ht;

/**
 * 滚动消息条目
 */
public class MsgBarInfo {
    private String headImage;
    private String title;

    public String getHeadImage() {
        return headImage;
    }

    public String getTitle() {
        return title;
    }
}
