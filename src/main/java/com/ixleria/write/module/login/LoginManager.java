/*
 * Logs in with two chained POST requests. loginIxleria sends the username and the Base64-encoded
 * password, and on success passes the returned sid and user name to loginCloud. The same listener
 * is carried through both stages, so the caller gets one loginSuccess, or one loginError from
 * whichever stage fails. Only loginCloud saves the user, and only when its response code is "0".
 */
package com.ixleria.write.module.login;

import android.text.TextUtils;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.UserCloud;
import com.ixleria.write.comn.entity.UserIxleria;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Base64;
import com.ixleria.write.comn.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginManager implements ILoginManager {

    @Override public void loginIxleria(String username, String password,
            final OnLoginListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        // getBytes uses the platform default charset, so for non-ASCII passwords the encoded bytes
        // depend on that charset.
        String pwd = Base64.encode(password.getBytes());
        params.put("password", pwd);
        App.getInstance().getNetworkManager().asyncPostRequest(Api.LOGIN_IXLERIA, params, null,
                new JsonInterceptImpl<UserIxleria>() {
                    @Override public void onError(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            listener.loginError("用户名密码不一致");
                        } else {
                            listener.loginError(msg);
                        }
                    }

                    @Override public void onSuccess(UserIxleria userProfile) {
                        // The second stage uses the sid and user name from the server's response,
                        // not the username that was typed in.
                        loginCloud(userProfile.getSid(), userProfile.getUserName(), listener);
                    }
                });
    }

    /**
     * sid is final because the callback below needs it to save the user.
     */
    @Override public void loginCloud(final String sid, String username, final OnLoginListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("userName", username);
        App.getInstance().getNetworkManager().asyncPostRequest(Api.LOGIN_CLOUD, params, null,
                new JsonInterceptImpl<UserCloud>() {
                    @Override public void onError(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            listener.loginError("用户名密码不一致");
                        } else {
                            listener.loginError(msg);
                        }
                    }

                    @Override public void onSuccess(UserCloud userCloud) {
                        // A null result and a code other than "0" both end with the same fixed
                        // error text.
                        if (userCloud != null) {
                            if (userCloud.getCode().equals("0")) {
                                // saveUser runs before loginSuccess, so the user is saved before
                                // the presenter navigates home.
                                UserUtil.saveUser(sid, userCloud.getUser());
                                listener.loginSuccess();
                            } else {
                                listener.loginError("登录失败");
                            }
                        } else {
                            listener.loginError("登录失败");
                        }
                    }
                });
    }
}
