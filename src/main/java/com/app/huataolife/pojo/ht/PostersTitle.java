/*
 * One poster caption with a selection flag. Both fields have setters, so the app can build and
 * select captions itself.
 */
package com.app.huataolife.pojo.ht;

/**
 * 海报文案
 */
public class PostersTitle {
    private String title;
    /**
     * Starts false. setSelect is the only way to change it.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public String getTitle() {
        return title;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
