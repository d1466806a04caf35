package alexa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Links the user's account with the Alexa skill from inside the app: the user signs in with
 * Amazon in the browser, which comes back to the app link with an Amazon code; that code is
 * exchanged for an Amazon access token, the user's Alexa API endpoint is looked up, and the skill
 * is enabled there with the grant code of this app's cloud.
 * <p>
 * The client id, secret, skill id and the service addresses are settings (system properties
 * {@code zendevo.alexa.*}); blocking calls must run off the main thread.
 */
public final class AlexaLinkHelper {
    private static final String TAG = "AlexaLinkHelper";

    static final String CLIENT_ID = System.getProperty("zendevo.alexa.clientId", "YOUR_ALEXA_CLIENT_ID");
    static final String CLIENT_SECRET = System.getProperty("zendevo.alexa.clientSecret", "YOUR_ALEXA_CLIENT_SECRET");
    static final String SKILL_ID = System.getProperty("zendevo.alexa.skillId", "YOUR_ALEXA_SKILL_ID");
    static final String SKILL_STAGE = System.getProperty("zendevo.alexa.skillStage", "live");
    /** The app link Amazon returns to; the link screen recognises it. */
    static final String REDIRECT_URI = System.getProperty("zendevo.alexa.redirectUri", "https://www.vendor.example/AlexaLink/CloudIpc");
    static final String AUTHORIZE_URL = System.getProperty("zendevo.alexa.authorizeUrl", "https://www.amazon.com/ap/oa");
    static final String TOKEN_URL = System.getProperty("zendevo.alexa.tokenUrl", "https://api.amazon.com/auth/o2/token");
    static final String ENDPOINT_URL = System.getProperty("zendevo.alexa.endpointUrl", "https://api.amazonalexa.com/v1/alexaApiEndpoint");
    /**
     * The hosts of the Alexa app's account-linking status page, the only redirect_uri (over https)
     * that the app link from the Alexa app may name for the grant code.
     */
    static final String ALEXA_APP_HOSTS = System.getProperty("zendevo.alexa.appRedirectHosts",
            "alexa.amazon.co.jp,layla.amazon.com,pitangui.amazon.com");
    /** The state sent with the last sign-in; the code that comes back must carry it. */
    private static String authorizeState;

    private AlexaLinkHelper() {
    }

    /** Opens the Amazon sign-in page; it returns to {@link #REDIRECT_URI} with a code. */
    public static void startAuthorize(Activity activity) {
        Uri uri = Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", CLIENT_ID)
                .appendQueryParameter("scope", "alexa::skills:account_linking")
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("state", authorizeState = String.valueOf(System.currentTimeMillis()))
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** True when {@code state} is the one the last sign-in from this app sent. */
    public static boolean isAuthorizeState(String state) {
        return state != null && state.equals(authorizeState);
    }

    /** True when the Alexa app's redirect_uri is an https address on one of its hosts. */
    public static boolean isAlexaAppRedirect(String redirectUri) {
        Uri uri = Uri.parse(redirectUri);
        return "https".equals(uri.getScheme()) && Arrays.asList(ALEXA_APP_HOSTS.split(",")).contains(uri.getHost());
    }

    /** Exchanges the Amazon code for an access token; null on failure. */
    public static String requestAccessToken(String code) {
        try {
            String body = "grant_type=authorization_code"
                    + "&code=" + enc(code)
                    + "&client_id=" + enc(CLIENT_ID)
                    + "&client_secret=" + enc(CLIENT_SECRET)
                    + "&redirect_uri=" + enc(REDIRECT_URI);
            String response = http("POST", TOKEN_URL, null, "application/x-www-form-urlencoded", body);
            return response == null ? null : new JSONObject(response).optString("access_token", null);
        } catch (Exception e) {
            Log.w(TAG, "access token: " + e);
            return null;
        }
    }

    /**
     * Looks up the Alexa API endpoint of the signed-in user (the host the skill is enabled on);
     * null on failure.
     */
    public static String requestUserToken(String accessToken) {
        try {
            String response = http("GET", ENDPOINT_URL, accessToken, null, null);
            if (response == null) {
                return null;
            }
            JSONArray endpoints = new JSONObject(response).optJSONArray("endpoints");
            return endpoints == null || endpoints.length() == 0 ? null : endpoints.getString(0);
        } catch (Exception e) {
            Log.w(TAG, "user endpoint: " + e);
            return null;
        }
    }

    /**
     * Enables the skill for the user on {@code userEndpoint}, linking it with this app's account
     * through {@code grantCode}; returns the service's answer, null on failure.
     */
    public static String bindAccount(String userEndpoint, String accessToken, String grantCode) {
        try {
            String base = userEndpoint.startsWith("http") ? userEndpoint : "https://" + userEndpoint;
            JSONObject link = new JSONObject()
                    .put("redirectUri", REDIRECT_URI)
                    .put("authCode", grantCode)
                    .put("type", "AUTH_CODE");
            JSONObject body = new JSONObject().put("stage", SKILL_STAGE).put("accountLinkRequest", link);
            return http("POST", base + "/v1/users/~current/skills/" + SKILL_ID + "/enablement",
                    accessToken, "application/json", body.toString());
        } catch (Exception e) {
            Log.w(TAG, "enable skill: " + e);
            return null;
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    /** One request; the body of a 2xx answer, else null. */
    private static String http(String method, String url, String bearer, String contentType, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (bearer != null) {
                conn.setRequestProperty("Authorization", "Bearer " + bearer);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.w(TAG, method + " " + url + " -> " + code);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                }
                String text = buf.toString("UTF-8");
                return text.isEmpty() ? String.valueOf(code) : text;
            }
        } finally {
            conn.disconnect();
        }
    }
}
