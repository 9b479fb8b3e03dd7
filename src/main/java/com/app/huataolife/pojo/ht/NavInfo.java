/*
 * One gift-shop category with id, image and name, plus a selection flag that the app can change
 * itself.
 */
package com.app.huataolife.pojo.ht;

/**
 * 礼包商城分类
 */
public class NavInfo {
    private Long id;
    private String image;
    private String name;
    /**
     * The only field with a setter. It starts false and changes only through setSelect.
     */
    private boolean isSelect;

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getName() {
        return name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
