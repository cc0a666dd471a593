/*
 * Shows each chosen photo as a square thumbnail, loading the file at the PhotoInfo path with
 * Picasso and centre-cropping it to the choose_photo_size dimension.
 */
package com.ixleria.write.module.upload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixleria.select.model.PhotoInfo;
import com.ixleria.write.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 已选图片列表, 每张图一行 (UpLActivity 的横向列表).
 */
public class ChoosePhotoListAdapter extends BaseAdapter {

    private List<PhotoInfo> mList;

    private LayoutInflater mInflater;

    private Context mContext;

    private int mSize;

    public ChoosePhotoListAdapter(Context context, List<PhotoInfo> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        // The size is read once in pixels, so every thumbnail is decoded at the same square size
        // rather than at the photo's full resolution.
        mSize = context.getResources().getDimensionPixelSize(R.dimen.choose_photo_size);
    }

    @Override
    public int getCount() {
        // The count follows the list passed in, so changes to that list show after
        // notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false keeps the row's layout parameters
            // without adding the row twice.
            convertView = mInflater.inflate(R.layout.item_choose_photo, parent, false);
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_choose_photo);
        Picasso.with(mContext).load(new File(mList.get(position).getPhotoPath()))
                .resize(mSize, mSize).centerCrop().into(ivPhoto);
        return convertView;
    }
}
