/*
 * Immutable single remark holding its order number on the image and its text. It matches the
 * picOrder and remark of a correction record in WriteDetail.
 */
package com.ixleria.write.comn.entity;

/**
 * 一条批注, picOrder为批注在图片上的序号
 */
public class Remark {

    private int picOrder;
    private String remark;

    public Remark(int picOrder, String remark) {
        this.picOrder = picOrder;
        this.remark = remark;
    }

    public int getPicOrder() {
        return picOrder;
    }

    public String getRemark() {
        return remark;
    }
}
