package com.app.huataolife.pojo.ht;

/**
 * 勋章
 */
public class MedalInfo {
    private int status;
    private int type;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
