/*
 * Looks up the latest firmware for a device. The constructor splits the device's dot-separated
 * hardware and firmware version strings into integer parts, then builds the query URL from the
 * product model, MAC and those parts, so parseVersions must run before the URL is built. A
 * successful reply is returned as raw JSON.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.basestation.DevInfo;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareLatestQuery extends RequestTask {
    private String productModel = "";
    private String productName;
    private String url;
    private DevInfo devInfo;

    private int hwMajor = 0;
    private int hwMinor = 0;
    private int hwRevision = 0;
    private int hwBuild = 0;
    private int fwMajor = 0;
    private int fwMinor = 0;
    private int fwRevision = 0;
    private int fwBuild = 0;

    public FirmwareLatestQuery(DevInfo info) {
        super("FirmwareLatest", 0, 0);
        this.devInfo = info;
        this.productName = this.devInfo.productName;
        parseVersions();
        this.url = ApiUrls.buildLatestFirmwareUrl(this.productModel, info.mac, this.hwMajor, this.hwRevision, this.hwBuild, this.fwMajor, this.fwMinor, this.fwRevision, this.fwBuild, "");
    }

    private void parseVersions() {
        String defaultModel = "";
        String model;
        // A null productName becomes an empty model, so the URL builder never receives null.
        if (this.productName == null) {
            model = defaultModel;
        } else {
            model = this.productName;
        }
        this.productModel = model;
        String hw_version = this.devInfo.hardwareVersion;
        // Parsing stops at the first bad field. Fields set before it keep their values and the
        // rest stay 0, so a malformed or null version still yields a URL.
        try {
            String[] hwVersions = hw_version.split("\\.");
            this.hwMajor = Integer.parseInt(hwVersions[0]);
            this.hwMinor = Integer.parseInt(hwVersions[1]);
            this.hwRevision = Integer.parseInt(hwVersions[2]);
            this.hwBuild = Integer.parseInt(hwVersions[3]);
            hwVersions = this.devInfo.firmwareVersion.split("\\.");
            this.fwMajor = Integer.parseInt(hwVersions[0]);
            this.fwMinor = Integer.parseInt(hwVersions[2]);
            // A fourth field such as 4_P5 or 4_p5 splits into revision 4 and build 5, skipping the
            // two-character marker. An underscore without P or p leaves pIndex at -1, so substring
            // throws and the catch below runs.
            if (hwVersions[3].contains("_")) {
                int pIndex = hwVersions[3].indexOf("_P");
                if (pIndex == -1) {
                    pIndex = hwVersions[3].indexOf("_p");
                }
                this.fwRevision = Integer.parseInt(hwVersions[3].substring(0, pIndex));
                this.fwBuild = Integer.parseInt(hwVersions[3].substring(pIndex + 2));
                return;
            }
            this.fwRevision = Integer.parseInt(hwVersions[3]);
            this.fwBuild = 0;
        } catch (Exception e) {
            Logger.error("NVRIPCFirmwareUpdateEntity", e.getMessage());
        }
    }

    @Override
    public Map getParams() {
        return null;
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
        return "firmware.latest";
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
