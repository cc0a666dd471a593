/*
 * Holds a single head-image string with a plain getter and setter.
 */
package com.ixleria.write.comn.entity;

/**
 * 头像
 */
public class Avatar {
    private String headImage2;

    public String getHeadImage2() {
        return headImage2;
    }

    public void setHeadImage2(String headImage2) {
        this.headImage2 = headImage2;
    }
}
