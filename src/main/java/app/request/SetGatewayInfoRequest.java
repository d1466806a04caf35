/*
 * Stores extra information for a gateway through ApiUrls.addGwExtraInfo: its name, status and two
 * JSON arrays of status and operation entries. It reports only whether the server accepted the
 * update.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class SetGatewayInfoRequest extends RequestTask {

    private ApiRequest request;

    public SetGatewayInfoRequest(
            String mac, String name, String status,
            JSONArray status_array,
            JSONArray operation_array) {
        super("set_gateway_info", 0, 0);
        request = ApiUrls.addGwExtraInfo(
                mac, name, status,
                status_array,
                operation_array);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonroot) {
        // Returns 0 when isSuccess accepts the reply and null otherwise; no data is read from the
        // reply.
        if (isSuccess(jsonroot))
            return 0;
        return null;
    }

    @Override
    public String getApiName() {
        return "add_gw_extra_info";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}
