/*
 * Shows the SD card state of the camera cached under "global_current_camera" and lets the user
 * refresh it or format the card. create binds the views, styles the title bar and calls initData,
 * which builds the command API and format helpers and asks for the device state.
 * loadSDCardInfoView fills the layout and reports the card to the server through RequestManager. A
 * format runs from the confirm dialog to formatSDCard; a -21 reply hands the wait to formatTask
 * and FormatHandler, while statusPoller enforces the time limit. After a successful format,
 * leaving the screen sets result code 2.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import state.AppState;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.ellara.sdk.ipc.DevState;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.UpdateSdCardInfoRequest;

import api.RequestManager;

import app.log.Logger;

import event.EventMessageRunnable;

public class SDCardInfoActivity extends BaseActivity
{
  /**
   * Static so the static nested FormatHandler's delayed runnable can reach it directly; initData
   * replaces it and nothing here clears it.
   */
  private static Camera currentCamera;
  @BindView(R.id.btn_navigate_refresh)
  View btn_navigate_refresh;
  @BindView(R.id.btn_navigate_right)
  View btn_navigate_right;
  @BindView(R.id.navigate_title)
  TextView navigate_title;
  @BindView(R.id.pb_sdcard_storage)
  ProgressBar pb_sdcard_storage;
  @BindView(R.id.tv_sd_card_status)
  TextView tv_sd_card_status;
  @BindView(R.id.tv_sdcard_storage_available)
  TextView tv_sdcard_storage_available;
  @BindView(R.id.tv_sdcard_storage_remaining)
  TextView tv_sdcard_storage_remaining;
  @BindView(R.id.tv_sdcard_storage_total)
  TextView tv_sdcard_storage_total;
  @BindView(R.id.ll_sdcard_format)
  LinearLayout ll_sdcard_format;
  @BindView(R.id.ll_sdcard_setting)
  View ll_sdcard_setting;
  @BindView(R.id.ll_sdcard_setting_no_sdcard)
  View ll_sdcard_setting_no_sdcard;
  @BindView(R.id.ll_sdcard_status)
  View ll_sdcard_status;
  @BindView(R.id.ll_sdcard_storage_info)
  View ll_sdcard_storage_info;
  /**
   * Built in initData only when a camera was found.
   */
  private CameraCommands cameraCommand;
  /**
   * Created at the end of initData; receives message 42063 with the format result and 10000 when
   * statusPoller runs out of time.
   */
  private FormatHandler formatHandler;
  /**
   * Started on its own thread only after a -21 format reply; stopped on pause, after a successful
   * result, or on the 10000 timeout.
   */
  private EventMessageRunnable formatTask;
  /**
   * Bound to the looper of the thread that builds the activity; used for the 5 s delay before
   * reloading state after a successful format.
   */
  private Handler handler = new Handler();
  /**
   * Set when event polling starts and again whenever FormatHandler parses a result; statusPoller
   * measures its 180 s limit from this value.
   */
  private long lastActivityTime;
  /**
   * Once true, the back key and the left button both set result code 2 before the screen closes.
   */
  private boolean formatSucceeded = false;
  /**
   * Passed to setCommandTimeout; 30000 is restored after every format reply and 90000 is used
   * while the format command is pending.
   */
  private int normalTimeout = 30000;
  private int formatTimeout = 90000;
  int sdCardState = 0;

  /**
   * Shows progress, optionally sends system option 1, raises the timeout and sends the format
   * command by handler number. A reply of -21 switches to event waiting, and any other reply
   * counts as success. onFailure and onProgress both count as a failed format.
   */
  private void formatSDCard()
  {
    if (currentCamera == null) {
      return;
    }
    Logger.debug("", "formatSDCard currCam.checkHandle()=" + currentCamera.checkHandle());
    showProgress();
    // The setSystemOption reply is ignored, so the format command below goes out without waiting
    // for it.
    if (CommonUtils.hasValidUid(currentCamera)) {
      cameraCommand.setSystemOption(currentCamera, 1, new CommandCallback()
      {
        @Override
        public void onResult(Object result)
        {
        }

        @Override
        public void onFailure()
        {
        }

        @Override
        public void onProgress(Object result, int progress)
        {
        }
      });
    }
    // The link timeout is raised to 90 s before the format query so the slower reply has time to
    // arrive. The result, failure and progress callbacks set it back to 30 s.
    setCommandTimeout(formatTimeout);
    cameraCommand.formatSdCard(currentCamera.getHandlerNO(), new CommandCallback()
    {
      @Override
      public void onResult(Object result) {
        // -21: the result arrives later as an event, so listen for it and poll
        if (-21 == ((Integer)result).intValue()) {
          // formatTask needs the handler number and the handler before its thread starts.
          // statusPoller is posted at once and lastActivityTime set, so the 180 s limit counts
          // from this reply.
          formatTask.setHandlerNo(currentCamera.getHandlerNO());
          formatTask.setHandler(formatHandler);
          new Thread(formatTask).start();
          formatHandler.post(statusPoller);
          lastActivityTime = System.currentTimeMillis();
        } else {
          // Any code other than -21 is taken as done. After 5 s the cached device state is cleared
          // and the card is read again with a toast, which also hides the progress.
          formatSucceeded = true;
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              currentCamera.setDeviceState(null);
              refreshSDCardState(true);
            }
          }, 5000L);
        }
        // Runs for both branches, so the 90 s timeout only lasts until the first reply.
        setCommandTimeout(normalTimeout);
      }

      @Override
      public void onFailure() {
        setCommandTimeout(normalTimeout);
        ToastUtil.show(R.string.ipc_formatting_fail);
        hideProgress("");
      }

      // A progress callback is handled exactly like onFailure: timeout reset, failure toast,
      // progress hidden.
      @Override
      public void onProgress(Object result, int progress) {
        setCommandTimeout(normalTimeout);
        ToastUtil.show(R.string.ipc_formatting_fail);
        hideProgress("");
      }
    });
  }

  /**
   * The dialog is dismissed before formatSDCard runs; Cancel only closes it, so a format starts
   * only through OK.
   */
  private void showFormatConfirmDialog() {
    final Dialog dialog = new Dialog(this, R.style.dialog_ui);
    dialog.setContentView(R.layout.layout_common_dialog);
    dialog.show();

    final TextView negativeButton = dialog.findViewById(R.id.tv_dialog_no);
    TextView positiveButton = dialog.findViewById(R.id.tv_dialog_ok);
    TextView messageLabel = dialog.findViewById(R.id.tvMessage);
    TextView titleLabel = dialog.findViewById(R.id.tvTitle);

    positiveButton.setText(R.string.OK);
    negativeButton.setText(R.string.Cancel);
    messageLabel.setText(R.string.ipc_no_recovery);
    titleLabel.setText(R.string.Notification);
    titleLabel.setVisibility(View.VISIBLE);

    positiveButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        formatSDCard();
      }
    });
    negativeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Reads the device state and redraws the card views. isShowToast adds a toast only on success.
   * onFailure and onProgress both fall back to the no-card layout. The null check on
   * ll_sdcard_setting skips the view change once the bindings have been cleared.
   */
  private void refreshSDCardState(final boolean isShowToast)
  {
    if (currentCamera == null) {
      return;
    }

    showProgress();

    cameraCommand.getDevState(currentCamera, new CommandCallback()
    {
      @Override
      public void onResult(Object result) {
        hideProgress("");
        // loadSDCardInfoView returns at once on a null state, leaving the previous views as they
        // were.
        DevState devState = (DevState)result;
        loadSDCardInfoView(devState);
        if (isShowToast)
          ToastUtil.show(R.string.ipc_read_sd_information);
      }

      @Override
      public void onFailure()
      {
        SDCardInfoActivity.this.hideProgress("");
        if (SDCardInfoActivity.this.ll_sdcard_setting != null) {
          SDCardInfoActivity.this.ll_sdcard_setting.setVisibility(View.GONE);
          SDCardInfoActivity.this.ll_sdcard_setting_no_sdcard.setVisibility(View.VISIBLE);
        }
      }
      @Override
      public void onProgress(Object result, int progress) {
        SDCardInfoActivity.this.hideProgress("");
        if (SDCardInfoActivity.this.ll_sdcard_setting != null) {
          SDCardInfoActivity.this.ll_sdcard_setting.setVisibility(View.GONE);
          SDCardInfoActivity.this.ll_sdcard_setting_no_sdcard.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /**
   * The camera comes from the application cache. If it is absent, the method logs and returns,
   * leaving cameraCommand, formatHandler and formatTask null. Special products show only the
   * used-percentage text in place of the storage block.
   */
  private void initData()
  {
    currentCamera = (Camera)ZendevoApplication.getInstance().getCache("global_current_camera", false);
    if (currentCamera == null) {
      Logger.error("", "camera is null.");
      return;
    }
    this.cameraCommand = new CameraApiImpl();

    refreshSDCardState(false);
    if (CommonUtils.isSpecialProduct(currentCamera)) {
      this.ll_sdcard_storage_info.setVisibility(View.GONE);
      this.tv_sdcard_storage_remaining.setVisibility(View.VISIBLE);
    } else {
      this.tv_sdcard_storage_remaining.setVisibility(View.GONE);
      this.ll_sdcard_storage_info.setVisibility(View.VISIBLE);
    }

    // The format row is hidden only when all three tests fail: format is not enabled for the
    // product info, the model's platform is not Amba, and the uid is not a cloud uid.
    if ((!CommonUtils.isSdCardFormatEnabled(currentCamera.getProductAllInfo())) && (ECameraPlatform.Amba != CommonUtils.getPlatformByModel(currentCamera.getProductAllInfo())) && (!CommonUtils.isCloudDeviceUid(currentCamera.getIpcUid())))
    {
      this.ll_sdcard_format.setVisibility(View.GONE);
    } else {
      this.ll_sdcard_format.setVisibility(View.VISIBLE);
    }

    this.formatHandler = new FormatHandler(this);
    this.formatTask = new EventMessageRunnable();
  }

  /**
   * An sdState of 0 shows the no-card layout and reports state 0 with zero sizes. Otherwise the
   * status row follows isSupportSDAvailable. A nonzero status on a supported camera opens the
   * no-card dialog. The status text reads normal only when status is 0 and support is present.
   */
  private void loadSDCardInfoView(DevState devState)
  {
    if (devState == null) {
      return;
    }

    if (devState.sdState == 0) {
      this.ll_sdcard_setting.setVisibility(View.GONE);
      this.ll_sdcard_setting_no_sdcard.setVisibility(View.VISIBLE);
      if (currentCamera != null) {
        UpdateSdCardInfoRequest request = new UpdateSdCardInfoRequest(currentCamera.getMacAddr(), 0, 0L, 0L);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).build());
      }
      return;
    }
    this.ll_sdcard_setting.setVisibility(View.VISIBLE);
    this.ll_sdcard_setting_no_sdcard.setVisibility(View.GONE);

    if (currentCamera != null) {
      Logger.debug("", "loadSDCardInfoView CommonUtils.isSupportSDAvailable=" + CommonUtils.isSupportSDAvailable(currentCamera));
      this.ll_sdcard_status.setVisibility(CommonUtils.isSupportSDAvailable(currentCamera) ? View.VISIBLE : View.GONE);
    }
    if ((devState.status != 0) && (CommonUtils.isSupportSDAvailable(currentCamera)))
    {
      showNoSdCardDialog();
    }
    this.tv_sd_card_status.setText((devState.status == 0) && (CommonUtils.isSupportSDAvailable(currentCamera)) ? R.string.ipc_sd_state_normal : R.string.ipc_sd_state_error);

    // Both sizes must be non-empty strings. Long.parseLong throws NumberFormatException if either
    // is not a whole number, and nothing here catches it.
    if ((!TextUtils.isEmpty(devState.sdFreeSpace)) && (!TextUtils.isEmpty(devState.sdTotalSpace))) {
      long freeSpace = Long.parseLong(devState.sdFreeSpace);
      long totalSpace = Long.parseLong(devState.sdTotalSpace);
      // A zero total returns before the percent division and skips the size texts and the server
      // report.
      if (0L == totalSpace) {
        return;
      }
      // Below 1073741824 bytes, free space is shown in M using 1048576, otherwise in G. For
      // example, 536870912 gives "512.0M" and 3221225472 gives "3.0G". Locale.US keeps the dot as
      // decimal separator.
      String curFreeSpace = 
        freeSpace < 1073741824L ?
        getString(R.string.ipc_sd_available) + 
        String.format(Locale.US, "%.1f", new Object[] { Float.valueOf((float)((double)freeSpace / 1048576.0D)) }) + "M" : 
        getString(R.string.ipc_sd_available) + String.format(Locale.US, "%.1f", new Object[] { Float.valueOf((float)((double)freeSpace / 1073741824.0D)) }) + "G";

      String totalSpaceText = getString(R.string.ipc_sd_total) + String.format(Locale.US, "%.1f", new Object[] { Float.valueOf((float)((double)totalSpace / 1073741824.0D)) }) + "G";

      // percent is the free share, floored; the bar and the text show 100 minus it, the used
      // share. For example, free 3 GiB of 8 GiB gives 37.5, floored to 37, so the bar is 63 and
      // the text ends "63%".
      int percent = (int)Math.floor((double)freeSpace / totalSpace * 100.0D);
      this.pb_sdcard_storage.setProgress(100 - percent);
      this.tv_sdcard_storage_total.setText(totalSpaceText);
      this.tv_sdcard_storage_available.setText(curFreeSpace);

      String unAvailableStorage = getString(R.string.ipc_sd_unavailable) + (100 - percent) + "%";
      this.tv_sdcard_storage_remaining.setText(unAvailableStorage);

      UpdateSdCardInfoRequest request;
      if (currentCamera != null) {
        // Reports state 1 with free space and used space (total minus free), each clamped at 0.
        // For example, 3 GiB free of 8 GiB sends 5 GiB used.
        request = new UpdateSdCardInfoRequest(currentCamera.getMacAddr(), 1, freeSpace > 0L ? freeSpace : 0L, totalSpace - freeSpace > 0L ? totalSpace - freeSpace : 0L);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).build());
      }
    }
  }

  /**
   * The dialog has a single Confirm button, cannot be cancelled, and uses keyListener for Back.
   * Confirming clears AppState.showSdCardTip before closing.
   */
  private void showNoSdCardDialog()
  {
    final Dialog dialog = new Dialog(this, R.style.dialog_ui);
    dialog.setContentView(R.layout.layout_common_dialog);
    dialog.show();

    final TextView negativeButton = (TextView)dialog.findViewById(R.id.tv_dialog_no);
    final TextView dialogMessage = (TextView)dialog.findViewById(R.id.tvMessage);
    final TextView confirmBtn = (TextView)dialog.findViewById(R.id.tv_dialog_ok);

    negativeButton.setVisibility(View.GONE);

    dialog.setOnKeyListener(this.keyListener);
    dialog.setCancelable(false);
    confirmBtn.setText(R.string.Confirm);
    dialogMessage.setText(R.string.ipc_sd_card_no_card);

    confirmBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        AppState.showSdCardTip = false;
        dialog.dismiss();
      }
    });
  }

  // Swallows the back key so the dialog can only be closed with its button
  DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener()
  {
    @Override
    public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent event)
    {
      // Returning true consumes the first press of Back, so the dialog never acts on it.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (event.getRepeatCount() == 0)
        {
          return true;
        }

        // Repeat events from a held Back key return false and pass through.
        return false;
      }

      return false;
    }
  };

  // Keeps waiting for the format result; gives up after 180 s without activity
  private Runnable statusPoller = new Runnable()
  {
    @Override
    public void run() {
      // The first run happens as soon as it is posted, then every 10 s. With no result, the check
      // at 180 s still equals the limit, so 10000 is sent at about 190 s.
      if (System.currentTimeMillis() - lastActivityTime > 180000L)
        formatHandler.sendEmptyMessage(10000);
      else
        formatHandler.postDelayed(statusPoller, 10000L);
    }
  };

  /**
   * Passes the timeout through setHeartBeatMaxInterval and ignores all of its callbacks. Cameras without a
   * valid uid are skipped.
   */
  private void setCommandTimeout(int timeout)
  {
    if (CommonUtils.hasValidUid(currentCamera))
      this.cameraCommand.setHeartBeatMaxInterval(currentCamera, timeout, new CommandCallback()
      {
        @Override
        public void onResult(Object result) {
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onProgress(Object result, int progress) {
        }
      });
  }

  /**
   * Uses bound views, so it must run after ButterKnife.bind. The bar tint comes from the theme's
   * variable color; themeStyle 0 picks the default background color, and any other value picks the
   * dark one.
   */
  public void initTitleBar()
  {
    this.navigate_title.setText(R.string.ipc_list_sdcard);
    this.btn_navigate_right.setVisibility(View.GONE);
    this.btn_navigate_refresh.setVisibility(View.VISIBLE);

    pb_sdcard_storage.setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppState.currentTheme.variableColorNor)));
    pb_sdcard_storage.setProgressBackgroundTintList(ColorStateList.valueOf(getResources().getColor(AppState.currentTheme.themeStyle == 0 ? R.color.coverlayer_default : R.color.setting_deg_dark)));
  }

  /**
   * Binding must come before initTitleBar and initData, because both touch the bound view fields.
   */
  @Override
  public void create()
  {
    setContentView(R.layout.layout_sdcard_info);
    ButterKnife.bind(this);
    initTitleBar();
    initData();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  /**
   * Removes a pending statusPoller so it stops reposting itself; formatTask is left to onPause.
   */
  @Override
  public void destroy()
  {
    if (this.formatHandler != null)
      this.formatHandler.removeCallbacks(this.statusPoller);
  }

  /**
   * The result and exit animation are set before super.onBackPressed closes the screen.
   */
  @Override
  public void onBackPressed()
  {
    if (this.formatSucceeded) {
      setResult(2, new Intent());
      overridePendingTransition(R.anim.no_animation, R.anim.activity_right_out);
    }
    super.onBackPressed();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onPause()
  {
    // formatTask is stopped on every pause, even while a format result is still pending.
    super.onPause();
    if (this.formatTask != null)
      this.formatTask.stop();
  }

  /**
   * Left acts like back. Format opens the confirm dialog. Refresh clears the camera's cached
   * device state and reloads without a toast. The format and refresh branches do nothing when no
   * camera is loaded.
   */
  @OnClick
  public void onClick(View v)
  {
    switch (v.getId()) {
      case R.id.btn_navigate_left:
        if (this.formatSucceeded) {
          setResult(2, new Intent());
          overridePendingTransition(R.anim.no_animation, R.anim.activity_right_out);
        }
        finish();
        break;
      case R.id.ll_sdcard_format:
        if (currentCamera == null)
          return;
        showFormatConfirmDialog();
        break;
      case R.id.btn_navigate_refresh:
        if (currentCamera == null)
          return;
        currentCamera.setDeviceState(null);
        refreshSDCardState(false);
    }
  }

  /**
   * Static with a WeakReference, so a queued message does not keep the activity reachable. Handles
   * 42063, which carries the format result JSON string, and 10000 from statusPoller.
   */
  private static class FormatHandler extends Handler
  {
    WeakReference activityRef;

    FormatHandler(SDCardInfoActivity reference)
    {
      this.activityRef = new WeakReference(reference);
    }

    /**
     * An empty string or a collected activity is ignored. Any other message renews
     * lastActivityTime. A missing or null formatResult becomes -1, so it is treated as failure. A
     * non-integer value throws JSONException, which is only printed.
     */
    private void parseFormatResult(String jsonResult, final SDCardInfoActivity activity)
    {
      if (TextUtils.isEmpty(jsonResult) || activity == null) {
        return;
      }
      activity.lastActivityTime = System.currentTimeMillis();
      try {
        JSONObject jsonObject = new JSONObject(jsonResult);
        int formatResult = jsonObject.isNull("formatResult") ? -1 : 
          jsonObject.getInt("formatResult");
        if (formatResult == 0) {
          activity.formatSucceeded = true;
          // After 5 s the state is reloaded with a toast, and both the event task and the poller
          // stop. The camera comes from the static field.
          activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              currentCamera.setDeviceState(null);
              activity.refreshSDCardState(true);
              activity.formatTask.stop();
              activity.formatHandler.removeCallbacks(activity.statusPoller);
            }
          }, 5000L);
        }
        else {
          activity.hideProgress("");
          ToastUtil.show(R.string.ipc_formatting_fail);
        }
      } catch (JSONException jsonException) {
        jsonException.printStackTrace();
      }
    }

    @Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);

      switch (msg.what) {
        case 42063:
          parseFormatResult((String)msg.obj, 
            (SDCardInfoActivity)this.activityRef.get());
          break;
        // The failure toast shows even when the activity is gone; hiding progress and stopping
        // formatTask need the live activity.
        case 10000: {
          ToastUtil.show(R.string.ipc_formatting_fail);
          SDCardInfoActivity activity = (SDCardInfoActivity)this.activityRef.get();
          if (activity != null) {
            activity.hideProgress("");
            activity.formatTask.stop();
          }
        }
      }
    }
  }
}
