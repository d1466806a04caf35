/*
 * Shows a QR code, and for some devices an acoustic "voice" signal, that carries the Wi-Fi SSID,
 * the password and sometimes a cloud bind token. Meanwhile a background loop looks for the device
 * on the local network, and then the screen hands off to an add-device screen. Each onResume runs
 * readIntentExtras, which binds the views and either fetches a bind token first (IoT platform) or
 * encodes the QR on a pool thread, and then starts the device search once for that resumed
 * session. generateQrCode, buildAesVoiceFrames and buildIcryptoVoiceFrames build their payloads
 * from the same UID-pattern rules: the first renders one bitmap or two alternating halves, and the
 * other two encrypt the text and split it into numbered frames that are played in sequence. The
 * resumed flag, guarded by stateLock, is shared with the search thread, its UI callback and the
 * voice listener so that each of them stops after onPause.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.DigestUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fos.crypt.FosCryptJNI;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.google.gson.Gson;
import com.lanrotro.DeviceCaptureActivity;
import com.ivy.iCrypto.iCrypto;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.IvyIoSdkJni;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

import app.log.BehaviorLogger;
import app.log.Logger;

import app.request.BindDeviceGetTokenRequest;

import qrcode.QrCodeEncoder;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * Implements OnClickListener so that the back button, voice link and scan link share one onClick
 * dispatcher. The Next button, the retry layout and the help link get their own listeners in
 * readIntentExtras.
 */
public class ScanGenerateQRActivity extends BaseActivity implements OnClickListener {

    private static final String TAG = "ScanGenerateQRActivity";

    /**
     * Intent extra keys. They are read in readIntentExtras, copied into the bundle for
     * EZLinkService, and written again on the intents for the add-device screens, so sender and
     * receiver must use identical strings.
     */
    private static final String add_camera_type = "add_camera_type";
    private static final String add_device_type = "add_device_type";
    private static final String add_device_uid = "add_device_uid";
    private static final String add_wifi_ssid = "add_wifi_ssid";
    private static final String add_wifi_pwd = "add_wifi_pwd";
    private static final String add_wifi_encrypt_type = "add_wifi_encrypt_type";
    private static final String is_new_iot_platform = "is_new_iot_platform";
    private static final String add_iot_token = "add_iot_token";
    /**
     * Extra that tells the next screen whether the device search ended without finding the device.
     * It is true only when the search loop gave up; a found device or a manual Next tap sends
     * false.
     */
    private static final String scan_time_out = "scanTimeOut";
    @BindView(R.id.scan_code_gif)
    GifImageView scan_code_gif;
    private String deviceUid;
    private int cameraType;
    private int deviceType;
    private String wifiSsid;
    private String wifiPassword;
    private boolean isIotPlatform;
    /**
     * -1 is written as 255 in the <T> tag of generateQrCode. readIntentExtras overwrites it on
     * every resume with the extra, which defaults to 0 when absent.
     */
    private byte wifiEncryptType = -1;
    /**
     * Whether the acoustic path is offered. It is derived from the UID type, and it is forced on
     * for IoT cameras that are not 4G.
     */
    private boolean voiceEnabled;
    /**
     * Selects buildIcryptoVoiceFrames instead of buildAesVoiceFrames in playVoicePrompt.
     */
    private boolean useIcryptoVoice;
    /**
     * Set when the first frame starts. refreshVoiceView uses it to choose between showing the
     * animated icon and replaying, or showing the link and raising the volume.
     */
    private boolean voicePlaying;
    private String iotToken;
    /**
     * Plays the spoken instruction before the frames. It is stopped, released and nulled both in
     * onPause and when the clip completes, so it is non-null only while the clip is pending or
     * playing.
     */
    private MediaPlayer mediaPlayer;
    Dialog helpDialog;
    /**
     * Created while the activity is constructed on the main thread, so posts from pool threads run
     * on the UI thread. It carries the QR flip and the delayed voice replay.
     */
    private Handler handler = new Handler();
    private RelativeLayout retryLayout;
    private RelativeLayout loadingLayout;
    private ImageView loadingView;
    private TextView tipText;
    ImageView voiceIconView;
    private TextView statusText;
    private Bitmap qrBitmap;
    private ImageView qrImageView;
    private Button nextButton;
    private CountDownTimer countdownTimer;
    private ImageView qrIconView;
    private TextView helpLink;
    private TextView scanLink;
    private TextView voiceLink;
    /**
     * ON_CREATE after each resume. BACKGROUND after a pause that came before any hand-off.
     * START_ACTIVITY once an add-device screen was launched. onVoiceButtonClick ignores taps while
     * the state is BACKGROUND.
     */
    private ScanState state;
    /**
     * The two halves of a split payload, built only for UIDs accepted by
     * CommonUtils.isValidRecordName.
     */
    Bitmap qrBitmapFirst;
    Bitmap qrBitmapSecond;
    boolean showFirstQr = true;
    /**
     * Swaps the shown half every 300 ms and reschedules itself, so both codes appear in turn:
     * posts at 0, 300 and 600 ms show first, second and first. It stops rescheduling if the view
     * or either bitmap is null, and onPause removes any pending post.
     */
    Runnable qrFlipRunnable = new Runnable() {
        @Override
        public void run() {
            if (qrImageView != null && qrBitmapFirst != null && qrBitmapSecond != null) {
                if (showFirstQr) {
                    qrImageView.setImageBitmap(qrBitmapFirst);
                } else {
                    qrImageView.setImageBitmap(qrBitmapSecond);
                }
                showFirstQr = !showFirstQr;
                handler.postDelayed(this, 300L);
            }
        }
    };
    /**
     * 600000 ms is 10 minutes, the validity countdown started after a token fetch succeeds. When
     * it expires the retry layout shows the timeout text.
     */
    private final long countdownMs = 600000L;
    /**
     * 120000 ms is 2 minutes, how long the search loop keeps polling discoverNode before it hands
     * off with scan_time_out set to true.
     */
    private final long searchTimeoutMs = 120000L;
    /**
     * Set when the countdown ends or the token request fails, which stops the voice replay after
     * its current round. Starting the first frame clears it again.
     */
    private boolean timedOut;
    private String encodeResult;
    private CameraCommands deviceFinder;
    /**
     * Cleared by the back button and the back key, after which startDeviceSearch starts no new
     * search. A loop that is already running stops only through resumed.
     */
    private boolean keepSearching = true;
    /**
     * Written under stateLock. The search loop and its UI callback read it under the same lock so
     * that neither acts after onPause.
     */
    private boolean resumed = true;
    private final Object stateLock = new Object();
    /**
     * Guarded by the activity monitor, which is also the lock of the synchronized
     * startDeviceSearch. The loop resets it only when it quits because of a pause, so it stays
     * true after a loop that found the device or timed out.
     */
    private boolean searchStarted;
    /**
     * Written by the search thread and read by its UI-thread callback to choose the scan_time_out
     * value.
     */
    private DiscoveryNode discoveredDevice = null;
    private VoicePlayer voicePlayer;
    /**
     * Music stream volume saved by raiseVolume before it maximises the volume. 0 means onPause
     * restores nothing.
     */
    private int savedVolume = 0;
    /**
     * -1 means there is no brightness to restore on hand-off. Any other value is the brightness
     * read in onResume, which goToAddCamera and the search callback put back.
     */
    private int savedBrightness = -1;
    private WakeLock wakeLock = null;
    private enum ScanState {
        ON_CREATE, BACKGROUND, START_ACTIVITY,
    }

    @Override
    public void create() {
        // Runs once. Views, listeners and payload work are set up per resume in readIntentExtras,
        // so only one-time objects are created here.
        state = ScanState.ON_CREATE;
        setContentView(R.layout.scan_generate_qr_layout);
        // Registration in the shared activity list; destroy removes it, so the two calls must stay
        // paired.
        ActivityStack.activities.add(this);
        deviceFinder = new CameraApiImpl();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The dim wake lock created here is acquired in each onResume and released in onPause. It
        // stays null if the power service is unavailable.
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myApp:myLock");
        }
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    /**
     * Stops the icon's animation only when the icon is visible, but always hides the loading
     * container. It is paired with startSpin.
     */
    public void loadingStop(View loadingIcon) {
        if (loadingIcon != null && loadingIcon.isShown()) {
            loadingIcon.setVisibility(View.GONE);
            loadingIcon.clearAnimation();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_right:
                // Clearing keepSearching and broadcasting ACTION_STOP ends the EZLinkService
                // started by startDeviceSearch before the screen closes. onKeyDown does the same
                // for the hardware back key.
                keepSearching = false;
                sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
                ScanGenerateQRActivity.this.finish();
                break;
            case R.id.voiceLink:
                onVoiceButtonClick();
                break;
            // Opens DeviceCaptureActivity through ActivityNavigator.go.
            case R.id.scanLink:
                // 二维码扫描
                ActivityNavigator.go(this, DeviceCaptureActivity.class, false);

                break;

        }
    }



    private void onHelpClick(View v) {
        showHelpDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass result is still returned, so the back key keeps its normal behaviour
        // after the stop broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keepSearching = false;
            sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exceptions from this block are printed and swallowed, so the voice, flip, timer and
        // volume cleanup below it still runs.
        try {
            synchronized (this.stateLock) {
                // Once resumed is false, the search loop exits on its next pass and pending UI and
                // voice callbacks return early.
                this.resumed = false;
            }

            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            this.mediaPlayer = null;
            wakeLock.release();
            // Only a pause that comes before any hand-off marks BACKGROUND; once START_ACTIVITY is
            // set, the state is kept.
            if (state == ScanState.ON_CREATE) {
                state = ScanState.BACKGROUND;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        if (this.handler != null && qrFlipRunnable != null) {
            handler.removeCallbacks(qrFlipRunnable);
        }
        stopVoicePrompt();
        cancelTimer();
        // Restores the music volume saved by raiseVolume. A saved value of 0 is treated as nothing
        // to restore.
        if (savedVolume != 0) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume,
                    AudioManager.FLAG_PLAY_SOUND);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (this.stateLock) {
            this.resumed = true;
        }
        // Each resume resets the state and re-runs readIntentExtras, which re-binds views and
        // restarts the token fetch or QR encoding and the search.
        state = ScanState.ON_CREATE;
        readIntentExtras();
        // 100 * 60 * 1000 is 6,000,000 ms, so the lock releases itself after 100 minutes if
        // onPause does not run first.
        this.wakeLock.acquire(100 * 60 * 1000L);

        // A 24-character UID whose last four characters, upper-cased, equal the given suffix gets
        // 50% brightness. The length check comes first, so substring(20, 24) stays in range.
        if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24
                && "UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
            ActivityNavigator.setBrightness(this, 0.5f);
        } else if (ActivityNavigator.getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            // app内部亮度调节到70%
            ActivityNavigator.setBrightness(this, 0.7f);
        } else {
            // With manual brightness the current value is saved and compared with the 0.40–0.9
            // bounds. Outside them the app brightness is set to 70% and the saved value is kept
            // for restore; inside them savedBrightness goes back to -1.
            savedBrightness = ActivityNavigator.getBrightness(this);
            if (savedBrightness < 0.40f || savedBrightness > 0.9f) {
                // 记录app亮度
                ActivityNavigator.setBrightness(this, 0.7f);
            } else {
                // 表示app亮度跟随系统亮度
                savedBrightness = -1;
            }
        }
    }

    /**
     * Runs on the UI thread after generateQrCode. If encoding produced no bitmap, only the spinner
     * is hidden.
     */
    private void showQrBitmap() {
        if (this.qrBitmap != null) {
            this.qrImageView.setImageBitmap(qrBitmap);
        }
        this.loadingStop(this.loadingView);
    }

    /**
     * Empty. The split-QR branch of generateQrCode posts it where the single-code branch posts
     * showQrBitmap.
     */
    private void onQrShown() {
    }

    /**
     * 初始化二维码信息
     */
    private void generateQrCode() {
        // Runs on a pool thread. It picks one of four formats: empty UID, UIDs matching either
        // cloud pattern, record-name UIDs, and all others. Branches that call replaceAll need
        // non-null SSID and password.
        String wifi_ssid = ScanGenerateQRActivity.this.wifiSsid;
        String wifi_pwd = ScanGenerateQRActivity.this.wifiPassword;
        int zoneNumber;

        // Empty UID: the zone is 1 (the CN tag) unless the account zone is exactly COM, and a null
        // zone also counts as CN.
        if (TextUtils.isEmpty(deviceUid)) {
            // 直接配网
            zoneNumber = Account.getInstance().getZone() == null
                    || Account.getInstance().getZone() != EFosCloudZone.COM ? 1 : 0;

            // 4G cameras send an empty SSID and password. Others double every colon so that a
            // literal colon differs from the tag separators: SSID a:b, password p, COM zone and no
            // token give C:ENS:a::bP:p.
            if (cameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
                wifi_ssid = "";
                wifi_pwd = "";
            } else {
                wifi_ssid = wifi_ssid.replaceAll(":", "::");
                wifi_pwd = wifi_pwd.replaceAll(":", "::");
            }

            // The K: token tag is appended only when a bind token exists.
            if (TextUtils.isEmpty(iotToken)) {
                encodeResult = zoneNumber != 0 ? "C:CN" + "S:" + wifi_ssid + "P:" + wifi_pwd
                        : "C:EN" + "S:" + wifi_ssid + "P:" + wifi_pwd;
            } else {
                encodeResult = zoneNumber != 0
                        ? "C:CN" + "S:" + wifi_ssid + "P:" + wifi_pwd + "K:" + iotToken
                        : "C:EN" + "S:" + wifi_ssid + "P:" + wifi_pwd + "K:" + iotToken;
            }
        } else if (this.deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")
                || deviceUid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
            // The first pattern has A–D as its 22nd character and the second has G–J as its 23rd.
            // Only the first pattern adds the token tag, and only the second adds the zone tag; a
            // UID matching both gets both tags.
            boolean isCNZoneAuthorizationForKKToken = deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")
                    && !TextUtils.isEmpty(iotToken);
            String kTag = isCNZoneAuthorizationForKKToken ? ("K:" + iotToken) : ("");
            boolean isENZoneAutProof = deviceUid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$");


            // -1 means no zone tag. For second-pattern UIDs the value is 0 (C:EN) only when the
            // account zone is COM.
            int zoneNumber2_CNEN = isENZoneAutProof ? (Account.getInstance().getZone() == null
                    || Account.getInstance().getZone() != EFosCloudZone.COM ? 1 : 0) : (-1);
            String zoneTag = zoneNumber2_CNEN == -1 ? "" : (zoneNumber2_CNEN == 0 ? "C:EN" : "C:CN");
            // 4G cameras again clear both fields, before the colon rule below is applied.
            if (cameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
                wifi_ssid = "";
                wifi_pwd = "";
            }
            // Colons are doubled only when the 22nd character is C or D; A, B and G–J UIDs pass
            // colons through unchanged.
            if (this.deviceUid.matches("^[0-9A-Za-z]{21}[CcDd][0-9A-Za-z]+$")) {
                wifi_ssid = wifi_ssid.replaceAll(":", "::");
                wifi_pwd = wifi_pwd.replaceAll(":", "::");
            }
            encodeResult = zoneTag + "S:" + wifi_ssid + "P:" + wifi_pwd + kTag;
        } else if (CommonUtils.isValidRecordName(deviceUid)) {
            Logger.debug("", "wifi_ssid==" + wifi_ssid);
            // Record-name UIDs send the base32 SSID and the base32 password joined by the digit 8,
            // with no tags.
            encodeResult = IvyIoSdkJni.base32Encode(wifi_ssid) + "8" + IvyIoSdkJni.base32Encode(wifi_pwd);
        } else {
            // Photo doorbells always get a <K> tag. Other devices get <K> when a token exists, and
            // otherwise a <T> encryption type in which -1 is written as 255.
            if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
                // 户外门铃的二维码信息
                encodeResult = "" + "<S>" + wifi_ssid + "</S>" + "<P>" + wifi_pwd + "</P>" + "<K>" + iotToken
                        + "</K>";
            } else {
                // ivyIo的二维码信息
                if (TextUtils.isEmpty(iotToken)) {
                    encodeResult = "" + "<S>" + wifi_ssid + "</S>" + "<P>" + wifi_pwd + "</P>" + "<T>"
                            + (this.wifiEncryptType == -1 ? "255" : this.wifiEncryptType) + "</T>";
                } else {
                    encodeResult = "" + "<S>" + wifi_ssid + "</S>" + "<P>" + wifi_pwd + "</P>" + "<K>"
                            + iotToken + "</K>";
                }
            }
        }
        // The code is square: the screen width minus a 31 dp margin, in pixels, on both sides.
        int imageSize = ActivityStack.screenWidth - CommonUtils.dpToPx(this, 31.0F);
        // Record-name payloads are split at length/2 and prefixed with 1 and 2 to mark which half
        // each code holds. A 9-character payload gives 1 plus its first 4 characters and 2 plus
        // its last 5.
        if (CommonUtils.isValidRecordName(deviceUid)) {
            String text = encodeResult;
            String firstHalf = "1"+ text.substring(0, text.length() / 2);
            String secondHalf = "2" + text.substring(text.length() / 2);
            qrBitmapFirst = QrCodeEncoder.encode(firstHalf, imageSize, imageSize);
            qrBitmapSecond = QrCodeEncoder.encode(secondHalf, imageSize, imageSize);
            // handler.post runs the flip on the main thread even though this method runs on a pool
            // thread.
            handler.post(qrFlipRunnable);
            runOnUiThread(this::onQrShown);
        } else {
            // The bitmap is encoded off the UI thread and then shown through runOnUiThread,
            // because views may only be touched on the main thread.
            qrBitmap = QrCodeEncoder.encode(encodeResult, imageSize, imageSize);
            runOnUiThread(this::showQrBitmap);
        }
    }

    /**
     * Shows the loading container and starts a constant-speed spin on the icon. loadingStop
     * reverses this.
     */
    private void startSpin(View loadingIcon) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sjx_loading);
        animation.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(animation);
    }

    /**
     * Manual hand-off from the Next button. It restores the saved brightness, chooses the
     * doorbell, IoT or classic add screen, and sends the same extras as the search callback, with
     * scan_time_out false.
     */
    private void goToAddCamera() {
        if (ScanGenerateQRActivity.this.savedBrightness != -1) {
            ActivityNavigator.setBrightness(this, ScanGenerateQRActivity.this.savedBrightness);
        }
        Intent addCameraIntent = new Intent();

        // 根据是否是新版门铃打开不同的activity
        if (isIotPlatform) {
            if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
                addCameraIntent.setClass(ScanGenerateQRActivity.this,
                        AddPhotoDoorbellControlActivity.class);
                // 新版门铃的Token放到iotToken里面
                addCameraIntent.putExtra(add_iot_token, iotToken);
            } else {
                addCameraIntent.putExtra(add_iot_token, iotToken);
                addCameraIntent.setClass(ScanGenerateQRActivity.this, AddIvyDeviceControlActivity.class);
            }
        } else {
            addCameraIntent.setClass(ScanGenerateQRActivity.this, AddCameraControl.class);
        }
        addCameraIntent.putExtra(ScanGenerateQRActivity.add_camera_type, cameraType);
        addCameraIntent.putExtra(add_device_type, 2);
        addCameraIntent.putExtra(ScanGenerateQRActivity.add_device_uid, deviceUid);
        addCameraIntent.putExtra(ScanGenerateQRActivity.add_wifi_ssid, wifiSsid);
        addCameraIntent.putExtra(ScanGenerateQRActivity.add_wifi_pwd, wifiPassword);
        addCameraIntent.putExtra(ScanGenerateQRActivity.add_wifi_encrypt_type, wifiEncryptType);
        addCameraIntent.putExtra(scan_time_out, false);

        // The state is set before startActivity so that the onPause that follows keeps
        // START_ACTIVITY instead of marking BACKGROUND.
        state = ScanState.START_ACTIVITY;
        startActivity(addCameraIntent);
        AnalyticsTracker.getInstance().track("ScanQRCode_Activity", null, null);
        // The log key is two random alphanumeric characters followed by the UID.
        BehaviorLogger.logEvent(CommonUtils.randomAlphanumeric(2) + deviceUid, "logAddDeviceFailedConfig", "gotoAddCamera_uTag");
    }

    /**
     * Builds a new dialog on each call from the shared dialog1 layout and hides the cancel button.
     * 4G cameras get a third help paragraph.
     */
    private void showHelpDialog() {
        this.helpDialog = new Dialog(this, R.style.main_menu_dialog);
        this.helpDialog.setContentView(R.layout.dialog1);
        this.helpDialog.show();
        TextView dialogTitle = this.helpDialog.findViewById(R.id.dialog_title);
        TextView dialogCancel = this.helpDialog.findViewById(R.id.dialog_cancelBtn);
        TextView dialogOkButton = this.helpDialog.findViewById(R.id.dialog_okBtn);
        TextView dialogMessage = this.helpDialog.findViewById(R.id.dialog_message);
        dialogTitle.setVisibility(View.VISIBLE);
        dialogTitle.setText(R.string.ivy_help_camera_title);
        dialogOkButton.setText(R.string.ivy_i_have_read_this);
        dialogCancel.setVisibility(View.GONE);
        dialogMessage.setText((getString(R.string.ivy_help_camera_content_1) + "\n"
                + getString(R.string.ivy_help_camera_content_2))
                + ((cameraType == EAddCameraType.TYPE_4G_IPC.ordinal())
                ? "\n" + getString(R.string.ivy_help_camera_content_3) : ""));
        dialogOkButton.setOnClickListener(v -> {
            ScanGenerateQRActivity.this.helpDialog.dismiss();
        });
    }

    /**
     * Ticks every second but only onFinish does work. It returns without action if retryLayout is
     * unbound, and cancelTimer in onPause stops it.
     */
    private void startTimeoutTimer(long timeoutMs) {
        countdownTimer = new CountDownTimer(timeoutMs, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                if (ScanGenerateQRActivity.this.retryLayout == null) {
                    return;
                }
                ScanGenerateQRActivity.this.stopVoicePrompt();
                // Setting timedOut makes the voice listener stop replaying after the current
                // round.
                ScanGenerateQRActivity.this.timedOut = true;
                ScanGenerateQRActivity.this.retryLayout.setVisibility(View.VISIBLE);
                ScanGenerateQRActivity.this.statusText.setText(R.string.ivy_qr_time_out);
            }
        };
        countdownTimer.start();
    }

    /**
     * Synchronized on the activity, which is the monitor the loop uses to reset searchStarted.
     * IoT-platform devices skip both the local search and the service.
     */
    private synchronized void startDeviceSearch() {
        if (isIotPlatform) return;
        if (keepSearching && !searchStarted) {
            // EZLinkService gets the same UID and Wi-Fi fields. In this class, ACTION_STOP is
            // broadcast on the back button, the back key and when a device is found.
            Bundle bundle = new Bundle();
            bundle.putString(add_device_uid, deviceUid);
            bundle.putString(add_wifi_ssid, wifiSsid);
            bundle.putString(add_wifi_pwd, wifiPassword);
            bundle.putByte(add_wifi_encrypt_type, wifiEncryptType);

            Intent serviceIntent = new Intent(this, EZLinkService.class);
            serviceIntent.putExtras(bundle);
            this.startService(serviceIntent);

            ActivityStack.ThreadPool.submit(new Runnable() {

                @Override
                public void run() {
                    // endTime starts equal to startTime, so discoverNode always runs at least once
                    // before the timeout can trigger.
                    long startTime = System.currentTimeMillis();
                    long endTime = System.currentTimeMillis();

                    while (true) {
                        // Polls with 20 ms sleeps between calls and exits on a found node or after
                        // searchTimeoutMs.
                        discoveredDevice = deviceFinder.discoverNode(deviceUid);

                        if (discoveredDevice != null || (endTime - startTime >= searchTimeoutMs)) {
                            Logger.e("ScanGenerateQRActivity",
                                    "SCAN CommonUtils.discoveryDeviceInWLAN device=" + discoveredDevice
                                            + ",(endTime - startTime)=" + (endTime - startTime));
                            BehaviorLogger.logEvent(CommonUtils.randomAlphanumeric(2) + deviceUid, "logAddDeviceFailedConfig", "Search1");
                            break;
                        }
                        SystemClock.sleep(20);
                        endTime = System.currentTimeMillis();
                        // Checks resumed after each sleep. On a pause it resets searchStarted and
                        // returns without hand-off, so a later resume can start a new loop. Locks
                        // are taken in the order stateLock then activity monitor, and
                        // startDeviceSearch never takes stateLock.
                        synchronized (ScanGenerateQRActivity.this.stateLock) {
                            if (!ScanGenerateQRActivity.this.resumed) {
                                synchronized (ScanGenerateQRActivity.this) {
                                    searchStarted = false;
                                }
                                return;
                            }
                        }

                    }

                    // The hand-off runs on the UI thread and rechecks resumed under stateLock, so
                    // a pause between the loop's end and this callback cancels navigation.
                    ScanGenerateQRActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            synchronized (ScanGenerateQRActivity.this.stateLock) {
                                if (!ScanGenerateQRActivity.this.resumed) {
                                    return;
                                }
                                if (ScanGenerateQRActivity.this.savedBrightness != -1) {
                                    ActivityNavigator.setBrightness(ScanGenerateQRActivity.this,
                                            ScanGenerateQRActivity.this.savedBrightness);
                                }
                                Intent addCameraIntent = new Intent();

                                if (isIotPlatform) {
                                    if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
                                        addCameraIntent.setClass(ScanGenerateQRActivity.this,
                                                AddPhotoDoorbellControlActivity.class);
                                        addCameraIntent.putExtra(add_iot_token, ScanGenerateQRActivity.this.iotToken);
                                    } else {
                                        addCameraIntent.putExtra(add_iot_token, ScanGenerateQRActivity.this.iotToken);
                                        addCameraIntent.setClass(ScanGenerateQRActivity.this,
                                                AddIvyDeviceControlActivity.class);
                                    }
                                } else {
                                    addCameraIntent.setClass(ScanGenerateQRActivity.this, AddCameraControl.class);
                                }
                                addCameraIntent.putExtra(add_device_type, 2);
                                addCameraIntent.putExtra(add_device_uid, ScanGenerateQRActivity.this.deviceUid);
                                addCameraIntent.putExtra(add_camera_type, ScanGenerateQRActivity.this.cameraType);
                                addCameraIntent.putExtra(add_wifi_ssid, ScanGenerateQRActivity.this.wifiSsid);
                                addCameraIntent.putExtra(add_wifi_pwd, ScanGenerateQRActivity.this.wifiPassword);
                                addCameraIntent.putExtra(add_wifi_encrypt_type, ScanGenerateQRActivity.this.wifiEncryptType);

                                // A null device means the loop timed out: scan_time_out is true
                                // and no ACTION_STOP is sent. A found device stops the service
                                // first.
                                if (discoveredDevice == null) {
                                    addCameraIntent.putExtra(scan_time_out, true);
                                } else {
                                    sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
                                    addCameraIntent.putExtra(scan_time_out, false);
                                }

                                // Set before startActivity for the same reason as in
                                // goToAddCamera.
                                state = ScanState.START_ACTIVITY;
                                AnalyticsTracker.getInstance().track("ScanQRCode_Activity", null, null);
                                startActivity(addCameraIntent);
                            }

                        }
                    });

                }
            });
            // Assigned after submitting the loop. Because the method holds the activity monitor, a
            // pause reset from the loop waits until this assignment is done.
            searchStarted = true;
        }
    }

    /**
     * Enabled and playing: shows the animated icon and restarts playback. Enabled but not yet
     * playing: shows the link and maximises the music volume through raiseVolume. Disabled: hides
     * both.
     */
    private void refreshVoiceView() {
        if (this.voiceEnabled) {
            if (this.voicePlaying) {
                this.voiceLink.setVisibility(View.GONE);
                this.voiceIconView.setVisibility(View.VISIBLE);
                this.voiceIconView.setImageResource(R.drawable.listection_gif7);
                ((AnimationDrawable) this.voiceIconView.getDrawable()).start();

                this.playVoicePrompt();
            } else {
                this.voiceLink.setVisibility(View.VISIBLE);
                this.voiceIconView.setVisibility(View.GONE);
                this.raiseVolume();
            }
        } else {
            this.voiceIconView.setVisibility(View.GONE);
            this.voiceLink.setVisibility(View.GONE);
        }
    }

    /**
     * Frames come from the builder chosen by useIcryptoVoice. A null result (no SSID, no UID on
     * the AES path, or a failed encryption) means nothing is played.
     */
    private void playVoicePrompt() {
        if (voiceEnabled) {
            this.voiceLink.setVisibility(View.GONE);
            this.voiceIconView.setVisibility(View.VISIBLE);
            this.voiceIconView.setImageResource(R.drawable.listection_gif7);
            ((AnimationDrawable) this.voiceIconView.getDrawable()).start();

            String[] captured = this.useIcryptoVoice ? buildIcryptoVoiceFrames() : buildAesVoiceFrames();

            if (captured != null) {
                if (voicePlayer == null) {
                    // Created once and reused; each call only replaces its listener.
                    voicePlayer = new VoicePlayer(44100, 8000);
                }
                final String[] captured2 = captured;
                voicePlayer.setListener(new VoicePlayerListener() {
                    // index counts finished frames. Each onPlayEnd plays the next frame, and after
                    // the last one the listener waits 2 s and restarts at frame 0 unless timedOut
                    // is set. For 3 frames: 0, 1, 2, a 2 s pause, then 0 again.
                    int index = 0;

                    @Override
                    public void onPlayStart() {
                    }

                    @Override
                    public void onPlayEnd() {
                        ++index;

                        // Stops the chain once the activity is paused, so no frame starts after
                        // onPause.
                        if (!ScanGenerateQRActivity.this.resumed) return;

                        if (index < captured2.length) {
                            ScanGenerateQRActivity.this.voicePlayer.play(captured2[index]);
                        }

                        if (index == captured2.length) {
                            if (ScanGenerateQRActivity.this.timedOut) {
                                handler.removeCallbacks(this::onPlayEnd);
                            } else {
                                handler.postDelayed(() -> {
                                    this.playFrom(captured2);
                                }, 2000L);
                            }
                        }
                    }

                    // Resets index before replaying so that the next onPlayEnd counts from the
                    // first frame.
                    private void playFrom(String[] frames) {
                        if (!ScanGenerateQRActivity.this.resumed) return;
                        if (frames.length > 0) {
                            index = 0;
                            ScanGenerateQRActivity.this.voicePlayer.play(frames[index]);
                        }
                    }

                });

                // An empty array plays nothing. Starting the first frame marks voicePlaying and
                // clears timedOut so the replay chain can run.
                if (captured.length > 0) {
                    this.voicePlayer.play(captured[0]);
                    this.voicePlaying = true;
                    this.timedOut = false;
                }
            }
        }
    }

    private void cancelTimer() {
        // Nulls the field after cancelling, so a second call does nothing.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Stops the frame playback and puts the icon's animation resource back, leaving an unstarted
     * drawable in the view.
     */
    private void stopVoicePrompt() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }

        if (voiceIconView != null) {
            voiceIconView.setImageResource(R.drawable.listection_gif7);
            voiceIconView.clearAnimation();
        }
    }

    /**
     * 二进制转16进制字符串
     *
     * @param len   要转的字符长度
     */
    private static String bytesToHex(byte[] bytes, int len) {
        // Writes the first len bytes as upper-case hex, two characters per byte: {0x1F, -1} with
        // len 2 gives 1FFF. Returns an empty string when bytes is null or len exceeds the array.
        if (bytes != null && len <= bytes.length) {
            StringBuffer hex = new StringBuffer(len * 2);
            for (int i = 0; i < len; i++) {
                byte digital = bytes[i];
                appendHexByte(hex, digital);
            }
            return hex.toString();
        }
        return "";
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        // The mask after the shift keeps negative bytes in 0–15: -1 >> 4 is still -1, and & 0xf
        // turns it into 15, so the high digit is F.
        buf.append("0123456789ABCDEF".charAt((b >> 4) & 0xf)).append("0123456789ABCDEF".charAt(b & 0xf));
    }

    /**
     * Encoding runs on the shared pool, and generateQrCode posts its results back to the main
     * thread.
     */
    private void encodeQrInBackground() {
        ActivityStack.ThreadPool.submit(() -> {
            ScanGenerateQRActivity.this.generateQrCode();
        });
    }

    /**
     * Shows the spinner, hides the retry layout and requests a bind token; tapping the retry
     * layout calls this again.
     */
    private void fetchIotToken() {
        startSpin(loadingView);

        if (this.retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
        }

        BindDeviceGetTokenRequest newIotTokenReq = new BindDeviceGetTokenRequest();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask request, Object resultObj) {
                Logger.debug("", "getBindDeviceToken token=" + new Gson().toJson(resultObj));
                // The result is cast to String and stored for the QR payload, the voice payloads
                // and the hand-off intents.
                iotToken = (String) resultObj;

                // An empty token counts as a failure: the spinner is hidden and the retry layout
                // shows the token-failure text.
                if (TextUtils.isEmpty(iotToken)) {
                    loadingStop(loadingView);
                    if (retryLayout != null) {
                        retryLayout.setVisibility(View.VISIBLE);
                        statusText.setText(R.string.ivy_qr_get_token_fail);
                    }
                    return;
                }
                // On success the 10-minute timer starts, the QR is encoded in the background and
                // the voice view is refreshed.
                startTimeoutTimer(countdownMs);
                encodeQrInBackground();
                refreshVoiceView();
            }

            @Override
            public void onFailure(RequestTask request, int errorCode, String message) {
                loadingStop(loadingView);
                stopVoicePrompt();
                // Marking a timeout on failure keeps the voice replay from looping.
                timedOut = true;

                if (retryLayout != null) {
                    retryLayout.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.ivy_qr_get_token_fail);
                }
            }
        }, newIotTokenReq).buildRequest());
    }

    private String[] buildAesVoiceFrames() {
        // Needs both UID and SSID non-empty and returns null otherwise. Pattern UIDs follow the
        // generateQrCode rules, and other UIDs use the [S:...][P:...] bracket form.
        if (!TextUtils.isEmpty(this.deviceUid) && !TextUtils.isEmpty(this.wifiSsid)) {
            String wifi_ssid = this.wifiSsid;
            String wifi_pwd = this.wifiPassword;
            int zoneNumber;
            if (TextUtils.isEmpty(this.deviceUid)) {
                zoneNumber = Account.getInstance().getZone() == null
                        || Account.getInstance().getZone() != EFosCloudZone.COM ? 1 : 0;
                wifi_ssid = wifi_ssid.replaceAll(":", "::");
                wifi_pwd = wifi_pwd.replaceAll(":", "::");

                if (TextUtils.isEmpty(iotToken)) {
                    wifi_ssid = zoneNumber != 0 ? "C:CN" + "S:" + wifi_ssid + "P:" + wifi_pwd
                            : "C:EN" + "S:" + wifi_ssid + "P:" + wifi_pwd;
                } else {
                    wifi_ssid = zoneNumber != 0
                            ? "C:CN" + "S:" + wifi_ssid + "P:" + wifi_pwd + "K:" + iotToken
                            : "C:EN" + "S:" + wifi_ssid + "P:" + wifi_pwd + "K:" + iotToken;
                }
            } else if (this.deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")
                    || deviceUid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
                boolean isCNZoneAuthorizationForKKToken = this.deviceUid
                        .matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")
                        && !TextUtils.isEmpty(this.iotToken);
                String kTag = isCNZoneAuthorizationForKKToken ? "K:" + this.iotToken : "";
                boolean isENZoneAutProof = this.deviceUid
                        .matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$");
                // Same result as in generateQrCode, written the other way round: 0 (C:EN) only
                // when the zone is non-null and equal to COM.
                int zoneNumber2_CNEN = isENZoneAutProof
                        ? (Account.getInstance().getZone() != null
                        && Account.getInstance().getZone() == EFosCloudZone.COM ? 0 : 1)
                        : -1;
                String zoneTag = zoneNumber2_CNEN == -1 ? ""
                        : (zoneNumber2_CNEN == 0 ? "C:EN" : "C:CN");

                if (deviceUid.matches("^[0-9A-Za-z]{21}[CcDd][0-9A-Za-z]+$")) {
                    wifi_ssid = wifi_ssid.replaceAll(":", "::");
                    wifi_pwd = wifi_pwd.replaceAll(":", "::");
                }
                wifi_ssid = zoneTag + "S:" + wifi_ssid + "P:" + wifi_pwd + kTag;
            } else {
                wifi_ssid = "[S:" + wifi_ssid + "][P:" + wifi_pwd + "]";
            }

            // The key is characters 8 to 23 of the UID's MD5 string, which is 16 characters,
            // passed as bytes.
            String aesKey = DigestUtil.md5(this.deviceUid).substring(8, 24);
            byte[] buf = wifi_ssid.getBytes();
            // The output buffer is twice the plaintext size. AesEncrypt's return value is used as
            // the number of bytes to hex-encode.
            byte[] totalbuf = new byte[buf.length * 2];
            wifi_ssid = bytesToHex(totalbuf, FosCryptJNI.AesEncrypt(buf, buf.length, totalbuf, aesKey.getBytes()));
            Logger.debug("", "发送的总内容：" + wifi_ssid);
            int length_sub2package = wifi_ssid.length();
            int buffer_sub2package = 32;
            // Ceiling division into 32-character frames: 70 hex characters give 69/32 + 1 = 3
            // frames of 32, 32 and 6. An empty string still gives one empty frame, because -1/32
            // is 0 in Java.
            int total_sub2package = (length_sub2package - 1) / buffer_sub2package + 1;
            String[] frames = new String[total_sub2package];

            for (int pr = 0; pr < total_sub2package; ++pr) {
                String chunk = wifi_ssid.substring(pr * buffer_sub2package,
                        total_sub2package == pr + 1 ? wifi_ssid.length() : (pr + 1) * buffer_sub2package);
                // Each frame is prefixed with the total and then the index as decimal text, so
                // frame 1 of 3 starts with 31.
                chunk = "" + total_sub2package + pr + chunk;
                String encoded = DataEncoder.encodeString(chunk);
                Logger.debug("", "总包数：" + total_sub2package + ";包序：" + pr + ";\n发送文本：" + chunk + "\n"
                        + "编码后文本：" + encoded);
                frames[pr] = encoded;
            }
            return frames;
        } else {
            return null;
        }
    }

    private String[] buildIcryptoVoiceFrames() {
        // Needs only a non-empty SSID. An empty UID falls into the tagged empty-UID format below.
        if (TextUtils.isEmpty(this.wifiSsid)) {
            return null;
        } else {
            // 声波信息
            String wifi_ssid = this.wifiSsid;
            String wifi_pwd = this.wifiPassword;
            int zoneNumber;
            if (TextUtils.isEmpty(this.deviceUid)) {
                zoneNumber = Account.getInstance().getZone() == null
                        || Account.getInstance().getZone() != EFosCloudZone.COM ? 1 : 0;
                wifi_ssid = wifi_ssid.replaceAll(":", "::");
                wifi_pwd = wifi_pwd.replaceAll(":", "::");

                if (TextUtils.isEmpty(iotToken)) {
                    wifi_ssid = zoneNumber != 0 ? "C:CN" + "S:" + wifi_ssid + "P:" + wifi_pwd
                            : "C:EN" + "S:" + wifi_ssid + "P:" + wifi_pwd;
                } else {
                    wifi_ssid = zoneNumber != 0
                            ? "C:CN" + "S:" + wifi_ssid + "P:" + wifi_pwd + "K:" + iotToken
                            : "C:EN" + "S:" + wifi_ssid + "P:" + wifi_pwd + "K:" + iotToken;
                }
            } else if (this.deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")
                    || this.deviceUid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
                boolean isCNZoneAuthorizationForKKToken = this.deviceUid
                        .matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")
                        && !TextUtils.isEmpty(this.iotToken);
                String kTag = isCNZoneAuthorizationForKKToken ? "K:" + this.iotToken : "";
                boolean isENZoneAutProof = this.deviceUid
                        .matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$");
                int zoneNumber2_CNEN = isENZoneAutProof
                        ? (Account.getInstance().getZone() != null
                        && Account.getInstance().getZone() == EFosCloudZone.COM ? 0 : 1)
                        : -1;
                String zoneTag = zoneNumber2_CNEN == -1 ? ""
                        : (zoneNumber2_CNEN == 0 ? "C:EN" : "C:CN");

                if (this.deviceUid.matches("^[0-9A-Za-z]{21}[CcDd][0-9A-Za-z]+$")) {
                    wifi_ssid = wifi_ssid.replaceAll(":", "::");
                    wifi_pwd = wifi_pwd.replaceAll(":", "::");
                }
                wifi_ssid = zoneTag + "S:" + wifi_ssid + "P:" + wifi_pwd + kTag;
            } else {
                wifi_ssid = "[S:" + wifi_ssid + "][P:" + wifi_pwd + "]";
            }
            // Any character in U+4E00–U+9FA5 selects type 3 and explicit UTF-8 bytes; otherwise
            // type 2 is used with the platform default charset.
            Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher m = p.matcher(wifi_ssid);
            int encryptedLength = 0;
            // 加密类型
            int encryptType = 2;
            // The output buffer matches the plaintext byte length in the default charset. A
            // negative encrypted length returns null below.
            byte[] bufferEncode = new byte[wifi_ssid.getBytes().length];
            if (m.find()) {
                encryptType = 3;
                encryptedLength = iCrypto.VoiceEncrypt(encryptType, wifi_ssid.getBytes(StandardCharsets.UTF_8),
                        wifi_ssid.getBytes(StandardCharsets.UTF_8).length, bufferEncode,
                        bufferEncode.length, "YOUR_VOICE_KEY16".getBytes(), "YOUR_VOICE_KEY16".getBytes().length);
            } else {
                encryptedLength = iCrypto.VoiceEncrypt(encryptType, wifi_ssid.getBytes(), wifi_ssid.getBytes().length,
                        bufferEncode, bufferEncode.length, "YOUR_VOICE_KEY16".getBytes(), "YOUR_VOICE_KEY16".getBytes().length);
            }
            if (encryptedLength < 0) {
                return null;
            }
            int buffer_sub2package = 32;
            // Chunks of 32 encrypted bytes: 40 bytes give 39/32 + 1 = 2 frames, of 32 and 8 bytes.
            int total_sub2package = (encryptedLength - 1) / buffer_sub2package + 1;
            String[] frames = new String[total_sub2package];
            for (int pr = 0; pr < total_sub2package; ++pr) {
                int fromIndex = pr * buffer_sub2package;
                int toindex = total_sub2package == pr + 1 ? encryptedLength : (pr + 1) * buffer_sub2package;
                byte[] data = null;
                // The first frame's header adds the encryption type after total and index, so 2
                // frames of type 3 start with 203; later frames carry only total and index, for
                // example 21.
                if (pr == 0) {
                    byte[] header = ("" + total_sub2package + pr + encryptType).getBytes();
                    // fromIndex is 0 here, so toindex is also this chunk's length.
                    data = new byte[header.length + toindex];
                    System.arraycopy(header, 0, data, 0, header.length);
                    System.arraycopy(bufferEncode, fromIndex, data, header.length, toindex);
                } else {
                    byte[] header = ("" + total_sub2package + pr).getBytes();
                    data = new byte[header.length + (toindex - fromIndex)];
                    System.arraycopy(header, 0, data, 0, header.length);
                    System.arraycopy(bufferEncode, fromIndex, data, header.length, toindex - fromIndex);
                }
                // The header and data bytes are turned into the string passed to VoicePlayer.play.
                String encoded = DataEncoder.encodeStringEx(data, data.length);
                Logger.debug("------", "总包数：" + total_sub2package + ";包序：" + pr + ";\n发送文本：" + "\n"
                        + "编码后文本：" + encoded);
                frames[pr] = encoded;
            }
            return frames;
        }
    }

    /**
     * 初始化设备信息
     */
    private void readIntentExtras() {
        // Runs on every onResume, so each resume re-reads the extras, re-binds views and
        // listeners, and restarts the token fetch or QR encoding and the search.
        Intent intent = getIntent();
        this.cameraType = intent.getIntExtra(add_camera_type, EAddCameraType.TYPE_IPC.ordinal());
        this.deviceType = intent.getIntExtra(add_device_type, 2);
        this.deviceUid = intent.getStringExtra(add_device_uid);
        this.wifiSsid = intent.getStringExtra(add_wifi_ssid);
        this.wifiPassword = intent.getStringExtra(add_wifi_pwd);
        this.wifiEncryptType = intent.getByteExtra(add_wifi_encrypt_type, (byte) 0);
        this.isIotPlatform = intent.getBooleanExtra(is_new_iot_platform, false);
        this.iotToken = intent.getStringExtra(add_iot_token);

        // A non-empty UID overrides the isIotPlatform extra: first-pattern UIDs and V5P or SDH
        // cameras count as IoT platform. Voice availability and the iCrypto choice come from the
        // UID type.
        if (!TextUtils.isEmpty(this.deviceUid)) {
            this.voiceEnabled = CommonUtils.isDTypeUid(this.deviceUid);
            this.isIotPlatform = this.deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$") || this.cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()
                    || this.cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal();
            this.useIcryptoVoice = IvyIoSdkJni.getDeviceUidType(this.deviceUid) == 0;
        }
        this.helpLink = this.findViewById(R.id.tv_qr_help);
        this.tipText = this.findViewById(R.id.textview_tip1);
        this.qrIconView = this.findViewById(R.id.generate_qr_img_view);
        this.findViewById(R.id.btn_back_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_title_text)).setText(R.string.set_ivy_qr_code);
        findViewById(R.id.btn_back).setVisibility(View.GONE);

        this.voiceIconView = this.findViewById(R.id.voice_img_view);
        this.loadingView = this.findViewById(R.id.generate_qr_loading);
        this.retryLayout = this.findViewById(R.id.rl_get_token_fail);
        this.loadingLayout = this.findViewById(R.id.rl_qr_loading);
        this.statusText = this.findViewById(R.id.tv_status);
        this.qrImageView = this.findViewById(R.id.generate_qr_image_view);
        this.nextButton = this.findViewById(R.id.btn_go_next);
        this.scanLink = this.findViewById(R.id.scanLink);
        this.scan_code_gif = this.findViewById(R.id.scan_code_gif);
        this.voiceLink = this.findViewById(R.id.voiceLink);
        this.voiceLink.setOnClickListener(this);
        this.scanLink.setOnClickListener(this);

        this.nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ScanGenerateQRActivity.this.goToAddCamera();// 跳转至配网页面
            }
        });
        // Doorbell, floodlight, spotlight and R5 types only log here. IoT and 4G cameras change
        // the voice and scan-link settings below.
        if (this.cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()
                || this.cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()
                || this.cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            Logger.debug(TAG, "add_camera_type DOORBELL FLOODLIGHT TYPE_SPOTLIGHT");
        } else if (this.cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
            Logger.debug(TAG, "add_camera_type IPC_R5");
        } else if (cameraType != EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()
                && (this.cameraType == EAddCameraType.TYPE_IOT_IPC.ordinal()
                || this.cameraType == EAddCameraType.TYPE_4G_IPC.ordinal())) {
            // Non-4G IoT cameras always enable voice and hide the scan link, while 4G shows it.
            // Without a UID, both types are treated as IoT platform with iCrypto frames.
            if (cameraType != EAddCameraType.TYPE_4G_IPC.ordinal()) {
                this.voiceEnabled = true;
                this.scanLink.setVisibility(View.GONE);
            } else {
                this.scanLink.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(this.deviceUid)) {
                this.isIotPlatform = true;
                this.useIcryptoVoice = true;
            }
        }

        // IoT-platform devices need a token before the payload is built, so encoding waits for
        // fetchIotToken to succeed; other devices encode at once.
        if (this.isIotPlatform) {
            this.fetchIotToken();
        } else {
            this.encodeQrInBackground();
            this.refreshVoiceView();
        }
        // Returns immediately for IoT-platform devices, after a back action, or while a loop is
        // already running.
        this.startDeviceSearch();
        this.retryLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ScanGenerateQRActivity.this.fetchIotToken();
            }
        });
        helpLink.setOnClickListener(this::onHelpClick);

        // The illustration is 80% of the screen width at 2:1, so a 1080 px wide screen gives 864 x
        // 432.
        int width = (int) (ActivityStack.screenWidth * 0.8);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, (int) (width * 0.5));
        linearParams.gravity = Gravity.CENTER;
        scan_code_gif.setLayoutParams(linearParams);

        // Branches are tried in order and the first match wins. Themed drawables use the base
        // resource when themeStyle is 0 and the _white variant otherwise.
        if (this.cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
            this.qrIconView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            this.qrIconView.setImageResource(R.drawable.scan_qr_icon);
            scan_code_gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.qr_scan_YNTQWY : R.drawable.qr_scan_YNTQWY_white);
            this.tipText.setText(R.string.ivy_qr_place_near_camera);
        } else if (this.cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            this.qrIconView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            this.qrIconView.setImageResource(R.drawable.qrscandoorbell_gif);
            ((AnimationDrawable) qrIconView.getDrawable()).start();
        } else if (cameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
            this.qrIconView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            this.qrIconView.setImageResource(R.drawable.scancode_gif);
            this.tipText.setText(R.string.ivy_qr_place_near_camera);
        } else if (this.cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            this.qrIconView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            this.qrIconView.setImageResource(R.drawable.scan_qr_icon);
            scan_code_gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.qr_scan_XDDD : R.drawable.qr_scan_XDDD_white);

        } else if (this.cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            this.qrIconView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.qr_scan_YQD : R.drawable.qr_scan_YQD_white);
        } else if (this.cameraType == EAddCameraType.TYPE_BP4_IPC.ordinal()) {
            this.qrIconView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            this.qrIconView.setImageResource(R.drawable.ic_qr_scan_bt4);
            this.tipText.setText(R.string.ivy_qr_prepare);
        } else if (CommonUtils.isValidUid(deviceUid)) {
            this.qrIconView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.qr_scan_KFLMB : R.drawable.qr_scan_KFLMB_white);
            this.tipText.setText(R.string.ivy_qr_prepare);
        } else if (this.cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
            this.qrIconView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            this.qrIconView.setImageResource(R.drawable.ic_qr_scan_r5);
            this.tipText.setText(R.string.ivy_qr_prepare);
        } else if (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
            this.qrIconView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.qr_scan_360 : R.drawable.qr_scan_360_white);
        } else if (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
            this.qrIconView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.qr_scan_DSJ : R.drawable.qr_scan_DSJ_white);
        } else if (!TextUtils.isEmpty(this.deviceUid) && this.deviceUid.length() == 24
                && "UY8M".equals(this.deviceUid.toUpperCase().substring(20, 24))) {
            // Same 24-character suffix test as the 50% brightness case in onResume.
            this.qrIconView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.qr_scan_L8MC : R.drawable.qr_scan_L8MC_white);
            this.tipText.setText(R.string.ivy_qr_prepare_front);
        } else if (cameraType == EAddCameraType.TYPE_C5M_IPC.ordinal()) {
            this.qrIconView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.qr_scan_C5M : R.drawable.qr_scan_C5M_white);
        } else if (cameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
            this.qrIconView.setVisibility(View.GONE);
            scan_code_gif.setVisibility(View.VISIBLE);
            scan_code_gif.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.qr_scan_SD8P : R.drawable.qr_scan_SD8P_white);
        } else if (cameraType == EAddCameraType.TYPE_PD5_IPC.ordinal()) {
            this.qrIconView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            this.qrIconView.setImageResource(R.drawable.ic_qr_scan_pd5);
        } else if (cameraType == EAddCameraType.TYPE_R8M_IPC.ordinal()) {
            this.qrIconView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            this.qrIconView.setImageResource(R.drawable.qr_scan_r8m);
        } else if (cameraType == EAddCameraType.TYPE_D8P_IPC.ordinal()) {
            this.qrIconView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            this.qrIconView.setImageResource(R.drawable.qr_scan_d8p);
        } else if (cameraType == EAddCameraType.TYPE_L8M_IPC.ordinal()) {
            this.qrIconView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            this.qrIconView.setImageResource(R.drawable.qr_scan_l8m);
        } else if (cameraType == EAddCameraType.TYPE_IOT_IPC.ordinal()) {
            this.qrIconView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            this.qrIconView.setImageResource(R.drawable.scanning_gif);
            this.tipText.setText(R.string.ivy_qr_place_near_camera);
        } else {
            // The default for other types is the scanning animation with the place-near-camera
            // tip.
            this.tipText.setText(R.string.ivy_qr_place_near_camera);
            this.qrIconView.setVisibility(View.VISIBLE);
            scan_code_gif.setVisibility(View.GONE);
            this.qrIconView.setImageResource(R.drawable.scanning_gif);
        }
    }

    private void onVoiceButtonClick() {
        // 点击"听声波设置"
        if (voiceEnabled) {
            // Switches to the animated icon before any sound starts.
            this.voiceLink.setVisibility(View.GONE);
            this.voiceIconView.setVisibility(View.VISIBLE);
            this.voiceIconView.setImageResource(R.drawable.listection_gif7);
            ((AnimationDrawable) this.voiceIconView.getDrawable()).start();
        }

        // For the KOR server language the spoken instruction is skipped, and the search and frames
        // start at once.
        if ("KOR".equals(CommonUtils.getServerLanguageCode())) {
            this.startDeviceSearch();
            this.playVoicePrompt();
        } else {
            if (this.state == ScanState.BACKGROUND) {
                return;
            } else {
                try {
                    if (ActivityNavigator.isEnglishLanguage()) {
                        // The instruction clip is chosen by app language: the English clip when
                        // ActivityNavigator reports English, the other clip otherwise.
                        this.mediaPlayer = MediaPlayer.create(this,
                                R.raw.short_wave_setting_english);
                    } else {
                        this.mediaPlayer = MediaPlayer.create(this,
                                R.raw.short_wave_setting);
                    }
                    this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The search starts and the clip's player is released before the
                            // frames play, so the instruction and the frames never overlap.
                            ScanGenerateQRActivity.this.startDeviceSearch();
                            ScanGenerateQRActivity.this.mediaPlayer.stop();
                            ScanGenerateQRActivity.this.mediaPlayer.release();
                            ScanGenerateQRActivity.this.mediaPlayer = null;
                            ScanGenerateQRActivity.this.playVoicePrompt();
                        }
                    });

                    mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            ScanGenerateQRActivity.this.mediaPlayer.start();
                        }
                    });
                    this.mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void raiseVolume() {
        // Saves the current music volume and then sets the maximum; onPause puts the saved value
        // back. A saved volume of 0 cannot be told apart from nothing saved, so it is not
        // restored.
        this.savedVolume = 0;
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        this.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                AudioManager.FLAG_PLAY_SOUND);
    }
}
