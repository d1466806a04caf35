/*
 * Fourth setup-wizard screen, opened from step three only when a free service was found. It shows
 * the offered plan's name, channel count, storage and duration, and lets the user claim the plan
 * or skip it. Claiming runs a chain of three asynchronous steps, each started from the previous
 * step's success callback. First requestGrant asks the server for the grant by MAC address, then
 * queryStationGrant queries the station's grant, and finally activateFreeService binds the device.
 * Skip, and every outcome of the chain, end on the live video screen; back returns to step three.
 */
package com.zendevo.zendevo.module.live;

import util.ActivityNavigator;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.Serialinfo;

import app.request.GrantBpiFreeRequest;
import app.request.QueryIpcValidGrantRequest;

import api.DeviceBinder;
import api.BinderCallback;
import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

public class SettingWizardStep4Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.nav_header_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_free_service_detail_1)
    TextView mTvFreeServiceDetail1;
    @BindView(R.id.tv_free_service_detail_2)
    TextView mTvFreeServiceDetail2;
    @BindView(R.id.tv_free_service_detail_3)
    TextView mTvFreeServiceDetail3;
    @BindView(R.id.tv_free_service_tittle)
    TextView mTvFreeServiceTittle;

    private BaseStation station;
    /**
     * Read from the "serialinfo" extra that step three sends. When it is null, the detail texts
     * stay as the layout defines them.
     */
    private Serialinfo serialinfo;

    // ==================== 网络请求 ====================

    private void activateFreeService(BaseStation stantion) {
        // Both bind outcomes open the live video screen, so the claim ends on live video whether
        // or not binding works.
        DeviceBinder deviceBinder = new DeviceBinder();
        deviceBinder.bind(stantion, new BinderCallback() {
            @Override
            public void onSuccess() {
                ActivityNavigator.open(SettingWizardStep4Activity.this, BpiLiveVideoActivity.class, true);
            }

            @Override
            public void onFailure() {
                hideProgress(0);
                ActivityNavigator.open(SettingWizardStep4Activity.this, BpiLiveVideoActivity.class, true);
            }
        });
        deviceBinder.release(stantion, false, null);
    }

    private void requestGrant() {
        if (station != null) {
            GrantBpiFreeRequest request = new GrantBpiFreeRequest(station.getMacAddr());
            RequestManager.getInstance().addRequestWithTag(
                    RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask request, Object result) {
                            // Re-reads the field when the reply arrives, before starting the next
                            // step of the chain.
                            if (station != null) {
                                queryStationGrant(station);
                            }
                        }

                        @Override
                        public void onError(RequestTask request, int errCode, String errMsg) {
                            // A failure hides the progress shown in onClick and leaves for live
                            // video without the grant.
                            hideProgress(0);
                            ActivityNavigator.open(SettingWizardStep4Activity.this, BpiLiveVideoActivity.class, true);
                        }
                    }, request).buildRequest(), "grant_bpi_free");
        }
    }

    // ==================== 数据加载与显示 ====================

    private void showServiceDetails() {
        // Each line is built as label plus value. The bold span runs from the end of the label to
        // the end of the string, so only the value is bold.
        mTvFreeServiceTittle.setText(serialinfo.getSerialDesc());

        String channelLabel = getResources().getString(R.string.num_Channels);
        SpannableString channelSpan = new SpannableString(channelLabel + serialinfo.getChannelCount());
        channelSpan.setSpan(new StyleSpan(Typeface.BOLD), channelLabel.length(), channelSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail1.setText(channelSpan);

        String storageLabel = getResources().getString(R.string.storage_space);
        // Capacity is integer-divided by 1024 before "GB" is appended: 2048 shows 2GB and 1500
        // shows 1GB.
        SpannableString storageSpan = new SpannableString(storageLabel + serialinfo.getCapacity() / 1024 + "GB");
        storageSpan.setSpan(new StyleSpan(Typeface.BOLD), storageLabel.length(), storageSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail2.setText(storageSpan);

        String durationLabel = getResources().getString(R.string.buy_free_service_duration);
        SpannableString durationSpan;
        // A free value of 1 shows the permanent text. Otherwise the grant value must parse as a
        // decimal integer and is divided by 30 into whole months. For example, "90" gives 3 with
        // the plural string, while "45" gives 1 and "20" gives 0, both with the singular string.
        if (serialinfo.getFree() != 1) {
            int months = Integer.parseInt(serialinfo.getGrantValue()) / 30;
            durationSpan = new SpannableString(durationLabel + months + getString(months < 2 ? R.string.month : R.string.months));
        } else {
            durationSpan = new SpannableString(durationLabel + getResources().getString(R.string.buy_free_service_permamently));
        }
        durationSpan.setSpan(new StyleSpan(Typeface.BOLD), durationLabel.length(), durationSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvFreeServiceDetail3.setText(durationSpan);
    }

    public void queryStationGrant(BaseStation baseStation) {
        if (baseStation != null) {
            // The callbacks capture the baseStation parameter, not the field, and pass it on to
            // activateFreeService.
            QueryIpcValidGrantRequest request = new QueryIpcValidGrantRequest(baseStation);
            RequestManager.getInstance().addRequestWithTag(
                    RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask job, Object result) {
                            if (baseStation != null) {
                                activateFreeService(baseStation);
                            }
                        }

                        @Override
                        public void onError(RequestTask job, int errCode, String errMsg) {
                            hideProgress(0);
                            ActivityNavigator.open(SettingWizardStep4Activity.this, BpiLiveVideoActivity.class, true);
                        }
                    }, request).buildRequest(), "querry_station_grant");
        }
    }

    // ==================== 数据初始化 ====================

    @Override
    public void create() {
        setContentView(R.layout.activity_setting_wizard_step4);
        ButterKnife.bind(this);
        mNavigateTitle.setText(getString(R.string.setting_wizard));

        station = ActivityStack.currentStation;
        // Same key that step three uses in navigateNext.
        serialinfo = (Serialinfo) getIntent().getSerializableExtra("serialinfo");
        if (serialinfo != null) {
            showServiceDetails();
        }
    }

    // ==================== 点击事件 ====================

    @Override
    public void destroy() {
    }

    @Override
    @OnClick
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id. Back finishes with the closing animation, next shows progress and
        // starts the grant chain, and skip goes straight to live video. Other ids do nothing.
        if (id != R.id.iv_back) {
            if (id != R.id.iv_stfldir_next) {
                if (id == R.id.tv_skip) {
                    ActivityNavigator.open(this, BpiLiveVideoActivity.class, true);
                }
            } else {
                showProgress();
                requestGrant();
            }
        } else {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.activity_close_exit);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
