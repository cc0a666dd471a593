/*
 * Plain data holder for one entry of a notification list. It holds an id, an unread count, a share
 * status and a user id, each an int that stays zero until set.
 */
package com.ixleria.write.comn.entity;

/**
 * 消息列表返回数据
 */
public class NotifyInfo {

    private int id;
    private int unReadCount;
    private int shareStatus;
    private int userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
