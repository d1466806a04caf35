/*
 * Plays a localized spoken prompt, then sends the Wi-Fi SSID and password as a series of encoded
 * chunks through VoicePlayer. The credentials are AES-encrypted with a key derived from ivid.
 * create() sets up the layout and a wake lock. Each onResume rebuilds the views, starts the
 * prompt, acquires the lock and adjusts brightness, and onPause stops all audio and releases the
 * lock. When the prompt completes, buildVoiceChunks and playVoiceChunks send the chunks for at
 * most two rounds, while the agree box enables Next, which opens either the naming screen or the
 * end screen.
 */
package com.zendevo.zendevo.module.iot.add;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.DensityUtils;
import app.util.DigestUtil;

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
import com.zendevo.zendevo.module.add.SetingRingbellNameActivity;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

import app.log.Logger;

public class AddRingBellStep3Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Records how the screen was left: ON_CREATE after create(), BACKGROUND when paused from that
     * state, START_ACTIVITY once Next opens another screen; prepareMediaPlayer skips the prompt
     * only in BACKGROUND.
     */
    private enum ActivityState {
        ON_CREATE,
        BACKGROUND,
        START_ACTIVITY
    }

    /**
     * Cleared in onPause so the chunk listener stops moving to the next chunk, and set again in
     * onResume; both writes go through lock.
     */
    private boolean isRunning = true;
    private final Object lock = new Object();

    private VoicePlayer voicePlayer;
    /**
     * 要发送的WIFI信息格式。
     */
    private String wifiInfoXml;
    private String wifiSsid;
    private String wifiPwd;
    String ivid;
    private byte encryptType = -1;
    ImageView ivAnimation;
    TextView tvTip;

    CheckedTextView ctvAgree;
    private GifView gifView;
    private Button nextButton;
    private int gifWidth;
    private MediaPlayer mediaPlayer;
    /**
     * The value -1 means there is nothing to restore when Next is pressed.
     */
    private int savedBrightness = -1;// 页面原有的亮度值
    private PowerManager.WakeLock wakeLock = null;
    private ActivityState state;
    /**
     * Counts chunk rounds started; it is only ever incremented, so one instance sends at most two
     * rounds in total.
     */
    private int playCount = 0;

    /**
     * Masking with 0xF undoes sign extension: (byte) 0xA7 is -89, -89 >> 4 is -6, -6 & 0xF is 10,
     * giving 'A', then 7 gives "A7".
     */
    private static void appendHexByte(StringBuffer sb, byte b) {
        sb.append("0123456789ABCDEF".charAt(b >> 4 & 0xF));
        sb.append("0123456789ABCDEF".charAt(b & 0xF));
    }

    /**
     * 生成加密并分包编码后的声波数据。
     *
     * @return 每包编码后的文本，SSID为空时返回null
     */
    private String[] buildVoiceChunks() {
        // With no SSID there is nothing to send, and playVoiceChunks ignores a null array.
        if (TextUtils.isEmpty(wifiSsid)) {
            return null;
        }
        // 创建声波格式
        String content = "[S:" + DensityUtils.escape(wifiSsid) + "][P:" + DensityUtils.escape(wifiPwd) + "]";
        // 声波加密密钥
        String key = DigestUtil.md5(ivid).substring(8, 24);
        // The key is characters 8 to 23 (16 characters) of what DigestUtil.md5 returns for ivid,
        // used as raw bytes; the output buffer is twice the plaintext byte length, and AesEncrypt
        // returns how many bytes it wrote.
        byte[] dest = new byte[content.getBytes().length * 2];
        int dest_length = FosCryptJNI.AesEncrypt(content.getBytes(), content.getBytes().length, dest, key.getBytes());
        // The hex text is two characters per cipher byte; a negative or oversized length from
        // AesEncrypt makes bytesToHex return an empty string.
        content = bytesToHex(dest, dest_length);
        Logger.log("", "发送的总内容：" + content);
        // Ceiling of the hex length over 32: 96 characters give 95 / 32 + 1 = 3 chunks, 70 give 69
        // / 32 + 1 = 3 with a 6-character last chunk, and an empty string gives -1 / 32 + 1 = 1
        // empty chunk, because integer division truncates toward zero.
        int seq_length = (content.length() - 1) / 32 + 1;
        String[] result = new String[seq_length];
        for (int i = 0; i < seq_length; i++) {
            // Each chunk is the total count and its index as decimal digits, followed by up to 32
            // hex characters; with 3 chunks the second starts with "31". The last chunk takes
            // whatever remains.
            String send = "" + seq_length + i + content.substring(i * 32, seq_length == i + 1 ? content.length() : (i + 1) * 32);
            String encodeString = DataEncoder.encodeString(send);
            Logger.log("", "总包数：" + seq_length + ";包序：" + i + ";\n发送文本：" + send + "\n编码后文本：" + encodeString);
            result[i] = encodeString;
        }
        return result;
    }

    /**
     * Runs on every onResume, so the extras, listeners, GIF, animation and prompt are set up again
     * each time the screen returns.
     */
    private void initViews() {
        Intent intent = getIntent();
        wifiSsid = intent.getStringExtra("add_wifi_ssid");
        wifiPwd = intent.getStringExtra("add_wifi_pwd");
        ivid = intent.getStringExtra("iot_device_ivid");
        encryptType = intent.getByteExtra("add_wifi_encrypt_type", (byte) 0);

        findViewById(R.id.common_title_left_btn).setOnClickListener(this);
        TextView tv_title_text = (TextView) findViewById(R.id.common_title_text);

        int picViewWidth;
        gifView = (GifView) findViewById(R.id.gif_view);
        if (ActivityStack.appSkin.themeStyle == 0) {
            int resId = R.drawable.gif_voice;
            gifView.setGifImage(resId);
        } else {
            int resId1 = R.drawable.gif_voice_v2;
            gifView.setGifImage(resId1);
        }
        // The GIF is 80% of the screen width with half that height; a width of 1080 px gives 864 x
        // 432.
        picViewWidth = (int) (ActivityStack.screenWidth * 0.8);
        gifView.setSize(picViewWidth, (int) (picViewWidth * 0.5));
        gifView.setGifImageType(GifView.ScaleType.COVER);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tv_title_text.setText(R.string.IDS_connect_to_iot_title);
        findViewById(R.id.common_menu).setVisibility(View.GONE);
        ivAnimation = (ImageView) findViewById(R.id.ivAnimation);
        ctvAgree = (CheckedTextView) findViewById(R.id.ctvAgree);
        ctvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the box manually and keeps Next enabled only while the box is checked.
                ctvAgree.setChecked(!ctvAgree.isChecked());
                if (ctvAgree.isChecked()) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brightness is put back only when onResume replaced it and saved the old value.
                if (savedBrightness != -1) {
                    // 恢复页面原有的亮度
                    ActivityNavigator.setBrightness(AddRingBellStep3Activity.this, savedBrightness);
                }
                // 下一步就是跳转到设置设备昵称的页面
                if (TextUtils.isEmpty(ivid)) {
                    Intent intent = new Intent(AddRingBellStep3Activity.this, SetingRingbellNameActivity.class);
                    intent.putExtra("add_camera_type", EAddCameraType.TYPE_RINGBELL);
                    intent.putExtra("add_device_type", 2);
                    intent.putExtra("add_wifi_ssid", wifiSsid);
                    intent.putExtra("add_wifi_pwd", wifiPwd);
                    intent.putExtra("add_wifi_encrypt_type", encryptType);
                    intent.putExtra("scanTimeOut", false);
                    // Setting START_ACTIVITY before leaving stops onPause from marking BACKGROUND,
                    // so the prompt plays again when this screen resumes.
                    state = ActivityState.START_ACTIVITY;
                    startActivity(intent);
                } else {
                    // With an ivid, the incoming intent is reused with a new target, so every
                    // extra this screen received passes on to AddRingBellEndActivity.
                    Intent intent = getIntent();
                    intent.setClass(AddRingBellStep3Activity.this, AddRingBellEndActivity.class);
                    state = ActivityState.START_ACTIVITY;
                    startActivity(intent);
                }
            }
        });
        WindowManager wm;
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // Takes the shorter display side, then scales it by 7/8: 1080 x 1920 gives 1080 * 7 /
            // 8 = 945. Without a WindowManager it stays 0.
            gifWidth = (width >= height ? height : width);
        }
        gifWidth = gifWidth * 7 / 8;
        wifiInfoXml = "<S>" + wifiSsid + "</S><P>" + wifiPwd + "</P><T>" + (encryptType == -1 ? 255 : encryptType) + "</T>";
        prepareMediaPlayer();
        ivAnimation.setVisibility(View.VISIBLE);
        ivAnimation.setImageResource(R.drawable.anim_ring_bell_detail);
        ((AnimationDrawable) ivAnimation.getDrawable()).start();
        // 下一步按钮
        nextButton.setVisibility(View.VISIBLE);
        ctvAgree.setVisibility(View.VISIBLE);

        tvTip.setText(getString(R.string.IDS_configure_make_sure));
    }

    private void prepareMediaPlayer() {
        // 页面已转入后台时不再播放提示音
        if (state == ActivityState.BACKGROUND) {
            return;
        }
        // MediaPlayer.create returns an already prepared player or null, so start() is called
        // directly. Any exception, including one from a null player, is printed and dropped, and
        // then no chunks are sent, because only completion starts them.
        try {
            if (CommonUtils.isChineseLocale()) {
                mediaPlayer = MediaPlayer.create(this, R.raw.piping_set_sound);
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.piping_set_sound_eng);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The finished player is stopped, released and cleared before replayVoice
                    // sends the chunks, so onPause finds null and does not release it again.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    replayVoice();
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

    // 音频指令
    private void playVoiceChunks(final String[] chunks) {
        // 分段发送多包声波指令
        if (chunks != null) {
            // A new VoicePlayer is made for each round, and its listener keeps its own chunk index
            // starting at 0.
            voicePlayer = new VoicePlayer(44100, 8000);
            voicePlayer.setListener(new VoicePlayerListener() {
                int index = 0;

                @Override
                public void onPlayEnd() {
                    // After each chunk ends, the next one plays only while isRunning, so a pause
                    // ends the sequence.
                    index++;
                    if (isRunning) {
                        if (index < chunks.length) {
                            voicePlayer.play(chunks[index]);
                        } else {
                            // After the last chunk, another round starts only while playCount is
                            // below 2. Round one sets it to 1, so one more round runs, and that
                            // round sets it to 2, which ends playback.
                            if (playCount < 2) {
                                playVoiceChunks(chunks);
                            }
                        }
                    }
                }

                @Override
                public void onPlayStart() {
                }
            });
            // An empty array plays nothing and does not count as a round.
            if (chunks.length > 0) {
                voicePlayer.play(chunks[0]);
                playCount++;
            }
        }
    }

    /**
     * 重播声音
     */
    private void replayVoice() {
        // Rebuilds the encrypted chunks from the current fields on each call.
        String[] chunks = buildVoiceChunks();
        playVoiceChunks(chunks);
    }


    private static String bytesToHex(byte[] bytes, int count) {
        // Returns an empty string for a null array or a count past its end; a count of 0 or less
        // also yields an empty string.
        if (bytes == null || count > bytes.length) return "";
        StringBuffer sb = new StringBuffer(count * 2);
        for (int c = 0; c < count; c++) {
            appendHexByte(sb, bytes[c]);

        }
        return sb.toString();
    }

    @Override
    public void create() {
        // The state starts at ON_CREATE so the first pause can mark it BACKGROUND.
        state = ActivityState.ON_CREATE;
        setContentView(R.layout.activity_add_ring_step3);
        // Registers this screen in ActivityStack.activities; destroy removes it.
        ActivityStack.activities.add(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; onResume acquires it and onPause releases it.
        if (pm != null) {
            //获取电源管理器对象
            // 参数SCREEN_DIM_WAKE_LOCK，保持CPU运转，屏幕保持亮起（可能变暗）。
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myApp:myLock");
        }
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
        // Frees the GIF and drops the reference.
        gifView.release();
        gifView = null;


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_title_left_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the prompt and releases the wake lock. The state becomes BACKGROUND only if it is
        // still ON_CREATE. Exceptions are printed and swallowed so that voicePlayer.stop below
        // still runs.
        try {
            synchronized (lock) {
                isRunning = false;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            wakeLock.release();
            if (state == ActivityState.ON_CREATE) {
                state = ActivityState.BACKGROUND;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the chunk now playing; with isRunning false, the listener will not start another.
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (lock) {
            isRunning = true;
        }
        initViews();

        // 6,000,000 ms is a 100-minute timeout, so the lock expires even if onPause never releases
        // it.
        wakeLock.acquire(6000000L);
        // 获取当前亮度状态
        int mode = ActivityNavigator.getBrightnessMode(this);
        // In automatic mode the page is set to 0.7 and no value is saved for restoring.
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) { // 亮度调节模式为自动
            // 设置页面亮度为0.7
            ActivityNavigator.setBrightness(AddRingBellStep3Activity.this, 0.7f);
        } else {
            // 只要手动设置的亮度在0.4和0.9之间都认为是有效的
            savedBrightness = ActivityNavigator.getBrightness(this); // 存储页面原有的亮度值
            // Only an out-of-range value is kept and replaced by 0.7; inside the range
            // savedBrightness returns to -1, so Next restores nothing.
            if ((savedBrightness < 0.4f) || (savedBrightness > 0.9f)) {// 如果是值小于0.4或者大于0.9都认为是无效的
                // 设置页面亮度为0.7
                ActivityNavigator.setBrightness(AddRingBellStep3Activity.this, 0.7f);
            } else {
                savedBrightness = -1;
            }
        }
    }
}
