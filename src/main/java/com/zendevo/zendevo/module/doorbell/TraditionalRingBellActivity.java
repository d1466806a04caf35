/*
 * Configures how the doorbell drives a traditional ring bell on the current camera: the user picks
 * one of three modes from a wheel popup and, for one mode, can open a separate screen that sets
 * the bell duration. On start it reads the device's bell type and tone, maps the device type to a
 * popup index and shows the matching name, while onResume refreshes the displayed duration from
 * the device. The finish button maps the popup index back to a device type, sends it with the
 * stored tone, then either closes or moves on to the install screen. Every request is skipped when
 * no camera is cached.
 */
package com.zendevo.zendevo.module.doorbell;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;

import app.ui.WheelPopupWindow;

import util.ActivityNavigator;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.InstallRingbellVideoActivity;

import java.util.HashMap;

import app.log.Logger;

public class TraditionalRingBellActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.ring_bell_type)
    TextView ringBellType;
    @BindView(R.id.ringtone_duration)
    TextView ringtoneDuration;
    @BindView(R.id.ly_ringtone_duration)
    RelativeLayout lyRingtoneDuration;

    public WheelPopupWindow bellTypePopup;
    /**
     * Names indexed by popup position 0 to 2; the device type codes use a different order, mapped
     * in loadRingType and saveRingType.
     */
    String[] bellTypeNames;
    private CameraApiImpl apiClient;
    private Camera camera;
    /**
     * Device-side type code, not a popup index; it starts at 0 and is overwritten by the load
     * reply and by saveRingType.
     */
    int bellType = 0;
    /**
     * Tone read from the device and sent back unchanged with each save, so a save made before the
     * load reply arrives sends 0.
     */
    private int bellTone;


    private void initViews(){
        bellTypeNames =  new String[]{getString(R.string.ring_type_name),getString(R.string.ring_times_name),getString(R.string.silent_mode_name)};
        navigateTitle.setText(R.string.traditional_ring_bell);
        // The popup listener fires for any of its buttons; dismiss runs in every case, but only
        // positiveButton applies the selected mode.
        bellTypePopup = new WheelPopupWindow(TraditionalRingBellActivity.this, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bellTypePopup.dismiss();

                if (v.getId() == R.id.positiveButton) {

                    int type = bellTypePopup.getSelectedIndex();
                    ringBellType.setText(bellTypeNames[type]);
                    // Only index 1 shows the duration row, matching device type 0 in loadRingType.
                    if (type == 1) {
                        lyRingtoneDuration.setVisibility(View.VISIBLE);
                    } else {
                        lyRingtoneDuration.setVisibility(View.GONE);
                    }

                }
            }
        });
        // Called after bellTypePopup and bellTypeNames exist, because the reply writes to both.
        loadRingType();
    }

    @Override
    public void create() {
        apiClient = new CameraApiImpl();
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_traditional_ring_bell);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {

    }

    public void loadRingDuration() {
        if (camera == null) {
            return;
        }
        showProgress();
        // Same BellTime parsing as the duration screen; because onResume calls this, a value saved
        // there shows when this screen returns.
        apiClient.sendCgiRequest(camera, "cmd=getBellKeyBellTime", new CommandCallback() {

            @Override
            public void onResult(Object result) {
                hideProgress("");
                String xmlStr = result.toString();

                Logger.debug("", "getBellKeyBellTime" + xmlStr);
                try {
                    if (xmlStr.contains("<BellTime>") && xmlStr.contains("</BellTime>")) {
                        int pos1 = xmlStr.indexOf("<BellTime>");
                        int pos2 = xmlStr.indexOf("</BellTime>");
                        int bellDuartion = Integer.parseInt(xmlStr.substring(pos1 + 10, pos2));
                        ringtoneDuration.setText(bellDuartion + "s");

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.get_command_faile);
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.get_command_faile);
            }
        });
    }
    public void loadRingType() {
        if (camera == null) {
            return;
        }
        showProgress();
        apiClient.sendCgiRequest(camera, "cmd=getBellKeyBellType", new CommandCallback() {

            @Override
            public void onResult(Object result) {
                hideProgress("");
                String xmlStr = result.toString();

                Logger.debug("", "getBellKeyBellType" + xmlStr);
                try {
                    if (xmlStr.contains("<BellTone>") && xmlStr.contains("</BellTone>")) {
                        int pos1 = xmlStr.indexOf("<BellTone>");
                        int pos2 = xmlStr.indexOf("</BellTone>");
                        // The offset 10 skips the opening tag, which is ten characters long for
                        // BellTone and BellType alike.
                        bellTone = Integer.parseInt(xmlStr.substring(pos1 + 10, pos2));
                    }

                    // A reply lacking BellType keeps the field's previous value, so bellType stays
                    // 0 and the mode with the duration row is shown.
                    if (xmlStr.contains("<BellType>") && xmlStr.contains("</BellType>")) {
                        int pos1 = xmlStr.indexOf("<BellType>");
                        int pos2 = xmlStr.indexOf("</BellType>");
                        bellType = Integer.parseInt(xmlStr.substring(pos1 + 10, pos2));
                    }
                    // device bell type 0, 1, 3 maps to popup index 1, 0, 2
                    if (bellType == 0) {
                        ringBellType.setText(bellTypeNames[1]);
                        lyRingtoneDuration.setVisibility(View.VISIBLE);
                        bellTypePopup.setSelectedIndex(1);
                    } else if (bellType == 1) {
                        ringBellType.setText(bellTypeNames[0]);
                        bellTypePopup.setSelectedIndex(0);
                    } else if (bellType == 3) {
                        // Type 3 selects the silent mode name; any other code, such as 2, falls
                        // through and changes neither the text nor the popup.
                        ringBellType.setText(bellTypeNames[2]);
                        bellTypePopup.setSelectedIndex(2);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.get_command_faile);
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.get_command_faile);
            }
        });
    }


    public void saveRingType(int type) {
        if (camera == null) {
            return;
        }
        showProgress();
        // popup index 0, 1, 2 maps to device bell type 1, 0, 3

        if (type == 0) {
            // An index outside 0 to 2 sends the previously loaded bellType unchanged and tracks no
            // event.
            bellType = 1;
            AnalyticsTracker.getInstance().trackEvent("bell\u2014mech", null, camera);

        } else if (type == 1) {
            bellType = 0;
            AnalyticsTracker.getInstance().trackEvent("bell\u2014numb", null, camera);
        }
        else if (type == 2) {
            bellType = 3;
            AnalyticsTracker.getInstance().trackEvent("bell\u2014without", null, camera);
        }


        // For example, tone 2 with popup index 1 sends
        // cmd=setBellKeyBellType&BellTone=2&BellType=0.
        String cmdStr = "cmd=setBellKeyBellType&BellTone=" + bellTone + "&BellType=" + bellType;
        apiClient.sendCgiRequest(camera, cmdStr, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                hideProgress("");
                String reply = result.toString();
                Logger.debug("", "setBellKeyBellType" + reply);
                // Type 3 closes the screen; every other type opens the install screen with a from
                // parameter naming this activity.
                if (bellType == 3) {
                    finish();
                } else {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("from", TraditionalRingBellActivity.class.getSimpleName());
                    ActivityNavigator.startActivityWithParams( TraditionalRingBellActivity.this, InstallRingbellVideoActivity.class, true, params);
                }

            }

            @Override
            public void onFailure() {

                hideProgress("");
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_command_faile);

            }

            @Override
            public void onProgress(Object result, int progress) {
                // Shows the failure message before hiding progress, the reverse of the other
                // callbacks; both orders end with the indicator hidden.
                if (popwindow != null)
                    popwindow.showMessage(ly_include, R.string.set_command_faile);
                hideProgress("");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRingDuration();
    }

    @OnClick({R.id.back, R.id.ly_backlight_brightness, R.id.ly_ringtone_duration, R.id.btn_finish_install})
    public void onViewClicked(View view) {
        // ly_backlight_brightness opens the mode wheel at the bottom of ly_ringtone and dims the
        // window to half alpha; the finish button saves whatever index the wheel currently holds.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
            case R.id.back:
                finish();
                break;
            case R.id.ly_backlight_brightness:
                bellTypePopup.showAtLocation((View) findViewById(R.id.ly_ringtone), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                bellTypePopup.setWindowAlpha(this, 0.5f);
                break;
            case R.id.btn_finish_install:
                saveRingType(bellTypePopup.getSelectedIndex());
                break;
            case R.id.ly_ringtone_duration:
                // Opens the duration picker; onResume reloads the duration when this screen comes
                // back to the front.
                ActivityNavigator.startActivity(this, ElectronicalDurationActivity.class, false, true);
                break;

        }
    }


}
