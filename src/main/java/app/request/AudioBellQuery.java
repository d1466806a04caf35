/*
 * Fetches audio-bell records and returns only those that belong to one camera. The constructor
 * stores the MAC address and an ApiRequest from ApiUrls, whose url and headers feed getEndpoint
 * and headers. parseResponse deserializes data.audioBellDevices with Gson and filters the entries
 * by MAC and message type. It returns the filtered list, which may be empty, on success, and null
 * when the request failed, when data or the array is absent, or when JSON access throws.
 */
package app.request;

import android.util.Log;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import com.zendevo.zendevo.entity.AudioBellDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取音频请求
 *
 */
public class AudioBellQuery extends RequestTask {

    private ApiRequest urlInfo;
    String macAddr;

    public AudioBellQuery(String macAddr) {
        super("GetAudioEntity", 0, 0);
        this.macAddr = macAddr;
        this.urlInfo = ApiUrls.getAudioRequest();
    }

    @Override
    public Map headers() {
        return urlInfo.headers;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        Log.e("GetAudioEntity", response.toString());
        if (RequestTask.isSuccess(response)) {
            try {
                if (!response.isNull("data")) {
                    JSONObject data = response.getJSONObject("data");
                    if (!data.isNull("audioBellDevices")) {
                        JSONArray jsonArray = data.getJSONArray("audioBellDevices");

                        //将网络返回的字符串解析成list
                        String dataRet = jsonArray.toString();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass captures the generic list type, so Gson
                        // builds AudioBellDevicesBean elements rather than untyped maps.
                        java.lang.reflect.Type type = new TypeToken<List<AudioBellDevice.AudioBellDevicesBean>>() {
                        }.getType();
                        List<AudioBellDevice.AudioBellDevicesBean> audioBellDevices = gson.fromJson(dataRet, type);

                        //筛选出摄像机关联的audioBell
                        List<AudioBellDevice.AudioBellDevicesBean> audioBellDeviceList = new ArrayList<>();
                        for (int i = 0; i < audioBellDevices.size(); i++) {
                            AudioBellDevice.AudioBellDevicesBean audio = audioBellDevices.get(i);
                            String audioMacaddr = audio.getMacAddr();
                            int msgType = audio.getMsgTpye();
                            // Matching is exact and case-sensitive on the MAC string and also
                            // requires message type 18. An entry whose MAC is null throws
                            // NullPointerException, which leaves this method because only
                            // JSONException is caught.
                            if (audioMacaddr.equals(macAddr) && 18 == msgType) {
                                audioBellDeviceList.add(audio);
                            }
                        }
                        return audioBellDeviceList;

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getEndpoint() {
        return this.urlInfo.url;
    }
}
