/*
 * Withdrawal request: the amount as text, an int method and the trade password, each set through
 * its own setter.
 */
package com.app.huataolife.pojo.old.request.user;

/**
 * 提现
 */
public class UserWithdrawalRequest {
    private String amount;
    private int method;
    private String tradePassword;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }
}
