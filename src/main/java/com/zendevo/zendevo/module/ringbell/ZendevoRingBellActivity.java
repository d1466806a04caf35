/*
 * Screen for one ring bell device: it takes the device entity from the application cache, shows
 * its settings, and sends property, reboot and unbind requests through the shared RequestManager.
 * create() binds views, reads the entity in initViews(), then starts loadSettings() and
 * checkFirmwareUpgrade(); each request method returns early while the entity is null. Each setter
 * writes to the entity only in its success callback, so the entity holds values the server
 * accepted. Most taps first pass checkOnline(), and sub-screens receive the entity by putting it
 * back into the cache under the same key.
 */
package com.zendevo.zendevo.module.ringbell;

import com.zendevo.zendevo.R;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import util.ActivityNavigator;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

import com.android.volley.Request;

import app.request.IotCameraDelete;
import app.request.QueryIotFirmwareUpgradeRequest;
import app.request.RingBellPropertiesQuery;
import app.request.SetRingBellControlEntity;
import app.request.SetRingBellPropertiesEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hooks into BaseActivity through create() and destroy(); popwindow and ly_include, used for every
 * tip here, come from the base class.
 */
public class ZendevoRingBellActivity extends BaseActivity
{
  @BindView(R.id.navigate_title) TextView navigateTitle;
  @BindView(R.id.tb_night_light) ToggleButton tb_night_light;
  @BindView(R.id.tv_ringtone_duration) TextView tvRingtoneDuration;
  @BindView(R.id.tb_prompt_light) ToggleButton tb_prompt_light;
  @BindView(R.id.tvlayout_seekbar_value) SeekbarTextView tvlayout_seekbar_value;
  @BindView(R.id.sb_volume) SeekBar sb_volume;
  @BindView(R.id.lyPromptLight) LinearLayout lyPromptLight;
  @BindView(R.id.tv_night_light) TextView tvNightLight;
  @BindView(R.id.img_wifi_state) ImageView img_wifi_state;
  @BindView(R.id.img_firmware_upgrade) ImageView img_firmware_upgrade;
  /**
   * Device entity read from the cache in initViews(); when nothing was cached it stays null and
   * every request method returns without doing anything.
   */
  Ringbell ringbell;

  /**
   * Sends a reboot control command for the device's ivid. The progress indicator is cleared on
   * both outcomes and only a failure shows a tip. It is reached only through the confirm button of
   * the reboot dialog.
   */
  private void rebootDevice()
  {
    if (ringbell == null)
    {
      return;
    }
    this.showProgress();
    SetRingBellControlEntity request = new SetRingBellControlEntity(ringbell.getIvid(), "reboot");
    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
    {
      @Override
      public void onSuccess(RequestTask task, Object data)
      {
        hideProgress("");
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage)
      {
        hideProgress("");
        if (popwindow != null)
        {
          popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
        }
      }
    }, request).buildRequest());
  }

  /**
   * Deletes the device with a high-priority request, so the queue serves it ahead of
   * normal-priority requests. Success sends the user to MainActivity and failure shows a tip. No
   * progress indicator is shown for this request.
   */
  private void unbindDevice()
  {
    if (ringbell == null)
    {
      return;
    }
    IotCameraDelete request = new IotCameraDelete(ringbell.getIvid());
    RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(new RequestCallback()
    {
      @Override
      public void onSuccess(RequestTask task, Object data)
      {
        ActivityNavigator.jumpToActivity(ZendevoRingBellActivity.this, MainActivity.class, true);
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage)
      {
        if (popwindow != null)
        {
          popwindow.showTip(ly_include, R.string.camera_setting_activity_0916);
        }
      }
    }, request);
    command.setPriority(Request.Priority.HIGH);
    RequestManager.getInstance().addRequest(command.buildRequest());
  }

  /**
   * Queries the device properties and, on a non-null response, fills the toggles, duration, volume
   * and Wi-Fi icon from the ringbell fields rather than from the response object. Each view is
   * null-checked because unbind() in the binding class sets these fields to null, and the callback
   * can arrive after that.
   */
  private void loadSettings()
  {
    if (ringbell == null)
    {
      return;
    }
    showProgress();
    RingBellPropertiesQuery request = new RingBellPropertiesQuery(ringbell);
    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
    {
      @Override
      public void onSuccess(RequestTask task, Object data)
      {
        hideProgress("");
        if (data != null)
        {
          if (tb_prompt_light != null)
          {
            // Flags are stored as ints and only 1 counts as on, so 0 or any other value leaves the
            // toggle unchecked.
            boolean enable = (ringbell.getPromptlight_enable() == 1);
            tb_prompt_light.setChecked(enable);
          }
          if (tb_night_light != null)
          {
            boolean enable = (ringbell.getNightlight_switch() == 1);
            tb_night_light.setChecked(enable);
          }
          if (tvRingtoneDuration != null)
          {
            // The duration is shown in seconds with an s suffix; for example, a ring time of 15
            // becomes "15s".
            tvRingtoneDuration.setText(ringbell.getRing_setting_time() + "s");
            sb_volume.setProgress(ringbell.getRing_setting_volume());
            // setProgress triggers onProgressChanged, which makes the value bubble visible, so it
            // is hidden again here until the user drags the slider.
            tvlayout_seekbar_value.setVisibility(View.GONE);
          }
          if (img_wifi_state != null)
          {
            // An offline device always gets the offline icon for the current skin, whatever its
            // Wi-Fi status.
            if (!ringbell.isIOTonline())
            {
              // themeStyle 0 selects the first drawable of each pair and any other value selects
              // the second.
              img_wifi_state.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                R.drawable.zendevo_ring_bell_activity_09a0 : R.drawable.zendevo_ring_bell_activity_046d);
            }
            else
            {
              int wifiStatus = ringbell.getWifiStatus();
              // Only statuses 0 to 3 have an icon; any other value leaves the previous background
              // in place.
              switch (wifiStatus)
              {
                case 0: img_wifi_state.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                  R.drawable.zendevo_ring_bell_activity_09a1 : R.drawable.zendevo_ring_bell_activity_046e);break;
                case 1: img_wifi_state.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                  R.drawable.zendevo_ring_bell_activity_09a2 : R.drawable.zendevo_ring_bell_activity_046f);break;
                case 2: img_wifi_state.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                  R.drawable.zendevo_ring_bell_activity_09a3 : R.drawable.zendevo_ring_bell_activity_0470);break;
                case 3: img_wifi_state.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                  R.drawable.zendevo_ring_bell_activity_09a4 : R.drawable.zendevo_ring_bell_activity_0471);break;
              }
            }
          }
        }
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage)
      {
        hideProgress("");
        if (popwindow != null)
        {
          popwindow.showTip(ly_include, R.string.device_breath_screen_setting_activity_03ca);
        }
      }

    }, request).buildRequest());
  }



  /**
   * Reads the cached entity and wires the volume slider. It must run after ButterKnife.bind
   * because it uses bound views, and before loadSettings so that the entity is set.
   */
  private void initViews()
  {
    ringbell = (Ringbell) ZendevoApplication.getInstance().getCache("extra_ringbell_entity", false);
    navigateTitle.setText(R.string.navigate_title_0874);
    tvlayout_seekbar_value.setValue(0, "0");
    sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        tvlayout_seekbar_value.setVisibility(View.VISIBLE);
        // The bubble follows every progress change, including ones set from code, because fromUser
        // is not checked.
        tvlayout_seekbar_value.setValue(progress, progress + "");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
        // On release the bubble hides. When checkOnline() reports the device absent or offline,
        // the slider snaps back to the stored volume; otherwise the new value is sent.
        tvlayout_seekbar_value.setVisibility(View.GONE);
        if (checkOnline())
        {
          if (ringbell != null)
          {
            sb_volume.setProgress(ringbell.getRing_setting_volume());
          }
        }
        else
        {
          setRingVolume(seekBar.getProgress());
        }
      }
    });
  }


  /**
   * Returns true, after showing a tip, when there is no entity or the device is offline, and false
   * when it is online. Callers treat true as the signal to stop.
   */
  private boolean checkOnline()
  {
    if (ringbell == null || !ringbell.isIOTonline())
    {
      popwindow.showTip(ly_include, R.string.add_camera_presenter_0a9e);
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Sends the ring setting as a nested object that resends the current ring time together with the
   * new volume. For volume 7 and time 15 the payload is {"ring_setting":{"volume":7,"time":15}}.
   * The entity's volume changes only on success, so a failed call leaves the last accepted value.
   */
  private void setRingVolume(int volume)
  {
    if (ringbell == null)
    {
      return;
    }
    showProgress();
    JSONObject ringSetting = new JSONObject();
    JSONObject settings = new JSONObject();
    try
    {
      ringSetting.put("volume", volume);
      ringSetting.put("time", ringbell.getRing_setting_time());
      settings.put("ring_setting", ringSetting);
    }
    catch (JSONException e)
    {
      // Undoes showProgress so the indicator doesn't stay up when building the JSON fails, then
      // reports the generic failure tip.
      e.printStackTrace();
      hideProgress("");
      if (popwindow != null)
      {
        popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
      }
      return;
    }
    SetRingBellPropertiesEntity request = new SetRingBellPropertiesEntity(ringbell.getIvid(), settings.toString());
    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
    {
      @Override
      public void onSuccess(RequestTask task, Object data)
      {
        ringbell.setRing_setting_volume(volume);
        hideProgress("");
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage)
      {
        hideProgress("");
        if (popwindow != null)
        {
          popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
        }
      }
    }, request).buildRequest());
  }

  /**
   * Sends nightlight_switch as 1 or 0. The toggle already shows the requested state, so success
   * only stores it in the entity and failure sets the toggle back to !enable.
   */
  private void setNightLight(final boolean enable)
  {
    if (ringbell == null)
    {
      return;
    }
    showProgress();
    JSONObject settings = new JSONObject();
    try
    {
      settings.put("nightlight_switch", enable ? 1 : 0);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      hideProgress("");
      if (popwindow != null)
      {
        popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
      }
      return;
    }
    SetRingBellPropertiesEntity request = new SetRingBellPropertiesEntity(ringbell.getIvid(), settings.toString());
    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
    {
      @Override
      public void onSuccess(RequestTask task, Object data)
      {
        ringbell.setNightlight_switch( enable ? 1 : 0);
        hideProgress("");
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage)
      {
        hideProgress("");
        if (popwindow != null)
        {
          tb_night_light.setChecked(!enable);
          popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
        }
      }
    }, request).buildRequest());
  }

  /**
   * Same flow as setNightLight for the promptlight_enable property: the entity is updated on
   * success and the toggle is reverted on failure.
   */
  private void setPromptLight(final boolean enable)
  {
    if (ringbell == null)
    {
      return;
    }
    showProgress();
    JSONObject settings = new JSONObject();
    try
    {
      settings.put("promptlight_enable", enable ? 1 : 0);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      hideProgress("");
      if (popwindow != null)
      {
        popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
      }
      return;
    }
    SetRingBellPropertiesEntity request = new SetRingBellPropertiesEntity(ringbell.getIvid(), settings.toString());
    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
    {
      @Override
      public void onSuccess(RequestTask task, Object data)
      {
        ringbell.setPromptlight_enable(enable ? 1: 0);
        hideProgress("");
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage)
      {
        hideProgress("");
        if (popwindow != null)
        {
          tb_prompt_light.setChecked(!enable);
          popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
        }
      }
    }, request).buildRequest());
  }

  private void showRebootDialog()
  {
    // The dialog is shown first and its buttons are then looked up in its content view. Confirm
    // dismisses it before starting the reboot request; cancel only dismisses it.
    Dialog dialog = new Dialog(ZendevoRingBellActivity.this, R.style.strangers_activity_dialog_057a);
    dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
    dialog.show();
    TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
    TextView confirm = (TextView) dialog.findViewById(R.id.btnSure);
    TextView tips = (TextView) dialog.findViewById(R.id.tips);
    confirm.setText(R.string.confirm_0989);
    cancel.setText(R.string.tv_cancle_08d0);
    tips.setText(R.string.tips_021c);
    confirm.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dialog.dismiss();
        rebootDevice();
      }
    });
    cancel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dialog.dismiss();
      }
    });
  }

  /**
   * Uses the same layout and flow as the reboot dialog with unbind texts. Confirm leads to
   * unbindDevice, which no online check guards.
   */
  private void showUnbindDialog()
  {
    Dialog dialog = new Dialog(ZendevoRingBellActivity.this, R.style.strangers_activity_dialog_057a);
    dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
    dialog.show();
    TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
    TextView confirm = (TextView) dialog.findViewById(R.id.btnSure);
    TextView tips = (TextView) dialog.findViewById(R.id.tips);
    confirm.setText(R.string.dialog_ok_08e6);
    cancel.setText(R.string.tv_cancle_08d0);
    tips.setText(R.string.tips_087b);
    confirm.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dialog.dismiss();
        unbindDevice();
      }
    });
    cancel.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dialog.dismiss();
      }
    });
  }

  /**
   * Order matters: views must be bound before initViews uses them, and initViews must set the
   * entity before the two requests read it.
   */
  @Override
  public void create()
  {
    setContentView(R.layout.activity_zendevo_ring_bell);
    ButterKnife.bind(this);
    initViews();
    loadSettings();
    checkFirmwareUpgrade();
  }

  /**
   * Asks whether a firmware upgrade exists for the device's ivid and its current app and system
   * versions, and skips the request when any of the three is empty. A null "data" or an empty
   * array hides the upgrade badge and a non-empty array shows it. A null response, a "data" value
   * that is not an array, or a failed request leaves the badge as it was.
   */
  public void checkFirmwareUpgrade()
  {
    if (ringbell == null)
    {
      return;
    }
    String iotId = ringbell.getIvid();
    String sysVersion = ringbell.getVersion_sysVersion();
    String appVersion = ringbell.getVersion_appVersion();
    if (TextUtils.isEmpty(iotId) || TextUtils.isEmpty(sysVersion) || TextUtils.isEmpty(appVersion))
    {
      return;
    }

    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
    {
      @Override
      public void onSuccess(RequestTask task, Object data)
      {
        JSONObject response = (JSONObject) data;
        if (response == null)
        {
          return;
        }
        if (response.isNull("data"))
        {
          if (img_firmware_upgrade != null)
          {
            img_firmware_upgrade.setVisibility(View.GONE);
          }
        }
        else
        {
          try
          {
            JSONArray array = response.getJSONArray("data");
            if (array.length() > 0)
            {
              if (img_firmware_upgrade != null)
              {
                img_firmware_upgrade.setVisibility(View.VISIBLE);
              }
            }
            else
            {
              if (img_firmware_upgrade != null)
              {
                img_firmware_upgrade.setVisibility(View.GONE);
              }
            }
          }
          catch (JSONException e)
          {
          }
        }
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage)
      {
      }
    }, new QueryIotFirmwareUpgradeRequest(iotId, appVersion, sysVersion)).buildRequest());
  }

  /**
   * Refreshes the duration label from the entity's current ring time each time the screen returns
   * to the foreground.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    if (tvRingtoneDuration != null && ringbell != null)
    {
      tvRingtoneDuration.setText(ringbell.getRing_setting_time() + "s");
    }
  }

  @Override
  public void destroy()
  {
  }

  /**
   * One click handler for all the listed views, switching on the view id. Back and unbind run
   * whatever the device state; every other entry first calls checkOnline() and stops when it
   * returns true. Screens opened from here get the entity through putCache under the key that
   * initViews reads.
   */
  @OnClick(
    {
      R.id.tb_prompt_light, R.id.tb_night_light, R.id.zendevo_ring_bell_activity_0837, R.id.zendevo_ring_bell_activity_0838, R.id.zendevo_ring_bell_activity_07a8, R.id.ly_reset_device,
      R.id.btn_navigate_left, R.id.ly_reboot_camera, R.id.camera_setting_activity_078f, R.id.ly_ringtone_duration, R.id.zendevo_ring_bell_activity_07fe
    })
  public void onViewClicked(View view)
  {
    switch (view.getId())
    {
      case R.id.ly_ringtone_duration:
        if (checkOnline())
        {
          return;
        }
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, RingBellDurationActivity.class, false, true);
        break;
      case R.id.btn_navigate_left:
        ZendevoRingBellActivity.this.finish();
        break;
      case R.id.ly_reboot_camera:
        if (checkOnline())
        {
          return;
        }
        showRebootDialog();
        break;
      case R.id.ly_reset_device:
        if (checkOnline())
        {
          return;
        }
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, ResetRingBellActivity.class, false, true);
        break;
      case R.id.camera_setting_activity_078f:
        showUnbindDialog();
        break;
      case R.id.zendevo_ring_bell_activity_07fe:
        // 夜灯设置
        if (checkOnline())
        {
          return;
        }
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, RingbellNightLightActivity.class, false, true);
        break;
      case R.id.tb_night_light:
        // 夜灯
        if (checkOnline())
        {
          // A ToggleButton flips its checked state before the click handler runs, so an offline
          // tap flips it back. For example, an unchecked toggle tapped while offline becomes
          // checked and is then set unchecked again here.
          tb_night_light.setChecked(!tb_night_light.isChecked());
          return;
        }
        // isChecked() already returns the new state the user tapped to.
        setNightLight(tb_night_light.isChecked());
        break;
      case R.id.tb_prompt_light:
        // 提示灯
        if (checkOnline())
        {
          tb_prompt_light.setChecked(!tb_prompt_light.isChecked());
          return;
        }
        setPromptLight(tb_prompt_light.isChecked());
        break;
      case R.id.zendevo_ring_bell_activity_07a8:
        // 固件升级
        if (checkOnline())
        {
          return;
        }
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, RingBellFirmwareUpgradeActivity.class, false, true);
        break;
      case R.id.zendevo_ring_bell_activity_0838:
        // 安全设置
        if (checkOnline())
        {
          return;
        }
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, RingBellSecuritySettingActivity.class, false, true);
        break;
      case R.id.zendevo_ring_bell_activity_0837:
        if (checkOnline())
        {
          return;
        }
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, RingBellInfoActivity.class, false, true);
        break;
    }
  }
}
