package db;

import com.zendevo.zendevo.entity.basestation.BpiInfo;

/**
 * The device rows of the local store (cameras, NVRs, bpi), as DBBll keeps them.
 */
public abstract class DeviceDao extends DBBll {

    public static void deleteDevice(BpiInfo bpiInfo, String userId) {
        deleteBpi(bpiInfo, userId);
    }
}
