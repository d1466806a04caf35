package com.zendevo.zendevo.module.live;

import db.CameraDao;
import app.log.BehaviorLogger;
import app.log.Logger;
import app.live.LiveVideoPresenter2;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import app.util.DigestUtil;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.zendevo.zendevo.GlobalContext;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoWindow;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.ellara.sdk.ipc.BatteryInfo;
import com.google.gson.Gson;
import com.ivyio.sdk.FrameData;

import liveview.LiveVideoView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import timer.CountDownManager;

/**
 * 双摄直播
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {


    /**
     * Set on the first frame and never cleared in this class.
     */
    private boolean is_first_play = false;
    //加载界面
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;

    @BindView(R.id.live_video_frame)
    BinocularLiveVideoWindow live_video_frame;

    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;//上边的播放窗口一个
    @BindView(R.id.live_surface_view_bottom)
    VideoSurfaceView live_surface_view_bottom;//下边的播放窗口 一个

    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;
    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;
    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;

    private IVYPtzOperFragment ptzFragment;//上下左右
    public LightningOperFragment lightningOperFragment;
    private IVYPresetFragment presetFragment; // 预置点

    //相机实例
    private Camera play_camera;
    //界面presenter
    private LiveVideoPresenter2 liveVideoPresentor;

    /**
     * 当前播放的command参数
     */
    private String strStreamParam;

    private Handler playHandler = new Handler();
    /**
     * Holds the last night-vision selection id. Each event handler overwrites it before calling
     * loadNightVisionStatusView.
     */
    int irCheckId = 2131364226;

    private boolean is_run = false;

    /**
     * Start times used to compute elapsed times when the first frame arrives.
     */
    private long showVideoStartTime;
    private long recordOpenPageTime;

    /**
     * Holds the activity only through a weak reference, so queued events do not keep a closed
     * screen alive. Each handler takes the activity as a parameter, and most return early when it
     * is null.
     */
    private static class EventMessageHandler extends Handler {
        WeakReference<BinocularLiveVideoActivity> weakReference;

        EventMessageHandler(BinocularLiveVideoActivity mContext) {
            weakReference = new WeakReference<>(mContext);
        }

        @SuppressWarnings("unchecked")
        private ArrayList parsePresetNameList(String message) {
            ArrayList presetArrayList = new ArrayList<>();
            try {
                org.json.c jsonObj = new org.json.c(message);
                if (!jsonObj.isNull("pointList")) {
                    org.json.a_2 jArray = jsonObj.getJSONArray("pointList");
                    for (int i = 0; i < jArray.length(); i++) {
                        if (!DigestUtil.isEmpty(jArray.getString(i))) {
                            presetArrayList.add(jArray.getString(i));
                        }
                    }
                }
            } catch (org.json.b_2 ex) {
                ex.printStackTrace();
            }
            return presetArrayList;
        }

        /**
         * Checks run in this order: no activity or camera, camera asleep, empty message. Any of
         * these leaves the battery views and the stored data untouched.
         */
        private void handleBatteryEvent(final String message, BinocularLiveVideoActivity activity) {
            if (activity == null) {
                return;
            }
            if (activity.play_camera == null) {
                return;
            }
            /**
             * 设备进入休眠状态,不处理
             */
            if (activity.play_camera.getAlexaState() == EAlexaState.SLEEP) {
                return;
            }
            if (TextUtils.isEmpty(message))
                return;
            int capacity = -1;
            int isCharge = -1;
            int chargeType = -1;
            try {
                // The raw message is saved before it is parsed, so the stored battery data changes
                // even when a field is missing below and the UI is not updated.
                CameraDao.updateCameraBatteryInfo(activity.play_camera, Account.getInstance().getUserName(), message);
                org.json.c jObj = new org.json.c(message);
                if (!jObj.isNull("quantity")) {
                    capacity = jObj.getInt("quantity");
                }
                if (!jObj.isNull("ischarge")) {
                    isCharge = jObj.getInt("ischarge");
                }
                if (!jObj.isNull("chargeType")) {
                    chargeType = jObj.getInt("chargeType");
                }
            } catch (org.json.b_2 e) {
                e.printStackTrace();
            }
            // -1 marks a field that was absent or could not be parsed. Without all three fields
            // the icon, text and cached BatteryInfo keep their previous values.
            if (capacity == -1 || isCharge == -1 || chargeType == -1) {
                return;
            }
            //按电量区间选择电池图标
            int drawablecode = -1;
            // Each 20% band picks an icon slot, for example 45 gives 2. 100 gets its own slot, 6.
            // A value outside 0..100, such as 120, leaves -1, so no icon is set, but the text
            // below still shows "120%".
            if (capacity >= 0 && capacity <= 19) {
                drawablecode = 0;
            }
            if (capacity >= 20 && capacity <= 39) {
                drawablecode = 1;
            }
            if (capacity >= 40 && capacity <= 59) {
                drawablecode = 2;
            }
            if (capacity >= 60 && capacity <= 79) {
                drawablecode = 3;
            }
            if (capacity >= 80 && capacity <= 99) {
                drawablecode = 4;
            }
            if (capacity == 100) {
                drawablecode = 6;
            }
            // Charging overrides the level slot with 5. chargeType 0 also shows the charge-type
            // icon. Any other chargeType leaves that icon's visibility as it was.
            if (isCharge == 1) {
                drawablecode = 5;
                if (chargeType == 0) {
                    activity.iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                    activity.iv_device_batterry_chargeType.setBackgroundResource(2131233016);
                } else if (chargeType == 1) {
                    //再次获取一次电池状态
                    if (CommonUtils.hasValidUid(activity.play_camera)) {
                        GlobalContext.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.liveVideoPresentor.fetchBatteryStatus(activity.play_camera);
                            }
                        }, 1000L);
                    } else {
                        activity.onGetBatteryFail();
                    }
                    return;
                }
            } else {
                activity.iv_device_batterry_chargeType.setVisibility(View.GONE);
            }
            switch (drawablecode) {
                case 0:
                    activity.iv_device_batterry_status.setBackgroundResource(2131232975);
                    break;
                case 1:
                    activity.iv_device_batterry_status.setBackgroundResource(2131232976);
                    break;
                case 2:
                    activity.iv_device_batterry_status.setBackgroundResource(2131232977);
                    break;
                case 3:
                    activity.iv_device_batterry_status.setBackgroundResource(2131232978);
                    break;
                case 4:
                    activity.iv_device_batterry_status.setBackgroundResource(2131232979);
                    break;
                case 6:
                    activity.iv_device_batterry_status.setBackgroundResource(2131232980);
                    break;
                case 5:
                    activity.iv_device_batterry_status.setBackgroundResource(2131232981);
                    break;
                default:
                    break;
            }
            // Reached only when all three fields parsed and chargeType 1 did not cause an early
            // return, so the camera's cached info always matches what is on screen.
            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.quantity = capacity;
            batteryInfo.isCharge = isCharge;
            batteryInfo.chargeType = chargeType;
            if (activity.play_camera != null) {
                activity.play_camera.setBatteryInfo(batteryInfo);
            }
            activity.iv_device_batterry_status.setVisibility(View.VISIBLE);
            activity.tv_device_batterry_num.setVisibility(View.VISIBLE);
            activity.tv_device_batterry_num.setText(String.valueOf(capacity) + "%");
        }

        /**
         * 获取云台巡航状态, 解析event
         *
         * @param message
         */
        private void handleCruiseMapStateEvent(String message, BinocularLiveVideoActivity activity) {
            Logger.debug("LiveVideoActivity", "event message(PTZ_CURRENT_CRUISE_MAP_STATE):" + message);
            if (TextUtils.isEmpty(message))
                return;
            try {
                org.json.c mJsonObject = new org.json.c(message);
                if (!mJsonObject.isNull("name")) {
                    mJsonObject.getString("name");
                }
                if (!mJsonObject.isNull("state")) {
                    mJsonObject.getInt("state");
                }
            } catch (org.json.b_2 ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 码流解析
         *
         * @param message
         */
        private void handleStreamTypeEvent(String message, BinocularLiveVideoActivity activity) {
            Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + message + " strStreamParam:" + new Gson().toJson(activity.strStreamParam));
            if (TextUtils.isEmpty(message) || activity == null)
                return;
            try {
                org.json.c mJsonObject = new org.json.c(message);
                if (!mJsonObject.isNull("streamType")) {
                    int type = mJsonObject.getInt("streamType");
                    activity.analyseVideoParam(type, activity.strStreamParam);
                }
                if (!mJsonObject.isNull("streamMode")) {
                    int index2 = mJsonObject.getInt("streamMode");
                    Logger.debug("", "fixbug721 changeDefinitionSucc index2:" + index2);
                    activity.changeDefinitionSucc(index2);
                }
            } catch (org.json.b_2 ex) {
                ex.printStackTrace();
            }
        }

        private void handleProductInfoEvent(String message, BinocularLiveVideoActivity activity) {
            Logger.debug("LiveVideoActivity", "event message(GET_ALL_PRODUCT_INFO):" + message);
            if (activity == null || activity.play_camera == null)
                return;

            if (TextUtils.isEmpty(message))
                return;
            try {
                org.json.c mJsonObject = new org.json.c(message);
                // Bit 0 sets HDR support in both directions. Bit 2 can only clear EPT support and
                // never sets it to 1. Examples: 5 gives HDR 1 with EPT untouched, 1 gives HDR 1
                // with EPT 0, and 4 gives HDR 0 with EPT untouched.
                if (!mJsonObject.isNull("ambarellaFlag")) {
                    int isHdr = mJsonObject.getInt("ambarellaFlag");

                    //bit0: 是否支持HDR
                    if ((isHdr & 1) == 0) {
                        activity.play_camera.setIsSupportHdr(0);
                    } else {
                        activity.play_camera.setIsSupportHdr(1);
                    }
                    //bit2: Ept
                    if ((isHdr & 4) == 0) {
                        activity.play_camera.setIsSupportEpt(0);
                    }
                }

            } catch (org.json.b_2 ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 夜视解析，更改底部夜视图标
         */
        private void handleIrcutEvent(String message, BinocularLiveVideoActivity activity) {
            Logger.debug("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + message);
            if (activity == null || activity.play_camera == null)
                return;
            int mode = 0;
            int onOff = 0;
            if (!TextUtils.isEmpty(message)) {
                try {
                    org.json.c mJsonObject = new org.json.c(message);
                    if (!mJsonObject.isNull("mode")) {
                        mode = mJsonObject.getInt("mode");
                    }
                    if (!mJsonObject.isNull("onoff")) {
                        onOff = mJsonObject.getInt("onoff");
                    }
                } catch (org.json.b_2 ex) {
                    ex.printStackTrace();
                }
            }
            // Default for any unlisted mode, and for mode 1 when onoff is neither 0 nor 1.
            activity.irCheckId = 2131364244;
            switch (mode) {
                case 0:
                    activity.irCheckId = 2131364244;
                    break;
                case 1:
                    if (onOff == 0) {
                        activity.irCheckId = 2131364245;
                    } else if (onOff == 1) {
                        activity.irCheckId = 2131364247;
                    }
                    break;
                case 2:
                    activity.irCheckId = 2131364249;
                    break;
                default:
                    break;
            }
            activity.loadNightVisionStatusView(activity.irCheckId);
        }

        /**
         * 解析event事件通知更改预置点页面
         *
         * @param message
         */
        private void handlePresetEvent(String message, BinocularLiveVideoActivity activity) {
            if (activity == null || activity.play_camera == null)
                return;
            Logger.debug("LiveVideoActivity", "event message(PRESET_EVENT_CHG):" + message);
            final ArrayList<String> presetinfoNameList = parsePresetNameList(message);
            ArrayList<PresetInfo> presetinfoList = new ArrayList<>();
            // The four edge positions are left out of the camera's stored presets. The fragments
            // still get the full, unfiltered name list.
            for (String presetName : presetinfoNameList) {
                if (!presetName.equals("TopMost") && !presetName.equals("BottomMost") &&
                        !presetName.equals("LeftMost") &&
                        !presetName.equals("RightMost")) {
                    PresetInfo info = new PresetInfo(presetName, activity.play_camera.getMacAddr());
                    presetinfoList.add(info);
                }
            }
            Camera camera = activity.play_camera;
            camera.setPresets(presetinfoList);

            if (activity.ptzFragment != null) {
                activity.ptzFragment.showPresetPointList(presetinfoNameList);
            }
            if (activity.presetFragment != null) {
                activity.presetFragment.setPresetPointList(presetinfoNameList);
            }
        }

        /**
         * 白光灯、夜视模式解析
         *
         * @param message
         */
        private void handleLightVisionEvent(String message, BinocularLiveVideoActivity activity) {
            if (activity == null) {
                return;
            }
            try {
                org.json.c mJsonObject = new org.json.c(message);
                Logger.info("", "doLightVisionEventChg==  " + message);
                if (!mJsonObject.isNull("whiteLight")) {
                    int whiteLight = mJsonObject.getInt("whiteLight");
                    // The fragment is created on demand so the light switch state is kept even
                    // when this event arrives before the fragment exists.
                    if (activity.lightningOperFragment == null) {
                        Logger.info("", "doLightVisionEventChg==  " + message + "    ---------null");
                        activity.lightningOperFragment = new LightningOperFragment();
                    }
                    activity.lightningOperFragment.setLightSwitch(whiteLight);
                }
                /*----------lightVisionMode-----------*/
                if (!mJsonObject.isNull("lightVisionMode")) {
                    activity.irCheckId = 2131364244;
                    // 0 has its own id. Otherwise the checks run from bit 0 to bit 2 and a later
                    // set bit overwrites an earlier one, so 6 (bits 1 and 2) ends on the bit-2 id.
                    // A nonzero value with none of these bits, such as 8, keeps the default set
                    // just above.
                    if (mJsonObject.getInt("lightVisionMode") == 0) {
                        activity.irCheckId = 2131364246;
                    } else {
                        int mode1 = CommonUtils.getBit(mJsonObject.getInt("lightVisionMode"), 0);
                        int mode2 = CommonUtils.getBit(mJsonObject.getInt("lightVisionMode"), 1);
                        int mode3 = CommonUtils.getBit(mJsonObject.getInt("lightVisionMode"), 2);
                        if (mode1 == 1) {
                            activity.irCheckId = 2131364244;
                        }
                        if (mode2 == 1) {
                            activity.irCheckId = 2131364245;
                        }
                        if (mode3 == 1) {
                            activity.irCheckId = 2131364247;
                        }
                    }
                    activity.loadNightVisionStatusView(activity.irCheckId);
                }
                /*----------lightVisionState-----------*/
                if (!mJsonObject.isNull("lightVisionState")) {
                    activity.irCheckId = 2131364244;
                    if (mJsonObject.getInt("lightVisionState") == 0) {
                        activity.irCheckId = 2131364246;
                    } else {
                        int mode1 = CommonUtils.getBit(mJsonObject.getInt("lightVisionState"), 0);
                        int mode2 = CommonUtils.getBit(mJsonObject.getInt("lightVisionState"), 1);
                        int mode3 = CommonUtils.getBit(mJsonObject.getInt("lightVisionState"), 2);
                        if (mode1 == 1) {
                            activity.irCheckId = 2131364244;
                        }
                        if (mode2 == 1) {
                            activity.irCheckId = 2131364245;
                        }
                        if (mode3 == 1) {
                            activity.irCheckId = 2131364247;
                        }
                    }
                    activity.loadNightVisionStatusView(activity.irCheckId);
                }
            } catch (org.json.b_2 ex) {
                ex.printStackTrace();
            }
        }

        public void handleKickoffEvent(final String message, BinocularLiveVideoActivity activity) {
            if (TextUtils.isEmpty(message))
                return;
            try {
                org.json.c mJsonObject = new org.json.c(message);
                if (!mJsonObject.isNull("stat")) {
                    int stat = mJsonObject.getInt("stat");
                    // Only stat 6 acts, and every other value is ignored. The screen closes after
                    // a 1000 ms delay on playHandler, and the toast is shown after finish().
                    if (stat == 6) {
                        if (activity != null) {
                            activity.playHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity != null) {
                                        activity.finish();
                                        ToastUtils.show(2131954059);
                                    }
                                }
                            }, 1000L);
                        }
                    }
                }
            } catch (org.json.b_2 ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void liveVideoFirstFramePlay(final Bitmap frame, boolean is_track) {

        // Uses the same cache path as the main snapshot in the FrameData overload, so either path
        // overwrites the one thumbnail for this device.
        String imgLocalPath = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(play_camera) + ".jpg";
        if (frame != null) {
            Logger.error("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmap(frame, imgLocalPath);
        }

    }

    public void loadNightVisionStatus(int checkId) {
    }


    @Override
    public void onGetFlipMirrorFail() {
    }

    @Override
    public void clickDate(CustomDateCalendar bean, int position) {
    }

    @Override
    public void changeDate(CustomDateCalendar bean) {
    }

    @Override
    public void ResetVolume() {
    }

    public void SetStreamVolume() {
    }

    @Override
    public void onGetFlipMirrorSucc(Object obj) {
    }

    public void setFlipSuccess(int state) {
    }

    public void setFlipFailed(int errorCode) {
    }

    public void setMirrorSuccess(int state) {
    }

    public void setMirrorFailed(int errorCode) {
    }

    /**
     * Runs once the first decoded frame arrives. It hides the loading views, cancels the loading
     * timeout, starts polling and fetches the device settings, which need a live connection.
     */
    @Override
    public void liveVideoFirstFramePlay(FrameData frameData) {
        Logger.info("", "直播硬解出画面的时间：" + (System.currentTimeMillis() - recordOpenPageTime));
        BehaviorLogger.logShowTime((new Date().getTime() - showVideoStartTime), play_camera);
        // A stored 0 means the first-open time has not been recorded yet. Later frames or
        // reopenings keep the first measurement.
        if (play_camera != null && 0 == play_camera.getFirstOpenVideoTime()) {
            play_camera.setFirstOpenVideoTime((System.currentTimeMillis() - recordOpenPageTime));
        }
        is_first_play = true;
        // The loading image and countdown are only changed while is_run is set. The text overlays
        // below are hidden either way.
        if (is_run) {
            if (imgv_loading != null) {
                imgv_loading.setVisibility(View.GONE);
            }
            stopLiveCountDown();
            if (iv_net_flow_speed != null) {
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            }
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        /*关闭掉loading runnable*/
        playHandler.removeCallbacks(stopVideoRunnable);
        /*开启设备轮询*/
        liveVideoPresentor.startStatusPolling();
        liveVideoPresentor.onCameraConnected(play_camera);

        //获取设备镜像翻转
        /*电子放大获取到了画面才能放大*/
        live_video_frame.setAllowScaleOperate(true);
        liveVideoPresentor.fetchFlipMirror(play_camera);
        //获取设备夜视模式
        if (CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
            /*自动全彩*/
            liveVideoPresentor.fetchLightVisionConfig(play_camera);
        } else {
            /*普通夜视*/
            liveVideoPresentor.fetchNightVisionConfig(play_camera);
        }
        //cacheLocalImg
        String imgLocalPath = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(play_camera) + ".jpg";
        if (frameData != null) {
            //硬解主要取下边的作为小图
            Bitmap imgBmp = live_surface_view_bottom.captureFrame(false);
            if (imgBmp != null) {
                BitmapUtils.saveBitmap(imgBmp, imgLocalPath);
            }

            String imgLocalPath2 = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(play_camera) + "1.jpg";
            Bitmap imgBmp2 = live_surface_view.captureFrame(false);
            if (imgBmp2 != null) {
                BitmapUtils.saveBitmap(imgBmp2, imgLocalPath2);
            }
        } else {
            /*如果为null则用sdk截屏*/
            if (play_camera != null) {
                // Without a decoded frame, the SDK snapshot is written to the same main path, and
                // no "1.jpg" copy is made.
                liveVideoPresentor.captureSdkSnapshot(play_camera.getHandlerNO(), imgLocalPath, false);
            }
        }

        refreshAllWidgetEnable();

        showUsingFreeServiceRemind();
        //7D免费云优化
        Optimize7DFreeCloud();
        liveVideoPresentor.onCameraReady(play_camera);

        // With a valid UID the battery is queried, the global countdown is switched off and the
        // sleep timer restarts. Otherwise the battery views go straight to the failure state.
        if (CommonUtils.hasValidUid(play_camera)) {
            liveVideoPresentor.fetchBatteryStatus(play_camera);
            CountDownManager.getInstance().setListener(null);
            CountDownManager.getInstance().setEnabled(false);
            liveVideoPresentor.resetSleepTimer(play_camera);
        } else {
            onGetBatteryFail();
        }
    }

    @Override
    public void showPromotionView(CloudProductInfo cloudProductInfo, boolean isClick) {
    }

    @Override
    public void showPromotionArrow(CloudProductInfo cloudProductInfo) {
    }

    @Override
    public void showUsingFreeServiceRemind() {

    }

    public void fetchPromotionProduct(Camera camera) {
    }

    @Override
    public void showActiveHumanDetectTip() {
    }

    @Override
    public void setRadarDetectionSucc() {
    }

    @Override
    public void collectPresetPic(String filename) {
    }

    @Override
    public void showFreeCloudServiceView(CurrentCloudServcer servcer) {
    }

    public void verifyDeviceShareCodeFail(int errorCode, String deviceInfo) {
    }

    public void verifyDeviceShareCodeSucc(String deviceInfo) {
    }

    /**
     * Loading timeout posted on playHandler. It is cancelled when the first frame arrives.
     */
    Runnable stopVideoRunnable;


}
