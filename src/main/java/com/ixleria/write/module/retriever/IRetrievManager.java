/*
 * Password recovery operations: request a verification code for a phone, check whether the phone
 * exists, and set a new password given phone and code. Each reports through its own listener with
 * one success method and one error method carrying a message.
 */
package com.ixleria.write.module.retriever;

public interface IRetrievManager {

    void doGetAuthCode(String phone,OnGetAuthCodeListener listener);

    void doUpdatePassword(String newPassword,String phone, String code,OnUpdatePasswordListener listener);

    void judgePhoneExist(String phone,OnJudgePhoneListener listener);

    interface OnGetAuthCodeListener {
        void getAuthCodeSuccess();
        void getAuthCodeError(String msg);
    }

    interface OnUpdatePasswordListener {
        void updatePasswordSuccess();
        void updatePasswordError(String msg);
    }

    interface OnJudgePhoneListener {
        void getJudgePhoneSuccess();
        void getJudgePhoneError(String msg);
    }
}
