/*
 * Serializable bill of a single transfer: the amount, the payment type, and the real name and bill
 * record id of both payer and payee.
 */
package com.app.huataolife.pojo.ht.chat;

import java.io.Serializable;

/**
 * 转账账单
 */
public class TransferBillInfo implements Serializable {
    /**
     * The amount is a String. Parse it before any arithmetic.
     */
    private String amount;
    /**
     * Each side has its own record id, so one bill points to a payer record and a payee record.
     */
    private String payeeBillRecordId;
    private String payeeRealName;
    private String payerBillRecordId;
    private String payerRealName;
    private String paymentType;

    public String getAmount() {
        return amount;
    }

    public String getPayeeBillRecordId() {
        return payeeBillRecordId;
    }

    public String getPayeeRealName() {
        return payeeRealName;
    }

    public String getPayerBillRecordId() {
        return payerBillRecordId;
    }

    public String getPayerRealName() {
        return payerRealName;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
