/*
 * Request body for a transfer: amount, payee, payment code, payment type and remark, each set
 * through its own setter.
 */
package com.app.huataolife.pojo.ht.request.chat;

/**
 * 转账
 */
public class TransferRequest {
    /**
     * The amount stays a string, so whatever text the caller sets goes out unchanged, with no
     * parsing or rounding in this class.
     */
    private String amount;
    private String payeeId;
    private String paymentCode;
    private int paymentType;
    private String remark;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
