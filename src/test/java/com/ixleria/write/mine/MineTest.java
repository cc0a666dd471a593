package com.ixleria.write.mine;

import static android.os.Environment.*;
import static android.provider.MediaStore.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixleria.write.AppTestCase;
import com.ixleria.write.R;
import com.ixleria.write.comn.entity.User;
import com.ixleria.write.comn.util.Preferences;
import com.ixleria.write.comn.util.Util;
import com.ixleria.write.comn.view.dialog.MultiChoiceDialog;
import com.ixleria.write.db.manager.DBManager;
import com.ixleria.write.module.login.LoginActivity;
import com.ixleria.write.module.main.MainActivity;
import com.ixleria.write.module.message.MsgActivity;
import com.ixleria.write.module.mine.MineFragment;
import com.ixleria.write.module.modify.ModifyPwdActivity;
import com.ixleria.write.module.write.WriteActivity;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Mine tab (profile, avatar) and changing the password. */
public class MineTest extends AppTestCase {

    /**
     * The avatar URL the server holds for the account; uploaded copies add a '-' suffix after the
     * name, which assertUploaded checks by prefix.
     */
    private static final String AVATAR = "http://127.0.0.1:18089/files/avatar-1.png";
    /**
     * The row a picker result points at; Media answers any query the same way regardless of Uri.
     */
    private static final Uri ROW = Uri.parse("content://media/external/images/media/7");

    /** The file of the device's media store row for a picked picture (null: no row). */
    static String sPicked;

    /** Stands in for the device's media store. */
    public static class Media extends ContentProvider {
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // One DATA column holding the file path.
            MatrixCursor c = new MatrixCursor(new String[]{Images.Media.DATA});
            c.addRow(new Object[]{sPicked});
            // The cursor is built either way but returned only when sPicked is set, so a null
            // sPicked gives the app a null cursor.
            return sPicked == null ? null : c;
        }
        /** The scan the system makes of the camera's file:// output; it names the file back. */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // arg is taken as a file path and returned as a file Uri under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * Returning true marks the provider as loaded; the write methods do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waitUntil that also moves the clock: Picasso hands its results on after a delay. */
    private static void await(Callable<Boolean> c) throws Exception {
        waitUntil(() -> {
            // Each poll moves the main looper 100 ms forward, running delayed posts that a plain
            // idle leaves queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return c.call();
        });
    }

    /**
     * Writes a blank w-by-h ARGB bitmap as PNG into the file and returns it, so the size after
     * scaling can be compared.
     */
    private static File image(File file, int w, int h) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The size of the picture the avatar shows ("" none). */
    private static String shown(ImageView v) {
        // The avatar's drawable is a RoundedDrawable; its source bitmap gives the loaded picture's
        // size.
        Bitmap b = v.getDrawable() == null ? null : ((RoundedDrawable) v.getDrawable()).getSourceBitmap();
        return b == null ? "" : b.getWidth() + "x" + b.getHeight();
    }

    /** serverUp: the tab is tapped after the start's notice reply, as a user would. */
    private static MineFragment openMine(boolean serverUp) throws Exception {
        // -1 marks 'no reply yet'; the wait below lasts until the start's notice reply overwrites
        // it, and is skipped when the server is down.
        Preferences.getInstance().setMsgCount(-1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !serverUp || Preferences.getInstance().getMsgCount() != -1);
        main.findViewById(R.id.rl_mine).performClick();
        idle();
        // The fragment is found by type in the manager, where tapping the tab added it.
        return (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the avatar, then the dialog's item; returns what that started for a result. */
    private static Intent choose(MineFragment mine, int item) {
        mine.getView().findViewById(R.id.civ_profile).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MultiChoiceDialog && d.isShowing());
        // Both item texts are checked together: gallery first, then camera.
        assertEquals("本地相册相机拍照", text(d.getWindow().getDecorView(), R.id.tv_male)
                + text(d.getWindow().getDecorView(), R.id.tv_femal));
        d.findViewById(item).performClick();
        idle();
        assertFalse(d.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(mine.getActivity()).getNextStartedActivityForResult();
        // Null when nothing was started for a result, as when the camera is refused.
        return started == null ? null : started.intent;
    }

    /** The picker's or camera's answer, as the system hands it back. */
    private static void result(MineFragment mine, Intent request, Intent data) {
        // receiveResult matches the request intent to its request code and delivers it with
        // RESULT_OK.
        shadowOf(mine.getActivity()).receiveResult(request, Activity.RESULT_OK, data);
    }

    /**
     * Checks two stages: the local preview right after the result, then the server's copy
     * replacing it once the upload reply arrives; both must have the given size.
     */
    private static void assertUploaded(MineFragment mine, Intent request, Intent data, String size) throws Exception {
        // The URL before, so the wait can tell when a new one has been stored.
        String before = Preferences.getInstance().getUserAvatar();
        result(mine, request, data);
        ImageView civ = mine.getView().findViewById(R.id.civ_profile);
        // The preview drawable is kept to detect when another drawable replaces it.
        Object preview = civ.getDrawable();
        assertEquals("preview", size, shown(civ));
        await(() -> civ.getDrawable() != preview && !shown(civ).isEmpty()
                && !before.equals(Preferences.getInstance().getUserAvatar()));
        // Each upload stores a new URL: the avatar's name followed by '-'.
        assertTrue(Preferences.getInstance().getUserAvatar().startsWith(AVATAR.replace(".png", "-")));
        assertEquals("server's copy", size, shown(civ));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mineShowsProfileCachedThenServerAvatarAndOpensRows() throws Exception {
        login("xiaoming", "123456");
        Preferences.getInstance().setUserAvatar(
                Uri.fromFile(image(new File(getExternalStorageDirectory(), "c.png"), 40, 30)).toString());
        StubServer.stop();
        View v = openMine(false).getView();
        assertEquals("王小明", text(v, R.id.tv_name));
        assertEquals("实验小学 五年级二班", text(v, R.id.tv_school) + text(v, R.id.tv_class));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_school_class).getVisibility());
        // The check waits for a 100x100 bitmap, not the cached file's 40x30.
        await(() -> "100x100".equals(shown(v.findViewById(R.id.civ_profile))));

        // With the server back, the tab loads the server's 90x120 avatar and stores its URL over
        // the cached one.
        StubServer.start(StubServer.PORT);
        login("xiaoming", "123456");
        MineFragment mine = openMine(true);
        await(() -> "90x120".equals(shown(mine.getView().findViewById(R.id.civ_profile))));
        assertEquals(AVATAR, Preferences.getInstance().getUserAvatar());

        // The rows and the activities they must open, paired by index.
        Class<?>[] opened = {WriteActivity.class, MsgActivity.class, ModifyPwdActivity.class};
        int[] rows = {R.id.rl_write, R.id.rl_msg, R.id.rl_change_pwd};
        for (int i = 0; i < rows.length; i++) {
            mine.getView().findViewById(rows[i]).performClick();
            idle();
            assertEquals(opened[i].getName(),
                    shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void avatarFromGalleryAndCameraIsScaledUploadedAndTheServersCopyShows() throws Exception {
        login("xiaoming", "123456");
        MineFragment mine = openMine(true);
        await(() -> AVATAR.equals(Preferences.getInstance().getUserAvatar()));
        // Registers Media under the 'media' authority so the picked row resolves.
        Robolectric.setupContentProvider(Media.class, "media");

        // Both sides are divided by one factor: 2 for 1000x600 giving 500x300, and 4 for the
        // camera's 1700x900 giving 425x225, leaving the longer side at 500 or below.
        sPicked = image(new File(getExternalStorageDirectory(), "p.png"), 1000, 600).getPath();
        Intent pick = choose(mine, R.id.tv_male);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertUploaded(mine, pick, new Intent().setData(ROW), "500x300");

        // The camera is offered only with storage mounted; the failure test sets it removed.
        ShadowEnvironment.setExternalStorageState(MEDIA_MOUNTED);
        Intent camera = choose(mine, R.id.tv_femal);
        assertEquals(ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to Util.getTempImage, so the test writes the picture there
        // itself.
        assertEquals(Uri.fromFile(Util.getTempImage()), camera.getParcelableExtra(EXTRA_OUTPUT));
        image(Util.getTempImage(), 1700, 900);
        // The camera's answer carries no data intent; the picture comes from the file it was
        // given.
        assertUploaded(mine, camera, null, "425x225");
    }

    @Test
    public void avatarFailuresAndProfileFallbacks() throws Exception {
        login("xiaoming", "123456");
        MineFragment mine = openMine(true);
        await(() -> AVATAR.equals(Preferences.getInstance().getUserAvatar()));
        Robolectric.setupContentProvider(Media.class, "media");

        // With storage removed no camera intent starts, only a toast.
        ShadowEnvironment.setExternalStorageState(MEDIA_REMOVED);
        assertNull(choose(mine, R.id.tv_femal));
        assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());

        // No row for the picked Uri: the picture cannot be resolved to a file.
        sPicked = null;
        result(mine, choose(mine, R.id.tv_male), new Intent().setData(ROW));
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());

        // A row whose file does not exist gives a different message, and no dialog stays open.
        sPicked = new File(getExternalStorageDirectory(), "gone.png").getPath();
        result(mine, choose(mine, R.id.tv_male), new Intent().setData(ROW));
        assertEquals("获取图片失败, 请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A stored user with only a user name: the name falls back, the school row stays hidden.
        DBManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":1,\"userName\":\"xiaoming\"}", User.class));
        View v = openMine(true).getView();
        assertEquals("xiaoming", text(v, R.id.tv_name));
        assertEquals(View.GONE, v.findViewById(R.id.ll_school_class).getVisibility());
    }

    /**
     * Shared by enter, check and save; each password test assigns it before calling them.
     */
    private ModifyPwdActivity modify;

    /** Types into a field and taps beside it, as the user leaves it. */
    private void enter(int field, String value) {
        EditText e = modify.findViewById(field);
        // Focus first, then a click on ll_wrap, so the field loses focus as when a user leaves it,
        // and its check shows.
        e.requestFocus();
        e.setText(value);
        modify.findViewById(R.id.ll_wrap).performClick();
        idle();
    }

    private void check(int field, String value, int label, String message) {
        enter(field, value);
        // An empty message means the field shows no error.
        assertEquals(message, text(modify.getWindow().getDecorView(), label));
    }

    private void save() {
        modify.findViewById(R.id.btn_save_pwd).performClick();
        idle();
    }

    @Test
    public void changePasswordLeadsToLoginAndOnlyTheNewOneLogsIn() throws Exception {
        login("xiaoming", "123456");
        modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // All three are valid and the new one differs from the current, so save is enabled.
        enter(R.id.et_cur_pwd, "123456");
        enter(R.id.et_new_pwd, "abc789");
        enter(R.id.et_repeat_pwd, "abc789");
        assertTrue(modify.findViewById(R.id.btn_save_pwd).isEnabled());
        save();
        // Waits until the latest dialog is the success prompt with an OK button.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_ok) != null);
        Dialog ok = ShadowDialog.getLatestDialog();
        assertEquals("密码修改成功, 请重新登录。", text(ok.getWindow().getDecorView(), R.id.tv_prompt_message));
        ok.findViewById(R.id.tv_prompt_ok).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(modify.isFinishing());
        // Confirming logs out: no stored user and an empty sid.
        assertNull(DBManager.getInstance().queryCurrentUser());
        assertEquals("", Preferences.getInstance().getSid());

        // loginResult returns the refusal text for the old password; login with the new one must
        // then succeed.
        assertEquals("用户名密码不一致", loginResult("xiaoming", "123456"));
        login("xiaoming", "abc789");
    }

    @Test
    public void passwordFieldRulesButtonMismatchAndWrongCurrent() throws Exception {
        login("xiaoming", "123456");
        modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        String space = "密码不能包含空格", format = "新密码应为6-16位字母或数字";
        // Current password: a space gets its own message, five characters the length message, and
        // a symbol is accepted.
        check(R.id.et_cur_pwd, "12 3456", R.id.tv_pwd_error_1, space);
        check(R.id.et_cur_pwd, "12345", R.id.tv_pwd_error_1, "当前密码应为6-16位字符，不能包含空格");
        check(R.id.et_cur_pwd, "65432!", R.id.tv_pwd_error_1, "");
        check(R.id.et_new_pwd, "abc 123", R.id.tv_pwd_error_2, space);
        // The new password takes only letters and digits, so '!' fails here though the current
        // field accepts it.
        check(R.id.et_new_pwd, "abc!23", R.id.tv_pwd_error_2, format);
        // The repeat field applies the same format rule.
        check(R.id.et_repeat_pwd, "abc12", R.id.tv_pwd_error_3, format);
        View button = modify.findViewById(R.id.btn_save_pwd);
        // Any field in error keeps save off.
        assertFalse(button.isEnabled());

        enter(R.id.et_cur_pwd, "abc123");
        enter(R.id.et_repeat_pwd, "abc123");
        // A new password equal to the current one is refused even though both are well formed.
        check(R.id.et_new_pwd, "abc123", R.id.tv_pwd_error_2, "新密码不能与当前密码相同");
        assertFalse(button.isEnabled());

        // Valid and new, but the repeat differs: the button is on, the save refused.
        check(R.id.et_new_pwd, "xyz789", R.id.tv_pwd_error_2, "");
        assertTrue(button.isEnabled());
        save();
        // The mismatch is caught on save, by a toast rather than a field label.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        enter(R.id.et_repeat_pwd, "xyz789");
        save();
        // The current password typed is abc123, not the account's, so the server refuses the
        // change.
        await(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The password is unchanged, so the original one still logs in.
        login("xiaoming", "123456");
    }
}
