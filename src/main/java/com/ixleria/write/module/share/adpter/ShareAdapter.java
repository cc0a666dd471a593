/*
 * Shows a list of Share items as item_share rows in a RecyclerView and opens DetailActivity when a
 * row is tapped. The `objects` list is the only shared state. replaceList swaps in a new list and
 * addObject appends to it; both then redraw every row. The list stays null until one of them is
 * called, and getItemCount counts a null list as zero rows. onBindViewHolder fills each cached
 * ViewHolder from the Share at that position and attaches a click listener that sends that row's
 * composition id.
 */
package com.ixleria.write.module.share.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.entity.Share;
import com.ixleria.write.module.detail.DetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private Context context;
    private List<Share> objects;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    /**
     * The empty ArrayList made here is overwritten at once, so the caller's own list object
     * becomes the backing store. Later addObject calls append into that same list, and passing
     * null empties the view.
     */
    public synchronized void replaceList(List<Share> beans) {
        if (this.objects == null) {
            objects = new ArrayList<>();
        }
        this.objects = beans;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty backing list on first use, so appending works even before any replaceList
     * call.
     */
    public synchronized void addObject(List<Share> beans) {
        if (this.objects == null) {
            objects = new ArrayList<>();
        }
        this.objects.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * No range check: a bad position, or a call before any list is set, throws from the list
     * access.
     */
    public Share getShare(int pos) {
        return objects.get(pos);
    }

    @Override
    public ShareAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new ShareAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ShareAdapter.ViewHolder holder, final int position) {
        final Share share = objects.get(position);
        int shareType = share.getShareType();
        holder.tvWriteTitle.setText(share.getCompositionTitle());
        holder.tvName.setText(share.getAuthorName());
        holder.tvClass.setText(share.getClassName());
        // Loads the avatar into the rounded image with a default profile drawable and the fixed
        // size pair 130 by 142.
        App.getInstance().picassoWithSize(share.getHeadUrl(), holder.rivProfile, R.drawable.ic_default_profile, 130, 142);
        holder.tvLikeCount.setText(String.valueOf(share.getLikeCount()));
        // Type 1 shows the recommend label and type 2 hides it. Any other value keeps whatever
        // visibility the recycled holder got on its previous bind.
        if (shareType == 1) {
            holder.tvRecommend.setVisibility(View.VISIBLE);
        } else if (shareType == 2) {
            holder.tvRecommend.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this row's share, so a recycled holder
        // always opens the item it currently shows.
        holder.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转详情页
                Intent intent = new Intent(context, DetailActivity.class);
                // DetailActivity reads the composition id under the "write_id" key.
                intent.putExtra("write_id", share.getCompositionId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets their contents.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rlBg;
        private TextView tvWriteTitle;
        private RoundedImageView rivProfile;
        private TextView tvName;
        private TextView tvClass;
        private TextView tvLikeCount;
        private TextView tvRecommend;

        public ViewHolder(View view) {
            super(view);
            rlBg = (LinearLayout) view.findViewById(R.id.rl_bg);
            tvWriteTitle = (TextView) view.findViewById(R.id.tv_write_title);
            rivProfile = (RoundedImageView) view.findViewById(R.id.riv_profile);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvClass = (TextView) view.findViewById(R.id.tv_class);
            tvRecommend = (TextView) view.findViewById(R.id.tv_recommend);
            tvLikeCount = (TextView) view.findViewById(R.id.tv_like_count);
        }
    }
}
