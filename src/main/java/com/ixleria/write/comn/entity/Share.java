/*
 * Read-only item of the shared composition list. compositionId identifies the composition,
 * shareType tells a recommended share from a plain one, and the title, author, class, avatar URL
 * and like count are display data.
 */
package com.ixleria.write.comn.entity;

/**
 * 分享的作文, shareType: 1老师推荐, 2普通分享
 */
public class Share {

    private int compositionId;
    private int shareType;
    private String compositionTitle;
    private String authorName;
    private String className;
    private String headUrl;
    private int likeCount;

    public int getCompositionId() {
        return compositionId;
    }

    public int getShareType() {
        return shareType;
    }

    public String getCompositionTitle() {
        return compositionTitle;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getClassName() {
        return className;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
