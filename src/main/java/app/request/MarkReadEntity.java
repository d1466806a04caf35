/*
 * Marks the item with the given id as read for the user, with the request built once from that id.
 * parseResponse does not read the body: it returns 0 on success and null otherwise.
 */
package app.request;

import java.util.Map;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

public class MarkReadEntity extends RequestTask {

    private ApiRequest request;
    private String tag= "SetUserMarkReadEntity";

    public MarkReadEntity(String id) {
        super("", 0, 0);
        // getParams and getUrl both read from this request.
        request = ApiUrls.markUserReadRequest(id);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getPath() {
        return "user.mark_read";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}
