/*
 * A JsonFormRequest that adds nothing of its own: method, url, form params and both listeners go
 * to the parent constructor unchanged.
 */
package api;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Map;

/**
 * Form-body JSON request for the requests of RequestManager.JsonCommand.
 */
public class SignedJsonRequest extends JsonFormRequest {
    public SignedJsonRequest(int method, String url, Map<String, String> params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }
}
