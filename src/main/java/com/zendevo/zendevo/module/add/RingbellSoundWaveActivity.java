/*
 * Sends Wi-Fi credentials to a device as sound. Each onResume runs initViews, which reads SSID,
 * password, device id and MAC from the launching intent, shows the wave animation and agreement
 * checkbox, and plays an intro clip. When the clip completes, buildSoundPackets encrypts the
 * credentials with a key from the MAC, hex-encodes them and splits them into numbered packets that
 * VoicePlayer plays in sequence. onPause stops that chain by clearing running, stops both players
 * and releases the wake lock onResume acquires. Next, enabled only while the checkbox is checked,
 * restores any changed brightness and opens the naming screen, or AddRingbellActivity when a
 * device id was given.
 */
package com.zendevo.zendevo.module.add;

import app.util.DensityUtils;
import app.util.DigestUtil;
import util.ActivityNavigator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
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
import com.zendevo.zendevo.common.userwidget.gif.GifView;
import com.zendevo.zendevo.entity.EAddCameraType;

import app.log.Logger;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class RingbellSoundWaveActivity extends BaseActivity implements View.OnClickListener {

    ImageView waveImageView;
    TextView tipText;
    CheckedTextView agreeCheckBox;
    private Button nextButton;
    /**
     * iotDeviceId decides where Next leads; iotDeviceMac feeds the encryption key in
     * buildSoundPackets.
     */
    String iotDeviceId, iotDeviceMac;
    private MediaPlayer mediaPlayer;
    /**
     * ON_CREATE from create, BACKGROUND after a pause while still ON_CREATE, START_ACTIVITY once
     * Next is pressed. Of these, only BACKGROUND stops playStartSound.
     */
    private ActivityState state;
    private String wifiSsid, wifiPassword, wifiInfoTag;
    private int soundWaveSize;
    private GifView gifView;
    /**
     * Cleared in onPause and set again in onResume; the packet chain checks it before playing each
     * later packet.
     */
    private boolean running = true;
    private final Object lock = new Object();
    private VoicePlayer voicePlayer;
    /**
     * initViews replaces this with the intent's value, or 0 when the extra is absent.
     */
    private byte encryptType = -1;
    /**
     * -1 means nothing to restore; onResume keeps the old level here only when it moved the
     * brightness.
     */
    private int savedBrightness = -1;

    /**
     * Writes the high nibble, then the low one, as uppercase hex. The & 0xf drops the sign bits
     * that >> copies in, so byte -1 gives "FF" and 0x3A gives "3A".
     */
    private static void appendHexByte(StringBuffer sb, byte b) {
        String hexDigits ="0123456789ABCDEF";
        sb.append(hexDigits.charAt( (b>>4) & 0xf) );
        sb.append( hexDigits.charAt(b&0xf));
    }

    /**
     * Returns null when the SSID is empty, which makes playEncodedPackets send nothing; otherwise
     * the array order is the play order.
     */
    private String[] buildSoundPackets() {
        if (TextUtils.isEmpty(wifiSsid) ) {
            return null;
        }
        // The credentials are framed as [S:ssid][P:password], each value first passed through
        // DensityUtils.escape.
        String payload = "[S:"+DensityUtils.escape(wifiSsid)+"][P:"+DensityUtils.escape(wifiPassword)+"]";
        // The key is the 16 characters at indexes 8 to 23 of DigestUtil.md5 of the MAC, so a given
        // MAC always yields the same key.
        String key = DigestUtil.md5(iotDeviceMac).substring(8, 24);
        // The output buffer is twice the payload length. AesEncrypt returns how many bytes it
        // wrote, and only that many are hex-encoded.
        byte[] data = new byte[payload.length()*2];
        int len = FosCryptJNI.AesEncrypt(payload.getBytes(), payload.getBytes().length, data, key.getBytes());
        String allSoundHexText = bytesToHex(data, len);
        Logger.debug("", "发送的总内容："+allSoundHexText );
        // Each packet carries at most 32 hex characters of data, and total is the ceiling of
        // length / 32. For example 64 characters give 63/32 + 1 = 2 packets, 70 give 69/32 + 1 =
        // 3, and an empty string still gives 1 packet with no data.
        int packageSize = 32;
        int idLen = 1;
        int total = (allSoundHexText.length()-1)/packageSize + idLen;
        String[] result = new String[total];
        for(int i=0;i<total;i++ ) {

            int start = i*packageSize;
            // Only the last packet runs to the end of the text, so it takes the remainder: with 70
            // characters, packet 2 covers 64 to 70.
            int end = i==(total-idLen)? allSoundHexText.length() : start+packageSize;
            String dataText = allSoundHexText.substring(start, end);
            // The packet starts with total and then i as decimal digits with no separator, for
            // example "31" plus data for packet 1 of 3. DataEncoder then turns that into the
            // string VoicePlayer plays.
            String packageStr = "" +total + i + dataText;
            String  text = DataEncoder.encodeString(packageStr);

            Logger.debug("", "总包数："+total +";包序："+i+";\n发送文本："+packageStr+ "\n编码后文本："+text);
            result[i]= text;
        }
        return result;
    }

    /**
     * Runs on every onResume, so the intent is reread, listeners are set again and the intro clip
     * restarts whenever the screen returns, unless state is BACKGROUND.
     */
    private void initViews(){
        Intent intent = getIntent();
        wifiSsid = intent.getStringExtra("add_wifi_ssid");
        wifiPassword = intent.getStringExtra("add_wifi_pwd");
        iotDeviceId = intent.getStringExtra("iot_device_ivid");
        iotDeviceMac = intent.getStringExtra("iot_device_mac");
        encryptType = intent.getByteExtra("add_wifi_encrypt_type", (byte) 0);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        TextView navigationTitle = (TextView) findViewById(R.id.navigate_title);

        gifView = (GifView) findViewById(R.id.gifView);
        // Theme style 0 picks one GIF and any other style the other one. It is drawn at 80% of
        // screen width with half that height, so a width of 1080 gives 864 by 432.
        gifView.setGifImage(ActivityStack.appSettings.themeStyle==0?R.drawable.ringbell_sound_wave_activity_0932:R.drawable.ringbell_sound_wave_activity_0405);
        int side = (int) (ActivityStack.screenWidth * 0.8);
        gifView.setDisplaySize(side, (int) ( side * 0.5));
        gifView.setGifImageType(GifView.ScaleType.COVER);
        tipText = (TextView) findViewById(R.id.tipText);
        navigationTitle.setText(R.string.navigate_title_00fb);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        waveImageView = (ImageView) findViewById( R.id.imgv_sound_wave_anim );
        agreeCheckBox = (CheckedTextView) findViewById(R.id.chk_scannext_agree);
        // The listener flips the checked state itself and copies it to Next, so Next is enabled
        // only while the box is checked. nextButton is assigned below, but it is only read once a
        // click happens.
        agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
                if (agreeCheckBox.isChecked()) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
        nextButton = (Button) this.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts back the level onResume saved before forcing 0.7. The value is -1 when
                // onResume left the level alone or the mode is automatic.
                if (savedBrightness!=-1 ) {
                    ActivityNavigator.setBrightness(RingbellSoundWaveActivity.this, savedBrightness);
                }
                // Without a device id, the flow goes to the naming screen with the credentials and
                // type extras; with one, the incoming intent is passed on.
                if (TextUtils.isEmpty(iotDeviceId) ) {
                    Intent intent = new Intent(RingbellSoundWaveActivity.this, SetingRingbellNameActivity.class);
                    intent.putExtra("add_camera_type", EAddCameraType.TYPE_RINGBELL);
                    intent.putExtra("add_device_type", 2);
                    intent.putExtra("add_wifi_ssid", wifiSsid);
                    intent.putExtra("add_wifi_pwd", wifiPassword);
                    intent.putExtra("add_wifi_encrypt_type", encryptType);
                    intent.putExtra("scanTimeOut", false);
                    // Setting START_ACTIVITY before leaving keeps the coming onPause from marking
                    // the screen BACKGROUND, so returning plays the clip and packets again.
                    state = ActivityState.START_ACTIVITY;
                    startActivity(intent);
                } else {

                    // Reusing getIntent() carries every extra this screen received, including
                    // device id and MAC, to AddRingbellActivity.
                    Intent intent = getIntent();
                    intent.setClass(RingbellSoundWaveActivity.this, AddRingbellActivity.class);
                    state = ActivityState.START_ACTIVITY;
                    startActivity(intent);
                }
            }
        });
        WindowManager windowsManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowsManager != null) {
            Display display = windowsManager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int x = point.x;
            int y = point.y;
            soundWaveSize = x < y ? x : y;
        }
        soundWaveSize = soundWaveSize*7/8;

        wifiInfoTag = "<S>"+wifiSsid+"</S><P>"+wifiPassword+"</P><T>" + (encryptType==-1?255:encryptType) +"</T>";
        // Starts the intro clip; the sound packets follow only from its completion callback.
        playStartSound();

        waveImageView.setVisibility(View.VISIBLE);
        waveImageView.setImageResource(R.drawable.wave_image_view_0242);
        // The cast requires the wave drawable to be an animation list; start() runs its frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) waveImageView.getDrawable();
        animationDrawable.start();

        nextButton.setVisibility(View.VISIBLE);
        agreeCheckBox.setVisibility(View.VISIBLE);
        tipText.setText(getString(R.string.tip_text_0876));
    }

    /**
     * Returns at once after the screen was backgrounded from its first showing. A failure while
     * creating or starting the player is caught and printed, and then no packets are sent, since
     * they start only on completion.
     */
    private void playStartSound() {
        if (state==ActivityState.BACKGROUND) {
            return;
        }
        try {
            // Which clip plays depends on whether ActivityNavigator reports the primary language.
            if (ActivityNavigator.isPrimaryLanguage() ) {
                mediaPlayer = MediaPlayer.create(this, R.raw.media_player_sound_0000);
            }else {
                mediaPlayer = MediaPlayer.create(this, R.raw.media_player_sound_0001);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The clip player is released and nulled before the packets start, so onPause
                    // finds nothing left to stop for it.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    playEncodedPackets();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays every packet through one VoicePlayer: the first starts here, and each onPlayEnd starts
     * the next.
     */
    private void playEncodedPackets() {
        final String[] packets = buildSoundPackets();
        if (packets!=null) {
            if (voicePlayer==null) {
                // Created on the first call and reused afterwards; each call installs a fresh
                // listener.
                voicePlayer = new VoicePlayer(44100,8000);
            }
            voicePlayer.setListener(new VoicePlayerListener() {
                // index counts finished packets for this listener only, so a new call starts again
                // from packet 0.
                int index = 0;
                @Override
                public void onPlayStart() {

                }

                @Override
                public void onPlayEnd() {
                    index++;
                    // The chain ends after the last packet, or at the first end event after
                    // onPause cleared running.
                    if (running  && index < packets.length) {
                        voicePlayer.play( packets[index]);
                    }
                }
            });
            if (packets.length>0) {
                voicePlayer.play(packets[0]);
            }
        }
    }

    private enum ActivityState{
        ON_CREATE,
        BACKGROUND,
        START_ACTIVITY
    }

    @Override
    public void create() {
        state = ActivityState.ON_CREATE;
        setContentView(R.layout.activity_ringbell_sound_wave);
        ActivityStack.activityList.add(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The dim wake lock is created here; onResume acquires it and onPause releases it.
        if (pm!=null)
            wakeLock  = pm.newWakeLock(
                 PowerManager.SCREEN_DIM_WAKE_LOCK,
                "myApp:myLock"  );
    }
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void destroy() {
        // The GIF view is released here rather than in onPause, so it stays usable across trips to
        // the background.
        ActivityStack.activityList.remove(this);
        gifView.release();
        gifView=null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_navigate_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears running under lock, then stops and releases the clip player and the wake lock.
     * VoicePlayer is stopped outside the try, so it stops even when an earlier step throws.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            synchronized (lock) {
                running = false;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            wakeLock.release();

            // Only a pause while still ON_CREATE becomes BACKGROUND; after Next was pressed, the
            // state stays START_ACTIVITY.
            if (state == ActivityState.ON_CREATE) {
                state = ActivityState.BACKGROUND;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (voicePlayer!=null) {
            voicePlayer.stop();
        }

    }

    /**
     * Hex text of the first len bytes, two characters each. It is empty when bytes is null or len
     * exceeds the array length.
     */
    private static String bytesToHex(byte[] bytes, int len) {
        if (bytes==null || len>bytes.length ) {
            return "";
        }
        StringBuffer sb = new StringBuffer(len*2);
        for (int i=0;i<len;i++ ) {
            appendHexByte(sb,  bytes[i]);
        }
        return sb.toString();
    }


    /**
     * running is set before initViews, so the packet chain that begins after the clip is allowed
     * to continue.
     */
    @Override
    protected void onResume() {
        super.onResume();
        synchronized (lock) {
            running = true;
        }
        initViews();
        // The timeout is in milliseconds, so the system drops the lock even if onPause never
        // releases it.
        wakeLock.acquire(6000000L);
        // In automatic mode the level is set to 0.7 with nothing saved. Otherwise a level outside
        // 0.4 to 0.9 is raised or lowered to 0.7 and the old level is saved for Next.
        if (ActivityNavigator.getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            float brightness = 0.7F;
            ActivityNavigator.setBrightness(this, brightness);
        } else {
            int brightness = ActivityNavigator.getBrightness(this);
            savedBrightness = brightness;
            if ((brightness < 0.4F) || (brightness > 0.9F)) {
                ActivityNavigator.setBrightness(this, 0.7F);
            }else {
                savedBrightness=-1;
            }
        }

    }

}
