/*
 * Asks for NVR firmware upgrade info by model and current version, both placed in the URL, and
 * returns the raw reply on success or null on failure.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class NvrFirmwareUpgradeQuery extends RequestTask {
    private String mUrl;

    @Override
    public Map getParams() {
        return null;
    }

    /**
     * 获取NVR固件升级信息
     */
    public NvrFirmwareUpgradeQuery(String model, String version) {
        super("NVRFirmwareLatest", 0, 0);
        this.mUrl = ApiUrls.getNvrFirmwareVersionUrl(model, version);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            return result;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "firmware.nvr-upgrade";
    }

    @Override
    public String getUrl() {
        return this.mUrl;
    }
}
