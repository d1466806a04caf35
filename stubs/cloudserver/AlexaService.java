// Stand-in for Amazon's side of Alexa account linking, which is outside code that can't be had:
// Login with Amazon (the sign-in page and its token service) and the Alexa API (the user's API
// endpoint and skill enablement). Served by CloudServer under /amazon on the same port. A visit
// to the sign-in page is taken as the user's consent: it redirects at once to the app's redirect
// address with a one-time code; the code buys an access token for the client id it was issued to;
// enabling the skill with that token hands the vendor cloud's grant code back to the cloud
// stand-in, which redeems it and from then on reports the account's skill as enabled.
package cloudserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AlexaService {

    private final Cloud cloud;
    /** This service's address, {@code http://127.0.0.1:port/amazon}: the one endpoint it reports. */
    final String base;
    private final Map<String, String> codes = new HashMap<>();   // sign-in code -> client id
    private final Set<String> tokens = new HashSet<>();

    AlexaService(Cloud cloud, String base) {
        this.cloud = cloud;
        this.base = base;
    }

    synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/amazon".length());
        Map<String, String> form = new LinkedHashMap<>();
        CloudServer.decode(exchange.getRequestURI().getRawQuery(), form);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        boolean signedIn = auth != null && tokens.contains(auth.replaceFirst("^Bearer ", ""));
        try {
            if (path.equals("/ap/oa")) {
                String code = UUID.randomUUID().toString().replace("-", "");
                codes.put(code, form.getOrDefault("client_id", ""));
                String back = form.getOrDefault("redirect_uri", "") + "?code=" + code
                        + "&scope=" + URLEncoder.encode(form.getOrDefault("scope", ""), "UTF-8")
                        + "&state=" + URLEncoder.encode(form.getOrDefault("state", ""), "UTF-8");
                exchange.getResponseHeaders().set("Location", back);
                answer(exchange, 302, "");
            } else if (path.equals("/auth/o2/token")) {
                CloudServer.decode(body, form);
                String client = codes.remove(form.getOrDefault("code", ""));
                if (!"authorization_code".equals(form.get("grant_type")) || client == null || !client.equals(form.get("client_id"))) {
                    answer(exchange, 400, new JSONObject().put("error", "invalid_grant").toString());
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                answer(exchange, 200, new JSONObject().put("access_token", token).put("token_type", "bearer").put("expires_in", 3600).toString());
            } else if (path.equals("/v1/alexaApiEndpoint")) {
                answer(exchange, signedIn ? 200 : 401, signedIn ? new JSONObject().put("endpoints", new org.json.JSONArray().put(base)).toString() : "");
            } else if (path.matches("/v1/users/~current/skills/[^/]+/enablement") && signedIn) {
                JSONObject sent = new JSONObject(body);
                String grant = sent.optJSONObject("accountLinkRequest") == null ? "" : sent.getJSONObject("accountLinkRequest").optString("authCode");
                boolean linked;
                synchronized (cloud) {
                    linked = cloud.redeemAlexaGrant(grant);
                }
                answer(exchange, linked ? 201 : 400, linked ? new JSONObject().put("status", "ENABLED")
                        .put("skill", new JSONObject().put("id", path.split("/")[5]).put("stage", sent.optString("stage")))
                        .put("accountLink", new JSONObject().put("status", "LINKED")).toString() : "");
            } else {
                answer(exchange, signedIn ? 404 : 401, "");
            }
        } catch (Exception e) {
            answer(exchange, 400, "");
        }
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
