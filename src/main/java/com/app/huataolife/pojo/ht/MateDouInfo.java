/*
 * One matched gold bean listing: a nullable Long id, name, content text, and the bean amount and
 * total trade price as strings. All fields are read-only.
 */
package com.app.huataolife.pojo.ht;

/**
 * 金豆撮合挂单
 */
public class MateDouInfo {
    private String content;
    private String goldenBean;
    private Long id;
    private String name;
    private String totalTradePrice;

    public String getContent() {
        return content;
    }

    public String getGoldenBean() {
        return goldenBean;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTotalTradePrice() {
        return totalTradePrice;
    }
}
