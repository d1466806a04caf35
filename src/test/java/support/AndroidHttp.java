package support;

import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

/**
 * The HTTP stack a device has: Android's HttpURLConnection is OkHttp's, which sends PATCH (the
 * JVM's refuses it). Installed as the JVM's http handler, once per JVM. https stays the JVM's own
 * handler: OkHttp 3's throws on setSSLSocketFactory on JDK 9 and later, while the JVM's takes the
 * socket factory and host name check that the app sets for a device's local HTTPS CGI.
 */
public final class AndroidHttp {

    private AndroidHttp() {
    }

    public static void install() {
        try {
            OkUrlFactory okHttp = new OkUrlFactory(new OkHttpClient());
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? okHttp.createURLStreamHandler(protocol) : null);
        } catch (Error alreadyInstalled) {
            // a factory can be set once per JVM
        }
    }
}
