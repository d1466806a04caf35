/*
 * Submits a feedback message by email. The outcome comes from the reply's errorCode field and not
 * from isSuccess. An empty code yields the string "0"; any other code is returned as it is, after
 * failureDetails is logged.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class FeedBackSendEmail extends RequestTask {

    private String tag = "FeedBackSendEmailEntity";
    private ApiRequest req;
    
    public FeedBackSendEmail(String email, String feedBackType, String content, String language) {
        super("GetCreateTicketSendEmail", 0, 0);

        req = ApiUrls.buildFeedbackEmailRequest(email, feedBackType, content, language);
    }

    @Override
    public Map<String, String> getParams() {
        return req.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        try {
            // A null reply, or a missing errorCode key, ends in null. A missing failureDetails key
            // when a code is present also ends in null, because getString throws and the exception
            // is caught below.
            if (result != null && !TextUtils.isEmpty(result.toString())) {
                String data = result.getString("errorCode");
                // For example, errorCode "" becomes "0", while errorCode "1001" is logged and
                // returned as "1001".
                if (TextUtils.isEmpty(data)){
                	data ="0";
                }else{
                	Logger.error(tag, result.getString("failureDetails"));
                }
				return data;
			} 
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user.feedBackBySendEmail";
    }

    @Override
    public String getUrl() {
        return req.url;
    }
}
