/*
 * Shows details of the station cached under "global_current_station" and lets the user rename it.
 * create() inflates the layout and binds the views, then loadStationInfo fills the title, the
 * editable name, and the read-only UID, MAC, firmware and model fields. The save button checks the
 * edited text with isValidStationName and passes it to saveStationName. That method sends an
 * UpdateStationNameRequest only when the name differs from the one loaded. On success it writes
 * the new name onto the station object and closes the screen; on failure it shows a popup chosen
 * by error code.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import app.request.UpdateStationNameRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * 主机信息
 */
public class BaseStationInfoActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "BaseStationInfoActivity";
    @BindView(R.id.tv_navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.et_station_name)
    EditText mEtStationName;
    @BindView(R.id.tv_station_uid)
    TextView mTvStationUid;
    @BindView(R.id.tv_station_macid)
    TextView mTvStationMacid;
    @BindView(R.id.tv_station_firmware)
    TextView mFirmware;
    @BindView(R.id.tv_station_modelName)
    TextView mModelName;

    /**
     * Null when nothing was cached under the key; the save button then does nothing.
     */
    private BaseStation station;//主机
    /**
     * The name as loaded. It stays "" when no station was found, and saveStationName compares
     * against it to skip an unchanged rename.
     */
    private String stationName = "";

    @Override
    public void destroy() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void create() {
        // The layout must be set before ButterKnife.bind, and binding must come before
        // loadStationInfo, which writes into the bound views.
        setContentView(R.layout.a_base_station_info);
        ButterKnife.bind(this);
        loadStationInfo();
    }

    /**
     * Reached through the binding's debounced click listeners on the back and save buttons.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_navigate_left:
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.bt_navigate_save:
                if (station == null)
                    return;

                String name = mEtStationName.getText().toString();

                // An invalid name shows the naming-rule toast and keeps the screen open so the
                // user can correct it.
                if (isValidStationName(name)) {
                    saveStationName(name);
                } else {
                    ToastUtils.show(R.string.tv_bs_rename_text);
                }

                break;
        }
    }

    /**
     * 关闭加载进度条
     */
    private void dismissProgress() {
        hideProgress("");
    }

    /**
     * 加载主机信息
     */
    private void loadStationInfo() {
        mNavigateTitle.setText(getResources().getString(R.string.bs_station_info));

        station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);

        if (station != null) {
            stationName = station.getDeviceName();
            mEtStationName.setText(station.getDeviceName());
            mTvStationUid.setText(station.getUid());
            mTvStationMacid.setText(station.getMacAddr());
            // Firmware joins the two version strings with an underscore; for example "1.2" and
            // "3.4" give "1.2_3.4".
            mFirmware.setText(station.getSysVersion() + "_" + station.getAppVersion());
            mModelName.setText(station.getProductName());
        }


    }

    /**
     * 保存编辑后的主机名
     */
    private void saveStationName(final String name) {
        // The comparison is exact. "Home" against "Home " counts as a change and sends a request,
        // because the name is not trimmed before saving.
        if (!stationName.equals(name)) {
            showProgress();
            UpdateStationNameRequest request = new UpdateStationNameRequest(station, name);

            RequestCallback callback = new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object result) {
                    if (station != null) {
                        // Sets the name on the object obtained from the cache, so every holder of
                        // that same reference sees the new name.
                        station.setDeviceName(name);
                    }
                    dismissProgress();
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }

                @Override
                public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                    dismissProgress();
                    // Code 20216 gets the naming-rule message and any other code the generic
                    // rename failure. When popwindow is null, nothing is shown beyond hiding the
                    // progress.
                    if (errorCode == 20216) {
                        if (popwindow != null) {
                            popwindow.show(ly_include, R.string.bs_station_name_rule_err);
                        }
                    } else {
                        if (popwindow != null) {
                            popwindow.show(ly_include, R.string.base_station_rename_fail);
                        }
                    }
                }
            };

            // The request is only queued here. The screen stays open with progress showing until
            // the callback above runs.
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand
                    (callback, request).buildRequest());
        } else {
            // The name is unchanged, so the screen closes without contacting the server.
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    /**
     * 判断主机名是否符合规范
     */
    private boolean isValidStationName(String name) {
        // Accepts 1 to 20 characters, each a digit, ASCII letter, plus, underscore, hyphen,
        // whitespace or a CJK ideograph from the given range, and the trim check rejects all-blank
        // input. For example, "Cam 1" passes, "   " fails the trim, "cam.1" fails on the dot, and
        // 21 characters fail the length.
        return name != null && !TextUtils.isEmpty(name.trim()) && name.matches
                ("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}");
    }
}
