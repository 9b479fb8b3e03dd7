/*
 * Holds an int switchState and a weChatNo string, both without setters.
 */
package com.app.huataolife.pojo.ht;

/**
 * 金牌弹窗
 */
public class GoldWindowInfo {
    private int switchState;
    private String weChatNo;

    public int getSwitchState() {
        return switchState;
    }

    public String getWeChatNo() {
        return weChatNo;
    }
}
