/*
 * Settings screen for rebooting a camera. It reads the current camera from the application cache
 * and binds its views, and it shows and loads the automatic-reboot controls only when the camera
 * supports timed reboot. Loading and saving go through a CameraApiImpl, whose callbacks update the
 * toggle, the repeat-interval label and the visibility of the interval row. The fields repeatDays
 * and autoRebootEnabled hold the last values read or saved and are handed to the repeat-interval
 * screen. Reboot now goes through a confirm dialog before the command is sent.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CommandCallback;
import app.camera.sdk.CameraApiImpl;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RebootDeviceActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tb_auto_reboot)
    VariableToggleButton tbAutoReboot;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.ly_reboot)
    View ly_reboot;
    @BindView(R.id.ly_reboot_tb)
    View ly_reboot_tb;
    /**
     * Interval in days and enabled flag (1 on, 0 off) as last read from or written to the camera.
     * -1 means not loaded yet, and that -1 is what the repeat-interval screen receives in that
     * case.
     */
    int repeatDays=-1;
    int autoRebootEnabled=-1;
    private Camera camera;
    private CameraApiImpl settingManager;

    /**
     * Reads the timed-reboot settings. Each key is applied only when present and non-null, so a
     * reply without intervalDay leaves the previous label in place. Only 7 and 30 days have
     * labels; other values update repeatDays but not the text.
     */
    private void loadSettings(){
        showProgress();
        settingManager.getTimingReboot(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // Skips all UI work when the bound view fields are null, so a reply that arrives
                // after the views were cleared does nothing, including hiding the progress
                // indicator.
                if (ly_reboot == null) {
                    return;
                }
                hideProgress("");
                try {
                    // The cast expects the SDK to deliver a JSONObject. getInt throws
                    // JSONException for a non-numeric value, and that exception is only printed.
                    JSONObject json = (JSONObject)result;
                    if(!json.isNull("isEnable")) {
                        autoRebootEnabled = json.getInt("isEnable");
                        if(autoRebootEnabled==1){
                            tbAutoReboot.setChecked(true);
                            ly_reboot.setVisibility(View.VISIBLE);
                        }else {
                            tbAutoReboot.setChecked(false);
                            ly_reboot.setVisibility(View.GONE);
                        }
                    }
                    if(!json.isNull("intervalDay")) {
                        repeatDays = json.getInt("intervalDay");
                        if (repeatDays == 7)
                            tvRepeat.setText(R.string.setting_day_repeat_one_week);
                        else if (repeatDays == 30)
                            tvRepeat.setText(R.string.setting_day_repeat_one_country_month);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                showLoadFailed();
            }

            // A progress callback is handled the same way as a failed load.
            @Override
            public void onProgress(Object result, int progress) {
                showLoadFailed();
            }
        });
    }

    private void initTitle() {
        navigateTitle.setText(R.string.camera_setting_reboot_device);
    }

    /**
     * Sends the new enabled flag with the current interval. Local state and views change only in
     * onResult, while a failure puts the toggle back to its previous state. Example: the interval
     * was read as 0 and the user turns reboot on, so 7 days is sent and the label shows one week.
     */
    private void setAutoReboot(final boolean enable){
        showProgress();
        if(repeatDays==0)
            if(enable){
            repeatDays=7;//default to once a week
        }
        settingManager.setTimingReboot(camera, repeatDays, enable ? 1 : 0,new CommandCallback(){
            @Override
            public void onResult(Object result) {
                hideProgress("");
                autoRebootEnabled= enable ?1:0;
                if(enable){
                    if(repeatDays==7)
                        tvRepeat.setText(R.string.setting_day_repeat_one_week);
                    else if(repeatDays==30)
                        tvRepeat.setText(R.string.setting_day_repeat_one_country_month);
                    ly_reboot.setVisibility(View.VISIBLE);
                }else {
                    ly_reboot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                tbAutoReboot.setChecked(!enable);
                showSetFailed();
            }

            @Override
            public void onProgress(Object result, int progress) {
                tbAutoReboot.setChecked(!enable);
                showSetFailed();
            }
        });
    }

    /**
     * Shows a two-button dialog. Only the confirm button starts the reboot, and it shows progress
     * first so that showRebootSucceeded or showRebootFailed can hide it.
     */
    private void showRebootConfirm() {
        final Dialog dialog = new Dialog(this, R.style.deviceSettingDetailDialogStyle);
        dialog.setContentView(R.layout.layout_dialog_switch_net);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.textView_cancel);
        TextView apply = (TextView) dialog.findViewById(R.id.textView_confirm);
        TextView context = (TextView) dialog.findViewById(R.id.textView_context);
        apply.setText(R.string.global_ok);
        cancel.setText(R.string.global_cancel);
        context.setText(R.string.camera_setting_reboot_device_confirm_msg);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProgress();
                rebootCamera(camera);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The tip is shown only when the base class has a pop-up window, with ly_include passed as its
     * anchor view.
     */
    public void showSetFailed() {
        hideProgress("");
        if (popwindow != null) {
            this.popwindow.showTip(ly_include, R.string.camera_setting_set_fail);
        }
    }

    public void showRebootFailed() {
        hideProgress(0);
        ToastUtils.show(this, this.getResources().getString(R.string.camera_setting_reboot_device_fail));
    }

    public void showRebootSucceeded() {
        hideProgress(0);
        ToastUtils.show(this, this.getResources().getString(R.string.camera_setting_reboot_device_succ));
    }

    public void showLoadFailed() {
        hideProgress("");
        if (popwindow != null) {
            this.popwindow.showTip(ly_include, R.string.camera_setting_load_fail);
        }
    }
    ///////////////////////////////////API Command/////////////////////////////////////////////////
    public void rebootCamera(Camera camera) {
        // Nothing is sent for a null camera. The method is public, so this check also applies to
        // callers other than the confirm dialog.
        if (camera == null){
            return;
        }

        settingManager.rebootCamera(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                showRebootSucceeded();
            }

            @Override
            public void onFailure() {
                showRebootFailed();
            }

            // Progress updates are ignored; only the final result or failure reaches the user.
            @Override
            public void onProgress(Object result, int progress) {

            }
        });
    }
    ///////////////////////////////////application life cycle function////////////////////////////////
    @Override
    public void create() {
        // The camera is null if nothing is cached under this key; rebootCamera and the reboot-now
        // click both check for that.
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        settingManager = new CameraApiImpl();
        this.setContentView(R.layout.activity_reboot_device);
        // Binding must come before initTitle and before any other use of the view fields.
        ButterKnife.bind(this);
        initTitle();
        // The automatic-reboot row stays hidden unless the camera supports timed reboot, and
        // onResume uses the same check before loading.
        if(CommonUtils.isTimingRebootEnabled(camera))
            ly_reboot_tb.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in create refreshes the settings each time the screen returns
        // to the foreground, including after the repeat-interval screen it opens.
        if(CommonUtils.isTimingRebootEnabled(camera))
            loadSettings();
    }


    @OnClick({R.id.navigate_back,R.id.tb_auto_reboot, R.id.ly_reboot_now, R.id.ly_setting_repeatinterval})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigate_back:
                onBackPressed();
                break;
            case R.id.ly_reboot_now:
                if(camera==null)
                    return ;
                AnalyticsTracker.getInstance().trackEvent("reboot_now", null, camera);
                showRebootConfirm();
                break;
            case R.id.tb_auto_reboot:
                AnalyticsTracker.getInstance().trackEvent("reboot_auto", null, camera);
                // Passes the toggle's checked state at click time as the requested setting;
                // setAutoReboot flips it back if the camera rejects it.
                setAutoReboot(tbAutoReboot.isChecked());
                break;
            case R.id.ly_setting_repeatinterval:
                // The current interval and flag are passed as parameters to the repeat-interval
                // screen, as -1 if they were never loaded.
                HashMap<String,Object> param = new HashMap<>();
                param.put("intervalDay",repeatDays);
                param.put("isEnable",autoRebootEnabled);
                ActivityNavigator.start(this, DoorbellRepeatTimeActivity.class, false, param, true);
                break;
        }
    }
}
