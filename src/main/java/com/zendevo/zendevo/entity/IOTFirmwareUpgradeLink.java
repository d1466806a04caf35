/*
 * Public fields describing a firmware file: its name, version and type, download and backup URIs,
 * path, descriptions, product type id, status and upgrade model.
 */
package com.zendevo.zendevo.entity;

public class IOTFirmwareUpgradeLink {

    public String backupUri;
    public String desChinese;
    public String desEnglish;
    public String desfirmware;
    public int detailsId;
    public String downloadUri;
    public String firmwareName;
    public int firmwareType;
    public String firmwareVersion;
    public int id;
    public int iotPrdTypeId;
    public String path;
    public int status;
    public int upgradeModel;

}
