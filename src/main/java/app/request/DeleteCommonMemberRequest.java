/*
 * Removes a user from shared membership by id: the constructor asks ApiUrls for the call,
 * getParams and getUrl hand its headers and URL to the base task, and parseResponse returns 0 on
 * an accepted reply or null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class DeleteCommonMemberRequest extends RequestTask {

    private String tag = "DeleteCommonMemberEntity";
    private ApiRequest apiCall;

    public DeleteCommonMemberRequest(String deleteUserId) {
        super("DeleteCommonMemberEntity", 0, 0);
        this.apiCall = ApiUrls.delCommonMemberRequest(deleteUserId);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            // The value 0 only marks success; the response body is not read.
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "share-user.delCommonMember";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }
}
