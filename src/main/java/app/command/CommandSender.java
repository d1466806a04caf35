package app.command;

import android.text.TextUtils;

import app.log.Logger;

import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one JSON command to a device handle and hands back the device's reply as it came, "ret"
 * included, for the caller to read. Blocks, so callers run it off the main thread.
 */
public class CommandSender {

    private static final int TIMEOUT = 30000;

    public static JSONObject send(int handle, int cmd, String json) {
        return send(handle, cmd, json, TIMEOUT);
    }

    /**
     * The reply as a JSONObject; null when the send fails, the reply is empty or it is not JSON.
     */
    public static JSONObject send(int handle, int cmd, String json, int timeout) {
        Response response = new Response();
        int result = IvyIoSdkJni.sendCommand(handle, cmd, json, response, timeout);
        Logger.d("CommandSender", "cmd=" + cmd + ",result=" + result + ",resp=" + response.resp);
        if (result != 0 || TextUtils.isEmpty(response.resp)) {
            return null;
        }
        try {
            return new JSONObject(response.resp);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
