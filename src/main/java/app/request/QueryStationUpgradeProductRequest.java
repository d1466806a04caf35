/*
 * Loads the upgrade products offered for a product id and builds a list of CloudProductGroup
 * objects. Each group holds CloudProductInfo items, and each item holds CurrencyInfo prices.
 * parseResponse runs only the success check and hands off to parseProductGroups, which walks the
 * three nested JSON arrays in order. A missing array or a bad value anywhere aborts the whole
 * parse and yields null rather than a partial list.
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

public class QueryStationUpgradeProductRequest extends RequestTask {

    private String tag = "QueryStationUpgradeProductEntity";
    private String url;

    public QueryStationUpgradeProductRequest(String pid) {
        super("QueryStationUpgradeProduct", 0, 0);
        url = ApiUrls.getUpgradeProductGroupUrl(pid);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            return parseProductGroups(jsonObject);
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.get_upgrade_list";
    }

    @Override
    public String getUrl() {
        return url;
    }


    /**
     * Reads prdGroupList from the top level of the response, not from a data field. For example,
     * one group with two products, each having three currencies, gives a one-element list. That
     * group's setCloudInfos is called twice, and each product's setCurrencys is called three
     * times.
     */
    private ArrayList parseProductGroups(JSONObject jsonObject) {
        try {
            int type;
            String recurring, name, desc, serialNo, validDesc;
            int defaultFlag;
            String productName, currency, price, recurringPrice;
            JSONArray prdGroupList = jsonObject.getJSONArray("prdGroupList");
            ArrayList groupList = new ArrayList();
            CloudProductGroup p = null;
            for (int i = 0; i < prdGroupList.length(); i++) {
                JSONObject groupObj = prdGroupList.getJSONObject(i);
                type = groupObj.isNull("type") ? 0 : groupObj.getInt("type");
                // The group's recurring value defaults to the string "0" and is copied onto every
                // product in that group.
                recurring = groupObj.isNull("recurring") ? "0" : groupObj.getString("recurring");
                p = new CloudProductGroup();
                p.setType(type);
                name = groupObj.isNull("desc")?"":groupObj.getString("desc");
                p.setName(name);
                desc = groupObj.isNull("desc")?"":groupObj.getString("desc");
                p.setDesc(desc);
                JSONArray treatyPrdList = groupObj.getJSONArray("treatyPrdList");
                for (int j = 0; j < treatyPrdList.length(); j++) {
                    CloudProductInfo cloudPro = new CloudProductInfo();
                    JSONObject treatyObj = treatyPrdList.getJSONObject(j);
                    productName = treatyObj.isNull("desc")?"":treatyObj.getString("desc");
                    cloudPro.setName(productName);
                    serialNo = treatyObj.isNull("serialNo") ? "" : treatyObj.getString("serialNo");
                    validDesc = treatyObj.isNull("currencyDesc") ? "" : treatyObj.getString("currencyDesc");
                    // defaultFlag, and the description taken from the JSON name field, are set
                    // only when present, so absent values leave whatever CloudProductInfo starts
                    // with.
                    if(!treatyObj.isNull("defaultFlag")) {
                        defaultFlag = treatyObj.getInt("defaultFlag");
                        cloudPro.setDefaultFlag(defaultFlag);
                    }
                    if(!treatyObj.isNull("name")) {
                        cloudPro.setDesc(treatyObj.getString("name"));
                    }
                    cloudPro.setSerialNo(serialNo);
                    cloudPro.setValidDesc(validDesc);
                    cloudPro.setRecurring(recurring);

                    // getJSONArray throws if a product lacks this array, which discards every
                    // group, not just this product.
                    JSONArray cList = treatyObj.getJSONArray("multiCurrencyTreatyPrdList");
                    for (int k = 0; k < cList.length(); k++) {
                        CurrencyInfo ci = new CurrencyInfo();
                        JSONObject cobj = cList.getJSONObject(k);
                        currency = cobj.isNull("currency")?"":cobj.getString("currency");
                        price = cobj.isNull("price")?"":cobj.getString("price");
                        recurringPrice = cobj.isNull("recurringPrice")?"":cobj.getString("recurringPrice");
                        ci.setCurrency(currency);
                        ci.setPrice(price);
                        ci.setRecurringPrice(recurringPrice);
                        cloudPro.setCurrencys(ci);
                    }
                    p.setCloudInfos(cloudPro);
                }
                groupList.add(p);
            }
            // Groups keep the order of the response array.
            return groupList;
        } catch (Exception e) {
            Logger.error(tag, e.getMessage());
        }
        return null;
    }
}
