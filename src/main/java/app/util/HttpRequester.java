package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Plain HTTP calls outside the request queue, and the lists of cloud commands whose answers carry
 * encryptData: encrypted with the app's default key, or with the account's auto-encrypt key.
 */
public abstract class HttpRequester {
    /**
     * Commands whose answer is encrypted with the default key.
     */
    public static final Set<String> DEFAULT_ENCRYPT_COMMANDS = new HashSet<String>();
    /**
     * Commands whose answer is encrypted with the account's auto-encrypt key; adding a device
     * sends its data that way.
     */
    public static final Set<String> KEY_ENCRYPT_COMMANDS = new HashSet<String>(Arrays.asList(
            "user_ipc_setting_v2_0.add"));

    public static boolean isDefaultEncrypt(String command) {
        return DEFAULT_ENCRYPT_COMMANDS.contains(command);
    }

    public static boolean isKeyEncrypt(String command) {
        return KEY_ENCRYPT_COMMANDS.contains(command);
    }

    /**
     * GETs url, with query appended when it is not empty, and returns the body of the answer.
     * Throws for a failing status.
     */
    public static String get(String url, String query) throws IOException {
        String target = url;
        if (query != null && !query.isEmpty()) {
            target = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
