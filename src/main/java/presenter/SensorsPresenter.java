/*
 * Sends RF sensor CGI commands through a CameraApiImpl and turns the device's tagged reply into a
 * SensorsModel for the attached view. loadSensors remembers its command so that deleteSensor,
 * after a successful delete, reloads the list with the same command. Failures are only logged; the
 * view hears nothing then.
 */
package presenter;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.device.callback.SensorsListener;
import app.log.Logger;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SensorModel;
import com.zendevo.zendevo.entity.SensorsModel;

/**
 * Presenter for the camera's RF sensor list. It sends the CGI requests the screen builds
 * ("cmd=getRfSensorDevList", "cmd=delRfSensorDev&sensorId=..") and hands the parsed list to the
 * attached view. The device lists its sensors as numbered tags: sensorId0/sensorName0,
 * sensorId1/sensorName1, and so on.
 */
public class SensorsPresenter {
    private static final String TAG = "SensorsPresenter";

    private SensorsListener view;
    private final CameraCommands api;
    /**
     * Used by deleteSensor for its reload; until loadSensors runs it holds the default list
     * command.
     */
    private String listCommand = "cmd=getRfSensorDevList";

    public SensorsPresenter() {
        api = new CameraApiImpl();
    }

    public void attachView(SensorsListener view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadSensors(Camera camera, String command) {
        if (camera == null) {
            return;
        }
        listCommand = command;
        api.sendCgiRequest(camera, command, new CommandCallback() {
            @Override
            public void onResult(Object response) {
                // String.valueOf turns a null response into the text "null", which holds no tags
                // and so yields an empty list.
                SensorsModel model = parse(String.valueOf(response));
                if (view != null) {
                    view.onSensorsUpdate(model);
                }
            }

            @Override
            public void onFailure() {
                Logger.error(TAG, "sensor list not received");
            }

            @Override
            public void onProgress(Object error, int errorType) {
                Logger.error(TAG, "sensor list refused: " + errorType);
            }
        });
    }

    /** Deletes a sensor, then loads the list again so the view shows what remains. */
    public void deleteSensor(final Camera camera, String command) {
        if (camera == null) {
            return;
        }
        api.sendCgiRequest(camera, command, new CommandCallback() {
            @Override
            public void onResult(Object response) {
                // Reloads the camera given to the delete, so the view's update comes from the
                // reload, not from the delete reply.
                loadSensors(camera, listCommand);
            }

            @Override
            public void onFailure() {
                Logger.error(TAG, "sensor not deleted");
            }

            @Override
            public void onProgress(Object error, int errorType) {
                Logger.error(TAG, "sensor delete refused: " + errorType);
            }
        });
    }

    static SensorsModel parse(String xml) {
        SensorsModel model = new SensorsModel();
        // Counts up from 0 and stops at the first missing sensorIdN, so ids must have no gaps:
        // with sensorId0 and sensorId2 present, only sensor 0 is listed.
        for (int i = 0; ; i++) {
            String id = tag(xml, "sensorId" + i);
            if (id == null) {
                break;
            }
            String name = tag(xml, "sensorName" + i);
            model.sensorModelList.add(new SensorModel(id, name == null ? "" : name));
        }
        return model;
    }

    private static String tag(String xml, String key) {
        String open = "<" + key + ">";
        String close = "</" + key + ">";
        // Takes the first occurrence of each tag; the closing '>' in the searched text keeps
        // sensorId1 from matching sensorId10.
        int start = xml.indexOf(open);
        int end = xml.indexOf(close);
        // A missing opening or closing tag, or a closing tag found before the opening one, gives
        // null.
        if (start < 0 || end < start) {
            return null;
        }
        return xml.substring(start + open.length(), end).trim();
    }
}
