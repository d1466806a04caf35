/*
 * Shows the camera attached to one NVR channel and lets the user rename it, remove it, or open
 * NVRFindDeviceActivity for that channel. loadChannelInfo reads the cached NVR and the "channel"
 * extra, finds the matching NVRIPCInfo, and shows either the camera panel or the empty-channel
 * panel. The rename and remove actions call NvrOperationsImpl with the NVR's SDK handler and the
 * IPC's channel, and they show progress until a callback arrives. Only on success do they change
 * the in-memory NVR model and close the screen.
 */
package com.zendevo.zendevo.module.setting.nvr;

import com.zendevo.zendevo.R;
import app.camera.sdk.NvrResultListener;
import app.camera.sdk.NvrOperationsImpl;

import app.util.CommonUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

public class NVRChannelInfoActivity extends BaseActivity {
    private NVR nvr;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.channel_no_camera)
    View channel_no_camera;
    @BindView(R.id.channel_have_camera)
    View channel_have_camera;

    @BindView(R.id.tv_ipc_ip)
    TextView tv_ipc_ip;
    @BindView(R.id.tv_macid)
    TextView tv_macid;
    @BindView(R.id.et_camera_name)
    EditText et_camera_name;


    /**
     * This stays null when no IPC is attached to the channel. saveCameraName and deleteChannel
     * then return without doing anything.
     */
    NVRIPCInfo ipcInfo;
    /**
     * A 0-based channel index, or -1 when the intent has no "channel" extra.
     */
    int channel;

    @Override
    public void create() {
        setContentView(R.layout.activity_nvrchannel_info);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        loadChannelInfo();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    private void loadChannelInfo() {
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);

        channel = this.getIntent().getIntExtra("channel", -1);

        for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
            NVRIPCInfo nvripcInfo = nvr.getNvripcInfos().get(i);

            // The first IPC with a matching channel is used, and any later matches are ignored.
            if (nvripcInfo.channel == channel) {
                ipcInfo = nvripcInfo;
                break;
            }
        }

        // The title shows the channel as 1-based, so channel 0 is displayed as ": 1".
        navigateTitle.setText(this.getText(R.string.channel_name_0a55) + " : " + (channel + 1));
        if (this.ipcInfo != null) {
            et_camera_name.setText(ipcInfo.devName);
            tv_ipc_ip.setText(ipcInfo.ip);
            tv_macid.setText(ipcInfo.macAddr);
            channel_no_camera.setVisibility(View.GONE);
            channel_have_camera.setVisibility(View.VISIBLE);
        } else {
            channel_no_camera.setVisibility(View.VISIBLE);
            channel_have_camera.setVisibility(View.GONE);
        }
    }


    public void deleteChannel() {
        if (nvr == null || ipcInfo == null) return;

        showProgress();
        NvrOperationsImpl nvrImpl = new NvrOperationsImpl();
        nvrImpl.queryChannel(nvr.getSDKHandler(), ipcInfo.channel, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                if (nvr != null && ipcInfo != null) {
                    // The IPC is removed from the list held by the cached NVR object, which the
                    // other channel screens read their lists from.
                    nvr.getNvripcInfos().remove(ipcInfo);
                }
                // A null navigateTitle, which the binding's unbind sets, means the views are gone,
                // so the screens are not closed.
                if (navigateTitle != null) {
                    CommonUtils.finishSecondaryActivities();
                    finish();
                }
            }

            @Override
            public void onFailure(Object result, int code) {
                hideProgress("");
            }

            @Override
            public void onError(Object result, int code) {
                hideProgress("");
            }
        });
    }


    public void saveCameraName() {
        if (nvr == null || ipcInfo == null) return;

        // The input is trimmed first, so a name made only of spaces counts as empty and shows the
        // empty-name toast.
        final String name = et_camera_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(R.string.gateway_version_num_activity_0230);
            return;
        }

        // The name must be one or more ASCII letters or digits. For example, "Cam1" passes, while
        // "Cam 1" and "Caméra" fail.
        boolean result = name.matches("[A-Za-z0-9]+");
        if (!result) {
            ToastUtils.showToast(R.string.gateway_version_num_activity_01cb);
            return;
        }

        showProgress();
        new NvrOperationsImpl().setChannelDeviceName(nvr.getSDKHandler(), ipcInfo.channel, name, new NvrResultListener() {

            @Override
            public void onSuccess(Object result) {
                hideProgress("");
                if (ipcInfo != null) {
                    // The local device name changes only after the device confirms the new name.
                    ipcInfo.devName = name;
                }
                if (navigateTitle != null) {
                    Intent intent = new Intent();
                    // Result code 1 is the value that makes NVRChannelManagementActivity rebuild
                    // its channel list in onActivityResult.
                    NVRChannelInfoActivity.this.setResult(1, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Object result, int code) {
                hideProgress("");
            }

            @Override
            public void onError(Object result, int code) {
                hideProgress("");
            }
        });

    }

    @OnClick
    public void onViewClicked(View view) {
        // Each bound id maps to a single action, and ids with no case here are ignored.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.v3_010c:
                saveCameraName();
                break;
            case R.id.v2_01cc:
                deleteChannel();
                break;
            case R.id.v1_00b6:
                Intent intent = new Intent(NVRChannelInfoActivity.this, NVRFindDeviceActivity.class);
                // The 0-based channel read from the intent is passed on unchanged, and the search
                // screen is started without waiting for a result.
                intent.putExtra("channel", channel);
                startActivity(intent);
                break;
        }
    }
}
