/*
 * Looks up the rich media server addresses for a host name and stores them on the Account
 * singleton. On success, parseResponse also queues an EnableMsgOptimize request through
 * RequestManager, so that request is issued only after the addresses are set. It returns 0 on
 * success and 40199 or 40198 when errorCode contains either. Any other error or exception returns
 * null.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestManager;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import java.util.Map;

public class RichMediaServerQuery extends RequestTask {

    private String endpoint;

    /**
     * 集群域名查询
     */
    public RichMediaServerQuery(String hostName) {
        super("GetRichMediaServerEntity", 0, 0);
        this.endpoint = ApiUrls.getRichMediaServerDomainUrl(hostName);
    }

    @Override
    public Map headers() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        try {
            if (null == response || TextUtils.isEmpty(response.toString())) {
                return null;
            }

            // getString throws when errorCode is missing, which lands in the catch and returns
            // null. Parsing continues only when errorCode is present and empty.
            String errorCode = response.getString("errorCode");
            if (!TextUtils.isEmpty(errorCode)) {
                if (errorCode.contains("40199")) {
                    return 40199;
                } else if (errorCode.contains("40198")) {
                    return 40198;
                } else {
                    return null;
                }
            }

            String richMediaUrl = "";
            // A missing url or securityUrl keeps the earlier Account value, and the log then shows
            // it as empty.
            if (!response.isNull("url")) {
                richMediaUrl = response.getString("url");
                Account.getInstance().setRichMediaUrl(richMediaUrl);
            }

            String securityUrl = "";
            if (!response.isNull("securityUrl")) {
                securityUrl = response.getString("securityUrl");
                Account.getInstance().setSecurityRichMediaUrl(securityUrl);
            }

            final EnableMsgOptimize enableMsgOptimizeEntity = new EnableMsgOptimize();
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, enableMsgOptimizeEntity).buildRequest());
            Logger.info("GetRichMediaServerEntity", "richMedia url=" + richMediaUrl + "\nsecurityUrl=" + securityUrl);
            return 0;
        } catch (Exception e) {
            Logger.error("GetRichMediaServerEntity", e.getMessage());
            return null;
        }
    }

    @Override
    public String getApiName() {
        return "push.getRichMediaServerInfo";
    }

    @Override
    public String getEndpoint() {
        return this.endpoint;
    }
}
