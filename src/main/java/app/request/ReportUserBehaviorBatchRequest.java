/*
 * Uploads a batch of user-behavior messages for one user. The messages arrive as a single String
 * and go to ApiUrls.userBehaviorBatchReportRequest, which supplies the url and params.
 * parseResponse returns 0 when isSuccess passes and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class ReportUserBehaviorBatchRequest extends RequestTask {
    private ApiRequest request;
    private String logTag = "ReportUserBehaviorBatchEntity";

    public ReportUserBehaviorBatchRequest(String userId, String messages) {
        super("ReportUserBehaviorBatchEntity",0,0);

          // The message batch is fixed here; to send new messages, build a new request.
          this.request = ApiUrls.userBehaviorBatchReportRequest(userId, messages);

    }

    @Override
    public String getApiName() {
        return "user-behavior.batch_report_messages";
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
