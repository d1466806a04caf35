package com.zendevo.zendevo.entity;

/**
 * A cloud service a device of the user is using, as the server lists it: the device, whether it
 * is shown, the product and its description, the rich-media product, the crv flag, the functions
 * (funList), the end time, the grant kind and the recurring plan.
 */
public class UsingCloudService {
    private final String macAddr;
    private final boolean show;
    private final String productName;
    private final String productDesc;
    private final String richMediaProductName;
    private final int isCrv;
    private final String funList;
    private final long endTime;
    private final int isGive;
    private final int recurring;
    private final String recurringType;

    public UsingCloudService(String macAddr, boolean show, String productName, String productDesc,
                             String richMediaProductName, int isCrv, String funList, long endTime, int isGive,
                             int recurring, String recurringType) {
        this.macAddr = macAddr;
        this.show = show;
        this.productName = productName;
        this.productDesc = productDesc;
        this.richMediaProductName = richMediaProductName;
        this.isCrv = isCrv;
        this.funList = funList;
        this.endTime = endTime;
        this.isGive = isGive;
        this.recurring = recurring;
        this.recurringType = recurringType;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /** When the service (and with it the rich-media part) ends. */
    public long getRichMediaExpireTime() {
        return endTime;
    }

    /** Whether the service's function list includes downloading recordings. */
    public boolean isSupportDownload() {
        return funList != null && funList.toLowerCase().contains("download");
    }

    public int getIsCrv() {
        return isCrv;
    }
}
