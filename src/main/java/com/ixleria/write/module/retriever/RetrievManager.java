/*
 * Runs the three server calls of password recovery: checking that a phone number is registered,
 * sending a verification code to it, and setting a new password with that code. Each method puts
 * its parameters in a map, posts them asynchronously through the app's network manager, and
 * reports back only through the listener it was given. An empty error message is turned into a
 * fixed default text.
 */
package com.ixleria.write.module.retriever;

import android.text.TextUtils;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.Codes;
import com.ixleria.write.comn.entity.PhoneExist;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Base64;

import java.util.HashMap;
import java.util.Map;

public class RetrievManager implements IRetrievManager{

    @Override
    public void judgePhoneExist(String phone, final OnJudgePhoneListener listener) {
        Map<String,String> params = new HashMap<>();
        params.put("mobile",phone);

        App.getInstance().getNetworkManager().asyncPostRequest(Api.PHONE_EXIST, params, null, new JsonInterceptImpl<PhoneExist>() {

            @Override
            public void onError(String msg) {
                if (TextUtils.isEmpty(msg))
                    listener.getJudgePhoneError("请检查网络");
                else
                    listener.getJudgePhoneError(msg);
            }

            @Override
            public void onSuccess(PhoneExist phoneExist) {

                // "false".equals keeps a null getExist from throwing; only the exact string false
                // counts as an unknown number, while null or any other value is taken as success.
                if ("false".equals(phoneExist.getExist())) {
                    listener.getJudgePhoneError("手机号不存在");
                } else {
                    listener.getJudgePhoneSuccess();
                }

            }
        });
    }

    @Override
    public void doGetAuthCode(String phone, final OnGetAuthCodeListener listener) {
        Map<String,String> params = new HashMap<>();
        params.put("use","1");
        params.put("mobile",phone);


        App.getInstance().getNetworkManager().asyncPostRequest(Api.SENG_VCODE, params, null, new JsonInterceptImpl<String>() {
            @Override
            public void onError(String msg) {
                if (TextUtils.isEmpty(msg))
                    listener.getAuthCodeError("发送失败, 请检查网络");
                else
                    listener.getAuthCodeError(msg);
            }

            // The response body is not inspected; any successful reply is reported as a sent code.
            @Override
            public void onSuccess(String result) {
                listener.getAuthCodeSuccess();
            }
        });
    }

    @Override
    public void doUpdatePassword(String password, String mobile, String authcode, final OnUpdatePasswordListener listener) {
        Map<String,String> params = new HashMap<>();
        // The password is encoded with Base64.encode from its bytes in the platform's default
        // charset before sending; a null password throws here before any request is made.
        String pwd = Base64.encode(password.getBytes());
        params.put("password",pwd);
        params.put("mobile",mobile);
        params.put("verify_code",authcode);

        App.getInstance().getNetworkManager().asyncPostRequest(Api.FIND_PWD, params, null, new JsonInterceptImpl<Codes>() {
            @Override
            public void onError(String msg) {
                // An error without a message is reported as a wrong verification code, telling the
                // user to go back and enter it again.
                if (TextUtils.isEmpty(msg))
                    listener.updatePasswordError("验证码错误，请返回重新输入");
                else
                    listener.updatePasswordError(msg);
            }

            @Override
            public void onSuccess(Codes codes) {
                listener.updatePasswordSuccess();
            }
        });
    }
}
