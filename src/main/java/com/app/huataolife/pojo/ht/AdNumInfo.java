/*
 * Carries one server-sent count, number, with no setter.
 */
package com.app.huataolife.pojo.ht;

/**
 * 今日已看视频广告次数
 */
public class AdNumInfo {
    private int number;

    public int getNumber() {
        return number;
    }
}
