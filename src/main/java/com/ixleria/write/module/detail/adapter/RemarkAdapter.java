/*
 * Feeds a ListView with one text row per remark, showing its page order number, a dot and the
 * remark text; for example, order 3 with text "good" gives "3. good".
 */
package com.ixleria.write.module.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixleria.write.R;
import com.ixleria.write.comn.entity.Remark;

import java.util.List;

/**
 * The remarks under one marked page in MarkAdapter, one row each: its number on the page and text.
 */
public class RemarkAdapter extends BaseAdapter {

    private List<Remark> remarks;
    private LayoutInflater layoutInflater;

    public RemarkAdapter(Context context, List<Remark> remarks) {
        this.remarks = remarks;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return remarks == null ? 0 : remarks.size();
    }

    @Override public Remark getItem(int position) {
        return remarks.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and then reused as convertView, so each bind must set the
            // text again.
            convertView = layoutInflater.inflate(R.layout.item_remark, null);
        }
        Remark remark = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_remark_content))
                .setText(remark.getPicOrder() + ". " + remark.getRemark());
        return convertView;
    }
}
