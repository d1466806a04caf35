/*
 * Shows live video from one NVR, whose object comes from the application cache, in a pager that
 * holds one NvrLiveVideoView frame per channel, laid out as single, four or nine frames. onResume
 * calls loginNVR, and initNvripcInfos builds the frames and rebuilds them whenever the channel
 * count changes; onPause stops every frame that has been shown, and initNvripcInfos starts them
 * again. mCurrentFrame indexes both mNvripcInfos and the pager's frames, and most frame callbacks
 * are ignored unless their channel equals it. Toolbar buttons act on the current frame, and
 * orientation changes switch the full-screen layout. getDevInfo leads to a device-side or cloud
 * firmware check that drives a red dot and an upgrade dialog, throttled per MAC in AppPrefs.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;

import app.core.SimpleDialog;

import event.DeviceEventBus;
import event.DeviceEventListener;

import util.ActivityNavigator;
import app.util.CommonUtils;
import util.DateUtils;
import app.util.DensityUtils;
import app.util.PermissionUtils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.DefinitionPopup;
import com.zendevo.zendevo.common.userwidget.QuaterViewPager;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.liveframe.NvrLiveVideoView;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ENVRViewType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.live.fragment.NVRLightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.NVRPtzOperFragment;
import com.zendevo.zendevo.module.setting.nvr.NVRFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRIPCFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRPlayBackActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRSDPlayBackTimeLineActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRSettingActivity;
import com.google.gson.Gson;

import app.live.AudioPresenter;

import firmware.FirmwareInfo;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

import app.log.Logger;

import app.net.AppPrefs;

import app.request.NvrFirmwareUpgradeQuery;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the LiveVideoListener of every frame it creates, so recording, flip, mirror,
 * definition, flow, capture and account callbacks from all channels arrive here.
 */
public class NVRLiveVideoActivity3 extends BaseFragmentActivity implements NvrLiveVideoView.LiveVideoListener {



    private static final String TAG = "NVRLiveVideoActivity3";

    private static final int DISENABLE_VALUE = 0;
    private static final int ENABLE_VALUE = 1;

    private static final int PERMISSIONS_CODE_SNAP = 2;
    /**
     * Request code handed to PermissionUtils.checkAndRequest when the sound button asks for
     * MODIFY_AUDIO_SETTINGS.
     */
    private static final int PERMISSIONS_CODE_AUDIO = 3;



    /**
     * Both operation fragments are created on the first lights or PTZ tap. A copy the
     * FragmentManager already holds under the class-name tag is reused first.
     */
    private NVRLightningOperFragment mLightningOperFragment;
    private NVRPtzOperFragment mPtzOperFragment;

    @BindView(R.id.img_reddot)
    ImageView img_reddot;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    /**
     * Set only by showFullScreenViews and showNotFullScreenViews. showFullScreen, orientationChg,
     * onBackPressed and the flow tip's toast offset read it.
     */
    private boolean isFullScreen = false;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.fl_live_video_fragment)
    FrameLayout fl_live_video_fragment;
    @BindView(R.id.ly_live_video_fragment)
    View ly_live_video_fragment;
    @BindView(R.id.ib_lights)
    TextView ib_lights;
    @BindView(R.id.ib_ptz)
    TextView ib_ptz;
    @BindView(R.id.full_screen_return)
    ImageButton full_screen_return;
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_page_dot)
    LinearLayout ll_page_dot;

    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    /**
     * 视频比例缩放提示
     */
    @BindView(R.id.tv_video_scale_rate)
    public TextView tv_video_scale_rate;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    @BindView(R.id.ib_full_screen)
    ImageButton ib_full_screen;

    /**
     * 清晰度按钮
     */
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    @BindView(R.id.cb_menu_record)
    TextView cb_menu_record;
    /**
     * 声音按钮
     */
    @BindView(R.id.ib_sound)
    TextView ib_sound;
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;

    @BindView(R.id.fosnvr_ib_flip)
    TextView fosnvr_ib_flip;
    @BindView(R.id.fosnvr_ib_mirror)
    TextView fosnvr_ib_mirror;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;

    @BindView(R.id.i_bar)
    FrameLayout i_bar;

    /**
     * 下方显示 清晰度，单画面，四画面菜单布局
     */
    @BindView(R.id.ll_nvr_live_video_menu_layout)
    RelativeLayout ll_nvr_live_video_menu_layout;

    @BindView(R.id.ll_nvr_live_video_operate_layout)
    ScrollView ll_nvr_live_video_operate_layout;

    @BindView(R.id.ll_nvr_live_video_operate_layout1)
    LinearLayout ll_nvr_live_video_operate_layout1;
    @BindView(R.id.ib_menu_capture_nvr)
    TextView ib_menu_capture_nvr;
    @BindView(R.id.ib_menu_single_nvr)
    ImageButton ib_menu_single_nvr;
    @BindView(R.id.ib_menu_quater_nvr)
    ImageButton ib_menu_quater_nvr;
    @BindView(R.id.ib_menu_nine_nvr)
    ImageButton ib_menu_nine_nvr;
    @BindView(R.id.ib_menu_devide_nvr)
    TextView ib_menu_devide_nvr;

    /**
     * Set to true in onCreate before super runs, and to false in onDestroy.
     */
    boolean alive;

    /**
     * 固件升级提示框
     */
    private SimpleDialog mNormalUpgradeDia;


    /**
     * Holds the pager bound from the layout only until initNvripcInfos replaces it with a newly
     * built QuaterViewPager. Because of that, code must read this field each time instead of
     * keeping a reference.
     */
    @BindView(R.id.nvr_pager)
    QuaterViewPager mNvrViewPager;

    /**
     * Index of the selected frame, used for mNvripcInfos and for getFrameView alike. It starts at
     * 0, is reset to 0 when the pager is rebuilt, and is changed only in onChannelSelected.
     */
    private int mCurrentFrame;

    /**
     * A single ButterKnife handler for every toolbar button. Actions on the video first call
     * checkIpcConnected, which returns true, and shows a toast when the channel is offline, if the
     * current channel can't be used.
     */
    @OnClick({R.id.full_screen_return, R.id.iv_navigate_left,
            R.id.im_navigate_right, R.id.ib_full_screen, R.id.ib_lights,
            R.id.ib_ptz, R.id.btn_navigate_right, R.id.fosnvr_ib_flip, R.id.fosnvr_ib_mirror,
            R.id.cb_menu_record, R.id.ib_sound, R.id.ib_menu_capture_nvr, R.id.ib_menu_single_nvr,
            R.id.ib_menu_quater_nvr, R.id.ib_menu_nine_nvr, R.id.ib_menu_devide_nvr, R.id.tv_hdsd,
            R.id.iv_nvr_frame_menu_close, R.id.iv_live_video_fragment_close})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.full_screen_return:
                //点击全屏之后，按下左上角返回按钮恢复非全屏状态
                showFullScreen();
                break;
            //返回
            case R.id.btn_navigate_left:
            // Back navigation with the activity's own exit transition applied right after the pop.
            case R.id.iv_navigate_left:
                ActivityNavigator.back(this);
                overridePendingTransition(R.anim.login_root_in, R.anim.login_head_out);
                break;
            case R.id.im_navigate_right:
                // Hands the NVR on under the same application cache key that initData reads it
                // from, then opens settings as a new task.
                ZendevoApplication.getInstance().putCache("global_current_nvr", mNvr);
                Intent intent = new Intent(this, NVRSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            //全屏
            case R.id.ib_full_screen:
                showFullScreen();
                break;
            // Closes the Fos layout picker and restores the normal operation panel, undoing what
            // the divide button does for Fos NVRs.
            case R.id.iv_nvr_frame_menu_close:
                ll_nvr_live_video_operate_layout1.setVisibility(View.GONE);
                ll_nvr_live_video_operate_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_live_video_fragment:
            case R.id.iv_live_video_fragment_close:
                slideLiveVideoFragment(true);
                break;
            case R.id.ib_lights:
                // A true result means no data or an offline channel, so the panel is not opened.
                if(checkIpcConnected()) {
                    return;
                }
                // The light panel needs the channel's product info. The channel number is read
                // from mNvripcInfos by frame index and then looked up on the NVR by channel.
                if(mNvr == null || mNvr.getNVRIPCInfo((mNvripcInfos.get(mCurrentFrame)).channel) == null
                        || mNvr.getNVRIPCInfo((mNvripcInfos.get(mCurrentFrame)).channel).mProductAllInfo == null){
                    return;
                }
                // After the activity is recreated the FragmentManager may still hold the fragment
                // under its class name, the same tag showFragment uses when it adds one. Looking
                // it up first avoids adding a second copy.
                if(mLightningOperFragment == null){
                    mLightningOperFragment = (NVRLightningOperFragment) getSupportFragmentManager().findFragmentByTag(NVRLightningOperFragment.class.getName());
                    if(mLightningOperFragment == null){
                        mLightningOperFragment = new NVRLightningOperFragment();
                    }
                }
                // Data is set again on every tap so the panel follows the current channel. If the
                // panel is already the one shown, its children are refreshed instead of running
                // another show transaction.
                mLightningOperFragment.setFragmentData(mNvr, mNvripcInfos.get(mCurrentFrame).channel);
                if(currentFragment != mLightningOperFragment){
                    showFragment(mLightningOperFragment);
                }else{
                    mLightningOperFragment.updateChildFragmentData();
                }
                // Slides the panel container up into view, whichever branch was taken.
                slideLiveVideoFragment(false);
                break;
            case R.id.ib_ptz:
                if(checkIpcConnected()) {
                    return;
                }
                if(mNvr == null || mNvr.getNVRIPCInfo((mNvripcInfos.get(mCurrentFrame)).channel) == null
                        || mNvr.getNVRIPCInfo((mNvripcInfos.get(mCurrentFrame)).channel).mProductAllInfo == null){
                    return;
                }
                if(mPtzOperFragment == null){
                    mPtzOperFragment = (NVRPtzOperFragment) getSupportFragmentManager().findFragmentByTag(NVRPtzOperFragment.class.getName());
                    if(mPtzOperFragment == null){
                        mPtzOperFragment = new NVRPtzOperFragment();
                    }
                }
                // The same pattern as the light panel. When the PTZ panel is already shown, only
                // its button enable states are refreshed for the new channel data.
                mPtzOperFragment.setFragmentData(mNvr, mNvripcInfos.get(mCurrentFrame).channel);
                if(currentFragment != mPtzOperFragment){
                    showFragment(mPtzOperFragment);
                }else{
                    mPtzOperFragment.refreshAllPtzButtonEnable();
                }

                slideLiveVideoFragment(false);
                break;

            case R.id.btn_navigate_right:
                if(mNvr == null) {
                    return;
                }
                // reloginNVR returns true when the handle is invalid and a login has been started.
                // Playback is then not opened, and the user has to tap again after login.
                if (reloginNVR()) {
                    return;
                }
                // Fos, HH and LT NVRs open the SD time-line playback screen and all others open
                // NVRPlayBackActivity. Both get the NVR through the shared cache key.
                if(mNvr.isFosNVR()||mNvr.isHHNVR()||mNvr.isLTNVR()){
                    ZendevoApplication.getInstance().putCache("global_current_nvr", mNvr);
                    ActivityNavigator.goWithOptions(this, NVRSDPlayBackTimeLineActivity.class, false, true);
                }else{
                    ZendevoApplication.getInstance().putCache("global_current_nvr", mNvr);
                    ActivityNavigator.goWithOptions(this, NVRPlayBackActivity.class, false, true);
                }
                break;
            case R.id.fosnvr_ib_flip:
                if(checkIpcConnected()) {
                    return;
                }
                if(mNvrViewPager.getFrameView(mCurrentFrame) != null) {
                    // The button's selected state mirrors the frame's current flip, and a tap
                    // sends the opposite value. Example: not selected sends setNVRFlip(1), and the
                    // later setFlipView(1, channel) callback selects the button.
                    final int flip = fosnvr_ib_flip.isSelected() ? 0 : 1;
                    mNvrViewPager.getFrameView(mCurrentFrame).setNVRFlip(flip);
                }
                break;
            case R.id.fosnvr_ib_mirror:
                if(checkIpcConnected()) {
                    return;
                }
                if(mNvrViewPager.getFrameView(mCurrentFrame) != null) {
                    // Works like flip: selected sends 0, otherwise 1, and the button state follows
                    // the setMirroView callback.
                    int mirror = fosnvr_ib_mirror.isSelected() ? 0 : 1;
                    mNvrViewPager.getFrameView(mCurrentFrame).setNVRMirror(mirror);
                }
                break;
            case R.id.cb_menu_record:
                // When the channel can't be used, a selected record button is cleared so it
                // doesn't show a recording that isn't running.
                if(checkIpcConnected()) {
                    if(cb_menu_record.isSelected()){
                        cb_menu_record.setSelected(false);
                    }
                    return;
                }
                // Above Android 10 (API 29) the frame's stopAudio() is called straight away. On
                // older versions WRITE_EXTERNAL_STORAGE is requested first with rationale texts
                // and retry on. Only onRationaleRequired and onDenied are overridden, and the
                // frame call sits in onDenied after the superclass handling.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if(mNvrViewPager.getFrameView(mCurrentFrame) != null) {
                        mNvrViewPager.getFrameView(mCurrentFrame).stopAudio();
                    }
                }else{
                    final PermissionRequest request = PermissionRequest.newInstance();
                    request.setRequestCode(PERMISSIONS_CODE_SDCARD)
                            .setRationale(new PermissionRationale(getString(R.string.common_please_allow), "“"+getString(R.string.storage_permission_name)+"”"+getString(R.string.common_permission_tips_target))).setRetry(true).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setCallback(new PermissionCallback() {

                        @Override
                        public boolean onRationaleRequired(int requestCode, List permissions) {
                            // Shows a second rationale text when the library asks for one.
                            // Returning true reports that the rationale was handled here.
                            if (request != null) {
                                request.showRationale(new PermissionRationale(getString(R.string.common_permission_tips), "“"+getString(R.string.storage_permission_name)+"”"+getString(R.string.common_permission_tips_ok)));
                            }
                            return true;
                        }

                        @Override
                        public void onDenied(int requestCode) {
                            super.onDenied(requestCode);
                            if(mNvrViewPager.getFrameView(mCurrentFrame) != null) {
                                mNvrViewPager.getFrameView(mCurrentFrame).stopAudio();
                            }
                        }

                    });
                    request.request();
                }
                break;
            case R.id.ib_sound:
                if(checkIpcConnected()) {
                    return;
                }
                // Nothing happens unless checkAndRequest returns true for MODIFY_AUDIO_SETTINGS.
                // isAudio then decides whether this tap starts or stops sound.
                if (PermissionUtils.checkAndRequest(NVRLiveVideoActivity3.this, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS}, PERMISSIONS_CODE_AUDIO)) {
                    //----播放声音
                    if (!isAudio) {
                        //判断如果是LT的设备，点击声音的时候，先调用开启声音的接口
                        if(mNvr.isLTNVR()||mNvr.isHHNVR()){
                            // For LT and HH NVRs the frame's enableAudio() runs before the
                            // AudioPresenter starts.
                            if(mNvrViewPager.getFrameView(mCurrentFrame) != null) {
                                mNvrViewPager.getFrameView(mCurrentFrame).enableAudio();
                            }
                        }
                        if(mNvrViewPager.getFrameView(mCurrentFrame) != null) {
                            // The presenter gets the channel number reported by the frame view,
                            // not the frame index.
                            startAudioPlay(mNvr, mNvrViewPager.getFrameView(mCurrentFrame).getChannel());
                        }
                    } else {
                        //--------停止播放声音
                        stopAudioPlay();
                    }
                }
                break;
            case R.id.ib_menu_capture_nvr:
                if(checkIpcConnected()) {
                    return;
                }
                // Snapshot follows the same version split as recording. The frame's
                // bindVideoView() is called directly on newer systems, and from onDenied after the
                // storage request on older ones.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if(mNvrViewPager.getFrameView(mCurrentFrame) != null) {
                        mNvrViewPager.getFrameView(mCurrentFrame).bindVideoView();
                    }
                }else{
                    final PermissionRequest request = PermissionRequest.newInstance();
                    request.setRequestCode(PERMISSIONS_CODE_SDCARD)
                            .setRationale(new PermissionRationale(getString(R.string.common_please_allow), "“"+getString(R.string.storage_permission_name)+"”"+getString(R.string.common_permission_tips_target))).setRetry(true).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setCallback(new PermissionCallback() {

                        @Override
                        public boolean onRationaleRequired(int requestCode, List permissions) {
                            if (request != null) {
                                request.showRationale(new PermissionRationale(getString(R.string.common_permission_tips), "“"+getString(R.string.storage_permission_name)+"”"+getString(R.string.common_permission_tips_ok)));
                            }
                            return true;
                        }

                        @Override
                        public void onDenied(int requestCode) {
                            super.onDenied(requestCode);
                            if(mNvrViewPager.getFrameView(mCurrentFrame) != null) {
                                mNvrViewPager.getFrameView(mCurrentFrame).bindVideoView();
                            }
                        }

                    });
                    request.request();
                }
                break;
            //NVR多画面操作
            case R.id.ib_menu_single_nvr:
                // The pager layout is chosen by the ENVRViewType ordinal. The pager then reports
                // changes through onPageChange and onChannelShownChange.
                mNvrViewPager.setFrame(ENVRViewType.SINGLE.ordinal());
                break;
            case R.id.ib_menu_quater_nvr:
                mNvrViewPager.setFrame(ENVRViewType.QUATER.ordinal());
                break;
            case R.id.ib_menu_nine_nvr:
                mNvrViewPager.setFrame(ENVRViewType.NINE.ordinal());
                break;
            case R.id.ib_menu_devide_nvr:
                // Nothing to lay out until the channel list has been loaded by initNvripcInfos.
                if(mNvr == null || mNvripcInfos == null || mNvripcInfos.size() == 0){
                    return;
                }
                // Fos NVRs open a picker with single, four and nine frames, highlighted by
                // ibMenuSelect. Other NVRs just toggle between SINGLE and QUATER.
                if(mNvr.isFosNVR()){
                    ibMenuSelect();
                    ll_nvr_live_video_operate_layout1.setVisibility(View.VISIBLE);
                    ll_nvr_live_video_operate_layout.setVisibility(View.GONE);
                }else{
                    if( mNvrViewPager.getFrame() == ENVRViewType.SINGLE.ordinal()){
                        mNvrViewPager.setFrame(ENVRViewType.QUATER.ordinal());
                    }else{
                        mNvrViewPager.setFrame(ENVRViewType.SINGLE.ordinal());
                    }
                }
                break;
            case R.id.tv_hdsd:
                if(checkIpcConnected()) {
                    return;
                }
                // Each guard returns silently. The definition change needs the current frame view,
                // the NVR and the channel list.
                if (mNvrViewPager.getFrameView(mCurrentFrame) == null) {
                    return;
                }
                if (mNvr == null) {
                    return;
                }
                if(mNvripcInfos == null){
                    return;
                }
                //判断能否播放视频
                try {
                    // When canOpenNvrLiveVideo returns true the tap does nothing. An exception
                    // from the check, such as a bad index, is printed and the switch goes ahead.
                    if(CommonUtils.canOpenNvrLiveVideo(mNvripcInfos.get(mCurrentFrame))){
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The button text acts as the state. While it shows the SD label a tap requests
                // definition 1, otherwise 0. The label itself changes only when
                // changeDefinitionSucc reports back.
                if(tv_hdsd.getText().toString().equals(getString(R.string.fosnvr_live_file_sd_txt))){
                    mNvrViewPager.getFrameView(mCurrentFrame).changeDefinition(1);
                }else{
                    mNvrViewPager.getFrameView(mCurrentFrame).changeDefinition(0);
                }
                break;
                default:
                    break;

        }
    }
    /**
     * 存储权限请求码
     */
    private final int PERMISSIONS_CODE_SDCARD = 1;
    /**
     * Definition labels from EDefinitionItem.LOWEST. changeDefinitionSucc indexes them by
     * definition value, and dealHdsdValueAutoChange compares hdsdValue against their last index.
     */
    private String[] hdsdValueitems = null;
    /**
     * True while sound is on. Only startAudioPlay and stopAudioPlay change it, and the sound
     * button reads it to choose between them.
     */
    private boolean isAudio = false;
    /**
     * Non-null only between startAudioPlay and stopAudioPlay, so at most one presenter plays at a
     * time.
     */
    AudioPresenter mAudioPresentor = null;
    private DefinitionPopup definitionPop;
    /**
     * Filled from mNvr.getNvripcInfos() in initNvripcInfos and null before that, which is why
     * click handlers check it.
     */
    private List<NVRIPCInfo> mNvripcInfos;
    private DeviceEventListener deviceEventMsg;
    NVR mNvr;
    /**
     * Channel count the current frames were built for. -1 means none have been built yet, and any
     * other mismatch makes initNvripcInfos rebuild the pager. The device event listener also uses
     * it to tell when a re-login is needed.
     */
    private int mNvripcCuont = -1;

    /**
     * 判断当前分辨率
     */
    private int hdsdValue = 0;
    /**
     * 保存上次显示的Fragment下标
     */
    public static final String LAST_FRAGMENT_INDEX = "last_fragment_index";
    /**
     * Operation fragment now shown in fl_live_video_fragment, or null. showFragment keeps it up to
     * date, and onSaveInstanceState stores it as an index.
     */
    private Fragment currentFragment;
    /**
     * True from onPause until onResume. Device events that arrive in that window are ignored.
     */
    boolean mIsBack;

    /**
     * 实时流量值
     */
    private Float flowValues = 0f;

    /**
     * 流量累计的次数，每5次判断一次
     **/
    private int flowIndex = 0;
    //流量第几秒：30秒的时效
    private int flowSec = 0;
    /**
     * Counts 5-sample windows whose summed flow fell below the definition's threshold. It is reset
     * when the 30-sample period rolls over.
     */
    private int flowNum = 0;


    /**
     * Rotations requested by showFullScreen and onBackPressed arrive here. The full-screen layout
     * is switched before super handles the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        orientationChg();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Enters full screen on landscape only if not already in it, and leaves on portrait only if in
     * it. The notch layout is always reapplied with the resulting state, so notFullScreen is the
     * opposite of isFullScreen after the switch.
     */
    private void orientationChg() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullScreen) {
                showFullScreenViews();
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isFullScreen) {
                showNotFullScreenViews();
            }
        }
        setFullScreenNorchParams(!isFullScreen);
    }

    private void showFullScreenViews() {
        Logger.error(TAG, "触发  showFullScreenViews");
        isFullScreen = true;

        // From API 35 the system bars are hidden through the insets controller, and a swipe shows
        // them for a while. Older systems use the FULLSCREEN window flag after clearing
        // FORCE_NOT_FULLSCREEN.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());

            controller.hide(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            window.setDecorFitsSystemWindows(false);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }


        if(full_screen_return != null) {
            full_screen_return.setVisibility(View.VISIBLE);
        }
        // An open definition popup is dismissed because its anchor button is about to be hidden.
        if (definitionPop != null) {
            definitionPop.dismiss();
        }
        // Hides the title bar, the menu row and both operation panels so the video fills the
        // screen.
        i_bar.setVisibility(View.GONE);
        ll_nvr_live_video_menu_layout.setVisibility(View.GONE);
        ll_nvr_live_video_operate_layout.setVisibility(View.GONE);
        ll_nvr_live_video_operate_layout1.setVisibility(View.GONE);

    }

    private void showNotFullScreenViews() {
        Logger.error(TAG, "触发  showNotFullScreenViews");
        isFullScreen = false;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());

            controller.show(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            window.setDecorFitsSystemWindows(true);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
            );
        }


        if (full_screen_return != null) {
            full_screen_return.setVisibility(View.GONE);
        }
        // Only the title bar, menu row and main operation panel come back. The Fos layout picker
        // stays hidden until it is opened again.
        i_bar.setVisibility(View.VISIBLE);
        ll_nvr_live_video_menu_layout.setVisibility(View.VISIBLE);
        ll_nvr_live_video_operate_layout.setVisibility(View.VISIBLE);

    }

    /**
     * 切换全屏/非全屏（当前通道未连接时不进入全屏）
     */
    private void showFullScreen() {
        // Only the requested orientation changes here; the views switch later in
        // onConfigurationChanged. Entering needs a connected current channel, while leaving always
        // goes ahead.
        if (mNvr == null || mNvripcInfos == null || mNvripcInfos.size() == 0) {
            return;
        }
        if (!isFullScreen && !mNvripcInfos.get(mCurrentFrame).connected) {
            return;
        }
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * 刘海屏时调整全屏返回按钮的位置
     *
     * @param notFullScreen 是否是非全屏
     */
    private void setFullScreenNorchParams(boolean notFullScreen) {
        // Only notch screens change. In full screen the left margin is half of norchTop in dp
        // (norchTop 80 gives 40 dp) and the top margin is 20 dp.
        if (CommonUtils.isNotchScreen(this)) {
            if (notFullScreen) {
                CommonUtils.applyStatusBarStyle(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Non-full-screen notch layout: the return button sits 10 dp from the right and
                // top after the status bar style is applied.
                params.rightMargin = DensityUtils.dpToPx(10, this);
                params.topMargin = DensityUtils.dpToPx(10, this);
                full_screen_return.setLayoutParams(params);
            } else {
                CommonUtils.applyImmersiveWindow(this);
                Logger.info("", "当前的分辨率 Global.norchHeight：" + ActivityStack.norchHeight);
                Logger.info("", "当前的分辨率 Global.norchTop：" + ActivityStack.norchTop);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtils.dpToPx(ActivityStack.norchTop / 2, this);
                params.topMargin = DensityUtils.dpToPx(20, this);
                full_screen_return.setLayoutParams(params);
            }

        }

    }

    @Override
    public void create() {
        // setContentView must come before ButterKnife.bind, and bind must come before initData,
        // which touches the bound views. Keep-screen-on keeps the screen lit while video plays.
        setContentView(R.layout.activity_nvr_live_video_new);
        registeNVREventReceiver();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ButterKnife.bind(this);
        initData();

    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Reads the NVR that the previous screen put under the shared cache key. When it is
        // missing, the method returns before the sound button, chronometer formatter, definition
        // label and pager listener are set.
        mNvr = (NVR) ZendevoApplication.getInstance().getCache(
                "global_current_nvr", false);
        if (mNvr == null)
            return;
        // The sound button is shown only for Fos, LT and HH NVRs.
        if(!mNvr.isFosNVR()&&!mNvr.isLTNVR()&&!mNvr.isHHNVR()){
            //非FosNVR、LT、HH设备不显示声音按钮
            ib_sound.setVisibility(View.GONE);
        }else{
            ib_sound.setVisibility(View.VISIBLE);
        }
        btn_navigate_right.setVisibility(View.VISIBLE);
        // Each chronometer tick is passed to DateUtils.formatChronometer, which shapes the
        // recording time text.
        iv_recording_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                DateUtils.formatChronometer(chronometer);
            }
        });
        // The definition label starts at the first item until a frame reports its real definition.
        hdsdValueitems = getDefinitionItems();
        tv_hdsd.setText(hdsdValueitems[0]);

        setOnpagerChangelistenter();
    }

    private void setOnpagerChangelistenter() {
        // The listener belongs to one pager instance. initNvripcInfos calls this again whenever it
        // builds a new pager.
        mNvrViewPager.setOnpagerChangelistenter(new QuaterViewPager.PagerChangeListener() {
            @Override
            public void onPageChange(int pagerNum) {
                Logger.info("", "mNvrViewPager onPageChange");
                // pagerNum is used as the page count for rebuilding the dots. The layout buttons
                // are then re-highlighted for the new frame mode.
                initIndicatorDot(pagerNum);
                ibMenuSelect();
                // In four-frame mode the current frame is highlighted. The divide icon shows the
                // four-grid image for Fos NVRs and the single image for others. themeStyle 0 picks
                // the plain drawable and any other value the _light one.
                if(mNvrViewPager.getFrame() == ENVRViewType.QUATER.ordinal()){
                    setSelectedFrame(mCurrentFrame);
                    if(mNvr.isFosNVR()){
                        if(null != ib_menu_devide_nvr) {
                            ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null,
                                    (ActivityStack.AppSkin.themeStyle == 0) ? getResources().getDrawable(R.drawable.ic_player_4) : getResources().getDrawable(R.drawable.ic_player_4_light), null, null);
                        }
                    }else{
                        if(null != ib_menu_devide_nvr) {
                            ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null,
                                    (ActivityStack.AppSkin.themeStyle == 0) ? getResources().getDrawable(R.drawable.ic_player_single) : getResources().getDrawable(R.drawable.ic_player_single_light), null, null);
                        }
                    }
                }else if(mNvrViewPager.getFrame() == ENVRViewType.NINE.ordinal()){
                    setSelectedFrame(mCurrentFrame);
                    if(null != ib_menu_devide_nvr) {
                        ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null,
                                (ActivityStack.AppSkin.themeStyle == 0) ? getResources().getDrawable(R.drawable.ic_player_9) : getResources().getDrawable(R.drawable.ic_player_9_light), null, null);
                    }
                }else{
                    // Single mode passes -1 so no frame stays highlighted. Fos NVRs get the single
                    // icon here and others get the four-grid icon.
                    setSelectedFrame(-1);
                    if(mNvr.isFosNVR()){
                        ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null,
                                (ActivityStack.AppSkin.themeStyle == 0) ? getResources().getDrawable(R.drawable.ic_player_single) : getResources().getDrawable(R.drawable.ic_player_single_light), null, null);
                    }else{
                        ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null,
                                (ActivityStack.AppSkin.themeStyle == 0) ? getResources().getDrawable(R.drawable.ic_player_4) : getResources().getDrawable(R.drawable.ic_player_4_light), null, null);
                    }
                }
            }

            @Override
            public void onChannelSelected(int selectedChannel) {
                Logger.info("", "mNvrViewPager onChannelSelected :" + selectedChannel);
                //切换的时候停止当前的语音
                stopAudioPlay();
                ly_live_video_fragment.setVisibility(View.GONE);
                if(mNvrViewPager.getFrameView(mCurrentFrame) != null) {
                    mNvrViewPager.getFrameView(mCurrentFrame).startSdkStream();
                }

                // The new index must be set first, because getNVRChannelProductAllInfoSuccess and
                // showFrameUI both read mCurrentFrame to refresh lights, PTZ, definition, flip and
                // mirror for the newly selected channel.
                mCurrentFrame = selectedChannel;
                getNVRChannelProductAllInfoSuccess(mNvr,mNvripcInfos.get(mCurrentFrame).channel);
                if(mNvrViewPager.getFrame() != ENVRViewType.SINGLE.ordinal()) {
                    setSelectedFrame(mCurrentFrame);
                }
                showFrameUI(selectedChannel);
            }

            @Override
            public void onChannelShownChange(ArrayList oldFrames, ArrayList newFrames) {
                Logger.info("", "mNvrViewPager onChannelShownChange");
                // Compares the frame sets. Frames that drop out stop video and keep their EGL
                // context, frames that come in start live, and frames in both are left alone.
                // Example: old [0,1,2,3] and new [4,5,6,7] close 0 to 3 and open 4 to 7.
                StringBuffer oldStr = new StringBuffer();
                StringBuffer newStr = new StringBuffer();
                oldStr.append("oldFrames:");
                newStr.append("close:");
                for (int i = 0; i < oldFrames.size(); i++) {
                    oldStr.append(oldFrames.get(i) + ",");
                    if (!newFrames.contains(oldFrames.get(i))) {
                        if(mNvrViewPager.getFrameView((Integer) oldFrames.get(i)) != null) {
                            mNvrViewPager.getFrameView((Integer) oldFrames.get(i)).stopVideo();
                            mNvrViewPager.getFrameView((Integer) oldFrames.get(i)).setPreserveEGLContextOnPause(true);
                            newStr.append(oldFrames.get(i) + ",");
                        }
                    }
                }
                oldStr.append("newFrames:");
                newStr.append("open:");
                for (int i = 0; i < newFrames.size(); i++) {
                    oldStr.append(newFrames.get(i) + ",");
                    if (!oldFrames.contains(newFrames.get(i))) {
                        if(mNvrViewPager.getFrameView((Integer) newFrames.get(i)) != null) {
                            mNvrViewPager.getFrameView((Integer) newFrames.get(i)).startLive();
                            mNvrViewPager.getFrameView((Integer) newFrames.get(i)).setPreserveEGLContextOnPause(false);
                            newStr.append(newFrames.get(i) + ",");
                        }
                    }
                }
                Log.e("devtrace", oldStr.toString());
                Log.e("devtrace", newStr.toString());
            }

            @Override
            public void onPageSelected(int pagerNum) {
                Logger.info("", "mNvrViewPager onPageSelected");
                // Only moves the highlighted dot; the dots themselves come from onPageChange.
                setIndicatorDotPos(pagerNum);

            }
        });

    }


    /**
     * Copies the selected frame's state into the toolbar. The flow label is shown only when the
     * channel is connected, flip and mirror are selected when the view reports mode 1, and the
     * record button is cleared. The definition label is updated through changeDefinitionSucc.
     */
    private void showFrameUI(int channel) {
        NvrLiveVideoView videoView = (NvrLiveVideoView) mNvrViewPager.getChildAt(channel);
        if (videoView == null) {
            return;
        }
        NVRIPCInfo info = mNvripcInfos.get(channel);
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(info.connected ? View.VISIBLE : View.GONE);
        }
        if (null != fosnvr_ib_flip) {
            fosnvr_ib_flip.setSelected(1 == videoView.flipMode);
        }
        if (null != fosnvr_ib_mirror) {
            fosnvr_ib_mirror.setSelected(1 == videoView.mirrorMode);
        }
        if (null != cb_menu_record) {
            cb_menu_record.setSelected(false);
        }
        changeDefinitionSucc(videoView.definition, channel);
    }

    /**
     * Highlights only the frame whose index equals currentFrame, so -1 clears every highlight.
     */
    private void setSelectedFrame(int currentFrame){
        for (int i = 0; i < mNvrViewPager.getChildCount(); i++) {
            if (mNvrViewPager.getFrameView(i) != null) {
                mNvrViewPager.getFrameView(i).setFrameSelected(i == currentFrame);
            }
        }
    }

    /**
     * The four-frame and single-frame highlights are set only for Fos NVRs. Nine-frame mode
     * highlights its button for every NVR type.
     */
    private void ibMenuSelect() {
        if (mNvrViewPager.getFrame() == ENVRViewType.QUATER.ordinal()) {
            if(mNvr.isFosNVR()) {
                if(null != ib_menu_single_nvr) {
                    ib_menu_single_nvr.setSelected(false);
                }
                if(null != ib_menu_quater_nvr) {
                    ib_menu_quater_nvr.setSelected(true);
                }
                if(null != ib_menu_nine_nvr) {
                    ib_menu_nine_nvr.setSelected(false);
                }
            }
        }else if(mNvrViewPager.getFrame() == ENVRViewType.NINE.ordinal()){
            if(null != ib_menu_single_nvr) {
                ib_menu_single_nvr.setSelected(false);
            }
            if(null != ib_menu_quater_nvr) {
                ib_menu_quater_nvr.setSelected(false);
            }
            if(null != ib_menu_nine_nvr) {
                ib_menu_nine_nvr.setSelected(true);
            }

        }else{
            if(mNvr.isFosNVR()){
                if(null != ib_menu_single_nvr) {
                    ib_menu_single_nvr.setSelected(true);
                }
                if(null != ib_menu_quater_nvr) {
                    ib_menu_quater_nvr.setSelected(false);
                }
                if(null != ib_menu_nine_nvr) {
                    ib_menu_nine_nvr.setSelected(false);
                }
            }

        }

    }


    /**
     * Labels come from EDefinitionItem.LOWEST for this context. Both the popup and the definition
     * label index into this array.
     */
    public String[] getDefinitionItems() {
        return EDefinitionItem.LOWEST
                .getResolutionItem(NVRLiveVideoActivity3.this);
    }

    /**
     * 根据当前的分辨率，获取当前分辨率在数组中的位置
     *
     * @param hdsdArray
     * @param hdsdValue
     * @return 如果未找到，返回-1
     */
    private int getCurrHDLocation(String[] hdsdArray, String hdsdValue) {
        // Linear search on exact text. Returns -1 for a null array or a label that isn't in it.
        // hdsdValue must not be null, since equals is called on it.
        if (hdsdArray == null) {
            return -1;
        }
        for (int i = 0; i < hdsdArray.length; i++) {
            if (hdsdValue.equals(hdsdArray[i])) {
                return i;
            }
        }
        return -1;
    }

    private void showDefinitionChoosePop() {
        hdsdValueitems = getDefinitionItems();

        if (tv_hdsd == null || hdsdValueitems == null) {
            return;
        }
        // A two-item list is passed to the popup as its LT layout flag.
        boolean isLTShow = hdsdValueitems.length == 2 ? true : false;
        int curr_hd_poss = getCurrHDLocation(hdsdValueitems, tv_hdsd
                .getText().toString());
        // The popup opens on the label's current position, and a selection asks the current frame
        // for that index. The label changes only once changeDefinitionSucc reports success.
        definitionPop = new DefinitionPopup(this, curr_hd_poss,
                hdsdValueitems, new DefinitionPopup.OnDefinitionSelectedListener() {
            @Override
            public void onDefinitionSelected(int index) {
                if(mNvrViewPager.getFrameView(mCurrentFrame) != null) {
                    mNvrViewPager.getFrameView(mCurrentFrame).changeDefinition(index);
                }
            }
        });
        definitionPop.show(tv_hdsd, isLTShow, false);
    }

    private void initFragments(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            getSupportFragmentManager();
            // 根据之前保存的状态决定哪个Fragment作为 currentFragment
            int index = savedInstanceState.getInt(LAST_FRAGMENT_INDEX);
            currentFragment = getFragmentByIndex(index);
        }
    }

    /**
     * Index 0 stands for the light panel, 1 for the PTZ panel and -1 for none. getFragmentByIndex
     * maps the same numbers back.
     */
    private int getFragmentIndex(Fragment fragment) {
        if (fragment == mLightningOperFragment) {
            return 0;
        } else if (fragment == mPtzOperFragment) {
            return 1;
        }
        return -1;
    }

    private Fragment getFragmentByIndex(int index) {
        switch (index) {
            case 0:
                return mLightningOperFragment;
            case 1:
                return mPtzOperFragment;
            default:
                return null;
        }
    }

    /**
     * A fragment not yet added is added under its class-name tag, which the click handler later
     * looks up, after the current one is hidden. An added fragment is shown, with onPause and
     * onResume called directly on the outgoing and incoming fragments. currentFragment is updated
     * before the commit.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            // 如果当前Fragment尚未添加到Activity
            if (currentFragment != null) {
                // 若当前有Fragment在显示，则隐藏当前显示的Fragment
                ft.hide(currentFragment);
            }
            // 然后添加并显示目标Fragment
            ft.add(R.id.fl_live_video_fragment, fragment,
                    fragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                currentFragment.onPause();
                // 隐藏当前的Fragment
                ft.hide(currentFragment);
            }
            fragment.onResume();
            // 直接显示目标Fragment
            ft.show(fragment);
        }
        currentFragment = fragment;
        ft.commit();
    }

    private void removeFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * 检查当前的设备离线情况
     * @return true表示当前通道不可操作
     */
    private boolean checkIpcConnected(){
        // Returns true without a toast when no channel data is loaded. It toasts only when the
        // current channel is known to be disconnected.
        if (mNvr == null || mNvripcInfos == null || mNvripcInfos.size() == 0) {
            return true;
        }
        if (!mNvripcInfos.get(mCurrentFrame).connected) {
            ToastUtils.showToastRes(R.string.nvr_ipc_disconnected);
            return true;
        }
        return false;
    }

    /**
     * 检测nvr的handle是否存在，不存在就重新登录。
     *
     * @return boolean true表示重登
     */
    private boolean reloginNVR() {
        // An invalid handle shows a logging-in tip anchored to the title bar and starts loginNVR.
        // The caller should stop its action when this returns true.
        if (mNvr != null && !mNvr.checkHandle()) {
            popwindow.showTip(i_bar, R.string.common_dev_loginling);
            loginNVR(mNvr);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 初始化小点儿
     *
     * @param count
     */
    private void initIndicatorDot(int count) {
        // A page count of 0 or 1 leaves the row empty. Otherwise one dot per page is added with a
        // 15-pixel left margin.
        ll_page_dot.removeAllViews();
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView dotImg = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(15, 0, 0, 0);
            dotImg.setLayoutParams(mParams);
            dotImg.setBackgroundResource(R.drawable.selector_bg_dot);
            ll_page_dot.addView(dotImg);

        }
    }

    private void setIndicatorDotPos(int pos) {
        for (int i = 0; i < ll_page_dot.getChildCount(); i++) {
            // mutate() gives each dot its own drawable state, so recolouring one dot does not
            // recolour the others. The selected dot takes the skin colour, and the rest take the
            // theme's indicator colour.
            GradientDrawable dotBackground = (GradientDrawable) ll_page_dot.getChildAt(i).getBackground().mutate();
            if (pos == i) {
                dotBackground.setColor(Color.parseColor(ActivityStack.AppSkin.variableColorNor));
            } else {
                dotBackground.setColor(getResources().getColor((ActivityStack.AppSkin.themeStyle == 0 ? R.color.nvr_indicators_dark : R.color.nvr_indicators_light)));
            }
        }
    }


    @Override
    public void loadRecordStatusView(boolean isRecord, int channel) {
        // Record state is drawn only for the selected frame. Reports from other frames are
        // dropped.
        if (channel != mCurrentFrame) {
            return;
        }
        //是否录制状态
        if (isRecord) {
            recordOpenStatus();
        } else {
            recordCloseSatus();
        }
    }

    /**
     * Registered once from create and kept until unRegisteNVREventReceiver clears the field.
     */
    private void registeNVREventReceiver() {
        if (deviceEventMsg == null) {
            deviceEventMsg = new DeviceEventListener() {
                @Override
                public void onStatusChanged(String event) { }

                @Override
                public void onEventReceived(List messages, String time) {
                    // Events are ignored with no NVR or while paused, since frame restarts then
                    // would clash with the stops done in onPause.
                    if (mNvr == null) {
                        return;
                    }

                    if (mIsBack) {
                        return;
                    }
                    // JG NVRs restart every shown frame, stopping video and then starting live
                    // again. Other NVRs log in again when the channel count differs from the one
                    // the frames were built for; otherwise they only refresh the channel titles on
                    // every frame.
                    if(mNvr.isJGNVR()){
                        Logger.info(TAG, "NVRLiveVideo--------------------->>>>>DeviceEventMsg");
                        ArrayList<Integer> oldFrames = mNvrViewPager.getShowedFrames();
                        StringBuffer oldStr = new StringBuffer();
                        oldStr.append("onResume,frames:");

                        //展示过的view 重新打开
                        for (int i = 0; i < oldFrames.size(); i++) {
                            if (oldFrames.get(i) < mNvrViewPager.getChildCount()) {
                                mNvrViewPager.getFrameView(oldFrames.get(i)).setPreserveEGLContextOnPause(false);
                                mNvrViewPager.getFrameView(oldFrames.get(i)).stopVideo();
                                mNvrViewPager.getFrameView(oldFrames.get(i)).startLive();
                                oldStr.append(oldFrames.get(i) + ",");
                            }
                        }
                        Logger.debug("devtrace", oldStr.toString());
                    }else {
                        if(mNvripcCuont != -1 && mNvripcCuont != mNvr.getNvripcInfos().size()) {
                            loginNVR(mNvr);
                        }else{
                            for (int i = 0 ; i <  mNvrViewPager.getChildCount(); i++) {
                                mNvrViewPager.getFrameView(i).updateChannelTitle();
                            }
                        }
                    }

                }
            };

            DeviceEventBus.getInstance().register(deviceEventMsg);
        }
    }

    /**
     * Besides unregistering, this clears and releases the shared DeviceEventBus instance, then
     * drops the listener so a later register builds a new one.
     */
    private void unRegisteNVREventReceiver() {
        if (deviceEventMsg != null) {
            DeviceEventBus.getInstance().unregister(deviceEventMsg);
            DeviceEventBus.getInstance().clearAll();
            DeviceEventBus.getInstance().release();
            deviceEventMsg = null;
        }
    }

    /**
     * 显示/隐藏操作面板的动画
     *
     * @param hide true表示隐藏
     */
    private void slideLiveVideoFragment(boolean hide) {
        // Hiding slides the panel down by its own height over 500 ms, and showing slides it up
        // from there. Visibility is set as soon as the animation starts.
        if (null == ly_live_video_fragment) {
            return;
        }
        if (hide) {
            Animation translateUp = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f);
            translateUp.setDuration(500);
            ly_live_video_fragment.startAnimation(translateUp);
            ly_live_video_fragment.setVisibility(View.GONE);
        } else {
            Animation translateDown = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateDown.setDuration(500);
            ly_live_video_fragment.startAnimation(translateDown);
            ly_live_video_fragment.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each call flips the indicator between VISIBLE and INVISIBLE, so repeated calls make it
     * blink.
     */
    public void recordingStatus() {
        if (null == iv_recording_status) {
            return;
        }
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chronometer base is reset to now, so the shown recording time starts from zero each time
     * recording opens.
     */
    public void recordOpenStatus() {
        if (rl_recording_detail != null)
            rl_recording_detail.setVisibility(View.VISIBLE);
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.start();
        }
        if(null != cb_menu_record) {
            cb_menu_record.setSelected(true);
        }
    }

    /**
     * Hides the recording detail, resets and stops the chronometer, and clears the record button.
     */
    public void recordCloseSatus() {
        if (rl_recording_detail != null)
            rl_recording_detail.setVisibility(View.INVISIBLE);
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }
        if(null != cb_menu_record) {
            cb_menu_record.setSelected(false);
        }
    }

    /**
     * Flip mode 1 selects the button. Reports from frames other than the current one are ignored.
     */
    @Override
    public void setFlipView(int flip,int channel) {
        if (channel != mCurrentFrame) {
            return;
        }
        if (null != fosnvr_ib_flip) {
            fosnvr_ib_flip.setSelected(1 == flip);
        }
    }

    @Override
    public void setMirroView(int mirror, int channel) {
        if (channel != mCurrentFrame) {
            return;
        }
        if (null != fosnvr_ib_mirror) {
            fosnvr_ib_mirror.setSelected(1 == mirror);
        }
    }

    /**
     * Shown for any channel, with no frame check, as "x" plus the rate text, e.g. "x2.0".
     * onTouchCancleEvent hides it again.
     */
    @Override
    public void getVideoSaleRate(String rate, int channel) {
        if(tv_video_scale_rate != null) {
            tv_video_scale_rate.setText("x" + rate);
            tv_video_scale_rate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTouchCancleEvent() {
        if(tv_video_scale_rate != null) {
            tv_video_scale_rate.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeDefinitionSucc(int definitionValue, int channel) {
        // hdsdValue is stored before the channel check, so a report from any frame updates it. The
        // label changes only for the current frame, and -1 is shown as item 1. Example: value 2
        // shows hdsdValueitems[2]. The value must be a valid index into the labels.
        hdsdValue = definitionValue;
        if (channel != mCurrentFrame) {
            return;
        }
        if (hdsdValueitems != null && tv_hdsd != null) {
            if (definitionValue == -1) {
                definitionValue = 1;
            }
            tv_hdsd.setText(hdsdValueitems[definitionValue]);
        }
    }

    /**
     * 初始化通道信息（这个需要在主线程刷新）
     */
    final synchronized void initNvripcInfos() {
        if (null == mNvrViewPager || null == mNvr) {
            return;
        }
        mNvripcInfos = mNvr.getNvripcInfos();
        //如果通道个数发生变化，则重置页面
        if (mNvripcCuont != mNvripcInfos.size()) {
            mNvripcCuont = mNvripcInfos.size();
            if (mNvrViewPager.getShowedFrames().size() != 0) {
                ArrayList<Integer> showFrames = mNvrViewPager
                        .getShowedFrames();
                for (int i = 0; i < showFrames.size(); i++) {

                    if (showFrames.get(i) < mNvrViewPager.getChildCount()) {
                        mNvrViewPager.getFrameView(showFrames.get(i)).stopVideo();
                    }
                }
                stopAudioPlay();
                ly_live_video_fragment.setVisibility(View.GONE);
                ib_lights.setVisibility(View.GONE);
                ib_ptz.setVisibility(View.GONE);

                //要先清空view的正在显示的view，不然不行
                mNvrViewPager.clearFrames();
                mCurrentFrame = 0;
                live_video_window.removeView(mNvrViewPager);
                ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null,
                        (ActivityStack.AppSkin.themeStyle == 0) ? getResources().getDrawable(R.drawable.ic_player_4) : getResources().getDrawable(R.drawable.ic_player_4_light), null, null);
                mNvrViewPager = new QuaterViewPager(this, null);
                mNvrViewPager.setBackgroundColor(getResources().getColor(R.color.black));
                setOnpagerChangelistenter();
                live_video_window.addView(mNvrViewPager, 0);
            }
            // Marks frame 0 as shown so the restart loop below starts it live.
            mNvrViewPager.getShowedFrames().add(0);
            initIndicatorDot(mNvripcInfos.size());
            setIndicatorDotPos(0);
            for (int i = 0; i < mNvripcInfos.size(); i++) {
                NvrLiveVideoView livePlayViews = new NvrLiveVideoView(this, mNvr, i);
                livePlayViews.setLiveVideoExtendsListener(this);
                mNvrViewPager.addView(livePlayViews);
            }
        }
        //展示过的view 重新打开
        ArrayList<Integer> oldFrames = mNvrViewPager.getShowedFrames();
        StringBuffer oldStr = new StringBuffer();
        oldStr.append("onResume,frames:");
        for (int i = 0; i < oldFrames.size(); i++) {
            // The index check skips shown-frame entries that point past the current child views.
            if (oldFrames.get(i) < mNvrViewPager.getChildCount()) {
                mNvrViewPager.getFrameView(oldFrames.get(i)).setPreserveEGLContextOnPause(false);
                mNvrViewPager.getFrameView(oldFrames.get(i)).setmIsBack(false);
                mNvrViewPager.getFrameView(oldFrames.get(i)).startLive();
                oldStr.append(oldFrames.get(i) + ",");
            }
        }
        Logger.debug("devtrace", oldStr.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "NVRLiveVideo--------------------->>>>>onCreate");
        alive = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the paused flag, updates the title, and logs in again through
        // LoginCheckCallback.
        mIsBack = false;
        if (navigate_title != null && null != mNvr) {
            navigate_title.setText(mNvr.getDeviceName());
        }
        Logger.info(TAG, "NVRLiveVideo--------------------->>>>>onResume");
        loginNVR(mNvr);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores 0, 1 or -1 for the shown operation panel, read back under LAST_FRAGMENT_INDEX.
        int index = getFragmentIndex(currentFragment);
        outState.putInt(LAST_FRAGMENT_INDEX, index);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as away, stops audio and stops every shown frame while keeping its EGL
        // context. initNvripcInfos reverses these per-frame settings when it restarts them.
        mIsBack = true;
        Logger.info(TAG, "NVRLiveVideo--------------------->>>>>onPause");
        stopAudioPlay();
        //关闭展示过的界面
        ArrayList<Integer> showedFrames = mNvrViewPager.getShowedFrames();
        StringBuffer oldStr = new StringBuffer();
        oldStr.append("onPause,frames:");
        for (int i = 0; i < showedFrames.size(); i++) {
            if (showedFrames.get(i) < mNvrViewPager.getChildCount()) {
                mNvrViewPager.getFrameView(showedFrames.get(i)).setPreserveEGLContextOnPause(true);
                mNvrViewPager.getFrameView(showedFrames.get(i)).setmIsBack(true);
                mNvrViewPager.getFrameView(showedFrames.get(i)).stopVideo();
                oldStr.append(showedFrames.get(i) + ",");
            }
        }
        Logger.debug("devtrace", oldStr.toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(TAG, "NVRLiveVideo--------------------->>>>>onStop");
    }

    /**
     * 根据实时流量判断是否提示切换清晰度
     */
    private void dealHdsdValueAutoChange(String flow) {
        // Called once per flow update of the current frame. Each call adds the value before "KB/S"
        // or "B/S" to flowValues. Every 5th call within the 30-call period compares the sum to 100
        // for UHD, QHD or FHD labels, 60 for HD and 0 otherwise. Example: the label is HD and five
        // samples of "10KB/S" sum to 50, which is below 60, so flowNum becomes 1. The windows fall
        // at calls 5, 10 and so on up to 30, and the 31st call restarts the period.
        try {
            flowIndex += 1;
            flowSec += 1;
            if (!TextUtils.isEmpty(flow)) {
                if (flow.contains("KB/S")) {
                    String nvrflow = flow.split("KB/S")[0];
                    // A value that does not parse throws, and the catch below ends this call.
                    // flowIndex and flowSec have already been incremented by then.
                    Float nvrFlowValue = Float.valueOf(nvrflow);
                    flowValues += nvrFlowValue;
                } else if (flow.contains("B/S") && !flow.contains("GB/S") && !flow.contains("MB/S")) {
                    String nvrflow = flow.split("B/S")[0];
                    Float nvrFlowValue = Float.valueOf(nvrflow);
                    flowValues += nvrFlowValue;
                }
            }
            if (flowIndex == 5 && flowSec <= 30) {
                flowIndex = 0;
                Logger.info(TAG, "getCurrNetFlowSpeed 5秒合计的流量值等于(NVR)：" + flowValues + " time:" + DateUtils.formatDateTime("yyyy-MM-dd HH:mm:ss") + " hdsdValueitems=" + new Gson().toJson(hdsdValueitems) + " hdsdValue=" + hdsdValue + " 模式：" + tv_hdsd.getText().toString() + " flowNum:" + flowNum + " flowSec:" + flowSec);
                int levelValue = 0;
                if (tv_hdsd != null && !TextUtils.isEmpty(tv_hdsd.getText().toString())) {
                    if (tv_hdsd.getText().toString().equals(getString(EDefinitionItem.EResolutionMode.UHD.getResId())) || tv_hdsd.getText().toString().equals(getString(EDefinitionItem.EResolutionMode.QHD.getResId())) || tv_hdsd.getText().toString().equals(getString(EDefinitionItem.EResolutionMode.FHD.getResId()))) {
                        levelValue = 100;
                    } else if (tv_hdsd.getText().toString().equals(getString(EDefinitionItem.EResolutionMode.HD.getResId()))) {
                        levelValue = 60;
                    }
                }
                if (flowValues < levelValue) {
                    flowNum += 1;
                }
                Logger.info(TAG, "getCurrNetFlowSpeed 5秒合计的流量值等于(NVR)end:" + flowValues + " levelValue:" + levelValue + " flowValues<levelValue:" + (flowValues < levelValue) + " flowNum:" + flowNum);
                //开始判断
                if (flowNum >= 3) {
                    // No tip when the definition is already the last item in the list.
                    if (hdsdValueitems != null && hdsdValueitems.length - 1 != hdsdValue) {
                        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                        String closeTipTime = appPrefs.getAppDealHdAutoChange();
                        String currentTime = DateUtils.getCurrentDate();
                        Logger.info(TAG, "dealHdsdValueAutoChange closeTipTime=" + closeTipTime + " currentDate=" + currentTime);
                        // The tip shows at most once per day: the stored close date is compared
                        // with today's date string, and today's date is saved after the tip is
                        // shown.
                        if (!currentTime.equals(closeTipTime)) {
                            if (isFullScreen) {
                                // The toast sits 150 dp from its edge in full screen and 50 dp
                                // otherwise.
                                ToastUtils.showToastWithOffset(ZendevoApplication.getInstance(), getString(R.string.fosnvr_flow_auto_change), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 150f));
                            } else {
                                ToastUtils.showToastWithOffset(ZendevoApplication.getInstance(), getString(R.string.fosnvr_flow_auto_change), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 50f));
                            }
                            String date = DateUtils.getCurrentDate();
                            AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
                            prefs.setAppDealHdAutoChange(date);
                        }
                    }
                }
                // The sum is cleared only after a full 5-sample window is judged.
                flowValues = 0f;
            } else {
                // Reached on call 31 of a period, where flowIndex is 1. Resetting flowSec to 1
                // keeps the next window on flowIndex 5. flowNum is cleared so slow windows from
                // the old period are not counted again.
                if (flowSec > 30) {
                    flowSec = 1;
                    flowNum = 0;
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setNetFlowSpeed(String netFlowSpeed, int channel) {
        // Only the current frame's flow is shown and fed into the auto-definition tip.
        if (channel != mCurrentFrame) {
            return;
        }
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setText(netFlowSpeed);
            dealHdsdValueAutoChange(netFlowSpeed);
        }
    }

    @Override
    public void setNetFlowSpeedVisible(boolean visible, int channel) {
        if (channel != mCurrentFrame) {
            return;
        }
        if (null != iv_net_flow_speed) {
            iv_net_flow_speed.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * The flags change on every call, but a presenter is created and started only when none
     * exists.
     */
    private void startAudioPlay(NVR nvr, int channel) {
        isAudio = true;
        ib_sound.setSelected(true);
        if (mAudioPresentor == null) {
            mAudioPresentor = new AudioPresenter(nvr, channel);
            mAudioPresentor.start();
        }
    }

    /**
     * Can be called when nothing plays, which channel switches and onPause do. It then only clears
     * the flag and the button state.
     */
    private void stopAudioPlay() {
        isAudio = false;
        ib_sound.setSelected(false);
        if (mAudioPresentor != null) {
            mAudioPresentor.stop();
            mAudioPresentor = null;
        }
    }

    @Override
    public void captureSuccess(String path, int channel) {
        if (channel != mCurrentFrame) {
            return;
        }
        // Success is toasted only for the current frame and a non-empty saved path.
        if(TextUtils.isEmpty(path)) {
            return;
        }
        ToastUtils.showToast(getString(R.string.fosnvr_capture_success));
    }


    @Override
    public void changeUserOrPassword(String publicMac, int channel) {
        if (channel != mCurrentFrame) {
            return;
        }
        // The NVR is cached either way. The account screen opens only when the NVR's MAC equals
        // the one the frame reported.
        if(mNvr != null) {
            ZendevoApplication.getInstance().putCache("global_current_nvr", mNvr);
            if (mNvr.getMacAddr().equals(publicMac)) {
                ActivityNavigator.go(this, ModifyNVRAccountActivity.class, false);
            }
        }
    }

    @Override
    public void confirmUserOrPassword(String publicMac, int channel) {
        if (channel != mCurrentFrame) {
            return;
        }
        if(mNvr != null) {
            ZendevoApplication.getInstance().putCache("global_current_nvr", mNvr);
            if (mNvr.getMacAddr().equals(publicMac)) {
                // The confirm screen gets the NVR device type under "live_device_type", so it
                // knows which kind of device it is confirming.
                Map extras = new HashMap<>();
                extras.put("live_device_type", EDeviceType.NVR.getValue());
                ActivityNavigator.goWithExtras(this, LiveAccountConfirmActivity.class, false, extras);
            }
        }

    }

    /**
     * Firmware type value for a patch package. analyseLinkIPC appends "_p" and the patch version
     * to the version string only for this type.
     */
    private final int PATCH_FIRMWARE_DOWN_TYPE = 3;//补丁升级

    /**
     * 解析获取到的升级链接数据
     * @param firmwareObj
     */
    private FirmwareInfo analyseLinkNVR(JSONObject firmwareObj) {
        // Missing keys leave defaults. downloadUri is stored as Base64 of the URI bytes without
        // line wraps. "desc" is itself a JSON string: a CN locale takes "zh" and falls back to
        // "en", other locales take "en". A JSON error is logged and the fields parsed so far are
        // returned.
        FirmwareInfo firmwareInfo = new FirmwareInfo();
        try {
            if (!firmwareObj.isNull("type")) {
                firmwareInfo.type = firmwareObj.getInt("type");
            }
            if (!firmwareObj.isNull("downloadUri")) {
                String uri = firmwareObj.getString("downloadUri");
                byte[] result = uri.getBytes();
                firmwareInfo.downloadUri = Base64.encodeToString(result, Base64.NO_WRAP);
            }
            if (!firmwareObj.isNull("version")) {
                firmwareInfo.version = firmwareObj.getString("version");
            }
            if (!firmwareObj.isNull("name")) {
                firmwareInfo.name = firmwareObj.getString("name");
            }
            if (!firmwareObj.isNull("desc")) {
                String descStr = firmwareObj.getString("desc");
                JSONObject descObjZh = new JSONObject(descStr);
                Locale locale = ZendevoApplication.getInstance().getResources().getConfiguration().locale;
                String country = locale.getCountry();
                if (country.equals("CN")) {//是中文的环境
                    if (!descObjZh.isNull("zh")) {
                        firmwareInfo.description = descObjZh.getString("zh");
                    } else {
                        if (!descObjZh.isNull("en")) {
                            firmwareInfo.description = descObjZh.getString("en");
                        }
                    }
                } else {//其它国家
                    if (!descObjZh.isNull("en")) {
                        firmwareInfo.description = descObjZh.getString("en");
                    }
                }
            }
        } catch (JSONException err) {
            Logger.error(TAG, "analyseUpgradeLink: JSONException=" + err.getMessage());
        }
        return firmwareInfo;
    }

    /**
     * 解析Ipc升级数据
     * @param json
     */
    final FirmwareInfo analyseLinkIPC(JSONArray json) {
        FirmwareInfo firmwareInfo = new FirmwareInfo();
        if (json.length() <= 0) return firmwareInfo;
        JSONObject firmwareObj = (JSONObject) json.opt(0);
        try {
            if (!firmwareObj.isNull("type")) {
                firmwareInfo.type = firmwareObj.getInt("type");
            }
            if (!firmwareObj.isNull("downloadUri")) {
                String uri = firmwareObj.getString("downloadUri");
                byte[] result = uri.getBytes();
                firmwareInfo.downloadUri = Base64.encodeToString(result, Base64.NO_WRAP);
            }
            String version1 = "";
            String version2 = "";
            String version3 = "";
            String version4 = "";
            String patchVersion = "";
            if (!firmwareObj.isNull("version1")) {
                version1 = firmwareObj.getString("version1");
            }
            if (!firmwareObj.isNull("version2")) {
                version2 = firmwareObj.getString("version2");
            }
            if (!firmwareObj.isNull("version3")) {
                version3 = firmwareObj.getString("version3");
            }
            if (!firmwareObj.isNull("version4")) {
                version4 = firmwareObj.getString("version4");
            }
            if (!firmwareObj.isNull("patchVersion")) {
                patchVersion = firmwareObj.getString("patchVersion");
            }
            if (firmwareInfo.type == PATCH_FIRMWARE_DOWN_TYPE && !TextUtils.isEmpty(patchVersion)) {
                //补丁
                firmwareInfo.version = version1 + "." + version2 + "." + version3 + "." + version4 + "_p" + patchVersion;
            } else {
                firmwareInfo.version = version1 + "." + version2 + "." + version3 + "." + version4;
            }

            if (!firmwareObj.isNull("name")) {
                firmwareInfo.name = firmwareObj.getString("name");
            }
            if (!firmwareObj.isNull("id")) {
                firmwareInfo.id = firmwareObj.getInt("id");
            }
            if (!firmwareObj.isNull("desc")) {
                String descText = firmwareObj.getString("desc");
                JSONObject descObj = new JSONObject(descText);

                Locale locale = ZendevoApplication.getInstance().getResources().getConfiguration().locale;
                String country = locale.getCountry();
                if (country.equals("CN")) {//是中文的环境
                    if (!descObj.isNull("zh")) {
                        firmwareInfo.description = descObj.getString("zh");
                    }
                } else {//其它国家
                    if (!descObj.isNull("en")) {
                        firmwareInfo.description = descObj.getString("en");
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "analyseUpgradeLink: JSONException=" + e.getMessage());
        }
        return firmwareInfo;

    }

    /**
     * 是否需要展示
     * @param version
     * @param publicMac
     */
    final int needShowUpgradeDia(String version, String publicMac) {
        // Returns 0 when no record exists for this MAC or its version differs. When the version
        // matches, it returns the stored cancel count once enough days have passed: 1 day for
        // count 1, 2 for count 2, 3 for count 3. Otherwise it returns -1, which means do not show.
        // Example: count 2 with the last tap one day ago gives -1, and two days later gives 2.
        AppPrefs appPrefs = new AppPrefs(this);
        String josnString = appPrefs.getIpcFirmwareUpgradeStr(publicMac);
        Logger.debug("", "===========needShowUpgradeDia: " + josnString);
        String prevVersion = "";
        int prevCoutCancelTimes = 0;
        long prevSubmitTime = 0;
        // If the stored string can't be parsed, the version stays empty, so the method returns 0
        // and the dialog shows.
        if (!TextUtils.isEmpty(josnString)) {
            try {
                JSONObject mainObj = new JSONObject(josnString);
                if (!mainObj.isNull("cancelCount")) {
                    prevCoutCancelTimes = mainObj.getInt("cancelCount");
                }

                if (!mainObj.isNull("lastTime")) {
                    prevSubmitTime = mainObj.getLong("lastTime");
                }

                if (!mainObj.isNull("version")) {
                    prevVersion = mainObj.getString("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Logger.debug("", "===========needShowUpgradeDia cancelCount: " + prevCoutCancelTimes + " lastTime: " + prevSubmitTime + " version: " + prevVersion);
        //判断是否需要弹框
        if (TextUtils.isEmpty(prevVersion) || !prevVersion.equals(version)) {
            // 从未弹过框或者版本不同
            return 0;
        } else {
            // Days are counted by DateUtils.daysBetween from the time of the last tap to now. A
            // cancel count of 0 or above 3 with a matching version falls through to -1.
            int days = DateUtils.daysBetween(new Date(prevSubmitTime), new Date(System.currentTimeMillis()));
            //第一次取消 一天内不弹出，第二次取消两天弹出，第三次之后三天后弹出
            switch (prevCoutCancelTimes) {
                case 1:
                    if (days >= 1) {
                        return 1;
                    } else {
                        return -1;
                    }
                case 2:
                    if (days >= 2)
                        return 2;
                    else
                        return -1;
                case 3:
                    if (days >= 3)
                        return 3;
                    else
                        return -1;
            }
        }
        return -1;
    }

    /**
     * 显示弹框
     * @param countCancelTime
     */
    final void showNormalUpgradeDia(final int countCancelTime, String description, final String version, final String publicMac, final boolean isFirmwareNvr) {
        // The dialog is built once and reused while the field is non-null. A later call only shows
        // it again, with the description and captured arguments of the first call. Both buttons
        // null the field, so the next call builds a new dialog. The width is 320 dp in pixels.
        if (mNormalUpgradeDia == null) {
            mNormalUpgradeDia = new SimpleDialog.Builder(this)
                    .setContentView(R.layout.beep_push_dialog)
                    .setTextRes((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.msg, description)
                    .setCancelable(false)
                    .create();

            mNormalUpgradeDia.setOnClickListener(R.id.negativeButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击了取消，增加次数，
                    StringBuilder builder = new StringBuilder();
                    // The cancel count is capped at 3 (0→1, 1→2, 2→3, 3→3). It is stored per MAC
                    // as JSON with the cancelCount, lastTime and version keys that
                    // needShowUpgradeDia reads.
                    int cancelCount = (countCancelTime < 3) ? (countCancelTime + 1) : countCancelTime;
                    String jsonString = builder.append("{\"cancelCount\":").append(cancelCount).append(",").append("\"lastTime\":").append(System.currentTimeMillis()).append(",").append("\"version\":").append("\"").append(version).append("\"").append("}").toString();
                    AppPrefs appPrefs = new AppPrefs(NVRLiveVideoActivity3.this);
                    appPrefs.setIpcFirmwareUpgradeStr(jsonString, publicMac);

                    mNormalUpgradeDia.dismiss();
                    mNormalUpgradeDia = null;
                }
            });

            mNormalUpgradeDia.setOnClickListener(R.id.positiveButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击了继续升级，同样记录次数，然后进入升级页面
                    StringBuilder builder = new StringBuilder();
                    // Upgrading also counts as a tap and is recorded the same way. isFirmwareNvr
                    // then chooses the NVR or the IPC upgrade screen, which is opened with the
                    // immediate-upgrade extra set.
                    int cancelCount = (countCancelTime < 3) ? (countCancelTime + 1) : countCancelTime;
                    String jsonString = builder.append("{\"cancelCount\":").append(cancelCount).append(",").append("\"lastTime\":").append(System.currentTimeMillis()).append(",").append("\"version\":").append("\"").append(version).append("\"").append("}").toString();
                    AppPrefs appPrefs = new AppPrefs(NVRLiveVideoActivity3.this);
                    appPrefs.setIpcFirmwareUpgradeStr(jsonString, publicMac);

                    mNormalUpgradeDia.dismiss();
                    mNormalUpgradeDia = null;

                    ZendevoApplication.getInstance().putCache("global_current_nvr", mNvr);
                    Intent intent;
                    if (isFirmwareNvr) {
                        intent = new Intent(NVRLiveVideoActivity3.this, NVRFirmwareUpgradeActivity.class);
                    }else{
                        intent = new Intent(NVRLiveVideoActivity3.this, NVRIPCFirmwareUpgradeActivity.class);
                    }
                    intent.putExtra("extar_upgrade_immediate", true);
                    startActivity(intent);

                }
            });
        }
        if (!mNormalUpgradeDia.isShowing()) {
            mNormalUpgradeDia.show();
        }
    }

    /**
     * Device info is fetched only when the NVR has none. Success continues to loadFirmwareVersion,
     * and errors and progress are only logged.
     */
    final void getDevInfo(final NVR nvr) {
        NvrOperations nvrOperations = new NvrOperationsImpl();
        if (nvr.getDevInfo() == null) {
            nvrOperations.getNvrDevInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object data) {
                    Logger.info("", "getDevInfodevInfo loginSucc-->");
                    loadFirmwareVersion(nvr);
                }

                @Override
                public void onError(Object data, int error) {
                    Logger.info("", "getDevInfodevInfo6 onSDKReturnFail-->" + error);
                }

                @Override
                public void onProgress(Object data, int progress) {
                    Logger.info("", "getDevInfodevInfo6 onNVRLoginFail-->" + progress);
                }
            });
        } else {
            loadFirmwareVersion(nvr);
        }
    }

    /**
     * Fos NVRs are skipped. Other NVRs with channels that are not LT or HH ask the device for a
     * channel's firmware through FirmwareVersionCallback, using the first online channel in sorted
     * order or else the first channel. LT, HH and channel-less NVRs go to the cloud query.
     */
    public void loadFirmwareVersion(NVR nvr) {
        if (nvr == null || nvr.isFosNVR()) {
            return;
        }
        if (nvr.getNvripcInfos().size() != 0 && !nvr.isLTNVR() && !nvr.isHHNVR()) {
            List<NVRIPCInfo> infoList = new ArrayList<>();
            infoList.addAll(nvr.getNvripcInfos());
            Collections.sort(infoList);
            // 优先选择在线的通道
            NVRIPCInfo info = null;
            for (NVRIPCInfo item : infoList) {
                if (1 == item.isOnline) {
                    info = item;
                    break;
                }
            }
            if (info == null) {
                info = infoList.get(0);
            }
            new NvrOperationsImpl().getFirmwareVersion(nvr, info.channel, new FirmwareVersionCallback(this, nvr, info));
            return;
        }
        getFirmwareVersionFromCloud(nvr);
    }

    final void getFirmwareVersionFromCloud(final NVR nvr) {
        if (nvr == null || nvr.isFosNVR()) {
            return;
        }

        // Needs getDevInfo() to be non-null. The query sends the product name and the current
        // version as "hardwareVersion_firmwareVersion".
        String currVersion = nvr.getDevInfo().hardwareVersion + "_" + nvr.getDevInfo().firmwareVersion;
        Logger.info(TAG, "NVRFirmwareUpgradeEntity> currVersion:" + currVersion);
        String model_name = nvr.getDevInfo().productName;
        NvrFirmwareUpgradeQuery query = new NvrFirmwareUpgradeQuery(model_name, currVersion);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                JSONObject reply = (JSONObject) data;
                Logger.info(TAG, "NVRFirmwareUpgradeEntity> " + reply.toString());
                // A reply without "firmware", an empty firmware object or a parse error all hide
                // the red dot as up to date. A non-empty object shows the dot, and it also shows
                // the dialog when needShowUpgradeDia allows it. Each branch first checks
                // img_reddot, since getLatestFirwareVersion dereferences it.
                if (reply.isNull("firmware")) {
                    Logger.error(TAG, "当前是最新的固件版本。");
                    if(img_reddot != null){
                        getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                    }

                    return;
                }
                try {
                    JSONObject firmwareObj = reply.getJSONObject("firmware");
                    Logger.error(TAG, "datalength =" + firmwareObj.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                    if (firmwareObj.length() > 0) {
                        if(img_reddot != null){
                            getLatestFirwareVersion(EFirmwareVersion.HASNEWVERSION);
                            FirmwareInfo info = analyseLinkNVR(firmwareObj);
                            int cancleCountTime = needShowUpgradeDia(info.version, nvr.getMacAddr());
                            if (cancleCountTime > -1) {
                                showNormalUpgradeDia(cancleCountTime, info.description, info.version, nvr.getMacAddr(), true);
                            }
                        }
                    } else {
                        Logger.info(TAG, "升级路径有误。");
                        if(img_reddot != null){
                            getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                    if(img_reddot != null){
                        getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                    }
                }
            }

            @Override
            public void onError(RequestTask task, int error, String message) {
                Logger.info(TAG, "firmwareUpgrade---errorCode-->" + error + ",error-->" + message);
                if(img_reddot == null){
                    return;
                }
                // Codes 10120 to 10122 hide the dot as up to date, and 10123 and any other code
                // pass UNKNOW, which also hides it.
                switch (error) {
                    case 10120:
                        getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                        break;
                    case 10121:
                    case 10122:
                        getLatestFirwareVersion(EFirmwareVersion.LATESTVERSION);
                        break;
                    case 10123:
                        getLatestFirwareVersion(EFirmwareVersion.UNKNOW);
                        break;
                    default:
                        getLatestFirwareVersion(EFirmwareVersion.UNKNOW);
                        break;
                }
            }

        }, query).buildRequest());
    }

    /**
     * Only HASNEWVERSION shows the dot; every other flag hides it.
     */
    public void getLatestFirwareVersion(EFirmwareVersion firmwareFlag) {
        if(firmwareFlag == EFirmwareVersion.HASNEWVERSION) {
            img_reddot.setVisibility(View.VISIBLE);
        }else{
            img_reddot.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNVRChannelProductAllInfoSuccess(final NVR nvr, int channel) {
        // Reports for channels other than the current frame's channel are ignored. The comparison
        // uses the channel number, not the frame index.
        if((mNvripcInfos.get(mCurrentFrame)).channel != channel){
            return;
        }
        // Java precedence groups this as (white light and not auto full colour) or siren. Any of
        // these shows the lights button.
        if (CommonUtils.isNvrWhiteLightEnabled(nvr, channel) && !CommonUtils.isNvrChannelAutoFullColor(nvr, channel)
                || CommonUtils.isNvrChannelSirenEnabled(nvr, channel)) {
            //判断是否是白光或者警笛
            showLightsButton(true);
        } else {
            showLightsButton(false);
        }
        // PTZ is offered when the channel reports zoom, auto focus, PT or the Amba type.
        if (CommonUtils.isNvrChannelZoomEnabled(nvr, channel)
                || CommonUtils.isAutoFocusEnabled(nvr, channel)
                || CommonUtils.isAmbaNvrChannel(nvr, channel)
                || CommonUtils.isNvrChannelPtEnabled(nvr, channel)) {
            //判断是否是变焦或者自动聚焦或者是amba或者云台
            showPtzButton(true);
        } else {
            showPtzButton(false);
        }
        try {
            if (nvr != null) {
                if (null != nvr.getNVRIPCInfo(channel) && tv_hdsd != null) {
                    NVRIPCInfo nvripcInfo = nvr.getNVRIPCInfo(channel);
                    Logger.info("", "getNVRChannelProductAllInfoSuccess tv_hdsd.getText：" + tv_hdsd.getText().toString());
                    // When canOpenNvrLiveVideo is true and the label isn't SD, definition 0 is
                    // requested on the current frame. Any exception here is printed and ignored.
                    if (CommonUtils.canOpenNvrLiveVideo(nvripcInfo)) {
                        if(!tv_hdsd.getText().toString().equals(getString(R.string.fosnvr_live_file_sd_txt))) {
                            Logger.info("", "getNVRChannelProductAllInfoSuccess tv_hdsd.getText： changeStream FOSSTREAM_MAIN" + channel);
                            mNvrViewPager.getFrameView(mCurrentFrame).changeDefinition(0);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showLightsButton(boolean visible) {
        if(null == ib_lights) {
            return;
        }
        if (visible) {
            ib_lights.setVisibility(View.VISIBLE);
        } else {
            ib_lights.setVisibility(View.GONE);
        }
    }

    private void showPtzButton(boolean visible) {
        if(null == ib_ptz) {
            return;
        }
        if (visible) {
            ib_ptz.setVisibility(View.VISIBLE);
        } else {
            ib_ptz.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new NvrOperationsImpl and asks for the NVR's base info. The result goes
     * to LoginCheckCallback, along with this activity and the same operations object.
     */
    public void loginNVR(NVR nvr){

        if(nvr == null){
            return;
        }
        NvrOperations nvrOperations = new NvrOperationsImpl();
        nvrOperations.getNvrBaseInfo(nvr, new LoginCheckCallback(this, nvr, nvrOperations));

    }

    /**
     * Copies each reported "uid" into the NVRIPCInfo with the matching channel. Unknown channels
     * and entries without a uid are skipped, and errors are ignored.
     */
    public void getIPCListInfo(final NVR nvr) {
        if(nvr == null)return;
        new NvrOperationsImpl().getStorageStatus(nvr, new NvrResultListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject data = (JSONObject) result;
                    if (!data.isNull("IpcListInfo")) {
                        JSONArray ipc_list = data.getJSONArray("IpcListInfo");
                        for (int i = 0; i < ipc_list.length(); i++) {
                            JSONObject json_ipc = ipc_list.getJSONObject(i);
                            int channel_ = json_ipc.getInt("channel");
                            NVRIPCInfo nVRIPCInfo = nvr.getNVRIPCInfo(channel_);
                            if (null != nVRIPCInfo && !json_ipc.isNull("uid")) {
                                String uid = json_ipc.getString("uid");
                                nVRIPCInfo.uid = uid;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object data, int error) {

            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back only rotates to portrait, which leaves full screen through
        // onConfigurationChanged; otherwise it leaves the screen.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
        // Unregistering here also clears and releases the shared event bus.
        unRegisteNVREventReceiver();

    }

    @Override
    public void destroy() { }
}
