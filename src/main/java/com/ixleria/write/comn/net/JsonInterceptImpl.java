/*
 * Adapts the library's JSONInterpret callbacks to the onSuccess and onError of NetworkRunnable.
 * Each of these calls is posted to the main thread through a Handler bound to the main Looper.
 * interpret reads the reply's code with Gson into a Response. On RESP_CODE_SUCCESS it builds the
 * result type R, which it finds from the subclass's generic superclass, out of either the "obj"
 * field or the whole reply. A missing network, network exceptions and an invalid session all
 * become onError calls, and the invalid session also calls App.otherLogin. The progress hooks are
 * left empty.
 */
package com.ixleria.write.comn.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.entity.Response;
import com.ixleria.write.comn.entity.WCode;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import net.ixleria.lib.net.JSONInterpret;
import net.ixleria.lib.net.NetworkException;
import net.ixleria.lib.net.Utils.TextUtil;
import net.ixleria.lib.net.google.org.json.JSONObject;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Must be subclassed directly with a concrete type argument, for example new
 * JsonInterceptImpl<String>() { ... }. getBean reads R from getGenericSuperclass; if that is not
 * parameterized, the cast fails inside its try and the bean is null.
 */
public abstract class JsonInterceptImpl<R> extends JSONInterpret implements NetworkRunnable<R> {
    /**
     * Bound to the main Looper whatever thread builds this object, so the callbacks can be posted
     * from a worker thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void interpret(final String json) {

        // The bean is built on the calling thread before it is posted, and it may be null if
        // getBean fails. Code -1, which also covers empty or unparseable replies, and every other
        // non-zero code both lead to onError with an empty message.
        if (getResponse(json).getCode() == HTTPCode.RESP_CODE_SUCCESS) {
            final R bean = getBean(json);
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    onSuccess(bean);
                }
            });

        } else if (getResponse(json).getCode() == HTTPCode.RESP_CODE_NONE) {

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    onError("");
                }
            });

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError("");
                }
            });

        }
    }

    @Override
    public void launchProgress() {
    }

    @Override
    public void cancelProgress() {
    }

    @Override
    public void noNetwork() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onError("无网络，请检查网络设置");
            }
        });
    }

    @Override
    public void networkException(final NetworkException e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(getException(e));
            }
        });
    }

    @Override
    public void sidInvalid() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onError("");
            }
        });
        // Runs on the calling thread right after the post, so it may run before onError reaches
        // the main thread.
        App.otherLogin();
    }


    /**
     * Empty input and Gson exceptions both give a Response with code RESP_CODE_NONE, so those
     * paths never hand interpret a null.
     */
    private Response getResponse(String json) {
        Gson gson = null;
        Response responseBean = null;
        if (!TextUtil.isEmpty(json)) {
            try {
                gson = new Gson();
                responseBean = gson.fromJson(json, Response.class);
            } catch (Exception e) {
                responseBean = new Response(HTTPCode.RESP_CODE_NONE, "服务器返回数据无法实例化");
            }
        } else {
            responseBean = new Response(HTTPCode.RESP_CODE_NONE, "服务器返回数据无法实例化");
        }
        return responseBean;
    }


    /**
     * Decides what to parse. If "obj" is missing or empty, the whole reply is parsed. For R of
     * String, the raw "obj" text is returned. For WCode, the whole reply is parsed, so its
     * top-level fields are kept. For any other type, only the "obj" text is parsed. Any failure is
     * printed and the method returns null.
     */
    private R getBean(String json) {
        R bean = null;
        try {
            Gson gson = new Gson();
            Type superClass = getClass().getGenericSuperclass();
            Type responseType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            String objJson = new JSONObject(json).optString("obj");
            if (TextUtil.isEmpty(objJson)) {
                bean = gson.fromJson(json, responseType);
            } else {
                if (responseType == String.class) {
                    bean = (R) objJson;
                } else if (responseType == WCode.class) {
                    bean = gson.fromJson(json, responseType);
                } else {
                    bean = gson.fromJson(objJson, responseType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Tests the exception itself, not its cause, going from the most specific type to the most
     * general. Since e is declared as a NetworkException, the final else is reached only when e is
     * null.
     */
    public String getException(NetworkException e) {

        // 判断异常
        Exception ex = e;
        String msg;
        if (ex instanceof SocketTimeoutException) {
            msg = "连接超时，请检查您的网络情况";
        } else if (ex instanceof SocketException) {
            msg = "服务器无响应";
        } else if (ex instanceof ConnectTimeoutException) {
            msg = "网络请求超时";
        } else if (ex instanceof UnknownHostException) {
            msg = "无法连接到服务器";
        } else if (ex instanceof NetworkException) {
            msg = "连接失败，请检查网络";
        } else {
            msg = "连接失败";
        }
        return msg;
    }

}
