package api;

import android.net.Uri;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.Account;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Sends the command's params as a form body (a GET carries none; a DELETE, which Volley sends
 * without a body, carries them in its query) and hands the answer on as a
 * JSONObject. A gzip-encoded answer is inflated first. The url may be changed before the request
 * is queued again.
 */
abstract class JsonFormRequest extends Request<JSONObject> {
    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;
    private String url;

    JsonFormRequest(int method, String url, Map<String, String> params,
                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.url = method == Method.DELETE && params != null ? withQuery(url, params) : url;
        this.params = params;
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The url, its userTag that of the account signed in now (see {@link #getParams}). */
    @Override
    public String getUrl() {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("userTag") == null) {
            return url;
        }
        String userTag = Account.getInstance().getUserTag();
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            for (String value : uri.getQueryParameters(name)) {
                if (!name.equals("userTag")) {
                    builder.appendQueryParameter(name, value);
                } else if (!TextUtils.isEmpty(userTag)) {
                    builder.appendQueryParameter(name, userTag);
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * The params; a request sent after another sign-in than the one it was built under carries the
     * userTag of the account signed in when it is sent (none while the new one's is not known yet).
     */
    @Override
    protected Map<String, String> getParams() {
        if (params != null && params.containsKey("userTag")) {
            String userTag = Account.getInstance().getUserTag();
            if (TextUtils.isEmpty(userTag)) {
                params.remove("userTag");
            } else {
                params.put("userTag", userTag);
            }
        }
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] data = response.data;
            Map<String, String> headers = response.headers;
            if (headers != null && "gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                data = gunzip(data);
            }
            String text = new String(data, HttpHeaderParser.parseCharset(headers, "utf-8"));
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    private static String withQuery(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
