/*
 * Sends the request built by ApiUrls.deleteAccountForRepetitionRequest from a user name and user
 * id; both the url and the params come from that ApiRequest. parseResponse returns 0 when
 * isSuccess passes and null otherwise, and it changes no local state.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class DeleteAccountForRepetitionRequest extends RequestTask {
    /**
     * Built once in the constructor, so repeated getUrl and getParams calls return the same url
     * and params.
     */
    private ApiRequest request;
    private String logTag = "DeleteAccountForRepetition";

    public DeleteAccountForRepetitionRequest(String userName, String userId) {
        super("DeleteAccountForRepetition",0,0);

          this.request = ApiUrls.deleteAccountForRepetitionRequest(userName, userId);
    }

    @Override
    public String getApiName() {
        return "user.delete_account_for_repetition";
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
