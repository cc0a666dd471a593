/*
 * Button callbacks that PromptDialog calls after it has dismissed itself.
 */
package com.ixleria.write.comn.view.dialog;

/**
 * 提示对话框的按钮回调
 */
public interface IPromptDilaog {

    void onOK();

    void onCancle();
}
