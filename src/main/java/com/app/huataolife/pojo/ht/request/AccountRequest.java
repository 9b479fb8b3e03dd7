package com.app.huataolife.pojo.ht.request;

/**
 * 账单记录请求: one page of the balance bill, of type 1 (income) or 2 (expense).
 */
public class AccountRequest {
    public int pageNum;
    public int pageSize;
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
