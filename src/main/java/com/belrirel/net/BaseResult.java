package com.belrirel.net;

/**
 * The envelope of every backend answer: {code, msg, data}. Code 200 is success; any other code is
 * a refusal whose msg is meant for the user.
 */
public class BaseResult<T> {

    /**
     * The business code, separate from the HTTP status; RspCallBack compares it with 200.
     */
    public int code;
    public String msg;
    public T data;
}
