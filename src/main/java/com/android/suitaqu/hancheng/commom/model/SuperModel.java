/*
 * Generic reply for a single item: status and message give the outcome, and data holds the item
 * typed as T.
 */
package com.android.suitaqu.hancheng.commom.model;

/**
 * The server's answer for one entity: {"status":0,"message":"...","data":{...}}.
 */
public class SuperModel<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
