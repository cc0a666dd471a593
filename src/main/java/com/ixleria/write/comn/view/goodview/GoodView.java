/*
 * A transparent, non-touchable popup holding one TextView. show() sizes the popup to the text plus
 * a 60dp travel gap and places it just above the anchor. It then moves the text up by that gap
 * while fading it, and dismisses the popup when the animation ends. Showing again first closes any
 * display still running.
 */
package com.ixleria.write.comn.view.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞效果：一段文字（如“+1”）从控件上方升起并淡出。
 */
public class GoodView extends PopupWindow {

    private static final int DURATION = 800;
    private static final int DISTANCE_DP = 60;

    private TextView mText;
    private int mDistance;

    public GoodView(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mText.setIncludeFontPadding(false);
        // 60dp in pixels, e.g. 120 at density 2; it is used both as extra popup height and as the
        // rise distance.
        mDistance = (int) (DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        setContentView(mText);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setTextInfo("+1", Color.RED, 18);
    }

    public void setTextInfo(String text, int textColor, int textSizeSp) {
        mText.setText(text);
        mText.setTextColor(textColor);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    /**
     * 在 anchor 正上方显示，文字升起 60dp 后消失。
     */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        // Unspecified specs give the text's natural size before it is laid out in the window.
        mText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(mText.getMeasuredWidth(), anchor.getWidth());
        int height = mText.getMeasuredHeight() + mDistance;
        setWidth(width);
        setHeight(height);
        // showAsDropDown starts below the anchor, so -anchor height moves to the anchor's top and
        // -height lifts the whole popup above it; the x offset centres a popup wider than the
        // anchor, e.g. anchor 100 and width 140 give -20.
        showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -anchor.getHeight() - height);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -mDistance));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // Keeps the faded end state so the text does not flash back before the posted dismiss
        // runs.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 不在动画回调里直接关闭窗口
                mText.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mText.startAnimation(set);
    }
}
