package com.garvetra.baselibrary.retrofit;

/**
 * The server's envelope: code 200 carries data, 401 means the session is gone, any other code
 * fails with msg.
 */
public class BaseResponse<T> {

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
}
