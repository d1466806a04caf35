/*
 * Edits a do-not-disturb schedule: an on/off toggle, start and end hour wheels, and an "except for
 * doorbell calls" toggle. The starting state comes from a UserDisturbTimeInfo intent extra or,
 * when that is absent, from a DisturbTimeQuery request. Changing either toggle, or confirming,
 * builds a new UserDisturbTimeInfo from the current controls and sends it in a
 * DisturbTimeReportRequest. Only a successful send replaces disturbInfo. On status 4544 a
 * time-zone report is sent as well. Every exit path returns the current disturbInfo to the caller
 * with result code 1.
 */
package com.zendevo.zendevo.module.about;

import wheel.NumericWheelAdapter;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import app.request.DisturbTimeReportRequest;
import app.request.ReportInfoRequest;
import app.request.DisturbTimeQuery;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class ReportDisturbTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last state loaded or saved successfully. It is returned to the caller and may be null if
     * neither the extra nor the query supplied one.
     */
    private UserDisturbTimeInfo disturbInfo;

    @BindView(R.id.navigate_title) TextView mNavigateTitle;
    @BindView(R.id.tb_report_disturb_enable) ToggleButton mTbReportDisturbEnable;
    @BindView(R.id.tb_except_for_doorbell_calls) ToggleButton tb_except_for_doorbell_calls;
    @BindView(R.id.wv_from) WheelView mWvFrom;
    @BindView(R.id.wv_to) WheelView mWvTo;
    @BindView(R.id.bt_report_disturb_cancel) Button mBtReportDisturbCancel;
    @BindView(R.id.bt_report_disturb_confirm) Button mBtReportDisturbConfirm;
    @BindView(R.id.ly_report_time_setting) LinearLayout mReportTimeSetting;
    @BindView(R.id.ly_doorbell_calls) View ly_doorbell_calls;
    @BindView(R.id.tv_doorbell_calls) TextView tv_doorbell_calls;

    /**
     * The doorbell rows change only if at least one camera in the shared list has a cloud-device
     * uid. Otherwise they keep their layout visibility. The loop stops at the first match because
     * every match sets the same two views.
     */
    private void updateDoorbellCallsVisibility(boolean isShow) {
        for (Camera camera : ActivityStack.cameraList) {
            if (CommonUtils.isCloudDeviceUid(camera.getIpcUid())) {
                tv_doorbell_calls.setVisibility(isShow ? View.VISIBLE : View.GONE);
                ly_doorbell_calls.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }



    @Override public void destroy() {}

    @Override public void create() {
        setContentView(R.layout.activity_report_disturb_time);
        // Binding has to come before initViews(), which reads the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Pads single digits: 7 gives "07" and 13 gives "13".
     */
    private String formatHour(int h) {
        return h < 10 ? "0" + h : h + "";
    }

    /**
     * Result code 1 carries disturbInfo. The slide animation is applied after finish() so it runs
     * on the exit transition.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_disturb_info", disturbInfo);
        setResult(1, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Runs only when no extra was supplied. Its success handler does the same UI filling as
     * initViews(). It skips the update when the response or the bound layout field is null. A
     * failure leaves the controls at their defaults and disturbInfo null.
     */
    private void loadDisturbInfo() {
        DisturbTimeQuery request = new DisturbTimeQuery();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override public void onSuccess(RequestTask task, Object object) {
                if (object != null && mReportTimeSetting != null) {
                    disturbInfo = (UserDisturbTimeInfo) object;
                    updateDoorbellCallsVisibility(disturbInfo.isOpen);
                    mReportTimeSetting.setVisibility(disturbInfo.isOpen ? View.VISIBLE : View.GONE);
                    mTbReportDisturbEnable.setChecked(disturbInfo.isOpen);
                    if (!TextUtils.isEmpty(disturbInfo.startTime)) {
                        // Takes the hour before the first colon. For example, "22:00:00" gives 22,
                        // which is wheel index 22 because the adapter starts at 0 with step 1.
                        mWvFrom.setCurrentItem(Integer.parseInt(disturbInfo.startTime.split(":")[0]));
                    }
                    if (!TextUtils.isEmpty(disturbInfo.endTime)) {
                        mWvTo.setCurrentItem(Integer.parseInt(disturbInfo.endTime.split(":")[0]));
                    }

                    // Only value 1 counts as checked. Any other value unchecks the toggle.
                    tb_except_for_doorbell_calls.setChecked(disturbInfo.exceptSwitch == 1);
                }
            }

            @Override public void onFailure(RequestTask task, int status, String errorMsg) {}
        }, request).build());
    }

    /**
     * Both wheels get 25 non-cyclic items, "00:00" through "24:00", so a wheel index is the hour
     * itself. When the extra is present the controls are filled from it and the network query is
     * skipped.
     */
    private void initViews() {
        mNavigateTitle.setText(R.string.m_navigate_title_01d8);

        disturbInfo = (UserDisturbTimeInfo) getIntent().getParcelableExtra("extra_disturb_info");

        // initiating wheelviews
        mWvFrom.setAdapter(new NumericWheelAdapter(0, 24, 1, "%02d:00") {
            // Five characters fit the "HH:00" labels.
            @Override
            public int getMaximumLength() {
                return 5;
            }
        });
        mWvFrom.setLabel("");
        mWvFrom.setCyclic(false);

        mWvTo.setAdapter(new NumericWheelAdapter(0, 24, 1, "%02d:00") {
            @Override
            public int getMaximumLength() {
                return 5;
            }
        });
        mWvTo.setLabel("");
        mWvTo.setCyclic(false);

        if (disturbInfo != null) {
            updateDoorbellCallsVisibility(disturbInfo.isOpen);
            mReportTimeSetting.setVisibility(disturbInfo.isOpen ? View.VISIBLE : View.GONE);
            mTbReportDisturbEnable.setChecked(disturbInfo.isOpen);

            if (!TextUtils.isEmpty(disturbInfo.startTime)) {
                mWvFrom.setCurrentItem(Integer.parseInt(disturbInfo.startTime.split(":")[0]));
            }
            if (!TextUtils.isEmpty(disturbInfo.endTime)) {
                mWvTo.setCurrentItem(Integer.parseInt(disturbInfo.endTime.split(":")[0]));
            }

            tb_except_for_doorbell_calls.setChecked(disturbInfo.exceptSwitch == 1);

            return;
        }

        loadDisturbInfo();
    }

    private void saveDisturbInfo(final boolean finishAfterSave) {
        // The toggle is encoded as 1 when checked and 2 otherwise, the same value that
        // loadDisturbInfo reads back.
        int exceptSwitch = tb_except_for_doorbell_calls.isChecked() ? 1 : 2;
        // Wheel index 9 becomes "09:00:00".
        String startTime = String.format("%s:00:00", formatHour(mWvFrom.getCurrentItem()));
        String endTime = String.format("%s:00:00", formatHour(mWvTo.getCurrentItem()));
        // Captured as final, so the success callback can keep exactly what was sent. A failed save
        // leaves disturbInfo at its previous value.
        final UserDisturbTimeInfo info = new UserDisturbTimeInfo("", startTime, endTime,
                mTbReportDisturbEnable.isChecked(), exceptSwitch);
        DisturbTimeReportRequest requestReport = new DisturbTimeReportRequest(info);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override public void onSuccess(RequestTask task, Object object) {

                setControlsEnabled(true);
                disturbInfo = info;
                if (finishAfterSave) {
                    // Only confirm passes true. Toggle changes save and stay on the screen.
                    finishWithResult();
                }
            }

            @Override public void onFailure(RequestTask task, int status, String errorMsg) {

                setControlsEnabled(true);
                // After the time-zone report the save is not retried here. The failure popup is
                // still shown whenever popwindow exists.
                if (status == 4544) {
                    reportTimeZone();
                }

                if (popwindow != null) {
                    popwindow.show(ly_include, R.string.voice_message_method_activity_0a8b);
                }
            }
        }, requestReport).build());
    }

    /**
     * Covers only the on/off toggle and the confirm button. The wheels, the cancel button and the
     * exception toggle stay usable while a save is pending.
     */
    private void setControlsEnabled(boolean enable) {
        mTbReportDisturbEnable.setEnabled(enable);
        mBtReportDisturbConfirm.setEnabled(enable);
    }

    /**
     * The raw offset is converted to whole hours with truncating division. For example, UTC+5:30
     * is 19,800,000 ms, and dividing by 3,600,000 gives 5. DST savings are sent in seconds
     * (3,600,000 ms gives 3600), and only while daylight time is in effect, otherwise 0. The
     * request has no callback, so its result is ignored.
     */
    private void reportTimeZone() {

        TimeZone tz = TimeZone.getDefault();
        int timeZone = tz.getRawOffset() / (60 * 60 * 1000);
        int savingTime = 0;
        if (tz.inDaylightTime(new Date(System.currentTimeMillis()))) {
            savingTime = tz.getDSTSavings() / 1000;
        }

        ReportInfoRequest request = new ReportInfoRequest(timeZone, savingTime);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).build());
    }

    /**
     * Rejects only identical start and end. For example, 22 to 22 fails, while 22 to 06 across
     * midnight passes. Index 0 against index 24 also passes, because "00:00:00" and "24:00:00"
     * differ as strings.
     */
    private boolean checkTimeRange() {
        boolean isCorrect = true;

        String start = String.format("%s:00:00", formatHour(mWvFrom.getCurrentItem()));
        String end = String.format("%s:00:00", formatHour(mWvTo.getCurrentItem()));
        if (start.equals(end)) {
            ToastUtils.show(R.string.report_disturb_time_activity_0b79);
            isCorrect = false;
        }
        return isCorrect;
    }

    @Override
    @OnClick({R.id.tb_report_disturb_enable, R.id.tb_except_for_doorbell_calls, R.id.bt_report_disturb_cancel,
            R.id.bt_report_disturb_confirm, R.id.navigate_back_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_back_btn:
            // Back and cancel send nothing. They return the last saved disturbInfo.
            case R.id.bt_report_disturb_cancel:
                finishWithResult();
                break;
            case R.id.bt_report_disturb_confirm:
                // The controls are disabled only after the range check passes. The success
                // callback re-enables them and then finishes.
                if (checkTimeRange()) {
                    saveDisturbInfo(true);
                    setControlsEnabled(false);
                }
                break;
            case R.id.tb_report_disturb_enable:
                // A ToggleButton flips its checked state before its click listener runs, so
                // isChecked() here is the new state. The range check is not applied to this save.
                AnalyticsTracker.getInstance().logEvent(mTbReportDisturbEnable.isChecked() ? "A_set_turb_on" : "A_set_turb_off", null, null);
                updateDoorbellCallsVisibility(mTbReportDisturbEnable.isChecked());
                mReportTimeSetting.setVisibility(mTbReportDisturbEnable.isChecked() ? View.VISIBLE : View.GONE);
                saveDisturbInfo(false);
                setControlsEnabled(false);
                break;
            case R.id.tb_except_for_doorbell_calls:
                // This save does not disable the controls.
                saveDisturbInfo(false);
                break;
            default:
                break;
        }
    }

    /**
     * Hardware back behaves like cancel, so the caller always gets a result.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}
