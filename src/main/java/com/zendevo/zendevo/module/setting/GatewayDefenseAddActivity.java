/*
 * Edits one arming-time entry for a gateway: an hour and a minute picked on two wheels, a list of
 * repeat-day indexes and a host mode index, which are then sent in a SetDefenseSettingRequest. The
 * gateway comes from the application cache under "extra_gateway_entity". An existing entry, if
 * any, comes from the intent extra "extra_arming_time_info", and fillFromArmingTime copies it into
 * the wheels, the labels and the repeatDays and hostMode fields. The repeat and mode rows open
 * GatewayDefenseRepeatActivity and GatewayDefenseModeActivity for a result, and onActivityResult
 * tells their replies apart by result code 1001 or 1002. The save button builds the request from
 * the current wheel and field values and closes the screen on success.
 */
package com.zendevo.zendevo.module.setting;

import wheel.NumericWheelAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GwArmingTimeInfo;

import java.util.ArrayList;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.request.SetDefenseSettingRequest;

/**
 * @function 某台设备的布防时间设置
 */
public class GatewayDefenseAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_navigation_title)
    TextView mNavigateTitle;
    @BindView(R.id.wv_hour)
    WheelView mWvHour;
    @BindView(R.id.wv_minute)
    WheelView mWvMinute;

    @BindView(R.id.tv_gw_arming_time_repeat)
    TextView tv_gw_arming_time_repeat;
    @BindView(R.id.tv_gw_arming_time_host_mode)
    TextView tv_gw_arming_time_host_mode;
    @BindView(R.id.ly_navigate_rightsave)
    RelativeLayout ly_navigate_rightsave;

    /**
     * Day labels from R.array.weekName, indexed by the day numbers held in repeatDays and in the
     * entry's dup-time string.
     */
    private String[] weekNames;
    /**
     * Three mode labels whose array index is the mode value; filled in initViews before
     * fillFromArmingTime reads them.
     */
    private String[] hostModeNames;
    /**
     * Integer day indexes; set only by fillFromArmingTime or a 1001 reply, so for a new entry it
     * stays null until the repeat screen answers, and joinIntList then sends "".
     */
    private ArrayList repeatDays;
    /**
     * Starts at 1 and is overwritten by the entry's gwModel or by the mode screen's reply, which
     * is -1 when no row was checked.
     */
    private int hostMode = 1;
    private Gateway gateway;
    /**
     * Tag the save request is registered under in RequestManager.
     */
    private String requestTag = "SetDefenseSettingTag";

    /**
     * Entry being edited, or null when adding; its id, or 0 without one, goes into the save
     * request.
     */
    private GwArmingTimeInfo armingTimeInfo;

    /**
     * Appends each element followed by a comma, so [1, 3] becomes "1,3," with a trailing comma;
     * both null and an empty list give "".
     */
    private String joinIntList(ArrayList list) {
        if (list == null)
            return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(",");
        }
        return sb.toString();

    }
    /**
     * Zero-pads both parts, e.g. hour 7 and minute 5 give "07:05", the same "HH:MM" shape that
     * fillFromArmingTime splits on ':'.
     */
    private String formatTime(int hour, int min) {
        return String.format("%02d:%02d", hour, min);
    }

    private String getHostModeName(int mode) {
        // A negative mode, such as the -1 default read in onActivityResult, yields an empty label
        // instead of indexing hostModeNames.
        if (mode < 0) {
            return "";
        }
        return hostModeNames[mode];
    }

    /**
     * Concatenates the week label of each index with no separator; an empty list shows a fixed
     * string instead.
     */
    private String getRepeatText(ArrayList repeatDays) {
        if (repeatDays.size() == 0) {
            return getString(R.string.gateway_defense_add_activity_098c);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < repeatDays.size(); i++) {
            sb.append(weekNames[(Integer) repeatDays.get(i)]);
        }
        return sb.toString();
    }

    /**
     * Wheel item indexes are sent directly as hour and minute because both adapters start at 0
     * with step 1, so index equals value.
     */
    private void saveArmingTime() {
        showProgress();
        int id = armingTimeInfo != null?armingTimeInfo.getId():0;
        SetDefenseSettingRequest request = new SetDefenseSettingRequest(gateway.getIvid(),
                formatTime(mWvHour.getCurrentItem(), mWvMinute.getCurrentItem()), joinIntList(repeatDays),id,hostMode);
        // On success the progress is hidden and the screen closes with the slide-back animation;
        // on failure the screen stays open and shows a tip.
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(
                new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask requestTask, Object object) {
                        hideProgress("");
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                    }

                    @Override
                    public void onFailure(RequestTask requestTask, int errorId, String errorMsg) {
                        hideProgress("");
                        popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
                    }
                }, request).buildRequest(), requestTag);
    }

    /**
     * Splits a comma list into Integers, e.g. "1,3," gives [1, 3], since String.split drops
     * trailing empty parts; an empty or null string gives an empty list, and a non-numeric part
     * throws NumberFormatException.
     */
    private ArrayList parseRepeatList(String dupTimes) {
        ArrayList repeatList = new ArrayList();
        if (!TextUtils.isEmpty(dupTimes)) {
            String[] repeatText = dupTimes.split(",");
            for (int i = 0; i < repeatText.length; i++) {
                repeatList.add(Integer.parseInt(repeatText[i]));
            }
        }
        return repeatList;
    }

    /**
     * Needs the wheel adapters, weekNames and hostModeNames already set, which is why initViews
     * calls it last; a runTime of "08:30" selects hour item 8 and minute item 30.
     */
    private void fillFromArmingTime() {
        if (!TextUtils.isEmpty(armingTimeInfo.getRunTime())) {
            String[] arr = armingTimeInfo.getRunTime().split(":");
            mWvHour.setCurrentItem(Integer.parseInt(arr[0]));
            mWvMinute.setCurrentItem(Integer.parseInt(arr[1]));
        }
        if (!TextUtils.isEmpty(armingTimeInfo.getDupTime())) {
            StringBuffer buffer = new StringBuffer();
            String[] dupTimes = armingTimeInfo.getDupTime().split(",");
            for (int i = 0; i < dupTimes.length; i++) {
                // This label joins days with spaces, unlike getRepeatText, which uses no
                // separator.
                buffer.append(weekNames[Integer.parseInt(dupTimes[i])]);
                buffer.append(" ");
            }
            tv_gw_arming_time_repeat.setText(buffer.toString());
        }
        if (armingTimeInfo.getGwModel() >= 0) {
            tv_gw_arming_time_host_mode.setText(hostModeNames[armingTimeInfo.getGwModel()]);
        }
        // hostMode takes gwModel even when it is negative and no label was set.
        hostMode = armingTimeInfo.getGwModel();
        // Parsed from the same string so the repeat screen opens with these days checked.
        repeatDays = parseRepeatList(armingTimeInfo.getDupTime());
    }
    /**
     * Order matters: views are bound first, and both label arrays and the wheel adapters must
     * exist before fillFromArmingTime runs.
     */
    private void initViews() {
        ButterKnife.bind(this);
        ly_navigate_rightsave.setVisibility(View.VISIBLE);
        gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        mNavigateTitle.setText(R.string.m_navigate_title_0532);
        weekNames = getResources().getStringArray(R.array.weekName);
        if (getIntent() != null) {
            armingTimeInfo = (GwArmingTimeInfo) getIntent().getSerializableExtra("extra_arming_time_info");
        }
        hostModeNames = new String[]{getString(R.string.mode_names_052e), getString(R.string.mode_names_052c),
                getString(R.string.gateway_defense_mode_activity_0530)};

        // Hour wheel covers 0 to 23 with two-digit labels and does not wrap around; the minute
        // wheel below does the same for 0 to 59.
        mWvHour.setAdapter(new NumericWheelAdapter(0, 23, 1, "%02d") {
            @Override
            public int getDigits() {
                return 2;
            }
        });
        mWvHour.setLabel("");
        mWvHour.setCyclic(false);
        mWvMinute.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d") {
            @Override
            public int getDigits() {
                return 2;
            }
        });
        mWvMinute.setLabel("");
        mWvMinute.setCyclic(false);

        if (armingTimeInfo != null) {
            fillFromArmingTime();
        }
    }

    @Override
    public void create() {
        // The layout must be set before initViews binds views from it.
        setContentView(R.layout.activity_gateway_defense_add);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void destroy() {

    }

    /**
     * Before opening either child screen, the gateway is put back into the cache so that screen
     * can read it; the repeat screen gets the current repeatDays (possibly null) and the mode
     * screen gets hostMode, both under request code 1000.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_navigate_back:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.gateway_defense_add_activity_0691:
                Intent intent = new Intent(this, GatewayDefenseRepeatActivity.class);
                intent.putExtra("extra_arming_repeat", repeatDays);
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
                startActivityForResult(intent, 1000);
                break;
            case R.id.gateway_defense_add_activity_0690:
                Intent intent1 = new Intent(this, GatewayDefenseModeActivity.class);
                intent1.putExtra("extra_arming_mode", hostMode);
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
                startActivityForResult(intent1, 1000);
                break;
            case R.id.ly_navigate_rightsave:
                saveArmingTime();
                break;
        }
    }

    /**
     * Only the child screens' codes are handled: 1001 carries the day list and 1002 the mode; any
     * other result code leaves the fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            repeatDays = (ArrayList) data.getSerializableExtra("extra_arming_repeat");
            tv_gw_arming_time_repeat.setText(getRepeatText(repeatDays));
        } else if (resultCode == 1002) {
            hostMode = data.getIntExtra("extra_arming_mode", -1);
            tv_gw_arming_time_host_mode.setText(getHostModeName(hostMode));
        }
    }
}
