// Stand-in for Huawei's scan kit (com.huawei.hms.hmsscankit), which no registry serves: receives
// the codes a live scan decoded.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
