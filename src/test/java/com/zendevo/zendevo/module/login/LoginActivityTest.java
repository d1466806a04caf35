/*
 * Runs the login screen against two HttpServer instances on loopback, one for each cloud zone, and
 * points ApiUrls at them before each test and back after it. Each server records the decoded form
 * of every request under zone plus path, answers the zone lookup (only the com server reports the
 * account) and answers the login call with whatever loginAnswer holds. signIn opens the screen
 * through the launcher path, clicks login and polls until the com login request has arrived and an
 * activity has started or a toast has appeared. The tests then check what was sent and what the
 * screen and Account did.
 */
package com.zendevo.zendevo.module.login;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zendevo.zendevo.LoadActivityTest;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import api.ApiUrls;
import api.RequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in on the login screen against a cloud server on this machine: the zone lookups, then the
 * login request; a success stores the account and opens the main screen, an error keeps the screen
 * and shows the error.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private HttpServer comServer;
    private HttpServer cnServer;
    /** The form each zone's path last received, under "com/authorize", "cn/userZoneInfo"... */
    private final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    /**
     * Set by each test before signing in and read on the server's thread when /authorize is hit,
     * hence volatile.
     */
    private volatile String loginAnswer;
    /**
     * The three ApiUrls hosts as they were before the test, put back in stopServers.
     */
    private String[] savedHosts;

    /** A zone's cloud server; the account lives in the international zone only. */
    private HttpServer serve(String zone) throws Exception {
        // Port 0 takes any free port; startServers reads the real port back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new LinkedHashMap<>();
            // Joins the query and the body into one &-separated string so parameters from either
            // are recorded alike; with no query, only the body is split.
            for (String pair : (query != null ? query + "&" : "").concat(body).split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no '=' or with an empty name are skipped; a repeated name overwrites
                // the earlier value.
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            // Keys look like "com/authorize" because path starts with '/'; each request replaces
            // the previous form under its key.
            received.put(zone + path, form);
            // Any path other than the two below gets an empty JSON object.
            String answer = "{}";
            if (path.equals("/userZoneInfo")) {
                answer = zone.equals("com")
                        ? "{\"data\":{\"exists\":true,\"status\":1,\"zone\":\"COM\"}}"
                        : "{\"data\":{\"exists\":false}}";
            } else if (path.equals("/authorize")) {
                answer = loginAnswer;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length given equals the byte count written below, so the client reads exactly
            // this body.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    @Before
    public void startServers() throws Exception {
        comServer = serve("com");
        cnServer = serve("cn");
        String com = "http://127.0.0.1:" + comServer.getAddress().getPort();
        String cn = "http://127.0.0.1:" + cnServer.getAddress().getPort();
        System.setProperty(ApiUrls.BASE_URL_PROPERTY, com);
        System.setProperty(ApiUrls.CN_BASE_URL_PROPERTY, cn);
        // ApiUrls reads the properties once per class loader; an earlier test may have loaded it.
        savedHosts = new String[]{ApiUrls.apiHost, ApiUrls.cnApiHost, ApiUrls.baseUrl};
        // Writes the hosts straight into the static fields, and baseUrl is pointed at the com
        // server as well.
        ApiUrls.apiHost = ApiUrls.baseUrl = com;
        ApiUrls.cnApiHost = cn;
        // The next line undoes the system property for the cn base url, in the same pairing as the
        // one before.
        RequestManager.getInstance().reset();   // a new process starts with a new request queue
    }

    @After
    public void stopServers() {
        comServer.stop(0);
        cnServer.stop(0);
        // Restores the hosts in the order they were saved: api, cn, base.
        ApiUrls.apiHost = savedHosts[0];
        ApiUrls.cnApiHost = savedHosts[1];
        ApiUrls.baseUrl = savedHosts[2];
        System.clearProperty(ApiUrls.BASE_URL_PROPERTY);
        System.clearProperty(ApiUrls.CN_BASE_URL_PROPERTY);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds; the
        // final assert fails the test if the condition is still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no answer reached the screen", done.getAsBoolean());
    }

    /** As on a device: the launcher screen, after its splash, opens the login screen. */
    public static LoginActivity openLoginScreen() {
        return Robolectric.buildActivity(LoginActivity.class, LoadActivityTest.startAndWaitSplash()).setup().get();
    }

    private LoginActivity signIn(String user, String password) throws InterruptedException {
        LoginActivity activity = openLoginScreen();
        activity.ei_username.editText.setText(user);
        activity.pi_pwd.editText.setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Also requires the com server to have received /authorize, so a toast raised before the
        // login call does not end the wait.
        waitFor(() -> received.containsKey("com/authorize") && (shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null));
        return activity;
    }

    @Test
    public void successStoresTheAccountAndOpensTheMainScreen() throws Exception {
        // A token answer with no error code, which the screen treats as a successful login.
        loginAnswer = "{\"data\":{\"accessToken\":\"tok-9\",\"refreshToken\":\"ref-9\",\"expiresIn\":3600}}";

        LoginActivity activity = signIn("someone@example.org", "secret-1");

        // The cn zone is also asked about the account, and its answer says the account does not
        // exist there.
        assertEquals("someone@example.org", received.get("cn/userZoneInfo").get("userAccount"));
        Map<String, String> sent = received.get("com/authorize");
        assertEquals("someone@example.org", sent.get("userName"));
        assertEquals("secret-1", sent.get("password"));
        // The zone sent is the one that the com lookup answered with.
        assertEquals("COM", sent.get("zone"));
        assertEquals("1", sent.get("beanName"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The next start reads the account back from storage.
        Application app = RuntimeEnvironment.getApplication();
        Account stored = Account.getInstance();
        // Clears the in-memory login state so the asserts below can pass only if
        // readSharePreference loads it back.
        stored.setIsLogin(false);
        stored.setAccessToken("");
        stored.readSharePreference(app);
        assertTrue(stored.getIsLogin());
        assertEquals("tok-9", stored.getAccessToken());
        assertEquals(EFosCloudZone.COM, stored.getZone());
    }

    @Test
    public void errorAnswerKeepsTheScreenAndShowsTheError() throws Exception {
        // An answer carrying an errorCode, which the screen treats as a failed login.
        loginAnswer = "{\"errorCode\":\"20010\",\"failureDetails\":\"wrong password\"}";

        LoginActivity activity = signIn("someone@example.org", "wrong");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // The toast must equal the string resource with this numeric id.
        assertEquals(activity.getString(2131952669), ShadowToast.getTextOfLatestToast());
        // A failed sign-in leaves Account not logged in.
        assertFalse(Account.getInstance().getIsLogin());
    }
}
