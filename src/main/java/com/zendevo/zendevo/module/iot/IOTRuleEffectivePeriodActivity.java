/*
 * Lets the user pick a daily start time and end time, each as an hour and a minute, and returns
 * them to the caller. create() sets the layout, binds the views and runs initViews. initViews
 * builds a full-screen popup with hour and minute wheels and reads the starting values from the
 * launching intent. Tapping the start or end row sets pickerMode, presets the wheels and shows the
 * popup; the popup's save button writes the wheel values back through saveTime. The title-bar save
 * checks the range using the displayed text and, if it passes, returns the four values with result
 * code 4.
 */
package com.zendevo.zendevo.module.iot;

import wheel.NumericWheelAdapter;
import wheel.WheelChangeListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

public class IOTRuleEffectivePeriodActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "IOTRuleEffectivePeriodActivity";

    private WheelView wheel_hour;
    private WheelView wheel_minute;

    private LayoutInflater layoutInflater;

    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;

    @BindView(R.id.effective_period_start_time)
    TextView effective_period_start_time;

    @BindView(R.id.effective_period_end_time)
    TextView effective_period_end_time;

    public PopupWindow popupWindow;

    public View popupView;

    /**
     * These defaults match the intent defaults below: 00:00 to 23:59, the whole day. saveTime
     * keeps these fields and the two TextViews in step.
     */
    private int startHour = 0;

    public int startMinute = 0;

    public int endHour = 23;

    public int endMinute = 59;

    /**
     * Selects which time the open popup edits: 0 for the start, 1 for the end. saveTime ignores
     * any other value.
     */
    private int pickerMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void destroy() {
    }

    /**
     * Pads by string length, so for 0 to 99 the result always has two characters. For example, 5
     * gives "05" and 12 stays "12".
     */
    private String padTwoDigits(int n) {
        String text = String.valueOf(n);
        if (text.length() == 1) {
            text = "0" + n;
        }
        return text;
    }

    private void initViews() {
        TextView title = findViewById(R.id.navigate_title);
        title.setText(getResources().getString(R.string.iotrule_effective_period_activity_061c));
        ly_navigate_save.setVisibility(View.VISIBLE);

        // The popup fills the screen and is focusable (the last constructor argument), and a touch
        // outside it dismisses it. Its cancel and save buttons reach onClick because this activity
        // is their listener.
        layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.item_iotrule_effective_period_activity, null, true);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.share_camera_activity_anim_0553);
        popupWindow.setOutsideTouchable(true);
        popupView.findViewById(R.id.tv_canceltime).setOnClickListener(this);
        popupView.findViewById(R.id.tv_savetime).setOnClickListener(this);

        wheel_hour = popupView.findViewById(R.id.pick_hour);
        // Both adapters start at 0 with step 1, so a wheel's item index equals the hour or minute
        // it shows; index 7, for example, is 07. onClick relies on this when it passes startHour
        // to setCurrentItem and reads getCurrentItem back as the value.
        wheel_hour.setAdapter(new NumericWheelAdapter(0, 23, 1));
        wheel_hour.setLabel("");
        wheel_hour.setCyclic(false);
        wheel_minute = popupView.findViewById(R.id.pick_min);
        wheel_minute.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
        wheel_minute.setLabel("");
        wheel_minute.setCyclic(false);

        wheel_hour.addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel_minute.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
            }
        });

        wheel_minute.addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel_minute.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
            }
        });

        Intent intent = getIntent();

        // Missing extras fall back to the same defaults as the fields, so opening without extras
        // shows 00:00 and 23:59.
        if (intent != null) {
            this.startHour = intent.getIntExtra("effectiveStartHour", 0);
            this.startMinute = intent.getIntExtra("effectiveStartMin", 0);
            this.endHour = intent.getIntExtra("effectiveEndHour", 23);
            this.endMinute = intent.getIntExtra("effectiveEndMin", 59);
            this.effective_period_start_time.setText(padTwoDigits(this.startHour) + ":" + padTwoDigits(this.startMinute));
            this.effective_period_end_time.setText(padTwoDigits(this.endHour) + ":" + padTwoDigits(this.endMinute));
        }
    }

    @Override
    public void create() {
        // Order matters here. The layout must be set before ButterKnife.bind can find views in it,
        // and initViews uses the bound fields.
        setContentView(R.layout.activity_iotrule_effective_period);

        ButterKnife.bind(this);

        initViews();
    }

    private void saveTime(int hour, int minute) {
        String time = padTwoDigits(hour) + ":" + padTwoDigits(minute);
        // For example, hour 8 and minute 5 become "08:05". With pickerMode 1 that text goes to the
        // end TextView, and endHour and endMinute become 8 and 5.
        if (this.pickerMode != 0) {

            if (1 == this.pickerMode) {
                this.effective_period_end_time.setText(time);
                this.endHour = hour;
                this.endMinute = minute;
            }

        } else {
            this.effective_period_start_time.setText(time);
            this.startHour = hour;
            this.startMinute = minute;
        }
    }

    /**
     * 验证设置的结束时间是否大于开始时间
     */
    private boolean validateRange() {
        // Compares the displayed texts, not the fields, as HHMM numbers. For 12:00 against 08:30,
        // 1200 >= 830, so the tip is shown and false is returned. A start of 00:00 parses to 0 and
        // passes with any end. Equal non-zero times are refused.
        Integer startTime = parseTime(effective_period_start_time.getText().toString());
        Integer endTime = parseTime(effective_period_end_time.getText().toString());
        if (startTime >= endTime && startTime > 0) {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.iotrule_effective_period_activity_07a0);
            }

            return false;
        }

        return true;
    }

    /**
     * 转换时间为数字
     */
    public Integer parseTime(String time) {
        // Drops the colon and reads the rest as one number, so "08:30" becomes 830. Empty or null
        // text gives 0. Text without a colon makes index -1, and substring then throws.
        if (!TextUtils.isEmpty(time)) {
            int index = time.indexOf(":");
            return Integer.parseInt(time.substring(0, index) + time.substring(index + 1));
        }

        return 0;
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
            case R.id.navigate_back:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;

            case R.id.ly_navigate_save:
                // Returns the four fields, not the TextViews; saveTime always updates a field and
                // its TextView together, so they match. The result code is 4, so the caller must
                // check for 4.
                if (validateRange()) {
                    Intent intent = new Intent();
                    intent.putExtra("effectiveStartHour", this.startHour);
                    intent.putExtra("effectiveStartMin", this.startMinute);
                    intent.putExtra("effectiveEndHour", this.endHour);
                    intent.putExtra("effectiveEndMin", this.endMinute);
                    setResult(4, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }
                break;

            case R.id.ly_effective_period_start_time:
                // Presets the wheels from the time being edited so the popup opens on its current
                // value. pickerMode decides which pair saveTime updates.
                this.pickerMode = 0;
                this.wheel_hour.setCurrentItem(this.startHour);
                this.wheel_minute.setCurrentItem(this.startMinute);
                this.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;

            case R.id.ly_effective_period_end_time:
                this.pickerMode = 1;
                this.wheel_hour.setCurrentItem(this.endHour);
                this.wheel_minute.setCurrentItem(this.endMinute);
                this.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                break;

            case R.id.tv_savetime:
                // getCurrentItem returns the index, which equals the value because the adapters
                // start at 0 with step 1.
                saveTime(this.wheel_hour.getCurrentItem(), this.wheel_minute.getCurrentItem());
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }

                break;
            case R.id.tv_canceltime:

                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }

                break;
            default:
                break;
        }
    }
}
