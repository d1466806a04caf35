package com.zendevo.zendevo.module.live;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.log.Logger;
import app.util.FileUtil;
import app.view.LiveVideoView2;

import com.ivyio.sdk.FrameData;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView_Nvr_GL;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Live video of one battery camera (BPI) of a base station. The base station comes from the cache
 * ("global_current_station"), the camera's channel from the "curren_channel" extra. The station is
 * logged in, then the channel's stream opens and is drawn; a picture of it can be saved.
 */
public class BpiLiveVideoActivity extends BaseActivity implements LiveVideoView2 {
    private static final String TAG = "BpiLiveVideoActivity";

    private BaseStation station;
    private int channel;
    private VideoSurfaceView_Nvr_GL surface;
    private ProgressBar loading;
    private TextView status;
    private TextView flowSpeed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private boolean resumed;

    private final Runnable flowTicker = new Runnable() {
        @Override
        public void run() {
            getCurrNetFlowSpeed();
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    public void create() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
        channel = getIntent().getIntExtra("curren_channel", 0);
        setContentView(buildViews());
        if (station == null) {
            Logger.error(TAG, "no base station to play");
            setConnectState(-1);
        }
    }

    private View buildViews() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout title = new LinearLayout(this);
        title.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("<");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.addView(back);
        TextView name = new TextView(this);
        name.setText(station != null ? station.getDeviceName() : "");
        title.addView(name);
        root.addView(title);

        FrameLayout video = new FrameLayout(this);
        surface = new VideoSurfaceView_Nvr_GL(this);
        surface.setLiveVideoView(this);
        video.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(this);
        video.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        status = new TextView(this);
        status.setTextColor(0xFFFFFFFF);
        status.setGravity(Gravity.CENTER);
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo();
            }
        });
        video.addView(status, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        flowSpeed = new TextView(this);
        flowSpeed.setTextColor(0xFFFFFFFF);
        video.addView(flowSpeed, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        video.setBackgroundColor(0xFF000000);
        root.addView(video, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().widthPixels * 9 / 16f)));

        LinearLayout menu = new LinearLayout(this);
        menu.setGravity(Gravity.CENTER);
        menu.setPadding(0, (int) (16 * density), 0, 0);
        ImageButton capture = new ImageButton(this);
        capture.setImageResource(android.R.drawable.ic_menu_camera);
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        menu.addView(capture);
        root.addView(menu);

        View include = new View(this);
        include.setId(R.id.ly_include);
        root.addView(include, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        openVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        handler.removeCallbacks(flowTicker);
        if (playing) {
            playing = false;
            surface.stopVideo();
        }
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (surface != null) {
            surface.release();
        }
    }

    /** Logs the station in when it is not, then opens the channel's stream. */
    private void openVideo() {
        if (station == null || playing) {
            return;
        }
        showConnectingView(null);
        final BaseStation target = station;
        new Thread(new Runnable() {
            @Override
            public void run() {
                target.create();
                final int result = target.checkHandle() ? 0 : target.login();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || !resumed || playing) {
                            return;
                        }
                        if (result != 0) {
                            onOpenVideoFaild(result);
                            return;
                        }
                        playing = true;
                        surface.openVideo(target.getSDKHandler(), channel);
                    }
                });
            }
        }, "BpiLogin").start();
    }

    private void capture() {
        if (!playing) {
            ToastUtils.show(R.string.disConnectTips);
            return;
        }
        String dir = FileUtil.getAlbumPath();
        if (TextUtils.isEmpty(dir)) {
            ToastUtils.show(R.string.sdcard_unmount);
            return;
        }
        surface.saveSnapshot(dir);
    }

    // ---------------------------------------------------------------- LiveVideoView2

    @Override
    public void showConnectingView(String message) {
        loading.setVisibility(View.VISIBLE);
        status.setVisibility(View.GONE);
    }

    @Override
    public void setConnectState(int state) {
        if (state < 0) {
            loading.setVisibility(View.GONE);
            status.setText(R.string.no_connectTips);
            status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOpenVideoSucc(int ch) {
        loading.setVisibility(View.GONE);
        status.setVisibility(View.GONE);
        handler.removeCallbacks(flowTicker);
        handler.post(flowTicker);
    }

    @Override
    public void onOpenVideoFaild(int faildCode) {
        playing = false;
        Logger.error(TAG, "open video failed: " + faildCode);
        setConnectState(-1);
    }

    @Override
    public void getCurrNetFlowSpeed() {
        if (surface != null && flowSpeed != null) {
            flowSpeed.setText(FileUtil.formatSpeed(surface.getCurrFlowValue()));
        }
    }

    @Override
    public void getNVRChannelProductAllInfoSuccess(NVR nvr, int ch) {
    }

    @Override
    public void forwardChangeUserOrPassword(String uid) {
    }

    @Override
    public void forwardConfirmUserOrPassword(String uid) {
    }

    @Override
    public void recordOpenStatus() {
    }

    @Override
    public void recordCloseSatus() {
    }

    @Override
    public void recordingStatus() {
    }

    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap) {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void liveVideoFirstFramePlay(FrameData frameData) {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void snapBySoftdecodeCallBack(String filePath, Bitmap bitmap) {
        if (!TextUtils.isEmpty(filePath)) {
            ToastUtils.show(R.string.save_capture_success);
        }
    }
}
