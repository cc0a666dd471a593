/*
 * Shortcuts that fill a PromptDialog.Builder; nothing appears until the caller calls show() on the
 * result.
 */
package com.ixleria.write.comn.view.dialog;

import android.content.Context;

/**
 * 创建提示对话框, 调用返回的Builder的show()显示
 */
public class DialogUtils {

    /**
     * 带标题、确定和取消两个按钮的对话框
     */
    public static PromptDialog.Builder createDialog(Context context, String title, String message,
            String okText, String cancelText, IPromptDilaog listener, boolean cancelable) {
        return new PromptDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setButtons(okText, cancelText)
                .setListener(listener)
                .setCancelable(cancelable);
    }

    /**
     * 无标题、只有确定按钮的对话框
     */
    public static PromptDialog.Builder createDialog(Context context, String message, String okText,
            IPromptDilaog listener, boolean cancelable) {
        // A null title and a null cancel text make the Builder hide the title and the cancel
        // button.
        return createDialog(context, null, message, okText, null, listener, cancelable);
    }
}
