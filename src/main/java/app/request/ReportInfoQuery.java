/*
 * Requests report information from the endpoint fixed at construction and sends no extra headers.
 * It returns the whole response when the response indicates success, or null otherwise, leaving
 * interpretation to the caller.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class ReportInfoQuery extends RequestTask {

    private String endpoint;

    public ReportInfoQuery() {
        super("get_report_info", 0, 0);
        this.endpoint = ApiUrls.getReportInfoUrl();
    }

    @Override
    public Map headers() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            return response;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "get_report_info";
    }

    @Override
    public String getEndpoint() {
        return this.endpoint;
    }
}
