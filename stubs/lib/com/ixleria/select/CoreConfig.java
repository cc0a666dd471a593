// Stand-in for the com.ixleria.select gallery library: CoreConfig, what KGallery.init takes.
package com.ixleria.select;

import android.content.Context;

public class CoreConfig {

    private final Context context;
    private final ImageLoader imageLoader;
    private final boolean noAnimcation;
    private final PauseOnScrollListener pauseOnScrollListener;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        noAnimcation = builder.noAnimcation;
        pauseOnScrollListener = builder.pauseOnScrollListener;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isNoAnimcation() {
        return noAnimcation;
    }

    public PauseOnScrollListener getPauseOnScrollListener() {
        return pauseOnScrollListener;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private boolean noAnimcation;
        private PauseOnScrollListener pauseOnScrollListener;

        /** The stand-in has one look, so the theme is taken and not used. */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        /** The function config that counts is the one openGalleryMuti is given. */
        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            this.noAnimcation = noAnimcation;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener pauseOnScrollListener) {
            this.pauseOnScrollListener = pauseOnScrollListener;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
