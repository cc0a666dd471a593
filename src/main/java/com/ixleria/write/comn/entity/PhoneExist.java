/*
 * Read-only flag for whether a phone number exists, kept as a string rather than a boolean.
 */
package com.ixleria.write.comn.entity;

/**
 * 手机号是否存在, "false"表示不存在
 */
public class PhoneExist {

    private String exist;

    public String getExist() {
        return exist;
    }
}
