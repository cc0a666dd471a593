/*
 * Account login result: the session id (sid) and the user name.
 */
package com.ixleria.write.comn.entity;

/**
 * 账号登录返回数据
 */
public class UserIxleria {

    private String sid;
    private String userName;

    public String getSid() {
        return sid;
    }

    public String getUserName() {
        return userName;
    }
}
