/*
 * Asks the server which purchase popup to show for a camera at a given promotion position and
 * converts the reply into one CloudProductInfo. The constructor captures the camera's MAC address
 * and builds the request from its product name and OEM code. The MAC is kept so parseResponse can
 * tag the result with it. Fields are read from the top level of the reply, not from a data object,
 * and absent or null keys fall back to empty strings, "0" or 0L.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import state.AppState;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class PopupPurchaseRequest extends RequestTask {
    private ApiRequest request;
    /**
     * Camera MAC captured at construction and copied into the parsed CloudProductInfo as its
     * ipcMac.
     */
    private String macAddr;

    private String logTag = "PromotionCampaignEntity";


    public PopupPurchaseRequest(Camera camera, AppState.PromotionPosition position) {
        super("popup-purchase.getPopupByProTypeName", 0, 0);
        macAddr = camera.getMacAddr();
        request = ApiUrls.promotionProductRequest(macAddr,
                camera.getDeviceInfo().productName,
                camera.getDeviceInfo().oemCode,
                position);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        JSONObject data;
        if (isSuccess(result)) {
            try {
                CloudProductInfo cloudProductInfo = new CloudProductInfo();
                // forwardType picks where the popup leads: 2 reads the target from url and 1 reads
                // it from page. Any other value, including the default 0 when the key is missing,
                // leaves the forward URL unset.
                int forwardType = 0;
                if (!result.isNull("forwardType")) {
                    forwardType = result.getInt("forwardType");
                }
                cloudProductInfo.setForwardType(forwardType);
                if (2 == forwardType) {
                    String forwardUrl = "";
                    if (!result.isNull("url")) {
                        forwardUrl = result.getString("url");
                    }
                    cloudProductInfo.setForwardUrl(forwardUrl);
                } else if (1 == forwardType) {
                    String forwardUrl = "";
                    if (!result.isNull("page")) {
                        forwardUrl = result.getString("page");
                    }
                    cloudProductInfo.setForwardUrl(forwardUrl);
                }
                String downloadUri = "";
                if (!result.isNull("downloadUri")) {
                    downloadUri = result.getString("downloadUri");
                }

                String liveBottomImg = "";
                String productListImg = "";
                if (!result.isNull("downloadUris")) {
                    JSONArray downloadUrisArray;
                    downloadUrisArray = result.getJSONArray("downloadUris");
                    JSONObject downloadUrisItem;
                    // Key "2" holds the live-view bottom image, key "3" the product list image
                    for (int n = 0; n < downloadUrisArray.length(); n++) {
                        downloadUrisItem = downloadUrisArray.getJSONObject(n);

                        // Later array items overwrite earlier ones. For example,
                        // [{"2":"a"},{"2":"b","3":"c"}] gives liveBottomImg b and productListImg
                        // c.
                        if (!downloadUrisItem.isNull("2")) {
                            liveBottomImg = downloadUrisItem.getString("2");
                        }

                        if (!downloadUrisItem.isNull("3")) {
                            productListImg = downloadUrisItem.getString("3");
                        }
                    }
                }
                // The three image URLs are always set, as empty strings when the reply has none.
                cloudProductInfo.setDownloadUrl(downloadUri);
                cloudProductInfo.setLiveBottomImgUrl(liveBottomImg);
                cloudProductInfo.setProductListImgUrl(productListImg);
                String recurring = "";
                if (!result.isNull("recurring")) {
                    recurring = result.getString("recurring");
                }
                // activityCode, activityFlag, popupFlag and serialNo default to the string "0",
                // while recurring defaults to an empty string.
                String activityCode = "0";
                if (!result.isNull("activityCode")) {
                    activityCode = result.getString("activityCode");
                }
                String activityFlag = "0";
                if (!result.isNull("activityFlag")) {
                    activityFlag = result.getString("activityFlag");
                }
                String popupFlag = "0";
                if (!result.isNull("popupFlag")) {
                    popupFlag = result.getString("popupFlag");
                }

                String serialNo = "0";
                if (!result.isNull("serialNo")) {
                    serialNo = result.getString("serialNo");
                }

                cloudProductInfo.setSerialNo(serialNo);
                cloudProductInfo.setRecurring(recurring);
                cloudProductInfo.setActivityFlag(activityFlag);
                cloudProductInfo.setActivityCode(activityCode);
                cloudProductInfo.setPopupFlag(popupFlag);
                cloudProductInfo.setIpcMac(macAddr);
                cloudProductInfo.setName(!result.isNull("serialName") ? result.getString("serialName") : "");

                // Read the purchase-pack validity period description
                cloudProductInfo.setValidDesc(!result.isNull("currencyDesc") ? result.getString("currencyDesc") : "");

                if (!result.isNull("currencyDesc")) {
                    // Read currency information.
                    JSONArray currencyArray = result.getJSONArray("multiCurrencyTreatyPrdList");
                    for (int n = 0; n < currencyArray.length(); n++) {
                        CurrencyInfo currencyInfo = new CurrencyInfo();
                        // data is reused for each array element; an element that is not an object
                        // throws and discards the whole result.
                        data = currencyArray.getJSONObject(n);
                        // A missing currency, price or recurringPrice becomes an empty string, so
                        // a partial entry is still passed on.
                        currencyInfo.setCurrency(!data.isNull("currency") ? data.getString("currency") : "");
                        currencyInfo.setPrice(!data.isNull("price") ? data.getString("price") : "");
                        currencyInfo.setRecurringPrice(!data.isNull("recurringPrice") ? data.getString("recurringPrice") : "");
                        cloudProductInfo.setCurrencys(currencyInfo);
                    }
                }

                // Missing start or end times become 0L; a value that is not a number throws
                // JSONException and the method returns null.
                cloudProductInfo.setStartTime(!result.isNull("startTime") ? result.getLong("startTime") : 0L);
                cloudProductInfo.setEndTime(!result.isNull("endTime") ? result.getLong("endTime") : 0L);
                return cloudProductInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "popup-purchase.getPopupByProTypeName_v2";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}
