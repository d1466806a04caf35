// Stand-in for the maker's cloud API (both zones: the international "com" host and the "cn" host),
// which is outside code that can't be had. A small HTTP server on 127.0.0.1 that keeps, while it
// runs, the accounts, devices, shares and settings it is sent and answers from them; cloud plans and
// purchases are always unpaid, firmware is offered from the catalogue that the setting
// "zendevo.firmware.catalogue" fills (and its files served), else the latest; there is no app update.
package cloudserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import api.ApiUrls;

public final class CloudServer {

    private final HttpServer server;
    /** The base addresses of the two zones: {@code http://127.0.0.1:port/com} and {@code .../cn}. */
    public final String comUrl;
    public final String cnUrl;
    private final Cloud cloud;
    private final AlexaService alexa;

    private CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        comUrl = root + "/com";
        cnUrl = root + "/cn";
        cloud = new Cloud(comUrl, cnUrl);
        server.createContext("/", this::serve);
        alexa = new AlexaService(cloud, root + "/amazon");
        server.createContext("/amazon", alexa::serve);
        server.start();
    }

    /**
     * Starts a stand-in with no accounts on a free port and points the app at it: the system
     * properties {@value ApiUrls#BASE_URL_PROPERTY} and {@value ApiUrls#CN_BASE_URL_PROPERTY}, and
     * ApiUrls itself where it has already read them; with it the IoT broker (IotBroker), which
     * zendevo.mqtt.serverUri then names.
     */
    public static CloudServer start() {
        try {
            CloudServer s = new CloudServer();
            System.setProperty(ApiUrls.BASE_URL_PROPERTY, s.comUrl);
            System.setProperty(ApiUrls.CN_BASE_URL_PROPERTY, s.cnUrl);
            System.setProperty("zendevo.face.baseUrl", s.comUrl);   // the family-face upload host
            System.setProperty("zendevo.face.cnBaseUrl", s.cnUrl);
            System.setProperty("zendevo.alexa.authorizeUrl", s.alexa.base + "/ap/oa");   // Amazon's side of Alexa linking
            System.setProperty("zendevo.alexa.tokenUrl", s.alexa.base + "/auth/o2/token");
            System.setProperty("zendevo.alexa.endpointUrl", s.alexa.base + "/v1/alexaApiEndpoint");
            ApiUrls.apiHost = ApiUrls.baseUrl = ApiUrls.pushBaseUrl = s.comUrl;
            ApiUrls.cnApiHost = s.cnUrl;
            System.setProperty(mqtt.MqttManager.SERVER_URI_PROPERTY, IotBroker.start());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        IotBroker.stop();
    }

    /** The last code the cloud mailed to an address (an account, or an e-mail being bound), as the user reads it; null if none. */
    public String lastCode(String address) {
        synchronized (cloud) {
            return cloud.lastCode(address);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String[] parts = path.split("/", 3);   // "", zone, api name
        JSONObject answer;
        if (parts.length == 3 && parts[2].startsWith("firmware/")) {   // a firmware file of the catalogue
            byte[] file;
            try {
                file = Cloud.firmwareFile(parts[2]);
            } catch (org.json.JSONException e) {
                file = null;
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) out.write(file);
            }
            return;
        }
        if (parts.length < 3 || !(parts[1].equals("com") || parts[1].equals("cn"))) {
            answer = Cloud.error("404");
        } else {
            Map<String, String> form = new LinkedHashMap<>();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            decode(query, form);
            if (contentType != null && contentType.contains("json")) {
                form.put("", body);
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9), form);
            } else {
                decode(body, form);
            }
            try {
                synchronized (cloud) {
                    answer = cloud.answer(parts[1], parts[2], form);
                }
            } catch (Exception e) {
                answer = Cloud.error("-1");
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A multipart/form-data body: text fields as they are, a file part as Base64 of its bytes. */
    static void multipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));   // less the closing CRLF
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            into.put(key, part.substring(0, end).contains("filename=")
                    ? java.util.Base64.getEncoder().encodeToString(bytes) : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
