/*
 * Holds the process-wide application singleton that other classes reach through getInstance(),
 * owns the single NetworkManager, fills the static Device fields once at start-up, and keeps the
 * list of live activities. BaseSimpleActivity adds and removes itself in that list, so logout()
 * can finish every open page. otherLogin() reuses logout() from any thread by first moving to the
 * main thread. The Picasso helpers share load(), which turns an empty URL into null before the
 * placeholder and size options are applied.
 */
package com.ixleria.write.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixleria.write.comn.util.Device;
import com.ixleria.write.comn.util.UserUtil;
import com.ixleria.write.module.login.LoginActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import net.ixleria.lib.net.NetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 网络请求管理, 终端信息, 图片加载, 以及退出登录时关闭所有打开的页面.
 */
public class App extends Application {

    /**
     * Set in onCreate, and getInstance() returns null before that, so static initialisers that
     * call it, such as Api's HOST, must not run earlier.
     */
    private static App sInstance;

    private NetworkManager mNetworkManager;

    /** 当前打开的页面, 由BaseSimpleActivity登记 */
    private final List<Activity> mActivities = new ArrayList<>();

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mNetworkManager = new NetworkManager(this);
        // Running this in onCreate fills the Device fields before any activity can send a request.
        initDevice();
    }

    public NetworkManager getNetworkManager() {
        return mNetworkManager;
    }

    /**
     * 终端信息, 随每个请求的头部发送
     */
    private void initDevice() {
        Device.mAppName = getPackageName();
        try {
            Device.mVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the version as "" instead of null.
            Device.mVersion = "";
        }
        Device.mProtocolVersion = "1";
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Holds the Settings.Secure ANDROID_ID, or "" when the system returns null.
        Device.mImei = androidId == null ? "" : androidId;
        // Android 6.0起应用无法读取真实的MAC地址
        Device.mMacAddress = "";
        Device.mPlatform = "android " + Build.VERSION.RELEASE;
        Device.mModel = Build.MODEL;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixel width and height joined by "x" in the current orientation, e.g. 1080x1920.
        Device.mScreenSize = dm.widthPixels + "x" + dm.heightPixels;
        Device.mVendor = Build.MANUFACTURER;
        Device.mChannel = "official";
    }

    void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 退出登录: 清除用户信息并关闭所有打开的页面
     */
    public static void logout() {
        UserUtil.logout();
        UserUtil.delUserFromDb();
        App app = getInstance();
        // Walks a copy so that removeActivity() calls from an activity's onDestroy cannot change
        // the list being iterated. clear() then drops every reference, and any later removal
        // becomes a no-op.
        for (Activity activity : new ArrayList<>(app.mActivities)) {
            activity.finish();
        }
        app.mActivities.clear();
    }

    /**
     * 账号在其他地方登录(可能在子线程中调用): 提示用户, 退出登录并打开登录页
     */
    public static void otherLogin() {
        // Posting to the main looper lets callers on worker threads show the Toast and start an
        // activity.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                App app = getInstance();
                Toast.makeText(app, "您的账号已在其他设备登录, 请重新登录", Toast.LENGTH_LONG).show();
                logout();
                Intent intent = new Intent(app, LoginActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        });
    }

    /**
     * Picasso不接受空字符串, 空地址按null处理(只显示占位图)
     */
    private RequestCreator load(String url) {
        return Picasso.with(this).load(TextUtils.isEmpty(url) ? null : url);
    }

    public void picassoNoPlaceholder(String url, ImageView iv) {
        load(url).into(iv);
    }

    public void picassoWithSize(String url, ImageView iv, int placeholderRes, int width, int height) {
        // The placeholder also serves as the error image. resize followed by centerCrop fills
        // exactly width by height and crops the overflow.
        load(url).placeholder(placeholderRes).error(placeholderRes).resize(width, height).centerCrop().into(iv);
    }

    public void picassoWithUrl(String url, ImageView iv, int placeholderRes) {
        load(url).placeholder(placeholderRes).error(placeholderRes).into(iv);
    }
}
