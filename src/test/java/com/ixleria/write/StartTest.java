package com.ixleria.write;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ixleria.write.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

    @Test
    public void launcherShowsLoginFields() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = activity.findViewById(R.id.et_username);
        EditText password = activity.findViewById(R.id.et_password);
        assertEquals("", username.getText().toString());
        assertEquals("", password.getText().toString());
    }
}
