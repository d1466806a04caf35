/*
 * Shows a QR code holding the Wi-Fi name, password and encryption type, then plays a spoken
 * prompt. When the prompt ends, it starts a service and a LAN search for the device, and sends the
 * credentials as encoded sound chunks after encrypting them with FosCryptJNI. Each onResume reruns
 * initData, which builds the QR text and hands generateQrCode to the shared pool; onQrReady then
 * shows the image on the UI thread and starts the prompt. When the search ends, the UI thread
 * opens AddIotCameraActivity, with scanTimeOut set if no device was found. The lock-guarded active
 * flag tells the search loop, the sound listener and navigation that the screen was paused.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;

import util.ActivityNavigator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fos.crypt.FosCryptJNI;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.ivyio.sdk.DiscoveryNode;

import app.log.Logger;
import app.util.DigestUtil;
import qrcode.QrCodeEncoder;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class IotDeviceScanQRCodeActivity extends BaseActivity implements View.OnClickListener {
    CheckedTextView agreeCheck;
    ImageView animationView;
    private int deviceType;
    private MediaPlayer mediaPlayer;
    private Button nextButton;
    private String qrCodeContent;
    private ImageView qrCodeView;
    /**
     * Lifecycle marker: ON_CREATE from create, BACKGROUND once paused while still ON_CREATE, and
     * START_ACTIVITY after a navigation. prepareMediaPlayer skips the prompt in BACKGROUND.
     */
    private ScanState state;
    TextView tipView;
    private String wifiPassword;
    private String wifiSsid;
    private boolean launchBlocked = false;
    private int addMethod;
    private int qrCodeSize;
    private Bitmap qrCodeBitmap = null;
    private String deviceUid = null;
    private String deviceIvid = null;
    private String deviceIp = null;
    private int devicePort = 0;
    private CameraCommands deviceFinder = null;
    /**
     * Discovery gives up after 90000 ms, that is 90 seconds, counted from the start of
     * discoverDevice.
     */
    private final long timeoutMillis = 90000;
    private VoicePlayer voicePlayer = null;
    private boolean active = true;
    private final Object lock = new Object();
    private byte wifiEncryptType = -1;
    /**
     * Brightness to restore when leaving the screen; -1 means there is nothing to restore.
     */
    private int savedBrightness = -1;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Written by the discovery thread and read by navigateToAddCamera on the UI thread; null there
     * means the search timed out or was stopped.
     */
    private DiscoveryNode discoveredNode = null;
    private boolean serviceEnabled = true;
    private boolean isIpcUid = false;
    /**
     * Set after the first start, so repeated prompt completions on later resumes start the service
     * and discovery at most once per activity instance.
     */
    private boolean serviceStarted = false;

    private enum ScanState {
        ON_CREATE,
        BACKGROUND,
        START_ACTIVITY
    }

    /**
     * Writes one byte as two uppercase hex digits, high nibble first. The masks undo sign
     * extension: byte -1 gives (-1 >> 4) & 15 = 15 and -1 & 15 = 15, that is "FF".
     */
    private static void appendHexByte(StringBuffer stringBuffer, byte value) {
        stringBuffer.append("0123456789ABCDEF".charAt((value >> 4) & 15));
        stringBuffer.append("0123456789ABCDEF".charAt(value & 15));
    }

    /**
     * Returns null when the UID or SSID is empty, and playVoiceCode then plays nothing. Otherwise
     * it encrypts the bracketed SSID/password text with characters 8 to 23 of DigestUtil.md5 of
     * the UID as the key. The result is hex-encoded and cut into 32-character pieces, and each
     * piece gets a count/index prefix and goes through DataEncoder.encodeString.
     */
    private String[] buildEncodedChunks() {
        if (TextUtils.isEmpty(this.deviceUid) || TextUtils.isEmpty(this.wifiSsid)) {
            return null;
        }
        String plainText = "[S:" + this.wifiSsid + "][P:" + this.wifiPassword + "]";
        String key = DigestUtil.md5(this.deviceUid).substring(8, 24);
        // The output buffer is twice the plaintext byte count. The int returned by the encrypt
        // call is taken as the number of bytes written, and bytesToHex yields an empty string if
        // that count exceeds the buffer.
        byte[] encrypted = new byte[plainText.getBytes().length * 2];
        String hex = bytesToHex(encrypted, FosCryptJNI.AesEncrypt(plainText.getBytes(), plainText.getBytes().length, encrypted, key.getBytes()));
        Logger.debug("", "发送的总内容：" + hex);
        // Ceiling division by 32. Example: 64 hex characters give (63 / 32) + 1 = 2 chunks, and 65
        // give 3. An empty string gives (-1 / 32) + 1 = 1 chunk with no payload, because Java
        // division truncates toward zero.
        int length = ((hex.length() - 1) / 32) + 1;
        String[] chunks = new String[length];
        int index = 0;
        while (index < length) {
            int next = index + 1;
            // The last chunk runs to the end of the string, and the others take exactly 32
            // characters. The prefix is the two numbers joined as text, so chunk 0 of 2 starts
            // with "20".
            String chunk = "" + length + index + hex.substring(index * 32, length == next ? hex.length() : next * 32);
            String encodeString = DataEncoder.encodeString(chunk);
            Logger.debug("", "总包数：" + length + ";包序：" + index + ";\n发送文本：" + chunk + "\n编码后文本：" + encodeString);
            chunks[index] = encodeString;
            index = next;
        }
        return chunks;
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to the IPC type ordinal, add method 2, port 0 and encryption
        // type 0.
        this.deviceType = intent.getIntExtra("iot_device_type", EAddCameraType.TYPE_IPC.ordinal());
        this.addMethod = intent.getIntExtra("iot_device_add_method", 2);
        this.deviceUid = intent.getStringExtra("iot_device_uid");
        this.deviceIvid = intent.getStringExtra("iot_device_ivid");
        this.deviceIp = intent.getStringExtra("iot_device_ip");
        this.devicePort = intent.getIntExtra("iot_device_port", 0);
        this.wifiSsid = intent.getStringExtra("add_wifi_ssid");
        this.wifiPassword = intent.getStringExtra("add_wifi_pwd");
        this.wifiEncryptType = intent.getByteExtra("add_wifi_encrypt_type", (byte) 0);
        if (!TextUtils.isEmpty(this.deviceUid)) {
            // isIpcUid needs 20 alphanumerics, then 5, 9 or one of the letters F, I, J, P, S, T in
            // either case, then at least one more alphanumeric, and the device type must be IPC.
            // Only then are the animation and the sound chunks used.
            this.isIpcUid = this.deviceUid.length() > 20 && this.deviceUid.matches("^[0-9A-Za-z]{20}[59FfIiJjPpSsTt][0-9A-Za-z]+$") && this.deviceType == EAddCameraType.TYPE_IPC.ordinal();
        }
        // initData runs on every onResume, so these listeners, the QR text and the background QR
        // job are set up again on each return to the screen.
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.navigate_title);
        this.tipView = (TextView) findViewById(R.id.scan_code_tip);
        textView.setText(R.string.add_iot_dev);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        this.animationView = (ImageView) findViewById(R.id.animation_view);
        this.agreeCheck = (CheckedTextView) findViewById(R.id.agree_check);
        this.agreeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IotDeviceScanQRCodeActivity.this.toggleAgree(view);
            }
        });
        this.qrCodeView = (ImageView) findViewById(R.id.qr_code_view);
        Button button = (Button) findViewById(R.id.next_but);
        this.nextButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IotDeviceScanQRCodeActivity.this.goToAddCamera(view);
            }
        });
        // QR side length is the smaller screen dimension times 7/8 with integer division; for
        // example, 1080 x 1920 gives 1080 * 7 / 8 = 945 pixels.
        WindowManager windowManager = (WindowManager) getSystemService("window");
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int width = point.x;
            int height = point.y;
            if (width < height) {
                height = width;
            }
            this.qrCodeSize = height;
        }
        this.qrCodeSize = (this.qrCodeSize * 7) / 8;
        // Example: SSID Home, password abc and type 2 give <S>Home</S><P>abc</P><T>2</T>. Values
        // are inserted as they are, so a null password becomes the text null, and type -1 is
        // written as 255.
        this.qrCodeContent = "<S>" + this.wifiSsid + "</S><P>" + this.wifiPassword + "</P><T>" + (this.wifiEncryptType == -1 ? 255 : (int) this.wifiEncryptType) + "</T>";
        // Encoding runs on the shared pool so the UI thread is not blocked; generateQrCode posts
        // back to the UI thread before it touches any views.
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public final void run() {
                IotDeviceScanQRCodeActivity.this.generateQrCode();
            }
        });
        if (this.isIpcUid) {
            this.animationView.setVisibility(View.VISIBLE);
            this.animationView.setImageResource(R.drawable.sono_anim);
            ((AnimationDrawable) this.animationView.getDrawable()).start();
        } else {
            this.animationView.setVisibility(View.GONE);
        }
        this.nextButton.setVisibility(View.VISIBLE);
        this.agreeCheck.setVisibility(View.VISIBLE);
        this.tipView.setText(getString(R.string.scan_qr_hint_1));
    }

    private void prepareMediaPlayer() {
        // After the screen goes to the background from its first state, later resumes still show
        // the QR code but skip the prompt. The service and the sound chunks are then not started
        // from here.
        if (this.state == ScanState.BACKGROUND) {
            return;
        }
        // Any exception while creating or starting the player is printed and the prompt is
        // skipped, so onSoundCompleted and the steps after it do not run.
        try {
            if (ActivityNavigator.isEnglishLanguage()) {
                this.mediaPlayer = MediaPlayer.create(this, R.raw.sound_en);
            } else {
                this.mediaPlayer = MediaPlayer.create(this, R.raw.sound_cn);
            }
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer player) {
                    IotDeviceScanQRCodeActivity.this.onSoundCompleted(player);
                }
            });
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer player) {
                    IotDeviceScanQRCodeActivity.this.onSoundPrepared(player);
                }
            });
            // MediaPlayer.create returns a player that is already prepared, so playback is started
            // directly here instead of waiting for the prepared callback.
            onSoundPrepared(this.mediaPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleAgree(View view) {
        this.agreeCheck.setChecked(!this.agreeCheck.isChecked());
        if (this.agreeCheck.isChecked()) {
            this.nextButton.setEnabled(true);
        } else {
            this.nextButton.setEnabled(false);
        }
    }

    /**
     * Manual path from the next button: restores the saved brightness and opens the add-camera
     * screen with scanTimeOut false and the add method fixed at 2, whatever add method was
     * received.
     */
    private void goToAddCamera(View view) {
        int brightness = this.savedBrightness;
        if (brightness != -1) {
            ActivityNavigator.setBrightness(this, brightness);
        }
        Intent intent = new Intent();
        intent.setClass(this, AddIotCameraActivity.class);
        intent.putExtra("iot_device_type", this.deviceType);
        intent.putExtra("iot_device_add_method", 2);
        intent.putExtra("iot_device_uid", this.deviceUid);
        intent.putExtra("iot_device_ivid", this.deviceIvid);
        intent.putExtra("iot_device_ip", this.deviceIp);
        intent.putExtra("iot_device_port", this.devicePort);
        intent.putExtra("add_wifi_ssid", this.wifiSsid);
        intent.putExtra("add_wifi_pwd", this.wifiPassword);
        intent.putExtra("add_wifi_encrypt_type", this.wifiEncryptType);
        intent.putExtra("scanTimeOut", false);
        // Marking START_ACTIVITY keeps the coming onPause from switching to BACKGROUND, so the
        // prompt plays again if the user returns.
        this.state = ScanState.START_ACTIVITY;
        startActivity(intent);
    }

    private void onQrReady() {
        Bitmap bitmap = this.qrCodeBitmap;
        if (bitmap != null) {
            this.qrCodeView.setBackgroundColor(getResources().getColor(R.color.white));
            this.qrCodeView.setImageBitmap(this.qrCodeBitmap);
        }
        prepareMediaPlayer();
    }

    private void generateQrCode() {
        this.qrCodeBitmap = QrCodeEncoder.encode(this.qrCodeContent, this.qrCodeSize, this.qrCodeSize);
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                IotDeviceScanQRCodeActivity.this.onQrReady();
            }
        });
    }

    /**
     * Prompt finished: start the service and discovery if allowed, free the player, then start
     * sending the sound chunks.
     */
    private void onSoundCompleted(MediaPlayer player) {
        startEzLinkService();
        this.mediaPlayer.stop();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
        playVoiceCode();
    }

    private void onSoundPrepared(MediaPlayer player) {
        this.mediaPlayer.start();
    }

    /**
     * Does nothing once the screen is paused, because active is checked under the same lock the
     * discovery loop uses. If a device was found, it broadcasts the service stop and passes
     * scanTimeOut false; otherwise it passes true.
     */
    private void navigateToAddCamera() {
        synchronized (this.lock) {
            if (this.active) {
                int brightness = this.savedBrightness;
                if (brightness != -1) {
                    ActivityNavigator.setBrightness(this, brightness);
                }
                Intent intent = new Intent(this, AddIotCameraActivity.class);
                intent.putExtra("add_device_type", 2);
                intent.putExtra("add_device_uid", this.deviceUid);
                intent.putExtra("iot_device_ip", this.deviceIp);
                intent.putExtra("iot_device_port", this.devicePort);
                intent.putExtra("add_camera_type", this.deviceType);
                intent.putExtra("add_wifi_ssid", this.wifiSsid);
                intent.putExtra("add_wifi_pwd", this.wifiPassword);
                intent.putExtra("add_wifi_encrypt_type", this.wifiEncryptType);
                if (this.discoveredNode == null) {
                    intent.putExtra("scanTimeOut", true);
                } else {
                    sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
                    intent.putExtra("scanTimeOut", false);
                }
                this.state = ScanState.START_ACTIVITY;
                if (!this.launchBlocked) {
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Synchronized together with the serviceStarted flag. It does nothing for non-IPC types, or
     * after the back key or the left-navigation button has cleared serviceEnabled.
     */
    private synchronized void startEzLinkService() {
        if (this.serviceEnabled && !this.serviceStarted && this.deviceType == EAddCameraType.TYPE_IPC.ordinal()) {
            Bundle bundle = new Bundle();
            bundle.putString("add_device_uid", this.deviceUid);
            bundle.putString("add_wifi_ssid", this.wifiSsid);
            bundle.putString("add_wifi_pwd", this.wifiPassword);
            bundle.putByte("add_wifi_encrypt_type", this.wifiEncryptType);
            Intent intent = new Intent(this, EZLinkService.class);
            intent.putExtras(bundle);
            startService(intent);
            ActivityStack.ThreadPool.submit(new Runnable() {
                @Override
                public final void run() {
                    IotDeviceScanQRCodeActivity.this.discoverDevice();
                }
            });
            this.serviceStarted = true;
        }
    }

    // Polls the LAN for the device until it is found, the timeout passes or the screen is paused.
    private void discoverDevice() {
        long startTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        while (true) {
            this.discoveredNode = this.deviceFinder.discoverNode(this.deviceUid);
            if (this.discoveredNode != null || currentTime - startTime >= this.timeoutMillis) {
                Logger.error("ScanGenerateQRActivity", "SCAN CommonUtils.discoveryDeviceInWLAN device=" + this.discoveredNode + ",(endTime - startTime)=" + (currentTime - startTime));
                break;
            }
            SystemClock.sleep(20L);
            currentTime = System.currentTimeMillis();
            synchronized (this.lock) {
                if (!this.active) {
                    break;
                }
            }
        }
        // Runs however the loop ended; after a pause, navigateToAddCamera finds active false and
        // returns without navigating.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                IotDeviceScanQRCodeActivity.this.navigateToAddCamera();
            }
        });
    }

    private void playVoiceCode() {
        final String[] encodedChunks;
        if (this.isIpcUid && (encodedChunks = buildEncodedChunks()) != null) {
            // The player is made once. Each call sets a new listener with this call's chunk array
            // and an index starting at 0.
            if (this.voicePlayer == null) {
                this.voicePlayer = new VoicePlayer(44100, 8000);
            }
            this.voicePlayer.setListener(new VoicePlayerListener() {
                int playIndex = 0;

                // Advances after each chunk finishes and plays the next one while the screen is
                // active; after the last chunk nothing more is played.
                @Override
                public void onPlayEnd() {
                    this.playIndex++;
                    if (IotDeviceScanQRCodeActivity.this.active && this.playIndex < encodedChunks.length) {
                        IotDeviceScanQRCodeActivity.this.voicePlayer.play(encodedChunks[this.playIndex]);
                    }
                }

                @Override
                public void onPlayStart() {
                }
            });
            if (encodedChunks.length > 0) {
                this.voicePlayer.play(encodedChunks[0]);
            }
        }
    }

    private static String bytesToHex(byte[] bytes, int length) {
        if (bytes != null && length <= bytes.length) {
            StringBuffer stringBuffer = new StringBuffer(length * 2);
            for (int index = 0; index < length; index++) {
                appendHexByte(stringBuffer, bytes[index]);
            }
            return stringBuffer.toString();
        }
        return "";
    }

    @Override
    public void create() {
        this.state = ScanState.ON_CREATE;
        setContentView(R.layout.activity_iotdev_scan_qrcode);
        ActivityStack.activityList.add(this);
        this.deviceFinder = new CameraApiImpl();
        PowerManager powerManager = (PowerManager) getSystemService("power");
        if (powerManager != null) {
            this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myApp:myLock");
        }
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_navigate_left) {
            this.serviceEnabled = false;
            sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the back key disables the service and sends the stop broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.serviceEnabled = false;
            sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        // Clearing active under the lock stops the discovery loop after its current pass and
        // blocks the navigation that follows it.
        super.onPause();
        try {
            synchronized (this.lock) {
                this.active = false;
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
            }
            this.mediaPlayer = null;
            this.wakeLock.release();
            if (this.state == ScanState.ON_CREATE) {
                this.state = ScanState.BACKGROUND;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the sound-chunk player is stopped even if releasing the media player
        // or the wake lock threw.
        VoicePlayer voicePlayer = this.voicePlayer;
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (this.lock) {
            this.active = true;
        }
        initData();
        // The timed acquire of 6000000 ms (100 minutes) keeps the screen from sleeping while the
        // code is shown.
        this.wakeLock.acquire(6000000L);
        // In automatic mode, brightness is forced to 0.7 and savedBrightness is left as it was,
        // so nothing new is stored for restoring.
        if (ActivityNavigator.getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            ActivityNavigator.setBrightness(this, 0.7f);
            return;
        }
        // Outside automatic mode, the current value is kept in savedBrightness for the navigation
        // methods to restore; -1 there means no restore is needed.
        int brightness = ActivityNavigator.getBrightness(this);
        this.savedBrightness = brightness;
        if (brightness >= 0.4f && brightness <= 0.9f) {
            this.savedBrightness = -1;
        } else {
            ActivityNavigator.setBrightness(this, 0.7f);
        }
    }
}
