// Stand-in for the com.ixleria.select gallery library: PauseOnScrollListener for the photo grid.
package com.ixleria.select;

import android.content.Context;
import android.widget.AbsListView;

/**
 * Pauses thumbnail loading while the grid scrolls (if asked) or flings (if asked) and resumes
 * it when the grid stops. The context is the grid's, i.e. the gallery activity.
 */
public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resume(Context context);

    public abstract void pause(Context context);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                resume(view.getContext());
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    pause(view.getContext());
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    pause(view.getContext());
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
