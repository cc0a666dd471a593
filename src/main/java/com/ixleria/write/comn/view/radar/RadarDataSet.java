/*
 * The entry list and polygon style, which RadarChart reads as fields; the list is kept as passed,
 * so changes to it show at the next redraw.
 */
package com.ixleria.write.comn.view.radar;

import android.graphics.Color;

import java.util.List;

/**
 * 一组雷达数据及其多边形的样式（线宽以 dp 计）。
 */
public class RadarDataSet {

    protected List<RadarEntry> mEntries;
    protected int mColor = Color.rgb(140, 234, 255);
    /**
     * Alpha from 0 to 255 for the fill only; the outline uses the colour's own alpha.
     */
    protected int mFillAlpha = 85;
    protected float mLineWidth = 2.5f;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        // 本图不画图例，label 不用
        mEntries = entries;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setLineWidth(float widthDp) {
        mLineWidth = widthDp;
    }

    /** 本图没有触摸高亮，设置不起作用 */
    public void setDrawHighlightCircleEnabled(boolean enabled) {
    }

    /** 本图没有触摸高亮，设置不起作用 */
    public void setDrawHighlightIndicators(boolean enabled) {
    }
}
