/*
 * Static helpers for time strings, camera and image files, network checks and list sizing.
 * getCurrentTime and getTimeDifference share one pattern, so a stored getCurrentTime value can
 * later be compared with a new one. getImageFile builds on fitSizeImg to produce the downscaled
 * JPEG file.
 */
package com.ixleria.write.comn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ixleria.write.base.App;

import net.ixleria.lib.net.NetworkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具方法
 */
public class Util {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** 压缩后图片的最大边长 */
    private static final int IMAGE_MAX_SIZE = 800;

    /**
     * 当前时间, 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        // Creates a new formatter on each call rather than sharing one, because SimpleDateFormat
        // is not thread-safe. The device's default time zone applies.
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    /**
     * 两个 getCurrentTime() 格式时间相差的整小时数; 无法解析(如"")时返回0
     */
    public static long getTimeDifference(String now, String last) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        try {
            // Integer division truncates toward zero: 10:00 to 11:30 gives 1, and a last time
            // later than now gives a negative value.
            return (format.parse(now).getTime() - format.parse(last).getTime()) / DateUtils.HOUR_IN_MILLIS;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒时间转日期, 如 2017-05-01
     */
    public static String getDateString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 毫秒时间转日期时间, 如 2017-05-01 12:30
     */
    public static String getDateTimeString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public static boolean isHasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 拍照保存的临时文件, 每次都是同一个文件
     */
    public static File getTempImage() {
        // Uses a fixed name on external storage, so each capture overwrites the previous one and
        // the card must be mounted (see isHasSdCard).
        return new File(Environment.getExternalStorageDirectory(), "write_camera_tmp.jpg");
    }

    /**
     * 按比例缩小读取图片, 最大边不超过800; 读取失败返回null
     */
    public static Bitmap fitSizeImg(String path) {
        if (!new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions and does not allocate pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int scale = 1;
        // Doubles the sample size until both sides fit within 800. For 3000x2000, a scale of 2
        // gives 1500x1000, which is still too large, and a scale of 4 gives 750x500, so
        // inSampleSize becomes 4.
        while (opts.outWidth / scale > IMAGE_MAX_SIZE || opts.outHeight / scale > IMAGE_MAX_SIZE) {
            scale *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        // The second pass decodes the pixels at that size and returns null if the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 把缩小后的图片写入应用文件 upload_tmp.jpg (上传后由UploadAvatarTask删除); 失败返回null
     */
    public static File getImageFile(String path) {
        Bitmap bitmap = fitSizeImg(path);
        if (bitmap == null) {
            return null;
        }
        // Uses the same private file each time, so a new call overwrites the previous one.
        File file = App.getInstance().getFileStreamPath("upload_tmp.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 摄像头能否打开(被禁用或被占用时返回false)
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse() {
        try {
            // Opens the camera and releases it at once only to test availability; the release
            // leaves the camera free for real use.
            Camera camera = Camera.open();
            camera.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 有网络时返回true; 无网络时提示并返回false
     */
    public static boolean checkNetVal2Next() {
        // Shows the toast with the application context, so callers do not need an activity.
        if (NetworkManager.netIsAvaliable(App.getInstance())) {
            return true;
        }
        Toast.makeText(App.getInstance(), "无网络，请检查网络设置", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 让ListView显示所有行(嵌在ScrollView中时使用)
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 3 rows of 100 px with 2 px dividers give 300
        // + 2 × 2 = 304.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
