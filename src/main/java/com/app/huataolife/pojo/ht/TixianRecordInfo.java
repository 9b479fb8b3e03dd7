/*
 * Bean for one Tixian record, with the same string amount fields as TixianInfo plus name,
 * createTime and status. The accessors only read and write fields.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 提现记录实体类
 */
public class TixianRecordInfo implements Serializable {
    private String amount;
    /**
     * createTime is a plain string, and no date parsing or format check is applied here.
     */
    private String createTime;
    private Long id;
    private String name;
    private String scAmount;
    private String totalAmount;
    /**
     * The defaults differ from TixianInfo, whose method starts at 0: here method starts at 2 and
     * status at 0 until a setter changes them, and either can be set to null.
     */
    private Integer  method = 2;
    private Integer  status = 0;


    public String getAmount() {
        return this.amount;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getMethod() {
        return this.method;
    }

    public String getName() {
        return this.name;
    }

    public String getScAmount() {
        return this.scAmount;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScAmount(String scAmount) {
        this.scAmount = scAmount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
