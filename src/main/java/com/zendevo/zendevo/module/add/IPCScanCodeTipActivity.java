/*
 * Shows the tip screen that comes before QR code scanning when a camera is added. create reads the
 * device uid and camera type from the launching intent. updateUi then chooses the illustration and
 * texts for that device and starts a countdown that keeps the start button disabled. For the photo
 * doorbell type it also requests a binding token in the background. The click handler will not
 * continue until that token has arrived, and then forwards the activity's own intent, with the
 * token added, to ScanGenerateQRActivity. The countdown timer and the activity's entry in
 * ActivityStack.activities are released in destroy.
 */
package com.zendevo.zendevo.module.add;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EAddCameraType;

import pl.droidsonroids.gif.GifImageView;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.log.BehaviorLogger;
import app.log.Logger;
import app.request.BindDeviceGetTokenRequest;

public class IPCScanCodeTipActivity extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView    navigateTitle;
    @BindView(R.id.got_it_start_scanning)
    Button      got_it_start_scanning;
    @BindView(R.id.scan_code)
    ImageView   scan_code;
    @BindView(R.id.tv_sound_wave_note)
    TextView    tv_sound_wave_note;
    @BindView(R.id.gif)
    GifImageView gif;
    @BindView(R.id.ipcscan_code_tip)
    TextView     ipcscan_code_tip;
    @BindView(R.id.tv_ipcscan_code_tip1)
    TextView     tv_ipcscan_code_tip1;

    /**
     * Set in create from CommonUtils.isDTypeUid(deviceUid); when true, updateUi shows the sound
     * wave note.
     */
    private boolean hasSoundWaveNote = false;
    private String deviceUid;
    /**
     * Holds an EAddCameraType ordinal; it defaults to TYPE_IPC's ordinal when the intent carries
     * none.
     */
    private int    cameraType;
    private CountDownTimer countDownTimer;
    /**
     * Length of the start button's lockout in milliseconds, passed to startCountdown at the end of
     * updateUi.
     */
    private final long countdownDurationMs = 4000;
    /**
     * Filled asynchronously by fetchBindDeviceToken's success callback and null until then;
     * onViewClicked checks it before a photo doorbell may continue.
     */
    private String bindDeviceToken;

    /**
     * 获取绑定门铃需要的token
     */
    private void fetchBindDeviceToken() {
        // The request is queued on the shared RequestManager and the method returns at once. The
        // token reaches bindDeviceToken only when onSuccess runs later, so a caller cannot read it
        // right after this call, and each call queues a new request.
        BindDeviceGetTokenRequest request = new BindDeviceGetTokenRequest();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object object) {
                Logger.log("", "getBindDeviceToken token received");
                // The cast assumes the response object for this request is a String.
                bindDeviceToken = (String)object;
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorType, String message) {

            }
        };
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, request).buildRequest());
    }

    private void updateUi() {
        if (hasSoundWaveNote) tv_sound_wave_note.setVisibility(View.VISIBLE);

        navigateTitle.setText(getString(R.string.navigate_title_00fb));
        // Sizes the animation box from the screen width. At 1080 px wide, width is (int)(0.8 *
        // 1080) = 864 and height is (int)(0.5 * 864) = 432, a 2:1 box centred in its LinearLayout
        // parent.
        int screenWidth = ActivityStack.screenWidth;
        double widthRatio = 0.8;
        int width = (int) (widthRatio * screenWidth);
        double heightRatio = 0.5;
        int height = (int) (heightRatio * width);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        gif.setLayoutParams(layoutParams);
        // The branches are tested in order and the first match wins. The isValidUid check sits
        // between the camera type checks, so a device whose uid passes it shows that animation
        // even when its type is R5, V5P, SDH, C5M or SD8P.
        if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            scan_code.setImageResource(R.drawable.scan_code_02cb);
            // A themeStyle of 0 picks the first drawable of each pair and any other value picks
            // the second; every gif branch below follows the same rule.
            gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ipcscan_code_tip_activity_0b61 : R.drawable.ipcscan_code_tip_activity_0631);
            ipcscan_code_tip.setText(getString(R.string.ipcscan_code_tip_0628));
            tv_ipcscan_code_tip1.setText(R.string.tv_ipcscan_code_tip1_0629);

            //拉取绑定门铃键值
            fetchBindDeviceToken();
        }
        else if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            scan_code.setVisibility(View.VISIBLE);
            gif.setVisibility(View.GONE);
            // The cast on the next line requires this drawable resource to be an
            // AnimationDrawable, otherwise it throws ClassCastException.
            scan_code.setImageResource(R.drawable.scan_code_0307);
            ipcscan_code_tip.setText(getString(R.string.ipcscan_code_tip_0330));
            ((AnimationDrawable) scan_code.getDrawable()).start();
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            scan_code.setImageResource(R.drawable.scan_code_02cb);
            gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ipcscan_code_tip_activity_0933 : R.drawable.ipcscan_code_tip_activity_0406);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ipcscan_code_tip_activity_092e : R.drawable.ipcscan_code_tip_activity_0403);
        }else if (CommonUtils.isValidUid(deviceUid)) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ipcscan_code_tip_activity_0b60 : R.drawable.ipcscan_code_tip_activity_0630);
        } else if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ipcscan_code_tip_activity_0b62 : R.drawable.ipcscan_code_tip_activity_0632);
        } else if (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ipcscan_code_tip_activity_0b66 : R.drawable.ipcscan_code_tip_activity_0636);
        } else if (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ipcscan_code_tip_activity_0b63 : R.drawable.ipcscan_code_tip_activity_0633);
        } else if (!TextUtils.isEmpty(deviceUid) && 24 == deviceUid.length() && "UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ipcscan_code_tip_activity_0b65 : R.drawable.ipcscan_code_tip_activity_0635);
            this.tv_ipcscan_code_tip1.setText(R.string.tv_ipcscan_code_tip1_0b70);
        } else if (cameraType == EAddCameraType.TYPE_C5M_IPC.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ipcscan_code_tip_activity_0b5f : R.drawable.ipcscan_code_tip_activity_062f);
        } else if (cameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ipcscan_code_tip_activity_0b64 : R.drawable.ipcscan_code_tip_activity_0634);
        } else {
            // Fallback when nothing above matches: the static scan_code image is shown with its
            // frame animation running.
            scan_code.setVisibility(View.VISIBLE);
            gif.setVisibility(View.GONE);
            scan_code.setImageResource(R.drawable.scan_code_0309);
            ((AnimationDrawable) scan_code.getDrawable()).start();
        }
        // Runs after every branch, so the start button is locked for countdownDurationMs whatever
        // the device is.
        startCountdown(countdownDurationMs);
    }

    private void startCountdown(long millisInFuture) {
        // Ticks every 1000 ms, and the label shows whole seconds left by integer division, so 2500
        // ms remaining reads as "(2S)".
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is null once the view binding has been cleared, so both callbacks
                // check it before touching it.
                if (got_it_start_scanning != null){
                    String tipStr = getString(R.string.tip_str_0583) + "(" + (millisUntilFinished / 1000) + "S)";
                    got_it_start_scanning.setText(tipStr);
                    // Disabled again on each tick; only onFinish enables it.
                    got_it_start_scanning.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (got_it_start_scanning != null) {
                    got_it_start_scanning.setText(getString(R.string.tip_str_0583));
                    got_it_start_scanning.setEnabled(true);
                }
            }
        }.start();

    }

    @OnClick(value = {R.id.btn_navigate_left, R.id.got_it_start_scanning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.got_it_start_scanning:
                // Reuses the intent that started this screen, so its extras, including
                // add_device_uid and add_camera_type, travel on to ScanGenerateQRActivity together
                // with anything added here.
                Intent intent = getIntent();
                //判断是否是即拍即享铃铛,如果是，还需要token
                if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
                    // The token is still missing while the request is in flight or after it has
                    // failed. The user sees a toast, a new request is queued, and navigation waits
                    // for the next tap.
                    if (TextUtils.isEmpty(bindDeviceToken)) {
                        ToastUtils.show(getString(R.string.ipcscan_code_tip_activity_076a));
                        fetchBindDeviceToken();
                        return;
                    }
                    intent.putExtra("add_photo_doorbell_token", bindDeviceToken);
                    intent.putExtra("is_new_iot_platform", true);
                }
                AnalyticsTracker.getInstance().trackEvent("ScanQRCode_Wifi", null, null);
                intent.setClass(this, ScanGenerateQRActivity.class);
                startActivity(intent);
                // The event key is two random alphanumeric characters followed by deviceUid; when
                // the uid is null, the concatenation appends the text "null".
                BehaviorLogger.logEvent(CommonUtils.randomAlphanumeric(2) + deviceUid, "logAddDeviceFailedConfig", "GenQRCode_uTag");
                break;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_ipcscan_code_tip);
        ButterKnife.bind(this);
        // Registered in the shared activity list; destroy removes it again.
        ActivityStack.activities.add(this);
        // deviceUid, cameraType and hasSoundWaveNote must all be set before updateUi, which reads
        // them.
        deviceUid = getIntent().getStringExtra("add_device_uid");
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        hasSoundWaveNote = CommonUtils.isDTypeUid(deviceUid);
        updateUi();
    }

    @Override
    public void destroy() {
        // Cancelling stops pending ticks from calling back into a screen that is closing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (gif != null) {
            gif = null;
        }
        ActivityStack.activities.remove(this);
    }
}
