/*
 * Recycler adapter that lists write history entries, one row per entry, and opens a detail screen
 * when a row is tapped. The fragments feed it through replaceList after a refresh and addObject
 * after a load-more, and both mark the whole list as changed. Each bind fills one row from one
 * entry. The status picks the second line and the tag, and the share status and type pick the
 * labels.
 */
package com.ixleria.write.module.write.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.entity.WriteHistory;
import com.ixleria.write.comn.util.Util;
import com.ixleria.write.module.detail.DetailActivity;

import java.util.ArrayList;
import java.util.List;

public class WriteAdapter extends RecyclerView.Adapter<WriteAdapter.ViewHolder>{
    /**
     * Backing list; it stays null until the first list arrives, and getItemCount reports that as
     * zero rows.
     */
    private List<WriteHistory> objects;
    /**
     * Used to start the detail screen from row taps.
     */
    private Context context;

    public WriteAdapter(Context context) {
       this.context=context;
    }

    public synchronized void replaceList(List<WriteHistory> beans) {
        if (objects == null) {
            objects = new ArrayList<>();
        }
        // The list passed in becomes the backing list itself, so later addObject calls append to
        // that same list.
        objects = beans;
        notifyDataSetChanged();
    }

    public synchronized void addObject(List<WriteHistory> beans) {
        if (objects == null) {
            objects = new ArrayList<>();
        }
        // New entries land after the rows already shown, keeping their order.
        objects.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final WriteHistory data = objects.get(position);

        int shareStatus=data.getShareStatus();
        int shareType=data.getShareType();

        //设置数据
        App.getInstance().picassoWithSize(data.getPic(),holder.ivWriteCover,R.drawable.ic_default_write,78,85);
        holder.tvWriteTitle.setText(data.getCompositionTitle());
        holder.tvLine1.setText("提交时间 : "+Util.getDateString(data.getCreateTime()));
        // Status 2 hides the tag and shows only the teacher; status 3 shows the tag and puts the
        // correction time before the teacher.
        if(data.getStatus()==2) {
            holder.ivTag.setVisibility(View.GONE);
            holder.tvLine2.setText("批阅老师 : " + data.getTeacherName());
        }else if (data.getStatus()==3){
            holder.ivTag.setVisibility(View.VISIBLE);
            holder.tvLine2.setText("批阅时间 : " +Util.getDateString(data.getCorrectTime())+ "     批阅老师 : " + data.getTeacherName());
        }
        /****
         * 1：审核通过
         *
         * 分享类型：1/老师推荐  2/普通分享
         */
        if(shareStatus==1){
            // With share status 1 the like count is shown, and share type 1 shows the teacher
            // label in place of the share label; any other share status hides all three.
            holder.llLike.setVisibility(View.VISIBLE);
            holder.tvLikeCount.setText(String.valueOf(data.getLikeCount()));
            if(shareType==1){
                holder.tvShare.setVisibility(View.GONE);
                holder.tvTeacherRec.setVisibility(View.VISIBLE);
            }else{
                holder.tvShare.setVisibility(View.VISIBLE);
                holder.tvTeacherRec.setVisibility(View.GONE);
            }
        }else{
            holder.tvTeacherRec.setVisibility(View.GONE);
            holder.tvShare.setVisibility(View.GONE);
            holder.llLike.setVisibility(View.GONE);
        }

        // The listener captures this row's entry, so a tap opens the detail screen for that
        // entry's composition id under the key write_id.
        holder.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DetailActivity.class);
                intent.putExtra("write_id",data.getCompositionId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return objects==null?0:objects.size();
    }

    /**
     * Looks up each child view once when the row is inflated, so binding only sets values.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlBg;
        private ImageView ivWriteCover;
        private ImageView ivTag;
        private TextView tvWriteTitle;
        private TextView tvLine1;
        private TextView tvLine2;
        private TextView tvTeacherRec;
        private TextView tvShare;
        private LinearLayout llLike;
        private TextView tvLikeCount;

        public ViewHolder(View view) {
            super(view);
            rlBg=(RelativeLayout)view.findViewById(R.id.rl_bg);
            ivWriteCover=(ImageView)view.findViewById(R.id.iv_write_cover);
            ivTag=(ImageView)view.findViewById(R.id.iv_tag);
            tvWriteTitle=(TextView)view.findViewById(R.id.tv_write_title);
            tvLine1=(TextView) view.findViewById(R.id.tv_line1);
            tvLine2=(TextView) view.findViewById(R.id.tv_line2);
            tvTeacherRec=(TextView) view.findViewById(R.id.tv_teacher_rec);
            tvShare=(TextView) view.findViewById(R.id.tv_share);
            llLike=(LinearLayout) view.findViewById(R.id.ll_like);
            tvLikeCount=(TextView) view.findViewById(R.id.tv_like_count);
        }
    }
}
