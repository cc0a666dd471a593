/*
 * A RelativeLayout that paints an unread-count badge over its children by handing its canvas to a
 * BGABadgeViewHelper; the show and hide calls are forwarded to that helper.
 */
package com.ixleria.write.comn.view.bga;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 在子 View 之上画徽章（未读数）的 RelativeLayout。
 */
public class BGABadgeRelativeLayout extends RelativeLayout {

    private BGABadgeViewHelper mBadgeViewHelper;

    public BGABadgeRelativeLayout(Context context) {
        this(context, null);
    }

    public BGABadgeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBadgeViewHelper = new BGABadgeViewHelper(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after super so the badge lies on top of every child.
        mBadgeViewHelper.drawBadge(canvas);
    }

    public void showTextBadge(String badgeText) {
        mBadgeViewHelper.showTextBadge(badgeText);
    }

    public void hiddenBadge() {
        mBadgeViewHelper.hiddenBadge();
    }

    public BGABadgeViewHelper getBadgeViewHelper() {
        return mBadgeViewHelper;
    }
}
