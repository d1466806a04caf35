/*
 * Shows a camera's current Wi-Fi network and the networks it can see, and lets the user pick one
 * and send it credentials. initData takes the current camera from the application cache and asks
 * WifiSettingPresenter for the current config and the network list. The presenter answers through
 * the WifiListener callbacks, which update the header views and append pages to wifiList until the
 * reported total is reached. Picking a row stores it in selectedWifi and opens WifiConfigDialog;
 * onClick then checks the password field and picks switchWifi, saveWifiConfig or configureWifi
 * from the camera's device state. selectedWifi and password are shared by that click path and the
 * later onWifiConnected, onWifiFail and onWifiSaved callbacks.
 */
package com.zendevo.zendevo.module.setting;

import playback.ui.WifiListAdapter;

import presenter.WifiSettingPresenter;

import app.device.callback.WifiListener;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.WifiConfigDialog;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.WifiConfig;
import com.ellara.sdk.ipc.WifiDetail;
import com.ivyio.sdk.IvyIoSdkJni;

import app.log.Logger;

import java.util.LinkedList;
import java.util.List;

public class NetworkActivity extends BaseActivity implements View.OnClickListener, WifiListener {
    private final String TAG = "NetworkActivity";
    @BindView(R.id.wifi_ssid)
    TextView wifi_ssid;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    @BindView(R.id.iv_curr_strong)
    ImageView iv_curr_strong;
    @BindView(R.id.lv_wifisetting)
    ListView lv_wifisetting;
    /**
     * Read by onClick and passed unchanged to every switch, save and configure request, including
     * the follow-up saves in onWifiConnected and onWifiFail; it starts as an empty string and
     * nothing in this class assigns it afterwards.
     */
    public String password = "";
    @BindView(R.id.tv_title_error_tip)
    TitleErrorTipText tv_title_error_tip;
    @BindView(R.id.tv_camera_setting_network_note)
    TextView tv_camera_setting_network_note;
    @BindView(R.id.tv_navigate_righ_skip)
    TextView tv_navigate_righ_skip;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;
    @BindView(R.id.ly_navigate_righ_skip)
    RelativeLayout ly_navigate_righ_skip;

    private WifiSettingPresenter presenter;
    private WifiListAdapter wifiAdapter;
    /**
     * Holds every page of scan results; onWifiList appends to it and hands the whole list to the
     * adapter, and onWifiStatusChecked empties it before reloading from offset 0.
     */
    private List wifiList = new LinkedList();
    private Camera camera;
    /**
     * Row last tapped in the list; read later by onClick and by the save callbacks, so it keeps
     * its value until another row is tapped.
     */
    private WifiDetail selectedWifi;
    /**
     * Value of the "from" intent extra; when it equals IPCWiFiConnectionActivity the back button
     * gives way to a skip control and a successful save closes the screen.
     */
    private String fromPage;

    @Override
    public void create() {
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout, and must precede initData, which uses them.
        setContentView(R.layout.activity_wifi_setting);
        ButterKnife.bind(this);
        initData();
        setProgressCancelable(false);
    }

    private void initData() {
        fromPage = this.getIntent().getStringExtra("from");
        //导航标题
        ((TextView) this.findViewById(R.id.tv_navigate_title)).setText(getResources().getString(R.string.text_network));
        // When opened from the Wi-Fi connection flow, hide the back button, show the skip control
        // and switch to the wireless title.
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("IPCWiFiConnectionActivity")) {
            btnNavigateLeft.setVisibility(View.GONE);
            ly_navigate_righ_skip.setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.tv_navigate_title)).setText(getResources().getString(R.string.text_wireless));
        }

        presenter = new WifiSettingPresenter();
        presenter.setView(this);
        //初始化设备
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        if (camera != null) {
            // Progress stays up until one of the result callbacks calls hideProgress.
            showProgress();
            //加载wifi配置
            presenter.getWifiConfig(camera);
            //比较sdk版本
            if (IvyIoSdkJni.devSdkVer(camera.getHandlerNO()) == 0) {
                presenter.refreshWifiList(camera);
            } else {
                presenter.loadWifiList(camera, 0);
            }
            //UID符合以下格式时显示备注提示
            if (!TextUtils.isEmpty(camera.getIpcUid()) && camera.getIpcUid().length() > 20) {
                String uid = camera.getIpcUid();
                // The note appears only for a UID of 20 alphanumerics followed by one of the
                // listed characters and at least one more alphanumeric, or for exactly 24
                // characters: 20 alphanumerics, Z, two alphanumerics and D.
                if (uid.matches("^[0-9A-Za-z]{20}[HhIiNnkK7OoPpUu][0-9A-Za-z]+$")
                        || uid.matches("^[0-9A-Za-z]{20}[Zz][0-9A-Za-z]{2}[Dd]$")) {
                    tv_camera_setting_network_note.setText(R.string.text_need_user_attention);
                }
            }

        }
        wifiAdapter = new WifiListAdapter(NetworkActivity.this);
        lv_wifisetting.setAdapter(wifiAdapter);
        lv_wifisetting.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Logger.log(TAG, "position----------------->" + position);
            // A position equal to the adapter's count lies just past the last loaded network, e.g.
            // position 10 with 10 items, and requests the next page at offset 10; a smaller
            // position is handled as a network row.
            if (position == wifiAdapter.getCount()) {
                showProgress();
                presenter.loadWifiList(camera, wifiAdapter.getCount());
            } else {
                AnalyticsTracker.getInstance().trackEvent("swit_netw", null, camera);
                //如果wifi ssid长度超过31，弹窗提示
                selectedWifi = (WifiDetail) lv_wifisetting.getItemAtPosition(position);
                // SSIDs over 31 characters (String.length counts UTF-16 units) get an explanatory
                // dialog and never reach WifiConfigDialog; selectedWifi is still updated, but
                // nothing is sent.
                if (selectedWifi.ssid.length() > 31) {
                    showWifiNameTooLongDialog();
                } else {
                    WifiConfigDialog dialog = new WifiConfigDialog(NetworkActivity.this, R.style.wifiDialog, selectedWifi);
                    dialog.setListener(NetworkActivity.this);
                    dialog.show();
                    // The ll_ssid section is visible only for networks whose isEncrypt is 1.
                    dialog.findViewById(R.id.ll_ssid).setVisibility(selectedWifi.isEncrypt == 1 ? View.VISIBLE : View.GONE);
                }
            }

        }
    };

    @Override
    public void setWifiConfig(WifiConfig wifiConfig) {
        // Puts the header in the no-Wi-Fi state with placeholder text and both icons hidden; each
        // view is null-checked before use.
        if (wifi_ssid != null) {
            wifi_ssid.setText(getResources().getString(R.string.text_no_wifi));
        }
        if (iv_lock != null) {
            iv_lock.setVisibility(View.GONE);
        }
        if (iv_curr_strong != null) {
            iv_curr_strong.setVisibility(View.GONE);
        }

    }

    @Override
    public void onWifiList(WifiListResult result) {
        // Each result callback first clears the progress shown before its request.
        hideProgress(0);
        if (wifiList != null) {
            // Appends rather than replaces, so pages accumulate and the adapter always receives
            // the full list.
            wifiList.addAll(result.list);
        }
        if (wifiAdapter != null) {
            wifiAdapter.setData(wifiList);
            // Keeps paging while the adapter holds fewer rows than the reported total: with total
            // 25 and pages of 10, counts 10 and 20 trigger loads at those offsets and 25 stops; a
            // total of 0 or less never requests more.
            if (result.total > 0 && wifiAdapter.getCount() < result.total) {
                presenter.loadWifiList(camera, wifiAdapter.getCount());
            }
        }
    }

    @Override
    public void onWifiStateCheckFail() {
        hideProgress(0);
        tv_title_error_tip.showTip(R.string.text_connect_failure);
    }

    @Override
    public void onWifiScan() {
        hideProgress(0);
        tv_title_error_tip.showTip(R.string.text_settings_rtspServer_tip1);
    }

    @Override
    public void onWifiListFail() {
        hideProgress(0);
    }

    @Override
    public void onWifiConnected() {
        // After a successful switch the same network and password are saved, and onWifiSaved or
        // onWifiSaveFail then ends the flow.
        presenter.saveWifiConfig(camera, selectedWifi, password);
    }

    @Override
    public void onWifiSaved() {
        hideProgress(0);
        // The header is filled from selectedWifi rather than re-read from the camera; the lock
        // icon shows for any non-zero isEncrypt.
        if (selectedWifi != null && selectedWifi.ssid != null && !TextUtils.isEmpty(selectedWifi.ssid)) {
            wifi_ssid.setText(selectedWifi.ssid);
            if (iv_lock != null) {
                iv_lock.setVisibility(selectedWifi.isEncrypt == 0 ? View.GONE : View.VISIBLE);
            }
            if (iv_curr_strong != null) {
                iv_curr_strong.setVisibility(View.VISIBLE);
            }
        }
        // In the connection flow a successful save closes the screen.
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("IPCWiFiConnectionActivity")) {
            NetworkActivity.this.finish();
        }
    }

    @Override
    public void onWifiSaveFail() {
        hideProgress(0);
        tv_title_error_tip.showTip(R.string.text_connect_failure);
    }

    @Override
    public void onWifiStatusChecked() {
        // Clearing first keeps the appends in onWifiList from duplicating old rows when loading
        // restarts at offset 0.
        if (wifiList != null) {
            wifiList.clear();
        }
        if (wifiAdapter != null) {
            wifiAdapter.setData(wifiList);
        }
        presenter.loadWifiList(camera, 0);
    }

    @Override
    public void onWifiFail() {
        // A failed switch still goes on to save the same network and password.
        presenter.saveWifiConfig(camera, selectedWifi, password);
    }

    /**
     * Only the back and skip views are wired to this method by the binding; the confirm case runs
     * only when a view with that id is passed in directly.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_righ_skip})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                overridePendingTransition(R.anim.slk_no_change, R.anim.slk_right_out);
                break;
            case R.id.ly_navigate_righ_skip:
                showExitDialog();
                break;
            case R.id.btn_wifi_setting_dialog_confirm:
                boolean passwordValie = false;
                // Password checks apply only when isEncrypt is 1; any other network goes straight
                // to the request with whatever password holds.
                if (selectedWifi.isEncrypt == 1) {
                    if (!CommonUtils.isStandardUid(camera)) {
                        // For a UID that isStandardUid rejects, the password must be 8 to 63
                        // characters, each a letter, digit or one of the listed punctuation marks;
                        // e.g. "abc" (3 characters) or any password with a space fails and stops
                        // here with a dialog.
                        passwordValie = password.matches("^[0-9a-zA-Z~!&$@#%^*()_+={}:\"|<>?\\[\\]`\\-;'\\,./]{8,63}$");
                        if (!passwordValie) {
                            showPasswordInvalidDialog();
                            return;
                        }
                    } else if (!TextUtils.isEmpty(password) && password.contains("[")) {
                        showPasswordBracketDialog();
                        return;
                    }
                }
                // Progress is shown only after the checks pass, so a refused password leaves no
                // spinner.
                showProgress();
                // Without a device state configureWifi is used; otherwise isWiiConnected 0
                // switches networks and any other value saves the configuration.
                if (camera.getDeviceState() != null) {
                    if (camera.getDeviceState().isWiiConnected == 0) {
                        presenter.switchWifi(camera, selectedWifi, password);//连接
                    } else {
                        //配置
                        presenter.saveWifiConfig(camera, selectedWifi, password);
                    }
                } else {
                    presenter.configureWifi(camera, selectedWifi, password);
                }
                break;
        }

    }

    /**
     * Asks before leaving the setup flow: cancel only dismisses, while OK dismisses and finishes
     * the activity.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(NetworkActivity.this, R.style.zmDialog);
        dialog.setContentView(R.layout.dialog_del_cam_record);
        dialog.show();
        TextView btn_send_verify_code_ok = (TextView) dialog.findViewById(R.id.btn_listview_hint_dodel_ok);
        TextView btn_cam_setting_reset_cancel = (TextView) dialog.findViewById(R.id.btn_listview_hint_cancel);
        TextView tv_send_verify_code_tip = (TextView) dialog.findViewById(R.id.tv_listview_hint_dodel);
        btn_cam_setting_reset_cancel.setText(R.string.text_cancel);
        btn_send_verify_code_ok.setText(R.string.text_ok);
        tv_send_verify_code_tip.setText(R.string.text_exit_setting_network);
        btn_cam_setting_reset_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_send_verify_code_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * WIFI名称字符超过31时弹窗提示
     */
    private void showWifiNameTooLongDialog() {
        // Reuses the record-deletion dialog layout as a one-button notice: the OK button and
        // ll_dialog_btn are hidden, and the cancel button is relabeled as the acknowledge button
        // that dismisses it.
        final Dialog dialog = new Dialog(NetworkActivity.this, R.style.zmDialog);
        dialog.setContentView(R.layout.dialog_del_cam_record);
        dialog.show();
        dialog.findViewById(R.id.btn_listview_hint_dodel_ok).setVisibility(View.GONE);
        dialog.findViewById(R.id.ll_dialog_btn).setVisibility(View.GONE);
        TextView btn_dialog_hint_know = (TextView) dialog.findViewById(R.id.btn_listview_hint_cancel);
        TextView found_hint_text_alarmtime = (TextView) dialog.findViewById(R.id.tv_listview_hint_dodel);
        btn_dialog_hint_know.setText(R.string.text_sdcard_record_know);
        found_hint_text_alarmtime.setText(R.string.text_wifi_name_length_over_31);
        btn_dialog_hint_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * WIFI密码不符合格式弹窗提示
     */
    private void showPasswordInvalidDialog() {
        // Same one-button notice as showWifiNameTooLongDialog, carrying the password format
        // message.
        final Dialog dialog = new Dialog(NetworkActivity.this, R.style.zmDialog);
        dialog.setContentView(R.layout.dialog_del_cam_record);
        dialog.show();
        dialog.findViewById(R.id.btn_listview_hint_dodel_ok).setVisibility(View.GONE);
        dialog.findViewById(R.id.ll_dialog_btn).setVisibility(View.GONE);
        TextView btn_dialog_hint_know = (TextView) dialog.findViewById(R.id.btn_listview_hint_cancel);
        TextView found_hint_text_alarmtime = (TextView) dialog.findViewById(R.id.tv_listview_hint_dodel);
        btn_dialog_hint_know.setText(R.string.text_sdcard_record_know);
        found_hint_text_alarmtime.setText(R.string.text_wifi_pwd_format_error_warn);
        btn_dialog_hint_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * wifi密码含有"["弹窗提示
     */
    private void showPasswordBracketDialog() {
        // Same one-button notice again, carrying the tip_lan_api message for passwords that
        // contain '['.
        final Dialog dialog = new Dialog(NetworkActivity.this, R.style.zmDialog);
        dialog.setContentView(R.layout.dialog_del_cam_record);
        dialog.show();
        dialog.findViewById(R.id.btn_listview_hint_dodel_ok).setVisibility(View.GONE);
        dialog.findViewById(R.id.ll_dialog_btn).setVisibility(View.GONE);
        TextView btn_dialog_hint_know = (TextView) dialog.findViewById(R.id.btn_listview_hint_cancel);
        TextView found_hint_text_alarmtime = (TextView) dialog.findViewById(R.id.tv_listview_hint_dodel);
        btn_dialog_hint_know.setText(R.string.text_sdcard_record_know);
        found_hint_text_alarmtime.setText(R.string.tip_lan_api);
        btn_dialog_hint_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void destroy() {
        // Detaches this screen from the presenter it was attached to in initData.
        presenter.clearView();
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
        // Hides any visible error tip when the screen leaves the foreground.
        if (tv_title_error_tip != null) {
            tv_title_error_tip.hideTip();
        }
    }

    @Override
    public void updateWifiConfig(WifiConfig wifiConfig) {
        if (wifiConfig != null && !TextUtils.isEmpty(wifiConfig.ssid)) {
            Logger.log(TAG, "onGetWifiConfigSucc" + "--ssid----------------->" + wifiConfig.ssid);
            Logger.log(TAG, "onGetWifiConfigSucc" + "--encryptType----------------->" + wifiConfig.encryptType);
            // An ssid of "-1" leaves the header as it was, neither showing that value nor
            // switching to the no-Wi-Fi state.
            if (wifi_ssid != null && !wifiConfig.ssid.equals("-1")) {
                wifi_ssid.setText(wifiConfig.ssid);
                if (iv_lock != null) {
                    iv_lock.setVisibility(wifiConfig.encryptType == 0 ? View.GONE : View.VISIBLE);
                }
                if (iv_curr_strong != null) {
                    iv_curr_strong.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null config or empty ssid puts the header in the same no-Wi-Fi state that
            // setWifiConfig sets.
            if (wifi_ssid != null) {
                wifi_ssid.setText(getResources().getString(R.string.text_no_wifi));
            }
            if (iv_lock != null) {
                iv_lock.setVisibility(View.GONE);
            }
            if (iv_curr_strong != null) {
                iv_curr_strong.setVisibility(View.GONE);
            }

        }
    }
}
