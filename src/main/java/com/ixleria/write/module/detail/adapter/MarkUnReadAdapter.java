package com.ixleria.write.module.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.entity.WriteDetail;
import com.ixleria.write.module.detail.DetailActivity;

import java.util.List;

/**
 * Lists the pages of a composition not yet marked (status 2), one image a row. A tap opens the
 * page full screen through DetailActivity, so the context must be that activity.
 */
public class MarkUnReadAdapter extends BaseAdapter {

    private List<WriteDetail.ImagesBean> images;
    private Context context;
    private LayoutInflater layoutInflater;

    public MarkUnReadAdapter(Context context, List<WriteDetail.ImagesBean> images) {
        this.context = context;
        this.images = images;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override public WriteDetail.ImagesBean getItem(int position) {
        return images.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_mark_unread, null);
            convertView.setTag(convertView.findViewById(R.id.iv_pic));
        }
        ImageView ivPic = (ImageView) convertView.getTag();
        App.getInstance().picassoWithSize(getItem(position).getImgUrl(), ivPic, R.drawable.ic_default_write, 666, 888);
        // Replaced on every bind, so a recycled row opens its current position.
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DetailActivity) context).toPicDetail(position);
            }
        });
        return convertView;
    }
}
