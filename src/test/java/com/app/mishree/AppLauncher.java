/*
 * A test class that doubles as a program: main runs its one test through JUnitCore, prints each
 * failure's trace and exits with 0 or 1. The test builds MainActivity through its full lifecycle,
 * prints its title and the labels of the views that share btn_songs's parent, then lays the window
 * out at 480 by 800 and writes a PNG of it.
 */
package com.app.mishree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mishree.app.lyrics.gujarati.vivah.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app under Robolectric outside of surefire: mvn -q test-compile exec:java */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        org.junit.runner.Result r = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        // Robolectric's main thread is not a daemon: exit, or exec:java waits for it forever
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity started, title: " + activity.getTitle());
        // Every child of that parent is cast to Button, so any other kind of sibling throws
        // ClassCastException.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.btn_songs).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("button: " + ((Button) buttons.getChildAt(i)).getText());
        }

        View root = activity.getWindow().getDecorView().getRootView();
        int w = 480, h = 800;
        // EXACTLY specs force the 480 by 800 size on the whole tree, so the drawn views fill the
        // bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Set with -Dscreenshot=some.png, else target/screenshot.png; made absolute so the
        // printout shows the full path.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        try (FileOutputStream os = new FileOutputStream(out)) {
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                throw new IllegalStateException("compress failed");
            }
        }
        System.out.println("screenshot: " + out + " (" + out.length() + " bytes)");
    }
}
