package com.ixleria.write.module.detail;

import android.os.Bundle;
import android.view.View;

import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.base.BaseSimpleActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen viewer for one image, whose URL comes in the "photo_url" extra.
 */
public class PhotoViewActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        String photoUrl = getIntent().getStringExtra("photo_url");
        PhotoView mPhotoView = (PhotoView) findViewById(R.id.photoView);
        // The view's own attacher: the view has it re-read every drawable it is given, so the photo
        // that loads after the placeholder is scaled to its own size.
        PhotoViewAttacher mAttacher = (PhotoViewAttacher) mPhotoView.getIPhotoViewImplementation();
        App.getInstance().picassoWithUrl(photoUrl, mPhotoView, R.drawable.ic_default_write);
        // update() re-reads the drawable shown now.
        mAttacher.update();
        // A tap on the photo closes the viewer
        mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
                System.gc();
                System.gc();
            }
        });
    }

}
