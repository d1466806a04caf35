package com.zendevo.zendevo.module.live;

import app.core.H5ActivityDialog;
import app.core.ExpiredDialog;
import app.core.SimpleDialog;
import app.core.AddFavoritePlacesDialog;
import app.util.AnalyticsTracker;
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
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoWindow;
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

import app.live.LiveVideoPresenter2;

import app.dialog.FreeCloudServiceDialog;
import liveview.LiveVideoView;
import firmware.FirmwareInfo;
import java.util.Date;
import app.request.MigrateUserAuthorizedRequest;
import app.request.CameraPopupRequest;

import app.log.Logger;

import api.RequestManager;
import app.net.AppPrefs;
import app.util.ActivityNavigator;
import app.util.CommonUtils;
import util.DateUtils;
import config.AppState;

import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;
import xyz.adscope.amps.ad.interstitial.AMPSInterstitialLoadEventListener;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {
    private CloudServiceExpiredInfo cloudExpiredInfo;

    private FreeCloudServiceDialog freeCloudServiceDialog;

    private ExpiredDialog ipcSeviceExpireTipDialog;

    private Camera play_camera;
    /**
     * Checked before showing dialogs and drawing video; while false those calls are dropped.
     */
    private boolean is_run = false;
    private Handler playHandler = new Handler();
    private Handler mReloginHandler;

    private SimpleDialog mConformDia;
    private LiveVideoPresenter2 liveVideoPresentor;
    boolean isShwoAddFavoritePlacesDialog;

    private H5ActivityDialog mH5ActivityDialog;
    private AMPSInterstitialAd mAMPSInterstitialAd;
    private IVYPresetFragment presetFragment;


    /**
     * Width is 320 dp in pixels, e.g. density 2.0 gives 640 px; height wraps the content.
     */
    @Override
    public void showAuthorizeDialog() {
        int i = (int) (getResources().getDisplayMetrics().density * 320f);
        int j = ViewGroup.LayoutParams.WRAP_CONTENT;
        final SimpleDialog dialog = new SimpleDialog.Builder(this)
                .setContentView(R.layout.device_authorize_status_popup)//dialog内容
                .setSize(i, j).create();
        dialog.setOnClickListener(R.id.authorize_dialog_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining sends 2 and accepting sends 1, but both paths set the local migrated
                // status to 2.
                MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(play_camera.getIpcUid(), 2);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
                play_camera.setMigratedStatus(2);

            }
        });
        dialog.setOnClickListener(R.id.authorize_dialog_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest request = new MigrateUserAuthorizedRequest(play_camera.getIpcUid(), 1);
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
                liveVideoPresentor.setPlayMode(play_camera.getHandlerNO());
                play_camera.setMigratedStatus(2);
                // The uid is read now so the relogin 30 s later targets the camera shown at click
                // time; mReloginHandler must be set before this dialog is used.
                final String ipcUid = play_camera.getIpcUid();
                mReloginHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doRelogin(ipcUid);
                    }
                }, 30000);


            }
        });
        dialog.show();
    }


    /**
     * Refreshes the cloud-service label on every call, but the expiry dialog appears at most once
     * per activity instance, since ipcSeviceExpireTipDialog is never cleared here, and only while
     * is_run is true.
     */
    @Override
    public void showCloudServiceExpireTip(CloudServiceExpiredInfo data) {
        if (null == data)
            return;
        if (null == play_camera)
            return;
        cloudExpiredInfo = data;

        // An expire time equal to EExpiredRule.ZERO means no plan: show the buy text, leave the
        // label unselected and skip the dialog.
        if (EExpiredRule.ZERO.value() == cloudExpiredInfo.getExpireTime()) {
            tv_live_video_cloud_service.setText(R.string.cs_buy_cloud);
            tv_live_video_cloud_service.setSelected(false);
            return;
        }

        int day = (int) cloudExpiredInfo.getLeftDays();
        if (EExpiredRule.ZERO.value() > day) {// 已经过期
            tv_live_video_cloud_service.setText(R.string.cs_service_overdue);
        } else {
            tv_live_video_cloud_service.setText(R.string.cs_service_valid_date);
        }
        tv_live_video_cloud_service.setSelected(true);
        // The label is updated before these guards so it stays current even when the dialog is
        // suppressed.
        if (null != ipcSeviceExpireTipDialog)
            return;
        if (!is_run)
            return;

        // Far from expiry the per-MAC value is reset to DEFAULT, so a later approach to expiry
        // differs from it and shows the dialog again.
        if (EExpiredRule.SIX.value() < day) {
            new AppPrefs(BinocularLiveVideoActivity.this).setIntPref("service_expired_" + play_camera.getMacAddr(),
                    EExpiredRule.DEFAULT.value());
            return;
        }
        int expiredValue = new AppPrefs(BinocularLiveVideoActivity.this).getIntPrefOrDefault("service_expired_" + play_camera.getMacAddr(), EExpiredRule.DEFAULT.value());

        // _expiredDays is a field, so a day count matching none of these branches keeps the value
        // from the previous call (the field default on the first call).
        if (EExpiredRule.SIX.value() == day) {
            _expiredDays = EExpiredRule.SIX.value();
        } else if (EExpiredRule.TWO.value() == day) {
            _expiredDays = EExpiredRule.TWO.value();
        } else if (EExpiredRule.ZERO.value() == day) {
            _expiredDays = EExpiredRule.ZERO.value();
        } else if (EExpiredRule.ZERO.value() > day) {
            _expiredDays = EExpiredRule.EXPIRE.value();
        }
        // Show only when this bucket differs from the value stored for this camera's MAC and is
        // not DEFAULT.
        if (expiredValue != _expiredDays && EExpiredRule.DEFAULT.value() != _expiredDays) {
            ipcSeviceExpireTipDialog = new ExpiredDialog(BinocularLiveVideoActivity.this, R.style.padding_popup_dialog, _expiredDays, cloudExpiredInfo, play_camera);
            ipcSeviceExpireTipDialog.show();
        }
    }

    private int _expiredDays;

    private SimpleDialog mForceUpgradeDia;
    private SimpleDialog mNormalUpgradeDia;


    /**
     * Every view here is null-checked except live_surface_view and ll_alexa_wake_up, so this must
     * run after views are bound.
     */
    @Override
    public void showConnectingView(String msg) {

        if (null != navigate_title)
            navigate_title.setText(msg);
        if (null != imgv_loading) {
            imgv_loading.setVisibility(View.VISIBLE);
            imgv_loading.setImageResource(R.drawable.live_video_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) imgv_loading.getDrawable();
            animationDrawable.start();
            startLiveCountDown(30, 0, 60);
        }
        if (null != tv_connect_error_describe)
            tv_connect_error_describe.setVisibility(View.GONE);
        if (CommonUtils.hasValidUid(play_camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
        }
        ll_alexa_wake_up.setVisibility(View.GONE);
        is_first_play = false;

        if (null != play_camera)
            beginImageTask(play_camera.getMacAddr(), imgv_cameraframe);
        if (null != uv_connecting_describe) {
            uv_connecting_describe.setVisibility(View.VISIBLE);
            // Connection progress starts from "0%" each time connecting begins.
            uv_connecting_describe.setText(getString(R.string.bottom_conn_cam, "0%"));
        }
        if (null != imgv_conn_fail)
            imgv_conn_fail.setVisibility(View.GONE);
        refreshAllWidgetEnable();

    }


    /**
     * Skipped while not running or while the free cloud dialog is up, so two popups never stack.
     * Only remind 1 and 2 are handled; other values do nothing.
     */
    @Override
    public void showFirmwareUpgradeDia(FirmwareInfo getFirmwareInfo, final Camera camera) {
        if (!is_run)
            return;

        if (null != freeCloudServiceDialog && freeCloudServiceDialog.isShowing())
            return;
        Logger.d("", "===========needShowUpgradeDia  remind: " + getFirmwareInfo.remind);
        switch (getFirmwareInfo.remind) {
            case 1:
                final int _day = needShowUpgradeDia(getFirmwareInfo.version);
                // needShowUpgradeDia returns -1 when the reminder is not due; if it is not due or
                // the camera is already upgrading, the presenter goes on to query the active
                // config.
                if (_day > -1 && !play_camera.getIsFirmwareUpgrading())
                    showNormalUpgradeDia(_day, getFirmwareInfo.description, getFirmwareInfo.version);
                else {
                    liveVideoPresentor.queryActiveConfig(camera);
                }

                break;
            case 2:// 强制升级

                showForceUpgradeDia(getFirmwareInfo.description);
                break;
        }
    }

    /**
     * Same flow as showFirmwareUpgradeDia, but here upgradeModel 1 is the optional case and 3 the
     * forced one.
     */
    @Override
    public void showIOTFirmwareUpgradeDia(IOTFirmwareUpgradeLink getFirmwareInfo, final Camera camera) {
        if (!is_run)
            return;

        if (null != freeCloudServiceDialog && freeCloudServiceDialog.isShowing())
            return;
        Logger.d("", "===========needShowUpgradeDia  remind: " + getFirmwareInfo.upgradeModel);
        switch (getFirmwareInfo.upgradeModel) {
            case 1:
                final int _day = needShowUpgradeDia(getFirmwareInfo.firmwareVersion);
                // The description is Chinese only when the app locale country is "CN"; any other
                // country gets English.
                if (_day > -1 && !play_camera.getIsFirmwareUpgrading())
                    showNormalUpgradeDia(_day, ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? getFirmwareInfo.desChinese : getFirmwareInfo.desEnglish, getFirmwareInfo.firmwareVersion);
                else {
                    liveVideoPresentor.queryActiveConfig(camera);
                }

                break;
            case 3:// 强制升级

                showForceUpgradeDia(ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? getFirmwareInfo.desChinese : getFirmwareInfo.desEnglish);
                break;
        }
    }

    /**
     * Only runs for the CN zone with a camera set and ads enabled. Any Throwable from the ad SDK
     * is logged so the live view keeps running.
     */
    public void showInterstitialAd() {
        Logger.d("","showInterstitialAd");
        try {
            if(null==play_camera)
                return;
            if(null==Account.getInstance().getZone())
                return;
            if(EFosCloudZone.CN != Account.getInstance().getZone())
                return;
            if(ActivityStack.isAdDisabled ){
                return;

            }
            String systemNow = DateUtils.getCurrentDate();
            final AppPrefs  mAppPrefs = new AppPrefs(ZendevoApplication.getInstance());
            final String interstitil = mAppPrefs.getInterstitialAdRule(play_camera.getMacAddr());
            // show the interstitial ad at most once per day for each camera
            if (systemNow.equals(interstitil)) {
                return;
            }

            AMPSRequestParameters mAMPSRequestParameters = new AMPSRequestParameters
                    .Builder()
                    .setSpaceId(AppState.INTERSTITIAL_SPACE_ID)
                    .setTimeOut(5000)
                    .setWidth(600)
                    .setHeight(600)
                    .build();
            // The listener captures the date that was checked, so a load finishing after midnight
            // still records that date.
            final String finalSystemNow = systemNow;
            mAMPSInterstitialAd = new AMPSInterstitialAd(this, mAMPSRequestParameters,
                    new AMPSInterstitialLoadEventListener() {

                        public void onAmpsAdLoaded() {
                            Logger.d("amps_log_tag", "amps_log_tag onAdLoad");

                            // Written before show(), so an ad that loads but fails to show still
                            // counts for the day.
                            mAppPrefs.setInterstitialAdRuleValue(finalSystemNow, play_camera.getMacAddr());

                            mAMPSInterstitialAd.show(BinocularLiveVideoActivity.this);
                        }

                        public void onAmpsAdFailed(AMPSError error) {
                            Logger.d("amps_log_tag", "amps_log_tag onAdError code:" + error.getCode() + "; message:" + error.getMessage());
                        }

                        public void onAmpsAdShow() {
                            Logger.d("amps_log_tag", "amps_log_tag onAmpsAdShow");
                        }

                        public void onAmpsVideoPlayStart() {
                            Logger.d("amps_log_tag", "amps_log_tag onAmpsVideoPlayStart");
                        }

                        public void onAmpsVideoPlayEnd() {
                            Logger.d("amps_log_tag", "amps_log_tag onAmpsVideoPlayEnd");
                        }

                        public void onAmpsAdDismiss() {
                            Logger.d("amps_log_tag", "amps_log_tag onAmpsAdDismiss");
                        }

                        public void onAmpsAdClicked() {

                            Logger.d("amps_log_tag", "amps_log_tag onAmpsAdClicked");
                        }

                        public void onAmpsSkippedAd() {
                            Logger.d("amps_log_tag", "amps_log_tag onAmpsSkippedAd");
                        }
                    });

            mAMPSInterstitialAd.loadAd();
        }catch (Throwable r){
            Logger.e("","Throwable="+r.getMessage());
        }


    }

    /**
     * The flag is stored as 1 before the dialog appears, so it counts as shown whichever button is
     * pressed.
     */
    public void showPurchasedSservicesDialog() {
        AnalyticsTracker.getInstance().trackEvent("appera_set_ai", null,play_camera);
        new AppPrefs(ZendevoApplication.getInstance()).setIntPref(
                "sp_show_purchased_services_dialog" + play_camera.getMacAddr(), 1);
        final Dialog mDia = new Dialog(BinocularLiveVideoActivity.this, R.style.popup_dialog);
        mDia.setContentView(R.layout.device_paksupdate_status_popup);
        mDia.show();
        // Not cancelable: the user must pick one of the two buttons to close it.
        mDia.setCancelable(false);

        TextView later_settings = (TextView) mDia.findViewById(R.id.later_settings);
        TextView goto_update_now = (TextView) mDia.findViewById(R.id.goto_update_now);
        TextView tv_remind_title = (TextView) mDia.findViewById(R.id.tv_remind_title);
        goto_update_now.setText(R.string.configure_now_text);
        later_settings.setText(R.string.cs_later);
        tv_remind_title.setText(R.string.camera_add_device);
        goto_update_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDia.dismiss();
                AnalyticsTracker.getInstance().trackEvent("set_ai", null, play_camera);
                ActivityNavigator.startActivity(BinocularLiveVideoActivity.this, IntelligentRecognitionActivity.class, false);
            }
        });
        later_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDia.dismiss();
            }
        });
    }

    private boolean mProhibitOrientation;

    /**
     * Only one dialog at a time; with no snapshot available nothing is shown and the flag stays
     * false.
     */
    @Override
    public void shwoAddFavoritePlacesDialog() {
        if (isShwoAddFavoritePlacesDialog)
            return;
        Bitmap _bp = liveVideoPresentor.getSnapshot(play_camera, live_surface_view);
        if (null != _bp) {
            isShwoAddFavoritePlacesDialog = true;
            AddFavoritePlacesDialog dialog = new AddFavoritePlacesDialog(BinocularLiveVideoActivity.this, R.style.padding_popup_dialog, play_camera, _bp);
            //设置监听
            dialog.setFavoritePlacesListener(new AddFavoritePlacesDialog.FavoritePlacesListener() {
                @Override
                public void onStart() {
                    showProgress();
                }

                @Override
                public void onComplete() {
                    // The preset list refreshes only if the preset fragment exists.
                    if (presetFragment != null) {
                        presetFragment.updatePrese();
                    }
                    hideProgress("");
                }
            });
            dialog.show();
            // The screen is held in portrait while the dialog is open; onDismiss clears both flags
            // and releases the orientation.
            mProhibitOrientation = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mProhibitOrientation = false;
                    isShwoAddFavoritePlacesDialog = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }
    }

    /**
     * Shown at most once per activity, since mH5ActivityDialog is never cleared here; the popup
     * report is sent before the dialog opens.
     */
    @Override
    public void shwoH5ActivityDialog(final int _mode, final String url, final Camera camera) {
        if (!is_run)
            return;
        if (null != mH5ActivityDialog)
            return;
        CameraPopupRequest request = new CameraPopupRequest(_mode, 2, camera);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, request).buildRequest());
        mH5ActivityDialog = new H5ActivityDialog(BinocularLiveVideoActivity.this, R.style.popup_dialog, url);

        mH5ActivityDialog.show();
    }

    private boolean is_first_play = false;

    /**
     * Restarts the countdown with new values once frames arrive. Both surfaces decode the same
     * handler and differ only in the last flag.
     */
    @Override
    public void startDrawVideoData(Camera camera) {
        if (!is_run)
            return;

        stopLiveCountDown();
        startLiveCountDown(30, 60, 39);

        if (null != camera) {
            if (null != live_surface_view) {
                live_surface_view.setVisibility(View.VISIBLE);
                live_surface_view.startDecodingWithModes(camera.getHandlerNO(), true, false);
                live_surface_view_bottom.setVisibility(View.VISIBLE);

                live_surface_view_bottom.startDecodingWithModes(camera.getHandlerNO(), true, true);
                // Cancelled in stopLiveVideoView; a stop before 30 s keeps it from running.
                playHandler.postDelayed(stopVideoRunnable, 30000);
            }
        }
        // Recorded even when camera is null.
        showVideoStartTime = new Date().getTime();

    }

    Runnable stopVideoRunnable;

    /**
     * Does nothing before views are bound or without a camera. Open upgrade and confirm dialogs
     * are closed first.
     */
    @Override
    public void stopLiveVideoView(Camera camera) {

        if (null == camera)
            return;
        if (null == live_surface_view) {
            return;
        }
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        if (null != uv_connecting_describe)
            uv_connecting_describe.setVisibility(View.GONE);
        if (null != imgv_cameraframe)
            imgv_cameraframe.setVisibility(View.GONE);

        if (null != mNormalUpgradeDia && mNormalUpgradeDia.isShowing())
            mNormalUpgradeDia.dismiss();

        if (null != mForceUpgradeDia && mForceUpgradeDia.isShowing())
            mForceUpgradeDia.dismiss();

        if (null != mConformDia && mConformDia.isShowing())
            mConformDia.dismiss();

        // The pending stop is removed and polling stopped before decoding ends; closeLiveVideo
        // runs last, after both surfaces are stopped and reset.
        playHandler.removeCallbacks(stopVideoRunnable);
        liveVideoPresentor.stopStatusPolling();
        live_surface_view.stopDecoding();
        live_surface_view.reset();
        live_surface_view_bottom.stopDecoding();
        live_surface_view_bottom.reset();

        liveVideoPresentor.closeLiveVideo(camera);
    }

    /**
     * is talk?
     */
    private boolean istalk = false;

    /**
     * The istalk flag is updated even when views are not bound. Duplex-capable cameras use the
     * doorbell talk buttons, others the ib_ buttons, matching talkOpenStatus.
     */
    @Override
    public void talkCloseStatus() {
        istalk = false;
        if (this.ll_talk_indicator != null) {
            this.ll_talk_indicator.setVisibility(View.GONE);
            if (CommonUtils.supportsDuplexVoice(play_camera) || CommonUtils.isFullDuplexEnabled(play_camera)) {
                this.doorbell_menu_talk.setSelected(false);
                this.doorbell_full_screen_talk.setSelected(false);
            } else {
                this.ib_menu_talk.setSelected(false);
                this.ib_full_screen_talk.setSelected(false);
            }
        }
    }

    @Override
    public void talkOpenStatus() {
        istalk = true;
        if (this.ll_talk_indicator != null) {
            this.ll_talk_indicator.setVisibility(View.VISIBLE);
            if (CommonUtils.supportsDuplexVoice(play_camera) || CommonUtils.isFullDuplexEnabled(play_camera)) {
                this.doorbell_menu_talk.setSelected(true);
                this.doorbell_full_screen_talk.setSelected(true);
            } else {
                this.ib_menu_talk.setSelected(true);
                this.ib_full_screen_talk.setSelected(true);
            }
        }
    }


    /**
     * Resets the surfaces without stopping decoding and turns off scaling until playback resumes.
     */
    @Override
    public void videoPlayDisconnect() {
        if (null != iv_net_flow_speed)
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        if (null != live_video_frame) {
            live_video_frame.setAllowScaleOperate(false);
        }
        if (null != live_surface_view) {
            this.live_surface_view.reset();
        }
        if (null != live_surface_view_bottom) {
            this.live_surface_view_bottom.reset();
        }
        refreshAllWidgetEnable();
    }

    private long showVideoStartTime;

    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.live_surface_view_bottom)
    VideoSurfaceView live_surface_view_bottom;

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;

    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;
    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;

    /**
     * doorbell
     */
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;

    @BindView(R.id.live_video_frame)
    BinocularLiveVideoWindow live_video_frame;

    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;

    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;

    @BindView(R.id.tv_live_video_cloud_service)
    TextView tv_live_video_cloud_service;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;

}
