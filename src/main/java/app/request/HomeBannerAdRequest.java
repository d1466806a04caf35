/*
 * Loads the list of home-screen banner ads for the given banner type and maps each JSON entry onto
 * a CloudAdInfo. The URL is built once in the constructor, and getParams and getApiName both
 * return null. parseResponse copies only the fields that are present and non-null on each entry,
 * leaving the others at CloudAdInfo's defaults. It then sorts the list by CloudAdInfo's own
 * ordering before returning it.
 */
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

public class HomeBannerAdRequest extends RequestTask {
    /**
     * Full request URL from ApiUrls.buildBannerAdUrl, fixed for the life of the task.
     */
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
        Logger.debug("TAG", "result=" + result.toString());
        JSONObject adJson;
        if (isSuccess(result)) {
            try {
                // A missing or non-array data key throws JSONException, which is caught below, so
                // the method returns null rather than an empty list; an empty array yields an
                // empty list.
                JSONArray bodyJson = result.getJSONArray("data");

                List<CloudAdInfo> cloudAdInfos = new ArrayList<>();
                for (int i = 0; i < bodyJson.length(); i++) {
                    adJson = bodyJson.getJSONObject(i);
                    CloudAdInfo centerEntity = new CloudAdInfo();
                    // Each isNull guard skips both absent keys and explicit JSON nulls, so one
                    // missing field does not abort the list. A value of the wrong type, such as
                    // text in startTime, still throws and discards the whole list.
                    if (!adJson.isNull("id")) {
                        centerEntity.setId(adJson.getString("id"));
                    }

                    if (!adJson.isNull("oemCode")) {
                        centerEntity.setOemCode(adJson.getString("oemCode"));
                    }

                    if (!adJson.isNull("activityName")) {
                        centerEntity.setActivityName(adJson.getString("activityName"));
                    }
                    if (!adJson.isNull("activityCode")) {
                        centerEntity.setActivityCode(adJson.getString("activityCode"));
                    }
                    if (!adJson.isNull("startTime")) {
                        centerEntity.setStartTime(adJson.getLong("startTime"));
                    }
                    if (!adJson.isNull("endTime")) {
                        centerEntity.setEndTime(adJson.getLong("endTime"));
                    }

                    if (!adJson.isNull("status")) {
                        centerEntity.setStatus(adJson.getInt("status"));
                    }
                    if (!adJson.isNull("activityType")) {
                        centerEntity.setActivityType(adJson.getInt("activityType"));
                    }

                    if (!adJson.isNull("syncPurchasePage")) {
                        centerEntity.setSyncPurchasePage(adJson.getInt("syncPurchasePage"));
                    }

                    if (!adJson.isNull("agreementProductNo")) {
                        centerEntity.setAgreementProductNo(adJson.getString("agreementProductNo"));
                    }
                    if (!adJson.isNull("updateTime")) {
                        centerEntity.setUpdateTime(adJson.getLong("updateTime"));
                    }
                    if (!adJson.isNull("location")) {
                        String location = adJson.getString("location");
                        // location arrives URL-encoded; decoding turns %20 or + into a space
                        // before the value is stored.
                        location = URLDecoder.decode(location);
                        centerEntity.setLocation(location);
                    }
                    if (!adJson.isNull("landPageType")) {
                        centerEntity.setLandPageType(adJson.getInt("landPageType"));
                    }
                    if (!adJson.isNull("url")) {
                        centerEntity.setUrl(adJson.getString("url"));
                    }
                    if (!adJson.isNull("sort")) {
                        centerEntity.setSort(adJson.getInt("sort"));
                    }

                    cloudAdInfos.add(centerEntity);
                }
                // Sorting uses CloudAdInfo's natural ordering (its compareTo), so the server's
                // array order is not kept.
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
