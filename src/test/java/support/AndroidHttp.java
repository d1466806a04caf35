package support;

import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

/**
 * The HTTP stack a device has: Android's HttpURLConnection is OkHttp's, which sends PATCH (the
 * JVM's refuses it). Installed as the JVM's http/https handler, once per JVM.
 */
public final class AndroidHttp {

    private AndroidHttp() {
    }

    public static void install() {
        try {
            URL.setURLStreamHandlerFactory(new OkUrlFactory(new OkHttpClient()));
        } catch (Error alreadyInstalled) {
            // a factory can be set once per JVM
        }
    }
}
