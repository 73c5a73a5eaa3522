package com.soldedex.common;

/**
 * The server's JSON envelope {code, msg, data}, filled by Gson. T is the type of data.
 */
public class BaseEntity<T> {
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
