/*
 * Read-only result of the password change request: a string status code and the server message.
 */
package com.ixleria.write.comn.entity;

/**
 * 修改密码返回数据, code为"0"表示成功
 */
public class ModifyPwd {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
