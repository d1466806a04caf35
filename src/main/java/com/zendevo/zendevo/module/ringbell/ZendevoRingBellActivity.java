package com.zendevo.zendevo.module.ringbell;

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

public class ZendevoRingBellActivity extends BaseActivity
{
  @BindView(2131364048) TextView navigateTitle;
  @BindView(2131364751) ToggleButton tb_night_light;
  @BindView(2131365405) TextView tvRingtoneDuration;
  @BindView(2131364761) ToggleButton tb_prompt_light;
  @BindView(2131365580) SeekbarTextView tvlayout_seekbar_value;
  @BindView(2131364558) SeekBar sb_volume;
  @BindView(2131363869) LinearLayout lyPromptLight;
  @BindView(2131365317) TextView tvNightLight;
  @BindView(2131362932) ImageView img_wifi_state;
  @BindView(2131362903) ImageView img_firmware_upgrade;
  Ringbell ringbell;

  /**
   * Sends a reboot command. Does nothing when no ringbell was cached. The only outcome shown to
   * the user is a tip on failure.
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
          popwindow.showTip(ly_include, 2131954315);
        }
      }
    }, request).buildRequest());
  }

  /**
   * Unbinds the device. On success the app goes back to MainActivity, and nothing on this screen
   * is updated. Unlike the other actions, this path has no online check.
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
          popwindow.showTip(ly_include, 2131953942);
        }
      }
    }, request);
    // Unbinding is queued at high priority. All other requests here use the default priority.
    command.setPriority(Request.Priority.HIGH);
    RequestManager.getInstance().addRequest(command.buildRequest());
  }

  /**
   * Fills the toggles, duration, volume and Wi-Fi icon from the cached ringbell fields. The
   * response only has to be non-null; its contents are never read.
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
            boolean enable = (ringbell.getPromptlight_enable() == 1);
            tb_prompt_light.setChecked(enable);
          }
          if (tb_night_light != null)
          {
            boolean enable = (ringbell.getNightlight_switch() == 1);
            tb_night_light.setChecked(enable);
          }
          // One null check covers tvRingtoneDuration, sb_volume and tvlayout_seekbar_value because
          // unbind clears all three at once.
          if (tvRingtoneDuration != null)
          {
            tvRingtoneDuration.setText(ringbell.getRing_setting_time() + "s");
            sb_volume.setProgress(ringbell.getRing_setting_volume());
            // setProgress can fire onProgressChanged, which makes the value label visible, so the
            // label is hidden again after setting the progress.
            tvlayout_seekbar_value.setVisibility(View.GONE);
          }
          if (img_wifi_state != null)
          {
            // An offline device always gets the offline icon, whatever its Wi-Fi status.
            // themeStyle 0 picks one drawable set and any other value picks the second set.
            if (!ringbell.isIOTonline())
            {
              img_wifi_state.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                2131233184 : 2131231853);
            }
            else
            {
              int wifiStatus = ringbell.getWifiStatus();
              // Only statuses 0 to 3 map to an icon. Any other value leaves the previous
              // background in place.
              switch (wifiStatus)
              {
                case 0: img_wifi_state.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                  2131233185 : 2131231854);break;
                case 1: img_wifi_state.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                  2131233186 : 2131231855);break;
                case 2: img_wifi_state.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                  2131233187 : 2131231856);break;
                case 3: img_wifi_state.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ?
                  2131233188 : 2131231857);break;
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
          popwindow.showTip(ly_include, 2131952586);
        }
      }

    }, request).buildRequest());
  }



  private void initViews()
  {
    // ringbell may be null here. Every request method returns early in that case, so the screen
    // still opens but sends nothing.
    ringbell = (Ringbell) ZendevoApplication.getInstance().getCache("extra_ringbell_entity", false);
    navigateTitle.setText(2131953780);
    tvlayout_seekbar_value.setValue(0, "0");
    sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        // This runs on every progress change, whether from the user or from code.
        tvlayout_seekbar_value.setVisibility(View.VISIBLE);
        tvlayout_seekbar_value.setValue(progress, progress + "");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
        tvlayout_seekbar_value.setVisibility(View.GONE);
        // checkOnline returns true when the device is offline. In that case the bar snaps back to
        // the last confirmed volume and nothing is sent.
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
   * Returns true when there is no ringbell or it is offline, and shows a tip in that case. Callers
   * treat true as "stop".
   */
  private boolean checkOnline()
  {
    if (ringbell == null || !ringbell.isIOTonline())
    {
      // popwindow is not null-checked here, unlike every other place in this class that calls it.
      popwindow.showTip(ly_include, 2131954334);
      return true;
    }
    else
    {
      return false;
    }
  }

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
      // The cached duration is sent along with the new volume, so the ring_setting object always
      // carries both fields.
      ringSetting.put("time", ringbell.getRing_setting_time());
      settings.put("ring_setting", ringSetting);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      hideProgress("");
      if (popwindow != null)
      {
        popwindow.showTip(ly_include, 2131954315);
      }
      return;
    }
    SetRingBellPropertiesEntity request = new SetRingBellPropertiesEntity(ringbell.getIvid(), settings.toString());
    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback()
    {
      @Override
      public void onSuccess(RequestTask task, Object data)
      {
        // The cached volume changes only after the device accepts the new value. A failed request
        // leaves the old value, and the slider snaps back to it on the next offline check.
        ringbell.setRing_setting_volume(volume);
        hideProgress("");
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMessage)
      {
        hideProgress("");
        if (popwindow != null)
        {
          popwindow.showTip(ly_include, 2131954315);
        }
      }
    }, request).buildRequest());
  }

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
        popwindow.showTip(ly_include, 2131954315);
      }
      return;
    }
    // The payload is JSON text holding only the night-light switch, as 1 or 0. For example,
    // enable=true sends {"nightlight_switch":1}.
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
          // Reverts the toggle, which the click had already flipped, so it matches the value still
          // cached in ringbell.
          tb_night_light.setChecked(!enable);
          popwindow.showTip(ly_include, 2131954315);
        }
      }
    }, request).buildRequest());
  }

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
        popwindow.showTip(ly_include, 2131954315);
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
          // Reverts the toggle, the same way as for the night light.
          tb_prompt_light.setChecked(!enable);
          popwindow.showTip(ly_include, 2131954315);
        }
      }
    }, request).buildRequest());
  }

  /**
   * The reboot and unbind dialogs share one layout and style. Only the three texts and the confirm
   * action differ.
   */
  private void showRebootDialog()
  {
    Dialog dialog = new Dialog(ZendevoRingBellActivity.this, 2132018554);
    dialog.setContentView(2131558723);
    dialog.show();
    TextView cancel = (TextView) dialog.findViewById(2131362251);
    TextView confirm = (TextView) dialog.findViewById(2131362253);
    TextView tips = (TextView) dialog.findViewById(2131365064);
    confirm.setText(2131954057);
    cancel.setText(2131953872);
    tips.setText(2131952156);
    confirm.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The dialog is dismissed before the request starts, so the progress indicator is not
        // covered by it.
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

  private void showUnbindDialog()
  {
    Dialog dialog = new Dialog(ZendevoRingBellActivity.this, 2132018554);
    dialog.setContentView(2131558723);
    dialog.show();
    TextView cancel = (TextView) dialog.findViewById(2131362251);
    TextView confirm = (TextView) dialog.findViewById(2131362253);
    TextView tips = (TextView) dialog.findViewById(2131365064);
    confirm.setText(2131953894);
    cancel.setText(2131953872);
    tips.setText(2131953787);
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

  @Override
  public void create()
  {
    // The order matters. Views must exist before ButterKnife binds them, and initViews must set
    // ringbell before the two requests, which return early when it is null.
    setContentView(2131558512);
    ButterKnife.bind(this);
    initViews();
    loadSettings();
    checkFirmwareUpgrade();
  }

  /**
   * Shows the upgrade badge only when the response's "data" array is non-empty. A missing, null or
   * empty "data" hides the badge. A parse error or a failed request leaves the badge unchanged.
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
    // The query needs the id and both versions. If any of them is empty, no request is made.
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

  @Override
  protected void onResume()
  {
    super.onResume();
    // The duration is re-read from ringbell on every resume, not only after loading settings.
    if (tvRingtoneDuration != null && ringbell != null)
    {
      tvRingtoneDuration.setText(ringbell.getRing_setting_time() + "s");
    }
  }

  @Override
  public void destroy()
  {
  }

  @OnClick(
    {
      2131364761, 2131364751, 2131363895, 2131363896, 2131363752, 2131363888,
      2131362033, 2131363878, 2131363727, 2131363899, 2131363838
    })
  public void onViewClicked(View view)
  {
    switch (view.getId())
    {
      case 2131363899:
        if (checkOnline())
        {
          return;
        }
        // The same cache key that initViews reads is filled before each sub-screen starts.
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, RingBellDurationActivity.class, false, true);
        break;
      // Back finishes the screen without an online check.
      case 2131362033:
        ZendevoRingBellActivity.this.finish();
        break;
      case 2131363878:
        if (checkOnline())
        {
          return;
        }
        showRebootDialog();
        break;
      case 2131363888:
        if (checkOnline())
        {
          return;
        }
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, ResetRingBellActivity.class, false, true);
        break;
      case 2131363727:
        showUnbindDialog();
        break;
      case 2131363838:
        // 夜灯设置
        if (checkOnline())
        {
          return;
        }
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, RingbellNightLightActivity.class, false, true);
        break;
      case 2131364751:
        // 夜灯
        if (checkOnline())
        {
          // ToggleButton flips its own state before this click handler runs. While offline it is
          // flipped back, so the UI does not show a change that was never sent.
          tb_night_light.setChecked(!tb_night_light.isChecked());
          return;
        }
        setNightLight(tb_night_light.isChecked());
        break;
      case 2131364761:
        // 提示灯
        if (checkOnline())
        {
          tb_prompt_light.setChecked(!tb_prompt_light.isChecked());
          return;
        }
        setPromptLight(tb_prompt_light.isChecked());
        break;
      case 2131363752:
        // 固件升级
        if (checkOnline())
        {
          return;
        }
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, RingBellFirmwareUpgradeActivity.class, false, true);
        break;
      case 2131363896:
        // 安全设置
        if (checkOnline())
        {
          return;
        }
        ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
        ActivityNavigator.startActivity(ZendevoRingBellActivity.this, RingBellSecuritySettingActivity.class, false, true);
        break;
      case 2131363895:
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
