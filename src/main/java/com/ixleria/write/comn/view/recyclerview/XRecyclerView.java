/*
 * Adds pull-to-refresh and load-more without extra item views. While refreshing or loading, it
 * grows its own top or bottom padding by 40dp and paints status text into that gap in draw. A
 * refresh starts when a touch that began at the top ends more than 40dp lower. Load-more starts
 * when scrolling stops with the last item visible. The caller ends each state with refreshComplete
 * or loadMoreComplete.
 */
package com.ixleria.write.comn.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新、上拉加载的 RecyclerView。刷新时顶部留出一条头部显示“正在刷新...”，
 * 加载更多时底部留出一条显示“正在加载...”；在顶部下拉松手即刷新，滚动停在最后一行即加载更多
 * （loadMoreComplete 之前只触发一次）。
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean isRefreshing;
    private boolean isLoadingData;

    private int mHeaderHeight;
    private int mPaddingTop;
    private int mPaddingBottom;
    private float mDownY = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (40 * density);
        // Saved once here; updatePadding always rebuilds the top and bottom padding from these
        // values.
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** The header is plain text, so there is no progress style to choose. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The footer is plain text, so there is no progress style to choose. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /**
     * Passing false acts as refreshComplete; passing true calls onRefresh even if a refresh is
     * already running.
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshComplete();
            return;
        }
        isRefreshing = true;
        updatePadding();
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
        updatePadding();
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        updatePadding();
    }

    private void updatePadding() {
        setPadding(getPaddingLeft(), mPaddingTop + (isRefreshing ? mHeaderHeight : 0),
                getPaddingRight(), mPaddingBottom + (isLoadingData ? mHeaderHeight : 0));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 只有按下时已在顶部，下拉才算刷新
                mDownY = canScrollVertically(-1) ? -1 : ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // On release the list must still be at the top and the finger must have moved down
                // more than the header height, e.g. 80px at density 2.
                if (mDownY >= 0 && !isRefreshing && !canScrollVertically(-1)
                        && ev.getRawY() - mDownY > mHeaderHeight) {
                    setRefreshing(true);
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || isRefreshing
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int count = layoutManager.getItemCount();
        if (count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            // Set before onLoadMore, so later idle states start no second load until
            // loadMoreComplete.
            isLoadingData = true;
            updatePadding();
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Half the text height, so the baseline centres the text within the 40dp gap.
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2;
        if (isRefreshing) {
            // Drawn after super so the text lies over the padding gap rather than behind the list.
            canvas.drawText("正在刷新...", getWidth() / 2, mPaddingTop + mHeaderHeight / 2 + textOffset, mPaint);
        }
        if (isLoadingData) {
            canvas.drawText("正在加载...", getWidth() / 2,
                    getHeight() - mPaddingBottom - mHeaderHeight / 2 + textOffset, mPaint);
        }
    }
}
