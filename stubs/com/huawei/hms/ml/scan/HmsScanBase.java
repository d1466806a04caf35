// Stand-in for Huawei's scan kit (com.huawei.hms.ml.scan), which no registry serves: the code
// formats a scan can be limited to.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
}
