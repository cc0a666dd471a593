/*
 * Draws a single-dataset radar chart in onDraw from the RadarData given to setData and the XAxis
 * and YAxis settings. It draws spokes, one web ring per Y level, the filled and outlined data
 * polygon, optional vertex values, Y labels up the first spoke and X labels outside each spoke.
 * The radius is chosen so the widest X label fits beside the web. animateY only changes mPhaseY,
 * which scales every data radius. Description and Legend accept settings but draw nothing.
 */
package com.ixleria.write.comn.view.radar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 雷达图：辐条与内网、每根辐条外端的 X 轴标签、数据多边形及顶点数值。
 * 第一根辐条朝上，其余顺时针均分；Y 轴的最小值在圆心，最大值在最外圈。
 */
public class RadarChart extends View {

    /** 网线的透明度，网的颜色只取 RGB */
    private static final int WEB_ALPHA = 150;

    private Description mDescription = new Description();
    private Legend mLegend = new Legend();
    private XAxis mXAxis = new XAxis();
    private YAxis mYAxis = new YAxis();
    private RadarData mData;

    private float mWebLineWidth = 1.5f;
    private float mInnerWebLineWidth = 0.75f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    /**
     * Animation factor from 0 to 1, multiplied into each data radius; it stays 1 unless animateY
     * runs.
     */
    private float mPhaseY = 1f;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    private float mDensity;

    public RadarChart(Context context) {
        this(context, null);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setWebLineWidth(float widthDp) {
        mWebLineWidth = widthDp;
    }

    public void setWebLineWidthInner(float widthDp) {
        mInnerWebLineWidth = widthDp;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setData(RadarData data) {
        mData = data;
        invalidate();
    }

    /**
     * 多边形从圆心长到数据值。
     */
    public void animateY(int durationMillis) {
        // Each update frame sets mPhaseY and invalidates, so the polygon grows from the centre to
        // full size.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without at least one entry; the entry count also sets the number of
        // spokes.
        if (mData == null || mData.mDataSet.mEntries == null || mData.mDataSet.mEntries.isEmpty()) {
            return;
        }
        List<RadarEntry> entries = mData.mDataSet.mEntries;
        int count = entries.size();

        // 半径给外圈标签留出位置
        mPaint.setTextSize(mXAxis.mTextSize * mDensity);
        float labelWidth = 0;
        for (int i = 0; i < count; i++) {
            labelWidth = Math.max(labelWidth, mPaint.measureText(mXAxis.getLabel(i)));
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves room for the widest label plus the X offset sideways, and for one text height
        // plus the Y offset vertically; e.g. a 400x300 view with 60px labels, 5dp offsets at
        // density 2 and 20px text gives min(200-60-10, 150-20-10)=120.
        float radius = Math.min(cx - labelWidth - mXAxis.mXOffset * mDensity,
                cy - mPaint.getTextSize() - mXAxis.mYOffset * mDensity);
        // When the view is too small there is no room for the web, so drawing stops.
        if (radius <= 0) {
            return;
        }
        float min = mYAxis.mAxisMinimum;
        float range = mYAxis.mAxisMaximum - min;
        // Number of rings: a labelCount of 6 gives 5 rings at 1/5 to 5/5 of the radius, and a
        // labelCount of 1 or less gives no rings.
        int levels = mYAxis.mLabelCount - 1;

        // 辐条
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mWebLineWidth * mDensity);
        mPaint.setColor(mWebColor);
        mPaint.setAlpha(WEB_ALPHA);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), mPaint);
        }
        // 内网：每个刻度一圈
        mPaint.setStrokeWidth(mInnerWebLineWidth * mDensity);
        mPaint.setColor(mWebColorInner);
        mPaint.setAlpha(WEB_ALPHA);
        for (int level = 1; level <= levels; level++) {
            drawPolygon(canvas, cx, cy, radius * level / levels, null, count);
        }

        // 数据多边形
        float[] r = new float[count];
        for (int i = 0; i < count; i++) {
            // Maps each value linearly from min..max onto 0..radius, then scales by mPhaseY; e.g.
            // min 0, max 100, value 40 and radius 120 give 48. Values below min land across the
            // centre, and a zero range puts every vertex at the centre.
            r[i] = range == 0 ? 0 : (entries.get(i).getValue() - min) / range * radius * mPhaseY;
        }
        RadarDataSet set = mData.mDataSet;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.mColor);
        // The fill uses the set colour at mFillAlpha; the later setColor for the stroke brings
        // back the colour's own alpha for the outline.
        mPaint.setAlpha(set.mFillAlpha);
        drawPolygon(canvas, cx, cy, 0, r, count);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.mLineWidth * mDensity);
        mPaint.setColor(set.mColor);
        drawPolygon(canvas, cx, cy, 0, r, count);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 顶点数值
        if (mData.mDrawValues) {
            mPaint.setTextSize(mData.mValueTextSize * mDensity);
            mPaint.setColor(mData.mValueTextColor);
            for (int i = 0; i < count; i++) {
                // Each value sits 5dp above its vertex and follows the animated radius.
                canvas.drawText(format(entries.get(i).getValue()), x(cx, r[i], i, count),
                        y(cy, r[i], i, count) - 5 * mDensity, mPaint);
            }
        }
        // Y 轴刻度，沿第一根辐条
        if (mYAxis.mDrawLabels && levels > 0) {
            mPaint.setTextSize(mYAxis.mTextSize * mDensity);
            mPaint.setColor(mYAxis.mTextColor);
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (int level = 0; level <= levels; level++) {
                // Labels step evenly from min at the centre to max at the rim, along the first
                // spoke, which points up.
                canvas.drawText(format(min + range * level / levels), cx + mYAxis.mXOffset * mDensity,
                        cy - radius * level / levels, mPaint);
            }
        }
        // X 轴标签，在每根辐条外端
        if (mXAxis.mDrawLabels) {
            mPaint.setTextSize(mXAxis.mTextSize * mDensity);
            mPaint.setColor(mXAxis.mTextColor);
            // Half the text height (ascent is negative), used to centre text vertically on a
            // point.
            float half = -(mPaint.ascent() + mPaint.descent()) / 2;
            for (int i = 0; i < count; i++) {
                double angle = angle(i, count);
                float dx = (float) Math.cos(angle);
                float dy = (float) Math.sin(angle);
                // 右侧的标签从辐条端点向右写，左侧的向左写，上下的居中
                int side = dx > 0.1f ? 1 : dx < -0.1f ? -1 : 0;
                mPaint.setTextAlign(side > 0 ? Paint.Align.LEFT : side < 0 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                float lx = cx + dx * radius + side * mXAxis.mXOffset * mDensity;
                // Moves out along the spoke by the Y offset and adds half to centre the text on
                // that point; dy*half then shifts top labels up and bottom labels down by half a
                // text height.
                float ly = cy + dy * (radius + mXAxis.mYOffset * mDensity) + half + dy * half;
                canvas.drawText(mXAxis.getLabel(i), lx, ly, mPaint);
            }
        }
    }

    /** radii 为空时各顶点都在 radius 处 */
    private void drawPolygon(Canvas canvas, float cx, float cy, float radius, float[] radii, int count) {
        mPath.reset();
        for (int i = 0; i < count; i++) {
            float r = radii == null ? radius : radii[i];
            if (i == 0) {
                mPath.moveTo(x(cx, r, i, count), y(cy, r, i, count));
            } else {
                mPath.lineTo(x(cx, r, i, count), y(cy, r, i, count));
            }
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private static double angle(int index, int count) {
        // Index 0 is at -90 degrees, which is straight up because screen y grows downward; each
        // next index adds 360/count clockwise, e.g. 72 degrees apart for 5 spokes.
        return Math.toRadians(-90 + 360.0 * index / count);
    }

    private static float x(float cx, float r, int index, int count) {
        return cx + r * (float) Math.cos(angle(index, count));
    }

    private static float y(float cy, float r, int index, int count) {
        return cy + r * (float) Math.sin(angle(index, count));
    }

    private static String format(float value) {
        // Whole numbers print without a fraction: 40f gives 40 and 40.5f gives 40.5.
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    /**
     * 图表描述的开关（本图没有描述文字，开关不起作用）。
     */
    public static class Description {
        public void setEnabled(boolean enabled) {
        }
    }

    /**
     * 图例的位置设置（本图不画图例，设置不起作用）。
     */
    public static class Legend {
        public void setDrawInside(boolean drawInside) {
        }
    }
}
