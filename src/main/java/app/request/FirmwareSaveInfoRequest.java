/*
 * Reports a firmware download status for a camera to the server, together with the camera's
 * product name and version numbers. The constructor parses the camera's DevInfo into numeric
 * fields first and only then builds the request, because the builder reads those fields. On
 * success the whole JSON reply is returned, otherwise null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareSaveInfoRequest extends RequestTask {

    private Camera camera;
    private String productName = "";
    private int hwMajor = 0, hwMinor = 0, hwRevision = 0, hwBuild = 0;
    private int fwMajor = 0, fwMinor = 0, fwBuild = 0, fwPatch = 0;
    private ApiRequest spec;

    public FirmwareSaveInfoRequest(Camera camera, int status) {
        super("firmwaredownloadSaveInfo", 0, 0);
        this.camera = camera;
        // Must run before the request is built. The camera and its DevInfo must be non-null,
        // because both are read outside the try block.
        parseDeviceInfo();
        spec = ApiUrls.saveFirmwareDownloadInfoRequest(productName, this.camera.getMacAddr(), status, hwMajor, hwRevision, hwBuild, fwMajor, fwMinor, fwBuild, fwPatch);
    }

    /**
     * 解析设备信息版本号
     */
    private void parseDeviceInfo() {

        DevInfo devInfo = camera.getDeviceInfo();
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
            Logger.error("FirmwareSaveInfoEntity", e.getMessage());
        }
    }

    @Override
    public Map getParams() {
        return spec.params;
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
        return "firmware.save_download_info";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }
}
