/*
 * A plain holder that RadarChart reads directly: the single data set, plus the value-label
 * settings used when drawing vertex values.
 */
package com.ixleria.write.comn.view.radar;

import android.graphics.Color;

/**
 * 雷达图的数据：一个 RadarDataSet，以及顶点上数值文字的设置（字号以 dp 计）。
 */
public class RadarData {

    protected RadarDataSet mDataSet;
    protected float mValueTextSize = 9f;
    /**
     * When false, RadarChart skips the numbers at the vertices.
     */
    protected boolean mDrawValues = true;
    protected int mValueTextColor = Color.BLACK;

    public RadarData(RadarDataSet dataSet) {
        mDataSet = dataSet;
    }

    public void setValueTextSize(float sizeDp) {
        mValueTextSize = sizeDp;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
