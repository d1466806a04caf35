/*
 * Sends the request built by ApiUrls.deleteBaseFaceRequest from a face token, using its url and
 * params. parseResponse returns 0 when isSuccess passes and null otherwise; the response body is
 * never read, so any returned data is discarded.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class QueryBaseFaceInfoRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "DeleteBaseFaceInfoEntity";

    public QueryBaseFaceInfoRequest(String faceToken) {
        super("DeleteBaseFaceInfoEntity",0,0);
          this.request = ApiUrls.deleteBaseFaceRequest(faceToken);
    }

    @Override
    public String getApiName() {
        return "queryImageBaseInfo";
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return 0;
        }
        return null;
    }

}
