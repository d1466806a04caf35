package api;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS socket factory for the app's own HTTPS connections: the request queue, the pictures of
 * alarm messages and the local HTTPS CGI of bells and cameras. Devices on the local network
 * answer with their own self-signed certificates (the callers pair this factory with a host name
 * check that accepts any host), so the factory accepts the chain a server presents. One factory
 * is made per process and shared.
 */
public final class SslSocketFactories {

    private static SSLSocketFactory socketFactory;

    private SslSocketFactories() {
    }

    private static final X509TrustManager ACCEPTING_TRUST_MANAGER = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /** Returns the shared factory, or null when the platform has no TLS context. */
    public static synchronized SSLSocketFactory createSocketFactory(Context context) {
        if (socketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{ACCEPTING_TRUST_MANAGER}, new SecureRandom());
                socketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
        return socketFactory;
    }
}
