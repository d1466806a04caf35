/*
 * Builds a latest-firmware query for one device from the product type and the dotted hardware and
 * firmware version strings in a DevInfoModel. The constructor parses the versions first and then
 * passes the resulting numbers, with the device id, to ApiUrls.buildLatestFirmwareUrl, so the
 * endpoint is fixed once construction ends. parseResponse hands a successful response back
 * unchanged and returns null otherwise.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.basestation.DevInfoModel;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareLatestQuery2 extends RequestTask {

    private DevInfoModel devInfo;

    private String productType = "";
    /**
     * Version parts default to 0 and the product type to an empty string. These defaults are what
     * the URL uses when devInfo is null or parsing stops early.
     */
    private int hwMajor = 0,
            hwMinor = 0,
            hwRevision = 0,
            hwBuild = 0;
    private int fwMajor = 0,
            fwRevision = 0,
            fwBuild = 0,
            fwPatch = 0;

    private String deviceId;

    private String endpoint;


    public FirmwareLatestQuery2(DevInfoModel devInfo, String deviceId) {
        super("FirmwareLatest", 0, 0);
        this.devInfo = devInfo;
        this.deviceId = deviceId;

        if (devInfo != null) {
            parseVersions();
        }
        this.endpoint = ApiUrls.buildLatestFirmwareUrl(this.productType, this.deviceId,
                this.hwMajor, this.hwRevision, this.hwBuild,
                this.fwMajor, this.fwRevision, this.fwBuild, this.fwPatch, "");
    }


    private void parseVersions() {
        this.productType = this.devInfo.productType == null ? "" : this.devInfo.productType;
        String[] array = null;
        String hardwareVersion = this.devInfo.hardwareVersion;

        // Any failure, such as a null version string, fewer than four parts or a non-numeric part,
        // is logged and stops parsing. Fields assigned before the failure keep their values and
        // the rest stay 0.
        try {
            array = hardwareVersion.split("\\.");
            this.hwMajor = Integer.parseInt(array[0]);
            this.hwMinor = Integer.parseInt(array[1]);
            this.hwRevision = Integer.parseInt(array[2]);
            this.hwBuild = Integer.parseInt(array[3]);

            // From the firmware string, the first, third and fourth dot-separated parts are read
            // and the second is not.
            array = this.devInfo.firmwareVersion.split("\\.");
            this.fwMajor = Integer.parseInt(array[0]);
            this.fwRevision = Integer.parseInt(array[2]);

            // A fourth part such as 12_P3 splits into build 12 and patch 3, and a plain 12 gives
            // build 12 and patch 0. A part with an underscore but neither _P nor _p leaves index
            // at -1, so substring throws and build and patch stay 0.
            if (array[3].contains("_")) {
                int index = array[3].indexOf("_P");
                if (index == -1) {
                    index = array[3].indexOf("_p");
                }
                this.fwBuild = Integer.parseInt(array[3].substring(0, index));
                this.fwPatch = Integer.parseInt(array[3].substring(index + 2));
            } else {
                this.fwBuild = Integer.parseInt(array[3]);
                this.fwPatch = 0;
            }
            return;
        } catch (Exception e) {
            Logger.error("BSFirmwareUpdateEntity", e.getMessage());
        }
    }

    @Override
    public Map headers() {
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
    public String getEndpoint() {
        return this.endpoint;
    }
}
