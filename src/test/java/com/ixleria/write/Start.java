/*
 * Starts the stub server and launches the login screen under Robolectric with native graphics. It
 * prints every visible text, or a bracketed hint, to standard output, renders the window into a
 * 480x800 PNG, then stops the server.
 */
package com.ixleria.write;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.write.module.login.LoginActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (see README): the stub server, then the launcher under Robolectric (the
 * host); prints the texts on the screen and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.start(StubServer.PORT);
        // setup() drives the activity through create, start and resume, so its views exist before
        // they are read.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The decor view is measured and laid out by hand at exactly 480x800, because drawing
        // needs a size and the bitmap below has the same one.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws; FileOutputStream fails if
        // the target directory does not exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        StubServer.stop();
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped together with all its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint in brackets, and a null hint prints as [null].
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("screen: " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
