/*
 * Generic reply for one page of a list. status and message give the outcome and data holds the
 * page's items. pageNo and lastPage tell a caller whether another page exists.
 */
package com.android.suitaqu.hancheng.commom.model;

import java.util.ArrayList;

/**
 * The server's answer for a page of a list: {"status":0,"message":"...","data":[...],"pageNo":1,"lastPage":false}.
 */
public class SuperListModel<T> {
    private int status;
    private String message;
    private ArrayList<T> data;
    private int pageNo;
    private boolean lastPage;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
