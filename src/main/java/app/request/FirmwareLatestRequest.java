/*
 * Asks the server for the latest firmware matching a device's product name, hardware version and
 * firmware version. The constructor splits the version strings from DevInfo into numeric fields,
 * then builds the URL from them together with the user id and the device's OEM code. The request
 * sends no parameters and hands back the whole JSON reply on success.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareLatestRequest extends RequestTask {

    private DevInfo devInfo;
    private String productName = "";
    private int hwMajor = 0, hwMinor = 0, hwRevision = 0, hwBuild = 0;
    private int fwMajor = 0, fwMinor = 0, fwBuild = 0, fwPatch = 0;
    private String userId;
    private String url;

    public FirmwareLatestRequest(DevInfo devInfo, String userId) {
        super("FirmwareLatest", 0, 0);
        this.devInfo = devInfo;
        this.userId = userId;
        if (devInfo != null) {
            // With a null DevInfo the parse is skipped, so the URL carries an empty product name,
            // version numbers of 0 and a null OEM code.
            parseDeviceInfo();
        }
        url = ApiUrls.buildLatestFirmwareUrl(productName, this.userId, hwMajor, hwRevision, hwBuild,
                fwMajor, fwMinor, fwBuild, fwPatch, this.devInfo != null ? this.devInfo.oemCode : null);
    }

    /**
     * 解析设备信息版本号
     */
    private void parseDeviceInfo() {
        productName = devInfo.productName;
        if (productName == null) {
            productName = "";
        }
        String hardwareVer = devInfo.hardwareVer;

        try {
            String[] hardwares = hardwareVer.split("\\.");
            hwMajor = Integer.parseInt(hardwares[0]);
            hwMinor = Integer.parseInt(hardwares[1]);
            hwRevision = Integer.parseInt(hardwares[2]);
            hwBuild = Integer.parseInt(hardwares[3]);

            String[] firmwares = devInfo.firmwareVer.split("\\.");
            fwMajor = Integer.parseInt(firmwares[0]);
            fwMinor = Integer.parseInt(firmwares[2]);
            if (firmwares[3].contains("_")) {
                int index = firmwares[3].indexOf("_P");
                if (index == -1) {
                    index = firmwares[3].indexOf("_p");
                }
                fwBuild = Integer.parseInt(firmwares[3].substring(0, index));
                fwPatch = Integer.parseInt(firmwares[3].substring(index + 2));
            } else {
                fwBuild = Integer.parseInt(firmwares[3]);
                fwPatch = 0;
            }
        } catch (Exception e) {
            Logger.error("FirmwareUpdateEntity", e.getMessage());
        }
    }

    @Override
    public Map getParams() {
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
        return "firmware.latest";
    }

    @Override
    public String getUrl() {
        return url;
    }
}
