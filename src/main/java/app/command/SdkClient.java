package app.command;

import android.text.TextUtils;

import app.log.Logger;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one JSON command to a device handle and waits for its reply. Blocks, so callers run it off
 * the main thread.
 */
public class SdkClient {

    private static final int TIMEOUT = 30000;

    /**
     * The SDK's own code when the send fails; else the reply's "ret" (0 when absent) with the reply
     * as a JSONObject. A reply that is not JSON gives its SDK code and no data.
     */
    public static SdkResult request(int handle, int cmd, String json) {
        Response response = new Response();
        int result = IvyIoSdkJni.sendCommand(handle, cmd, json, response, TIMEOUT);
        Logger.d("SdkClient", "cmd=" + cmd + ",result=" + result + ",resp=" + response.resp);
        if (result != 0 || TextUtils.isEmpty(response.resp)) {
            return new SdkResult(result, null);
        }
        try {
            JSONObject reply = new JSONObject(response.resp);
            return new SdkResult(reply.optInt("ret", 0), reply);
        } catch (JSONException e) {
            e.printStackTrace();
            return new SdkResult(result, null);
        }
    }
}
