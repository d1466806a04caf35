/*
 * Sends a JSON body by POST over HttpURLConnection and turns the reply into an HttpResponse. post
 * applies the request's timeout, user agent and headers, writes the body, then reads the status,
 * the body and the first value of each header; readAll drains a stream into a UTF-8 string. I/O
 * errors are logged and give null, and an opened connection is disconnected in every case.
 */
package cn.jpush.sms.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import cn.jpush.sms.http.HttpRequest;
import cn.jpush.sms.http.HttpResponse;

public final class HttpClient {
    private HttpClient() {
    }

    /**
     * POSTs content as JSON. Returns null when the connection fails; otherwise the status and
     * the body (the error body for a failing status).
     */
    public static HttpResponse post(HttpRequest request, String content) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // A timeout of zero or less keeps the connection's own defaults.
            if (request.getTimeout() > 0) {
                conn.setConnectTimeout(request.getTimeout());
                conn.setReadTimeout(request.getTimeout());
            }
            if (request.getUserAgent() != null) {
                conn.setRequestProperty("User-Agent", request.getUserAgent());
            }
            conn.setRequestProperty("Content-Type", "application/json");
            // Headers are set after Content-Type, so a request header of that name replaces it.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = conn.getOutputStream();
            // getBytes without a charset uses the platform default charset.
            out.write(content.getBytes());
            out.close();
            HttpResponse response = new HttpResponse(request.getUrl());
            int code = conn.getResponseCode();
            response.setResponseCode(code);
            // From status 400 on, the body is read from the error stream; a null stream gives an
            // empty body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            response.setResponseBody(in == null ? "" : readAll(in));
            for (Map.Entry<String, java.util.List<String>> header : conn.getHeaderFields().entrySet()) {
                // The status line comes back under a null key and is skipped; of a repeated header
                // only the first value is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    response.setHeader(header.getKey(), header.getValue().get(0));
                }
            }
            return response;
        } catch (IOException e) {
            SmsLogger.error("post failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
