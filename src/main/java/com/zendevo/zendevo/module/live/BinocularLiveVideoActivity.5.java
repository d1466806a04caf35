package com.zendevo.zendevo.module.live;
import app.core.SimpleDialog;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.DensityUtils;
import app.util.DensityUtils2;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.base.MainLooperHandler;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoWindow;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ESplitVideoMode;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import countdown.CountDownListener;
import countdown.CountDownManager;
import app.dialog.FreeCloudServiceDialog;
import event.EventMessageRunnable;
import app.live.LiveVideoPresenter2;
import app.log.Logger;
import app.net.AppPrefs;
import view.LiveVideoView;

/**
 * Live view for one camera that switches between a portrait layout and a landscape full-screen
 * layout. Binocular cameras get their own frame geometry and split mode, and a low-power countdown
 * can put the camera to sleep.
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener,
        VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {
    // 标记该直播是否已经暂停了
    public boolean isOnPaused = false;

    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;// 预览视图区域
    @BindView(R.id.live_video_frame)
    BinocularLiveVideoWindow live_video_frame;// 视频窗口
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;// 各个fragment子容器界面
    @BindView(R.id.sv_live_video_other_menu)
    View sv_live_video_other_menu;// 其他功能fragment菜单

    private LiveVideoPresenter2 liveVideoPresentor;
    private Camera play_camera;                       // 当前播放的摄像头
    private EventMessageRunnable eventMessageRunnable;

    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;// 主要功能点
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.live_surface_view_bottom)
    VideoSurfaceView live_surface_view_bottom;
    @BindView(R.id.ly_bottom_menu)
    View ly_bottom_menu;
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;
    @BindView(R.id.tv_time_countdown)
    TextView tv_time_countdown;
    @BindView(R.id.rl_lowPower_countdown)
    RelativeLayout rl_lowPower_countdown;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    @BindView(R.id.full_speed_listview)
    ListView full_speed_listview;
    @BindView(R.id.full_video_double_speed)
    TextView full_video_double_speed;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;

    /**
     * Height-to-width ratio of the video area. The d suffix forces double division: 9 / 16d is
     * 0.5625, while 9 / 16 would be 0 and collapse the view height.
     */
    private double rate = 9 / 16d;
    private boolean is_double_tab_status;
    private String[] hdsdValueitems = null;// 清晰度修改项

    private Fragment currentFragment;
    /**
     * Only showFullScreenViews and showNotFullScreenViews set this flag. showFullScreen only
     * requests the orientation change.
     */
    private boolean isFullScreen = false;// 当前是否是横屏
    public boolean isClickFullScrBtn = false;// 当前是否点击了全屏按钮

    private Handler animHandler = new Handler();
    private Handler playHandler = new Handler();
    private FreeCloudServiceDialog freeCloudServiceDialog;

    private SimpleDialog mNormalUpgradeDia;
    private SimpleDialog mForceUpgradeDia;
    private boolean isBinocularShootoutCamera;// 标识是否是双目摄像机

    Runnable wifiLinkQuality;
    Runnable hideFullScreenRunnable;

    /**
     * Registers the listener on the shared CountDownManager, replacing any earlier one. Nothing is
     * registered when there is no camera, or when a camera with a valid uid is already asleep.
     */
    private void showCountDownView() {
        if (null == play_camera) {
            return;
        }

        if (CommonUtils.hasValidUid(play_camera) && play_camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }

        CountDownManager.getInstance().setCountDownListener(new CountDownListener() {
            @Override
            public void onCountDownEnd(boolean finished) {
                // Every callback posts to the main looper so the views are only touched on the
                // main thread.
                MainLooperHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (rl_lowPower_countdown != null) {
                            rl_lowPower_countdown.setVisibility(View.GONE);
                        }
                        // An unfinished end puts the camera to sleep. This is skipped while the
                        // activity is paused.
                        if (!finished) {
                            if (!isOnPaused) {
                                if (eventMessageRunnable != null) {
                                    eventMessageRunnable.stop();
                                }

                                if (playHandler != null) {
                                    playHandler.removeCallbacks(wifiLinkQuality);
                                }

                                // Both layouts take the same steps. The camera is marked asleep
                                // and the wake-up view is shown before the stream stops, so the UI
                                // state is set first.
                                if (isFullScreen) {
                                    play_camera.setAlexaState(EAlexaState.SLEEP);
                                    play_camera.setLowPowerSleeping(true);
                                    loadAlexaWakeupView(play_camera);
                                } else {
                                    play_camera.setAlexaState(EAlexaState.SLEEP);
                                    play_camera.setLowPowerSleeping(true);
                                    loadAlexaWakeupView(play_camera);
                                }

                                // The stream is stopped before logout, so the presenter still has
                                // a logged-in camera to stop.
                                liveVideoPresentor.stopCamera(play_camera);
                                play_camera.logout();
                            }
                        }
                    }
                });
            }

            @Override
            public void onCountDownStart() {
                MainLooperHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        rl_lowPower_countdown.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onProgress(long alre, long first) {
            }

            @Override
            public void onTick(final long sec) {
                // A delay of 0 works like a plain post and queues the text update behind pending
                // main-thread work.
                MainLooperHandler.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_time_countdown.setText(String.valueOf(sec));
                    }
                }, 0L);
            }
        });
    }

    /**
     * Offline, sleeping, or missing product info all block the change with a toast before any item
     * list is built.
     */
    private void showDefinitionChoosePop() {
        if (null == play_camera) {
            return;
        }

        if (!play_camera.isOnline()) {
            //摄像机不在线
            ToastUtils.show(R.string.str_camera_off_line);
            return;
        }

        if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtils.show(R.string.tips_deviceLowPowerSleep_cannotOpretaAndWatch);
            return;
        }

        if (play_camera.getProductAllInfo() == null) {
            ToastUtils.show(R.string.str_camera_off_line);
            return;
        }

        hdsdValueitems = getDefinitionItems();
        if (tv_hdsd == null || hdsdValueitems == null) {
            return;
        }

        // Cameras with stream mode that are not 9000-series toggle directly between two stream
        // types without a picker. Every other camera gets the bottom-sheet picker.
        boolean isSupportClearSetting = CommonUtils.isStreamModeEnabled(play_camera) && !CommonUtils.isModel9000Series(play_camera);
        int currIndex = getCurrHDLocation(hdsdValueitems, tv_hdsd.getText().toString());

        AnalyticsTracker.getInstance().logEvent("swit_clear", null, play_camera);

        if (isSupportClearSetting) {
            // This is a toggle. Index 0 switches to type 1, and any other index, including no
            // match, switches to type 0.
            if (currIndex == 0) {
                liveVideoPresentor.changeStreamType(play_camera, 1);
            } else {
                liveVideoPresentor.changeStreamType(play_camera, 0);
            }

            // Recording is stopped after the stream type change.
            liveVideoPresentor.stopRecord(play_camera.getHandlerNO());
        } else {

            // 弹出底部分辨率选择弹窗
            final BottomSheetDialog dialog = showBottomDialog(R.layout.dia_video_resolution);
            // The picker assumes at least three items. A fourth item only shows the extra button
            // when the array length is exactly 4.
            final RadioButton rbHigh = (RadioButton) dialog.findViewById(R.id.rb_definitionH);
            final RadioButton rbStand = (RadioButton) dialog.findViewById(R.id.rb_definitionS);
            final RadioButton rbLow = (RadioButton) dialog.findViewById(R.id.rb_definitionL);
            final RadioButton rbLd = (RadioButton) dialog.findViewById(R.id.rb_definitionLd);

            CardView cardView = dialog.findViewById(R.id.cardview);

            //全屏时，弹窗关闭后重新隐藏系统栏
            dialog.setOnDismissListener(dialog1 -> {
                if (isFullScreen) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    CommonUtils.applyImmersiveWindow(BinocularLiveVideoActivity.this);
                }
            });

            // 全屏处理
            if (isFullScreen) {
                // In landscape the card is fixed at 345dp wide and centred instead of spanning the
                // screen.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = DensityUtils2.dip2px(345.0F);
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                cardView.setLayoutParams(params);
            }

            rbHigh.setOnClickListener(this);
            rbStand.setOnClickListener(this);
            rbLow.setOnClickListener(this);
            rbHigh.setText(hdsdValueitems[0]);
            rbStand.setText(hdsdValueitems[1]);
            rbLow.setText(hdsdValueitems[2]);
            if (hdsdValueitems.length == 4) {
                rbLd.setOnClickListener(this);
                rbLd.setVisibility(View.VISIBLE);
                rbLd.setText(hdsdValueitems[3]);
            }

            // If the current label matches no item, no button starts checked.
            if (currIndex == 0) {
                rbHigh.setChecked(true);
            } else if (1 == currIndex) {
                rbStand.setChecked(true);
            } else if (2 == currIndex) {
                rbLow.setChecked(true);
            } else if (3 == currIndex) {
                rbLd.setChecked(true);
            }
        }
    }

    /**
     * The dialog is built once and reused while it stays open. The message is only applied at
     * creation, so a later call with a different message still shows the first one. Both buttons
     * null the field, so the next call builds a fresh dialog.
     */
    private void showForceUpgradeDia(String msg) {
        if (mForceUpgradeDia == null) {
            float density = getResources().getDisplayMetrics().density;
            mForceUpgradeDia = new SimpleDialog.Builder(BinocularLiveVideoActivity.this)
                    .setContentView(R.layout.dia_ipc_upgrade_force)
                    .setTextRes((int) (density * 320), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.force_upgrade_title, msg)
                    .setCancelable(false)
                    .create();
            // Cancel is not a plain close. It goes on to a second confirmation dialog.
            mForceUpgradeDia.setOnClickListener(R.id.force_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mForceUpgradeDia.dismiss();
                    mForceUpgradeDia = null;
                    showCancelUpgradeConfirmDia();
                }
            });
            mForceUpgradeDia.setOnClickListener(R.id.force_upgrade_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mForceUpgradeDia.dismiss();
                    mForceUpgradeDia = null;
                    performLaunchUpgradeActivity();
                }
            });
        }
        if (!mForceUpgradeDia.isShowing()) {
            mForceUpgradeDia.show();
        }
    }

    /**
     * The first call for a fragment adds it with its class name as tag. Later calls show it again
     * with hide/show.
     */
    private void showFragment(Fragment f_pager) {
        if (live_video_fragment != null && live_video_fragment.getVisibility() != View.VISIBLE) {
            live_video_fragment.setVisibility(View.VISIBLE);
            sv_live_video_other_menu.setVisibility(View.GONE);
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (!f_pager.isAdded()) {
            // 先隐藏当前的fragment
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }

            // 没有添加fragment, 添加之
            ft.add(R.id.live_video_fragment, f_pager, f_pager.getClass().getName());
        } else {
            // 先隐藏当前的fragment
            if (currentFragment != null) {
                // hide/show does not run lifecycle callbacks, so onPause and onResume are called
                // by hand. If the fragment is already current, it is paused and then resumed
                // again.
                currentFragment.onPause();
                ft.hide(currentFragment);
            }
            // 已经添加fragment了，显示即可
            f_pager.onResume();
            ft.show(f_pager);
        }
        // This is set before commit, so the next call hides this fragment.
        currentFragment = f_pager;
        ft.commit();
    }

    /**
     * 切换全屏/非全屏
     */
    private void showFullScreen() {
        if (null == play_camera) {
            return;
        }

        // Checks apply only when entering full screen. Leaving is always allowed, even when the
        // camera is offline or asleep.
        if (!isFullScreen) {
            if (!play_camera.getIsConnected()) {
                ToastUtils.show(R.string.str_camera_off_line);
                return;
            } else {
                if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
                    ToastUtils.show(R.string.tips_deviceLowPowerSleep_cannotOpretaAndWatch);
                    return;
                }
            }
        }

        isClickFullScrBtn = true;

        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // This receives the state from before the switch, because the layout methods flip
        // isFullScreen later.
        setFullScreenNorchParams(isFullScreen);
    }

    // 显示切换为全屏界面
    private void showFullScreenViews() {
        Logger.e("LiveVideoActivity", "触发  showFullScreenViews");
        isFullScreen = true;
        rate = 9 / 16d;

        // On API 35 and above, system bars are hidden through the insets controller and the window
        // draws edge to edge. Older versions use the window flags.
        if (Build.VERSION.SDK_INT >= 35) {
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());//隐藏顶部栏和底部导航栏
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);//滑动时临时显示系统栏
            window.setDecorFitsSystemWindows(false);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        // 导航功能栏
        loadLiveVideoMenuLayoutView(View.GONE);
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.setAlpha(0.6f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils2.dip2px(50.0F));
            // In landscape the operation bar overlays the bottom of the video at 60% alpha instead
            // of sitting below it.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.live_video_window);
            rl_live_video_oper_layout.setLayoutParams(lp);

            rl_live_video_oper_layout.findViewById(R.id.rl_hdsd).setVisibility(View.INVISIBLE);
        }

        if (full_video_double_speed != null){
            full_video_double_speed.setVisibility(CommonUtils.isVideoStreamSourceEnabled(play_camera) ? View.VISIBLE : View.GONE);
        }

        // The title bar is hidden 100 ms later instead of straight away.
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View v = findViewById(R.id.title_bar);
                v.setVisibility(View.GONE);
            }
        }, 100);

        // 默认隐藏全屏功能菜单
        displayfullscreenFuncMenu(false);

        // 隐藏功能菜单
        delayHideFullScreenMenu();

        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.GONE);
        }

        // 关闭底部弹窗
        dismissBottomDialog();

        if (imgv_cameraframe != null && imgv_cameraframe.getVisibility() == View.VISIBLE) {
            // The stored screen sizes are treated as portrait values, so height and width are
            // swapped for landscape.
            FrameLayout.LayoutParams imagelayoutParams = new FrameLayout.LayoutParams(ActivityStack.screenHeight, ActivityStack.screenWidth);
            imgv_cameraframe.setLayoutParams(imagelayoutParams);
        }

        if (freeCloudServiceDialog != null) {
            freeCloudServiceDialog.dismiss();
        }

        // The binocular frame keeps 70dp clear at the top and bottom. For example, with a stored
        // width of 1080px at density 3, 140dp is 420px, so the frame is 660px tall.
        if (isBinocularShootoutCamera && live_video_frame != null) {
            live_video_frame.setFullScreenState(isFullScreen);
            // 双目枪机
            FrameLayout.LayoutParams vfLayoutparam = new FrameLayout.LayoutParams(ActivityStack.screenHeight, ActivityStack.screenWidth - (int) DensityUtils.dp2px(140, this));
            vfLayoutparam.topMargin = (int) DensityUtils.dp2px(70, this);
            vfLayoutparam.bottomMargin = (int) DensityUtils.dp2px(70, this);
            vfLayoutparam.gravity = Gravity.CENTER;
            live_video_frame.setLayoutParams(vfLayoutparam);

            live_video_frame.updateVideoSize(rate, ActivityStack.screenHeight, ActivityStack.screenWidth - (int) DensityUtils.dp2px(140, this));
            // In full screen the two lenses are shown split side by side.
            live_video_frame.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
            RelativeLayout.LayoutParams h_live_video_frame_params = new RelativeLayout.LayoutParams(ActivityStack.screenHeight, ActivityStack.screenWidth);
            h_live_video_frame_params.addRule(RelativeLayout.BELOW, R.id.title_bar);
            live_video_window.setLayoutParams(h_live_video_frame_params);
            refreshAllWidgetEnable();
        }

    }

    /**
     * The same single-instance rule as the forced dialog applies. cancelCount, msg and version are
     * taken from the call that built the dialog.
     */
    private void showNormalUpgradeDia(final int cancelCount, final String msg, final String version) {
        if (mNormalUpgradeDia == null) {
            float density = getResources().getDisplayMetrics().density;
            mNormalUpgradeDia = new SimpleDialog.Builder(BinocularLiveVideoActivity.this)
                    .setContentView(R.layout.dia_ipc_upgrade_normal)
                    .setTextRes((int) (density * 320), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.normal_upgrade_title, msg)
                    .setCancelable(false)
                    .create();
            mNormalUpgradeDia.setOnClickListener(R.id.normal_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (play_camera != null) {
                        // The stored cancel count grows by one up to 3, then stays put. For
                        // example, 0 becomes 1, 2 becomes 3, and 3 stays 3. Any value already
                        // above 3 is kept as it is.
                        int count = (cancelCount >= 3) ? cancelCount : cancelCount + 1;
                        // Stored as JSON per camera MAC, together with the current time in
                        // milliseconds and the offered version.
                        String str = "{\"cancelCount\":" + count + ",\"lastTime\":" + System.currentTimeMillis() + ",\"version\":\"" + version + "\"}";
                        AppPrefs appPrefs = new AppPrefs(BinocularLiveVideoActivity.this);
                        appPrefs.setIpcFirmwareUpgradeStr(str, play_camera.getMacAddr());
                    }
                    mNormalUpgradeDia.dismiss();
                    mNormalUpgradeDia = null;
                }
            });
            mNormalUpgradeDia.setOnClickListener(R.id.normal_upgrade_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNormalUpgradeDia.dismiss();
                    mNormalUpgradeDia = null;
                    performLaunchUpgradeActivity();
                }
            });
        }
        if (!mNormalUpgradeDia.isShowing()) {
            mNormalUpgradeDia.show();
        }
    }

    // 显示切换为非全屏界面
    private void showNotFullScreenViews() {

        Logger.e("LiveVideoActivity", "触发  showNotFullScreenViews");
        isFullScreen = false;
        // Double-tap zoom state does not carry back into portrait.
        is_double_tab_status = false;

        // 双目枪机 非全屏比例是 1.125
        if (isBinocularShootoutCamera) {
            rate = 1.125;
        } else {
            rate = 9 / 16d;
        }
        if (Build.VERSION.SDK_INT >= 35) {
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars());//显示顶部栏和底部导航栏
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);//滑动时临时显示系统栏
            window.setDecorFitsSystemWindows(true);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        // The main menu comes back only when no fragment container is open, so an open fragment is
        // not covered.
        if (live_video_fragment.getVisibility() == View.GONE) {
            loadLiveVideoMenuLayoutView(View.VISIBLE);
        }

        if (full_video_double_speed != null) {
            full_video_double_speed.setVisibility(View.GONE);
        }
        if (full_speed_listview != null) {
            full_speed_listview.setVisibility(View.GONE);
        }
        // 导航功能栏
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.setAlpha(1.0f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils2.dip2px(50.0F));
            lp.addRule(RelativeLayout.BELOW, R.id.live_video_window);
            rl_live_video_oper_layout.setLayoutParams(lp);

            rl_live_video_oper_layout.findViewById(R.id.rl_hdsd).setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.findViewById(R.id.rl_right_btn).setVisibility(View.GONE);
        }

        if (ib_full_screen_return != null) {
            ib_full_screen_return.setVisibility(View.GONE);
            ib_full_screen_return.clearAnimation();
        }

        if (ll_full_screen_func_menu != null) {
            // 拉伸缩小全屏功能菜单栏
            LiveFullScreenZoom(false);
            loadFullScreenFunctionMenuView(View.GONE);
            ll_full_screen_func_menu.clearAnimation();
        }

        if (live_full_screen_ptz_view != null) {
            live_full_screen_ptz_view.setVisibility(View.GONE);
        }

        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.VISIBLE);
        }

        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
            }
        }, 100L);

        // Drops the pending auto-hide from full screen so it does not act on the portrait menus.
        animHandler.removeCallbacks(hideFullScreenRunnable);

        if (imgv_cameraframe.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams imagelayoutparams = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            imgv_cameraframe.setLayoutParams(imagelayoutparams);
        }
        Logger.debug("LiveVideoActivity", "showNotFullScreenViews width=" + ActivityStack.screenWidth + " height=" + (int) (ActivityStack.screenWidth * rate));

        // 双目枪机 非全屏比例是 1.125
        if (isBinocularShootoutCamera && live_video_frame != null) {
            // The frame and both surface views share one layout object, so all three get the same
            // width and height.
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            live_video_frame.setLayoutParams(layoutParam);
            live_surface_view.setLayoutParams(layoutParam);
            live_surface_view_bottom.setLayoutParams(layoutParam);
            rate = 1.125;
            RelativeLayout.LayoutParams h_live_video_frame_params = new RelativeLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
            h_live_video_frame_params.addRule(RelativeLayout.BELOW, R.id.title_bar);
            live_video_frame.setVideoPlayMode(ESplitVideoMode.displayNormal);
            live_video_window.setLayoutParams(h_live_video_frame_params);
            live_video_frame.updateVideoSize(rate, ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
        }
        live_video_frame.setFullScreen(isFullScreen);

        // The free-cloud dialog was dismissed on entering full screen. It is checked again here
        // only if it had been created.
        if (freeCloudServiceDialog != null) {
            liveVideoPresentor.checkFreeCloudPop(play_camera);
        }

    }

}
