/*
 * Lets the user pick one of thirty fixed UTC offsets for the current camera and sends the choice
 * through the camera SDK. create binds the views and calls initCurrentZone, which builds the
 * offset table, reads the camera's present offset from the intent extra "timeZoneOffset" and marks
 * the matching row. A tap on a row goes through onClick, which maps the row id to a table index
 * and calls setTimeZone; that method checks the camera is ready, logs an analytics event and
 * issues the SDK command, and a successful result closes the screen with a slide animation. The
 * offset table, the child order of ll_ntp_time_containter and the index constants in onClick must
 * all agree, because rows are found both by position and by id.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;

/**
 * 切换时区
 */
public class NtpTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Check-mark icons, one per time zone row, thirty in all to match the thirty table entries;
     * updateZoneChecks shows at most one of them.
     */
    @BindView(R.id.iv_gmt_west_checked_12)
    ImageView iv_gmt_west_checked_12;

    @BindView(R.id.iv_gmt_west_checked_11)
    ImageView iv_gmt_west_checked_11;

    @BindView(R.id.iv_gmt_west_checked_10)
    ImageView iv_gmt_west_checked_10;

    @BindView(R.id.iv_gmt_west_checked_9)
    ImageView iv_gmt_west_checked_9;

    @BindView(R.id.iv_gmt_west_checked_8)
    ImageView iv_gmt_west_checked_8;

    @BindView(R.id.iv_gmt_west_checked_7)
    ImageView iv_gmt_west_checked_7;

    @BindView(R.id.iv_gmt_west_checked_6)
    ImageView iv_gmt_west_checked_6;

    @BindView(R.id.iv_gmt_west_checked_5)
    ImageView iv_gmt_west_checked_5;

    @BindView(R.id.iv_gmt_west_checked_4)
    ImageView iv_gmt_west_checked_4;

    @BindView(R.id.iv_gmt_west_checked_3)
    ImageView iv_gmt_west_checked_3;

    @BindView(R.id.iv_gmt_west_checked_3_30)
    ImageView iv_gmt_west_checked_3_30;

    @BindView(R.id.iv_gmt_west_checked_2)
    ImageView iv_gmt_west_checked_2;

    @BindView(R.id.iv_gmt_west_checked_1)
    ImageView iv_gmt_west_checked_1;

    @BindView(R.id.iv_gmt_0)
    ImageView iv_gmt_0;

    @BindView(R.id.iv_gmt_east_1)
    ImageView iv_gmt_east_1;

    @BindView(R.id.iv_gmt_east_2)
    ImageView iv_gmt_east_2;

    @BindView(R.id.iv_gmt_east_3)
    ImageView iv_gmt_east_3;

    @BindView(R.id.iv_gmt_east_3_30)
    ImageView iv_gmt_east_3_30;

    @BindView(R.id.iv_gmt_east_4)
    ImageView iv_gmt_east_4;

    @BindView(R.id.iv_gmt_east_4_30)
    ImageView iv_gmt_east_4_30;

    @BindView(R.id.iv_gmt_east_5)
    ImageView iv_gmt_east_5;

    @BindView(R.id.iv_gmt_east_5_30)
    ImageView iv_gmt_east_5_30;

    @BindView(R.id.iv_gmt_east_6)
    ImageView iv_gmt_east_6;

    @BindView(R.id.iv_gmt_east_7)
    ImageView iv_gmt_east_7;

    @BindView(R.id.iv_gmt_east_8)
    ImageView iv_gmt_east_8;

    @BindView(R.id.iv_gmt_east_9)
    ImageView iv_gmt_east_9;

    @BindView(R.id.iv_gmt_east_9_30)
    ImageView iv_gmt_east_9_30;

    @BindView(R.id.iv_gmt_east_10)
    ImageView iv_gmt_east_10;

    @BindView(R.id.iv_gmt_east_11)
    ImageView iv_gmt_east_11;

    @BindView(R.id.iv_gmt_east_12)
    ImageView iv_gmt_east_12;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    /**
     * Holds the time zone rows as direct children; initCurrentZone reaches the row for table index
     * i with getChildAt(i), so the child order must follow timeZoneOffsets.
     */
    @BindView(R.id.ll_ntp_time_containter)
    LinearLayout ll_ntp_time_containter;

    /**
     * Camera read from the application cache; onClick sends every command to it.
     */
    private Camera currentCamera;
    /**
     * sdk接口
     */
    private CameraApiImpl timeManager;
    /**
     * 从时区表、时区下标转换成真实的时区
     */
    private int[] timeZoneOffsets;

    /**
     * Must run after ButterKnife.bind, since it writes navigate_title and reads the container's
     * children, which are null before binding.
     */
    private void initCurrentZone() {
        timeManager = new CameraApiImpl();
        navigate_title.setText(R.string.gmt);
        // A null result is tolerated later: setTimeZone sends nothing when the camera is null.
        currentCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

        // Offsets are in seconds and ordered west to east; index i must be the i-th row of the
        // container and the index onClick uses for that row.
        timeZoneOffsets = new int[]{   // 时区值偏移                       对应时区
                -60 * 60 * 12,         // -43200秒 = -720分 = -12小时,       UTC-12:00
                -60 * 60 * 11,         // -39600秒 = -660分 = -11小时,       UTC-11:00
                -60 * 60 * 10,         // -36000秒 = -600分 = -10小时,       UTC-10:00
                -60 * 60 * 9,          // -32400秒 = -540分 = -9小时,        UTC-9:00
                -60 * 60 * 8,          // -28800秒 = -480分 = -8小时,        UTC-8:00
                -60 * 60 * 7,          // -25200秒 = -420分 = -7小时,        UTC-7:00
                -60 * 60 * 6,          // -21600秒 = -360分 = -6小时,        UTC-6:00
                -60 * 60 * 5,          // -18000秒 = -300分 = -5小时,        UTC-5:00
                -60 * 60 * 4,          // -14400秒 = -240分 = -4小时,        UTC-4:00
                -60 * 60 * 3 - 60 * 30,// -12600秒 = -210分 = -3小时30分,    UTC-3:30
                -60 * 60 * 3,          // -10800秒 = -180分 = -3小时,        UTC-3:00
                -60 * 60 * 2,          // -7200秒  = -120分 = -2小时,        UTC-2:00
                -60 * 60 * 1,          // -3600秒  = -60分  = -1小时,        UTC-1:00
                0,                     //     0秒  =    0分   =  0小时,        UTC +0:00
                60 * 60 * 1,           // 3600秒   =   60分 =  1小时,        UTC+1:00
                60 * 60 * 2,           // 7200秒   =  120分 =  2小时,        UTC+2:00
                60 * 60 * 3,           // 10800秒  =  180分 =  3小时,        UTC+3:00
                60 * 60 * 3 + 60 * 30, // 12600秒  =  210分 =  3小时30分,    UTC+3:30
                60 * 60 * 4,           // 14400秒  =  240分 =  4小时,        UTC+4:00
                60 * 60 * 4 + 60 * 30, // 16200秒  =  270分 =  4小时30分,    UTC+4:30
                60 * 60 * 5,           // 18000秒  =  300分 =  5小时,        UTC+5:00
                60 * 60 * 5 + 60 * 30, // 19800秒  =  330分 =  5小时30分,    UTC+5:30
                60 * 60 * 6,           // 21600秒  =  360分 =  6小时,        UTC+6:00
                60 * 60 * 7,           // 25200秒  =  420分 =  7小时,        UTC+7:00
                60 * 60 * 8,           // 28800秒  =  480分 =  8小时,        UTC+8:00
                60 * 60 * 9,           // 32400秒  =  540分 =  9小时,        UTC+9:00
                60 * 60 * 9 + 60 * 30, // 34200秒  =  570分 =  9小时30分,    UTC+9:30
                60 * 60 * 10,          // 36000秒  =  600分 = 10小时,        UTC+10:00
                60 * 60 * 11,          // 39600秒  =  660分 = 11小时,        UTC+11:00
                60 * 60 * 12           // 43200秒  =  720分 = 12小时,        UTC+12:00
        };

        // The default -1 applies when the extra is absent; every table entry is a multiple of 1800
        // seconds, so -1 matches none and no row is marked.
        int setedTimeZone = getIntent().getIntExtra("timeZoneOffset", -1);

        //循环起来和摄像头设置好的时区做比较
        for (int i = 0; i < timeZoneOffsets.length; i++) {
            // Only an exact match counts: an offset missing from the table, for example 2700
            // seconds, leaves updateZoneChecks uncalled.
            if (setedTimeZone == timeZoneOffsets[i]) {
                // 切换选中状态
                View child = ll_ntp_time_containter.getChildAt(i);
                // Passes the row's own id, the same id a tap would pass to onClick, so the mark is
                // drawn exactly as if the user had tapped that row.
                updateZoneChecks(child.getId());
                break;
            }
        }
    }


    /**
     * 更新 UI
     *
     * @param viewId 被选中的时区条目 id
     */
    private void updateZoneChecks(int viewId) {
        // Each line tests one row id; an id that belongs to no row, such as navigate_back, hides
        // every mark.
        iv_gmt_west_checked_12.setVisibility(viewId == R.id.ll_gmt_west_12 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_11.setVisibility(viewId == R.id.ll_gmt_west_11 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_10.setVisibility(viewId == R.id.ll_gmt_west_10 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_9.setVisibility(viewId == R.id.ll_gmt_west_9 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_8.setVisibility(viewId == R.id.ll_gmt_west_8 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_7.setVisibility(viewId == R.id.ll_gmt_west_7 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_6.setVisibility(viewId == R.id.ll_gmt_west_6 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_5.setVisibility(viewId == R.id.ll_gmt_west_5 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_4.setVisibility(viewId == R.id.ll_gmt_west_4 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_3.setVisibility(viewId == R.id.ll_gmt_west_3 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_3_30.setVisibility(viewId == R.id.ll_gmt_west_3_30 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_2.setVisibility(viewId == R.id.ll_gmt_west_2 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_west_checked_1.setVisibility(viewId == R.id.ll_gmt_west_1 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_0.setVisibility(viewId == R.id.ll_gmt_0 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_1.setVisibility(viewId == R.id.ll_gmt_east_1 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_2.setVisibility(viewId == R.id.ll_gmt_east_2 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_3.setVisibility(viewId == R.id.ll_gmt_east_3 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_3_30.setVisibility(viewId == R.id.ll_gmt_east_3_30 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_4.setVisibility(viewId == R.id.ll_gmt_east_4 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_4_30.setVisibility(viewId == R.id.ll_gmt_east_4_30 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_5.setVisibility(viewId == R.id.ll_gmt_east_5 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_5_30.setVisibility(viewId == R.id.ll_gmt_east_5_30 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_6.setVisibility(viewId == R.id.ll_gmt_east_6 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_7.setVisibility(viewId == R.id.ll_gmt_east_7 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_8.setVisibility(viewId == R.id.ll_gmt_east_8 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_9.setVisibility(viewId == R.id.ll_gmt_east_9 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_9_30.setVisibility(viewId == R.id.ll_gmt_east_9_30 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_10.setVisibility(viewId == R.id.ll_gmt_east_10 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_11.setVisibility(viewId == R.id.ll_gmt_east_11 ? View.VISIBLE : View.INVISIBLE);
        iv_gmt_east_12.setVisibility(viewId == R.id.ll_gmt_east_12 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 判断当前摄像头是否未就绪，未就绪时弹出提示
     */
    private boolean isCameraNotReady() {
        // Ready only when checkHandle returns true and product info is non-null; otherwise the tip
        // is shown and true is returned, which stops setTimeZone from sending.
        if (currentCamera.checkHandle() && currentCamera.getProductAllInfo() != null) {
            return false;
        }
        popwindow.showTip(ly_include, R.string.cameraIsNotReady);
        return true;
    }

    /**
     * 设置时区
     *
     * @param currentCamera 要设置的摄像头
     * @param timeZoneOffset 时区偏移（秒）
     */
    public void setTimeZone(final Camera currentCamera, final int timeZoneOffset) {
        // The parameter shadows the field: the null check and the SDK call use the parameter,
        // while isCameraNotReady and the analytics event use the field. onClick passes the field,
        // so both are the same object there.
        if (currentCamera != null && !isCameraNotReady()) {
            // Logged before the command is sent, so the event is recorded even when the command
            // later fails.
            AnalyticsTracker.getInstance().logEvent("tim_syn_zone_set", null, this.currentCamera);
            // The screen closes only from onResult; the other two callbacks leave it open so the
            // user can pick again.
            timeManager.setTimeZone(currentCamera, timeZoneOffset, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    // overridePendingTransition directly after finish makes the custom slide
                    // replace the default exit animation.
                    finish();
                    //自定义Activity间切换动画
                    overridePendingTransition(R.anim.push_right_out, R.anim.pop_enter_push_left);
                }

                @Override
                public void onFailure() {
                    // Shows cmd_failed and keeps the screen open.
                    Toast.makeText(getApplicationContext(), getText(R.string.cmd_failed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(Object result, int errorCode) {
                    // A progress report is handled like a failure: the same cmd_failed toast, and
                    // the screen stays open.
                    Toast.makeText(getApplicationContext(), getText(R.string.cmd_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void create() {
        // setContentView must come before ButterKnife.bind, and bind before initCurrentZone,
        // because the bound fields stay null until the layout is inflated and bound.
        setContentView(R.layout.ntp_setting);
        ButterKnife.bind(this);
        // Registered in the shared ActivityStack list; destroy removes it again, so the two calls
        // must stay paired.
        ActivityStack.activities.add(this);
        initCurrentZone();
    }

    @Override
    public void destroy() {
        // Undoes the add done in create.
        ActivityStack.activities.remove(this);
    }

    // 根据人类可读的坐标，选择到对应的时区表元素，参见 timeZoneOffsets
    @Override
    @OnClick
    public void onClick(View v) {
        // Each row id maps to one fixed table index. Around UTC-3 the order is west_3_30 at index
        // 9 before west_3 at index 10, matching the table's -12600 before -10800.
        switch (v.getId()) {
            case R.id.navigate_back:
                // Back closes the screen with the same slide animation used after a successful
                // set.
                finish();
                //自定义Activity间切换动画
                overridePendingTransition(R.anim.push_right_out, R.anim.pop_enter_push_left);
                break;

            case R.id.ll_gmt_west_12:
                setTimeZone(currentCamera, timeZoneOffsets[0]);
                break;
            case R.id.ll_gmt_west_11:
                setTimeZone(currentCamera, timeZoneOffsets[1]);
                break;
            case R.id.ll_gmt_west_10:
                setTimeZone(currentCamera, timeZoneOffsets[2]);
                break;
            case R.id.ll_gmt_west_9:
                setTimeZone(currentCamera, timeZoneOffsets[3]);
                break;
            case R.id.ll_gmt_west_8:
                setTimeZone(currentCamera, timeZoneOffsets[4]);
                break;
            case R.id.ll_gmt_west_7:
                setTimeZone(currentCamera, timeZoneOffsets[5]);
                break;
            case R.id.ll_gmt_west_6:
                setTimeZone(currentCamera, timeZoneOffsets[6]);
                break;
            case R.id.ll_gmt_west_5:
                setTimeZone(currentCamera, timeZoneOffsets[7]);
                break;
            case R.id.ll_gmt_west_4:
                setTimeZone(currentCamera, timeZoneOffsets[8]);
                break;
            case R.id.ll_gmt_west_3_30:
                setTimeZone(currentCamera, timeZoneOffsets[9]);
                break;
            case R.id.ll_gmt_west_3:
                setTimeZone(currentCamera, timeZoneOffsets[10]);
                break;
            case R.id.ll_gmt_west_2:
                setTimeZone(currentCamera, timeZoneOffsets[11]);
                break;
            case R.id.ll_gmt_west_1:
                setTimeZone(currentCamera, timeZoneOffsets[12]);
                break;
            case R.id.ll_gmt_0:
                setTimeZone(currentCamera, timeZoneOffsets[13]);
                break;
            case R.id.ll_gmt_east_1:
                setTimeZone(currentCamera, timeZoneOffsets[14]);
                break;
            case R.id.ll_gmt_east_2:
                setTimeZone(currentCamera, timeZoneOffsets[15]);
                break;
            case R.id.ll_gmt_east_3:
                setTimeZone(currentCamera, timeZoneOffsets[16]);
                break;
            case R.id.ll_gmt_east_3_30:
                setTimeZone(currentCamera, timeZoneOffsets[17]);
                break;
            case R.id.ll_gmt_east_4:
                setTimeZone(currentCamera, timeZoneOffsets[18]);
                break;
            case R.id.ll_gmt_east_4_30:
                setTimeZone(currentCamera, timeZoneOffsets[19]);
                break;
            case R.id.ll_gmt_east_5:
                setTimeZone(currentCamera, timeZoneOffsets[20]);
                break;
            case R.id.ll_gmt_east_5_30:
                setTimeZone(currentCamera, timeZoneOffsets[21]);
                break;
            case R.id.ll_gmt_east_6:
                setTimeZone(currentCamera, timeZoneOffsets[22]);
                break;
            case R.id.ll_gmt_east_7:
                setTimeZone(currentCamera, timeZoneOffsets[23]);
                break;
            case R.id.ll_gmt_east_8:
                setTimeZone(currentCamera, timeZoneOffsets[24]);
                break;
            case R.id.ll_gmt_east_9:
                setTimeZone(currentCamera, timeZoneOffsets[25]);
                break;
            case R.id.ll_gmt_east_9_30:
                setTimeZone(currentCamera, timeZoneOffsets[26]);
                break;
            case R.id.ll_gmt_east_10:
                setTimeZone(currentCamera, timeZoneOffsets[27]);
                break;
            case R.id.ll_gmt_east_11:
                setTimeZone(currentCamera, timeZoneOffsets[28]);
                break;
            case R.id.ll_gmt_east_12:
                setTimeZone(currentCamera, timeZoneOffsets[29]);
                break;
            // Any other id sends nothing but still reaches updateZoneChecks below, which then
            // hides every mark.
            default:
                break;
        }
        // Moves the mark to the tapped row; it runs after every click, whatever setTimeZone did.
        updateZoneChecks(v.getId());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Adds nothing to the base class; view setup lives in create.
        super.onCreate(bundle);
    }
}
