/*
 * Connects the password screen to ModifyManager: it shows loading, starts the request with itself
 * as listener, and on either callback hides loading and hands the result to the view.
 */
package com.ixleria.write.module.modify;

import com.ixleria.write.base.BasePresenter;

public class ModifyPresenter extends BasePresenter<IModifyView> implements IModifyManager.OnModifyPwdListener {

    private IModifyManager modifyManager = new ModifyManager();

    public void modifyPwd(String oldPwd, String newPwd){
        // With no attached view no request is sent at all.
        if (getiView() != null) {
            getiView().showLoading();
            modifyManager.modifyPwd(oldPwd, newPwd, this);
        }
    }

    @Override
    public void modifyPwdSuccess() {
        // If the view detached before the reply arrived, the result is dropped silently.
        if (getiView() != null) {
            getiView().hideLoading();
            getiView().modifySuccess();
        }
    }

    @Override
    public void modifyPwdError(String msg) {
        if (getiView() != null) {
            getiView().hideLoading();
            getiView().toast(msg);
        }
    }
}
