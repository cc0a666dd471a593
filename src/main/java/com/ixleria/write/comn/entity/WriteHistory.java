/*
 * Read-only row of the user's composition list: id, title, one cover image URL in pic, review and
 * share state, creation and review times as longs, teacher name and like count. Unlike
 * WriteDetail, it carries a single pic string instead of the images list, and it has no correction
 * records or report.
 */
package com.ixleria.write.comn.entity;

/**
 * 我的作文列表项, status: 2待批阅, 3已批阅; shareStatus 1为已分享; shareType: 1老师推荐, 2普通分享
 */
public class WriteHistory {

    private int compositionId;
    private String compositionTitle;
    private String pic;
    private int status;
    private int shareStatus;
    private int shareType;
    private long createTime;
    private long correctTime;
    private String teacherName;
    private int likeCount;

    public int getCompositionId() {
        return compositionId;
    }

    public String getCompositionTitle() {
        return compositionTitle;
    }

    public String getPic() {
        return pic;
    }

    public int getStatus() {
        return status;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getShareType() {
        return shareType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCorrectTime() {
        return correctTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
