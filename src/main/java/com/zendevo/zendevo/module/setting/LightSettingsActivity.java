/*
 * Shows the light settings of the current camera and opens the night vision or white light
 * schedule screen with the radio button each should preselect. On resume a poller thread is
 * started with the camera's handler number. It hands messages to a handler that holds the activity
 * weakly, and that handler parses JSON events into nightVisionSwitchId and whiteLightSwitchId. A
 * CGI request for the white light configuration can also set whiteLightSwitchId from the
 * <Lightmode> tag of its reply. The two ids are read only when a schedule row is clicked, so the
 * last event or reply before the click decides what the next screen receives.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;
import util.ActivityNavigator;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

import event.EventMessageRunnable;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LightSettingsActivity extends BaseActivity {

  /**
   * Taken from the application cache under "global_current_camera"; when it is null, onResume
   * starts no poller and sends no request.
   */
  private Camera camera;

  private CameraApiImpl settingsClient;
  /**
   * Replaced by a fresh instance on each resume that has a camera; when no camera was found, the
   * instance made in create is the one onPause stops.
   */
  private EventMessageRunnable ircutEventPoller;

  @BindView(R.id.tv_white_light_settings)
  TextView tvWhiteLightSettings;

  /**
   * Both start at the auto button and keep their last value when an event or reply carries an
   * unhandled mode.
   */
  private int nightVisionSwitchId = R.id.rb_night_vision_auto;
  private int whiteLightSwitchId = R.id.rb_night_vision_auto;
  private IrcutHandler ircutHandler;

  /**
   * Static and holding a WeakReference, so a queued message does not keep a finished activity
   * reachable.
   */
  private static class IrcutHandler extends Handler {
    WeakReference activityRef;

    IrcutHandler(LightSettingsActivity activity) {
      this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
      super.handleMessage(message);
      int msgId = message.what;
      // 42022 carries the night vision event and 42053 the white light state event; any other
      // message id is ignored.
      if (msgId != 42022) {
        if (msgId == 42053) {
          handleIrcutStateEvent((String) message.obj, (LightSettingsActivity) activityRef.get());
        }
      } else {
        handleIrcutEvent((String) message.obj, (LightSettingsActivity) activityRef.get());
      }
    }

    /**
     * Parses {"mode":m,"onoff":o}, with both defaulting to 0, so an empty or unparsable message
     * selects auto; a JSON error after mode was read keeps that mode. Example: mode 1 with onoff 1
     * gives rb_night_vision_on, while mode 1 with onoff 2, or mode 3, leaves the id unchanged.
     */
    private void handleIrcutEvent(String message, LightSettingsActivity activity) {
      int mode = 0;
      int onoff = 0;
      Log.e("doIrcutEventChg1", "event message(IRCUT_EVENT_CHG):" + message);
      if (!TextUtils.isEmpty(message)) {
        try {
          JSONObject json = new JSONObject(message);
          if (!json.isNull("mode")) {
            mode = json.getInt("mode");
          }
          if (!json.isNull("onoff")) {
            onoff = json.getInt("onoff");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      switch (mode) {
        case 0:
          activity.nightVisionSwitchId = R.id.rb_night_vision_auto;
          break;
        case 1:
          if (onoff == 0) {
            activity.nightVisionSwitchId = R.id.rb_night_vision_off;
          } else if (onoff == 1) {
            activity.nightVisionSwitchId = R.id.rb_night_vision_on;
          }
          break;
        case 2:
          activity.nightVisionSwitchId = R.id.rb_night_vision_schedule;
          break;
      }
    }

    /**
     * Only modes 0 and 2 change whiteLightSwitchId, to the auto and schedule buttons; a missing
     * mode defaults to 0 and selects auto.
     */
    private void handleIrcutStateEvent(String message, LightSettingsActivity activity) {
      int mode = 0;
      Log.e("doIrcutEventChg2", "event message(IRCUT_EVENT_CHG):" + message);
      if (!TextUtils.isEmpty(message)) {
        try {
          JSONObject json = new JSONObject(message);
          if (!json.isNull("mode")) {
            mode = json.getInt("mode");
          }
          if (!json.isNull("state")) {
            json.getInt("state");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      switch (mode) {
        case 0:
          activity.whiteLightSwitchId = R.id.rb_night_vision_auto;
          break;
        case 2:
          activity.whiteLightSwitchId = R.id.rb_night_vision_schedule;
          break;
      }
    }
  }

  /**
   * The title is fixed. The label text depends on whether the camera uid counts as an NVR uid, and
   * a null camera passes a null uid to that check.
   */
  private void updateWhiteLightLabel() {
    ((TextView) findViewById(R.id.tv_title_name)).setText(getResources().getString(R.string.light_vision_setting_activity_0979));
    String uid = camera != null ? camera.getIpcUid() : null;
    if (CommonUtils.isNvrUid(uid)) {
      tvWhiteLightSettings.setText(R.string.tv_white_light_settings_02fc);
    } else {
      tvWhiteLightSettings.setText(R.string.tv_white_light_settings_02fe);
    }
  }

  /**
   * Progress and failure callbacks do nothing; only a result can update whiteLightSwitchId.
   */
  public void requestWhiteLightConfig(Camera camera) {
    settingsClient.sendCgiRequest(camera, "cmd=getWhiteLightConfig", new CommandCallback() {
      @Override
      public void onProgress(Object iProgress, int percent) {
      }

      @Override
      public void onResult(Object result) {
        Logger.log("", "getWhiteLightConfig" + result.toString());
        // The light's mode picks the schedule screen's button, as the IRCUT event's mode does.
        String answer = result.toString();
        int start = answer.indexOf("<Lightmode>");
        int end = answer.indexOf("</Lightmode>");
        // Both tags must be present, with the closing tag after the opening one; otherwise
        // whiteLightSwitchId stays as it was. Example: "<Lightmode> 2 </Lightmode>" yields " 2 ",
        // which is trimmed to 2 and selects the schedule button.
        if (start >= 0 && end > start) {
          int mode = Integer.parseInt(answer.substring(start + "<Lightmode>".length(), end).trim());
          if (mode == 0) {
            whiteLightSwitchId = R.id.rb_night_vision_auto;
          } else if (mode == 2) {
            whiteLightSwitchId = R.id.rb_night_vision_schedule;
          }
        }
      }

      @Override
      public void onFailure() {
      }
    });
  }

  /**
   * ButterKnife.bind must come before updateWhiteLightLabel, which writes to tvWhiteLightSettings,
   * and camera must be read before it so the uid check sees the cached camera.
   */
  @Override
  public void create() {
    setContentView(R.layout.activity_light_settings);
    ButterKnife.bind(this);
    ActivityStack.activities.add(this);
    settingsClient = new CameraApiImpl();
    camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

    ircutHandler = new IrcutHandler(this);
    this.ircutEventPoller = new EventMessageRunnable();
    updateWhiteLightLabel();
  }

  @Override
  public void destroy() {
    ActivityStack.activities.remove(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Paired with onResume, which starts a new poller each time, so the poller started at a resume
    // is stopped at the following pause.
    ircutEventPoller.stop();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A new poller gets the camera's handler number and the weak handler before its thread starts.
    if (camera != null) {
      ircutEventPoller = new EventMessageRunnable();
      ircutEventPoller.setHandlerNo(camera.getHandlerNO());
      ircutEventPoller.setHandler(ircutHandler);
      new Thread(ircutEventPoller).start();
      // Sent on every resume, so the white light id follows the camera's configuration at the time
      // the screen is shown.
      requestWhiteLightConfig(camera);
    }
  }

  /**
   * Both schedule screens receive their id under the same key "night_vision_switch"; for back the
   * map is built but not used.
   */
  @OnClick({R.id.back, R.id.ly_navigate_schedule, R.id.white_light_schedule})
  public void onViewClicked(View view) {
    Map map = new HashMap();
    switch (view.getId()) {
      case R.id.ly_navigate_schedule:
        map.put("night_vision_switch", nightVisionSwitchId);
        ActivityNavigator.startActivity(this, NightVisionScheduleActivity.class, false, map, true);
        break;
      case R.id.white_light_schedule:
        map.put("night_vision_switch", whiteLightSwitchId);
        ActivityNavigator.startActivity(this, WhiteLightScheduleActivity.class, false, map, true);
        break;
      case R.id.back:
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        break;
    }
  }
}
