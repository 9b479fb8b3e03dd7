/*
 * Read-only medal record holding status, type, name and image. No field has a setter, so values
 * can only arrive through reflection, and unset ints read 0.
 */
package com.app.huataolife.pojo.ht;

/**
 * 勋章
 */
public class MedalInfo {
    private int status;
    private int type;
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
