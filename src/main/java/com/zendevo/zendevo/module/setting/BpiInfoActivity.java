/*
 * Shows the model, MAC address, firmware version and name of one BPI channel and lets the user
 * rename it. initData takes the station from the application cache and the channel from the
 * intent. fillViews then binds and fills the views, which is why create calls the two in that
 * order. Save checks the name against a pattern and sends setDeviceName. On success it updates the
 * cached BpiInfo, writes it to the database on a background pool, reloads the camera list and
 * closes.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.ResultListener;
import app.camera.sdk.BaseStationOperationsImpl;

import app.util.CommonUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import db.ZendevoDao;

public class BpiInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.et_camera_name)
    EditText mEtCameraName;
    @BindView(R.id.tv_macid)
    TextView mTvMacid;
    @BindView(R.id.tv_firmware_version)
    TextView mTvFirmwareVersion;
    @BindView(R.id.tv_model_title)
    TextView mTvModelTitle;
    @BindView(R.id.tv_model)
    TextView mTvModel;
    private int channel;
    private BaseStation baseStation;
    /**
     * The SDK object that sends the rename command to the station.
     */
    private BaseStationOperations infoPresenter;
    private BpiInfo bpiInfo;

    /**
     * 加载界面
     */
    private void fillViews() {
        // Views are bound here rather than in create, so nothing before this call may touch the
        // bound fields.
        ButterKnife.bind(this);
        mNavigateTitle.setText(R.string.Setting_Description_DeviceInfo);
        if (null != bpiInfo) {
            mTvModel.setText(bpiInfo.getModelName());
            mTvMacid.setText(bpiInfo.getMacAddr());
            mEtCameraName.setText(bpiInfo.getDeviceName());
            // The same sysVer_appVer format as the upgrade screen, with no check for empty parts.
            mTvFirmwareVersion.setText(bpiInfo.getSysVer() + "_" + bpiInfo.getAppver());
        }
    }

    private void initData() {
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        baseStation = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
        // bpiInfo stays null when the station or the channel extra is missing, and fillViews then
        // leaves the views empty.
        if (null != baseStation && -1 != channel) {
            bpiInfo = baseStation.getBpiInfos()[channel];
        }
        infoPresenter = new BaseStationOperationsImpl();
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_bpi_info);
        initData();
        fillViews();
    }

    @Override
    public void destroy() {
    }

    @OnClick({R.id.back_iv, R.id.btn_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case R.id.btn_save:
                // Without a station, channel or BpiInfo, Save does nothing.
                if (null == baseStation || -1 == channel || null == bpiInfo)
                    return;
                final String name = mEtCameraName.getText().toString();
                // An empty name is ignored silently and the screen stays open.
                if (!TextUtils.isEmpty(name)) {
                    // The name must have 1 to 20 letters, digits or _ - @ $ *, and must not start
                    // with "admin" as a whole word in any case. "Cam_1" and "admin1" pass, while
                    // "ADMIN" and "admin-x" fail, and "my cam" fails on the space.
                    if (!TextUtils.isEmpty(name) && !name.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
                        ToastUtils.show(R.string.Toast_Invalid_Name);
                        return;
                    }
                    infoPresenter.setDeviceName(baseStation.getSDKHandler(), channel, name, new ResultListener() {
                        @Override
                        public void onError(Object result, int errorCode) {
                            if (null != popwindow)
                                popwindow.showTip(ly_include, R.string.Setting_Set_Fail);
                        }

                        @Override
                        public void onProgress(Object result, int progress) {
                            if (null != popwindow)
                                popwindow.showTip(ly_include, R.string.Setting_Set_Fail);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            // The name is stored in memory only after the station confirms it.
                            if (null != bpiInfo)
                                bpiInfo.setDeviceName(name);
                            // The database write runs on ActivityStack.ThreadPool, so it can
                            // finish after this screen has closed.
                            ActivityStack.ThreadPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    ZendevoDao.updateBpiInfo(bpiInfo, Account.getInstance().getUserName());
                                }
                            });
                            // Reloading makes other screens pick up the new name.
                            CommonUtils.reloadCameraList();
                            finish();
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        }
                    });
                }
                break;
        }
    }
}
