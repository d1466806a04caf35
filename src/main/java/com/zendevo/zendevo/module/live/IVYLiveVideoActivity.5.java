package com.zendevo.zendevo.module.live;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.base.MainLooperHandler;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.core.SimpleDialog;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.DensityUtils;
import app.util.DensityUtils2;
import app.live.LiveVideoPresenter2;
import app.dialog.FreeCloudServiceDialog;
import event.EventMessageRunnable;
import app.log.Logger;
import app.net.AppPrefs;

import liveview.LiveVideoView;
import countdown.CountDownListener;
import countdown.CountDownManager;

/**
 * Live view screen for one camera. It implements the presenter's view callbacks, cloud-video
 * calendar callbacks, surface callbacks and clicks. Full-screen state, the low-power countdown,
 * upgrade prompts and the definition picker all act on play_camera.
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {
    private LiveVideoPresenter2 liveVideoPresentor;
    private SimpleDialog mForceUpgradeDia, mNormalUpgradeDia;
    /**
     * Read by the countdown finish callback: when the screen is paused, the camera is not put to
     * sleep or logged out.
     */
    public boolean isOnPaused = false;
    /**
     * Aspect ratio given to the video frame resize, 9/16 = 0.5625; full-screen entry resets it to
     * this value.
     */
    private double rate = 9.0 / 16;
    private EventMessageRunnable eventMessageRunnable;
    private Camera play_camera;
    @BindView(R.id.image_loading) ImageView imgv_loading;
    @BindView(R.id.connect_error_describe) TextView tv_connect_error_describe;
    @BindView(R.id.camera_frame) ImageView imgv_cameraframe;
    @BindView(R.id.connecting_describe) TextView uv_connecting_describe;
    @BindView(R.id.image_conn_fail) ImageView imgv_conn_fail;
    @BindView(R.id.ly_bottom_menu) View ly_bottom_menu;
    @BindView(R.id.sv_live_video_other_menu) View sv_live_video_other_menu;
    @BindView(R.id.live_video_fragment) FrameLayout live_video_fragment;
    @BindView(R.id.live_video_window) FrameLayout live_video_window;
    @BindView(R.id.rl_live_video_oper_layout) RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.full_video_double_speed) TextView full_video_double_speed;
    @BindView(R.id.ll_live_video_menu_layout) LinearLayout ll_live_video_menu_layout;
    @BindView(R.id.tv_hdsd) TextView tv_hdsd;
    @BindView(R.id.rl_lowPower_countdown) RelativeLayout rl_lowPower_countdown;
    @BindView(R.id.tv_time_countdown) TextView tv_time_countdown;
    private Fragment currentFragment;
    private boolean is_first_play = false;
    private String[] hdsdValueitems = null;
    private boolean isFullScreen = false;
    public boolean isClickFullScrBtn = false;
    private Handler playHandler = new Handler();
    private int connect_fail_time = 0;
    private FreeCloudServiceDialog freeCloudServiceDialog;
    private boolean isBinocularShootoutCamera;
    @BindView(R.id.live_video_frame_parent) FrameLayout live_video_frame_parent;
    @BindView(R.id.live_surface_view) VideoSurfaceView live_surface_view;
    @BindView(R.id.live_video_frame) LiveVideoFrame live_video_frame;
    Runnable wifiLinkQuality;

    /**
     * Switches the player area to the failure state. resId is the reason text shown to the user.
     */
    private void showConnFailView(int resId){
        // Set before the sleep check, so it is true even when the failure view is skipped for a
        // sleeping camera.
        is_first_play = true;
        // A sleeping camera with a valid uid keeps its current view and shows no failure message.
        if (CommonUtils.hasValidUid(play_camera) && play_camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        if (imgv_loading!=null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        stopLiveCountDown();
        if (tv_connect_error_describe!=null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            if (connect_fail_time >= 2 && TextUtils.isEmpty("7981")) {
                tv_connect_error_describe.setText(getString(R.string.visit_system_network_settings));
            } else if (CommonUtils.hasValidUid(play_camera)) {
                tv_connect_error_describe.setText(R.string.shared_camera_has_moved);
            } else  {
                // Authentication failure is shown alone; every other reason gets the "please
                // check" suffix appended.
                if (R.string.live_camera_auth_failer == resId)  {
                    tv_connect_error_describe.setText(getString(resId));
                } else  {
                    tv_connect_error_describe.setText(getString(resId) + getString(R.string.please_check_err));

                }
            }
        }
        if (uv_connecting_describe!=null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe!=null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        if (imgv_conn_fail!=null) {
            imgv_conn_fail.setVisibility(View.VISIBLE);
            if (connect_fail_time >= 2 && TextUtils.isEmpty("7981")) {
                imgv_conn_fail.setImageResource(R.drawable.play_interface_pic);
            } else  {
                imgv_conn_fail.setImageResource(R.drawable.connnect_fail);
            }
        }

    }

    // 显示关闭直播的相关提示
    private void showCountDownView(){
        if (play_camera == null) {
            return;
        }
        if (CommonUtils.hasValidUid(play_camera) && play_camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        // Each callback posts to the main looper handler, so views are touched on the main thread
        // whatever thread the manager calls from.
        CountDownManager.getInstance().setCountDownListener(new CountDownListener() {
            @Override
            public void onFinish(boolean timeFinish) {
                MainLooperHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (rl_lowPower_countdown!=null) {
                            rl_lowPower_countdown.setVisibility(View.GONE);
                        }

                        // Acts only when the countdown ended without timeFinish and the screen is
                        // not paused. It then stops event polling and the link-quality runnable,
                        // marks the camera sleeping and low-power sleeping, shows the wake-up
                        // view, stops the stream and logs out.
                        if (!timeFinish && !isOnPaused) {
                            if (eventMessageRunnable != null) {
                                eventMessageRunnable.stop();
                            }

                            if (playHandler != null) {
                                playHandler.removeCallbacks(wifiLinkQuality);
                            }

                            if (isFullScreen) {
                                play_camera.setAlexaState(EAlexaState.SLEEP);
                                play_camera.setLowPowerSleeping(true);
                                loadAlexaWakeupView(play_camera);
                            } else {
                                play_camera.setAlexaState(EAlexaState.SLEEP);
                                play_camera.setLowPowerSleeping(true);
                                loadAlexaWakeupView(play_camera);
                            }

                            // The stream is stopped before the camera session is logged out.
                            liveVideoPresentor.stopPlay(play_camera);
                            play_camera.logout();
                        }
                    }
                });
            }

            @Override
            public void onTick(long totalTime, long elapsedRealtime) {
            }

            @Override
            public void onShow() {
                MainLooperHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        rl_lowPower_countdown.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onCountDown(final long time) {
                // A zero delay still queues the update behind messages already posted to the main
                // looper.
                MainLooperHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_time_countdown.setText(String.valueOf(time));
                    }
                },0);

            }
        });
    }

    //视频清晰度选项
    private void showDefinitionChoosePop() {
        if (play_camera == null) {
            return;
        }
        if (!play_camera.isOnline()) {
            ToastUtils.show(R.string.camera_is_not_online);
            return;
        }
        if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtils.show(R.string.sleep_tip_message);
            return;
        }
        if (play_camera.getProductAllInfo() == null) {
            ToastUtils.show(R.string.camera_is_not_online);
            return;
        }
        hdsdValueitems = getDefinitionItems();
        if (tv_hdsd != null && hdsdValueitems != null) {
            // Stream-mode cameras outside the 9000 series toggle directly with no picker. Index 0
            // switches to mode 1, and any other index switches to mode 0.
            boolean isStreamMode = CommonUtils.isStreamModeEnabled(play_camera) && !CommonUtils.isModel9000Series(play_camera);
            int currHDLocation = getCurrHDLocation(hdsdValueitems, tv_hdsd.getText().toString());

            AnalyticsTracker.getInstance().logEvent("swit_clear", null, play_camera);
            if (isStreamMode) {
                if (currHDLocation == 0) {
                    liveVideoPresentor.switchStreamMode(play_camera, 1);
                } else {
                    liveVideoPresentor.switchStreamMode(play_camera, 0);
                }
                liveVideoPresentor.refreshStreamMode(play_camera.getHandlerNO());
            } else {
                // The picker needs hdsdValueitems to hold at least three entries. A fourth entry
                // shows the quality option.
                BottomSheetDialog bottomDialog = showBottomDialog(R.layout.hdsd_pop_bottomsheet_layout);
                RadioButton rb_smooth = (RadioButton) bottomDialog.findViewById(R.id.smoothRb);
                RadioButton rb_hd = (RadioButton) bottomDialog.findViewById(R.id.hdRb);
                RadioButton rb_sd = (RadioButton) bottomDialog.findViewById(R.id.sdRb);
                RadioButton rb_quality = (RadioButton) bottomDialog.findViewById(R.id.qualityRb);
                CardView cardView = bottomDialog.findViewById(R.id.content_card);
                bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // In landscape, closing the sheet reapplies the full-screen flags so the
                        // window returns to full screen.
                        if (isFullScreen) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            CommonUtils.applyFullScreen(IVYLiveVideoActivity.this);
                        }

                    }
                });
                //横屏时适配宽度
                if (isFullScreen) {
                    // The initial WRAP_CONTENT/MATCH_PARENT values are overwritten below. The card
                    // is fixed at 345 dp wide, wraps its height and is centred.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.width = DensityUtils2.dp2px(345f);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    cardView.setLayoutParams(params);
                }
                rb_smooth.setOnClickListener(this);
                rb_hd.setOnClickListener(this);
                rb_sd.setOnClickListener(this);
                rb_smooth.setText(hdsdValueitems[0]);
                rb_hd.setText(hdsdValueitems[1]);
                rb_sd.setText(hdsdValueitems[2]);
                if (hdsdValueitems.length == 4) {
                    rb_quality.setOnClickListener(this);
                    rb_quality.setVisibility(View.VISIBLE);
                    rb_quality.setText(hdsdValueitems[3]);
                }

                // Indices follow the item order: 0 smooth, 1 HD, 2 SD, 3 quality. Any other value
                // leaves no button checked.
                if (currHDLocation == 0) {
                    rb_smooth.setChecked(true);
                } else if (1 == currHDLocation) {
                    rb_hd.setChecked(true);
                } else if (2 == currHDLocation) {
                    rb_sd.setChecked(true);
                } else if (3 == currHDLocation) {
                    rb_quality.setChecked(true);
                }
            }
        }
    }

    // 强制升级固件对话框
    private void showForceUpgradeDia(String lastTime) {
        // Built once and reused while non-null. lastTime is applied only at creation, so a repeat
        // call shows the first text until a button clears the dialog.
        if (mForceUpgradeDia == null) {
            // Width is 320 dp in pixels, for example 960 px at density 3.0. Because the dialog is
            // not cancelable, only its two buttons close it.
            mForceUpgradeDia = new SimpleDialog.Builder(this)
                    .setContentView(R.layout.dia_notice_update_button)
                    .setSize((int) (320 * getResources().getDisplayMetrics().density), WindowManager.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.tv_force_upgrade_today_msg, lastTime)
                    .setCancelable(false)
                    .create();
            mForceUpgradeDia.setOnViewClickListener(R.id.tv_force_upgrate_dialog_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nulling after dismiss makes the next call build a new dialog with
                            // fresh text.
                            mForceUpgradeDia.dismiss();
                            mForceUpgradeDia = null;
                            showCancelUpgradeConfirmDia();
                        }}
            );
            mForceUpgradeDia.setOnViewClickListener(R.id.tv_force_upgrate_dialog_upgrade, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mForceUpgradeDia.dismiss();
                            mForceUpgradeDia = null;
                            performLaunchUpgradeActivity();
                        }}
            );
        }
        // Guards against calling show on a dialog that is already visible.
        if (!mForceUpgradeDia.isShowing()) {
            mForceUpgradeDia.show();
        }
    }

    // 可选升级固件对话框
    private void showNormalUpgradeDia(final int cancel_count, String lastTime, final String version) {
        if (mNormalUpgradeDia == null) {
            mNormalUpgradeDia = new SimpleDialog.Builder(this)
                    .setContentView(R.layout.dia_notice_update_checkbox)
                    .setSize((int) (320 * getResources().getDisplayMetrics().density), WindowManager.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.tv_upgrade_today_msg, lastTime)
                    .setCancelable(false)
                    .create();
            mNormalUpgradeDia.setOnViewClickListener(R.id.tv_upgrade_dialog_remind_later, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //稍后提醒，动作设置稍后提醒相关的值
                            if (play_camera != null) {
                                // Stored JSON for remind-later. cancelCount rises by one up to 3
                                // and then stays at 3: 1 becomes 2, and 3 stays 3. lastTime is the
                                // current epoch milliseconds. The status is saved under the
                                // camera's MAC address.
                                String upgradeStatus = "{\"cancelCount\":" +
                                        (cancel_count < 3 ? cancel_count + 1 : cancel_count) +
                                        ",\"lastTime\":" +
                                        System.currentTimeMillis()+
                                        ",\"version\":\"" +
                                        version + "\"}";
                                AppPrefs DMS_Prefs = new AppPrefs(IVYLiveVideoActivity.this);
                                DMS_Prefs.saveUpgradeStatus(upgradeStatus,play_camera.getMacAddr());
                            }
                            mNormalUpgradeDia.dismiss();
                            mNormalUpgradeDia = null;
                        }}
            );
            mNormalUpgradeDia.setOnViewClickListener(R.id.tv_upgrade_dialog_upgrade, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNormalUpgradeDia.dismiss();
                            mNormalUpgradeDia = null;
                            performLaunchUpgradeActivity();
                        }}
            );
        }
        if (!mNormalUpgradeDia.isShowing()) {
            mNormalUpgradeDia.show();
        }
    }

    private void showFragment(Fragment fragment) {
        // The first time the fragment container is shown, the menus it replaces are hidden.
        if (live_video_fragment != null && live_video_fragment.getVisibility() != View.VISIBLE) {
            live_video_fragment.setVisibility(View.VISIBLE);
            sv_live_video_other_menu.setVisibility(View.GONE);
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A new fragment is added with its class name as tag. An already added one is shown again,
        // with onPause/onResume called by hand because hide/show does not drive those callbacks.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.live_video_fragment,fragment,fragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                currentFragment.onPause();
                ft.hide(currentFragment);
            }
            fragment.onResume();
            ft.show(fragment);
        }
        currentFragment = fragment;
        // commit is asynchronous; currentFragment already points at the new fragment before the
        // transaction runs.
        ft.commit();
    }

    private void showFullScreen() {
        if (play_camera == null) {
            return;
        }
        // Checks apply only when entering full screen; leaving is always allowed.
        if (!isFullScreen) {
            if (!play_camera.getIsConnected()) {
                ToastUtils.show(R.string.camera_is_not_online);
                return;
            }
            if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
                ToastUtils.show(R.string.sleep_tip_message);
                return;
            }
        }
        // Marks the rotation as started by the button. isFullScreen is not toggled here; it
        // changes later when the full-screen views are applied.
        isClickFullScrBtn = true;
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Receives the state from before the requested rotation.
        setFullScreenNorchParams(isFullScreen);
    }

    //横全屏界面一些控件的显示，和竖屏显示是有区别的，故封装起来
    private void showFullScreenViews() {
        Logger.e("LiveVideoActivity", "触发  showFullScreenViews");
        isFullScreen = true;
        rate = 9.0 / 16;
        // API 35 and above hides system bars through the insets controller, lets a swipe show them
        // briefly and draws behind them. Older versions use the window flags.
        if (Build.VERSION.SDK_INT >= 35) {
            final Window window = getWindow();
            final WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            insetsController.hide(WindowInsetsCompat.Type.systemBars());

            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            window.setDecorFitsSystemWindows(false);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        loadLiveVideoMenuLayoutView(View.GONE);
        //底部操作栏置为半透明,(我们需要动态修改动态补充高度和底部间距)
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.setAlpha(0.6f);
            // A 50 dp bar at the bottom. For ALIGN_PARENT_BOTTOM, any non-zero subject counts as
            // true, so the id only switches the rule on.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(50.0f));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.live_video_window);
            rl_live_video_oper_layout.setLayoutParams(params2);
            rl_live_video_oper_layout.findViewById(R.id.btn_live_video_default_fullscreen).setVisibility(View.INVISIBLE);
            rl_live_video_oper_layout.findViewById(R.id.btn_live_video_switch_scr_shot_fullscreen).setVisibility(View.VISIBLE);
        }

        if (full_video_double_speed != null) {
            full_video_double_speed.setVisibility(CommonUtils.isVideoStreamSourceEnabled(play_camera) ? View.VISIBLE : View.GONE);
        }
        // The title bar is hidden after 100 ms rather than immediately.
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ly_play_title).setVisibility(View.GONE);
            }
        }, 100);
        displayfullscreenFuncMenu(false);
        // Binocular cameras keep the full-screen menu visible instead of auto-hiding it.
        if (!isBinocularShootoutCamera) {
            delayHideFullScreenMenu();
        }
        //隐藏底部菜单
        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.GONE);
        }
        dismissBottomDialog();
        // The offline snapshot is stretched to the screen only while it is visible.
        if (imgv_cameraframe != null && imgv_cameraframe.getVisibility() == View.VISIBLE) {//动态修改离线照片大小
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
            imgv_cameraframe.setLayoutParams(params2);
        }
        if (freeCloudServiceDialog != null) {
            freeCloudServiceDialog.dismiss();
        }
        isSupportVideoScreenStretch();

        if (isBinocularShootoutCamera) {
            // Video height is the screen height minus 140 dp, with 70 dp above and below. At 1080
            // px tall and density 2, that gives an 800 px frame with 140 px margins.
            int titleBarHeight = (int) DensityUtils.dpToPx(140, this);
            int marginTB = (int) DensityUtils.dpToPx(70, this);
            if (live_video_frame_parent != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight - titleBarHeight);
                params.topMargin = marginTB;
                params.bottomMargin = marginTB;
                live_video_frame_parent.setLayoutParams(params);
                // The same params object is given to all three views, so this gravity also ends up
                // on the parent's params.
                params.gravity = Gravity.CENTER;
                live_video_frame.setLayoutParams(params);
                live_surface_view.setLayoutParams(params);
                live_video_frame.resize(rate, ActivityStack.screenWidth, ActivityStack.screenHeight - titleBarHeight);
                live_video_frame.setFullScreenState(isFullScreen);
                // The window spans the full screen size and sits below the title bar.
                RelativeLayout.LayoutParams windowParams = new RelativeLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
                windowParams.addRule(RelativeLayout.BELOW, R.id.ly_play_title);
                live_video_window.setLayoutParams(windowParams);
            }
        }
    }
}
