/*
 * Exercises photo upload under Robolectric against the stub server: pictures are picked from a
 * fake media store, then a title, writing type and teacher are set, the work is submitted, and the
 * stored composition is read back through the network manager. Media replaces the platform image
 * provider so the gallery lists files the test writes itself. ShadowRxPlatform replaces RxJava's
 * Android version probe with a direct read of SDK_INT. The other tests check the order of the
 * upload screen's checks, the upload and create tasks' failure events, and the photo tab's guards.
 */
package com.ixleria.write.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixleria.select.PhotoSelectActivity;
import com.ixleria.select.model.PhotoInfo;
import com.ixleria.write.AppTestCase;
import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.WriteDetail;
import com.ixleria.write.comn.entity.WriteHistory;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Preferences;
import com.ixleria.write.module.main.MainActivity;
import com.ixleria.write.module.upload.UpLActivity;
import com.ixleria.write.module.upload.task.CreateWriteTask;
import com.ixleria.write.module.upload.task.UploadImageTask;
import com.ixleria.write.module.write.WriteActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** RxJava 1 reads Build$VERSION through the system class loader, whose copy can't initialise. */
@Config(shadows = UploadTest.ShadowRxPlatform.class)
public class UploadTest extends AppTestCase {

    /**
     * The class is shadowed by name and marked as outside the SDK, so Robolectric applies the
     * shadow to RxJava's internal helper.
     */
    @Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
    public static class ShadowRxPlatform {
        /**
         * Reads the level straight from the Robolectric-loaded Build class instead of going
         * through the system class loader.
         */
        @Implementation protected static int resolveAndroidApiVersion() {
            return android.os.Build.VERSION.SDK_INT;
        }
    }

    /** Stands in for the device's media store: the inserted pictures' paths, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Each insert puts its path at the front, so queries list the most recently inserted
         * picture first.
         */
        private final List<Object> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            paths.add(0, values.get(MediaStore.Images.Media.DATA));
            // The returned uri ends in the count after the insert, for example 1 for the first
            // picture and 3 for the third.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            // Each row carries one value, the path, and the selection and sort order are ignored,
            // so the order comes only from insertion.
            MatrixCursor cursor = new MatrixCursor(cols);
            paths.forEach(path -> cursor.addRow(new Object[]{path}));
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
    }

    @Test
    public void submitsPickedPhotosToTheChosenTeacher() throws Exception {
        login("xiaoming", "123456");
        // Registers Media under the media store's authority, so the content resolver's image
        // inserts and queries reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        // Each picture is the same PNG with one extra trailing byte (0, 1 or 2), so the three
        // files differ and the downloaded page can be matched to its source.
        byte[][] pictures = new byte[3][];
        for (int i = 0; i < 3; i++) {
            pictures[i] = Arrays.copyOf(png, png.length + 1);
            pictures[i][png.length] = (byte) i;
            File file = new File("/sdcard/upload-test/p" + i + ".png");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pictures[i]);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            App.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_photo));
        PhotoSelectActivity gallery = Robolectric.buildActivity(PhotoSelectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = gallery.findViewById(R.id.gv_gallery);
        assertEquals(3, grid.getAdapter().getCount());
        // Because Media lists the newest first, position 0 is p2 and position 2 is p0, so p2 is
        // ticked before p0.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        click(gallery.findViewById(R.id.btn_gallery_confirm));

        // The upload screen's intent is taken from the main screen's record, not the gallery's.
        UpLActivity upload = Robolectric.buildActivity(UpLActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("已选择2张照片", text(upload.findViewById(R.id.tv_pic_count)));
        // The photo list's first row holds one child per ticked picture: two here.
        assertEquals(2, ((ViewGroup) ((ViewGroup) upload.findViewById(R.id.lv_photo)).getChildAt(0)).getChildCount());
        ListView teachers = upload.findViewById(R.id.lv_teacher);
        // Teachers load asynchronously; the stub offers three, and row 1 is a paid one.
        waitUntil(() -> teachers.getAdapter().getCount() == 3);
        View paid = teachers.getAdapter().getView(1, null, teachers);
        assertEquals("30元", text(paid.findViewById(R.id.tv_price)));

        View submit = upload.findViewById(R.id.btn_upload_write);
        ((EditText) upload.findViewById(R.id.et_write_title)).setText("我的暑假");
        // A title and a type alone leave submit disabled, because a teacher must be picked as
        // well.
        click(upload.findViewById(R.id.rb_narrative));
        assertFalse(submit.isEnabled());
        View free = teachers.getAdapter().getView(0, null, teachers);
        assertEquals("免费", text(free.findViewById(R.id.tv_price)));
        // After the free row is clicked, a newly built row view for position 0 shows the mark, so
        // the choice is kept outside the clicked view itself.
        click(free);
        assertEquals(View.VISIBLE, teachers.getAdapter().getView(0, null, teachers)
                .findViewById(R.id.iv_select).getVisibility());
        assertTrue(submit.isEnabled());

        click(submit);
        // Submitting finishes both the upload screen and the gallery, and starts the writing
        // screen.
        waitUntil(upload::isFinishing);
        assertEquals("提交成功，请等待老师批阅", toast());
        assertTrue(gallery.isFinishing());
        assertEquals(WriteActivity.class.getName(),
                shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

        // Reads the stored history with the query shown, to check what the server kept from the
        // submission.
        List<List<WriteHistory>> pending = new ArrayList<>();
        App.getInstance().getNetworkManager().asyncPostRequest(Api.WRITE_HISTORY,
                params("type", "2", "pageNo", "0", "size", "8"), null, new JsonInterceptImpl<List<WriteHistory>>() {
                    @Override public void onSuccess(List<WriteHistory> bean) { pending.add(bean); }

                    @Override public void onError(String msg) { }
                });
        waitUntil(() -> !pending.isEmpty());
        WriteHistory row = pending.get(0).get(0);
        assertEquals("我的暑假", row.getCompositionTitle());
        assertEquals("陈老师", row.getTeacherName());
        List<WriteDetail> detail = new ArrayList<>();
        App.getInstance().getNetworkManager().asyncPostRequest(Api.WRITE_DETAIL,
                params("compositionId", String.valueOf(row.getCompositionId())), null, new JsonInterceptImpl<WriteDetail>() {
                    @Override public void onSuccess(WriteDetail bean) { detail.add(bean); }

                    @Override public void onError(String msg) { }
                });
        waitUntil(() -> !detail.isEmpty());
        // Only the two ticked pictures were stored, not all three in the store.
        assertEquals(2, detail.get(0).getImages().size());
        // The newest picture was ticked first, so it is the first page.
        try (InputStream in = new URL(detail.get(0).getImages().get(0).getImgUrl()).openStream()) {
            assertArrayEquals(pictures[2], in.readAllBytes());
        }
    }

    @Test
    public void uploadScreenRules() throws Exception {
        // The checks on submit run in a fixed order, title, then type, then teacher, and each
        // shows only its own toast.
        login("xiaoming", "123456");
        UpLActivity upload = uploadScreen();
        View submit = upload.findViewById(R.id.btn_upload_write);
        EditText title = upload.findViewById(R.id.et_write_title);
        click(submit);
        assertEquals("作文标题格式错误", toast());
        title.setText("春天");
        click(submit);
        assertEquals("请选择文体", toast());
        click(upload.findViewById(R.id.rb_argument));
        click(submit);
        assertEquals("请选择批改老师", toast());
        ListView teachers = upload.findViewById(R.id.lv_teacher);
        click(teachers.getAdapter().getView(2, null, teachers));
        assertTrue(submit.isEnabled());
        // The picture can't be read: zipping fails and nothing is sent.
        click(submit);
        waitUntil(() -> "图片上传错误, 请重试".equals(toast()));
        // A 101-character title is one over the 100 limit: the toast appears as soon as the text
        // changes, and submit turns off.
        title.setText(new String(new char[101]).replace('\0', '字'));
        assertEquals("标题超过字数限制，最多100字", toast());
        assertFalse(submit.isEnabled());

        // A level 2 pupil gets no type choice: title and teacher are enough.
        login("lihua", "abc123");
        // The type row is gone for this account, so a title and a teacher are enough to enable
        // submit.
        UpLActivity level2 = uploadScreen();
        assertEquals(View.GONE, level2.findViewById(R.id.ll_kind).getVisibility());
        ((EditText) level2.findViewById(R.id.et_write_title)).setText("春天");
        ListView list = level2.findViewById(R.id.lv_teacher);
        click(list.getAdapter().getView(0, null, list));
        assertTrue(level2.findViewById(R.id.btn_upload_write).isEnabled());

        // A failed teacher load offers retry, whose tap loads them.
        StubServer.stop();
        // The screen is built while the server is down so its teacher load fails and retry shows;
        // the server is restarted and the user logged in again before retry is tapped.
        UpLActivity retry = uploadScreen();
        StubServer.start(StubServer.PORT);
        login("xiaoming", "123456");
        click(retry.findViewById(R.id.tv_retry));
        ListView loaded = retry.findViewById(R.id.lv_teacher);
        waitUntil(() -> loaded.getAdapter().getCount() == 3);
        // A successful reload hides the retry view again.
        assertEquals(View.GONE, retry.findViewById(R.id.tv_retry).getVisibility());
    }

    @Test
    public void tasksReportRefusalsAndBadReplies() throws Exception {
        login("xiaoming", "123456");
        File empty = new File("/sdcard/empty.zip");
        // An empty zip is refused with an empty url string in the event, and the zip file no
        // longer exists afterwards.
        assertEquals("ONPOSTEXECUTEFAILD ", uploadZip(empty));
        assertFalse(empty.exists());
        // Creating with an image url the stub does not hold fails with id 0.
        assertEquals("ONPOSTEXECUTEFAILD 0", createWrite("http://127.0.0.1:18089/files/none.png"));

        StubServer.stop();
        // A plain server on the same port answers every path with the 6-byte "<html>" body, so
        // both tasks get a reply that is not JSON.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.PORT), 0);
        html.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 6);
            ex.getResponseBody().write("<html>".getBytes());
            ex.close();
        });
        html.start();
        try {
            assertEquals("ONPOSTEXECUTEFAILD ", uploadZip(empty));
            assertEquals("ONPOSTEXECUTEFAILD 0", createWrite("x"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails, so the stub can be
            // started on it again.
            html.stop(0);
        }

        // 9708: the session was taken over; the task fails, then the user is logged out.
        StubServer.start(StubServer.PORT);
        // A stale sid brings the session-taken-over reply: the task reports failure first, and
        // after a short settle the logout toast shows and the stored sid is cleared.
        Preferences.getInstance().setSid("stale");
        assertEquals("ONPOSTEXECUTEFAILD ", uploadZip(empty));
        settle(100);
        assertEquals("您的账号已在其他设备登录, 请重新登录", toast());
        assertEquals("", Preferences.getInstance().getSid());
        // Resetting the toasts stops the second check from passing on the first check's toast.
        ShadowToast.reset();
        Preferences.getInstance().setSid("stale");
        assertEquals("ONPOSTEXECUTEFAILD 0", createWrite("x"));
        settle(100);
        assertEquals("您的账号已在其他设备登录, 请重新登录", toast());
    }

    @Test
    public void photoTabGuards() throws Exception {
        login("xiaoming", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A first tap opens the gallery, but a second tap on the same main screen starts nothing.
        click(main.findViewById(R.id.iv_photo));
        assertEquals(PhotoSelectActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.iv_photo));
        assertNull(shadowOf(main).getNextStartedActivity());

        // For this account the level can't be had, so the photo tab stops at a toast and starts
        // nothing.
        login("zhaoliu", "zl2024");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_photo));
        assertEquals("获取学段失败，请重新登录", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** ButterKnife lets one click through per main-looper pass. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The upload screen for one picture, once its teachers have loaded or failed. */
    private static UpLActivity uploadScreen() throws Exception {
        // This path is never written, so any attempt to read the picture fails.
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath("/sdcard/none.png");
        Intent intent = new Intent(App.getInstance(), UpLActivity.class)
                .putExtra("photo_list", new ArrayList<>(Arrays.asList(photo)));
        UpLActivity activity = Robolectric.buildActivity(UpLActivity.class, intent).setup().get();
        ListView teachers = activity.findViewById(R.id.lv_teacher);
        // Waits for three teachers or for the retry view, so callers get a screen that has settled
        // whether or not the load worked.
        waitUntil(() -> teachers.getAdapter().getCount() == 3
                || activity.findViewById(R.id.tv_retry).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Sends an empty zip: "event urls". */
    private static String uploadZip(File zip) throws Exception {
        // Closing a ZipOutputStream with no entries writes an empty archive, and it rewrites the
        // file even when an earlier call removed it.
        new ZipOutputStream(new FileOutputStream(zip)).close();
        String[] result = new String[1];
        UploadImageTask task = new UploadImageTask(zip);
        task.setResultCallback((event, urls) -> {
            // The pre-execute event is skipped so that the result holds only the final event.
            if (event != UploadImageTask.UPLOAD_AVATAR_EVENT.ONPREEXECUTE) {
                result[0] = event + " " + urls;
            }
        });
        task.execute(Preferences.getInstance().getSid(), zip.getName());
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    private static String createWrite(String imgs) throws Exception {
        String[] result = new String[1];
        CreateWriteTask task = new CreateWriteTask();
        // The callback joins the event and the id, for example "ONPOSTEXECUTEFAILD 0" when the
        // create is refused.
        task.setResultCallback((event, id) -> result[0] = event + " " + id);
        task.execute("春天", "1", imgs);
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    /**
     * The current sid is always added first; the arguments are then read as alternating keys and
     * values.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", Preferences.getInstance().getSid());
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }
}
