/*
 * Pairs a complaint type's name with its id, a Long that can be null.
 */
package com.app.huataolife.pojo.ht;

/**
 * 投诉类型
 */
public class ComplaintInfo {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
