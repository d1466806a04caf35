package api;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * One cloud command: its name, url, params and the parser of the server's answer. RequestManager
 * builds the HTTP request from getUrl()/getParams() and hands the parsed bean (or null with the
 * server's errorCode) to the callback.
 * <p>
 * The subclasses name the same hooks in several ways: the url as getUrl/getEndpoint/getRequestUrl/getSessionKey,
 * the params as getParams/getHeaders/headers, the api name as getApiName/getMethod/getPath and the
 * parser as parseResponse/handleResponse. Each name falls back to the next, so whichever one a
 * subclass overrides is the one RequestManager reads.
 */
public abstract class RequestTask implements CloudResponse {

    private final String cmd;
    private final int type;
    private final int timeout;

    public RequestTask(String cmd, int type, int timeout) {
        this.cmd = cmd;
        this.type = type;
        this.timeout = timeout;
    }

    /** The command's own name, used in logs. */
    @Override
    public String getCmd() {
        return cmd;
    }

    /** The command's name under the other names the callbacks read it by. */
    public String getName() {
        return cmd;
    }

    public String getRequestName() {
        return cmd;
    }

    public String getTaskName() {
        return cmd;
    }

    public String getTag() {
        return cmd;
    }

    /** The parameters the command sends. */
    public Map getData() {
        return getParams();
    }

    public int getType() {
        return type;
    }

    public int getTimeout() {
        return timeout;
    }

    /** The server answered without an errorCode: the call succeeded. */
    public static boolean isSuccess(JSONObject result) {
        if (result == null) {
            return false;
        }
        return result.isNull("errorCode") || TextUtils.isEmpty(result.optString("errorCode"));
    }

    public static boolean isResponseOk(JSONObject result) {
        return isSuccess(result);
    }

    public String getUrl() {
        return getEndpoint();
    }

    public String getEndpoint() {
        return getRequestUrl();
    }

    public String getRequestUrl() {
        return getSessionKey();
    }

    public Map getParams() {
        return getHeaders();
    }

    public Map getHeaders() {
        return headers();
    }

    public Map headers() {
        return null;
    }

    @Override
    public String getApiName() {
        return getMethod();
    }

    public String getMethod() {
        return getPath();
    }

    public String getPath() {
        return "";
    }

    /** The api name; RequestManager picks the response decryption by it. */
    public String getCommandName() {
        return getApiName();
    }

    public String getSessionKey() {
        return null;
    }

    public Object parseResponse(JSONObject result) {
        return handleResponse(result);
    }

    public Object handleResponse(JSONObject result) {
        return null;
    }

    private RequestCallback callback;

    /** Keeps the callback that {@link #buildRequest} hands to the request. */
    public RequestTask withCallback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The default JSON request of this task, reporting to the callback set by withCallback. */
    public SignedJsonRequest buildRequest() {
        return RequestManager.newDefaultJsonCommand(callback, this).buildRequest();
    }

    /** Same as {@link #buildRequest}. */
    public SignedJsonRequest build() {
        return buildRequest();
    }
}
