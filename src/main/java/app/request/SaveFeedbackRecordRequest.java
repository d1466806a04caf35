/*
 * Saves a feedback record with the user id, question text, models value and device type, using the
 * url and params from ApiUrls.saveFeedbackRecordRequest. getApiName returns "" for this request.
 * On success the full response is logged at info level and 0 is returned; otherwise null is
 * returned.
 */
package app.request;

import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import java.util.Map;

public class SaveFeedbackRecordRequest extends RequestTask {
    private ApiRequest request;

    public SaveFeedbackRecordRequest(String userId, String questionDesc, int models, int devType) {
        super("saveOrUpdateFeedbackRecord",0,0);
          this.request = ApiUrls.saveFeedbackRecordRequest(userId, questionDesc, models, devType);
    }

    @Override
    public String getApiName() {
        return "";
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
                        // The response is logged only on success; failures return null without
                        // logging here.
                        Logger.info("SaveOrUpdateFeedbackRecordEntity", "SaveOrUpdateFeedbackRecordEntity result="+resultJson);
            return 0;
        }
        return null;
    }

}
