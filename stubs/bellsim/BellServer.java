// Stand-in for the IoT ring bells on this LAN, outside devices: their local HTTPS CGI
// (/cgi-bin/CGIProxy.fcgi). The bells are the "doorbell" entries of the system property
// "zendevo.lan.devices" (UID:doorbell:MAC), which the simulated device SDK's discovery lists at
// 127.0.0.1; from the first time it lists one they listen on port 443 of 127.0.0.1 with a
// self-signed certificate made at run time (the JDK's keytool). Port 443 needs root; the setting
// "zendevo.bell.port" names another (0: any free one), and discovery then gives the bells' address
// as 127.0.0.1:PORT, which the app puts into its CGI URLs. Each bell takes the account "admin"
// with its default password (IvyCryptoJni.generatePassword of its MAC) and answers
//   cmd=setIvyIotConfigInfo (bellId, openid, Ivid, mqttServer, mqttPort): keeps them and comes
//     online for that openid on the cloud stand-in (stubs/cloudserver), which it reaches at the
//     cloud address the app is given (zendevo.api.baseUrl), on its firmware (1.0.0 until
//     upgraded), and on the IoT broker at mqttServer:mqttPort (cloudserver.IotBroker): it reports
//     the properties set on it, and takes the firmware upgrades the cloud publishes to it: it
//     fetches the file, runs the version the file names and comes online again on it;
//   cmd=setBellSystemTime (utc, timeZone, isDst, dst): keeps its clock;
// with <CGI_Result><result>0</result></CGI_Result>, or result -2 when usr/pwd are not a bell's.
package bellsim;

import com.ivyio.crypto.IvyCryptoJni;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BellServer {

    private static final String PASS = "bellsim";

    /** Where the bells answer, once they listen: 127.0.0.1, with the port unless it is 443. */
    private static String address;
    /** What each bell (by MAC, upper case) was sent: its config and its clock. */
    private static final Map<String, Map<String, String>> bells = new HashMap<>();

    private BellServer() {
    }

    /**
     * Starts the bells' CGI once per process (a bell of an earlier run in this JVM may hold the
     * port) and returns the address the bells answer at.
     */
    public static synchronized String listen() {
        if (address != null) return address;
        int port = Integer.parseInt(System.getProperty("zendevo.bell.port", "443"));
        try {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server.createContext("/cgi-bin/CGIProxy.fcgi", BellServer::serve);
            server.start();
            port = server.getAddress().getPort();
        } catch (BindException taken) {
            System.out.println("bell stand-in: port " + port + " already taken: " + taken.getMessage());
        } catch (Exception e) {
            throw new IllegalStateException("bell stand-in could not listen on " + port, e);
        }
        address = port == 443 ? "127.0.0.1" : "127.0.0.1:" + port;
        return address;
    }

    /** A key and self-signed certificate for 127.0.0.1, made by keytool into a new key store. */
    private static SSLContext sslContext() throws Exception {
        File dir = Files.createTempDirectory("bellsim").toFile();
        File store = new File(dir, "bell.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-alias", "bell", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool: " + out);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASS.toCharArray());
        }
        store.delete();
        dir.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** The MACs of the bells that the setting puts on this LAN. */
    private static Iterable<String> bellMacs() {
        java.util.List<String> macs = new java.util.ArrayList<>();
        for (String entry : System.getProperty("zendevo.lan.devices", "").split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length > 2 && "doorbell".equalsIgnoreCase(parts[1].trim())) macs.add(parts[2].trim().toUpperCase(Locale.US));
        }
        return macs;
    }

    private static boolean accepts(String mac, Map<String, String> params) {
        return "admin".equals(params.get("usr")) && IvyCryptoJni.generatePassword(mac).equals(params.get("pwd"));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String cmd = params.getOrDefault("cmd", "");
        int result;
        if ("setIvyIotConfigInfo".equals(cmd)) {
            String mac = params.getOrDefault("bellId", "").toUpperCase(Locale.US);
            boolean known = false;
            for (String m : bellMacs()) known |= m.equals(mac);
            if (known && accepts(mac, params)) {
                comeOnline(mac, params);
                result = 0;
            } else {
                result = -2;
            }
        } else if ("setBellSystemTime".equals(cmd)) {
            result = -2;
            for (String mac : bellMacs()) {
                if (accepts(mac, params)) {
                    synchronized (bells) {
                        Map<String, String> bell = bells.computeIfAbsent(mac, k -> new HashMap<>());
                        for (String key : new String[]{"utc", "timeZone", "isDst", "dst"}) bell.put(key, params.getOrDefault(key, ""));
                    }
                    result = 0;
                    break;
                }
            }
        } else {
            result = -1;   // a command these bells do not take
        }
        byte[] body = ("<CGI_Result><result>" + result + "</result></CGI_Result>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keeps the config and comes online for the openid on the cloud and the broker (false, and offline, if not reached). */
    private static boolean comeOnline(String mac, Map<String, String> params) {
        String firmware;
        synchronized (bells) {
            Map<String, String> bell = bells.computeIfAbsent(mac, k -> new HashMap<>());
            for (String key : new String[]{"openid", "Ivid", "mqttServer", "mqttPort"}) bell.put(key, params.getOrDefault(key, ""));
            firmware = bell.computeIfAbsent("firmwareVersion", k -> "1.0.0");
        }
        String ivid = params.getOrDefault("Ivid", "");
        String form = "ivid=" + enc(ivid.isEmpty() ? mac : ivid) + "&macAddr=" + enc(mac) + "&openid=" + enc(params.getOrDefault("openid", ""))
                + "&productName=" + enc("Ring bell") + "&firmwareVersion=" + enc(firmware);
        return cloudserver.IotBroker.comeOnline("tcp://" + params.getOrDefault("mqttServer", "") + ":" + params.getOrDefault("mqttPort", ""),
                ivid.isEmpty() ? mac : ivid, form, url -> upgrade(mac, url));
    }

    /** A firmware upgrade published to the bell: it fetches the file, runs the version it names and comes online again on it (true once it has). */
    private static boolean upgrade(String mac, String url) {
        Map<String, String> config;
        try (InputStream in = new URL(url).openStream()) {
            String version = new org.json.JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("firmwareVersion");
            synchronized (bells) {
                bells.get(mac).put("firmwareVersion", version);
                config = new HashMap<>(bells.get(mac));
            }
        } catch (IOException | org.json.JSONException e) {
            System.out.println("bell stand-in: firmware not fetched: " + e);
            return false;
        }
        return comeOnline(mac, config);
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
