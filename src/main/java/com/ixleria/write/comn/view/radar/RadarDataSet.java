package com.ixleria.write.comn.view.radar;

import android.graphics.Color;

import java.util.List;

/**
 * 一组雷达数据及其多边形的样式（线宽以 dp 计）。
 */
public class RadarDataSet {

    protected List<RadarEntry> mEntries;
    protected String mLabel;
    protected int mColor = Color.rgb(140, 234, 255);
    protected int mFillAlpha = 85;
    protected float mLineWidth = 2.5f;
    protected boolean mDrawHighlightCircleEnabled;
    protected boolean mDrawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        mEntries = entries;
        mLabel = label;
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

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        mDrawHighlightCircleEnabled = enabled;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }
}
