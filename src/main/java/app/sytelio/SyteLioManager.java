/*
 * Applies a preset of switch settings to each camera from CommonUtils.getUnsharedCameras and
 * uploads the per-camera outcome. runQueryTask marks a run active and sends a settings query. The
 * callback for that query reaches executeAllCameras, which runs executeForDevice for each camera
 * on a thread pool, while collectResults gathers the outcomes on a separate thread.
 * executeForDevice logs in, makes sure product info is loaded, and then sets sleep mode, push
 * notification, and motion and sound linkage in that order, stopping at the first failure.
 * collectResults clears the running flag and uploads a JSON array of results.
 */
package app.sytelio;

import app.command.CommandSender;
import app.log.Logger;
import app.request.SmartExecuteLogAddEntity;
import app.request.SyteLioQuery;
import app.util.CommonUtils;

import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SyteLio;
import com.ellara.sdk.ipc.AudioDetectConfig;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class SyteLioManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static SyteLioManager syteLioManager;

    /**
     * True from runQueryTask until the query fails or collectResults finishes, so overlapping runs
     * are refused. It is volatile because callback, pool and collector threads read or write it.
     */
    volatile boolean running = false;

    /**
     * Posts the results JSON as an execution log entry of the given type. Both callbacks are
     * empty, so the outcome of the upload is neither logged nor retried.
     */
    private void submitRequest(int type, String resultJson) {
        SmartExecuteLogAddEntity smartExecuteLogAddEntity = new SmartExecuteLogAddEntity(resultJson, type);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask requestTask, Object response) {
            }

            @Override
            public void onFailure(RequestTask requestTask, int code, String message) {
            }
        }, smartExecuteLogAddEntity).buildRequest());
    }

    private SyteLioManager() {
    }

    public static SyteLioManager getInstance() {
        if (syteLioManager == null) {
            syteLioManager = new SyteLioManager();
        }

        return syteLioManager;
    }

    /**
     * Linear search that returns the first setting whose switch name equals the given name, or
     * null if there is none. A setting with a null switch name throws a NullPointerException.
     */
    public static SyteLio findSetting(List<SyteLio> list, String name) {
        for (SyteLio setting : list) {
            if (setting.getSwitch_name().equals(name)) {
                return setting;
            }
        }

        return null;
    }

    /**
     * A reply counts as successful only when its errorCode value is empty, so {"errorCode":""}
     * gives true. {"errorCode":"E1","failureDetails":"x"} logs x and gives false. A missing
     * errorCode or failureDetails throws a JSONException, which is caught and leaves the result
     * false.
     */
    public static boolean isSuccess(JSONObject jsonObj) {
        boolean result = false;
        try {
            if (jsonObj != null && !TextUtils.isEmpty(jsonObj.toString())) {
                if (TextUtils.isEmpty(jsonObj.getString("errorCode"))) {
                    result = true;
                } else {
                    Logger.log("TAG", jsonObj.getString("failureDetails"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Waits on each future in submission order, so the method returns only after every camera task
     * has ended. Each result string is split on commas: "Cam1,AA:BB,1" becomes
     * {"DeviceName":"Cam1","mac":"AA:BB","result":"1"}. A device name that contains a comma shifts
     * the three fields.
     */
    private void collectResults(List<Future<String>> futures, int type) {
        StringBuilder builder = new StringBuilder();
        JsonArray jsonArray = new JsonArray();
        for (Future future : futures) {
            String future_res = null;
            try {
                future_res = (String) future.get();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DeviceName", future_res.split(",")[0]);
                jsonObject.addProperty("mac", future_res.split(",")[1]);
                jsonObject.addProperty("result", future_res.split(",")[2]);
                jsonArray.add(jsonObject);
                builder.append(future_res);
                builder.append("\n");
            }
            catch (Exception e) {
                // A task that threw, or a result with fewer than three fields, adds only an error
                // line to the log text and contributes nothing to the JSON array.
                builder.append("任务执行异常: ");
                builder.append(e.getMessage());
                builder.append("\n");
            }
        }

        // The flag is cleared only here, after all futures have completed, so runQueryTask refuses
        // new runs for the whole duration of this one.
        this.running = false;
        // Nothing is uploaded when no task produced a usable result, for example when there are no
        // cameras.
        if (jsonArray.size() != 0) {
            submitRequest(type, new Gson().toJson(jsonArray));
        }

        Logger.log("", "startAsyncTasks end= " + builder.toString());
    }

    /**
     * Returns true only if login succeeds and every step that applies to this camera succeeds.
     * Each step runs only while the result is still true. A missing switch or a non-numeric switch
     * value throws from here, and collectResults then records the camera as a failed task.
     */
    public boolean executeForDevice(Camera camera, int state) {
        Logger.log("", "DeviceExecutionCommand Start  " + camera.getDeviceName());

        List<SyteLio> supprtSwitch = null;
        // State 0 selects the go-home switch list, and any other value selects the leave-home
        // list.
        if (state == 0) {
            supprtSwitch = camera.getSupportGoHomeSwitches();
        }
        else {
            supprtSwitch = camera.getSupportLeaveHomeSwitches();
        }

        boolean result = false;
        int cam_login_state = camera.login();
        Logger.log("", "DeviceExecutionCommand camera.getDeviceName()=" + camera.getDeviceName() + "  state=  " + cam_login_state + " type=" + state);
        // Only login code 0 lets the steps run. Any other code fails the camera, and every code
        // except 3 also releases it.
        if (cam_login_state == 0) {
            result = true;

            ProductAllInfo proAllInfo = camera.getProductAllInfo();
            // When no product info is cached, it is fetched and cached only if the call returns 0
            // and the first ability entry is not -1. Otherwise result stays false and no later
            // step runs.
            if (proAllInfo == null) {
                Logger.log("", "DeviceExecutionCommand camera.getProductAllInfo() == null camera.getDeviceName()=" + camera.getDeviceName());

                result = false;
                proAllInfo = new ProductAllInfo();
                int ret = EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 30000, proAllInfo, true, camera.getDeviceName());
                Logger.log("", "DeviceExecutionCommand GetProductAllInfo= " + ret + "camera.getDeviceName()=" + camera.getDeviceName());
                if (ret == 0 && proAllInfo.ability != null && -1 != proAllInfo.ability[0]) {
                    camera.setProductAllInfo(proAllInfo);
                    result = true;
                }
            }

            // Sleep is changed only when CommonUtils reports sleep mode enabled. With a sleep plan
            // enabled the schedule config is rewritten; otherwise sleep is switched directly. A
            // camera without sleep mode skips this step and keeps result true.
            if (result && CommonUtils.isSleepModeEnabled(camera)) {
                SyteLio settings = findSetting(supprtSwitch, "sleepCamera");
                if (CommonUtils.isSleepPlanEnabled(camera)) {
                    result = setAlexaPlan(Integer.parseInt(settings.getSwitch_value()), camera);
                }
                else {
                    result = setAlexaEnabled(Integer.parseInt(settings.getSwitch_value()), camera);
                }
            }

            if (result) {
                result = setPushSwitch(Integer.parseInt(findSetting(supprtSwitch, "messageNoti").getSwitch_value()), camera);
            }

            if (result) {
                SyteLio alarmSetting = findSetting(supprtSwitch, "alarmLinkage");
                SyteLio lightingSetting = findSetting(supprtSwitch, "lightLinkage");
                // The same alarm and light values drive both motion and sound detection linkage,
                // and sound linkage runs only after motion linkage succeeds.
                result = setMotionDetectionLinkage(Integer.parseInt(alarmSetting.getSwitch_value()), Integer.parseInt(lightingSetting.getSwitch_value()), camera);
                // sound detection linkage
                if (result) {
                    result = setSoundDetectionLinkage(Integer.parseInt(alarmSetting.getSwitch_value()), Integer.parseInt(lightingSetting.getSwitch_value()), camera);
                }


            }
        }
        else {
            if (3 != cam_login_state) {
                camera.release();
            }
        }

        Logger.log("", "DeviceExecutionCommand end result= " + result + "camera.getDeviceName()= " + camera.getDeviceName());
        return result;
    }

    /**
     * The toast is shown even when a run is already active, in which case only a log line follows.
     * Otherwise the run is marked active before the query is sent, and the query callback later
     * starts executeAllCameras.
     */
    public void runQueryTask(int type) {
        Logger.log("", "ExecutionTask Start");

        ToastUtils.show(ZendevoApplication.getInstance().getString(R.string.going_home_mode_text1));
        if (this.running) {
            Logger.log("", "ExecutionTask .........");
        }
        else {
            this.running = true;
            SyteLioQuery syteLioQuery = new SyteLioQuery(type);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new SettingQueryCallback(this, type), syteLioQuery).buildRequest());
        }
    }

    /**
     * Sends {"isEnable":n} with category 32083 and is true only when the device reply has ret
     * equal to 0.
     */
    public boolean setLowPowerMotionDetection(int isEnable, Camera camera) {
        Logger.log("", "LowPowerDeviceMotionDetectionLinkage Start camera.getDeviceName()=" + camera.getDeviceName() + "  Switch= " + isEnable);

        HashMap params = new HashMap<String, Integer>();
        params.put("isEnable", Integer.valueOf(isEnable));
        String cmdParam = (new JSONObject(params)).toString();
        boolean result = sendCommand(camera.getHandlerNO(), 32083, cmdParam);
        Logger.log("", "LowPowerDeviceMotionDetectionLinkage end result= " + result + "camera.getDeviceName()=" + camera.getDeviceName());

        return result;
    }

    /**
     * Cameras with a valid UID go through the low-power command. Other cameras have the siren and
     * light bits edited in their motion detection config when either bit is supported.
     */
    public boolean setMotionDetectionLinkage(int newAlarmSwitch, int newLightSwitch, Camera camera) {
        Logger.log("", "MotionDetectionLinkage Start camera.getDeviceName()= " + camera.getDeviceName() + " alarmSwitch= " + newAlarmSwitch + " whiteLightSwitch= " + newLightSwitch);

        int alarmSupported = 0;
        int lightSupported = 0;
        boolean result = true;
        // The siren bit is supported when the siren is enabled or the UID is a spotlight or NVR
        // UID.
        if (CommonUtils.isSirenEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid()) || CommonUtils.isNvrUid(camera.getIpcUid())) {
            alarmSupported = 1;
        }

        // The light bit needs all of these: no valid UID, cached product info with a model other
        // than 10514, a white light or a spotlight or NVR UID, and white-light linkage enabled.
        if (!CommonUtils.hasValidUid(camera) && camera.getProductAllInfo() != null && camera.getProductAllInfo().model != 10514
                && (CommonUtils.isWhiteLightEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid()) || CommonUtils.isNvrUid(camera.getIpcUid()))
                && CommonUtils.isWhiteLightLinkageEnabled(camera)) {
            lightSupported = 1;
        }

        boolean altered = false;
        // On this path only the alarm switch is applied; the light switch value is ignored.
        if (CommonUtils.hasValidUid(camera)) {
            result = setLowPowerMotionDetection(newAlarmSwitch, camera);
        }
        else if (alarmSupported != 0 || lightSupported != 0) {
            MotionDetectConfig motionConfig = new MotionDetectConfig();
            int ret = EllaRaJNI.GetMotionDetectConfig(camera.getHandlerNO(), motionConfig);
            if (ret == 0) {
                // bit 0 of the linkage is the siren, bit 8 the white light
                if (alarmSupported != 0) {
                    // A bit is added or subtracted only when its current value differs from the
                    // wanted one, so the arithmetic never carries into other bits. Example:
                    // linkage 256 with alarm on and light off becomes 257 and then 1.
                    if (newAlarmSwitch == 1 && CommonUtils.getBit(motionConfig.linkage, 0) == 0) {
                        motionConfig.linkage += 1;
                        altered = true;
                    }
                    else if (newAlarmSwitch == 0 && CommonUtils.getBit(motionConfig.linkage, 0) == 1) {
                        motionConfig.linkage -= 1;
                        altered = true;
                    }
                }

                if (lightSupported != 0) {
                    if (newLightSwitch == 1 && CommonUtils.getBit(motionConfig.linkage, 8) == 0) {
                        motionConfig.linkage += 256;
                        altered = true;
                    }
                    else if (newLightSwitch == 0 && CommonUtils.getBit(motionConfig.linkage, 8) == 1) {
                        motionConfig.linkage -= 256;
                        altered = true;
                    }
                }

                // Check bits are added and the config is written back only when a bit actually
                // changed. An unchanged config counts as success without a write.
                if (altered) {
                    motionConfig.linkage = CommonUtils.addCheckBits(motionConfig.linkage);
                    ret = EllaRaJNI.SetMotionDetectConfig(camera.getHandlerNO(), motionConfig);
                    if (ret != 0) {
                        result = false;
                    }
                }
            }
            else {
                result = false;
            }
        }
        else {
            // When neither bit is supported, nothing is sent and true is returned without the end
            // log line.
            Logger.log("", "MotionDetectionLinkage Siren||whiteLight is false camera.getDeviceName()= " + camera.getDeviceName());
            return result;
        }

        Logger.log("", "MotionDetectionLinkage end result= " + result + " camera.getDeviceName()= " + camera.getDeviceName());
        return result;
    }

    /**
     * Posts a form body to the push gateway that opens or closes push for this camera's MAC and
     * the stored device token. It succeeds only when isSuccess accepts the JSON reply.
     */
    public boolean setPushSwitch(int pushSwitch, Camera camera) {
        Logger.log("", "SetPushSwitch Start camera.getDeviceName()=" + camera.getDeviceName() + " Switch=" + pushSwitch);
        String url = ApiUrls.pushBaseUrl + "/gateway";
        boolean result = false;
        BufferedReader bufferedReader = null;
        HttpURLConnection httpUrlConn = null;

        try {
            httpUrlConn = (HttpURLConnection) new URL(url).openConnection();
            httpUrlConn.setRequestProperty("test-header", "post-header-value");
            httpUrlConn.setRequestMethod("POST");
            httpUrlConn.setReadTimeout(30000);
            OutputStream outputStream = httpUrlConn.getOutputStream();
            // With pushSwitch 1 the body reads tag=<user
            // tag>&service=push.open&ipcMac=<mac>&deviceToken=<token>. Any other value sends
            // push.close. The values are concatenated without URL encoding.
            String message = "tag=" + Account.getInstance().getUserTag() + "&service=" + (pushSwitch == 1 ? "push.open" : "push.close") + "&ipcMac=" + camera.getMacAddr() + "&deviceToken=" + ActivityStack.deviceToken;
            outputStream.write(message.getBytes());
            outputStream.close();

            InputStream inputStream = httpUrlConn.getInputStream();
            BufferedReader pushbufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            bufferedReader = pushbufferedReader;
            StringBuffer stringBuffer = new StringBuffer();
            // Joins all reply lines into one string with the line breaks dropped before it is
            // parsed as JSON.
            while (true) {
                String currentLine = pushbufferedReader.readLine();
                if (currentLine != null) {
                    stringBuffer.append(currentLine);
                }
                else {
                    break;
                }
            }

            result = SyteLioManager.isSuccess(new JSONObject(stringBuffer.toString()));
        }
        catch (Exception e) {
            Logger.log("", e.getMessage());
            result = false;
        }
        finally {
            // The reader is closed here, which also closes the wrapped input stream, and the
            // connection is disconnected.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpUrlConn != null) {
                httpUrlConn.disconnect();
            }
        }

        Logger.log("", "SetPushSwitch end result=" + result + " camera.getDeviceName()= " + camera.getDeviceName());
        return result;
    }

    /**
     * Uses the same bit editing as motion linkage, but on the audio detection config. It returns
     * true without sending anything when audio detection is off or when neither bit is supported.
     * A change is sent as Gson JSON with category 32019.
     */
    public boolean setSoundDetectionLinkage(int newAlarmSwitch, int newLightSwitch, Camera camera) {
        Logger.log("", "SoundDetectionLinkage Start camera.getDeviceName()= " + camera.getDeviceName() + "  alarmSwitch= " + newAlarmSwitch + " whiteLightSwitch= " + newLightSwitch);

        boolean altered = false;
        int audioStatus = CommonUtils.isAudioDetectEnabled(camera) ? 1 : 0;
        boolean result = true;
        if (audioStatus == 0) {
            Logger.log("", "SoundDetectionLinkage AudioDetect is false camera.getDeviceName()= " + camera.getDeviceName());
            return result;
        }

        int alarmSupported = 0;
        int lightSupported = 0;
        if (CommonUtils.isSirenEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid()) || CommonUtils.isNvrUid(camera.getIpcUid())) {
            alarmSupported = 1;
        }

        // Light support here needs white-light sound detection, cached product info with a model
        // other than 10514, and no auto full-colour night mode. The UID is not checked.
        if (CommonUtils.isWhiteLightSoundDetectionEnabled(camera) && camera.getProductAllInfo() != null && camera.getProductAllInfo().model != 10514
                && !CommonUtils.isAutoFullColorBackNightMode(camera)) {
            lightSupported = 1;
        }

        AudioDetectConfig audioConfig = new AudioDetectConfig();
        if (alarmSupported != 0 || lightSupported != 0) {
            int ret = EllaRaJNI.getAudioDetectConfig(camera.getHandlerNO(), audioConfig);
            if (ret == 0) {
                if (alarmSupported != 0) {
                    if (newAlarmSwitch == 1 && CommonUtils.getBit(audioConfig.linkage, 0) == 0) {
                        audioConfig.linkage += 1;
                        altered = true;
                    }
                    else if (newAlarmSwitch == 0 && CommonUtils.getBit(audioConfig.linkage, 0) == 1) {
                        audioConfig.linkage -= 1;
                        altered = true;
                    }
                }

                if (lightSupported != 0) {
                    if (newLightSwitch == 1 && CommonUtils.getBit(audioConfig.linkage, 8) == 0) {
                        audioConfig.linkage += 256;
                        altered = true;
                    }
                    else if (newLightSwitch == 0 && CommonUtils.getBit(audioConfig.linkage, 8) == 1) {
                        audioConfig.linkage -= 256;
                        altered = true;
                    }
                }

                // No check bits are added before sending on this path.
                if (altered) {
                    String cmdParam = new Gson().toJson(audioConfig);
                    result = sendCommand(camera.getHandlerNO(), 32019, cmdParam);
                }
            }
            else {
                result = false;
            }
        }
        else {
            Logger.log("", "SoundDetectionLinkage Siren || whiteLight is false camera.getDeviceName()=" + camera.getDeviceName());
            return result;
        }

        Logger.log("", "SoundDetectionLinkage end result= " + result + "camera.getDeviceName()= " + camera.getDeviceName());
        return result;
    }

    /**
     * Sends an empty JSON object with category 34035 for value 1 and 34041 for any other value.
     * Success means the reply has ret equal to 0.
     */
    public boolean setAlexaEnabled(int isEnabled, Camera camera) {
        Logger.log("", "alexa Start camera.getDeviceName()=" + camera.getDeviceName() + " Switch= " + isEnabled);
        boolean result = false;
        if (isEnabled == 1) {
            result = sendCommand(camera.getHandlerNO(), 34035, (new JSONObject()).toString());
        }
        else {
            result = sendCommand(camera.getHandlerNO(), 34041, (new JSONObject()).toString());
        }

        Logger.log("", "alexa end result= " + result + "camera.getDeviceName()= " + camera.getDeviceName());
        return result;
    }

    /**
     * Reads the channel 0 schedule config with category 26153, changes it, and writes it back with
     * 26151. If the read is rejected, nothing is written and false is returned.
     */
    public boolean setAlexaPlan(int isEnabled, Camera camera) {
        Logger.log("", "alexaPlan Start camera.getDeviceName()=" + camera.getDeviceName() + "Switch= " + isEnabled);

        boolean result = false;
        HashMap param = new HashMap<Object, Object>();
        param.put("channel", Integer.valueOf(0));
        String cmdParam = (new JSONObject(param)).toString();

        JSONObject cmdResponse = sendJsonCommand(camera.getHandlerNO(), 26153, cmdParam);
        if (cmdResponse != null) {
            Gson gson = new Gson();
            ScheduleSleepConfig sleepConfig = gson.fromJson(cmdResponse.toString(), ScheduleSleepConfig.class);
            // Value 1 gives mode 1 and state 0; any other value gives mode 2 and state 1. All
            // other schedule fields are written back as they were read.
            if (isEnabled == 1) {
                sleepConfig.mode = 1;
                sleepConfig.state = 0;
            }
            else {
                sleepConfig.mode = 2;
                sleepConfig.state = 1;
            }

            String jsonStr = gson.toJson(sleepConfig);
            result = sendCommand(camera.getHandlerNO(), 26151, jsonStr);
        }

        Logger.log("", "alexaPlan end result= " + result + "camera.getDeviceName()" + "  " + camera.getDeviceName());
        return result;
    }

    /**
     * Sends with a 3000 timeout argument and returns the reply only when its ret reads as integer
     * 0. A null reply, a missing or null ret, or a ret that cannot be read as an int all give
     * null. For example, {"ret":-1} gives null.
     */
    public JSONObject sendJsonCommand(int filehandle, int category, String jsonParam) {
        JSONObject ret_jsonobj = CommandSender.send(filehandle, category, jsonParam, 3000);
        boolean valid_json = ret_jsonobj != null && !ret_jsonobj.isNull("ret");
        if (valid_json) {
            try {
                valid_json = ret_jsonobj.getInt("ret") == 0;
            }
            catch (JSONException e) {
                valid_json = false;
            }

            if (valid_json) {
                return ret_jsonobj;
            }
        }

        return null;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * True exactly when sendJsonCommand accepted the reply; the reply body itself is discarded.
     */
    public boolean sendCommand(int filehandle, int category, String jsonParam) {
        JSONObject reply = sendJsonCommand(filehandle, category, jsonParam);
        if (reply != null) {
            return true;
        }

        return false;
    }

    /**
     * Uses one thread per camera, so all devices are configured at once. An empty camera list
     * still gets a one-thread pool so that the results are collected.
     */
    public void executeAllCameras(int type) {
        Logger.log("", "startAsyncTasks Start");

        List<Camera> cameraList = CommonUtils.getUnsharedCameras();
        ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, cameraList.size()));
        List<Future<String>> tasks = new ArrayList<>();
        for (int i = 0; i < cameraList.size(); ++i) {
            Camera camera = cameraList.get(i);
            Future<String> future = executor.submit(new Callable<String>() {

                @Override
                public String call() {
                    // A task yields "name,mac,1" on success and "name,mac,0" on failure. An
                    // exception from executeForDevice instead makes future.get throw in
                    // collectResults.
                    int isSuccess = executeForDevice(camera, type) ? 1 : 0;
                    return camera.getDeviceName() + "," + camera.getMacAddr() + "," + isSuccess;
                }
            });
            tasks.add(future);
        }

        // Collection runs on its own thread because it blocks on every future, so this method
        // returns without waiting for the cameras.
        new Thread(() -> collectResults(tasks, type)).start();

        // shutdown refuses new tasks but lets the already submitted camera tasks run to
        // completion, after which the pool threads end.
        executor.shutdown();
    }
}
