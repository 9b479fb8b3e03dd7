package com.app.huataolife.network;

import java.io.Serializable;

/**
 * The envelope of every server answer: {"code":200,"msg":"ok","data":...}. Code 200 is success;
 * any other code is an error whose msg the app shows.
 */
public class BaseResponse<T> implements Serializable {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
