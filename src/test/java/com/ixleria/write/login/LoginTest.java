/*
 * Drives the login screen, logout from Mine and a session taken over by another login through
 * Robolectric, then checks what lands in the database, in Preferences, in toasts and in the
 * started-activity queue. Each test builds fresh activities. tryLogin fills both fields and taps
 * the button, and waitUntil or settle gives network replies time to arrive before the assertions.
 * The takeover test logs in, then logs the same account in again through the app's own network
 * manager so the first sid goes stale, and expects a start of MainActivity and two background
 * tasks to each end in the same forced logout. The last test probes WriteTextUtil's input rules at
 * their boundaries.
 */
package com.ixleria.write.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixleria.write.AppTestCase;
import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.User;
import com.ixleria.write.comn.entity.UserIxleria;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Base64;
import com.ixleria.write.comn.util.Preferences;
import com.ixleria.write.comn.util.WriteTextUtil;
import com.ixleria.write.db.manager.DBManager;
import com.ixleria.write.module.login.LoginActivity;
import com.ixleria.write.module.main.MainActivity;
import com.ixleria.write.module.mine.task.UploadAvatarTask;
import com.ixleria.write.module.retriever.RetrievActivity1;
import com.ixleria.write.module.upload.task.CreateWriteTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    /**
     * Runs the tasks already queued on the main looper, so click handlers that post work such as
     * an activity start have finished before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fresh, fully set-up LoginActivity, types both fields and taps login, then returns
     * at once; any network reply must still be awaited by the caller.
     */
    private static LoginActivity tryLogin(String username, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_username)).setText(username);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    private static String startedClass(Intent intent) {
        // Null-safe so an empty start queue can be compared with assertEquals; a non-null intent
        // must name a component or getComponent().getClassName() throws.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Another device logs in with the same account: the stored sid is replaced on the server. */
    private static void loginElsewhere() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("username", "xiaoming");
        // The password goes out Base64-encoded from the bytes of the plain text.
        params.put("password", Base64.encode("123456".getBytes()));
        // A one-element array lets the anonymous callback, which can only capture effectively
        // final locals, set the flag that waitUntil polls.
        final boolean[] done = new boolean[1];
        // The success callback only raises the flag; nothing here saves the returned user or sid.
        App.getInstance().getNetworkManager().asyncPostRequest(Api.LOGIN_IXLERIA, params, null,
                new JsonInterceptImpl<UserIxleria>() {
                    @Override public void onSuccess(UserIxleria u) {
                        done[0] = true;
                    }

                    // An error is ignored, leaving the flag false so waitUntil keeps polling.
                    @Override public void onError(String msg) {
                    }
                });
        waitUntil(() -> done[0]);
    }

    /** App.otherLogin ran: the user is told, logged out, and login opens. */
    private static void assertTakenOver() throws Exception {
        // Waits for the sid to be cleared, then settles 500 ms so the rest of the logout has
        // landed before it is checked.
        waitUntil(() -> Preferences.getInstance().getSid().isEmpty());
        settle(500);
        assertEquals("您的账号已在其他设备登录, 请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(DBManager.getInstance().queryCurrentUser());
        // The application's start queue is read, not an activity's, because the logout can start
        // LoginActivity without a specific activity.
        assertEquals(LoginActivity.class.getName(),
                startedClass(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        // getNextStartedActivity pops one intent per call, so this empties the queue and the next
        // phase's check sees only its own starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop the further logins opened by the other requests' 9708 replies
        }
    }

    @Test
    public void startOpensLoginAndItsLinkOpensRetrieve() {
        // The forgot link needs no network, so idle alone is enough before the started activity is
        // checked.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Confirms Robolectric built the app's own Application class, which the other tests reach
        // through App.getInstance.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        a.findViewById(R.id.tv_forget).performClick();
        idle();
        assertEquals(RetrievActivity1.class.getName(), startedClass(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void loginThroughTheScreenStoresUserAndOpensMain() throws Exception {
        LoginActivity a = tryLogin("xiaoming", "123456");
        // Waiting with peek leaves the intent queued for the assertion below, which pops it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(a).getNextStartedActivity()));
        // The login screen finishes itself after starting Main, and the progress dialog shown
        // during the request is closed by then.
        assertTrue(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        User user = DBManager.getInstance().queryCurrentUser();
        assertEquals("王小明", user.getRealName());
        assertEquals("五年级二班", user.getClassesName());
        assertEquals(1, user.getUserLev());
        // Only the sid's length is checked: 32 characters.
        assertEquals(32, Preferences.getInstance().getSid().length());
    }

    @Test
    public void loginChecksFieldsAndRefusesAWrongPassword() throws Exception {
        // Each row holds user name, password, expected user-name error and expected password
        // error; null means that field shows no error.
        String[][] cases = {{"", "123456", "用户名不能为空", null}, {"1xiaoming", "123456", "用户名不合法", null},
                {"xiaoming", "", null, "密码不能为空"}, {"xiaoming", "12 456", null, "密码不合法"}};
        for (String[] c : cases) {
            LoginActivity a = tryLogin(c[0], c[1]);
            // A fixed settle rather than waitUntil: nothing should arrive, so the test waits and
            // then checks that no dialog or toast appeared.
            settle(300);
            assertEquals(c[2], str(((EditText) a.findViewById(R.id.et_username)).getError()));
            assertEquals(c[3], str(((EditText) a.findViewById(R.id.et_password)).getError()));
            // No progress dialog means the rejected input never reached the request.
            assertNull("nothing sent", ShadowDialog.getLatestDialog());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        // A well-formed but wrong password passes the local checks, so the dialog shows while the
        // request is out and the server's refusal comes back as a toast.
        LoginActivity a = tryLogin("xiaoming", "654321");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // With no session Preferences returns an empty string, not null.
        assertEquals("", Preferences.getInstance().getSid());
    }

    private static String str(CharSequence s) {
        // Turns the EditText error into a String so assertEquals compares text, keeping null as
        // null.
        return s == null ? null : s.toString();
    }

    @Test
    public void logoutFromMine() throws Exception {
        login("xiaoming", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity's start-up work settle before the Mine tab is tapped.
        settle(300);
        main.findViewById(R.id.rl_mine).performClick();
        idle();
        // rl_logout lives in the Mine fragment, reachable only after the tab was shown and idle
        // ran.
        main.findViewById(R.id.rl_logout).performClick();
        idle();
        assertNull(DBManager.getInstance().queryCurrentUser());
        assertEquals("", Preferences.getInstance().getSid());
        assertEquals(LoginActivity.class.getName(), startedClass(shadowOf(main).getNextStartedActivity()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void sessionTakenOverLogsOutFromRequestsAndTasks() throws Exception {
        // Three phases, each a fresh login followed by a takeover, so each path meets a stale sid:
        // starting MainActivity, then UploadAvatarTask, then CreateWriteTask.
        login("xiaoming", "123456");
        loginElsewhere();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTakenOver();
        assertTrue(main.isFinishing());

        login("xiaoming", "123456");
        loginElsewhere();
        final List<Object> events = new ArrayList<>();
        File file = new File(App.getInstance().getFilesDir(), "a.jpg");
        // createNewFile leaves an empty file; its content plays no part in the check.
        file.createNewFile();
        UploadAvatarTask upload = new UploadAvatarTask(file);
        // Every event is recorded, so the last entry is the task's final outcome.
        upload.setResultCallback(events::add);
        // The stale sid is passed in explicitly as the task's argument.
        upload.execute(Preferences.getInstance().getSid());
        assertTakenOver();
        // Besides the logout, the task must report failure to its caller.
        assertEquals(UploadAvatarTask.UPLOAD_AVATAR_EVENT.ONPOSTEXECUTEFAILD, events.get(events.size() - 1));

        login("xiaoming", "123456");
        loginElsewhere();
        CreateWriteTask create = new CreateWriteTask();
        // This callback carries an event and an id; only the event is kept so both tasks share one
        // events list.
        create.setResultCallback((event, id) -> events.add(event));
        create.execute("我的妈妈", "1", "http://127.0.0.1:18089/files/avatar-1.png");
        assertTakenOver();
        assertEquals(CreateWriteTask.CREATE_WRITE_EVENT.ONPOSTEXECUTEFAILD, events.get(events.size() - 1));
    }

    private static void rule(Predicate<String> acceptable, String good, String... bad) {
        // The value itself is the assertion message, so a failure names the input that broke the
        // rule.
        assertTrue(good, acceptable.test(good));
        for (String b : bad) {
            assertFalse(b, acceptable.test(b));
        }
    }

    /** Each input rule at its edges. */
    @Test
    public void writeTextUtilRules() {
        // 100 NUL chars replaced by one character give a 100-character title; adding one more
        // makes it fail, so 100 is the accepted maximum.
        String title = new String(new char[100]).replace('\0', '春');
        // User names start with a letter and run 4 to 20 characters: 'abc' (3) and the
        // 21-character one fail, and a leading digit or a space fails; line below shows 20 passes.
        rule(WriteTextUtil::isUserNameValid, "abcd", "abc", "1abcd", "ab cd", "a_123456789012345678x");
        rule(WriteTextUtil::isUserNameValid, "a_123456789012345678");
        // Eleven digits starting with 1: a leading 2, ten digits or twelve digits fail.
        rule(WriteTextUtil::isPhoneValid, "13800000001", "23800000001", "1380000000", "138000000011");
        rule(WriteTextUtil::phoneFormat, "19912345678", "1991234567a");
        rule(WriteTextUtil::isEmailValid, "a.b@c.cn", "a@b", "@b.cn");
        // Login password: 6 to 16 characters, symbols allowed, no spaces; 5 and 17 characters
        // fail.
        rule(WriteTextUtil::isLoginPasswordValid, "a!@#$%", "12345", "12345678901234567", "123 456");
        // The stricter password takes letters and digits only, 6 to 16: five characters, an
        // underscore and 17 characters all fail.
        rule(WriteTextUtil::isPasswordValid, "ABCdef1234567890", "abc12", "abc_123", "abcdef12345678901");
        // Exactly six digits, a leading zero allowed.
        rule(WriteTextUtil::isSmsCodeValid, "012345", "12345", "1234567", "12345a");
        rule(WriteTextUtil::isWriteTitleValid, title, "", "   ", title + "春");
        // A decimal needs digits after its point; empty and non-digit text fail.
        rule(WriteTextUtil::isNumber, "92.5", "优", "8.", "");
    }
}
