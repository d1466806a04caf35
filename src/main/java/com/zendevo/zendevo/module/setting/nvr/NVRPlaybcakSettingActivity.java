/*
 * Shows the storage state of the NVR cached under "global_current_nvr", and lets the user toggle
 * recording and overwrite or format the disk. loadNvrInfo creates an NvrInfoPresenter and asks it
 * for device info, plus the disk config unless isFosNVR is true. It then shows a progress
 * indicator that the load callbacks hide once both sdInfoLoaded and switchInfoLoaded are true. A
 * toggle click sends the toggle's new state together with recordSwitchInfo, and a failed save
 * flips the toggle back. A started format sets settingChanged and arms a timeout on
 * timeoutHandler; after that, leaving the screen returns result code 2.
 */
package com.zendevo.zendevo.module.setting.nvr;

import presenter.NvrInfoPresenter;

import app.device.callback.NvrRecordSettingView;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.nvr.NVR;

import app.device.DeviceInfo;
import app.device.DiskConfig;

import java.util.Locale;

/**
 * Storage settings for the cached current NVR. It shows disk capacity, state and type, and
 * switches recording and overwrite through NvrInfoPresenter, which answers through the
 * NvrRecordSettingView callbacks.
 */
public class NVRPlaybcakSettingActivity extends BaseActivity
    implements View.OnClickListener, NvrRecordSettingView {

  @BindView(R.id.tb_record_switch)
  ToggleButton tb_record_switch;

  @BindView(R.id.tb_overwrite_switch)
  ToggleButton tb_overwrite_switch;

  @BindView(R.id.pb_nvr_firmware_sapce)
  ProgressBar pb_nvr_firmware_sapce;

  @BindView(R.id.tv_nvr_total)
  TextView tv_nvr_total;

  @BindView(R.id.tv_nvr_available)
  TextView tv_nvr_available;

  @BindView(R.id.nvr_hardware_number)
  TextView nvr_hardware_number;

  @BindView(R.id.tv_nvr_hardware_state)
  TextView tv_nvr_hardware_state;

  @BindView(R.id.tv_nvr_hardware_type)
  TextView tv_nvr_hardware_type;

  private String tag = NVRPlaybcakSettingActivity.class.getSimpleName();
  private NvrInfoPresenter presenter;
  private NVR nvr;
  /**
   * Last disk config delivered to onRecordSwitchInfo; it is passed back with every toggle save.
   */
  private DiskConfig recordSwitchInfo;
  /**
   * Set only by onDiskInfo when its info is non-null; confirmFormat reads its diskId and sends
   * nothing while it is null.
   */
  private DeviceInfo sdInfo;
  /**
   * Carries the format timeout runnable; destroy removes all its callbacks, so the runnable cannot
   * fire after the screen is torn down.
   */
  private final Handler timeoutHandler = new Handler();
  /**
   * Becomes true only in onFormatStarted; while true, both the cancel button and a back press
   * return result code 2.
   */
  private boolean settingChanged = false;
  /**
   * Together with switchInfoLoaded, decides when the initial progress is hidden. Each load
   * callback, success or failure, sets its own flag and calls hideProgress only if the other flag
   * is already set.
   */
  private boolean sdInfoLoaded;
  private boolean switchInfoLoaded;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Binds the views with ButterKnife before loadNvrInfo, which reads the bound progress bar and
   * switches.
   */
  @Override
  public void create() {
    setContentView(R.layout.activity_nvr_replayback_setting_nvr);

    ButterKnife.bind(this);

    ActivityStack.activities.add(this);

    loadNvrInfo();
  }

  /**
   * Cancels any pending format timeout, and calls releaseView on the presenter only if loadNvrInfo
   * created one.
   */
  @Override
  public void destroy() {
    timeoutHandler.removeCallbacksAndMessages(null);
    if (presenter != null) {
      presenter.releaseView();
    }
  }

  private void loadNvrInfo() {

    ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.TA_Storage));
    // nvr must not be null here, since isFosNVR is called on it below. Device info is always
    // loaded; the disk config only when isFosNVR is false.
    nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
    presenter = new NvrInfoPresenter(this, nvr);
    presenter.setView(this);
    showProgress();
    presenter.loadDeviceInfo();
    if (!nvr.isFosNVR()) {
      presenter.loadDiskConfig();
    }

    // Progress colour follows the app skin. The track uses the white-theme buffer colour when
    // themeStyle is 0 and shap_blues for any other value.
    pb_nvr_firmware_sapce.setProgressTintList(
        ColorStateList.valueOf(Color.parseColor(ActivityStack.AppSkin.variableColorNor)));
    pb_nvr_firmware_sapce.setProgressBackgroundTintList(
        ColorStateList.valueOf(
            getResources()
                .getColor(
                    (ActivityStack.AppSkin.themeStyle == 0)
                        ? R.color.text_color_nvr_disk_buffer_white
                        : R.color.shap_blues)));
  }

  /**
   * Gives a label for the numeric DeviceInfo.type shown in tv_nvr_hardware_type.
   */
  enum DiskType {
    SATA(0),
    ESATA(1),
    IPSAN(2),
    NAS(3);

    private int code;

    DiskType(int code) {
      this.code = code;
    }

    /**
     * Any code other than 1, 2 or 3, including 0 and negative values, yields "SATA". For example,
     * nameOf(3) is "NAS" and nameOf(7) is "SATA".
     */
    public static String nameOf(int code) {
      switch (code) {
        case 1:
          return "ESATA";
        case 2:
          return "IPSAN";
        case 3:
          return "NAS";
        default:
          return "SATA";
      }
    }
  }

  /** 获取硬盘状态文字描述 */
  private String getHardwareStateText(int code) {
    // Only codes 0 and 2 have their own text; 1 and every other value fall through to the unknow
    // string.
    if (code == 0) {
      return getString(R.string.enable_text);
    }
    if (code == 1) {
      return getString(R.string.unknow);
    }
    if (code == 2) {
      return getString(R.string.Hook_uninstall);
    }
    return getString(R.string.unknow);
  }

  @Override
  @OnClick({
    R.id.iv_cancle_edit,
    R.id.btn_format,
    R.id.tb_record_switch,
    R.id.tb_overwrite_switch
  })
  public void onClick(View view) {
    // Ids handled here must match the @OnClick list above; any other id reaches default and does
    // nothing.
    switch (view.getId()) {
      case R.id.iv_cancle_edit:
        // The result and transition are set before finish, so the caller sees code 2 only after a
        // format was started.
        if (settingChanged) {
          setResult(2, new Intent());
          overridePendingTransition(R.anim.nothing, R.anim.up_out);
        }

        finish();
        break;
      case R.id.btn_format:
        showFormatDialog();
        break;
      case R.id.tb_record_switch:
        {
          // By the time onClick runs, the toggle already shows its new state; 1 means on and 0
          // off. recordSwitchInfo stays null until onRecordSwitchInfo has run.
          boolean isChecked = tb_record_switch.isChecked();
          int state = isChecked ? 1 : 0;
          showProgress();
          presenter.setRecordSwitch(state, recordSwitchInfo);
          break;
        }
      case R.id.tb_overwrite_switch:
        {
          boolean isChecked = tb_overwrite_switch.isChecked();
          int state = isChecked ? 1 : 0;
          showProgress();

          // Sends the same recordSwitchInfo as the record switch, so both saves carry the last
          // loaded config.
          presenter.setOverwrite(state, recordSwitchInfo);
          break;
        }
      default:
        break;
    }
  }

  /**
   * The dialog is dismissed first, so it closes even when sdInfo is null and no format is sent.
   */
  private void confirmFormat(Dialog dialog, View v) {
    dialog.dismiss();
    if (sdInfo != null) {
      showProgress();
      presenter.formatDisk(sdInfo.diskId);
    }
  }

  private static void dismissDialog(Dialog dialog, View v) {
    dialog.dismiss();
  }

  /**
   * The buttons and text are looked up after show, from the dialog's own content view.
   */
  private void showFormatDialog() {
    Dialog dialog = new Dialog(this, R.style.dialog);
    dialog.setContentView(R.layout.dialog_view);
    dialog.show();
    TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
    TextView btn_confirm = dialog.findViewById(R.id.btn_confirm);
    TextView tv_confirm_text = dialog.findViewById(R.id.tv_confirm_text);

    btn_confirm.setText(R.string.me_clean);
    btn_cancel.setText(R.string.cancel);
    tv_confirm_text.setText(R.string.TA_disk_format);
    btn_confirm.setOnClickListener(v -> confirmFormat(dialog, v));
    btn_cancel.setOnClickListener(v -> dismissDialog(dialog, v));
  }

  @Override
  public void onFormatFail(int result) {
    hideProgress(0);
    // Result -15 gets the unknow text prepended to the abnormal message; every other result shows
    // TA_disk_abnormal alone.
    if (result == -15) {
      ToastUtil.showText(getString(R.string.unknow) + " " + getString(R.string.TA_disk_abnormal));
    } else {
      ToastUtil.showMessage(R.string.TA_disk_abnormal);
    }
  }

  @Override
  public void onOverwriteSaved() {
    hideProgress(0);
  }

  @Override
  public void onFormatStarted() {
    settingChanged = true;
    // HH and LT NVRs wait 60000 ms before the timeout fires, and others wait 30000 ms. Hiding and
    // then showing restarts the progress for the format wait.
    boolean isDoubleConnectNvr = nvr.isHHNVR() || nvr.isLTNVR();
    long delay = isDoubleConnectNvr ? 60000 : 30000;
    hideProgress(0);
    showProgress();
    timeoutHandler
        .postDelayed(
            new Runnable() {
              public void run() {
                ToastUtil.showMessage(R.string.common_save_timeout);
                                //硬件回复超时，刷新界面
                                presenter.loadDeviceInfo();
              }
            },
            delay);
  }

  @Override
  public void onOverwriteSaveFail() {
    hideProgress(0);
    // The click already flipped the toggle, so inverting it restores the state shown before the
    // failed save.
    tb_overwrite_switch.setChecked(!tb_overwrite_switch.isChecked());
    ToastUtil.showMessage(R.string.network_error);
  }

  @Override
  public void onRecordSwitchSaveFail() {
    hideProgress(0);
    tb_record_switch.setChecked(!tb_record_switch.isChecked());
    ToastUtil.showMessage(R.string.network_error);
  }

  @Override
  public void onRecordSwitchInfo(DiskConfig info) {
    recordSwitchInfo = info;
    // smartMode counts as on for any value above 0, while overwrite is on only when diskRewrite is
    // exactly 1.
    boolean isRecordSwitchOn = info.smartMode > 0;
    tb_record_switch.setChecked(isRecordSwitchOn);
    boolean isOverwriteSwitchOn = info.diskRewrite == 1;
    tb_overwrite_switch.setChecked(isOverwriteSwitchOn);
    switchInfoLoaded = true;
    if (sdInfoLoaded) {
      hideProgress(0);
    }
  }

  @Override
  public void onDiskInfo(DeviceInfo info) {
    sdInfoLoaded = true;
    if (switchInfoLoaded) {
      hideProgress(0);
    }
    // Null info still counts as loaded for the progress, but leaves sdInfo and the labels as they
    // were.
    if (info != null) {
      sdInfo = info;
      findViewById(R.id.tv_nvr_space).setVisibility(View.VISIBLE);
      findViewById(R.id.ll_space).setVisibility(View.VISIBLE);
      long available = info.freeSpace;
      long total = info.totalSpace;
      String str_avaliable;
      String str_total;
      String text_avaliable;
      String text_total;
      int num;
      // Fos sizes are treated as megabytes and divided by 1024 once to get G. Other NVRs' sizes
      // are divided by 1024 once for M and twice for G. For example, a non-Fos available of 524288
      // is under 1048576, so it shows 512.0M, and a total of 2097152 shows 2.0G.
      if (nvr.isFosNVR()) {
        if (available < 1024) {
          str_avaliable = String.format(Locale.US, "%.1f", (float) available / 1);
          text_avaliable = str_avaliable + "M";
        } else {
          str_avaliable = String.format(Locale.US, "%.1f", (float) (available / 1024.00));
          text_avaliable = str_avaliable + "G";
        }
        str_total = String.format(Locale.US, "%.1f", (float) (total / 1024.00));
        text_total = str_total + "G";
      } else {
        if (available < 1024 * 1024) {
          str_avaliable = String.format(Locale.US, "%.1f", (float) available / 1024);
          text_avaliable = str_avaliable + "M";
        } else {
          str_avaliable = String.format(Locale.US, "%.1f", (float) (available / (1024 * 1024.00)));
          text_avaliable = str_avaliable + "G";
        }
        str_total = String.format(Locale.US, "%.1f", (float) (total / (1024 * 1024.00)));
        text_total = str_total + "G";
      }
      // num is the used percentage, computed with long integer division: 100 - 524288*100/2097152
      // = 100 - 25 = 75. Equal formatted strings, or a total of 0, give 0; the zero case also
      // avoids dividing by zero.
      if (str_avaliable.equals(str_total) || 0 == total) {
        num = 0;
      } else {
        num = (int) (100 - available * 100 / total);
      }
      tv_nvr_available.setText(text_avaliable);
      tv_nvr_total.setText(text_total);
      pb_nvr_firmware_sapce.setProgress(num);

      tv_nvr_hardware_state.setText(getHardwareStateText(info.state));
      tv_nvr_hardware_type.setText(DiskType.nameOf(info.type));
    }
  }

  @Override
  public void onRecordSwitchSaved() {
    hideProgress(0);
  }

  @Override
  public void onRecordSwitchInfoLoadFail() {
    switchInfoLoaded = true;
    if (sdInfoLoaded) {
      hideProgress(0);
    }
  }

  @Override
  public void onDiskInfoLoadFail() {
    sdInfoLoaded = true;
    if (switchInfoLoaded) {
      hideProgress(0);
    }
  }

  @Override
  public void onBackPressed() {
    if (settingChanged) {
      setResult(2, new Intent());
      overridePendingTransition(R.anim.nothing, R.anim.up_out);
    }

    super.onBackPressed();
  }
}
