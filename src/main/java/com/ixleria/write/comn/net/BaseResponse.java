/*
 * Common code-and-message part of a server response. Unlike the entity classes, both fields can be
 * changed through setters.
 */
package com.ixleria.write.comn.net;

/**
 * 服务器返回的公共部分: 业务状态码和提示信息
 */
public class BaseResponse {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
