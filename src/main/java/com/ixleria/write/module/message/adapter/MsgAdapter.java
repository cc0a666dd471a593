/*
 * Shows a list of Msg items in a RecyclerView, one item_msg row each, with the message text and
 * its formatted creation time, coloured by message status. Callers set or extend the backing list
 * with replaceList or addObject, and each call redraws the whole list. The view holder caches the
 * two text views, so binding only sets colours and text.
 */
package com.ixleria.write.module.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.write.R;
import com.ixleria.write.comn.entity.Msg;
import com.ixleria.write.comn.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    private List<Msg> objects;
    private Context context;

    public MsgAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adopts the given list itself rather than a copy; a null argument leaves the adapter empty
     * because getItemCount treats null as zero.
     */
    public synchronized void replaceList(List<Msg> beans) {
        if (objects == null) {
            objects = new ArrayList<Msg>();
        }
        objects = beans;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, creating one first if none was ever set.
     */
    public synchronized void addObject(List<Msg> beans) {
        if (objects == null) {
            objects = new ArrayList<Msg>();
        }
        objects.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Msg msg = objects.get(position);
        int status = msg.getMsgStatus();

        // Status 2 gets its own colour pair; status 1 and any other value share one pair, so only
        // 2 looks different.
        if (status == 1){
            holder.tvMsg.setTextColor(0xFF949798);
            holder.tvTime.setTextColor(0xFFABADAF);
        }else if (status == 2){
            holder.tvMsg.setTextColor(0xFF373737);
            holder.tvTime.setTextColor(0xFF646464);
        }else {
            holder.tvMsg.setTextColor(0xFF949798);
            holder.tvTime.setTextColor(0xFFABADAF);
        }

        holder.tvMsg.setText(msg.getMsgContent());
        holder.tvTime.setText(Util.getDateTimeString(msg.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMsg;
        private TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
