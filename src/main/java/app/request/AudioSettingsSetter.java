/*
 * Sets an audio value on an IPC by MAC: the request is built once in the constructor, and the base
 * task reads its url and params.
 */
package app.request;

import android.util.Log;
import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class AudioSettingsSetter extends RequestTask {
    private ApiRequest mParam;

    /**
     * IPC 状态设置
     * @param mac  Moc
     * */
    public AudioSettingsSetter(String mac, int value) {
        super("SetAudioEntity", 0, 0);
        this.mParam = ApiUrls.buildSetAudioRequest(mac, value);
    }

    @Override
    public Map getParams() {
        return this.mParam.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Every response is logged at error level before the success check, so failed replies are
        // logged too.
        Log.e("SetAudioEntity", result.toString());
        if (isSuccess(result)) {
            // Success is signalled by an empty string; null means the call failed.
            return "";
        }
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return this.mParam.url;
    }
}
