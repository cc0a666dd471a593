/*
 * Hands an APK download to the system DownloadManager, which runs it outside the app and shows a
 * notification. Only one instance exists, created when the class loads.
 */
package com.ixleria.write.module.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.ixleria.write.R;
import com.ixleria.write.base.App;

/**
 * 下载新版本: 交给系统 DownloadManager, 存到公共下载目录 write_<版本>.apk, 完成后通知栏可点开安装.
 */
public class AppUpgradeService {

    private static final AppUpgradeService sInstance = new AppUpgradeService();

    public static AppUpgradeService getInstance() {
        return sInstance;
    }

    public void download(String url, String version) {
        Context context = App.getInstance();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(context.getString(R.string.app_name) + " " + version);
        request.setMimeType("application/vnd.android.package-archive");
        // VISIBILITY_VISIBLE_NOTIFY_COMPLETED keeps the notification shown during the download and
        // after it ends.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "write_" + version + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns immediately, and the download continues in the system service even if
        // the app leaves.
        manager.enqueue(request);
    }
}
