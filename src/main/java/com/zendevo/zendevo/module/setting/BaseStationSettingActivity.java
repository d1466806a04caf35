/*
 * Serves as the settings menu for the cached current base station. Each row leads to a sub-screen
 * or a device operation through StationSettingPresenter, and results come back through the
 * StationSettingView callbacks. create binds the views, adds the screen to ActivityStack and runs
 * initData, which registers the presenter with the event bus; destroy reverses both steps.
 * Operations that need a live device link first pass checkStationHandle, which starts a reconnect
 * when the handle is invalid, and onStationConnected then logs in again. Most callbacks are
 * ignored unless isResumed is true; onResume sets it and onPause clears it.
 */
package com.zendevo.zendevo.module.setting;

import presenter.StationSettingPresenter;

import app.device.callback.StationSettingView;

import event.EventBusHelper;

import util.ActivityNavigator;

import app.log.Logger;

import app.net.AppPrefs;

import app.core.SimpleDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.live.LiveAccountConfirmActivity;

import java.util.HashMap;
import java.util.Map;

public class BaseStationSettingActivity extends BaseActivity implements View.OnClickListener, StationSettingView {
    @BindView(R.id.ly_maintain)
    View mLyMaintain;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ly_station_info)
    View mLyStationInfo;
    @BindView(R.id.ly_storage_station)
    View mLyStorageStation;
    @BindView(R.id.ly_buddies)
    View mLyBpiSetting;
    @BindView(R.id.ly_myplan_station)
    View mLyMyplanStation;
    @BindView(R.id.ly_sync_time_station)
    View mLySyncTimeStation;
    @BindView(R.id.ly_firmware_upgrade_station)
    View mLyFirmwareUpgradeStation;
    @BindView(R.id.imgv_firmware_new_station)
    ImageView mImgvFirmwareNewStation;
    @BindView(R.id.ly_restart)
    View mLyRestart;
    @BindView(R.id.ly_delete_station)
    View mLyDeleteStation;
    @BindView(R.id.ly_power_frrequency)
    View mLyPowerFrrequency;
    @BindView(R.id.ly_storage_container)
    View mLyStorageContainer;
    /**
     * Read once in initData from the global_current_station cache. It may be null, so every menu
     * action checks it first.
     */
    private BaseStation station;
    private final String TAG = "BaseStationSettingActivity";
    /**
     * Value from getDensity, multiplied by 320 to give dialog widths. At 2.0 the width passed is
     * 640.
     */
    private float density;
    private StationSettingPresenter presenter;
    /**
     * Set in onResume and cleared in onPause. It guards most presenter callbacks so they do not
     * open dialogs or change views while the screen is not in front.
     */
    private boolean isResumed=false;

    private void initData() {
        presenter = new StationSettingPresenter(this);
        // Registered with the event bus right after creation so it receives events while this
        // screen lives; destroy unregisters it.
        EventBusHelper.getInstance().register(presenter);
        station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.advanced));
        density = getDensity(this);
    }

    /**
     * Returns true when the caller must stop. That happens when the station's handle is not valid:
     * a connecting tip is shown and a reconnect is requested. The original action is not retried,
     * so the user must tap again after onStationConnected has logged in.
     */
    private boolean checkStationHandle() {
        if (!station.checkHandle()) {
            popwindow.showTip(ly_include, R.string.basestation_is_connecting);
            presenter.connectStation(station);
            return true;
        }
        return false;
    }


    @Override
    public void onRestoreFactorySuccess() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onLogout() {
        if(!isResumed){
            return;
        }
        hideProgress(0);
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.tokent_failed_dialog);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView sure = dialog.findViewById(R.id.tv_dialog_sure);
        TextView title = dialog.findViewById(R.id.tv_dialog_title);
        sure.setText(R.string.relogin);
        cancel.setText(R.string.cancel_Text);
        title.setText(R.string.token_failed);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onTokenRefresh();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onStationDeleted() {
        // Finishes every screen registered in ActivityStack, this one included, then opens
        // MainActivity.
        for (Activity activity : ActivityStack.activities) {
            activity.finish();
        }
        hideProgress(0);
        ActivityNavigator.navigate(this, MainActivity.class, true);
    }

    @Override
    public void onStationConnected() {
        if(!isResumed){
            return;
        }
        // Releases the handler the station held, then logs in over the new connection.
        presenter.releaseHandler(station.getSDKHandler());
        presenter.loginStation(station);
    }

    @Override
    public void onStationDeleteFail(int error) {
        hideProgress(0);
        // 1244 and any unlisted code show the same tip; only 30041 has its own message. Each tip
        // is skipped when popwindow is null.
        switch (error) {
            case 1244:
                if(popwindow!=null)
                popwindow.showTip(ly_include, R.string.new_session_state_basestation);
                break;
            case 30041:
                if(popwindow!=null)
                popwindow.showTip(ly_include, R.string.Session_is_invalid);
                break;
            default:
                if(popwindow!=null)
                popwindow.showTip(ly_include, R.string.new_session_state_basestation);
                break;
        }
    }

    @Override
    public void create() {
        this.setContentView(R.layout.settings_basestation_activity);
        ButterKnife.bind(this);
        // Added here and removed in destroy(), so onStationDeleted can finish this screen along with
        // the rest.
        ActivityStack.activities.add(this);
        initData();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
        EventBusHelper.getInstance().unregister(presenter);
    }

    @Override
    public void forwardConfirmUserOrPassword(String mac) {
        if(!isResumed){
            return;
        }
        // Navigates only when the event is for this screen's station, matched by MAC address. The
        // confirmation screen is told the device type through live_device_type.
        if (station != null && station.getMacAddr().equals(mac)) {
            Map map = new HashMap<>();
            map.put("live_device_type", EDeviceType.BASE_STATION.getValue());
            ActivityNavigator.navigateWithParams(this, LiveAccountConfirmActivity.class, false, map);
        }
    }

    @Override
    public void onTokenRefresh() {
        if(!isResumed){
            return;
        }
        hideProgress(0);
        // The checkbox starts from the shared ActivityStack.reloginRefreshChecked value. Each tap
        // flips it, saves it to AppPrefs and updates that shared value, so other screens see the
        // same choice.
        SimpleDialog.Builder builder = null;
        final SimpleDialog dialog;
        builder = new SimpleDialog.Builder(this).setLayout(R.layout.refresh_token_failed_dialog).
                setSize((int) (320 * density), -2).
                setChecked(R.id.cb_relogin_refresh,ActivityStack.reloginRefreshChecked);
        dialog = builder.build();
        dialog.setOnClickListener(R.id.cb_relogin_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckedTextView checkedView =(CheckedTextView )view;
                checkedView.setChecked(!checkedView.isChecked());
                new AppPrefs(BaseStationSettingActivity.this).setReloginRefresh(checkedView.isChecked());
                ActivityStack.reloginRefreshChecked = checkedView.isChecked();
            }
        });
        dialog.setOnClickListener(R.id.tv_dialog_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.cancel();
                dialog.dismiss();
                if (station==null){
                    return;
                }
                showProgress();
                // Confirming shows the progress indicator and calls checkBeforeDelete for the
                // station.
                presenter.checkBeforeDelete(station);
            }
        });
        dialog.setOnClickListener(R.id.tv_dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.cancel();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onFirmwareChecked() {
        if(!isResumed){
            return;
        }
        // The badge shows only when the station's firmware state is HASNEWVERSION; a null station
        // hides it.
        if (station != null && station.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
            mImgvFirmwareNewStation.setVisibility(View.VISIBLE);
        } else {
            mImgvFirmwareNewStation.setVisibility(View.GONE);
        }
    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
            case R.id.btn_back:
                this.finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.ly_station_info:
                if (station == null) {
                    Logger.error(TAG, " station is null");
                    return;
                }
                // Sub-screens read the station back from the cache, so it is stored under
                // global_current_station before each one opens. The plan screen below uses
                // payment_station instead and needs no live handle.
                ZendevoApplication.getInstance().putCache("global_current_station", station);
                ActivityNavigator.open(this, BaseStationInfoActivity.class, false, true);
                break;
            case R.id.ly_buddies:
                if (station == null) {
                    Logger.error(TAG, " station is null");
                    return;
                }
                // Buddies, time sync, firmware, power frequency, security, maintenance and storage
                // all need a live device link. Each stops here when checkStationHandle starts a
                // reconnect.
                if (checkStationHandle()) {
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_station", station);
                ActivityNavigator.open(this, StationBpiListActivity.class, false, true);
                break;
            case R.id.ly_sync_time_station:
                if (station == null) {
                    Logger.error(TAG, " station is null");
                    return;
                }
                if (checkStationHandle()) {
                    return;
                }
                showProgress();
                presenter.syncTime(station);
                break;
            case R.id.ly_myplan_station:
                if (station == null) {
                    Logger.error(TAG, " station is null");
                    return;
                }
                ZendevoApplication.getInstance().putCache("payment_station", station);
                ActivityNavigator.open(this, BaseStationMyPlanActivity.class, false, true);
                break;
            case R.id.ly_firmware_upgrade_station:
                if (station == null) {
                    Logger.error(TAG, "station is null");
                    return;
                }
                if (checkStationHandle()) {
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_station", station);
                ActivityNavigator.open(this, BSFirmwareUpgradeActivity.class, false, true);
                break;
            // Restart only checks that a station exists and then does nothing further.
            case R.id.ly_restart:
                if (station == null) {
                    Logger.error(TAG, "station is null");
                    return;
                }
                break;
            case R.id.ly_delete_station:
                if (station == null) {
                    Logger.error(TAG, "delete basestation is null");
                    return;
                }
                // Delete runs without a handle check. The presenter reports onStationDeleted or
                // onStationDeleteFail, and both hide the progress indicator.
                showProgress();
                presenter.deleteStation(station);
                break;
            case R.id.ly_power_frrequency:
                if (station == null) {
                    Logger.error(TAG, " station is null");
                    return;
                }
                if (checkStationHandle()) {
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_station", station);
                ActivityNavigator.open(this, BpiPowerFrequencyActivity.class, false, true);
                break;
            case R.id.ly_secutity_setting:
            case R.id.ly_security:
                if (station == null) {
                    Logger.error(TAG, " station is null");
                    return;
                }
                if (checkStationHandle()) {
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_station", station);
                ActivityNavigator.open(this, BaseStationSecurityActivity.class, false, true);
                break;
            case R.id.ly_maintain:
                if (station == null) {
                    Logger.error(TAG, " station is null");
                    return;
                }
                if (checkStationHandle()) {
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_station", station);
                ActivityNavigator.open(this, MaintainActivity.class, false, true);
                break;
            case R.id.ly_storage_station:
            case R.id.ly_storage_container:
                if (station == null) {
                    Logger.error(TAG, " station is null");
                    return;
                }
                if (checkStationHandle()) {
                    return;
                }
                // The storage rows open a dialog offering only factory restore.
                // onRestoreFactorySuccess closes this screen, and onRestoreFactoryFail shows an
                // authentication tip.
                SimpleDialog smartDialog = new SimpleDialog.Builder(this).setLayout(R.layout.formatdisk_or_restorefactory_dialog).setSize((int) (320 * density), -2).build();
                smartDialog.setOnClickListener(R.id.tv_restore_default, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.restoreFactory(station);
                        smartDialog.dismiss();
                    }
                });
                smartDialog.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smartDialog.dismiss();
                    }
                });
                smartDialog.show();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is hidden on pause because callbacks that arrive while paused return before
        // they could hide it themselves.
        isResumed = false;
        hideProgress(0);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // The presenter is asked for the station state on every resume, including each return from
        // a sub-screen.
        if (station != null){
            presenter.loadStationState(station);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDeviceTime(String time) {
        if(!isResumed){
            return;
        }
        mTvTime.setText(time);
    }

    @Override
    public void onTimeSyncFail() {
        if(!isResumed){
            return;
        }
        hideProgress(0);
        popwindow.showTip(ly_include, R.string.login_failed);
    }

    @Override
    public void onTimeSynced(String time) {
        if(!isResumed){
            return;
        }
        hideProgress(0);
        mTvTime.setText(time);
        ToastUtils.show(this, getResources().getString(R.string.station_has_reset_successfully));
    }

    @Override
    public void onRestoreFactoryFail() {
        // Not guarded by isResumed, unlike most callbacks here, so the tip is attempted even when
        // the screen is not in front.
        popwindow.showTip(ly_include, R.string.authentication_failed);
    }

}
