package com.zendevo.zendevo.module.live;

import app.core.AddFavoritePlacesDialog;
import app.core.ExpiredDialog;
import app.core.H5ActivityDialog;
import app.core.SimpleDialog;
import app.util.AnalyticsTracker;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import util.DateUtils;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.setting.IntelligentRecognitionActivity;

import app.dialog.FreeCloudServiceDialog;
import app.live.LiveVideoPresenter2;
import app.log.BehaviorLogger;
import app.log.Logger;
import app.net.AppPrefs;
import app.request.CameraPopupRequest;
import app.request.MigrateUserAuthorizedRequest;
import api.RequestManager;
import app.util.ActivityNavigator;

import config.AppState;

import liveview.LiveVideoView;
import firmware.FirmwareInfo;
import java.util.Date;
import countdown.CountDownManager;

import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;
import xyz.adscope.amps.ad.interstitial.AMPSInterstitialLoadEventListener;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

/**
 * Live view screen. It receives LiveVideoView callbacks from LiveVideoPresenter2, and most dialogs
 * are shown only while is_run is set.
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {
    
    private boolean istalk = false;
    private boolean is_first_play = false;
    private boolean is_run = false;
    private Handler playHandler = new Handler();
    private LiveVideoPresenter2 liveVideoPresentor;
    private Camera play_camera;
    private SimpleDialog mConformDia;
    private SimpleDialog mForceUpgradeDia;
    private SimpleDialog mNormalUpgradeDia;
    private FreeCloudServiceDialog freeCloudServiceDialog;
    private IVYPresetFragment presetFragment;
    private boolean mProhibitOrientation;
    private AMPSInterstitialAd mAMPSInterstitialAd;
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;
    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;
    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;
    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;
    @BindView(R.id.tv_live_video_cloud_service)
    TextView tv_live_video_cloud_service;
    private boolean isBinocularShootoutCamera;
    private long showVideoStartTime;
    private long recordOpenPageTime;
    Runnable stopVideoRunnable;
    
    @Override
    public void showAuthorizeDialog() {
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.dia_layout_cloud_auth).setTextRes((int) (getResources().getDisplayMetrics().density * 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        // Both buttons send the same request with a different value and set migrated status 2.
        // Only this second button also switches play mode and schedules a relogin.
        dialog.setOnClickListener(2131365289, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(play_camera.getIpcUid(), 2);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
                play_camera.setMigratedStatus(2);
            }
        });
        dialog.setOnClickListener(2131365290, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(play_camera.getIpcUid(), 1);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
                liveVideoPresentor.setPlayMode(play_camera.getHandlerNO());
                play_camera.setMigratedStatus(2);
                final String uid = play_camera.getIpcUid();
                // The uid is copied before posting, so the relogin 30 s later (30000 ms) targets
                // the camera that was answered for, even if play_camera changes meanwhile.
                mReloginHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       doRelogin(uid);
                    }
                }, 30000);
            }
        });
        dialog.show();
    }
    private Handler mReloginHandler;
    
    private CloudServiceExpiredInfo cloudExpiredInfo;
    private ExpiredDialog ipcSeviceExpireTipDialog;
    private int _expiredDays;
    @Override
    public void showCloudServiceExpireTip(CloudServiceExpiredInfo cloudExpiredInfo) {
        if (null == cloudExpiredInfo) {
            return;
        }
        if(play_camera ==null){
            return;
        }
        this.cloudExpiredInfo = cloudExpiredInfo;
        // An expire time equal to ZERO counts as the free tier. It gets the free label and an
        // unselected state, and it never reaches the alert logic.
        if (EExpiredRule.ZERO.value() == cloudExpiredInfo.getExpireTime()) {
            tv_live_video_cloud_service.setText(R.string.cloud_free_text);
            tv_live_video_cloud_service.setSelected(false);
            return;
        }
        int leftDays = (int) cloudExpiredInfo.getLeftDays();
        if (EExpiredRule.ZERO.value() > leftDays) {
            tv_live_video_cloud_service.setText(R.string.cloud_have_expired_text);
        } else {
            tv_live_video_cloud_service.setText(R.string.cloud_surplus_text);
        }
        tv_live_video_cloud_service.setSelected(true);
        // Only one expiry dialog per activity instance. The label above is still refreshed on
        // every call.
        if (null != ipcSeviceExpireTipDialog) {// 已经弹出不用弹出
            return;
        }
        if (!is_run) {// 不在顶层
            return;
        }
        // With more than SIX days left, the stored stage is reset to DEFAULT so that a later drop
        // below the thresholds alerts again.
        if (EExpiredRule.SIX.value() < leftDays) {
            AppPrefs appPrefs = new AppPrefs(this);
            appPrefs.putInt("service_expired_" + play_camera.getMacAddr(), EExpiredRule.DEFAULT.value());
            return;
        }
        
        AppPrefs appPrefs = new AppPrefs(this);
        String key = "service_expired_" + play_camera.getMacAddr();
        int alertExpiredDays = appPrefs.getInt(key, EExpiredRule.DEFAULT.value());
        if (EExpiredRule.SIX.value() == leftDays) {
            _expiredDays = EExpiredRule.SIX.value();
        } else if (EExpiredRule.TWO.value() == leftDays) {
            _expiredDays = EExpiredRule.TWO.value();
        } else if (EExpiredRule.ZERO.value() == leftDays) {
            _expiredDays = EExpiredRule.ZERO.value();
        } else if (EExpiredRule.ZERO.value() > leftDays) {
            _expiredDays = EExpiredRule.EXPIRE.value();
        }
        // Alert only when this stage differs from the stage stored for this camera's MAC, and only
        // for a real stage. A leftDays value that falls between the thresholds leaves _expiredDays
        // at whatever it held before, which is zero on the first call.
        if (alertExpiredDays != _expiredDays && EExpiredRule.DEFAULT.value() != _expiredDays) {
            ipcSeviceExpireTipDialog = new ExpiredDialog(this, R.style.add_favorite_places_dialog, _expiredDays, cloudExpiredInfo,play_camera);
            ipcSeviceExpireTipDialog.show();
        }
    }
    
    @Override
    public void showConnectingView(String clzName) {
        if (null != navigate_title) {
            navigate_title.setText(clzName);
        }
        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.VISIBLE);
            imgv_loading.setImageResource(R.drawable.img_theme_loading);
            // The cast requires img_theme_loading to be an AnimationDrawable. Any other drawable
            // throws ClassCastException here.
            AnimationDrawable anim = (AnimationDrawable) imgv_loading.getDrawable();
            anim.start();
            startLiveCountDown(30, 0, 60);
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (CommonUtils.hasValidUid(play_camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
        }
        ll_alexa_wake_up.setVisibility(View.GONE);
        // This is cleared so that liveVideoFirstFramePlay marks the next first frame.
        is_first_play = false;
        if (null != play_camera) {
            begainImageTask(play_camera.getMacAddr(), imgv_cameraframe);
        }
        
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.VISIBLE);
            uv_connecting_describe.setText(getString(R.string.liveVideo_connecting, "0%"));
        }
        if (null != imgv_conn_fail) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        refreshAllWidgetEnable();
    }
    
    @Override
    public void showFirmwareUpgradeDia(FirmwareInfo firmwareInfo, Camera cam) {
        if (!is_run) {// 不在顶层不弹出升级提醒
            return;
        }
        if (null != freeCloudServiceDialog && freeCloudServiceDialog.isShowing()) {
            return;
        }
        
        Logger.debug("", "===========needShowUpgradeDia  remind: " + firmwareInfo.upgradeType);
        int result;
        switch (firmwareInfo.upgradeType) {
            case 1://可选升级
                result = needShowUpgradeDia(firmwareInfo.version);
                // needShowUpgradeDia returns -1 when no prompt is due. The authorization check
                // runs only when the optional prompt is not shown, so the two dialogs do not
                // stack.
                if (result > -1 && !play_camera.getIsFirmwareUpgrading()) {
                    showNormalUpgradeDia(result, firmwareInfo.description, firmwareInfo.version);
                }else {
                    liveVideoPresentor.checkAuthorize(cam);
                }
                break;
            // A forced upgrade shows regardless of needShowUpgradeDia and the upgrading flag, and
            // it skips the authorization check. Any other type shows nothing.
            case 2://强制升级
                showForceUpgradeDia(firmwareInfo.description);
                break;
        }
    }

    @Override
    public void showIOTFirmwareUpgradeDia(IOTFirmwareUpgradeLink firmwareInfo, Camera cam) {
        if (!is_run) {// 不在顶层不弹出升级提醒
            return;
        }
        if (null != freeCloudServiceDialog && freeCloudServiceDialog.isShowing()) {
            return;
        }
        Logger.debug("", "===========needShowUpgradeDia  remind: " + firmwareInfo.upgradeModel);
        int result;
        switch (firmwareInfo.upgradeModel) {
            case 1://可选升级
                result = needShowUpgradeDia(firmwareInfo.firmwareVersion);
                if (result > -1 && !play_camera.getIsFirmwareUpgrading()) {
                    // The Chinese text is chosen by the locale country "CN", not by language, so
                    // Chinese-language users in other regions get the English description.
                    showNormalUpgradeDia(result, ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? firmwareInfo.desChinese : firmwareInfo.desEnglish, firmwareInfo.firmwareVersion);
                }else {
                    liveVideoPresentor.checkAuthorize(cam);
                }
                break;
            // IOT firmware marks a forced upgrade as 3, not 2 as in showFirmwareUpgradeDia.
            case 3://强制升级
                String des = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? firmwareInfo.desChinese : firmwareInfo.desEnglish;
                showForceUpgradeDia(des);
                break;
        }
    }
    
    /**
     * Loads an interstitial and shows it as soon as it has loaded, subject to the zone, the
     * disable flag and the once-per-day limit.
     */
    public void showInterstitialAd() {
        Logger.debug("", "showInterstitialAd");
        // Any Throwable from the ad code is logged and swallowed so it cannot bring down the live
        // view.
        try {
            if (play_camera == null) {
                return;
            }
            // Ads run only for accounts in the CN zone. A null zone counts as not CN.
            if (Account.getInstance().getZone()==null || EFosCloudZone.CN != Account.getInstance().getZone()) {
                return;
            }

            if (ActivityStack.adsDisabled) {
                return;
            }

            String date = DateUtils.getCurrentDate();
            AppPrefs l = new AppPrefs(ZendevoApplication.getInstance());
            // At most one interstitial per camera MAC per date, as returned by
            // DateUtils.getCurrentDate.
            if (date.equals(l.getAdShowDate(play_camera.getMacAddr()))) {
                return;
            }
            AMPSRequestParameters params = new AMPSRequestParameters.Builder()
                    .setSpaceId(AppState.INTERSTITIAL_SPACE_ID) // 广告位Id
                    .setTimeOut(5000)
                    .setWidth(600)
                    .setHeight(600)
                    .build();
            mAMPSInterstitialAd = new AMPSInterstitialAd(this, params, new AMPSInterstitialLoadEventListener() {

                /**
                 * 广告加载成功
                 */
                @Override
                public void onAmpsAdLoaded() {
                    Logger.debug("amps_log_tag", "amps_log_tag onAdLoad");
                    // The date is saved on load, before show, so the day is used up even if the
                    // display then fails. A load failure saves nothing, and the next call tries
                    // again.
                    l.saveAdShowDate(date, play_camera.getMacAddr());
                    mAMPSInterstitialAd.show(IVYLiveVideoActivity.this);
                }

                /**
                 * 广告展示
                 */
                @Override
                public void onAmpsAdShow(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsAdShow");
                }

                /**
                 * 广告关闭
                 */
                @Override
                public void onAmpsAdDismiss(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsAdDismiss");
                }

                /**
                 * 广告加载失败
                 */
                @Override
                public void onAmpsAdFailed(AMPSError ampsAdError){
                    Logger.debug("amps_log_tag", "amps_log_tag onAdError code:" + ampsAdError.getCode() + "; message:" + ampsAdError.getMessage());
                }

                /**
                 * 广告点击
                 */
                @Override
                public void onAmpsAdClicked(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsAdClicked");
                }

                /**
                 * 广告跳过
                 */
                @Override
                public void onAmpsSkippedAd(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsSkippedAd");
                }

                /**
                 * 广告视频播放完毕
                 */
                @Override
                public void onAmpsVideoPlayEnd(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsVideoPlayEnd");
                }

                /**
                 * 广告视频开始播放
                 */
                @Override
                public void onAmpsVideoPlayStart(){
                    Logger.debug("amps_log_tag", "amps_log_tag onAmpsVideoPlayStart");
                }
            });
            mAMPSInterstitialAd.loadAd();

        }catch (Throwable e){
            Logger.error("", "Throwable=" + e.getMessage());
        }
    }

    public void showPurchasedSservicesDialog() {
        AnalyticsTracker.getInstance().logEvent("appera_set_ai", null, play_camera);
        AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
        // The flag for this MAC is written before the dialog appears, so it is recorded even if
        // the user cancels.
        prefs.putInt("sp_show_purchased_services_dialog" + play_camera.getMacAddr(), 1);
        final Dialog a = new Dialog(this, 2132018554);
        a.setContentView(R.layout.layout_dialog_purchased_services);
        a.show();
        // The dialog is not cancelable, so only the two buttons close it.
        a.setCancelable(false);
        TextView tv_left = a.findViewById(2131362251);
        TextView tv_right = a.findViewById(2131362253);
        TextView tv_content = a.findViewById(R.id.tv_dia_content1);
        tv_right.setText(R.string.imei_enter);
        tv_left.setText(R.string.curise_cancel);
        tv_content.setText(R.string.imei_tip);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
                AnalyticsTracker.getInstance().logEvent("set_ai", null, play_camera);
                ActivityNavigator.navigate(IVYLiveVideoActivity.this, IntelligentRecognitionActivity.class, false);
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
    }

    boolean isShwoAddFavoritePlacesDialog;

    @Override
    public void shwoAddFavoritePlacesDialog() {
        if (isShwoAddFavoritePlacesDialog) {// 已经弹出并未消失,再次收到命令直接丢弃
            return;
        }
        Bitmap bit = liveVideoPresentor.getSnapshot(play_camera, live_surface_view);
        // A null snapshot shows nothing and leaves the flag false, so the next request tries
        // again.
        if (null!=bit) {
            isShwoAddFavoritePlacesDialog = true;
            AddFavoritePlacesDialog addFavoritePlaceDia = new AddFavoritePlacesDialog(this, R.style.add_favorite_places_dialog, play_camera, bit);
            addFavoritePlaceDia.setFavoritePlacesListener(new AddFavoritePlacesDialog.FavoritePlacesListener() {
                @Override
                public void onFinish() {
                    if (null != presetFragment) {
                        presetFragment.updatePrese();
                    }
                    hideProgress("");
                }
                
                @Override
                public void onStart() {
                    showProgress();
                }
            });
            addFavoritePlaceDia.show();
            mProhibitOrientation = true;
            // Portrait is forced while the dialog is open. The dismiss listener clears the flag
            // and releases the orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            addFavoritePlaceDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
                
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mProhibitOrientation = false;
                    isShwoAddFavoritePlacesDialog = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }
    }
    
    private H5ActivityDialog mH5ActivityDialog;
    @Override
    public void shwoH5ActivityDialog(int responseId, String html, Camera cam) {
        if (!is_run) {
            return;
        }
        // While mH5ActivityDialog is non-null, later calls neither send the popup request nor show
        // the dialog again.
        if (mH5ActivityDialog == null) {
            CameraPopupRequest request = new CameraPopupRequest(responseId, 2, cam);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
            mH5ActivityDialog = new H5ActivityDialog(this, 2132018554, html);
            mH5ActivityDialog.show();
        }
    }

    @Override
    public void startDrawVideoData(Camera cam) {
        if (!is_run) {
            return;
        }
        stopLiveCountDown();
        // Once decoding starts, the connecting countdown from showConnectingView is replaced by
        // another one.
        startLiveCountDown(30, 60, 39);
        if (null != cam) {
            if (null != live_surface_view) {
                live_surface_view.setVisibility(View.VISIBLE);
                live_surface_view.startDecodingWithMode(cam.getHandlerNO(),isBinocularShootoutCamera);
                // This is a watchdog. stopVideoRunnable runs after 30 s unless
                // liveVideoFirstFramePlay or stopLiveVideoView removes it first.
                playHandler.postDelayed(stopVideoRunnable, 30000);
            }
        }
        Date recordOpenVideoTime = new Date();
        // This is the start time for the time-to-first-frame figure logged in
        // liveVideoFirstFramePlay. For example, a start at 1000 ms and a first frame at 3500 ms
        // logs 2500.
        showVideoStartTime = recordOpenVideoTime.getTime();
    }
    
    @Override
    public void stopLiveVideoView(Camera cam) {
        if (null == cam) {
            return;
        }
        if (null == live_surface_view) {
            return;
        }
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (null != imgv_cameraframe) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        
        if (null != mNormalUpgradeDia && mNormalUpgradeDia.isShowing()) {
            mNormalUpgradeDia.dismiss();
        }
        if (null != mForceUpgradeDia && mForceUpgradeDia.isShowing()) {
            mForceUpgradeDia.dismiss();
        }
        if (null != mConformDia && mConformDia.isShowing()) {
            mConformDia.dismiss();
        }
        // The watchdog is removed before teardown, so it cannot fire against a stream that is
        // already being closed.
        playHandler.removeCallbacks(stopVideoRunnable);
        liveVideoPresentor.stopStatusPolling();
        // The surface stops decoding and is reset before the presenter closes the stream.
        live_surface_view.stopDecoding();
        live_surface_view.reset();
        liveVideoPresentor.closeLiveVideo(cam);
    }
    
    @Override
    public void talkCloseStatus() {
        istalk = false;
        if (null != ll_talk_indicator) {
            ll_talk_indicator.setVisibility(View.GONE);
            // Duplex-capable cameras use the doorbell talk buttons and all others use the ib_
            // buttons. talkOpenStatus applies the same test, so open and close always toggle the
            // same pair. Buttons change only when ll_talk_indicator is bound.
            if (CommonUtils.supportsDuplexVoice(play_camera)||CommonUtils.isFullDuplexEnabled(play_camera)) {
                doorbell_menu_talk.setSelected(false);
                doorbell_full_screen_talk.setSelected(false);
            }else {
                ib_menu_talk.setSelected(false);
                ib_full_screen_talk.setSelected(false);
            } 
        }
    }
    
    @Override
    public void talkOpenStatus() {
        istalk = true;
        if (null != ll_talk_indicator) {
            ll_talk_indicator.setVisibility(View.VISIBLE);
            if (CommonUtils.supportsDuplexVoice(play_camera)||CommonUtils.isFullDuplexEnabled(play_camera)) {
                doorbell_menu_talk.setSelected(true);
                doorbell_full_screen_talk.setSelected(true);
            }else {
                ib_menu_talk.setSelected(true);
                ib_full_screen_talk.setSelected(true);
            }
        }
    }
    
    @Override
    public void videoPlayDisconnect() {

        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        if (null != live_video_frame) {
            // Scaling stays off until liveVideoFirstFramePlay enables it for the next stream.
            live_video_frame.setAllowScaleOperate(false);
        }
        
        if (null != live_surface_view) {
            live_surface_view.reset();
        }
        refreshAllWidgetEnable();
    }
    
    @Override
    public void liveVideoFirstFramePlay(Bitmap bitmap) {
        long time = System.currentTimeMillis();
        Logger.debug("", "直播软解出画面的时间："+(time-recordOpenPageTime));
        BehaviorLogger.logShowTime(new Date().getTime() - showVideoStartTime, play_camera);
        // The value is recorded only the first time, while the stored value is still 0.
        if (null != play_camera && 0 == play_camera.getFirstOpenVideoTime()) {
            play_camera.setFirstOpenVideoTime(System.currentTimeMillis() - recordOpenPageTime);
        }
        is_first_play = true;
        // The loading view and countdown change only while is_run is set. The connecting and error
        // views below are hidden either way.
        if (is_run) {
            if (null != imgv_loading) {
                imgv_loading.setVisibility(View.GONE);
            }
            stopLiveCountDown();
            if (null != iv_net_flow_speed) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }
        }
        
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        
        
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (null != imgv_cameraframe) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        
        // The first frame has arrived, so the 30 s watchdog from startDrawVideoData is cancelled.
        playHandler.removeCallbacks(stopVideoRunnable);
        liveVideoPresentor.startStatusPolling();
        liveVideoPresentor.onCameraConnected(play_camera);
        live_video_frame.setAllowScaleOperate(true);
        liveVideoPresentor.fetchFlipMirror(play_camera);
        // Auto full-color cameras read their light-vision config, and all others read their
        // night-vision config.
        if (CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
            liveVideoPresentor.fetchLightVisionConfig(play_camera);
        } else {
            liveVideoPresentor.fetchNightVisionConfig(play_camera);
        }

        // The path is the cache dir plus the identifier plus ".jpg", so identifier "abc" gives
        // "<cache dir>abc.jpg". The decoded bitmap is saved there, or the SDK is asked for a
        // snapshot when the bitmap is null.
        String imgPath = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(play_camera) + ".jpg";
        if (bitmap != null) {
            Logger.error("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmap(bitmap, imgPath);
        } else {
            if (null != liveVideoPresentor) {
                liveVideoPresentor.captureSdkSnapshot(play_camera.getHandlerNO(), imgPath, false);
            }
        }
        refreshAllWidgetEnable();
        showUsingFreeServiceRemind();
        Optimize7DFreeCloud();
        liveVideoPresentor.onCameraReady(play_camera);
        // Cameras with a valid uid read the battery status, stop the shared countdown and reset
        // the sleep timer. All others go straight to onGetBatteryFail.
        if (CommonUtils.hasValidUid(play_camera)) {
            liveVideoPresentor.fetchBatteryStatus(play_camera);
            CountDownManager.getInstance().setListener(null);
            CountDownManager.getInstance().setRunning(false);
            liveVideoPresentor.resetSleepTimer(play_camera);
        } else {
            onGetBatteryFail();
        }
    }
    
}
