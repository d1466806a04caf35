/*
 * Shows and edits a gateway's warning settings: eight on/off flags and a host alarm duration in
 * seconds. create() sets the layout and runs initViews, which takes the gateway from the
 * application cache, builds the duration labels and fires two queries whose callbacks fill the
 * toggles and the duration text. Each toggle click sends a one-key JSON update through
 * setWarningFlag, and the duration picker sends the chosen seconds through
 * setDefenseAlarmDuration. All requests go to the shared RequestManager under four fixed tags,
 * which destroy() cancels.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.GwAlarmSettingsRequest;
import app.request.QueryDefenseAlarmDuration;
import app.request.QueryGwAlarmSettingsRequest;
import app.request.SetDefenseAlarmDurationRequest;

import app.ui.WheelPopupWindow;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

// 网关预警设置页面
public class GatewayAlarmSettingActivity extends BaseActivity implements View.OnClickListener {

  //region view声明

  @BindView(R.id.navigate_title)
  TextView mNavigateTitle;
  @BindView(R.id.tb_prompt_wifi_error)
  ToggleButton tbPromptWifiError; //提示WIFI错误
  @BindView(R.id.tb_prompt_phone_network_error)
  ToggleButton tbPromptPhoneNetworkError; //提示手机网络错误
  @BindView(R.id.tb_prompt_window_open)
  ToggleButton tbPromptWindowOpen; //提示窗户打开
  @BindView(R.id.tb_prompt_subdev_low_battery)
  ToggleButton tbPromptSubdevLowBattery; //提示子设备电量过低
  @BindView(R.id.tb_setting_arming)
  ToggleButton tbSettingArming; //设施布防
  @BindView(R.id.tv_host_alarm_duration)
  TextView tv_host_alarm_duration; //主机报警时长
  @BindView(R.id.tb_prompt_battery_low)
  ToggleButton tb_prompt_battery_low;
  @BindView(R.id.tb_prompt_power_failure)
  ToggleButton tb_prompt_power_failure;
  @BindView(R.id.tb_gateway_alarm_call)
  ToggleButton tb_gateway_alarm_call;

  //endregion
  private Gateway gateway;

  /**
   * Each tag groups every request of one kind, so repeated updates share a tag and destroy() can
   * cancel all of them with one call.
   */
  private String queryAlarmSettingsTag = "queryAlarmsettingsTag";
  private String setAlarmSettingsTag = "setAlarmsettingsTag";
  private String queryDefenseAlarmDurationTag = "QueryDefenseAlarmDuration";
  private String setDefenseAlarmDurationTag = "SetDefenseAlarmDuration";
  /**
   * Starts at 0 until the query answers; it is updated only from a query result or a successful
   * set, and it picks the picker's starting row.
   */
  private int alarmDuration;//主机报警时长
  private String[] durationOptions;
  public WheelPopupWindow durationPopup;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Only delegates to the base class; the layout, bindings and first queries are set up in
    // create() instead.
    super.onCreate(savedInstanceState);
  }

  private void initViews() {
    // Binding has to come first because the title and every later callback write to bound views.
    ButterKnife.bind(this);
    // The gateway arrives through the application cache under this key, the same key onClick
    // writes before opening child screens; every request reads its id, so it must be present here.
    gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
    mNavigateTitle.setText(R.string.m_navigate_title_0529);
    // 26 labels from 0s to 250s in steps of 10, so index i reads i*10 seconds: index 3 reads
    // "30s", index 25 reads "250s".
    durationOptions = new String[26];
    for (int i = 0; i < durationOptions.length; i++) {
      durationOptions[i] = i * 10 + "s";
    }

    // The two queries are queued back to back and each hides the progress indicator in its own
    // callback.
    queryAlarmSettings();
    queryDefenseAlarmDuration();
  }

  /**
   * anchor is the toggle the user just flipped; it is needed only to undo that flip if the update
   * fails.
   */
  private void setWarningFlag(String commandName, int value, ToggleButton anchor) {
    showProgress();
    // The body holds a single key, e.g. ("SIMErrorWarn", 0) gives {"SIMErrorWarn":0}, so one click
    // changes only one setting.
    GwAlarmSettingsRequest request = new GwAlarmSettingsRequest(gateway.getIvid(), buildSettingJson(commandName, value));
    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask task, Object result) {
        hideProgress("");
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage) {
        hideProgress("");
        // The toggle is flipped back only when the message can be shown; otherwise it keeps the
        // state the gateway rejected.
        if (popwindow != null && ly_include != null) {
          ly_include.setVisibility(View.VISIBLE);
          popwindow.showMessage(ly_include, R.string.gateway_version_num_activity_0232);
          // Reverting with setChecked does not trigger a click, so no second update request is
          // sent.
          anchor.setChecked(!anchor.isChecked());
        }
      }
    }, request).buildRequest(), setAlarmSettingsTag);
  }

  private void queryDefenseAlarmDuration() {
    showProgress();
    QueryDefenseAlarmDuration request = new QueryDefenseAlarmDuration(gateway.getIvid());
    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask task, Object result) {
        hideProgress("");
        // The result is unboxed straight to int, so the request's callback must deliver an Integer
        // number of seconds.
        alarmDuration = (int) result;
        showAlarmDuration(alarmDuration);
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage) {
        hideProgress("");
      }
    }, request).buildRequest(), queryDefenseAlarmDurationTag);
  }

  private void queryAlarmSettings() {
    showProgress();
    QueryGwAlarmSettingsRequest request = new QueryGwAlarmSettingsRequest(gateway.getIvid());
    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask task, Object result) {
        hideProgress("");
        // A null result leaves every toggle in its layout state.
        if (result != null) {
          JSONObject json = (JSONObject) result;
          try {
            boolean wifiError = false;
            // Each flag defaults to off when its key is absent or JSON null, and only the value 1
            // turns it on; any other number means off.
            if (!json.isNull("wifiErrorSMSWarn")) {
              wifiError = json.getInt("wifiErrorSMSWarn") == 1;
            }
            boolean phoneNetworkError = false;
            if (!json.isNull("SIMErrorWarn")) {
              phoneNetworkError = json.getInt("SIMErrorWarn") == 1;
            }
            boolean windowOpen = false;
            if (!json.isNull("doorWindowWarn")) {
              windowOpen = json.getInt("doorWindowWarn") == 1;
            }
            boolean powerError = false;
            if (!json.isNull("powerErrorWarn")) {
              powerError = json.getInt("powerErrorWarn") == 1;
            }
            boolean lowBattery = false;
            if (!json.isNull("subDeviceBatteryLowWarn")) {
              lowBattery = json.getInt("subDeviceBatteryLowWarn") == 1;
            }
            boolean arming = false;
            if (!json.isNull("defenseWarn")) {
              arming = json.getInt("defenseWarn") == 1;
            }
            boolean hostBatteryLowWarn = false;
            if (!json.isNull("hostBatteryLowWarn")) {
              hostBatteryLowWarn = json.getInt("hostBatteryLowWarn") == 1;
            }
            boolean phoneRemind = false;
            if (!json.isNull("alarmPhoneRemind")) {
              phoneRemind = json.getInt("alarmPhoneRemind") == 1;
            }
            // The toggles are set only after all eight keys parse, so a malformed value skips
            // every update rather than leaving the screen half filled.
            tbPromptWifiError.setChecked(wifiError);
            tbPromptPhoneNetworkError.setChecked(phoneNetworkError);
            tbPromptWindowOpen.setChecked(windowOpen);
            tbPromptSubdevLowBattery.setChecked(lowBattery);
            tbSettingArming.setChecked(arming);
            tb_prompt_battery_low.setChecked(hostBatteryLowWarn);
            tb_prompt_power_failure.setChecked(powerError);
            tb_gateway_alarm_call.setChecked(phoneRemind);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage) {
        hideProgress("");
      }
    }, request).buildRequest(), queryAlarmSettingsTag);
  }

  private void setDefenseAlarmDuration(int duration) {
    showProgress();
    SetDefenseAlarmDurationRequest request = new SetDefenseAlarmDurationRequest(gateway.getIvid(), duration);
    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask task, Object result) {
        hideProgress("");
        // The field is updated only after the gateway confirms, so a failed set leaves both the
        // label and the picker's next starting row unchanged.
        showAlarmDuration(duration);
        alarmDuration = duration;
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage) {
        hideProgress("");
        // The failure message is shown without reverting anything, since nothing was changed
        // locally.
        popwindow.showMessage(ly_include, R.string.voice_message_method_activity_0a8b);
      }
    }, request).buildRequest(), setDefenseAlarmDurationTag);
  }

  private void showDurationPicker() {
    // The popup is built once and reused; later calls only reset its selected row and show it
    // again.
    if (durationPopup == null) {
      durationPopup = new WheelPopupWindow(this, durationOptions, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          durationPopup.dismiss();
          // Any other button just closes the popup without sending a request.
          if (v.getId() == R.id.positiveButton) {
            // 选项按10秒递增
            setDefenseAlarmDuration(durationPopup.getSelectedIndex() * 10);
          }
        }
      });
      durationPopup.setTitle(getString(R.string.duration_popup_0520));
    }
    // Integer division maps seconds to a row: 30 gives row 3, and 35 also gives row 3, which reads
    // "30s".
    durationPopup.setSelectedIndex(alarmDuration / 10);
    durationPopup.showAtLocation((View) findViewById(R.id.ly_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    // Dims the window behind the popup to half alpha while it is shown.
    durationPopup.setWindowAlpha(this, 0.5f);
  }

  private void showAlarmDuration(int duration) {
    // %s with an int prints its decimal form, so 30 shows as "30s".
    tv_host_alarm_duration.setText(String.format("%ss", duration));
  }

  @Override
  public void create() {
    setContentView(R.layout.activity_gateway_alarm_setting);
    // initViews runs only after setContentView, because binding looks views up in this layout.
    initViews();
  }

  @Override
  public void destroy() {
    // All four tags are cancelled, whether or not a request of that kind was ever queued.
    RequestManager.getInstance().cancelRequests(queryAlarmSettingsTag);
    RequestManager.getInstance().cancelRequests(setAlarmSettingsTag);
    RequestManager.getInstance().cancelRequests(queryDefenseAlarmDurationTag);
    RequestManager.getInstance().cancelRequests(setDefenseAlarmDurationTag);
  }

  //region用于构建参数

  /**
   * 构建JSON
   */
  public String buildSettingJson(String commandName, int value) {
    // commandName is inserted unquoted by the caller and value as a bare integer, e.g.
    // ("defenseWarn", 1) gives {"defenseWarn":1}.
    return String.format("{\"%s\":%d}", commandName, value);
  }

  //endregion
  //region点击事件

  @Override
  @OnClick({R.id.back,
          R.id.tb_prompt_wifi_error,
          R.id.tb_prompt_phone_network_error,
          R.id.tb_prompt_window_open,
          R.id.tb_prompt_subdev_low_battery,
          R.id.tb_setting_arming,
          R.id.tb_prompt_battery_low,
          R.id.tb_prompt_power_failure,
          R.id.tb_gateway_alarm_call,
          R.id.setting_gateway_alarm_phone,
          R.id.setting_alarm_phone,
          R.id.setting_alarm_duration})
  public void onClick(View v) {
    // A ToggleButton has already flipped when its click arrives, so isChecked() here is the new
    // state that gets sent.
    switch (v.getId()) {
      case R.id.back:
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        break;
      case R.id.tb_prompt_battery_low:
        setWarningFlag("hostBatteryLowWarn", tb_prompt_battery_low.isChecked() ? 1 : 0, tb_prompt_battery_low);
        break;
      case R.id.tb_prompt_power_failure:
        setWarningFlag("powerErrorWarn", tb_prompt_power_failure.isChecked() ? 1 : 0, tb_prompt_power_failure);
        break;
      case R.id.tb_gateway_alarm_call:
        setWarningFlag("alarmPhoneRemind", tb_gateway_alarm_call.isChecked() ? 1 : 0, tb_gateway_alarm_call);
        break;
      case R.id.tb_prompt_wifi_error://提示WIFI错误
        setWarningFlag("wifiErrorSMSWarn", tbPromptWifiError.isChecked() ? 1 : 0, tbPromptWifiError);
        break;
      case R.id.tb_prompt_phone_network_error://提示手机网络错误
        setWarningFlag("SIMErrorWarn", tbPromptPhoneNetworkError.isChecked() ? 1 : 0, tbPromptPhoneNetworkError);
        break;
      case R.id.tb_prompt_window_open://提示窗户打开
        setWarningFlag("doorWindowWarn", tbPromptWindowOpen.isChecked() ? 1 : 0, tbPromptWindowOpen);
        break;
      case R.id.tb_prompt_subdev_low_battery://提示子设备电量过低
        setWarningFlag("subDeviceBatteryLowWarn", tbPromptSubdevLowBattery.isChecked() ? 1 : 0, tbPromptSubdevLowBattery);
        break;
      case R.id.tb_setting_arming://设施布防
        setWarningFlag("defenseWarn", tbSettingArming.isChecked() ? 1 : 0, tbSettingArming);
        break;
      case R.id.setting_alarm_phone://报警电话
        Intent alarmPhoneIntent = new Intent(this, GatewayAlarmPhoneSettingActivity.class);
        // The extra is the only difference from the setting_gateway_alarm_phone case, which opens
        // the same screen without it.
        alarmPhoneIntent.putExtra("alarmPhoneSetting", true);
        // The gateway goes back into the cache so the next screen can read it under the same key.
        ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
        startActivity(alarmPhoneIntent);
        break;
      case R.id.setting_gateway_alarm_phone: //报警电话设置
        Intent gatewayPhoneIntent = new Intent(this, GatewayAlarmPhoneSettingActivity.class);
        ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
        startActivity(gatewayPhoneIntent);
        break;
      case R.id.setting_alarm_duration://主机报警时长
        showDurationPicker();
        break;
      default:
        break;
    }
  }

  //endregion
}
