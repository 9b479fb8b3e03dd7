/*
 * Holds one set of Tixian values as a bean: amount, scAmount and totalAmount as strings, an id and
 * a method code. The accessors only read and write fields, so parsing amounts and checking them
 * against each other is left to callers.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 提现实体类
 */
public class TixianInfo implements Serializable{
    private String  amount;
    private Long id;
    /**
     * Starts at 0, but setMethod(null) can replace it, and unboxing getMethod() into an int would
     * then throw.
     */
    private Integer  method = 0;
    private String  scAmount;
    private String totalAmount;

    public String getAmount() {
        return amount;
    }

    public Long getId() {
        return id;
    }

    public Integer getMethod() {
        return method;
    }

    public String getScAmount() {
        return scAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    public void setScAmount(String scAmount) {
        this.scAmount = scAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

}
