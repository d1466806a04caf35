/*
 * Shows and changes a camera setting held in an AlarmSetting through CameraConfigPresenter, which
 * reports back through the DropboxSettingView callbacks implemented here. Each onResume either
 * fetches the settings or, when DropboxConfig has cached an authorization code and a setting is
 * already held, stores that code in the setting and calls queryStatus. onStatusOk then sends the
 * code with changePassword, and onAuthCodeSent triggers a fresh fetch. Toggling the switch saves
 * the setting with the new enable flag, and the config button caches the authorization address
 * under a key in AppState before opening DropboxConfig.
 */
package com.zendevo.zendevo.module.setting;

import app.device.callback.DropboxSettingView;

import app.util.DigestUtil;
import util.ActivityNavigator;

import presenter.CameraConfigPresenter;

import app.settings.AlarmSetting;

import state.AppState;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

import app.log.Logger;

/**
 * 云录像配置界面
 */
public class DropboxSetting extends BaseActivity implements View.OnClickListener, DropboxSettingView {
    private String logTag = "DropboxSetting";
    /**
     * Taken from the application cache in initData. onResume does nothing while it is null, so no
     * progress indicator appears and no fetch starts.
     */
    private Camera camera;
    private CameraConfigPresenter presenter;
    @BindView(R.id.tb_drop_box_switch)
    ToggleButton tb_drop_box_switch;
    @BindView(R.id.ll_dropbox_info)
    View ll_dropbox_info;
    @BindView(R.id.tv_dropbox_total_capacity)
    TextView tv_dropbox_total_capacity;
    @BindView(R.id.tv_dropbox_remain_capacity)
    TextView tv_dropbox_remain_capacity;
    @BindView(R.id.tv_dropbox_state_info)
    TextView tv_dropbox_state_info;
    @BindView(R.id.btn_dropbox_config)
    Button btn_dropbox_config;

    /**
     * Static, so it outlives a single instance until onDestroy nulls it. onSettingsSaveFail and
     * onSettingsSaved use it without a null check, so they rely on onSettingsLoaded having set it first.
     */
    private static AlarmSetting dropboxInfo;

    private void initData() {
        ((TextView)findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.cloud_recording_settings));
        presenter = new CameraConfigPresenter(this);
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
    }

    /**
     * Only enable == 1 counts as on. When off, the info block and config button are hidden and the
     * capacity texts keep their old values. Remaining capacity is total minus used, both parsed as
     * ints: a total of "100" and a used value of "30" show 70 followed by the counting unit. If
     * DigestUtil reports either value as empty, the remaining text is left unchanged, and
     * non-numeric text makes parseInt throw.
     */
    private void updateDropboxUi(AlarmSetting info) {
        boolean isOpen = info.enable == 1 ? true : false;
        tb_drop_box_switch.setChecked(isOpen);
        ll_dropbox_info.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        btn_dropbox_config.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        if (isOpen) {
            tv_dropbox_total_capacity.setText(info.totalCapacity + getString(R.string.counting_unit));
            if (!DigestUtil.isEmpty(info.totalCapacity)
                    && !DigestUtil.isEmpty(info.usedCapacity)) {
                tv_dropbox_remain_capacity.setText(Integer.parseInt(info.totalCapacity)-Integer.parseInt(info.usedCapacity) + getString(R.string.counting_unit));
            }
            tv_dropbox_state_info.setText(info.stateInfo + " ");
        }
    }

    /**
     * Only the codes -1, -3 and -5 produce a toast; any other code shows nothing.
     */
    private void showErrorToast(int error) {
        if (error == -1) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.dropbox_setting_07b0), Toast.LENGTH_SHORT).show();
        } else if (error == -3) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.dropbox_setting_07af), Toast.LENGTH_SHORT).show();
        } else if (error == -5) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.dropbox_setting_0624), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStatusError(int ret) {
        hideProgress("");
        showErrorToast(ret);
    }

    /**
     * Flips the switch back to its state before the tap and copies that state into the held
     * setting, so the screen and the setting agree. The presenter is not called again.
     */
    @Override
    public void onSettingsSaveFail() {
        hideProgress(R.string.open_setting_success);
        tb_drop_box_switch.setChecked(!tb_drop_box_switch.isChecked());
        dropboxInfo.enable = tb_drop_box_switch.isChecked() ? 1 : 0;
        updateDropboxUi(dropboxInfo);
    }

    /**
     * Sends the authorization code that onResume stored in dropboxInfo, and only when the
     * presenter, the camera and the setting are all present.
     */
    @Override
    public void onStatusOk() {
        if (presenter != null && camera != null && dropboxInfo != null) {
            presenter.changePassword(camera, dropboxInfo.authCode);
        }
    }

    @Override
    public void onSettingsLoaded(AlarmSetting info) {
        hideProgress("");
        dropboxInfo = info;
        updateDropboxUi(info);
    }

    /**
     * Chooses the fetch flag from the held total capacity: "0" fetches with true. Any other value,
     * or no held setting, fetches with false.
     */
    @Override
    public void onAuthCodeSent() {
        if (dropboxInfo != null && dropboxInfo.totalCapacity.equals("0")) {
            presenter.fetchSettings(camera, true);
        } else {
            presenter.fetchSettings(camera, false);
        }
    }

    /**
     * Shows the switch as off and hides the details, but leaves dropboxInfo as it was, so a
     * setting loaded earlier stays in use.
     */
    @Override
    public void onSettingsLoadFail() {
        hideProgress(R.string.logon_success);
        tb_drop_box_switch.setChecked(false);
        ll_dropbox_info.setVisibility(View.GONE);
        btn_dropbox_config.setVisibility(View.GONE);
    }

    @Override
    public void onAuthCodeFail() {
        hideProgress(R.string.base_operate_tipsall_working);
    }

    /**
     * Stores the switch's current state as enable and redraws, so the details show or hide to
     * match.
     */
    @Override
    public void onSettingsSaved() {
        hideProgress("");
        dropboxInfo.enable = tb_drop_box_switch.isChecked() ? 1 : 0;
        updateDropboxUi(dropboxInfo);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                break;
            // A ToggleButton has already flipped by the time its click arrives, so isChecked is
            // the newly requested state. Without a loaded setting or camera, the click is ignored
            // and the switch stays flipped.
            case R.id.tb_drop_box_switch:
                if (dropboxInfo != null && camera != null) {
                    showProgress();
                    dropboxInfo.enable = tb_drop_box_switch.isChecked() ? 1 : 0;
                    presenter.saveSettings(camera, dropboxInfo);
                }
                break;
            case R.id.btn_dropbox_config:
                // The key is set before the put and is shared with DropboxConfig, which reads the
                // address back under it; onDestroy resets the key to null.
                AppState.dropboxAuthAddressKey = "dropbox_donfig_auth_address";
                ZendevoApplication.getInstance().putCache(AppState.dropboxAuthAddressKey, dropboxInfo.authAddress);
                ActivityNavigator.start(this,
                        DropboxConfig.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dropbox_setting);
        ButterKnife.bind(this);
        ActivityStack.activityList.add(this);
        initData();
    }

    /**
     * Clears both static values, so a later instance starts without a stale setting or key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dropboxInfo = null;
        AppState.dropboxAuthAddressKey = null;
    }

    /**
     * Also runs when the user returns from DropboxConfig, which is how a freshly captured code is
     * picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String authCodeDropbooxSetting ;
        if (camera != null) {
            authCodeDropbooxSetting = (String) ZendevoApplication.getInstance().getCache(AppState.dropboxAuthCodeKey);
            Logger.debug(logTag,"authCodeDropbooxSetting present-------->"+ !TextUtils.isEmpty(authCodeDropbooxSetting));
            // A code is used only while a setting is held. After onDestroy has cleared the static
            // setting, the next instance's first resume fetches instead.
            if(authCodeDropbooxSetting != null && !TextUtils.isEmpty(authCodeDropbooxSetting) && dropboxInfo != null ){

                dropboxInfo.authCode = authCodeDropbooxSetting;
                showProgress();
                presenter.queryStatus(camera);
            }else {
                showProgress();
                presenter.fetchSettings(camera, false);
            }

        }
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
