// Stand-in for the com.ixleria.select gallery library: ImageLoader, how the gallery shows thumbnails.
package com.ixleria.select;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {

    /** Shows the picture at path in imageView, scaled to width x height; defaultDrawable until then. */
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);
}
