/*
 * Holds the Y range and ring count that RadarChart reads directly when it scales values and draws
 * rings.
 */
package com.ixleria.write.comn.view.radar;

/**
 * 雷达图的 Y 轴：最小值在圆心，最大值在最外圈；labelCount 个刻度从最小值到最大值均分，
 * 每个刻度画一圈内网。
 */
public class YAxis extends AxisBase {

    protected int mLabelCount = 6;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 100f;

    /**
     * 刻度总是均分整个区间，即 force 为 true 的画法。
     */
    public void setLabelCount(int count, boolean force) {
        // A count of 1 or less draws no rings and no Y labels; force is ignored.
        mLabelCount = count;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }
}
