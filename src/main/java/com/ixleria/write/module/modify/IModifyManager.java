/*
 * Contract for changing a password, with the result reported as success or an error message
 * through a listener.
 */
package com.ixleria.write.module.modify;

public interface IModifyManager {

    void modifyPwd(String oldPwd, String newPwd, OnModifyPwdListener listener);

    interface OnModifyPwdListener {
        void modifyPwdSuccess();

        void modifyPwdError(String msg);
    }
}
