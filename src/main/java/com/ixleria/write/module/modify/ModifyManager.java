/*
 * Sends a password change request carrying the stored session id and both passwords
 * Base64-encoded, then turns the asynchronous reply into listener calls. A reply code of "0" logs
 * the user out locally before success is reported; any other code, or a transport error, reaches
 * modifyPwdError.
 */
package com.ixleria.write.module.modify;

import android.text.TextUtils;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.ModifyPwd;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Base64;
import com.ixleria.write.comn.util.Preferences;
import com.ixleria.write.comn.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyManager implements IModifyManager {

    @Override
    public void modifyPwd(String oldPwd, String newPwd, final OnModifyPwdListener listener) {
        Map<String, String> params = new HashMap<>();
        // getBytes() uses the platform default charset, so non-ASCII passwords encode according to
        // the device setting.
        String enOld = Base64.encode(oldPwd.getBytes());
        String enNew = Base64.encode(newPwd.getBytes());

        params.put("sid", Preferences.getInstance().getSid());
        params.put("old_pwd", enOld);
        params.put("new_pwd", enNew);

        App.getInstance().getNetworkManager().asyncPostRequest(Api.MODIFY_PWD, params, null, new JsonInterceptImpl<ModifyPwd>(){
            @Override
            public void onError(String msg) {
                // An empty error message is replaced with a fixed text saying the old password is
                // wrong.
                if (TextUtils.isEmpty(msg)) {
                    listener.modifyPwdError("旧密码错误");
                } else {
                    listener.modifyPwdError(msg);
                }
            }

            @Override
            public void onSuccess(ModifyPwd modifyPwd) {
                // The code is compared as a string; logout runs before the listener so the session
                // is already cleared when the view reacts.
                if (modifyPwd.getCode().equals("0")) {
                    UserUtil.logout();
                    listener.modifyPwdSuccess();
                } else {
                    listener.modifyPwdError(modifyPwd.getMessage());
                }
            }
        });
    }
}
