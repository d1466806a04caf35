/*
 * Shows a camera's clock settings and sends changes to it. The camera comes from the application
 * cache in initData. Each onResume asks the device for its time through CameraApiImpl;
 * formatDeviceTime formats the reply and showDeviceTime spreads it over the labels and the
 * auto-sync toggle. User actions (sync now, automatic sync, date or time format) first show a
 * progress indicator, then issue one command whose callback hides it again, either directly or
 * through showDeviceTime or onSyncFailed. The DST and NTP rows hand over to other screens, with
 * the camera put back in the cache first.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import util.DateUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.OptionPopupWindow;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.DevSystemTime;

import java.util.HashMap;

public class SyncTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed as the request code when DSTTimeActivity is opened; onActivityResult checks against
     * this same value before re-reading the time.
     */
    public static int requestCodeDst = 1;
    private Camera camera;
    @BindView(R.id.ll_dst_date_format)
    View ll_dst_date_format;
    @BindView(R.id.ll_dst_time_format)
    View ll_dst_time_format;
    @BindView(R.id.ly_dst_time)
    View ly_dst_time;
    @BindView(R.id.ly_ntp)
    View ly_ntp;
    @BindView(R.id.ly_ntp_time)
    View ly_ntp_time;
    @BindView(R.id.option_auto_sync)
    ToggleButton mTbAutoSync;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_date_format)
    TextView tv_date_format;
    @BindView(R.id.tv_mobile_time)
    TextView tv_mobile_time;
    @BindView(R.id.tv_time_format)
    TextView tv_time_format;
    @BindView(R.id.tv_time_zone)
    TextView tv_time_zone;
    private CameraApiImpl timeModel;
    /**
     * The device's timeZone negated, set by showDeviceTime; it stays 0 until a time has been
     * shown, and it is handed to NtpTimeActivity.
     */
    private int timeZoneOffset;
    /**
     * Created with the activity and used for the delayed re-reads of the device time after a sync
     * or a return from the DST screen.
     */
    private Handler handler = new Handler();
    /**
     * Index i is the device's timeFormat code; index 0 is the 12-hour mode that formatHour and
     * getAmPmMarker test for.
     */
    String[] timeFormats = new String[]{"12H", "24H"};
    /**
     * Index i is the device's dateFormat code, matching the three layouts built in
     * formatDeviceTime.
     */
    String[] dateFormats = new String[]{"YYYY-MM-DD", "DD/MM/YYYY", "MM/DD/YYYY"};

    /**
     * Only 12-hour mode (timeFormat 0) gets a marker: hours 12 to 23 take the afternoon one and 0
     * to 11 the morning one, with a locale-specific pair under a Chinese locale. Other modes
     * return an empty string, so the formatted time then ends with a trailing space.
     */
    private String getAmPmMarker(int hour, int timeFormat) {
        if (timeFormat == 0) {
            if (CommonUtils.isChineseLocale()) {
                return hour > 11 ? "\u4e0b\u5348" : "\u4e0a\u5348";
            } else {
                return hour > 11 ? "PM" : "AM";
            }
        } else {
            return "";
        }
    }

    private String padTwoDigits(int value) {
        // One-digit values get a leading zero, so 7 becomes "07". Only the string length is
        // checked, so -5 stays "-5".
        return Integer.toString(value).length() < 2 ? "0" + value : Integer.toString(value);
    }

    /**
     * Changes the time and date on the passed object itself. Callers then hand the same object to
     * showDeviceTime.
     */
    private String formatDeviceTime(DevSystemTime systemTime, boolean isApplyTimezoneOffset) {
        // timeZone is in seconds. Hour 2 with timeZone -28800 becomes 2 + 8 = 10. 19800 subtracts
        // 5 hours and 30 minutes.
        if (isApplyTimezoneOffset) {
            systemTime.hour -= systemTime.timeZone / 3600;
            systemTime.minute -= systemTime.timeZone % 3600 / 60;
        }
        // Brings minute and hour back into range; the day, month and year follow.
        systemTime.rollOver();
        // dateFormat 0 orders year-month-day with dashes, 1 gives day/month/year, and any other
        // value gives month/day/year with slashes. In 12-hour mode, hour 14 and minute 5 end as
        // "02:05 PM" outside a Chinese locale.
        if (systemTime.dateFormat == 0) {
            return systemTime.year + "-" + padTwoDigits(systemTime.mon) + "-" + padTwoDigits(systemTime.day) + " " + formatHour(systemTime.hour, systemTime.timeFormat) + ":" + padTwoDigits(systemTime.minute) + " " + getAmPmMarker(systemTime.hour, systemTime.timeFormat);
        } else if (1 == systemTime.dateFormat) {
            return padTwoDigits(systemTime.day) + "/" + padTwoDigits(systemTime.mon) + "/" + systemTime.year + " " + formatHour(systemTime.hour, systemTime.timeFormat) + ":" + padTwoDigits(systemTime.minute) + " " + getAmPmMarker(systemTime.hour, systemTime.timeFormat);
        } else {
            return padTwoDigits(systemTime.mon) + "/" + padTwoDigits(systemTime.day) + "/" + systemTime.year + " " + formatHour(systemTime.hour, systemTime.timeFormat) + ":" + padTwoDigits(systemTime.minute) + " " + getAmPmMarker(systemTime.hour, systemTime.timeFormat);
        }
    }

    /**
     * NTP and DST rows depend on the camera's capabilities.
     * For isYlc02Device, they and the format rows are hidden regardless.
     */
    private void initData() {
        // Every command method goes through timeModel, so none of them may run before this line.
        this.timeModel = new CameraApiImpl();
        this.navigate_title.setText(R.string.navigate_title_0ab5);
        // May be null when nothing is cached; the command methods and onResume check for null
        // before using it.
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        this.ly_ntp.setVisibility(CommonUtils.isNtpEnabled(this.camera) ? View.VISIBLE : View.GONE);
        this.ly_dst_time.setVisibility(CommonUtils.isDstEnabled(this.camera) ? View.VISIBLE : View.GONE);
        // Applied after the capability checks so that it overrides them.
        if (CommonUtils.isYlc02Device(this.camera)) {
            this.ly_ntp.setVisibility(View.GONE);
            this.ly_dst_time.setVisibility(View.GONE);
            this.ly_ntp_time.setVisibility(View.GONE);
            this.ll_dst_time_format.setVisibility(View.GONE);
            this.ll_dst_date_format.setVisibility(View.GONE);
        }
    }

    private static void setDateFormatText(TextView textView, String[] formats, int index) {
        textView.setText(formats[index]);
    }

    /**
     * Closes the popup, shows progress and sends the new format; setDateFormat's callbacks hide
     * the progress. Index 2 sends no analytics event but is still applied.
     */
    private void onDateFormatSelected(OptionPopupWindow optionPopupWindow, int index) {
        optionPopupWindow.dismiss();
        showProgress();
        //0 ->YMD
        //1 -> DMY
        if (index == 0) {
            AnalyticsTracker.getInstance().logEvent("da_format_YMD", null, this.camera);
        } else if (index == 1) {
            AnalyticsTracker.getInstance().logEvent("da_format_DMY", null, this.camera);
        }
        setDateFormat(this.camera, index);
    }

    private static void setTimeFormatText(TextView textView, String[] formats, int index) {
        textView.setText(formats[index]);
    }

    /**
     * Any index other than 0 is logged as 24H.
     */
    private void onTimeFormatSelected(OptionPopupWindow optionPopupWindow, int index) {
        optionPopupWindow.dismiss();
        showProgress();
        if (index == 0) {
            AnalyticsTracker.getInstance().logEvent("Tim_format_12H", null, this.camera);
        } else {
            AnalyticsTracker.getInstance().logEvent("Tim_format_24H", null, this.camera);
        }
        setTimeFormat(this.camera, index);
    }

    /**
     * Returns false when the camera has a valid handle and product info, so callers go ahead only
     * on false. Otherwise it shows a message in the popup and returns true.
     */
    private boolean checkCameraReady() {
        if (this.camera.checkHandle() && this.camera.getProductAllInfo() != null) {
            return false;
        }
        this.popwindow.showMessage(this.ly_include, R.string.add_camera_presenter_0a9e);
        return true;
    }

    /**
     * The popup opens at the bottom, centred. The entry equal to the label's current text is
     * preselected. Empty text or no match leaves the popup's default selection.
     */
    private void showDateFormatPicker(String[] formats, TextView textView, String title) {
        final OptionPopupWindow optionPopupWindow = new OptionPopupWindow(this, formats, title);
        optionPopupWindow.showAtLocation((View) findViewById(R.id.camera_setting_activity_0721), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        optionPopupWindow.setBackgroundAlpha(this, 0.5f);
        int i = 0;
        optionPopupWindow.setOnItemSelectedListener(index -> setDateFormatText(textView, formats, index));
        String currentText = textView.getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            while (i < formats.length) {
                if (currentText.equals(formats[i])) {
                    optionPopupWindow.setSelection(i);
                }
                i++;
            }
        }
        optionPopupWindow.setOnItemSelectedListener(index -> onDateFormatSelected(optionPopupWindow, index));
    }

    private void showTimeFormatPicker(String[] formats, TextView textView, String title) {
        final OptionPopupWindow optionPopupWindow = new OptionPopupWindow(this, formats, title);
        optionPopupWindow.showAtLocation((View) findViewById(R.id.camera_setting_activity_0721), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        optionPopupWindow.setBackgroundAlpha(this, 0.5f);
        int i = 0;
        optionPopupWindow.setOnItemSelectedListener(index -> setTimeFormatText(textView, formats, index));
        String currentText = textView.getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            while (i < formats.length) {
                if (currentText.equals(formats[i])) {
                    optionPopupWindow.setSelection(i);
                }
                i++;
            }
        }
        optionPopupWindow.setOnItemSelectedListener(index -> onTimeFormatSelected(optionPopupWindow, index));
    }

    /**
     * In 12H mode the 0-23 hour is reduced mod 12, with 0 shown as 12, before padding: 13 gives
     * "01", 9 gives "09".
     */
    private String formatHour(int hour, int timeFormat) {
        if (timeFormat == 0) {
            hour %= 12;
            if (hour == 0) {
                hour = 12;
            }
        }
        return padTwoDigits(hour);
    }

    /**
     * The toggle already shows the new state when this runs, so success only hides the progress
     * and no time is re-read.
     */
    public void syncTimeFromNtp(Camera camera, boolean checked) {
        if (camera != null) {
            this.timeModel.setAutoTimeSync(camera, checked, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    SyncTimeActivity.this.hideProgress(0);
                }

                @Override
                public void onFailure() {
                    SyncTimeActivity.this.hideProgress(0);
                    ToastUtils.show(SyncTimeActivity.this, SyncTimeActivity.this.getResources().getString(R.string.voice_message_method_activity_0a8b));
                }

                @Override
                public void onProgress(Object data, int progress) {
                    SyncTimeActivity.this.hideProgress(0);
                    ToastUtils.show(SyncTimeActivity.this, SyncTimeActivity.this.getResources().getString(R.string.voice_message_method_activity_0a8b));
                }
            });
        }
    }

    /**
     * Reads the time without applying the timezone offset, unlike the format setters. Failures are
     * ignored, so the labels keep their previous values.
     */
    public void refreshDeviceTime(Camera camera) {
        if (camera != null) {
            this.timeModel.getSystemTime(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    DevSystemTime systemTime = (DevSystemTime) result;
                    if (systemTime != null) {
                        // showDeviceTime also hides any progress indicator shown before a sync.
                        SyncTimeActivity.this.showDeviceTime(SyncTimeActivity.this.formatDeviceTime(systemTime, false), systemTime);
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(Object data, int progress) {

                }
            });
        }
    }

    @Override
    public void create() {
        // Views must be bound before initData, which sets text and visibility on them.
        setContentView(R.layout.activity_sync_time);
        ButterKnife.bind(this);
        // Registered in ActivityStack here and removed again in destroy.
        ActivityStack.activities.add(this);
        initData();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    /**
     * Hides the progress and shows the sync-failed message; syncTimeToDevice's error paths end
     * here.
     */
    public void onSyncFailed() {
        hideProgress(0);
        ToastUtils.show(this, getResources().getString(R.string.sync_time_activity_0511));
    }

    /**
     * systemTime must be non-null. A format of -1 leaves that label unchanged. Any exception,
     * such as an index outside the format arrays, is printed and swallowed, which also skips
     * hideProgress.
     */
    public void showDeviceTime(String deviceTime, DevSystemTime systemTime) {
        try {
            if (this.tv_mobile_time != null && !TextUtils.isEmpty(deviceTime)) {
                // An empty string leaves the previously shown time in place.
                this.tv_mobile_time.setText(deviceTime);
            }
            if (this.tv_time_zone != null) {
                // A device timeZone of -28800 is stored and formatted as 28800.
                this.timeZoneOffset = -systemTime.timeZone;
                this.tv_time_zone.setText(DateUtils.formatTimeZone(this.timeZoneOffset));
            }
            if (this.mTbAutoSync != null) {
                // The toggle is checked exactly when timeSource is 0.
                this.mTbAutoSync.setChecked(systemTime.timeSource == 0);
            }
            if (this.tv_date_format != null && systemTime.dateFormat != -1) {
                this.tv_date_format.setText(this.dateFormats[systemTime.dateFormat]);
            }
            if (this.tv_time_format != null && systemTime.timeFormat != -1) {
                this.tv_time_format.setText(this.timeFormats[systemTime.timeFormat]);
            }
            hideProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The date-format index goes through timeModel.setDateFormat. On success the label updates
     * even when no time comes back. A returned time is shown with the timezone offset applied.
     */
    public void setDateFormat(Camera camera, final int index) {
        if (camera != null) {
            this.timeModel.setDateFormat(camera, index, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    SyncTimeActivity.this.hideProgress(0);
                    if (SyncTimeActivity.this.tv_date_format != null) {
                        // The index comes from the popup, 0 to 2 for dateFormats.
                        SyncTimeActivity.this.tv_date_format.setText(SyncTimeActivity.this.dateFormats[index]);
                    }
                    DevSystemTime systemTime = (DevSystemTime) result;
                    if (systemTime != null) {
                        SyncTimeActivity.this.showDeviceTime(SyncTimeActivity.this.formatDeviceTime(systemTime, true), systemTime);
                    }
                }

                @Override
                public void onFailure() {
                    SyncTimeActivity.this.hideProgress(0);
                    ToastUtils.show(SyncTimeActivity.this, SyncTimeActivity.this.getResources().getString(R.string.voice_message_method_activity_0a8b));
                }

                @Override
                public void onProgress(Object data, int progress) {
                    SyncTimeActivity.this.hideProgress(0);
                    ToastUtils.show(SyncTimeActivity.this, SyncTimeActivity.this.getResources().getString(R.string.voice_message_method_activity_0a8b));
                }
            });
        }
    }

    public void syncTimeToDevice(Camera camera) {
        if (camera != null) {
            this.timeModel.syncTime(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    // After a successful sync, the device is asked again 1000 ms later. The reply
                    // goes through showDeviceTime, which hides the progress shown by onClick. It
                    // uses the camera field, not the parameter.
                    if (SyncTimeActivity.this.handler != null) {
                        SyncTimeActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (SyncTimeActivity.this.camera != null) {
                                    SyncTimeActivity.this.refreshDeviceTime(SyncTimeActivity.this.camera);
                                }
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onFailure() {
                    SyncTimeActivity.this.onSyncFailed();
                }

                @Override
                public void onProgress(Object data, int progress) {
                    SyncTimeActivity.this.onSyncFailed();
                }
            });
        }
    }

    /**
     * The time-format index goes through timeModel.setTimeFormat, following the same pattern as
     * setDateFormat.
     */
    public void setTimeFormat(Camera camera, final int index) {
        if (camera != null) {
            this.timeModel.setTimeFormat(camera, index, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    // Hidden before the label update, so even a null reply ends the progress.
                    SyncTimeActivity.this.hideProgress(0);
                    if (SyncTimeActivity.this.tv_time_format != null) {
                        SyncTimeActivity.this.tv_time_format.setText(SyncTimeActivity.this.timeFormats[index]);
                    }
                    DevSystemTime systemTime = (DevSystemTime) result;
                    if (systemTime != null) {
                        SyncTimeActivity.this.showDeviceTime(SyncTimeActivity.this.formatDeviceTime(systemTime, true), systemTime);
                    }
                }

                @Override
                public void onFailure() {
                    SyncTimeActivity.this.hideProgress(0);
                    ToastUtils.show(SyncTimeActivity.this, SyncTimeActivity.this.getResources().getString(R.string.voice_message_method_activity_0a8b));
                }

                @Override
                public void onProgress(Object data, int progress) {
                    SyncTimeActivity.this.hideProgress(0);
                    ToastUtils.show(SyncTimeActivity.this, SyncTimeActivity.this.getResources().getString(R.string.voice_message_method_activity_0a8b));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == requestCodeDst) {
            // Re-reads the device time 3000 ms later through refreshDeviceTime, which refreshes
            // every label.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SyncTimeActivity.this.camera != null) {
                        SyncTimeActivity.this.refreshDeviceTime(SyncTimeActivity.this.camera);
                    }
                }
            }, 3000);
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                return;
            case R.id.ll_dst_date_format:
                // Opens a popup of dateFormats with the current label's value preselected.
                showDateFormatPicker(this.dateFormats, this.tv_date_format, getString(R.string.sync_time_activity_0b5a));
                return;
            case R.id.ly_dst_time:
                AnalyticsTracker.getInstance().logEvent("tim_syn_DST", null, this.camera);
                // The camera is stored under the key initData reads from before the DST screen
                // opens.
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                startActivityForResult(new Intent(this, DSTTimeActivity.class), requestCodeDst);
                return;
            case R.id.ll_dst_time_format:
                showTimeFormatPicker(this.timeFormats, this.tv_time_format, getString(R.string.sync_time_activity_0b5b));
                return;
            case R.id.ly_ntp_time:
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                HashMap hashMap = new HashMap();
                // The last offset shown by showDeviceTime, or 0 if no time has arrived yet.
                hashMap.put("timeZoneOffset", Integer.valueOf(this.timeZoneOffset));
                AnalyticsTracker.getInstance().logEvent("tim_syn_zone", null, this.camera);
                ActivityNavigator.navigate(this, NtpTimeActivity.class, false, hashMap, true);
                return;
            case R.id.base_confirm_tv:
                // Runs only when a camera is cached and checkCameraReady returns false; otherwise
                // checkCameraReady has already shown its message, provided the camera is non-null.
                if (this.camera != null && !checkCameraReady()) {
                    showProgress();
                    AnalyticsTracker.getInstance().logEvent("tim_Sync_but", null, this.camera);
                    syncTimeToDevice(this.camera);
                    return;
                }
                return;
            case R.id.option_auto_sync:
                if (this.camera != null && !checkCameraReady()) {
                    AnalyticsTracker.getInstance().logEvent("tim_syn_NTP", null, this.camera);
                    showProgress();
                    // Sends the toggle's state after the click, which is the value the user just
                    // chose.
                    syncTimeFromNtp(this.camera, this.mTbAutoSync.isChecked());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // camera is null until initData has run; each return to the screen re-reads the device
        // time.
        if (this.camera != null) {
            refreshDeviceTime(this.camera);
        }
    }
}
