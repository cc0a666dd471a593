/*
 * Read-only holder of one boolean result, which stays false until it is set.
 */
package com.ixleria.write.comn.entity;

/**
 * 点赞、分享、撤销分享的返回结果, obj为true表示操作成功
 */
public class WCode {

    private boolean obj;

    public boolean isObj() {
        return obj;
    }
}
