package com.app.core.event;

/** The WeChat pay screen returned for this order. */
public class PayResultEvent {
    public final String orderNo;

    public PayResultEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
