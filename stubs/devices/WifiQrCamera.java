// Stand-in for a camera set up by the Wi-Fi QR code (hardware: its lens reads the code the app
// shows on the phone's screen). From the code it takes the Wi-Fi name and password and the bind
// token the app put in it ("C:EN" or "C:CN", then "S:ssid", "P:password", "K:token", a ':' inside a
// value doubled; or "<S>ssid</S><P>password</P><K>token</K>"), joins that Wi-Fi and comes online at
// its zone's cloud (the address the app's settings "zendevo.api.baseUrl" / "zendevo.api.cnBaseUrl"
// name), presenting the token with its UID and MAC, which binds it to the account that asked for it.
package devices;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WifiQrCamera {

    public final String uid;
    public final String mac;
    /** What the camera took from the last code it read. */
    public String zone, ssid, password, token;

    public WifiQrCamera(String uid, String mac) {
        this.uid = uid;
        this.mac = mac;
    }

    /** The camera sees the code: it joins the Wi-Fi and comes online. The cloud's answer. */
    public String read(String code) throws IOException {
        Map<String, String> fields = code.startsWith("<") ? tags(code) : pairs(code);
        zone = "CN".equals(fields.get("C")) ? "cn" : "com";
        ssid = fields.get("S");
        password = fields.get("P");
        token = fields.get("K");
        return comeOnline();
    }

    /** "C:ENS:ssidP:pwdK:token": a single ':' ends a key letter; "::" is a ':' in a value. */
    static Map<String, String> pairs(String code) {
        Map<String, String> fields = new HashMap<>();
        String key = null;
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == ':' && i + 1 < code.length() && code.charAt(i + 1) == ':') {
                value.append(':');
                i++;
            } else if (c == ':' && value.length() > 0) {
                char next = value.charAt(value.length() - 1);
                value.setLength(value.length() - 1);
                if (key != null) fields.put(key, value.toString());
                key = String.valueOf(next);
                value.setLength(0);
                if ("C".equals(key) && i + 2 < code.length()) {   // the zone: two letters
                    fields.put("C", code.substring(i + 1, i + 3));
                    key = null;
                    i += 2;
                }
            } else {
                value.append(c);
            }
        }
        if (key != null) fields.put(key, value.toString());
        return fields;
    }

    static Map<String, String> tags(String code) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("<([A-Z])>(.*?)</\\1>").matcher(code);
        while (m.find()) fields.put(m.group(1), m.group(2));
        return fields;
    }

    private String comeOnline() throws IOException {
        String base = System.getProperty("cn".equals(zone) ? "zendevo.api.cnBaseUrl" : "zendevo.api.baseUrl");
        String form = "token=" + enc(token) + "&uid=" + enc(uid) + "&mac=" + enc(mac) + "&name=" + enc(uid);
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/device.bindByToken").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
