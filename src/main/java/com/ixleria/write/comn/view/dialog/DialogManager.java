/*
 * Keeps one loading dialog for the most recently passed Context; getInstance replaces the shared
 * instance whenever a different Context arrives. show builds the dialog lazily on first use and
 * afterwards only updates the message text.
 */
package com.ixleria.write.comn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ixleria.write.R;

/**
 * 加载中对话框. 每个界面(Context)共用一个, 换了界面就为新界面重新创建.
 */
public class DialogManager {

    private static DialogManager instance;

    private final Context context;
    private Dialog dialog;

    private DialogManager(Context context) {
        this.context = context;
    }

    public static DialogManager getInstance(Context context) {
        // Compares by identity, so a new Activity object always gets a new manager and a new
        // dialog.
        if (instance == null || instance.context != context) {
            instance = new DialogManager(context);
        }
        return instance;
    }

    public void showLoginWatting() {
        show(context.getString(R.string.dialog_loading));
    }

    public void showUPLDialog(String msg) {
        show(msg);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(String msg) {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            // Not cancelable, so the back key does not close it and callers must call dismiss.
            dialog.setCancelable(false);
        }
        ((TextView) dialog.findViewById(R.id.tv_loading_msg)).setText(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
