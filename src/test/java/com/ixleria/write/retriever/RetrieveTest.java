/*
 * Drives the three-step password-recovery flow under Robolectric against the stub server: phone
 * entry, code entry, then the new password. The end-to-end test starts from the login screen and
 * builds each next screen from the intent the previous one started. The other tests build one step
 * directly with the extras it reads (phone_number, phone_code). The private helpers type text,
 * click and then drain the main looper, so each assertion sees the work a click queued.
 */
package com.ixleria.write.retriever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.write.AppTestCase;
import com.ixleria.write.R;
import com.ixleria.write.module.login.LoginActivity;
import com.ixleria.write.module.retriever.RetrievActivity1;
import com.ixleria.write.module.retriever.RetrievActivity2;
import com.ixleria.write.module.retriever.RetrievActivity3;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class RetrieveTest extends AppTestCase {

    /**
     * The stub server accepts this number for a code; other numbers are used where an unknown
     * phone, or one that must stay untouched, is needed.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void retrievesPasswordFromLoginLinkToNewLogin() throws Exception {
        // Starting from the login screen checks that the forgot link really starts step one,
        // rather than building step one directly.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        RetrievActivity1 a1 = next(login, RetrievActivity1.class);
        type(a1, R.id.et_phone, PHONE);
        click(a1, R.id.btn_get_code);
        RetrievActivity2 a2 = next(a1, RetrievActivity2.class);
        click(a2, R.id.btn_get_code);
        // The code request is answered asynchronously, so the test waits for the success toast
        // before asking the stub server for the code it recorded for this number.
        waitUntil(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(a2, R.id.et_code, StubServer.codeFor(PHONE));
        click(a2, R.id.btn_next);
        RetrievActivity3 a3 = next(a2, RetrievActivity3.class);
        type(a3, R.id.et_pwd_1, "newpwd88");
        type(a3, R.id.et_pwd_2, "newpwd88");
        click(a3, R.id.btn_complete);
        // Step three finishes only once the server has replied, and steps one and two are expected
        // to have finished along with it.
        waitUntil(a3::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a1.isFinishing() && a2.isFinishing());
        // The old password must now fail and the new one must work, which shows the server stored
        // the change and not just the screen.
        assertNotEquals("ok", loginResult("xiaoming", "123456"));
        login("xiaoming", "newpwd88");
    }

    @Test
    public void phoneStepChecksFormatAndNetwork() {
        RetrievActivity1 a1 = Robolectric.buildActivity(RetrievActivity1.class).setup().get();
        Button button = a1.findViewById(R.id.btn_get_code);
        TextView error = a1.findViewById(R.id.tv_phone_error);
        // The button stays disabled until the number is well formed; its click still checks.
        type(a1, R.id.et_phone, "  ");
        assertFalse(button.isEnabled());
        click(a1, R.id.btn_get_code);
        assertEquals(a1.getString(R.string.forget_phone_empty), error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        // Ten digits starting with 2 are rejected on format, so the format message replaces the
        // empty message and no screen is started.
        type(a1, R.id.et_phone, "2380000000");
        assertFalse(button.isEnabled());
        click(a1, R.id.btn_get_code);
        assertEquals(a1.getString(R.string.forget_phone_error), error.getText().toString());
        assertNull(shadowOf(a1).getNextStartedActivity());

        // The button enables even with spaces around the number, so the format check ignores
        // surrounding spaces.
        type(a1, R.id.et_phone, " " + PHONE + " ");
        assertTrue(button.isEnabled());
        ConnectivityManager cm = (ConnectivityManager) a1.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click stops at a toast and starts nothing, so the network
        // check runs before step two is opened.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(a1, R.id.btn_get_code);
        assertEquals("无网络，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a1).getNextStartedActivity());
    }

    @Test
    public void codeStepChecksPhoneCountsDownAndGatesNext() throws Exception {
        // The server refuses an unknown number: it stores no code for it, and next stays disabled
        // even with six digits typed.
        RetrievActivity2 unknown = step2("13900000000");
        click(unknown, R.id.btn_get_code);
        waitUntil(() -> "手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StubServer.codeFor("13900000000"));
        type(unknown, R.id.et_code, "123456");
        assertFalse(unknown.findViewById(R.id.btn_next).isEnabled());

        RetrievActivity2 a2 = step2(PHONE);
        Button getCode = a2.findViewById(R.id.btn_get_code);
        Button next = a2.findViewById(R.id.btn_next);
        // Six digits alone do not enable next here either; next enables only after a code has been
        // sent successfully.
        type(a2, R.id.et_code, "123456");
        assertFalse(next.isEnabled());
        click(a2, R.id.btn_get_code);
        waitUntil(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(StubServer.codeFor(PHONE));
        assertTrue(next.isEnabled());
        assertFalse(getCode.isEnabled());
        // The resend button counts down on the main looper from 60: after 30 idle seconds it reads
        // 30 s, and 31 more (61 in all) run it out, so it re-enables with the resend label.
        assertEquals("60 s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30 s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // Five digits are too short, so next disables; a click anyway only shows the code error
        // and starts no screen.
        type(a2, R.id.et_code, "12345");
        assertFalse(next.isEnabled());
        click(a2, R.id.btn_next);
        assertEquals(a2.getString(R.string.forget_code_error),
                ((TextView) a2.findViewById(R.id.tv_code_error)).getText().toString());
        assertNull(shadowOf(a2).getNextStartedActivity());

        // Leaving before the phone check returns: its reply asks for no code.
        ActivityController<RetrievActivity2> left = Robolectric.buildActivity(RetrievActivity2.class,
                new Intent().putExtra("phone_number", "13800000002")).setup();
        // The phone check is sent and the screen is torn down before its reply is handled; after a
        // 500 ms settle the stub holds no code for the number, so a destroyed screen never goes on
        // to request one.
        left.get().findViewById(R.id.btn_get_code).performClick();
        left.pause().stop().destroy();
        settle(500);
        assertNull(StubServer.codeFor("13800000002"));
    }

    @Test
    public void passwordStepValidatesOnFocusLossAndRefusesWrongCode() throws Exception {
        // Step three is built with a code the stub never issued, so the final submission is
        // expected to be refused.
        RetrievActivity3 a3 = Robolectric.buildActivity(RetrievActivity3.class, new Intent()
                .putExtra("phone_number", PHONE).putExtra("phone_code", "000000")).setup().get();
        TextView error1 = a3.findViewById(R.id.tv_pwd_error_1);
        TextView error2 = a3.findViewById(R.id.tv_pwd_error_2);
        Button complete = a3.findViewById(R.id.btn_complete);
        String spaces = a3.getString(R.string.forget_char_error);
        String format = a3.getString(R.string.forget_warn_pwd1);

        // Each blur moves focus away, which is when a field is validated: a space or an empty
        // field gives the space message, an underscore gives the format message, and a valid entry
        // clears the message.
        blur(a3, R.id.et_pwd_1, "abc 123");
        assertEquals(spaces, error1.getText().toString());
        blur(a3, R.id.et_pwd_1, "");
        assertEquals(spaces, error1.getText().toString());
        blur(a3, R.id.et_pwd_1, "ab_123");
        assertEquals(format, error1.getText().toString());
        blur(a3, R.id.et_pwd_2, "abc");
        assertEquals(format, error2.getText().toString());
        blur(a3, R.id.et_pwd_1, "abc123");
        assertEquals("", error1.getText().toString());
        // Complete stays disabled while the second field still holds an invalid entry.
        assertFalse(complete.isEnabled());

        // Closing the soft keyboard validates the field being edited.
        EditText pwd2 = a3.findViewById(R.id.et_pwd_2);
        // While the field has focus, typing shows only the format message; the space message comes
        // once focus is lost.
        pwd2.requestFocus();
        pwd2.setText("abc 12");
        assertEquals(format, error2.getText().toString());
        // The keyboard opens (the window grows past the visible frame), then closes.
        View root = a3.getWindow().getDecorView();
        int height = root.getHeight();
        // Doubling the decor view's height and then restoring it, each followed by a global-layout
        // dispatch, mimics the keyboard opening and then closing; focus survives the first pass
        // and is dropped on the second, which runs the space check.
        root.layout(0, 0, root.getWidth(), height * 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(pwd2.hasFocus());
        root.layout(0, 0, root.getWidth(), height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(pwd2.hasFocus());
        assertEquals(spaces, error2.getText().toString());

        // Two valid but different passwords enable complete, yet the click stops at the mismatch
        // toast before any request is sent.
        type(a3, R.id.et_pwd_2, "abc124");
        assertTrue(complete.isEnabled());
        click(a3, R.id.btn_complete);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(a3, R.id.et_pwd_2, "abc123");
        click(a3, R.id.btn_complete);
        // Matching passwords reach the server, which refuses the unissued code, and the screen
        // stays open for another try.
        waitUntil(() -> "验证码错误，请返回重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a3.isFinishing());
        // The original password is used again, since the refused request must have left it
        // unchanged.
        login("xiaoming", "123456");
    }

    /**
     * Builds step two directly with only the phone extra, skipping step one and its checks.
     */
    private static RetrievActivity2 step2(String phone) {
        return Robolectric.buildActivity(RetrievActivity2.class,
                new Intent().putExtra("phone_number", phone)).setup().get();
    }

    /** Types into a field, then taps the page so that the field loses focus. */
    private static void blur(Activity a, int field, String text) {
        // Focus is taken first, so the tap on ll_wrap is a real focus loss for this field.
        a.findViewById(field).requestFocus();
        type(a, field, text);
        click(a, R.id.ll_wrap);
    }

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    private static void click(Activity a, int view) {
        a.findViewById(view).performClick();
        // Idling the main looper runs whatever the click posted, so the caller's next assertion
        // sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks and builds the screen the given one started. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The recorded intent is passed on unchanged, so the new screen gets every extra the
        // previous one put in it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
