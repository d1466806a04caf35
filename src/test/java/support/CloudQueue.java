package support;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.RequestManager;

/**
 * Gives RequestManager a running Volley queue whose network speaks HTTP through HttpURLConnection.
 * Volley's own factory (Volley.newRequestQueue) and BasicNetwork cannot load on the test JVM: they
 * name org.apache.http classes, which a device has on its boot class path and android-all lacks.
 */
public final class CloudQueue {

    private CloudQueue() {
    }

    public static void install() throws Exception {
        Field queueField = RequestManager.class.getDeclaredField("queue");
        queueField.setAccessible(true);
        RequestQueue old = (RequestQueue) queueField.get(null);
        if (old != null) {
            old.stop();
        }
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(dir), CloudQueue::perform);
        queue.start();
        queueField.set(null, queue);
        Constructor<RequestManager> ctor = RequestManager.class.getDeclaredConstructor();
        ctor.setAccessible(true);
        Field instance = RequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, ctor.newInstance());
    }

    private static NetworkResponse perform(Request<?> request) throws NoConnectionError {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            c.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            byte[] data;
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                data = in == null ? new byte[0] : in.readAllBytes();
            }
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                if (h.getKey() != null) {
                    for (String v : h.getValue()) headers.add(new Header(h.getKey(), v));
                }
            }
            return new NetworkResponse(status, data, false, 0, headers);
        } catch (IOException | com.android.volley.AuthFailureError e) {
            throw new NoConnectionError(e);
        }
    }
}
