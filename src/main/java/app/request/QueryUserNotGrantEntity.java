/*
 * Asks the server about the user's not-yet-active permission data, with everything in the url and
 * no params. parseResponse reports only the outcome: 0 on success, otherwise null. The reply's
 * contents are not read.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class QueryUserNotGrantEntity extends RequestTask {

    //查询 数据是否激活
    private String tag = "QueryUserNotActiveGrantEntity";
    private String url;

    public QueryUserNotGrantEntity() {
        super("QueryUserNotGrant", 0, 0);
        this.url = ApiUrls.getNotActiveGrantDataUrl();
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (RequestTask.isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "permission.query_user_not_active";
    }

    @Override
    public String getUrl() {
        return url;
    }
}
