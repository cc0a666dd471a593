/*
 * Checks that the package's launcher intent resolves to LoginActivity, and that once the activity
 * is set up from that intent the username, password and login views are all visible.
 */
package com.ixleria.write;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ixleria.write.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    @Test
    public void launcherShowsLoginFields() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so this fails if another activity
        // becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        for (int id : new int[] {R.id.et_username, R.id.et_password, R.id.btn_login}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
