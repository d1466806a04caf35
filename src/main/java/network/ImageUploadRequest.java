/*
 * Builds a multipart/form-data body in memory for a Volley POST and parses the reply as a JSON
 * object. getBodyContentType and getBody share one boundary string, fixed when the request is
 * built, so the header and the body separators agree. A reply that is not a JSON object becomes a
 * ParseError; otherwise deliverResponse passes the object to the listener.
 */
package network;

import android.graphics.Bitmap;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Uploads one picture as a multipart/form-data POST: each entry of params as a text field, then
 * the bitmap as a JPEG file part named "image" with the file name id + ".jpg". The answer is
 * handed to the listener as a JSONObject.
 */
public class ImageUploadRequest extends Request<JSONObject> {

    private static final String LINE_FEED = "\r\n";

    private final Map<String, String> params;
    private final String id;
    private final Bitmap bitmap;
    private final Response.Listener listener;
    /**
     * Set once per request from the clock in milliseconds; a clock value of 12345 gives
     * "----12345", used after "--" in every separator.
     */
    private final String boundary = "----" + System.currentTimeMillis();

    public ImageUploadRequest(String url, Map<String, String> params, String id, Bitmap bitmap,
                              Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.id = id;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is built again in full on each call, including a fresh JPEG compression.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                // Each field is written as a separator, a disposition, a content type, a blank
                // line, then the value followed by CRLF. A null value is sent as empty text.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    write(out, "--" + boundary + LINE_FEED);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_FEED);
                    write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_FEED + LINE_FEED);
                    write(out, (entry.getValue() == null ? "" : entry.getValue()) + LINE_FEED);
                }
            }
            // Without a bitmap, the body holds only the text fields and the closing boundary. A
            // null id gives the file name "null.jpg".
            if (bitmap != null) {
                write(out, "--" + boundary + LINE_FEED);
                write(out, "Content-Disposition: form-data; name=\"image\"; filename=\"" + id + ".jpg\"" + LINE_FEED);
                write(out, "Content-Type: image/jpeg" + LINE_FEED + LINE_FEED);
                // The JPEG bytes, at quality 100, go straight into the same stream between the
                // part headers and the CRLF that ends the part.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                write(out, LINE_FEED);
            }
            // The closing delimiter is the boundary with a trailing "--".
            write(out, "--" + boundary + "--" + LINE_FEED);
        } catch (IOException e) {
            // getBody may throw only AuthFailureError, so an IOException is wrapped in it.
            throw new AuthFailureError(e.getMessage());
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; UTF-8 is used when the header names
            // none.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A JSON array or plain text fails the JSONObject constructor and ends up as a
            // ParseError.
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(JSONObject response) {
        // The listener is a raw type, hence the unchecked warning being suppressed.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
