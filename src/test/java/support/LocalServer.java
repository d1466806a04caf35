package support;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import api.ApiUrls;
import api.RequestManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import java.net.HttpURLConnection;
import java.net.URL;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud for a test: an HTTP server on 127.0.0.1 (ephemeral port) that records each request as
 * "path?query&body" (decoded) and answers the body set for the path's last segment, else "{}".
 * Starting it points the base-url property and ApiUrls at it.
 */
public final class LocalServer {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;
    public final String url;

    public LocalServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String all = (query == null ? "" : query) + (body.isEmpty() ? "" : "&" + body);
            requests.add(path + "?" + URLDecoder.decode(all, StandardCharsets.UTF_8));
            String answer = answers.getOrDefault(path.substring(path.lastIndexOf('/') + 1), "{}");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(ApiUrls.BASE_URL_PROPERTY, url);
        // ApiUrls reads the property once per class loader; a later server moves it here.
        ApiUrls.apiHost = ApiUrls.baseUrl = ApiUrls.pushBaseUrl = url;
        // RequestManager.getInstance() builds its queue with Volley.newRequestQueue, whose network
        // classes the JVM cannot load without the org.apache.http classes Android carries; a queue
        // with a plain HttpURLConnection network (main-looper delivery as before) is put in place.
        RequestQueue queue = new RequestQueue(new NoCache(), LocalServer::perform);
        queue.start();
        Field queueField = RequestManager.class.getDeclaredField("queue");
        queueField.setAccessible(true);
        queueField.set(null, queue);
        Constructor<RequestManager> ctor = RequestManager.class.getDeclaredConstructor();
        ctor.setAccessible(true);
        Field instance = RequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, ctor.newInstance());
    }

    private static NetworkResponse perform(Request<?> request) throws VolleyError {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            byte[] body = request.getBody();
            if (request.getMethod() == Request.Method.POST && body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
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
            NetworkResponse response = new NetworkResponse(status, data, false, 0, new java.util.ArrayList<>(
                    java.util.Collections.singletonList(new com.android.volley.Header("Content-Type", String.valueOf(c.getContentType())))));
            if (status >= 400) throw new ServerError(response);
            return response;
        } catch (java.io.IOException | AuthFailureError e) {
            throw new NoConnectionError(e);
        }
    }

    /** The answer for requests whose path ends in name. */
    public LocalServer answer(String name, String json) {
        answers.put(name, json);
        return this;
    }

    /** The first request whose path ends in name, or null. */
    public String request(String name) {
        for (String r : requests) {
            if (r.startsWith("/" + name + "?") || r.contains("/" + name + "?")) return r;
        }
        return null;
    }

    public void stop() {
        RequestManager.stopQueue();
        server.stop(0);
    }

    /** Runs the main looper until done holds (or 20 s pass). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
