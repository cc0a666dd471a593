/*
 * Immutable pair of a status code and a message; only the code has a getter.
 */
package com.ixleria.write.comn.entity;

/**
 * 接口返回的状态码与提示信息
 */
public class Response {

    private int code;
    private String message;

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
