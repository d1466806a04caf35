/*
 * Starts the app the way a launcher would under Robolectric with native graphics. startCloud
 * installs the HTTP stack and starts the local cloud server once for the class. start then
 * resolves the manifest's launcher activity, builds it, lays out its window if needed, prints the
 * visible view tree and writes a PNG of the screen. print walks the tree depth-first, one line per
 * view.
 */
package com.zendevo.zendevo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import cloudserver.CloudServer;
import support.AndroidHttp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the cloud stand-in (stubs/cloudserver) and points the app at it, then starts the app under
 * Robolectric as a device would: the Application named by the manifest, then the launcher activity. Prints the views the screen shows and writes a PNG screenshot.
 * Run: mvn -q test -Dtest=StartApp -Dscreenshot=target/start-screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Before the Application is created: the cloud it talks to, and a device's HTTP stack. */
    @BeforeClass
    public static void startCloud() {
        AndroidHttp.install();
        // The server is never stopped here; it stays up for the whole class.
        CloudServer cloud = CloudServer.start();
        System.out.println("cloud stand-in: " + cloud.comUrl + " (com), " + cloud.cnUrl + " (cn)");
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Null when the manifest declares no launcher activity, which the assertion below reports.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work already posted to the main looper, so the captured screen reflects it.
        shadowOf(activity.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A width of 0 means no layout pass has run; measuring and laying out at 1080x1920 gives
        // createBitmap a non-zero size, which it requires.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        System.out.println("screen: " + activity.getClass().getName());
        print(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot system property overrides the path; without it the file goes to
        // target/start-screen.png.
        String path = System.getProperty("screenshot", "target/start-screen.png");
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }

    private static void print(View view, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass, Button included, prints its text in quotes after the class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of the tree is indented two more spaces than its parent.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
