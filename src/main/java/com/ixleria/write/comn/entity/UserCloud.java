/*
 * Cloud login result: a string status code and the User it returns.
 */
package com.ixleria.write.comn.entity;

/**
 * 云端登录返回数据, code为"0"表示成功
 */
public class UserCloud {

    private String code;
    private User user;

    public String getCode() {
        return code;
    }

    public User getUser() {
        return user;
    }
}
