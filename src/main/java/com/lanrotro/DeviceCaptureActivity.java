/*
 * A barcode-scanner screen that decodes QR codes from the camera, or from a photo picked from the
 * album, and routes each decoded string by its shape. The RemoteView is built only after the
 * camera permission is granted; until then it stays null, and every lifecycle, flash and resume
 * call skips it. Decoded text goes to handleScanResult, which drops results while scanActive is
 * false (cleared in onPause, set in onResume). Strings of the m=…;t=… shape start the ring-bell
 * lookup chain, share links go to handleShareToken, and anything else goes through parseUid.
 * Failures show a viewfinder message for 2 s and then resume the camera. The beep player is built
 * in create and released in onDestroy.
 */
package com.lanrotro;

import com.zendevo.zendevo.R;
import app.camera.sdk.CameraApiImpl;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import app.log.BehaviorLogger;
import app.log.Logger;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.module.add.AddDeviceErrorTipActivity;
import com.zendevo.zendevo.module.add.AddRingBellTip2Activity;
import com.zendevo.zendevo.module.add.AddRingbellActivity;
import com.zendevo.zendevo.module.iot.add.AddRingBellEndActivity;
import com.zendevo.zendevo.module.iot.add.AddRingBellStep1Activity;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.request.AcceptInviteByQrCode;
import app.request.GetIotDeviceConfigByIvid;
import app.request.GetIotProductByDeviceId;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class DeviceCaptureActivity extends BaseActivity {

    final String TAG = "DeviceCaptureActivity";

    @BindView(R.id.iv_scan_line)
    ImageView iv_scan_line;
    @BindView(R.id.mViewfinderView)
    ViewfinderView mViewfinderView;
    @BindView(R.id.ll_qrcode_operate)
    LinearLayout ll_qrcode_operate;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ly_navigate_righ_skip)
    View ly_navigate_righ_skip;
    @BindView(R.id.tv_scan_the_qr_code_tip)
    View tv_scan_the_qr_code_tip;
    int screenWidth;
    int screenHeight;
    private RemoteView remoteView;
    /**
     * Gate for scan handling: handleScanResult and playBeepAndVibrate return at once while it is
     * false, so frames decoded while the screen is paused are ignored.
     */
    private boolean scanActive = true;
    private boolean vibrateEnabled;
    private boolean soundEnabled;
    private MediaPlayer beepPlayer;
    /**
     * Set while an invite request is in flight, so repeated decodes of the same share code during
     * that request do not send it again.
     */
    boolean shareInProgress;
    /**
     * Throttles the album picker; a background thread sets it back to true 1 s after each tap.
     */
    boolean canPickImage = true;
    boolean captureEnabled = false;
    /**
     * Held from the start of the product lookup until a screen is opened or the config query
     * answers. An empty product result leaves it set until queryRingBellConfig finishes.
     */
    boolean ringBellInProgress = false;

    /**
     * Size of the square scan box in dp; initViews multiplies it by the display density to get
     * pixels.
     */
    final int scanBoxSize = 250;

    /**
     * Ordinal of ECaptureType. initViews replaces it with the "capture_type" intent extra, and
     * CAPTURE_UID is used when that extra is absent.
     */
    public int captureType = ECaptureType.CAPTURE_UID.ordinal();

    private Handler handler = new Handler();
    /**
     * Rewinds the beep to its start after each play, so the next start() replays the whole sound.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Read from the application cache only when captureType is CAPTURE_GATEWAY_ACCESSORIES_IMEI;
     * otherwise it stays null.
     */
    private Gateway gateway;

    protected String gatewayIvid;

    /**
     * Builds the scan rectangle and hands it to both the viewfinder and the RemoteView, so the
     * drawn frame and the decode region match. Then it requests the camera permission and sets
     * which controls are visible for the capture type.
     */
    protected void initViews() {
        TextView titleText = findViewById(R.id.title_text);
        TextView titleRightText = findViewById(R.id.right_ly);
        titleText.setText(R.string.device_line_out_of_range_text13);
        titleRightText.setText(R.string.app_common_photo_album);
        ly_include = findViewById(R.id.ly_include);
        float density = getResources().getDisplayMetrics().density;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Worked example: at 1080 px width and density 3, the box is 750 px, so left is 540 − 375
        // = 165 and right is 915. Top is the header height plus 360 px, and bottom is top + 750.
        int screenShotWidth = (int) (density * scanBoxSize);
        Rect rect = new Rect();
        int screenWidth = this.screenWidth;
        rect.left = screenWidth / 2 - screenShotWidth / 2;
        rect.right = screenWidth / 2 + screenShotWidth / 2;
        rect.top = (int) (ly_include.getHeight() + 120 * density);
        rect.bottom = rect.top + screenShotWidth;
        ECaptureType eCaptureType = ECaptureType.CAPTURE_UID;
        captureType = getIntent().getIntExtra("capture_type", eCaptureType.ordinal());
        gatewayIvid = getIntent().getStringExtra("extra_gateway_ivid");

        mViewfinderView.setFrame(rect);
        mViewfinderView.setRemainingHeightListeners(new ViewfinderView.RemainingHeightListener() {
            @Override
            public void onRemainingHeight(int remainingHeight) {
            }
        });

        mViewfinderView.setScanFindViewListener(new ViewfinderView.ScanFindViewListener() {
            @Override
            public void onScanFound() {
                // Places the scan line at the frame's top-left corner, then slides it down by the
                // frame height minus the line's own height. Each pass takes 3 s and repeats
                // without end.
                if (rect != null) {
                    setViewPosition(iv_scan_line, rect.left, rect.top);
                    ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(iv_scan_line, "translationY", 0f, rect.bottom - rect.top - iv_scan_line.getMeasuredHeight());
                    valueAnimator.setDuration(3000);
                    valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    valueAnimator.start();
                }
            }
        });

        mViewfinderView.initScanner(this, true);

        if (captureType == ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal()) {
            gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        }

        // Camera permission request. Only onGranted creates remoteView, so on denial the screen
        // has no camera preview and only the album path can decode.
        PermissionRequest permissionRequest = PermissionRequest.newRequest();
        permissionRequest.setRequestCode(1).setRationale(new PermissionRationale(getString(R.string.device_operate_line40_text1), "“" + getString(R.string.alertview_cancel) + "”" + getString(R.string.console_device_add_introduction_text9)))
                .setShowDialog(true).setPermission(Manifest.permission.CAMERA).setCallback(new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                super.onGranted(requestCode);
                remoteView = new RemoteView.Builder().setContext(DeviceCaptureActivity.this).setBoundingBox(rect)
                        .setFormat(HmsScanBase.QRCODE_SCAN_TYPE).build();
                remoteView.setOnResultCallback(new OnResultCallback() {
                    @Override
                    public void onResult(HmsScan[] result) {
                        // Accepts only a non-null first result with non-empty text; any other
                        // codes in the array are ignored.
                        if (result != null && result.length > 0 && result[0] != null
                                && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                            Logger.info("", "扫码的结果==" + result[0].getOriginalValue());
                            // Newlines and NUL characters are removed because the patterns in
                            // handleScanResult and parseUid use matches(), which must cover the
                            // whole string.
                            String realUID = result[0].getOriginalValue().replaceAll("\n", "").replaceAll("\0", "");
                            handleScanResult(realUID);
                        }
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                frameLayout.addView(remoteView, params);
                if (remoteView != null) {
                    // The view's own onCreate is called once here after it is attached. Later
                    // activity lifecycle callbacks forward onStart, onResume, onPause, onStop and
                    // onDestroy to it.
                    remoteView.onCreate(null);
                }
            }

            @Override
            public boolean onDenied(int requestCode, List permissions) {
                if (permissionRequest != null) {
                    permissionRequest.showRationale(new PermissionRationale(getString(R.string.share_come_line35_text1), "“" + DeviceCaptureActivity.this.getString(R.string.alertview_cancel) + "”" + DeviceCaptureActivity.this.getString(R.string.share_come_line35_text2)));
                }
                return true;
            }
        });
        permissionRequest.start();
        // Share-code mode hides the album picker, the help link and the scan tip, and shows the
        // description text instead.
        if (captureType == ECaptureType.CAPTURE_SHARE_CODE.ordinal()) {
            findViewById(R.id.ly_select_image).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_description).setVisibility(View.VISIBLE);

            ly_navigate_righ_skip.setVisibility(View.GONE);
            tv_scan_the_qr_code_tip.setVisibility(View.GONE);
        } else {
            ly_navigate_righ_skip.setVisibility(View.VISIBLE);
            tv_scan_the_qr_code_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the given message over the viewfinder, clears it after 2000 ms and resumes the camera
     * view that handleScanResult paused before routing.
     */
    public void showScanError(int msgId) {
        if (null == handler) {
            return;
        }

        mViewfinderView.showMessage(true, getString(msgId));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewfinderView.showMessage(false, "");
                if (remoteView != null) {
                    remoteView.onResume();
                }
            }
        }, 2000);
    }

    /**
     * Error codes without their own text fall back to a generic message. The message is cleared
     * after 2 s and the camera view that handleScanResult paused is resumed.
     */
    public void showBindError(int errno) {
        if (null == handler) {
            return;
        }

        String text;
        switch (errno) {
            case 20310:
                text = getString(R.string.juno_j817_etcttl_310);
                break;
            case 20311:
                text = getString(R.string.device_add_part17_text15);
                break;
            case 20315:
                text = getString(R.string.crz_token_has_expired_text_639);
                break;
            case 20316:
                text = getString(R.string.cj_device_unexport_text_383);
                break;
            default:
                text = getString(R.string.device_add_part17_text16);
        }
        mViewfinderView.showMessage(true, text);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewfinderView.showMessage(false, "");
                if (remoteView != null) {
                    remoteView.onResume();
                }
            }
        }, 2000);
    }

    @Override
    public void create() {
        // Views must be bound before initViews uses the bound fields. The sound flag must be set
        // before initBeepPlayer, which builds the player only when soundEnabled is true.
        setContentView(R.layout.capture_devuid_activity);
        ButterKnife.bind(this);
        soundEnabled = true;
        vibrateEnabled = true;
        // The activity registers in the shared ActivityStack list here and removes itself in
        // destroy.
        ActivityStack.activities.add(this);
        initBeepPlayer();
        initViews();
        AnalyticsTracker.getInstance().trackEvent("ScanQRCode_scan", null, null);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                    HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options);

                    if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null
                            && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        Logger.info("", "扫码的结果==" + hmsScans[0].getOriginalValue());
                        String realUID = hmsScans[0].getOriginalValue().replaceAll("\n", "").replaceAll("\0", "");
                        // Android delivers onActivityResult before onResume, so scanActive is
                        // still false from onPause here. Without this line handleScanResult would
                        // drop the picked code.
                        scanActive = true;
                        handleScanResult(realUID);
                    } else {
                        // An image with no readable code shows an error. An image that cannot be
                        // read only logs its IOException and shows nothing.
                        showScanError(R.string.device_add_line_out_of_range_text38);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only dismisses the dialog; the clicked view is not used.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @OnClick({R.id.left_close_ly, R.id.iv_select_image, R.id.ib_light, R.id.ly_navigate_righ_skip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_close_ly: //关闭扫码
                finish();
                break;
            case R.id.iv_select_image: //从相册选取图片识别
                if (canPickImage) {
                    canPickImage = false;
                    Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    albumIntent.setType("image/*");
                    startActivityForResult(Intent.createChooser(albumIntent, null), 100);
                }
                // Runs after every tap, even one ignored by the guard, and re-enables picking 1 s
                // later.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1000);
                        canPickImage = true;
                    }
                }).start();
                break;
            case R.id.ly_navigate_righ_skip: {
                showHelpDialog();
                break;
            }
            case R.id.ib_light: {
                // Toggles the flash only when the camera view exists, that is, after the
                // permission was granted.
                if (remoteView != null) {
                    remoteView.switchLight(); //切换闪光灯状态（开启/关闭）
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera view and the beep player; beepPlayer is nulled so playBeepAndVibrate
        // can no longer reach the released player.
        if (remoteView != null) {
            remoteView.onDestroy();
        }
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null) {
            remoteView.onPause();
        }
        // Blocks result handling while the screen is not in the foreground; onResume and
        // onActivityResult set it back.
        scanActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
        scanActive = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    /**
     * Routes a cleaned scan string. The ring-bell pattern is checked first, then share links, then
     * UID formats via parseUid. All routes except ring-bell beep and pause the camera first.
     */
    private void handleScanResult(String deviceUid) {
        //页面暂停时不处理扫码结果
        if (!scanActive) {
            return;
        }
        Logger.debug(TAG, "realUID----------------->>>>>>>" + deviceUid);
        // Example: "m=A1B2C3D4E5F6;t=ABCDEF" matches, and extractDeviceId returns "A1B2C3D4E5F6".
        // This path returns before the beep and before the camera pause.
        if (deviceUid.matches("m=[a-zA-Z0-9]{12};t=[a-zA-Z]{6}")) {
            startRingBellFlow(extractDeviceId(deviceUid));
            return;
        }
        playBeepAndVibrate();
        // Pausing stops further results while a request or a new screen is pending; showScanError
        // and showBindError resume it after their 2 s message.
        if (remoteView != null) {
            remoteView.onPause();
        }
        // A share link is accepted only when its host prefix matches the zone the app runs in. The
        // token query parameter is then sent; a link for the other zone, or any other share-like
        // text, shows an error.
        if (deviceUid.contains("share_invitation") || deviceUid.contains("token=")) {
            if (deviceUid.contains("https://share-cn.example/mobile") && CommonUtils.isChinaZone()) {
                Uri uri = Uri.parse(deviceUid);
                String data = uri.getQueryParameter("token");
                Logger.error("", " 接收到的二维码设备分享内容");
                handleShareToken(data);
            } else if (deviceUid.contains("https://share-intl.example/mobile") && CommonUtils.isComZone()) {
                Uri uri = Uri.parse(deviceUid);
                String data = uri.getQueryParameter("token");
                Logger.error("", " 接收到的二维码设备分享内容");
                handleShareToken(data);
            } else {
                showScanError(R.string.share_content_error);
            }
        } else {
            String uid = parseUid(deviceUid);
            if (!TextUtils.isEmpty(uid)) {
                // A UID already in the device list opens the error tip with that UID instead of
                // starting the add flow.
                if (null != CommonUtils.findDeviceByUid(uid)) { //二维码扫描出的UID已经在设备页面添加了
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("uid_result", uid);
                    ActivityNavigator.openActivity(DeviceCaptureActivity.this, AddDeviceErrorTipActivity.class, false, map);
                } else {
                    // Unknown UIDs go on to the add flow and are also reported through
                    // reportScanFailure.
                    dealWithIvyPageForward(uid, false);
                    reportScanFailure(uid);
                }
            } else {
                // parseUid returns an empty string for unrecognised text, which ends here as a
                // scan error.
                showScanError(R.string.device_add_line_out_of_range_text18);
            }
        }
    }

    /**
     * Entry to the ring-bell chain; ringBellInProgress keeps a second decode from starting a
     * parallel lookup.
     */
    private void startRingBellFlow(final String deviceId) {
        if (ringBellInProgress) {
            return;
        }

        // An already-added bell opens the error tip; the flag is not set on this path.
        if (CommonUtils.findDeviceByUid(deviceId) != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("uid_result", deviceId);
            ActivityNavigator.openActivity(this, AddDeviceErrorTipActivity.class, false, map);
            return;
        }

        ringBellInProgress = true;
        final GetIotProductByDeviceId request = new GetIotProductByDeviceId(deviceId);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // A non-empty product result means the bell is known. A node found by discoverNode
                // opens the end screen, otherwise step 1 opens. An empty result or any error falls
                // through to the config query.
                String qrCode = (String) result;
                if (!TextUtils.isEmpty(qrCode)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("iot_device_ivid", deviceId);
                    boolean existed = new CameraApiImpl().discoverNode(deviceId) != null;
                    ringBellInProgress = false;
                    if (existed) {
                        ActivityNavigator.openActivity(DeviceCaptureActivity.this, AddRingBellEndActivity.class, false, map);
                    } else {
                        ActivityNavigator.openActivity(DeviceCaptureActivity.this, AddRingBellStep1Activity.class, false, map);
                    }
                } else {
                    queryRingBellConfig(deviceId);
                }
            }

            @Override
            public void onError(RequestTask task, int errno, String errmsg) {
                queryRingBellConfig(deviceId);
            }
        }, request).buildRequest());
    }

    /**
     * A bell the cloud knows no product of has not come online yet: as WLAN search and the
     * already-added tip do, its broker is asked for, and the bell's own add screen opens with it
     * when the bell is on this LAN, else the Wi-Fi tip.
     */
    private void queryRingBellConfig(final String mac) {
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                ringBellInProgress = false;
                JSONObject config = (JSONObject) result;
                JSONObject server = config.isNull("devServerInfo") ? null : config.optJSONObject("devServerInfo");
                // The config must carry a non-empty ivid and a devServerInfo with ipOrHost and a
                // non-zero port; any gap shows the generic scan error.
                if (config.isNull("ivid") || TextUtils.isEmpty(config.optString("ivid")) || server == null || server.isNull("ipOrHost") || server.optInt("port") == 0) {
                    showScanError(R.string.device_add_line_out_of_range_text18);
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("iot_device_ivid", config.optString("ivid"));
                map.put("iot_device_ip", server.optString("ipOrHost"));
                map.put("iot_device_port", server.optInt("port"));
                map.put("iot_device_mac", mac);
                // The MAC is passed as both the config key and the discovery key; the same lookup
                // decides between the two add screens.
                boolean onLan = new CameraApiImpl().discoverNode(mac) != null;
                ActivityNavigator.openActivity(DeviceCaptureActivity.this, onLan ? AddRingbellActivity.class : AddRingBellTip2Activity.class, false, map);
            }

            @Override
            public void onError(RequestTask task, int errno, String errmsg) {
                ringBellInProgress = false;
                showScanError(R.string.device_add_line_out_of_range_text18);
            }
        }, new GetIotDeviceConfigByIvid(mac, "mqtt")).buildRequest());
    }

    /**
     * Sends the invite token once at a time. On success it toasts and closes the scanner; on
     * failure it shows the error for the server's code and resumes the camera after 2 s.
     */
    private void handleShareToken(final String token) {
        if (shareInProgress) {
            return;
        }

        shareInProgress = true;

        final AcceptInviteByQrCode request = new AcceptInviteByQrCode(token);

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                shareInProgress = false;
                ToastUtils.show(R.string.share_scan_toast_fradd_device);
                DeviceCaptureActivity.this.finish();
            }

            @Override
            public void onError(RequestTask task, int errno, String errmsg) {
                shareInProgress = false;
                showBindError(errno);
            }
        }, request).buildRequest());
    }

    /**
     * Returns the first run of 12 word characters. Example: in "m=A1B2C3D4E5F6;t=ABCDEF", "m" is
     * cut off by "=", so the match is "A1B2C3D4E5F6". The whole text is returned when no run
     * exists.
     */
    private String extractDeviceId(String text) {
        Pattern pattern = Pattern.compile("\\w{12}");
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            return matcher.group(0);
        }

        return text;
    }

    /**
     * Accepted forms, checked in this order: a bare 20- or 24-character alphanumeric UID; "UID:"
     * followed by at least 20 characters; "u=ABC;e=DEF", which joins to "ABCDEF"; "u=" followed by
     * at least 20 characters; and "[uid=XYZ]" anywhere in the text, which gives "XYZ". Anything
     * else yields "".
     */
    private String parseUid(String scanResult) {
        if (scanResult.matches("[a-zA-Z0-9]{20}") || scanResult.matches("[a-zA-Z0-9]{24}")) {
            return scanResult;
        }

        if (scanResult.matches("UID:[a-zA-Z0-9]{20,}")) {
            return scanResult.substring(scanResult.indexOf("UID:") + 4);
        }

        if (scanResult.matches("u=[a-zA-Z0-9]+;e=[a-zA-Z0-9]+")) {
            String[] items = scanResult.split(";");
            String item = items[0];
            String deviceUid = item.substring(item.indexOf("u=") + 2);
            item = items[1];
            String deviceId2 = item.substring(item.indexOf("e=") + 2);
            return deviceUid + deviceId2;
        }

        if (scanResult.matches("u=[a-zA-Z0-9]{20,}")) {
            return scanResult.substring(scanResult.indexOf("u=") + 2);
        }

        try {
            Pattern uidPattern = Pattern.compile("\\[uid=[a-zA-Z0-9]+\\]+?");
            Matcher matcher = uidPattern.matcher(scanResult);

            if (matcher.find()) {
                String result = matcher.group(0);
                // Cuts between "uid=" and the first "]" of the match, so the brackets are dropped.
                return result.substring(result.indexOf("uid=") + 4, result.indexOf("]"));
            }

        } catch (Exception e) {

        }

        return "";
    }

    /**
     * The beep plays on the music stream at one tenth volume. If loading fails, beepPlayer is set
     * to null, so later scans vibrate without sound.
     */
    private void initBeepPlayer() {
        if ((soundEnabled) && (beepPlayer == null)) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * Beeps when the player loaded, then vibrates for 200 ms; it does nothing while the screen is
     * paused.
     */
    private void playBeepAndVibrate() {
        if (!scanActive) {
            return;
        }
        if ((soundEnabled) && (beepPlayer != null)) {
            beepPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * Copies the view's current layout size into margin params with the given left and top
     * margins, then applies them as RelativeLayout params.
     */
    public static void setViewPosition(View view, int left, int top) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        params.setMargins(left, top, params.width + left, params.height + top);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(params);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Shows the help dialog; its button closes it through dismissDialog.
     */
    private void showHelpDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        dialog.setContentView(R.layout.dialog_help_device_capture);
        dialog.show();
        TextView button = dialog.findViewById(R.id.tv_dialog_button);
        button.setOnClickListener(view -> dismissDialog(dialog, view));
    }

    /**
     * Logs an add-failure event keyed by two random alphanumerics followed by the UID, with the
     * account's open ID in the body. Any exception is only printed, so the add flow continues.
     */
    private void reportScanFailure(String uid) {
        try {
            String behaviorBody = "Scan_uTag:" + Account.getInstance().getOpenID();
            BehaviorLogger.logEvent(CommonUtils.randomAlphanumeric(2) + uid, "logAddDeviceFailedConfig", behaviorBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
