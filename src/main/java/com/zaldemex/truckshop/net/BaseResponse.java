package com.zaldemex.truckshop.net;

/**
 * The server's reply envelope: code "200" is success (see common.StateCode for the others), msg
 * the server's message, data the result (may be null).
 */
public class BaseResponse<T> {
    /**
     * Codes are compared as strings, so "200" must match exactly. A null code is never success.
     */
    public static final String SUCCESS = "200";

    private String code;
    private String msg;
    /**
     * When the reply has no data this stays null, and handleResult passes that null on.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
