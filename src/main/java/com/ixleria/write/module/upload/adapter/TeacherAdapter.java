/*
 * A ListView adapter that shows teachers and lets the user select one. updateTeache swaps in a new
 * list and redraws. getView reuses row views and caches their ViewHolder in the view tag.
 * initializeViews fills in the price, the type label, the avatar and the check mark. Clicking a
 * row stores its index in selectPosition, passes the teacher to the listener, and redraws so that
 * only that row shows the mark. selectPosition is the state that clicks and row binding share.
 */
package com.ixleria.write.module.upload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.entity.Teacher;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends BaseAdapter {

    /**
     * Replaced by reference in updateTeache and may become null, which getCount guards against.
     */
    private List<Teacher> teacherList = new ArrayList<>();

    private LayoutInflater layoutInflater;

    private Context context;

    /**
     * -1 means no row is selected. It is an index, and updateTeache does not reset it, so after a
     * new list arrives the mark stays on the same position.
     */
    private int selectPosition = -1;

    private OnTeacherClickListener onTeacherClickListener;

    public interface OnTeacherClickListener {
        void onTeacherItemClick(Teacher teacher);
    }

    public void setOnTeacherClickListener(OnTeacherClickListener onTeacherClickListener) {
        this.onTeacherClickListener = onTeacherClickListener;
    }

    public TeacherAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void updateTeache(List<Teacher> teacherList) {
        this.teacherList = teacherList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for an item.
        if (teacherList == null) {
            return 0;
        }
        return teacherList.size();
    }

    @Override
    public Object getItem(int position) {
        return teacherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no recycled view. The holder goes into the tag so
        // later binds skip the view lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_teacher, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        Teacher teacher = (Teacher) getItem(position);
        initializeViews(teacher, (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.civ_profile)
        RoundedImageView civProfile;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_teacher_type)
        TextView tvTeacherType;
        @BindView(R.id.rl_teacher)
        RelativeLayout rlTeacher;

        /**
         * ButterKnife.bind resolves to TeacherAdapter$ViewHolder_ViewBinding, which fills these
         * fields.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void initializeViews(final Teacher teacher, ViewHolder holder, final int position) {

        //1:免费老师,2:收费老师
        if (teacher.getTeacherType() == 1) {
            holder.tvPrice.setText(R.string.upload_teacher_free);
            holder.tvPrice.setTextColor(0xFF373737);
            holder.tvTeacherType.setVisibility(View.GONE);
        } else if (teacher.getTeacherType() == 2) {
            // For example, a price of 30 is shown as 30 followed by 元, in red.
            holder.tvPrice.setText(String.valueOf(teacher.getPrice()) + "元");
            holder.tvPrice.setTextColor(0xFFFF5656);
            holder.tvTeacherType.setVisibility(View.VISIBLE);
        }

        holder.ivSelect.setVisibility(View.GONE);
        holder.tvName.setText(teacher.getTeacherName());

        // Loads the avatar at 80 by 80 through App's helper, with the default teacher image as the
        // fallback drawable.
        App.getInstance().picassoWithSize(teacher.getHeadUrl(), holder.civProfile, R.drawable.ic_default_teacher_profile, 80, 80);
        // Both branches set visibility because recycled rows carry the previous row's state.
        if (selectPosition == position) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, capturing this row's position and teacher, so
        // a recycled view always acts for the item it currently shows.
        holder.rlTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition = position;
                onTeacherClickListener.onTeacherItemClick(teacher);
                // Redrawing rebinds every visible row, which moves the check mark to the new
                // position.
                notifyDataSetChanged();
            }
        });

    }
}
