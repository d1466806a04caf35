/*
 * Asks the server for the latest firmware for a base station. The constructor casts the device to
 * BpiInfo and splits its system and app version strings into numeric fields. It then bakes the
 * model name, MAC address and those numbers into a single url, so the request carries no params.
 * parseResponse hands the whole JSON reply to the caller on success.
 */
package app.request;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareLatestEntity extends RequestTask {

    private String modelName = "";
    private int majorVersion = 0;
    private int minorVersion = 0;
    private int patchVersion = 0;
    private int buildVersion = 0;
    private int appMajorVersion = 0;
    private int appPatchVersion = 0;
    private int appBuildVersion = 0;
    private int appPatchNumber = 0;
    private BpiInfo bpiInfo;
    private String url;

    public FirmwareLatestEntity(BaseDevice dev) {
        super("FirmwareLatest", 0, 0);
        this.bpiInfo = (BpiInfo) dev;

        // When bpiInfo is null, parsing is skipped and the model name stays empty and every
        // version number stays 0 in the url.
        if (this.bpiInfo != null) {
            parseFirmwareVersion();
        }

        this.url = ApiUrls.buildLatestFirmwareUrl(this.modelName, dev.getMacAddr(), this.majorVersion, this.patchVersion, this.buildVersion, this.appMajorVersion, this.appPatchVersion, this.appBuildVersion, this.appPatchNumber, "");

    }

    private void parseFirmwareVersion() {
        this.modelName = this.bpiInfo.getModelName() == null ? "" : this.bpiInfo.getModelName();

        String firmwareVersion = this.bpiInfo.getSysVer();
        try {
            String[] versions = firmwareVersion.split("\\.");
            this.majorVersion = Integer.parseInt(versions[0]);
            this.minorVersion = Integer.parseInt(versions[1]);
            this.patchVersion = Integer.parseInt(versions[2]);
            this.buildVersion = Integer.parseInt(versions[3]);

            String appVer = this.bpiInfo.getAppver();
            String[] appVersions = appVer.split("\\.");
            this.appMajorVersion = Integer.parseInt(appVersions[0]);
            this.appPatchVersion = Integer.parseInt(appVersions[2]);
            // A fourth app segment with an underscore is split at "_P" or "_p": digits before it
            // are the build, and digits after the two marker characters are the patch number.
            if (appVersions[3].contains("_")) {
                int pos = appVersions[3].indexOf("_P");
                if (pos < 0) {
                    pos = appVersions[3].indexOf("_p");
                }
                this.appBuildVersion = Integer.parseInt(appVersions[3].substring(0, pos));
                this.appPatchNumber = Integer.parseInt(appVersions[3].substring(pos + 2));
            } else {
                this.appBuildVersion = Integer.parseInt(appVersions[3]);
                this.appPatchNumber = 0;
            }
        } catch (Exception e) {
            Logger.error("BSFirmwareUpdateEntity", e.getMessage());
        }
    }

    @Override
    public Map getParams() {
        // Everything the server needs is encoded in the url, so there are no params.
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (RequestTask.isSuccess(result)) {
            // Success returns the raw JSONObject, leaving the caller to read the firmware fields.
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
