package com.zendevo.zendevo.module.live;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.ellara.sdk.ipc.BatteryInfo;
import com.google.gson.Gson;
import com.ivyio.sdk.FrameData;

import app.live.LiveVideoPresenter2;

import liveview.LiveVideoView;
import app.log.BehaviorLogger;
import app.log.Logger;
import db.ZendevoDao;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import app.util.DigestUtil;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    @BindView(2131362891)
    ImageView imgv_cameraframe;
    @BindView(2131363310)
    ImageView imgv_loading;
    @BindView(2131363073)
    ImageView iv_device_batterry_chargeType;
    @BindView(2131363074)
    ImageView iv_device_batterry_status;
    @BindView(2131363335)
    TextView iv_net_flow_speed;
    public LightningOperFragment lightningOperFragment;
    private LiveVideoPresenter2 liveVideoPresentor;
    @BindView(2131362995)
    VideoSurfaceView live_surface_view;
    @BindView(2131363203)
    LiveVideoFrame live_video_frame;
    private Camera play_camera;
    private IVYPresetFragment presetFragment;
    private IVYPtzOperFragment ptzFragment;
    private String strStreamParam;
    @BindView(2131363544)
    TextView tv_connect_error_describe;
    @BindView(2131363577)
    TextView tv_device_batterry_num;
    @BindView(2131364395)
    TextView uv_connecting_describe;
    private boolean is_first_play = false;
    int irCheckId = R.id.header_title_tv_left_toleft;
    private boolean is_run = false;
    private Handler playHandler = new Handler();
    private long showVideoStartTime;
    private long recordOpenPageTime;
    Runnable stopVideoRunnable;

    /**
     * Static handler that reaches the activity only through a WeakReference, so a queued message
     * does not keep a finished activity reachable.
     */
    private static class LiveVideoEventHandler extends Handler {
        WeakReference activityRef;

        LiveVideoEventHandler(IVYLiveVideoActivity activity){
            activityRef = new WeakReference(activity);
        }

        /**
         * streamType and streamMode are optional and handled independently. streamType is passed
         * with the stored strStreamParam to analyseVideoParam, and streamMode to
         * changeDefinitionSucc. Malformed JSON is only logged.
         */
        private void handleStreamTypeEvent(String strEvent,final IVYLiveVideoActivity activity){
            Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + strEvent + " strStreamParam:" + new Gson().toJson(activity.strStreamParam));
            if(!TextUtils.isEmpty(strEvent) && activity != null){
                try{
                    JSONObject cVar = new JSONObject(strEvent);
                    if(!cVar.isNull("streamType")){
                        activity.analyseVideoParam(cVar.getInt("streamType"), activity.strStreamParam);
                    }
                    if(!cVar.isNull("streamMode")){
                        int streamMode = cVar.getInt("streamMode");
                        Logger.debug("", "fixbug721 changeDefinitionSucc index2:" + streamMode);
                        activity.changeDefinitionSucc(streamMode);
                    }
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }

        private void handleCruiseMapStateEvent(String strEvent,final IVYLiveVideoActivity activity){
            Logger.debug("LiveVideoActivity", "event message(PTZ_CURRENT_CRUISE_MAP_STATE):" + strEvent);
            if(!TextUtils.isEmpty(strEvent)){
                try{
                    JSONObject cVar = new JSONObject(strEvent);
                    if(!cVar.isNull("name")){
                        cVar.getString("name");
                    }
                    if(!cVar.isNull("state")){
                        cVar.getInt("state");
                    }
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Does nothing without an activity and camera. The camera keeps only user presets, but
         * both fragments get the full parsed list, limit positions included. Example: pointList
         * ["TopMost","door",""] stores [door] on the camera and passes [TopMost, door] to the
         * fragments.
         */
        private void handlePresetEvent(String str, IVYLiveVideoActivity iVYLiveVideoActivity){
            if(iVYLiveVideoActivity == null || iVYLiveVideoActivity.play_camera == null){
                return;
            }
            Logger.debug("LiveVideoActivity", "event message(PRESET_EVENT_CHG):" + str);
            ArrayList arrayListParsePresetPointList = parsePresetPointList(str);
            ArrayList<PresetInfo> arrayList = new ArrayList<>();
            Iterator it = arrayListParsePresetPointList.iterator();
            while(it.hasNext()){
                String str2 = (String) it.next();
                // The four limit positions are not user presets
                if(!str2.equals("TopMost") && !str2.equals("BottomMost") && !str2.equals("LeftMost") && !str2.equals("RightMost")){
                    arrayList.add(new PresetInfo(str2, iVYLiveVideoActivity.play_camera.getMacAddr()));
                }
            }

            iVYLiveVideoActivity.play_camera.setPresets(arrayList);
            if(iVYLiveVideoActivity.ptzFragment != null){
                iVYLiveVideoActivity.ptzFragment.showPresetPointList(arrayListParsePresetPointList);
            }
            if(iVYLiveVideoActivity.presetFragment != null){
                iVYLiveVideoActivity.presetFragment.setPresetPointList(arrayListParsePresetPointList);
            }
        }

        /**
         * Mode and onoff default to 0 when absent or when the JSON fails to parse. The view is
         * refreshed even for empty or malformed input, which then shows v8_rb_eventRecord.
         */
        private void handleIrCutEvent(String str, IVYLiveVideoActivity iVYLiveVideoActivity){
            int i = 0;
            int i2 = 0;
            if(iVYLiveVideoActivity == null || iVYLiveVideoActivity.play_camera == null){
                return;
            }
            Logger.debug("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + str);
            if(!TextUtils.isEmpty(str)){
                try{
                    JSONObject cVar = new JSONObject(str);
                    i2 = cVar.isNull("mode") ? 0 : cVar.getInt("mode");
                    if(!cVar.isNull("onoff")){
                        i = cVar.getInt("onoff");
                    }
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
            // Mapping: mode 0 or any unlisted mode gives v8_rb_eventRecord, and mode 2 gives
            // v8_rb_videoRecord. Mode 1 depends on onoff: 0 gives v10_rb_night_off, 1 gives
            // v10_rb_night_on, and anything else keeps v8_rb_eventRecord. So mode 1 without onoff
            // shows night off.
            iVYLiveVideoActivity.irCheckId = R.id.v8_rb_eventRecord;
            if(i2 != 0){
                if(i2 != 1){
                    if(i2 == 2){
                        iVYLiveVideoActivity.irCheckId = R.id.v8_rb_videoRecord;
                    }
                }else if(i == 0){
                    iVYLiveVideoActivity.irCheckId = R.id.v10_rb_night_off;
                }else if(i == 1){
                    iVYLiveVideoActivity.irCheckId = R.id.v10_rb_night_on;
                }
            }else{
                iVYLiveVideoActivity.irCheckId = R.id.v8_rb_eventRecord;
            }
            iVYLiveVideoActivity.loadNightVisionStatusView(iVYLiveVideoActivity.irCheckId);
        }

        /**
         * Returns an empty list when pointList is missing or the JSON is malformed. Entries that
         * DigestUtil.isEmpty rejects are skipped. Order and duplicates are kept as received.
         */
        private ArrayList parsePresetPointList(String str){
            ArrayList arrayList = new ArrayList();
            try{
                JSONObject cVar = new JSONObject(str);
                if(!cVar.isNull("pointList")){
                    JSONArray jSONArray = cVar.getJSONArray("pointList");
                    for(int i = 0; i < jSONArray.length(); i++){
                        if(!DigestUtil.isEmpty(jSONArray.getString(i))){
                            arrayList.add(jSONArray.getString(i));
                        }
                    }
                }
            } catch(JSONException e){
                e.printStackTrace();
            }
            return arrayList;
        }

        /**
         * Each key is applied on its own, so an exception part way through leaves the earlier
         * updates in place.
         */
        private void handleLightVisionEvent(String str, IVYLiveVideoActivity iVYLiveVideoActivity){
            if(iVYLiveVideoActivity == null){
                return;
            }
            try{
                JSONObject cVar = new JSONObject(str);
                Logger.info("", "doLightVisionEventChg==  " + str);
                if(!cVar.isNull("whiteLight")){
                    int i = cVar.getInt("whiteLight");
                    // Created on demand so the reported switch state is kept even before the
                    // fragment has been shown.
                    if(iVYLiveVideoActivity.lightningOperFragment == null){
                        Logger.info("", "doLightVisionEventChg==  " + str + "    ---------null");
                        iVYLiveVideoActivity.lightningOperFragment = new LightningOperFragment();
                    }
                    iVYLiveVideoActivity.lightningOperFragment.setLightSwitch(i);
                }
                // Value 0 selects v11_rb_auto. Otherwise getBit is checked at positions 0, 1 and 2
                // in that order, so the highest position reporting 1 wins. If none reports 1,
                // v8_rb_eventRecord stays.
                if(!cVar.isNull("lightVisionMode")){
                    iVYLiveVideoActivity.irCheckId = R.id.v8_rb_eventRecord;
                    if(cVar.getInt("lightVisionMode") == 0){
                        iVYLiveVideoActivity.irCheckId = R.id.v11_rb_auto;
                    }else{
                        int bit = CommonUtils.getBit(cVar.getInt("lightVisionMode"), 0);
                        int bit2 = CommonUtils.getBit(cVar.getInt("lightVisionMode"), 1);
                        int bit3 = CommonUtils.getBit(cVar.getInt("lightVisionMode"), 2);
                        if(bit == 1){
                            iVYLiveVideoActivity.irCheckId = R.id.v8_rb_eventRecord;
                        }
                        if(bit2 == 1){
                            iVYLiveVideoActivity.irCheckId = R.id.v10_rb_night_off;
                        }
                        if(bit3 == 1){
                            iVYLiveVideoActivity.irCheckId = R.id.v10_rb_night_on;
                        }
                    }
                    iVYLiveVideoActivity.loadNightVisionStatusView(iVYLiveVideoActivity.irCheckId);
                }
                // Same mapping as lightVisionMode. It runs afterwards, so when both keys are
                // present the state's choice is the one shown.
                if(!cVar.isNull("lightVisionState")){
                    iVYLiveVideoActivity.irCheckId = R.id.v8_rb_eventRecord;
                    if(cVar.getInt("lightVisionState") == 0){
                        iVYLiveVideoActivity.irCheckId = R.id.v11_rb_auto;
                    }else{
                        int bit4 = CommonUtils.getBit(cVar.getInt("lightVisionState"), 0);
                        int bit5 = CommonUtils.getBit(cVar.getInt("lightVisionState"), 1);
                        int bit6 = CommonUtils.getBit(cVar.getInt("lightVisionState"), 2);
                        if(bit4 == 1){
                            iVYLiveVideoActivity.irCheckId = R.id.v8_rb_eventRecord;
                        }
                        if(bit5 == 1){
                            iVYLiveVideoActivity.irCheckId = R.id.v10_rb_night_off;
                        }
                        if(bit6 == 1){
                            iVYLiveVideoActivity.irCheckId = R.id.v10_rb_night_on;
                        }
                    }
                    iVYLiveVideoActivity.loadNightVisionStatusView(iVYLiveVideoActivity.irCheckId);
                }
            } catch(JSONException e){
                e.printStackTrace();
            }
        }

        /**
         * Only a stat value of 6 acts. Empty input, malformed JSON, a missing stat and any other
         * value are ignored. The finish runs 1000 ms later on the activity's playHandler.
         */
        public void handleStatEvent(String str, final IVYLiveVideoActivity activity){
            if(TextUtils.isEmpty(str)){
                return;
            }
            try{
                JSONObject cVar = new JSONObject(str);
                if(cVar.isNull("stat") || cVar.getInt("stat") != 6 || activity == null){
                    return;
                }
                // Close the live page shortly after the device reports state 6
                activity.playHandler.postDelayed(new Runnable(){

                    @Override // java.lang.Runnable
                    public void run(){
                        if(activity != null){
                            activity.finish();
                            ToastUtils.show(2131954059);
                        }
                    }
                }, 1000L);
            } catch(JSONException e){
                e.printStackTrace();
            }
        }

        /**
         * Skipped when there is no activity or camera, or while the camera's Alexa state is SLEEP.
         */
        private void updateBatteryStatus(String str, final IVYLiveVideoActivity iVYLiveVideoActivity){
            if(iVYLiveVideoActivity == null || iVYLiveVideoActivity.play_camera == null || iVYLiveVideoActivity.play_camera.getAlexaState() == EAlexaState.SLEEP){
                return;
            }
            int level = -1;
            int quantity = -1;
            int isCharge = -1;
            int chargeType = -1;
            if(!TextUtils.isEmpty(str)){
                try{
                    // The raw string is stored before parsing, so a string that then fails to
                    // parse is still persisted.
                    ZendevoDao.updateCameraBatteryInfo(iVYLiveVideoActivity.play_camera, Account.getInstance().getUserName(), str);
                    JSONObject cVar = new JSONObject(str);
                    quantity = cVar.isNull("quantity") ? -1 : cVar.getInt("quantity");
                    isCharge = cVar.isNull("ischarge") ? -1 : cVar.getInt("ischarge");
                    chargeType = cVar.isNull("chargeType") ? -1 : cVar.getInt("chargeType");
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
            // All three fields are required. -1 marks a missing field, and in that case the
            // display is left unchanged.
            if(quantity == -1 || isCharge == -1 || chargeType == -1){
                return;
            }
            // Map the battery percentage to an icon level; 5 is the charging icon, 6 a full battery
            if(quantity == 100){
                level = 6;
            }
            if(80 <= quantity && quantity <= 99){
                level = 4;
            }
            if(60 <= quantity && quantity <= 79){
                level = 3;
            }
            if(40 <= quantity && quantity <= 59){
                level = 2;
            }
            if(20 <= quantity && quantity <= 39){
                level = 1;
            }
            if(quantity >= 0 && quantity <= 19){
                level = 0;
            }
            // While charging, chargeType 0 shows the charge-type icon and the charging level 5
            // replaces the percentage level. Any other chargeType except 1 also gets level 5 but
            // leaves the charge-type icon as it was.
            if(isCharge == 1){
                if(chargeType == 0){
                    iVYLiveVideoActivity.iv_device_batterry_chargeType.setVisibility(0);
                    iVYLiveVideoActivity.iv_device_batterry_chargeType.setBackgroundResource(2131233016);
                } else if(chargeType == 1){
                    // chargeType 1 does not update the display. With a valid UID the status is
                    // fetched again after 1000 ms on the main handler. Otherwise the failure path
                    // runs.
                    if(CommonUtils.hasValidUid(iVYLiveVideoActivity.play_camera)){
                        ActivityStack.mainHandler.postDelayed(new Runnable(){

                            @Override // java.lang.Runnable
                            public void run(){
                                iVYLiveVideoActivity.liveVideoPresentor.fetchBatteryStatus(iVYLiveVideoActivity.play_camera);
                            }
                        }, 1000L);
                    } else{
                        iVYLiveVideoActivity.onGetBatteryFail();
                    }
                    return;
                }
                level = 5;
            } else{
                // Visibility 8 is View.GONE; 0, used below, is View.VISIBLE.
                iVYLiveVideoActivity.iv_device_batterry_chargeType.setVisibility(8);
            }
            switch(level){
                case 0:
                    iVYLiveVideoActivity.iv_device_batterry_status.setBackgroundResource(2131232975);
                    break;
                case 1:
                    iVYLiveVideoActivity.iv_device_batterry_status.setBackgroundResource(2131232976);
                    break;
                case 2:
                    iVYLiveVideoActivity.iv_device_batterry_status.setBackgroundResource(2131232977);
                    break;
                case 3:
                    iVYLiveVideoActivity.iv_device_batterry_status.setBackgroundResource(2131232978);
                    break;
                case 4:
                    iVYLiveVideoActivity.iv_device_batterry_status.setBackgroundResource(2131232979);
                    break;
                case 5:
                    iVYLiveVideoActivity.iv_device_batterry_status.setBackgroundResource(2131232981);
                    break;
                case 6:
                    iVYLiveVideoActivity.iv_device_batterry_status.setBackgroundResource(2131232980);
                    break;
                default:
                    break;
            }
            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.quantity = quantity;
            batteryInfo.isCharge = isCharge;
            batteryInfo.chargeType = chargeType;
            if(iVYLiveVideoActivity.play_camera != null){
                iVYLiveVideoActivity.play_camera.setBatteryInfo(batteryInfo);
            }
            iVYLiveVideoActivity.iv_device_batterry_status.setVisibility(0);
            iVYLiveVideoActivity.tv_device_batterry_num.setVisibility(0);
            iVYLiveVideoActivity.tv_device_batterry_num.setText(String.valueOf(quantity) + "%");
        }

        /**
         * Does nothing without an activity, a camera and a non-empty event.
         */
        private void handleAmbarellaFlagEvent(String event, IVYLiveVideoActivity activity) {
            Logger.debug("LiveVideoActivity", "event message(GET_ALL_PRODUCT_INFO):" + event);
            if (activity == null || activity.play_camera == null || TextUtils.isEmpty(event)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(event);
                if (!jsonObject.isNull("ambarellaFlag")) {
                    int flag = jsonObject.getInt("ambarellaFlag");
                    // Bit value 1 sets HDR support either way.
                    if ((flag & 1) == 0) {
                        activity.play_camera.setIsSupportHdr(0);
                    } else {
                        activity.play_camera.setIsSupportHdr(1);
                    }
                    // Bit value 4 only clears EPT support and never sets it. Example: flag 5 sets
                    // HDR to 1 and leaves EPT untouched, while flag 2 sets both to 0.
                    if ((flag & 4) == 0) {
                        activity.play_camera.setIsSupportEpt(0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void SetStreamVolume() {
    }

    @Override
    public void ResetVolume() {
    }

    public void setFlipFailed(int msgId) {
    }

    public void setFlipSuccess(int msgId) {
    }

    public void setMirrorSuccess(int msgId) {
    }

    public void setMirrorFailed(int msgId) {
    }

    public void loadNightVisionStatus(int status) {
    }

    public void verifyDeviceShareCodeSucc(String macAddr) {
    }

    public void verifyDeviceShareCodeFail(int rst, String devUID) {
    }

    @Override
    public void clickDate(CustomDateCalendar year, int position) {
    }

    @Override
    public void changeDate(CustomDateCalendar year) {
    }

    /**
     * Runs once video shows. The open-to-frame time is stored on the camera only while
     * getFirstOpenVideoTime is still 0, so later replays keep the first value.
     */
    @Override 
    public void liveVideoFirstFramePlay(FrameData frameData) {
        Logger.info("", "直播硬解出画面的时间：" + (System.currentTimeMillis() - this.recordOpenPageTime));
        BehaviorLogger.logShowTime(new Date().getTime() - this.showVideoStartTime, this.play_camera);
        if (!(this.play_camera == null || 0 != this.play_camera.getFirstOpenVideoTime())) {
            this.play_camera.setFirstOpenVideoTime(System.currentTimeMillis() - this.recordOpenPageTime);
        }
        this.is_first_play = true;
        // The loading image, live countdown and speed label are changed only while is_run is set.
        // The status texts and frame image below are hidden regardless.
        if (this.is_run) {
            if (this.imgv_loading != null) {
                this.imgv_loading.setVisibility(8);
            }
            stopLiveCountDown();
            if (this.iv_net_flow_speed != null) {
                this.iv_net_flow_speed.setVisibility(0);
            }
        }
        if (this.tv_connect_error_describe != null) {
            this.tv_connect_error_describe.setVisibility(8);
        }
        if (this.uv_connecting_describe != null) {
            this.uv_connecting_describe.setVisibility(8);
        }
        if (this.imgv_cameraframe != null) {
            this.imgv_cameraframe.setVisibility(8);
        }
        // Cancels a pending stop so playback that has already started is not torn down.
        this.playHandler.removeCallbacks(this.stopVideoRunnable);
        this.liveVideoPresentor.startStatusPolling();
        this.liveVideoPresentor.onCameraConnected(this.play_camera);
        this.live_video_frame.setAllowScaleOperate(true);
        this.liveVideoPresentor.fetchFlipMirror(this.play_camera);
        // Fetches light vision or night vision config, matching which of the two event kinds this
        // camera reports.
        if (CommonUtils.isAutoFullColorBackNightMode(this.play_camera)) {
            this.liveVideoPresentor.fetchLightVisionConfig(this.play_camera);
        } else {
            this.liveVideoPresentor.fetchNightVisionConfig(this.play_camera);
        }
        // Cache the first frame as the device's cover image
        String path = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(this.play_camera) + ".jpg";
        // Both branches write to the same cache path. The surface view is used when the frame data
        // is present, otherwise an SDK snapshot.
        if (frameData != null) {
            Bitmap captureCurrentFrameView = this.live_surface_view.captureFrame(false);
            if (captureCurrentFrameView != null) {
                BitmapUtils.saveBitmap(captureCurrentFrameView, path);
            }
        } else if (this.play_camera != null) {
            this.liveVideoPresentor.captureSdkSnapshot(this.play_camera.getHandlerNO(), path, false);
        }
        refreshAllWidgetEnable();
        showUsingFreeServiceRemind();
        Optimize7DFreeCloud();
        this.liveVideoPresentor.onCameraReady(this.play_camera);
        // With a valid UID, the battery is fetched, CountDownManager is detached and disabled, and
        // the sleep timer is reset, then the method returns. Without one, onGetBatteryFail runs
        // instead.
        if (CommonUtils.hasValidUid(this.play_camera)) {
            this.liveVideoPresentor.fetchBatteryStatus(this.play_camera);
            countdown.CountDownManager.getInstance().setListener(null);
            countdown.CountDownManager.getInstance().setEnabled(false);
            this.liveVideoPresentor.resetSleepTimer(this.play_camera);
            return;
        }
        onGetBatteryFail();
    }

    @Override
    public void showUsingFreeServiceRemind() {
    }

    public void fetchPromotionProduct(Camera camera) {
    }

    @Override 
    public void showPromotionView(CloudProductInfo cloudProduct, boolean showTipImmediately) {
    }

    @Override 
    public void showPromotionArrow(CloudProductInfo cloudProduct) {
    }

    @Override
    public void showFreeCloudServiceView(CurrentCloudServcer cloudServcer) {
    }

    @Override
    public void onGetFlipMirrorSucc(Object mirrorStatus){
    }

    @Override
    public void onGetFlipMirrorFail() {
    }

    @Override 
    public void showActiveHumanDetectTip() {
    }

    @Override 
    public void setRadarDetectionSucc() {
    }
}
