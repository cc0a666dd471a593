/*
 * Holds the badge text and visibility for one host view and paints the badge as a red pill with
 * white text near the host's top-right corner. Every setter invalidates the host, so the host's
 * next draw pass calls drawBadge with the new state.
 */
package com.ixleria.write.comn.view.bga;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 徽章：右上角的圆角矩形加文字，由所属的 View 在绘制子 View 之后调用 drawBadge。
 */
public class BGABadgeViewHelper {

    private View mBadgeable;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private String mBadgeText;
    private boolean mIsShowBadge;
    private int mBadgePadding;
    private float mDensity;

    public BGABadgeViewHelper(View badgeable) {
        mBadgeable = badgeable;
        mDensity = badgeable.getResources().getDisplayMetrics().density;
        // Padding and margin are in pixels, 4dp times density, e.g. 8px at density 2.
        mBadgePadding = (int) (4 * mDensity);
        mPaint.setTextSize(10 * badgeable.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBadgePaddingDp(int paddingDp) {
        mBadgePadding = (int) (paddingDp * mDensity);
        mBadgeable.invalidate();
    }

    public void showTextBadge(String text) {
        mBadgeText = text;
        mIsShowBadge = true;
        mBadgeable.invalidate();
    }

    public void hiddenBadge() {
        mIsShowBadge = false;
        mBadgeable.invalidate();
    }

    public String getBadgeText() {
        return mBadgeText;
    }

    public boolean isShowBadge() {
        return mIsShowBadge;
    }

    public void drawBadge(Canvas canvas) {
        if (!mIsShowBadge || mBadgeText == null) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Height is the text height plus padding on both sides; width is never less than that
        // height, so a one-digit badge draws as a circle and longer text stretches it into a pill.
        float height = fm.descent - fm.ascent + 2 * mBadgePadding;
        float width = Math.max(mPaint.measureText(mBadgeText) + 2 * mBadgePadding, height);
        float margin = 4 * mDensity;
        float right = mBadgeable.getWidth() - margin;
        mRect.set(right - width, margin, right, margin + height);

        mPaint.setColor(Color.RED);
        canvas.drawRoundRect(mRect, height / 2, height / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // Ascent is negative, so subtracting the mean of ascent and descent puts the text's
        // vertical center on the rect's center.
        canvas.drawText(mBadgeText, mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
