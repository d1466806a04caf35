/*
 * Carries what HttpClient.post reads: the URL, plus an optional timeout, user agent and headers
 * set after construction.
 */
package cn.jpush.sms.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request for HttpClient: the URL, a timeout in milliseconds, the user agent and extra
 * headers.
 */
public final class HttpRequest {
    private final String url;
    /**
     * Zero, the default, leaves post's connection timeouts unset.
     */
    private int timeout;
    private String userAgent;
    /**
     * Keeps insertion order; setting a name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
