package com.solrolor.jiayiteacher.bean;

/**
 * Common part of every server reply: a status code (200 on success) and a message.
 */
public class BaseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
