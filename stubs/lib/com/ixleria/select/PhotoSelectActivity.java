// Stand-in for the com.ixleria.select gallery library: PhotoSelectActivity, the picture grid.
package com.ixleria.select;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.ActivityManager;

import com.ixleria.select.model.PhotoInfo;
import com.ixleria.write.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures, newest first; a tap ticks or unticks one, up to the configured
 * maximum; the confirm button hands the ticked ones to the KGallery callback. The screen stays
 * open: the caller finishes it through ActivityManager.
 */
public class PhotoSelectActivity extends Activity {

    private final List<PhotoInfo> mPhotos = new ArrayList<>();
    private final List<PhotoInfo> mSelected = new ArrayList<>();
    private Button mConfirm;
    private int mMaxSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_select);
        ActivityManager.getActivityManager().addActivity(this);
        Global.mPhotoSelectActivity = this;
        mMaxSize = KGallery.sFunctionConfig.getMaxSize();
        loadPhotos();

        final PhotoAdapter adapter = new PhotoAdapter();
        GridView grid = (GridView) findViewById(R.id.gv_gallery);
        grid.setAdapter(adapter);
        grid.setOnScrollListener(KGallery.sCoreConfig.getPauseOnScrollListener());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoInfo photo = mPhotos.get(position);
                if (mSelected.contains(photo)) {
                    mSelected.remove(photo);
                } else if (mSelected.size() < mMaxSize) {
                    mSelected.add(photo);
                } else {
                    Toast.makeText(PhotoSelectActivity.this, getString(R.string.gallery_max_tip, mMaxSize), Toast.LENGTH_SHORT).show();
                    return;
                }
                adapter.notifyDataSetChanged();
                updateConfirm();
            }
        });

        mConfirm = (Button) findViewById(R.id.btn_gallery_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelected.isEmpty()) {
                    KGallery.sCallback.onHanlderFailure(KGallery.sRequestCode, getString(R.string.gallery_empty_tip));
                } else {
                    KGallery.sCallback.onHanlderSuccess(KGallery.sRequestCode, new ArrayList<>(mSelected));
                }
            }
        });
        updateConfirm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().removeActivity(this);
        if (Global.mPhotoSelectActivity == this) {
            Global.mPhotoSelectActivity = null;
        }
    }

    private void loadPhotos() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(cursor.getString(0));
            mPhotos.add(photo);
        }
        cursor.close();
    }

    private void updateConfirm() {
        mConfirm.setText(getString(R.string.gallery_confirm, mSelected.size(), mMaxSize));
    }

    private class PhotoAdapter extends BaseAdapter {
        private final int mSize = getResources().getDimensionPixelSize(R.dimen.gallery_item_size);
        private final Drawable mDefault = new ColorDrawable(getResources().getColor(R.color.gallery_thumb_bg));

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
            }
            PhotoInfo photo = mPhotos.get(position);
            ImageView thumb = (ImageView) convertView.findViewById(R.id.iv_gallery_thumb);
            KGallery.sCoreConfig.getImageLoader().displayImage(PhotoSelectActivity.this, photo.getPhotoPath(),
                    thumb, mDefault, mSize, mSize);
            ((CheckBox) convertView.findViewById(R.id.cb_gallery_check)).setChecked(mSelected.contains(photo));
            return convertView;
        }
    }
}
