/*
 * Checks that the cloud-plan screen finishes on the main thread when its WebViewClient sees a
 * request whose URL carries the fosPayClose marker, even though the request is delivered on
 * another thread. A Screen subclass records the calling thread in finish, and the test compares it
 * with the main looper's thread after draining posted work.
 */
package com.zendevo.zendevo.module.pay;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud-plan page asks the screen to close through a marker in a URL it requests; WebView
 * reports those requests on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceProductH5ActivityTest {

    /** Records the thread the screen is finished on. */
    public static class Screen extends CloudServiceProductH5Activity {
        /**
         * Volatile because it is written on whichever thread calls finish and read by the test
         * thread; it stays null if finish is never called, which also fails the assert.
         */
        volatile Thread finishedOn;

        @Override
        public void finish() {
            finishedOn = Thread.currentThread();
            super.finish();
        }
    }

    @Test
    public void closeMarkerFinishesOnTheUiThread() throws Exception {
        ActivityGuard.getInstance().setMode(1);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        WebView web = screen.findViewById(R.id.webView1);
        WebResourceRequest close = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://cn.cloud-portal.example/fosPayClose"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // Calls the client on a fresh thread, as WebView does; join makes sure the interception
        // has returned before the looper is idled.
        Thread requestThread = new Thread(() -> shadowOf(web).getWebViewClient().shouldInterceptRequest(web, close));
        requestThread.start();
        requestThread.join();
        // Runs anything the client posted to the main thread, where finish is expected to happen.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), screen.finishedOn);
    }
}
