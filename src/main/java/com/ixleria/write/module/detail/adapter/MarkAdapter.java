/*
 * Feeds a list of Mark items to a list view, one row per mark, each with an image and a nested
 * list of remarks. Rows are recycled through a ViewHolder kept in the view's tag, and every bind
 * builds a new RemarkAdapter for the nested list. Tapping a row's image opens PhotoViewActivity
 * with that mark's image URL under the extra key photo_url.
 */
package com.ixleria.write.module.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.entity.Mark;
import com.ixleria.write.comn.view.listview.WriteListView;
import com.ixleria.write.module.detail.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MarkAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the one passed in, which may be null; getCount
     * then reports 0.
     */
    private List<Mark> marks = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public MarkAdapter(Context context, List<Mark> marks) {
        this.context = context;
        this.marks = marks;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return marks == null ? 0 : marks.size();
    }

    @Override public Mark getItem(int position) {
        return marks.get(position);
    }

    @Override public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated; a recycled convertView already carries its ViewHolder in
            // its tag.
            convertView = layoutInflater.inflate(R.layout.item_mark, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(final Mark mark, ViewHolder holder) {
        App.getInstance().picassoWithSize(mark.getImgUrl(), holder.ivPic, R.drawable.ic_default_write, 666, 888);
        // The remark label is hidden when the mark has no remarks; the nested list still gets an
        // empty adapter below.
        if (mark.getRemarkList().size() == 0) {
            holder.tvRemark.setVisibility(View.GONE);
        } else {
            holder.tvRemark.setVisibility(View.VISIBLE);
        }
        RemarkAdapter remarkAdapter = new RemarkAdapter(context, mark.getRemarkList());
        holder.llRemark.setAdapter(remarkAdapter);

        // The listener is replaced on every bind, so a recycled row opens the image of the mark it
        // shows now.
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("photo_url", mark.getImgUrl());
                context.startActivity(intent);
            }
        });
    }

    protected class ViewHolder {

        private WriteListView llRemark;
        private ImageView ivPic;
        private TextView tvRemark;

        public ViewHolder(View view) {
            llRemark = (WriteListView) view.findViewById(R.id.ll_remark);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvRemark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
