/*
 * Checks the typed username and password, sets field errors on the view, and starts LoginManager's
 * two-stage login with itself as listener. Success navigates home, and failure toasts the message
 * and hides loading.
 */
package com.ixleria.write.module.login;

import android.text.TextUtils;

import com.ixleria.write.base.BasePresenter;
import com.ixleria.write.comn.util.WriteTextUtil;

import net.ixleria.lib.net.Utils.TextUtil;

public class LoginPresenter extends BasePresenter<ILoginView> implements ILoginManager.OnLoginListener {
    private ILoginManager loginManager;

    public LoginPresenter() {
        loginManager = new LoginManager();
    }

    public void login(String username, String password) {
        // && short-circuits, so the password is checked only after the username passes, and each
        // attempt sets at most one field error.
        if (checkUserName(username) && checkPassword(password)) {
            if (getiView() != null) {
                getiView().showLoading();
                loginManager.loginIxleria(username, password, this);
            }
        }
    }

    private boolean checkUserName(String username) {
        if (TextUtil.isEmpty(username)) {
            getiView().setUsernameError("用户名不能为空");
            return false;
        }

        // Any of three formats is accepted (user name, phone number or email address), as
        // WriteTextUtil judges them.
        if (WriteTextUtil.isUserNameValid(username) || WriteTextUtil.isPhoneValid(username)
                || WriteTextUtil.isEmailValid(username)) {
            return true;
        } else {
            getiView().setUsernameError("用户名不合法");
            return false;
        }
    }

    private boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            getiView().setPasswordError("密码不能为空");
            return false;
        }

        if (WriteTextUtil.isLoginPasswordValid(password)) {
            return true;
        } else {
            getiView().setPasswordError("密码不合法");
            return false;
        }
    }

    @Override public void loginSuccess() {
        if (getiView() != null) {
            // Loading is not hidden here; navigating away is the only response to success.
            getiView().navigateToHome();
        }
    }

    @Override public void loginError(String msg) {
        if (getiView() != null) {
            getiView().toast(msg);
            getiView().hideLoading();
        }
    }
}
