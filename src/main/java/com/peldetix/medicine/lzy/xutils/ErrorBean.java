/*
 * Holds the message of an API error; only the message text is kept.
 */
package com.peldetix.medicine.lzy.xutils;

/**
 * 接口错误信息: {"error":{"message":"..."}}<br/>
 * <br/>
 */
public class ErrorBean {
    /**错误提示*/ private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
