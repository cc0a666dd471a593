package com.ixleria.write;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixleria.write.comn.util.Preferences;
import com.ixleria.write.module.login.ILoginManager;
import com.ixleria.write.module.login.LoginManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Each test runs the app under Robolectric against a fresh stub server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startServer() throws Exception {
        StubServer.start(StubServer.PORT);
    }

    @After
    public void stopServer() {
        // ButterKnife lets the next click through only after a main-looper pass.
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive from worker threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the worker threads answer and the main looper deliver it, for a given time. */
    protected static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Logs in through the app's own LoginManager, as the login screen does. */
    protected static void login(String username, String password) throws Exception {
        String result = loginResult(username, password);
        assertTrue(result, "ok".equals(result) && !Preferences.getInstance().getSid().isEmpty());
    }

    /** Tries a login as login() does: "ok", or the error message. */
    protected static String loginResult(String username, String password) throws Exception {
        final String[] result = new String[1];
        new LoginManager().loginIxleria(username, password, new ILoginManager.OnLoginListener() {
            @Override public void loginSuccess() {
                result[0] = "ok";
            }

            @Override public void loginError(String msg) {
                result[0] = msg;
            }
        });
        waitUntil(() -> result[0] != null);
        return result[0];
    }
}
