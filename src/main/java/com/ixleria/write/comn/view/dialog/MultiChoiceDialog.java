/*
 * A dialog with two labelled items; tapping either one closes it and passes the tapped view's id
 * to the listener, which callers compare with R.id.tv_male or R.id.tv_femal.
 */
package com.ixleria.write.comn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixleria.write.R;

/**
 * 两项选择对话框, 第一项的id为R.id.tv_male, 第二项为R.id.tv_femal.
 * 点击一项后关闭对话框, 并把该项的id交给监听器.
 */
public class MultiChoiceDialog extends Dialog implements View.OnClickListener {

    public interface MyItemClickListener {
        void onClick(int viewId);
    }

    private MyItemClickListener listener;

    public MultiChoiceDialog(Context context, String firstLabel, String secondLabel) {
        super(context);
        // requestWindowFeature has to run before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_multi_choice);
        // Tapping outside closes the dialog without any callback.
        setCanceledOnTouchOutside(true);
        TextView first = (TextView) findViewById(R.id.tv_male);
        TextView second = (TextView) findViewById(R.id.tv_femal);
        first.setText(firstLabel);
        second.setText(secondLabel);
        first.setOnClickListener(this);
        second.setOnClickListener(this);
    }

    public void setOnDialogListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Closes first, so the listener runs with the dialog already gone, and a missing listener
        // still closes it.
        dismiss();
        if (listener != null) {
            listener.onClick(v.getId());
        }
    }
}
