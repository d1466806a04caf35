/*
 * Builds the cloud product group request and turns its response into a list of CloudProductGroup
 * objects. It is used in two steps: parseResponse only checks success and passes the whole
 * JSONObject through. A caller then hands that object to parseProductGroups, which walks
 * prdGroupList, then each group's treatyPrdList, then each product's multiCurrencyTreatyPrdList,
 * building groups, products and currency prices. The endpoint is fixed in the constructor from uid
 * and type.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class CloudProductGroupQuery extends RequestTask {

    private String endpoint;

    public CloudProductGroupQuery(String uid, int type) {
        super("", 0, 0);
        this.endpoint = ApiUrls.getProductGroupUrl(uid, type, -2);
    }

    @Override
    public Map headers() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            // The unparsed response is returned so the caller can pass it to parseProductGroups,
            // and a failed response yields null.
            return response;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.app_prdGroup";
    }

    @Override
    public String getEndpoint() {
        return this.endpoint;
    }


    /**
     * Returns a raw ArrayList of CloudProductGroup, one per prdGroupList entry in the same order.
     * It returns null when anything throws, because the catch covers the whole walk. A missing
     * prdGroupList, treatyPrdList or multiCurrencyTreatyPrdList therefore discards every group,
     * not just the faulty one.
     */
    public ArrayList parseProductGroups(JSONObject response) {
        try {
            JSONArray productGroupArr = response.getJSONArray("prdGroupList");
            ArrayList productGroupList = new ArrayList(); //云服务列表
            for (int i = 0; i < productGroupArr.length(); i++) {
                JSONObject productGroupOject = productGroupArr.getJSONObject(i);
                int bussType = productGroupOject.isNull("type") ? 0 : productGroupOject.getInt("type");
                // The group-level recurring flag defaults to the string "0" and is copied onto
                // every product of the group below.
                String recurring = "0";
                if (!productGroupOject.isNull("recurring")) {
                    recurring = productGroupOject.getString("recurring");
                }

                CloudProductGroup productGroup = new CloudProductGroup();
                productGroup.setType(bussType);
                // The group's name and its description are both read from the same desc key.
                productGroup.setName(productGroupOject.isNull("desc") ? "" : productGroupOject.getString("desc"));
                productGroup.setDesc(productGroupOject.isNull("desc") ? "" : productGroupOject.getString("desc"));
                JSONArray prdList = productGroupOject.getJSONArray("treatyPrdList");

                for (int j = 0; j < prdList.length(); j++) {
                    CloudProductInfo info = new CloudProductInfo();
                    JSONObject cloudPrdObj = prdList.getJSONObject(j);
                    // Products take their displayed name from desc and their description from
                    // name, and the description is only set when name is present.
                    info.setName(cloudPrdObj.isNull("desc") ? "" : cloudPrdObj.getString("desc")); //显示名字
                    String serialNo = cloudPrdObj.isNull("serialNo") ? "" : cloudPrdObj.getString("serialNo");
                    String currencyDesc = cloudPrdObj.isNull("currencyDesc") ? "" : cloudPrdObj.getString("currencyDesc");
                    // defaultFlag is only set when present, so otherwise the product keeps
                    // whatever CloudProductInfo starts with.
                    if (!cloudPrdObj.isNull("defaultFlag")) {
                        info.setDefaultFlag(cloudPrdObj.getInt("defaultFlag"));
                    }
                    if (!cloudPrdObj.isNull("name")) {
                        info.setDesc(cloudPrdObj.getString("name"));
                    }
                    info.setSerialNo(serialNo);
                    info.setValidDesc(currencyDesc);
                    info.setRecurring(recurring);
                    JSONArray currencyArray = cloudPrdObj.getJSONArray("multiCurrencyTreatyPrdList");
                    for (int k = 0; k < currencyArray.length(); k++) {
                        CurrencyInfo currencyInfo = new CurrencyInfo();
                        JSONObject cloud = currencyArray.getJSONObject(k);
                        currencyInfo.setCurrency(cloud.isNull("currency") ? "" : cloud.getString("currency"));
                        currencyInfo.setPrice(cloud.isNull("price") ? "" : cloud.getString("price"));
                        currencyInfo.setRecurringPrice(cloud.isNull("recurringPrice") ? "" : cloud.getString("recurringPrice"));
                        // setCurrencys is called once per currency entry, and setCloudInfos once
                        // per product below.
                        info.setCurrencys(currencyInfo);
                    }
                    productGroup.setCloudInfos(info);
                }
                productGroupList.add(productGroup);
            }
            return productGroupList;
        } catch (Exception e) {
            Logger.error("QueryStationCloudProductEntity", e.getMessage());
        }
        return null;
    }
}
