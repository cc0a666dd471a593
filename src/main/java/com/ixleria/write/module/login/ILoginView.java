/*
 * Lists what LoginPresenter shows: per-field validation errors, and navigation home after login.
 */
package com.ixleria.write.module.login;

import com.ixleria.write.base.BaseView;

public interface ILoginView extends BaseView {
    void setUsernameError(String msg);

    void setPasswordError(String msg);

    void navigateToHome();
}
