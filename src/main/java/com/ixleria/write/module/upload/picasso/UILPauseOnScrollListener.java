/*
 * Bridges the gallery's scroll listener to Picasso: the base class decides when a scroll or fling
 * should pause loading, and these overrides pause or resume the Picasso requests tagged with the
 * given context.
 */
package com.ixleria.write.module.upload.picasso;

import android.content.Context;

import com.ixleria.select.PauseOnScrollListener;
import com.squareup.picasso.Picasso;

/**
 * 图库滑动时暂停 Picasso 加载, 停下后恢复 (tag 与 UILImageLoader 相同: 图库 activity).
 */
public class UILPauseOnScrollListener extends PauseOnScrollListener {

    public UILPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume(Context context) {
        Picasso.with(context).resumeTag(context);
    }

    @Override
    public void pause(Context context) {
        Picasso.with(context).pauseTag(context);
    }
}
