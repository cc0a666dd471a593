/*
 * Loads a local image file into an ImageView for the picker, showing the default drawable while
 * loading and on error.
 */
package com.ixleria.write.module.upload.picasso;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixleria.select.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 图库的图片加载器, 用 Picasso 加载本地图片. 请求以 activity 为 tag, 供 UILPauseOnScrollListener 暂停/恢复.
 */
public class UILImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        Picasso.with(activity)
                .load(new File(path))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .config(Bitmap.Config.RGB_565)
                .resize(width, height)
                .centerCrop()
                .tag(activity)
                .into(imageView);
    }
}
