/*
 * A prompt dialog built through its Builder, which collects texts, a listener and the cancelable
 * flag. show() then creates a fresh PromptDialog from R.layout.dialog_prompt, fills the four text
 * views, wires both buttons and displays it. Each show() call makes a new dialog, so one Builder
 * can show the same prompt more than once.
 */
package com.ixleria.write.comn.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixleria.write.R;

/**
 * 提示对话框: 标题(可无)、内容、确定按钮和取消按钮(可无)
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context) {
        super(context);
        // Has to precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prompt);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String okText;
        private String cancelText;
        private IPromptDilaog listener;
        /**
         * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
         * called; closing it that way fires neither callback.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** 为null时不显示标题 */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * A null message hides the message view, the same as a null title.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** cancelText为null时只有确定按钮 */
        public Builder setButtons(String okText, String cancelText) {
            this.okText = okText;
            this.cancelText = cancelText;
            return this;
        }

        /**
         * A null listener is allowed; the buttons then only close the dialog.
         */
        public Builder setListener(IPromptDilaog listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 点击任一按钮先关闭对话框, 再回调onOK或onCancle
         */
        public PromptDialog show() {
            final PromptDialog dialog = new PromptDialog(context);
            dialog.setCancelable(cancelable);
            setText((TextView) dialog.findViewById(R.id.tv_prompt_title), title);
            setText((TextView) dialog.findViewById(R.id.tv_prompt_message), message);
            // Null texts hide their views, so a null okText hides the OK button as well.
            setText((TextView) dialog.findViewById(R.id.tv_prompt_ok), okText);
            setText((TextView) dialog.findViewById(R.id.tv_prompt_cancel), cancelText);
            dialog.findViewById(R.id.tv_prompt_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the callback runs with the dialog already closed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOK();
                    }
                }
            });
            dialog.findViewById(R.id.tv_prompt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancle();
                    }
                }
            });
            dialog.show();
            return dialog;
        }

        /**
         * Only ever hides a view; every show() inflates a fresh layout, so no view needs to be
         * made visible again.
         */
        private static void setText(TextView view, String text) {
            if (text == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }
    }
}
