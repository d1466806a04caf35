/*
 * Loads the user's IoT devices and their controllable functions. Each function's range entries are
 * flattened into IOTDeviceFunction objects attached to one IOTDeviceFuncDetail per device. The two
 * constructor flags decide which functions are kept: showAll keeps all of them, and otherwise
 * smartCtrl is matched against controlEnabled. Devices left with no functions are dropped from the
 * result. A failed success check returns null, while a parse error returns the devices collected
 * so far.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.entity.EIOTEventMode;
import com.zendevo.zendevo.entity.IOTDeviceFuncDetail;
import com.zendevo.zendevo.entity.IOTDeviceFunction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryUserIotDeviceDetailRequest extends RequestTask {

    /**
     * The URL is resolved once when the field is initialised, and no parameters are sent with it.
     */
    private String url = ApiUrls.getIotDeviceDetailUrl();
    private String tag = "QueryUserIOTDeviceDetailEntity";
    private boolean controlEnabled;
    private boolean showAll;

    public QueryUserIotDeviceDetailRequest(boolean showAll, boolean controlEnabled) {
        super("QueryUserIOTDeviceDetail", 0, 0);
        this.controlEnabled = controlEnabled;
        this.showAll = showAll;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            List<IOTDeviceFuncDetail> details = new ArrayList<IOTDeviceFuncDetail>();
            try {
                JSONArray deviceArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < deviceArray.length(); i++) {
                    IOTDeviceFuncDetail detail = new IOTDeviceFuncDetail();
                    JSONObject deviceJson = deviceArray.getJSONObject(i);
                    detail.setProductName(deviceJson.isNull("productName") ? "" : deviceJson.getString("productName"));
                    String ivid = deviceJson.isNull("ivid") ? "" : deviceJson.getString("ivid");
                    detail.setIvid(ivid);
                    detail.setUid(deviceJson.isNull("uid") ? "" : deviceJson.getString("uid"));
                    String deviceName = deviceJson.isNull("deviceName") ? "" : deviceJson.getString("deviceName");
                    detail.setDeviceName(deviceName);
                    detail.setProductType(deviceJson.isNull("productType") ? "" : deviceJson.getString("productType"));
                    // prdTypeId falls back to null rather than an empty string, unlike the other
                    // device fields.
                    detail.setPrdTypeId(deviceJson.isNull("prdTypeId") ? null : deviceJson.getString("prdTypeId"));
                    if (!deviceJson.isNull("iotFuncDetailList")) {
                        JSONArray funcArray = deviceJson.getJSONArray("iotFuncDetailList");
                        List<IOTDeviceFunction> iotDeviceFunctions = detail.getIotDeviceFunctions();
                        for (int j = 0; j < funcArray.length(); j++) {
                            JSONObject funcJson = funcArray.getJSONObject(j);
                            int channelType = funcJson.isNull("channelType") ? 0 : funcJson.getInt("channelType");
                            int smartCtrl = funcJson.isNull("smartCtrl") ? 0 : funcJson.getInt("smartCtrl");
                            String funName = funcJson.isNull("funcName") ? "" : funcJson.getString("funcName");
                            String funKey = funcJson.isNull("funcKey") ? "" : funcJson.getString("funcKey");
                            int dataType = funcJson.isNull("dataType") ? 0 : funcJson.getInt("dataType");
                            if (!funcJson.isNull("iotFuncRangeList")) {
                                JSONArray rangeArray = funcJson.getJSONArray("iotFuncRangeList");
                                for (int k = 0; k < rangeArray.length(); k++) {
                                    JSONObject rangeJson = rangeArray.getJSONObject(k);
                                    int relationId = rangeJson.isNull("relationId") ? 0 : rangeJson.getInt("relationId");
                                    int inputValue = rangeJson.isNull("inputValue") ? 0 : rangeJson.getInt("inputValue");
                                    int logicId = rangeJson.isNull("logicId") ? 0 : rangeJson.getInt("logicId");
                                    // Each range entry becomes its own function, looked up by
                                    // funcKey and the entry's inputValue. A combination with no
                                    // known event mode gives null and is skipped. For example, a
                                    // function with three ranges, one of them unknown, can add at
                                    // most two entries.
                                    EIOTEventMode IOTEventMode = EIOTEventMode.getIOTEventMode(funKey, inputValue);
                                    if (IOTEventMode == null)
                                        continue;
                                    IOTDeviceFunction function = new IOTDeviceFunction(smartCtrl, funName, dataType, ivid, relationId, logicId, IOTEventMode);
                                    function.setDeviceName(deviceName);
                                    // With control enabled, smartCtrl 1 or 2 is kept; without it,
                                    // 1 or 3 is kept. Any other value, including the default 0, is
                                    // dropped. For example, smartCtrl 2 survives only when
                                    // controlEnabled is true, and 3 only when it is false.
                                    if (!showAll) {
                                        if (controlEnabled && (smartCtrl == 1 || smartCtrl == 2)) {
                                            iotDeviceFunctions.add(function);
                                            // continue only skips the second test, which needs
                                            // controlEnabled to be false and so could not match
                                            // after the first test did.
                                            continue;
                                        }
                                        if (!controlEnabled && (smartCtrl == 1 || smartCtrl == 3))
                                            iotDeviceFunctions.add(function);
                                    }else
                                        iotDeviceFunctions.add(function);

                                }
                            }
                        }
                    }
                    // A device is added only if its function list is non-empty at this point.
                    if (detail.getIotDeviceFunctions().size() > 0)
                        details.add(detail);
                }
            } catch (Exception e) {
                // An exception ends the loop early, and the devices added before it are still
                // returned, so the caller cannot tell a partial list from a complete one.
                Logger.error(tag, e.getMessage());
            }
            return details;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "smart_ctrl_app.query_user_device_detail";
    }

    @Override
    public String getUrl() {
        return url;
    }
}
