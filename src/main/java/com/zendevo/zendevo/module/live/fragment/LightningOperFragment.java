/*
 * Builds the siren and light panels in code and calls ButterKnife.bind on the result. The two
 * switch states and the last brightness are kept in fields, so values reported before the views
 * exist appear when refresh runs in onResume. Light commands go through WhiteLightPresenter, and
 * its callbacks set the light switch. Siren state, siren volume and siren switching are read and
 * written with EllaRaJNI calls on new threads, and the results come back to the main thread
 * through mainHandler. A click flips the stored state before its command finishes, and the failure
 * paths turn it back.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.callback.WhiteLightListener;
import app.util.CommonUtils;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import presenter.WhiteLightPresenter;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.VerticalSeekBar;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EWhiteLightMode;

import org.json.JSONObject;

/**
 * Live-view panel of a camera's white light and siren. The light is switched on and off; the
 * siren (alarm linkage) is switched and its volume set. Brightness and light state reported by the
 * camera's events arrive through setBrightness and setLightSwitch, also before the panel shows.
 */
public class LightningOperFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Timeout handed to GetAudioVolume when the siren volume is read.
     */
    private static final int TIMEOUT = 30000;

    /**
     * These views carry the ids that buildViews assigns. Callers check homeWindowLight,
     * homeLightSeekbar or homeWindowAlarm against null to learn whether the views are there yet.
     */
    ImageView homeWindowAlarm;
    TextView homeAlarmVuelve;
    VerticalSeekBar homeAlarmSeekbar;
    ImageView homeWindowLight;
    TextView homeLightVuelve;
    TextView tv_light_name;
    VerticalSeekBar homeLightSeekbar;
    View ly_siren;
    View ly_light;
    View live_lightning_tip;
    TextView live_alarm_linkage_tip;
    TextView live_white_light_linkage_tip;

    private Camera camera;
    private Unbinder unbinder;
    /**
     * Background SDK calls post their results here, so the views are touched only on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WhiteLightPresenter whiteLightPresenter;
    /** The switch states last reported or set; a click flips them before the command goes out. */
    private boolean lightOn;
    private boolean sirenOn;
    /**
     * -1 means no brightness has been reported yet. refresh replays the value only when it is 0 or
     * more.
     */
    private int brightness = -1;

    public void setFragmentData(Camera camera) {
        this.camera = camera;
    }

    /** The camera reported its white light on (1) or off. */
    public void setLightSwitch(int state) {
        // Only 1 counts as on, and any other value counts as off. The state is stored even when
        // there are no views, so refresh can show it later.
        lightOn = state == 1;
        if (homeWindowLight != null) {
            homeWindowLight.setSelected(lightOn);
        }
    }

    /** The camera reported the brightness of its white light, in percent. */
    public void setBrightness(int value) {
        // Stored even before the views exist, and refresh replays it. Only the seek bar is checked
        // for null, and the percent text is set together with it.
        brightness = value;
        if (homeLightSeekbar != null) {
            homeLightSeekbar.setProgress(value);
            homeLightVuelve.setText(value + "%");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = buildViews(inflater.getContext());
        // Binding must follow building, because it works on root. onActivityCreated uses
        // homeAlarmSeekbar and homeLightSeekbar without a null check, so they must be set by the
        // time it runs.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    private View buildViews(Context context) {
        // 8 dp in pixels. At a density of 2.0 this gives 16 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout tip = new LinearLayout(context);
        // onClick and the bound fields use the ids set here, so changing an id means changing both
        // sides.
        tip.setId(R.id.live_lightning_tip);
        tip.setOrientation(LinearLayout.VERTICAL);
        TextView alarmTip = new TextView(context);
        alarmTip.setId(R.id.live_alarm_linkage_tip);
        TextView lightTip = new TextView(context);
        lightTip.setId(R.id.live_white_light_linkage_tip);
        TextView closeTip = new TextView(context);
        // onClick matches this id to hide the whole tip block.
        closeTip.setId(R.id.lightning_oper_fragment_0559);
        closeTip.setText("×");
        closeTip.setGravity(Gravity.END);
        tip.addView(closeTip);
        tip.addView(alarmTip);
        tip.addView(lightTip);
        root.addView(tip);

        LinearLayout panels = new LinearLayout(context);
        panels.setOrientation(LinearLayout.HORIZONTAL);
        // Each panel has zero width and weight 1, so the two panels share the row in equal halves.
        // The 0 passed for nameId gives the siren panel no name label.
        panels.addView(panel(context, R.id.ly_siren, R.id.homeWindowAlarm, R.id.homeAlarmVuelve, R.id.homeAlarmSeekbar, 0),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        panels.addView(panel(context, R.id.ly_light, R.id.homeWindowLight, R.id.homeLightVuelve, R.id.homeLightSeekbar, R.id.tv_light_name),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(panels);
        return root;
    }

    /**
     * A nameId of 0 leaves out the name label. Otherwise the label sits above the value text, the
     * seek bar and the toggle, in that order.
     */
    private View panel(Context context, int panelId, int switchId, int valueId, int seekId, int nameId) {
        LinearLayout panel = new LinearLayout(context);
        panel.setId(panelId);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        if (nameId != 0) {
            TextView name = new TextView(context);
            name.setId(nameId);
            panel.addView(name);
        }
        TextView value = new TextView(context);
        value.setId(valueId);
        panel.addView(value);
        VerticalSeekBar seek = new VerticalSeekBar(context);
        seek.setId(seekId);
        // The range is 0 to 100, which matches the percent text set beside it.
        seek.setMax(100);
        panel.addView(seek, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (120 * context.getResources().getDisplayMetrics().density)));
        ImageView toggle = new ImageView(context);
        toggle.setId(switchId);
        toggle.setImageResource(android.R.drawable.ic_lock_power_off);
        panel.addView(toggle);
        return panel;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here and detached in onDestroy. onClick uses it without a null
        // check, so a click before this point would find it null.
        whiteLightPresenter = new WhiteLightPresenter();
        whiteLightPresenter.setView(new WhiteLightListener() {
            @Override
            public void setWhiteLightMode(EWhiteLightMode mode) {
                // Only OPEN counts as on; every other mode shows the light off.
                setLightSwitch(mode == EWhiteLightMode.OPEN ? 1 : 0);
            }

            @Override
            public void onWhiteLightOn() {
                setLightSwitch(1);
            }

            @Override
            public void setWhiteLightSchedule(ScheduleInfraledConfig config) {
            }

            @Override
            public void onWhiteLightOff() {
                setLightSwitch(0);
            }

            @Override
            public void onWhiteLightFail() {
                // The switch goes back to the state the camera still has.
                setLightSwitch(lightOn ? 0 : 1);
                ToastUtils.show(R.string.no_connectTips);
            }

            @Override
            public void onWhiteLightScheduleSaveFail() {
            }
        });
        // Only the label follows the drag. The volume command goes out once, when the finger
        // lifts, with the final progress.
        homeAlarmSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                homeAlarmVuelve.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setSirenVolume(seekBar.getProgress());
            }
        });
        // The camera reports the brightness; the app has no command that changes it.
        homeLightSeekbar.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so panel support and siren state are read again
        // every time.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is still null if onActivityCreated never ran.
        if (whiteLightPresenter != null) {
            whiteLightPresenter.detach();
        }
        if (unbinder != null) {
            // unbinder is nulled after unbinding, so a later pass through here skips the unbind.
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** Shows the panels the camera supports and reads the siren state and volume. */
    private void refresh() {
        // A null ly_siren means the views are not built yet. A null camera means setFragmentData
        // has not run.
        if (camera == null || ly_siren == null) {
            return;
        }
        // The light panel shows when the camera has white light enabled or its UID counts as a
        // spotlight UID.
        boolean light = CommonUtils.isWhiteLightEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid());
        boolean siren = CommonUtils.isSirenEnabled(camera);
        ly_light.setVisibility(light ? View.VISIBLE : View.GONE);
        ly_siren.setVisibility(siren ? View.VISIBLE : View.GONE);
        // NVR UIDs get a different label for the light panel.
        tv_light_name.setText(CommonUtils.isNvrUid(camera.getIpcUid()) ? R.string.ipc_set_nvr_light : R.string.ipc_set_light);
        homeWindowLight.setSelected(lightOn);
        // Replays a brightness that was reported before the views existed.
        if (brightness >= 0) {
            setBrightness(brightness);
        }
        if (siren) {
            readSiren();
        }
    }

    private void readSiren() {
        // The handle is read on the main thread before the worker starts.
        final int handle = camera.getHandlerNO();
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.ivyio.sdk.Response linkage = new com.ivyio.sdk.Response();
                int linkageResult = EllaRaJNI.GetSirenLinkAgeConfig(handle, linkage);
                int enable = -1;
                // sirenEnable stays -1 when the call fails, when the response is not valid JSON or
                // when isEnable is missing. The -1 then leaves the switch as it was.
                if (linkageResult == 0) {
                    try {
                        enable = new JSONObject(linkage.resp).optInt("isEnable", -1);
                    } catch (Exception ignore) {
                    }
                }
                com.ellara.sdk.ipc.Response volume = new com.ellara.sdk.ipc.Response();
                final int volumeResult = EllaRaJNI.GetAudioVolume(handle, TIMEOUT, volume);
                final int sirenEnable = enable;
                // Read even when the call failed, but applied only when volumeResult is 0.
                final int level = volume.result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The views may have been unbound while the worker ran. A null
                        // homeWindowAlarm means the result is dropped.
                        if (homeWindowAlarm == null) {
                            return;
                        }
                        if (sirenEnable >= 0) {
                            // isEnable 1 turns the siren on. Any other value of 0 or more turns it
                            // off.
                            sirenOn = sirenEnable == 1;
                            homeWindowAlarm.setSelected(sirenOn);
                        }
                        if (volumeResult == 0) {
                            homeAlarmSeekbar.setProgress(level);
                        }
                        // This always runs, so the label and the seek bar lock follow sirenOn even
                        // when both reads failed.
                        showSirenVolume();
                    }
                });
            }
        }).start();
    }

    /** With the siren off the volume is locked and shown as disabled. */
    private void showSirenVolume() {
        if (sirenOn) {
            homeAlarmVuelve.setText(homeAlarmSeekbar.getProgress() + "%");
            homeAlarmSeekbar.setEnabled(true);
        } else {
            homeAlarmVuelve.setText(R.string.sw_camera_disable);
            homeAlarmSeekbar.setEnabled(false);
        }
    }

    private void setSiren(final boolean on) {
        final int handle = camera.getHandlerNO();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 1 for on and 0 for off.
                final int result = EllaRaJNI.SetSirenLinkAgeConfig(handle, new com.ivyio.sdk.Response(), on ? 1 : 0);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onClick has already flipped sirenOn, so a failure sets it back to !on,
                        // the state before the click.
                        if (result != 0) {
                            sirenOn = !on;
                            ToastUtils.show(R.string.no_connectTips);
                        }
                        // Once the views are unbound the state change is still kept, but the views
                        // are not updated.
                        if (homeWindowAlarm != null) {
                            homeWindowAlarm.setSelected(sirenOn);
                            showSirenVolume();
                        }
                    }
                });
            }
        }).start();
    }

    private void setSirenVolume(final int volume) {
        if (camera == null) {
            return;
        }
        final int handle = camera.getHandlerNO();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success is silent; only a failure posts a toast.
                final int result = EllaRaJNI.SetAudioVolume(handle, volume);
                if (result != 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(R.string.no_connectTips);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (camera == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.homeWindowAlarm) {
            // The stored state flips first, and setSiren undoes the flip if the command fails.
            sirenOn = !sirenOn;
            setSiren(sirenOn);
        } else if (id == R.id.homeWindowLight) {
            lightOn = !lightOn;
            // The switch shows the new state at once. The presenter's callbacks confirm it or,
            // through onWhiteLightFail, turn it back.
            homeWindowLight.setSelected(lightOn);
            if (lightOn) {
                whiteLightPresenter.openWhiteLight(camera);
            } else {
                whiteLightPresenter.closeWhiteLight(camera);
            }
        } else if (id == R.id.lightning_oper_fragment_0559) {
            live_lightning_tip.setVisibility(View.GONE);
        }
    }
}
