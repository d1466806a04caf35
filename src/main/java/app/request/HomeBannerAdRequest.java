package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.CloudAdInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fetches the home banner ads for one banner type as a list of CloudAdInfo.
 */
public class HomeBannerAdRequest extends RequestTask {
    private String endpoint;


    public HomeBannerAdRequest(int banerType) {
        super("GetHomeBannerAdEntity", 0, 0);
        endpoint = ApiUrls.buildBannerAdUrl(banerType);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // A null reply throws here before isSuccess.
        Logger.debug("TAG", "result=" + result.toString());
        JSONObject tmpEvent;
        if (isSuccess(result)) {
            try {
                JSONArray bodyJson = result.getJSONArray("data");

                List<CloudAdInfo> cloudAdInfos = new ArrayList<>();
                for (int i = 0; i < bodyJson.length(); i++) {
                    tmpEvent = bodyJson.getJSONObject(i);
                    CloudAdInfo centerEntity = new CloudAdInfo();
                    // Each field is set only when present and non-null. Absent fields keep
                    // CloudAdInfo's defaults.
                    if (!tmpEvent.isNull("id")) {
                        centerEntity.setId(tmpEvent.getString("id"));
                    }

                    if (!tmpEvent.isNull("oemCode")) {
                        centerEntity.setOemCode(tmpEvent.getString("oemCode"));
                    }

                    if (!tmpEvent.isNull("activityName")) {
                        centerEntity.setActivityName(tmpEvent.getString("activityName"));
                    }
                    if (!tmpEvent.isNull("activityCode")) {
                        centerEntity.setActivityCode(tmpEvent.getString("activityCode"));
                    }
                    if (!tmpEvent.isNull("startTime")) {
                        centerEntity.setStartTime(tmpEvent.getLong("startTime"));
                    }
                    if (!tmpEvent.isNull("endTime")) {
                        centerEntity.setEndTime(tmpEvent.getLong("endTime"));
                    }

                    if (!tmpEvent.isNull("status")) {
                        centerEntity.setStatus(tmpEvent.getInt("status"));
                    }
                    if (!tmpEvent.isNull("activityType")) {
                        centerEntity.setActivityType(tmpEvent.getInt("activityType"));
                    }

                    if (!tmpEvent.isNull("syncPurchasePage")) {
                        centerEntity.setSyncPurchasePage(tmpEvent.getInt("syncPurchasePage"));
                    }

                    if (!tmpEvent.isNull("agreementProductNo")) {
                        centerEntity.setAgreementProductNo(tmpEvent.getString("agreementProductNo"));
                    }
                    if (!tmpEvent.isNull("updateTime")) {
                        centerEntity.setUpdateTime(tmpEvent.getLong("updateTime"));
                    }
                    if (!tmpEvent.isNull("location")) {
                        String location = tmpEvent.getString("location");
                        // The single-argument decode uses the platform default charset and turns
                        // '+' into a space, e.g. "a%2Fb+c" becomes "a/b c".
                        location = URLDecoder.decode(location);
                        centerEntity.setLocation(location);
                    }
                    if (!tmpEvent.isNull("landPageType")) {
                        centerEntity.setLandPageType(tmpEvent.getInt("landPageType"));
                    }
                    if (!tmpEvent.isNull("url")) {
                        centerEntity.setUrl(tmpEvent.getString("url"));
                    }
                    if (!tmpEvent.isNull("sort")) {
                        centerEntity.setSort(tmpEvent.getInt("sort"));
                    }

                    cloudAdInfos.add(centerEntity);
                }
                // The order comes from CloudAdInfo's natural ordering, not from the order of the
                // server array.
                Collections.sort(cloudAdInfos);
                return cloudAdInfos;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return endpoint;
    }
}
