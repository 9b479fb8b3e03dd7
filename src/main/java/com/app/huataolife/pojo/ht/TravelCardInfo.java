/*
 * Bean with two number and valid-days pairs, first and second, plus a status. The accessors only
 * copy values in and out, with no link enforced between a number and its days.
 */
package com.app.huataolife.pojo.ht;

import java.io.Serializable;

/**
 * 旅游卡信息
 */
public class TravelCardInfo implements Serializable {
    /**
     * Every field is a boxed Integer that starts as null, so unboxing an unset value into an int
     * throws NullPointerException.
     */
    private Integer firstNumber;
    private Integer firstValidDays;
    private Integer secondNumber;
    private Integer secondValidDays;
    private Integer status;

    public Integer getFirstNumber() {
        return firstNumber;
    }

    public Integer getFirstValidDays() {
        return firstValidDays;
    }

    public Integer getSecondNumber() {
        return secondNumber;
    }

    public Integer getSecondValidDays() {
        return secondValidDays;
    }

    public Integer getStatus() {
        return status;
    }

    public void setFirstNumber(Integer firstNumber) {
        this.firstNumber = firstNumber;
    }

    public void setFirstValidDays(Integer firstValidDays) {
        this.firstValidDays = firstValidDays;
    }

    public void setSecondNumber(Integer secondNumber) {
        this.secondNumber = secondNumber;
    }

    public void setSecondValidDays(Integer secondValidDays) {
        this.secondValidDays = secondValidDays;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
