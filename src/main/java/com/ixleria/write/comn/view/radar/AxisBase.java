/*
 * Shared label settings for XAxis and YAxis, which RadarChart reads directly as fields when it
 * draws.
 */
package com.ixleria.write.comn.view.radar;

import android.graphics.Color;

/**
 * 轴的公共设置：文字大小与偏移以 dp 计，由 RadarChart 绘制时换算。
 */
public class AxisBase {

    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;
    /**
     * In dp. The X offset is a sideways gap from the spoke end or from the Y label line; the X
     * axis's Y offset pushes outer labels further along their spoke.
     */
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected boolean mDrawLabels = true;

    public void setTextSize(float sizeDp) {
        mTextSize = sizeDp;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setXOffset(float offsetDp) {
        mXOffset = offsetDp;
    }

    public void setYOffset(float offsetDp) {
        mYOffset = offsetDp;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }
}
