/*
 * Sends a command string to a device through the native doCGI call and turns the XML-like answer
 * into a JSONObject. sendCgi first asks buildCgiString to join the command and parameters into
 * "cmd=...&key=value" form with URL-encoded values. It sends nothing when that string is empty,
 * which happens only when building fails. Each leaf tag of the answer becomes a string-valued key
 * in the result, and the result is null when nothing was sent or the answer was null.
 */
package app.camera.sdk;

import android.text.TextUtils;

import app.log.Logger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class CgiUtils {
    public CgiUtils() {
    }

    public static JSONObject sendCgi(int cgiId, String cgiCmd, HashMap<String, String> params) {
        JSONObject result = null;
        String order = buildCgiString(cgiCmd, params, true);
        Logger.debug("CGIUtils", "CGI string=" + order);
        // buildCgiString always starts with "cmd=", so an empty string here means the exception
        // branch cleared the builder. In that case no call is made and null is returned.
        if (!TextUtils.isEmpty(order)) {
            // The device answers in XML ("<CGI_Result><result>0</result>...</CGI_Result>"); each
            // tag becomes a key of the result.
            String answer = com.ellara.sdk.ipc.EllaRaJNI.doCGI(cgiId, order);
            if (answer != null) {
                result = new JSONObject();
                // The regex captures only tags whose body contains no '<'. Because of the \1
                // backreference the closing tag must match the opening one. Enclosing tags such as
                // CGI_Result are therefore skipped, while "<result>0</result>" yields key "result"
                // with string value "0". A repeated tag name keeps its last value.
                java.util.regex.Matcher tag = java.util.regex.Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(answer);
                while (tag.find()) {
                    try {
                        result.put(tag.group(1), tag.group(2));
                    } catch (org.json.JSONException e) {
                        Logger.debug("CGIUtils", "CGI tag " + tag.group(1) + ": " + e);
                    }
                }
            }
        }

        return result;
    }

    private static String buildCgiString(String cmd, HashMap<String, String> params, boolean urlEncode) {
        StringBuilder builder = new StringBuilder("cmd=" + cmd);
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();

            try {
                if (urlEncode) {
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();
                        // URLEncoder turns a space into "+", so the next line rewrites it as
                        // "%20". For example, "a b" becomes "a+b" and then "a%20b". A literal '+'
                        // is already encoded as "%2B", so it is not affected. Keys are appended
                        // without encoding, and a null value makes encode throw.
                        String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
                        value = value.replaceAll("\\+", "%20");
                        builder.append("&");
                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                    }
                } else {
                    // The values are appended raw. A null value appends the text "null".
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        builder.append("&");
                        builder.append((String) entry.getKey());
                        builder.append("=");
                        builder.append((String) entry.getValue());
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a null value in the encoded branch, discards the whole
                // string including the cmd part. The caller then sees an empty string and sends
                // nothing.
                builder.setLength(0);
                Logger.error("CGIUtils", "generateCGIOrder exception,cmd=" + cmd);
                e.printStackTrace();
            }
        }

        return builder.toString();
    }
}
