/*
 * Shows the alarm settings of one channel of a base station and opens a sub-screen for each
 * setting. create sets the layout, binds views and builds requestHelper. loadStationData then
 * reads the channel from the intent and the station from the application cache, and starts three
 * asynchronous SDK requests. Each successful reply is written into that channel's BpiInfo, and a
 * refresh method then turns the stored values into row text. onResume repeats the refreshes from
 * stored values, and onClick hands the station back through the cache and the channel through
 * extras when it starts a sub-screen.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SettingSelectItem;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.ellara.sdk.nvr.MotionDetectConfig1;

import parser.MotionDetectConfigParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BpiAlarmSettingActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Read from the application cache in loadStationData and null when the cache has none; the
   * refresh methods and onClick check it before use.
   */
  private BaseStation baseStation;

  /**
   * Index into baseStation.getBpiInfos(). A value of -1 means the intent carried no channel, and
   * every path that indexes the array tests for it first.
   */
  private int bpiChannel = -1;

  /**
   * The getBpiInfos() entry for bpiChannel, read once in loadStationData. The audio and record
   * mode refreshes read from it, while refreshSettingItems indexes the array again.
   */
  private BpiInfo bpiInfo;

  private BaseStationOperations requestHelper;

  @BindView(R.id.mTvAlamrmAudio)
  SettingSelectItem mTvAlamrmAudio;

  @BindView(R.id.mTvAlarmSensitivity)
  SettingSelectItem mTvAlarmSensitivity;

  @BindView(R.id.mTvAlarmType)
  SettingSelectItem mTvAlarmType;

  @BindView(R.id.navigate_title)
  TextView mNavigateTitle;

  @BindView(R.id.mTvRecordSetting)
  SettingSelectItem mTvRecordSetting;

  @BindView(R.id.mTvSchedule)
  SettingSelectItem mTvSchedule;

  /**
   * Built in loadStationData with the single key setting_bpi_channel and handed to each sub-screen
   * that onClick starts.
   */
  private HashMap extras;

  /**
   * Statuses 0 and 1 each map to their own string; any other status yields an empty label rather
   * than failing.
   */
  private String getAudioStatusText(int audioStatus) {
    return audioStatus != 0 ? audioStatus != 1 ? "" : getString(R.string.bpi_alarm_setting_activity_01ab) : getString(R.string.bpi_alarm_setting_activity_01aa);
  }

  /**
   * Mode 0 gets one label; every other mode, unexpected values included, gets the second.
   */
  private String getRecordModeText(int value) {
    return getString(value == 0 ? R.string.bpi_alarm_setting_activity_083a : R.string.bpi_alarm_setting_activity_083b);
  }

  /**
   * With isEnable 0 the entries are never read. Otherwise all entries are summed and the total is
   * classified. If every entry has all its bits set, the sum matches the constant and the full
   * label is returned. If one entry is 0 and the rest are full, the sum is positive but smaller,
   * so the partial label is returned. If all entries are zero, the sum is 0 and gives the same
   * label as a disabled schedule.
   */
  private String getScheduleText(int isEnable, long[] schedules) {
    boolean isFullSchedule;
    if (isEnable == 0) {
      return getString(R.string.bpi_alarm_setting_activity_0a3e);
    }
    int length = schedules.length;
    long sum = 0;
    for (int i = 0; i < length; i++) {
      sum += schedules[i];
    }
    // 7 * (2^48 - 1): every slot of every day is set
    if (sum == 1970324836974585L) {
      isFullSchedule = true;
    } else {
      isFullSchedule = false;
    }
    if (isFullSchedule) {
      return getString(R.string.bpi_alarm_setting_activity_0514);
    }
    // Reached only when the sum is not exactly full. A larger total or a non-positive one falls
    // back to the disabled label, and anything strictly in between counts as partial.
    if (sum >= 1970324836974585L || sum <= 0) {
      return getString(R.string.bpi_alarm_setting_activity_0a3e);
    }
    return getString(R.string.bpi_alarm_setting_activity_0a42);
  }

  private void loadStationData() {
    // Falls back to -1 when the extra is absent, which then blocks every lookup by channel.
    this.bpiChannel = getIntent().getIntExtra("setting_bpi_channel", -1);
    this.baseStation = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
    if (this.baseStation != null) {
      int channel = this.bpiChannel;
      if (channel != -1) {
        // Only -1 is excluded here, so the intent value must otherwise be a valid index into
        // getBpiInfos().
        this.bpiInfo = this.baseStation.getBpiInfos()[channel];
      }
    }
    // Created even without a station so that onClick always has a map to pass; it is only used
    // when a sub-screen is started.
    this.extras = new HashMap();
    this.extras.put("setting_bpi_channel", this.bpiChannel);
    if (this.baseStation != null) {
      int channel = this.bpiChannel;
      if (channel != -1) {
        // The three requests run independently and each refreshes only its own rows on success, so
        // their replies may arrive in any order.
        loadMotionConfig(this.baseStation, channel);
        loadAudioStatus(this.baseStation, this.bpiChannel);
        loadRecordMode(this.baseStation, this.bpiChannel);
      }
    }
  }

  private void initViews() {
    ButterKnife.bind(this);
    this.mNavigateTitle.setText(R.string.m_navigate_title_0a94);
    this.requestHelper = new BaseStationOperationsImpl();
  }

  /**
   * Assumes baseStation is non-null; onClick calls it only after that check.
   */
  private boolean isHandleInvalid() {
    return !this.baseStation.checkHandle();
  }

  public void loadMotionConfig(final BaseStation mBaseStation, final int bpiChannel) {
    // The error and progress callbacks do nothing, so a failed request leaves the rows with their
    // previous text.
    this.requestHelper.getMotionDetect(mBaseStation.getSDKHandler(), bpiChannel, new ResultListener() {
      @Override
      public void onError(Object result, int errorCode) {
      }

      @Override
      public void onProgress(Object result, int progress) {
      }

      @Override
      public void onSuccess(Object data) {
        if (data != null) {
          // The reply's string form is parsed and stored on the channel's BpiInfo before
          // refreshSettingItems reads it back from there.
          MotionDetectConfig1 config = MotionDetectConfigParser.parse(data.toString());
          mBaseStation.getBpiInfos()[bpiChannel].setDetecConfig(config);
          BpiAlarmSettingActivity.this.refreshSettingItems();
        }
      }
    });
  }

  public void loadAudioStatus(final BaseStation baseStation, final int channel) {
    this.requestHelper.getRecordAudio(baseStation.getSDKHandler(), channel, new ResultListener() {
      @Override
      public void onError(Object result, int errorCode) {
      }

      @Override
      public void onProgress(Object result, int progress) {
      }

      @Override
      public void onSuccess(Object data) {
        if (data != null) {
          // The reply is cast straight to JSONObject. A missing or null isEnable leaves the stored
          // status unchanged, but the row is still refreshed.
          JSONObject config = (JSONObject) data;
          if (!config.isNull("isEnable")) {
            try {
              // getInt throws JSONException when the value cannot be read as an int; the exception
              // is printed and the previous status is kept.
              int audioStatus = config.getInt("isEnable");
              baseStation.getBpiInfos()[channel].setRecordAudioStatus(audioStatus);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
          BpiAlarmSettingActivity.this.refreshAudioValue();
        }
      }
    });
  }

  public void loadRecordMode(final BaseStation baseStation, final int channel) {
    this.requestHelper.getRecordMode(baseStation.getSDKHandler(), channel, new ResultListener() {
      @Override
      public void onError(Object result, int errorCode) {
      }

      @Override
      public void onProgress(Object result, int progress) {
      }

      @Override
      public void onSuccess(Object data) {
        if (data != null) {
          // A new RecordMode is stored even when one or both keys are absent or unreadable, so it
          // then holds whatever it has without those setter calls.
          RecordMode recordMode = new RecordMode();
          JSONObject config = (JSONObject) data;
          try {
            // Both reads share one try, so an unreadable duration also skips reading mode.
            if (!config.isNull("duration")) {
              recordMode.setDuration(config.getInt("duration"));
            }
            if (!config.isNull("mode")) {
              recordMode.setMode(config.getInt("mode"));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          baseStation.getBpiInfos()[channel].setRecordMode(recordMode);
          BpiAlarmSettingActivity.this.refreshRecordModeValue();
        }
      }
    });
  }

  public void refreshAudioValue() {
    // Reads bpiInfo, so nothing is shown until loadStationData has found both a station and a
    // channel.
    if (this.bpiInfo != null) {
      this.mTvAlamrmAudio.setItemValue(getAudioStatusText(this.bpiInfo.getRecordAudioStatus()));
    }
  }

  public void refreshRecordModeValue() {
    // Skips until a RecordMode has been stored for the channel, which happens only after
    // loadRecordMode succeeds.
    if (this.bpiInfo != null && this.bpiInfo.getRecordMode() != null) {
      this.mTvRecordSetting.setItemValue(getRecordModeText(this.bpiInfo.getRecordMode().getMode()));
    }
  }

  public void refreshSettingItems() {
    // Needs the motion config stored by loadMotionConfig; until that reply arrives, nothing
    // changes.
    if (this.baseStation != null && this.bpiChannel != -1 && this.baseStation.getBpiInfos()[this.bpiChannel].getDetecConfig() != null) {
      MotionDetectConfig1 detecConfig = this.baseStation.getBpiInfos()[this.bpiChannel].getDetecConfig();
      int[] sensitivity = detecConfig.sensitivity;
      if (sensitivity != null) {
        // Only the first sensitivity entry is shown. Levels 0, 1 and 2 each have a label, and any
        // other level leaves the row as it was.
        int level = sensitivity[0];
        if (level != 0) {
          if (level != 1) {
            if (level == 2) {
              this.mTvAlarmSensitivity.setItemValue(getString(R.string.m_tv_alarm_sensitivity_01ad));
            }
          } else {
            this.mTvAlarmSensitivity.setItemValue(getString(R.string.m_tv_alarm_sensitivity_01b0));
          }
        } else {
          this.mTvAlarmSensitivity.setItemValue(getString(R.string.m_tv_alarm_sensitivity_01af));
        }
      }
      long[] schedules = detecConfig.schedules;
      if (schedules != null) {
        this.mTvSchedule.setItemValue(getScheduleText(detecConfig.isEnable, schedules));
      }
      // Only types 0 and 5 have labels; any other value keeps the row's previous text.
      int alarmType = detecConfig.alarmType;
      if (alarmType == 0) {
        this.mTvAlarmType.setItemValue(getString(R.string.m_tv_alarm_type_01a7));
      } else if (alarmType == 5) {
        this.mTvAlarmType.setItemValue(getString(R.string.m_tv_alarm_type_01ae));
      }
    }
  }

  @Override
  public void create() {
    setContentView(R.layout.activity_bpi_alarm_setting);
    // initViews must run before loadStationData, because the requests need requestHelper and their
    // callbacks write into views bound there.
    initViews();
    loadStationData();
  }

  @Override
  public void destroy() {
  }

  @Override
  @OnClick({R.id.btn_navigate_left, R.id.mTvAlamrmAudio, R.id.mTvRecordSetting, R.id.mTvSchedule, R.id.mTvAlarmSensitivity, R.id.mTvAlarmType})
  public void onClick(View v) {
    // Each sub-screen case checks the station, channel and bpiInfo, then the SDK handle. Only then
    // does it put the station back into the cache under the key loadStationData read, so the
    // started screen can pick up the same station; the channel travels in extras.
    switch (v.getId()) {
      case R.id.btn_navigate_left:
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        return;
      case R.id.mTvAlamrmAudio:
        if (this.baseStation == null || this.bpiChannel == -1 || this.bpiInfo == null) {
          Logger.log("", " station is null");
          return;
        } else if (isHandleInvalid()) {
          return;
        } else {
          ZendevoApplication.getInstance().putCache("global_current_station", this.baseStation);
          ActivityNavigator.startActivity(this, BpiRecordAudioSwitchActivity.class, false, this.extras, true);
          return;
        }
      case R.id.mTvRecordSetting:
        if (this.baseStation == null || this.bpiChannel == -1 || this.bpiInfo == null) {
          Logger.log("", " station is null");
          return;
        } else if (isHandleInvalid()) {
          return;
        } else {
          ZendevoApplication.getInstance().putCache("global_current_station", this.baseStation);
          ActivityNavigator.startActivity(this, RecordModeSettingActivity.class, false, this.extras, true);
          return;
        }
      case R.id.mTvSchedule:
        if (this.baseStation == null || this.bpiChannel == -1 || this.bpiInfo == null) {
          Logger.log("", " station is null");
          return;
        } else if (isHandleInvalid()) {
          return;
        } else {
          ZendevoApplication.getInstance().putCache("global_current_station", this.baseStation);
          ActivityNavigator.startActivity(this, BpiScheduleActivity.class, false, this.extras, true);
          return;
        }
      case R.id.mTvAlarmSensitivity:
        if (this.baseStation == null || this.bpiChannel == -1 || this.bpiInfo == null) {
          Logger.log("", " station is null");
          return;
        } else if (isHandleInvalid()) {
          return;
        } else {
          ZendevoApplication.getInstance().putCache("global_current_station", this.baseStation);
          ActivityNavigator.startActivity(this, BpiSensitivityActivity.class, false, this.extras, true);
          return;
        }
      case R.id.mTvAlarmType:
        if (this.baseStation == null || this.bpiChannel == -1 || this.bpiInfo == null) {
          Logger.log("", " station is null");
          return;
        } else if (isHandleInvalid()) {
          return;
        } else {
          ZendevoApplication.getInstance().putCache("global_current_station", this.baseStation);
          ActivityNavigator.startActivity(this, AlerTypeActivity.class, false, this.extras, true);
          return;
        }
      // This id is not in the annotation above, but the view binding attaches a listener to it, so
      // this case is still reached.
      case R.id.bpi_alarm_setting_activity_0aaf:
        if (this.baseStation != null && this.bpiChannel != -1 && this.bpiInfo != null) {
          if (isHandleInvalid()) {
            return;
          }
          ZendevoApplication.getInstance().putCache("global_current_station", this.baseStation);
          ActivityNavigator.startActivity(this, ImageQualityActivity.class, false, this.extras, true);
          return;
        }
        Logger.log("", " station is null");
        return;
      default:
        return;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    // Refreshing here shows whatever is stored on the channel's BpiInfo each time the screen
    // returns to the front, without sending new requests.
    super.onResume();
    refreshSettingItems();
    refreshAudioValue();
    refreshRecordModeValue();
  }
}
