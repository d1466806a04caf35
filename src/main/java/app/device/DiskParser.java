/*
 * Turns device JSON replies into DeviceInfo or DiskConfig objects; each method builds a fresh
 * result and copies only keys that are present and non-null. Absent keys leave the Java default of
 * zero, so callers cannot tell a missing field from a zero one. A null input returns an
 * all-default object. A parse exception is printed, not thrown, and the method returns whatever it
 * had filled in so far.
 */
package app.device;

import org.json.JSONObject;

public abstract class DiskParser {
    public static DeviceInfo parseDiskStatus(JSONObject jsonObject) {

        DeviceInfo diskstatus = new DeviceInfo();
        if (jsonObject != null) {
            try {
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case leaves the field at its default.
                if (!jsonObject.isNull("ret")) {
                    diskstatus.returnCode = jsonObject.getInt("ret");
                }
                if (!jsonObject.isNull("name")) {
                    diskstatus.name = jsonObject.getString("name");
                }
                if (!jsonObject.isNull("busId")) {
                    diskstatus.busId = jsonObject.getInt("busId");
                }
                if (!jsonObject.isNull("index")) {
                    diskstatus.index = jsonObject.getInt("index");
                }
                if (!jsonObject.isNull("busType")) {
                    diskstatus.busType = jsonObject.getInt("busType");
                }
                if (!jsonObject.isNull("state")) {
                    diskstatus.state = jsonObject.getInt("state");
                }
                if (!jsonObject.isNull("busy")) {
                    diskstatus.busy = jsonObject.getInt("busy");
                }
                if (!jsonObject.isNull("isFormated")) {
                    diskstatus.isFormated = jsonObject.getInt("isFormated");
                }
                if (!jsonObject.isNull("canFormat")) {
                    diskstatus.canFormat = jsonObject.getInt("canFormat");
                }
                if (!jsonObject.isNull("freeSpace")) {
                    // getLong reads values above Integer.MAX_VALUE without truncation.
                    diskstatus.freeSpace = jsonObject.getLong("freeSpace");
                }
                if (!jsonObject.isNull("totalSpace")) {
                    diskstatus.totalSpace = jsonObject.getLong("totalSpace");
                }
            } catch (Exception e) {
                // A value of the wrong type, such as a non-numeric string for "state", throws
                // here; fields read before it keep their values and later ones stay at zero.
                e.printStackTrace();
            }
        }
        return diskstatus;
    }

    /**
     * Reads only the first element of the "info" array, and its keys differ from parseDiskStatus:
     * "type" maps to busType and "status" to state.
     */
    public static DeviceInfo parseDiskInfo(JSONObject jsonObject) {
        DeviceInfo diskstatus = new DeviceInfo();
        if (jsonObject != null) {
            try {
                if (!jsonObject.isNull("info")) {
                    // An empty array makes getJSONObject(0) throw, and so does an "info" value
                    // that is not an array; the catch absorbs either case and a default DeviceInfo
                    // is returned. Elements after the first are ignored.
                    JSONObject jsonObjectInfo = jsonObject.getJSONArray("info").getJSONObject(0);
                    if (jsonObjectInfo != null) {
                        if (!jsonObjectInfo.isNull("index")) {
                            diskstatus.index = jsonObjectInfo.getInt("index");
                        }
                        if (!jsonObjectInfo.isNull("type")) {
                            diskstatus.busType = jsonObjectInfo.getInt("type");
                        }
                        if (!jsonObjectInfo.isNull("status")) {
                            diskstatus.state = jsonObjectInfo.getInt("status");
                        }
                        if (!jsonObjectInfo.isNull("canFormat")) {
                            diskstatus.canFormat = jsonObjectInfo.getInt("canFormat");
                        }
                        if (!jsonObjectInfo.isNull("freeSpace")) {
                            diskstatus.freeSpace = jsonObjectInfo.getLong("freeSpace");
                        }
                        if (!jsonObjectInfo.isNull("totalSpace")) {
                            diskstatus.totalSpace = jsonObjectInfo.getLong("totalSpace");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return diskstatus;
    }

    /**
     * Maps "ret" to result; command keeps its initial value because the reply is never read for
     * it.
     */
    public static DiskConfig parseDiskConfig(JSONObject jsonObject) {
        DiskConfig diskConfig = new DiskConfig();
        if (jsonObject != null) {
            try {
                if (!jsonObject.isNull("ret")) {
                    diskConfig.result = jsonObject.getInt("ret");
                }
                if (!jsonObject.isNull("diskRewrite")) {
                    diskConfig.diskRewrite = jsonObject.getInt("diskRewrite");
                }
                if (!jsonObject.isNull("previewTime")) {
                    diskConfig.previewTime = jsonObject.getInt("previewTime");
                }
                if (!jsonObject.isNull("smartMode")) {
                    diskConfig.smartMode = jsonObject.getInt("smartMode");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return diskConfig;
    }
}
