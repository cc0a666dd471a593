/*
 * Immutable pairing of one page image URL with its remarks. The constructor stores the given list
 * as it is, and there are no setters.
 */
package com.ixleria.write.comn.entity;

import java.util.List;

/**
 * 一页已批阅的图片及其批注
 */
public class Mark {

    private String imgUrl;
    private List<Remark> remarkList;

    public Mark(String imgUrl, List<Remark> remarkList) {
        this.imgUrl = imgUrl;
        this.remarkList = remarkList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<Remark> getRemarkList() {
        return remarkList;
    }
}
