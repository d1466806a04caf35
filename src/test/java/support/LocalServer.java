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
        RequestManager.getInstance().reset();   // a new process starts with a new request queue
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
        RequestManager.getInstance().reset();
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
