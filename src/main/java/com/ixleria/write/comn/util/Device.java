/*
 * Static holder of terminal details that App.initDevice fills once at start-up, plus a network
 * type check that queries ConnectivityManager afresh on every call.
 */
package com.ixleria.write.comn.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.net.HTTPCode;

/**
 * 终端信息, 由App启动时填写一次, 随请求头发送给服务器
 */
public class Device {

    public static String mAppName;
    /** 应用版本号(versionName) */
    public static String mVersion;
    public static String mProtocolVersion;
    /**
     * Holds the device's ANDROID_ID as set by App.
     */
    public static String mImei;
    public static String mMacAddress;
    public static String mPlatform;
    public static String mModel;
    public static String mScreenSize;
    public static String mVendor;
    public static String mChannel;

    /**
     * 当前联网类型: WIFI 或 MOBILE; 未联网时返回 HTTPCode.NET_TYPE_INVALID
     */
    public static String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return HTTPCode.NET_TYPE_INVALID;
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
