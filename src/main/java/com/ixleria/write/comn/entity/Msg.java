/*
 * Read-only message entry holding its read status, its text and its creation time as a long.
 */
package com.ixleria.write.comn.entity;

/**
 * 消息, msgStatus: 1已读, 2未读
 */
public class Msg {

    private int msgStatus;
    private String msgContent;
    private long createTime;

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getCreateTime() {
        return createTime;
    }
}
