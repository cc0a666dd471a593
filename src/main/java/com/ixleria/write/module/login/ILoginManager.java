package com.ixleria.write.module.login;

/**
 * loginIxleria is the first step. On success it goes on to loginCloud with the sid it got back.
 */
public interface ILoginManager {
    void loginIxleria(String username, String password, OnLoginListener listener);

    void loginCloud(String sid, String username, OnLoginListener listener);

    interface OnLoginListener {
        void loginSuccess();

        void loginError(String msg);
    }
}
