/*
 * Feeds a ViewPager with one page per device: cameras and NVRs pass through as they are, while
 * each base station is expanded into its usable channel entries, and each of those entries gets
 * the station as its parent. parseDevices builds this flat list, getItemViewType picks a page kind
 * from the device type, share state and user tag, and instantiateItem builds a new view of that
 * kind on every call. Since getItemPosition returns POSITION_NONE, each setData call makes the
 * pager rebuild all pages. Taps on channel pages open live video, cloud playback or a settings
 * dialog, and loadDeviceData starts the device task for a position.
 */
package com.zendevo.zendevo.module.main.adapter;

import app.core.SimpleDialog;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.DensityUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.camera.ui.CameraItemHelper;
import app.camera.ui.DeviceTaskHelper;
import app.log.Logger;
import app.net.AppPrefs;
import state.AppState;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.BpiStatusView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.live.BpiLiveVideoActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.util.ArrayList;
import java.util.HashMap;

import ui.holder.BaseStationHolder;
import ui.holder.CameraViewHolder;
import ui.holder.NvrViewHolder;

public class IpcGroupAdapter extends PagerAdapter {

    /**
     * Used to inflate page layouts and start activities; gotoCloudPlayback casts it to Activity,
     * so that path needs an Activity here.
     */
    private Context mContext;
    /**
     * Passed to NVR holders and to the camera item helper, not used by the adapter itself.
     */
    private Handler mHandler;


    /**
     * Loads thumbnails and face images into page views and starts the per-device data tasks.
     */
    private DeviceTaskHelper mDeviceTaskHelper;

    /**
     * Flattened page list; it is created once and only cleared and refilled, never replaced or set
     * to null.
     */
    private ArrayList<BaseDevice> mDevices = new ArrayList<>();

    /**
     * Page kinds returned by getItemViewType and switched on in instantiateItem.
     */
    private static final int ITEM_BPI = 0;
    private static final int ITEM_CAMERA_PUSH = 1;
    private static final int ITEM_CAMERA_NO_PUSH = 2;
    private static final int ITEM_NVR = 3;


    private String TAG = "IpcGroupAdapter";

    public IpcGroupAdapter(Context context, ArrayList<BaseDevice> deviceList, Handler handler, DeviceTaskHelper helper) {
        mContext = context;
        mHandler = handler;
        this.mDeviceTaskHelper = helper;
        // The list passed in is only read; pages come from the separate flattened copy built here.
        parseDevices(deviceList);
    }

    /**
     * A null input returns early and leaves the previous entries in place. Otherwise the
     * list is rebuilt from scratch.
     */
    private void parseDevices(ArrayList<BaseDevice> devices) {
        if (devices != null) {
            mDevices.clear();
            BaseDevice device;
            for (int i = 0; i < devices.size(); i++) {
                device = devices.get(i);
                // Cameras and NVRs each become exactly one page.
                if (device instanceof Camera || device instanceof NVR) {
                    mDevices.add(device);
                } else if (device instanceof BaseStation) {
                    BaseStation baseStation = ((BaseStation) device);
                    int maxChannel = baseStation.getMaxChannels();
                    Logger.debug(TAG, "parseDevices  ((BaseStation) device).getDeviceCount()= " + ((BaseStation) device).getDeviceCount());
                    BpiInfo bpiInfo;
                    // Reads station slots 0 to maxChannels-1 and keeps only those that exist, have
                    // an online value other than -1 and have a MAC. Example: with 4 channels where
                    // slot 1 is online and slot 3 is -1, a single page is added.
                    for (int channel = 0; channel < maxChannel; channel++) {
                        bpiInfo = baseStation.getBpiInfos()[channel];
                        if (bpiInfo != null && bpiInfo.isOnline() != -1 && !TextUtils.isEmpty(bpiInfo.getMacAddr())) {
                            // The parent link is what getBpiItem, the settings dialog and playback
                            // use to reach the station.
                            bpiInfo.setParent((BaseStation) device);
                            mDevices.add(bpiInfo);
                        }
                    }
                } else if (device instanceof BpiInfo) {

                    // A channel that arrives on its own is added unchanged, so its parent must
                    // already be set, because getBpiItem reads it without a null check. Any device
                    // of another type gets no page.
                    mDevices.add(device);
                }
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so refreshed status values are drawn again.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mDevices != null ? mDevices.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.debug(TAG, "instantiateItem--------->>>>" + position);
        View itemView = null;
        // getItemViewType only ever returns one of the four codes, so one branch always sets
        // itemView.
        switch (getItemViewType(position)) {
            case ITEM_BPI://0
                itemView = getBpiItem(position);
                break;
            case ITEM_CAMERA_PUSH://1
                itemView = getCameraItem(position, true);
                break;
            case ITEM_CAMERA_NO_PUSH://2
                itemView = getCameraItem(position, false);
                break;
            case ITEM_NVR://3
                itemView = getNVRItem(position);
                break;
        }
        // Gives each page an id derived from its position, for example position 3 gets id 10003.
        itemView.setId(position + 10000);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debug(TAG, "destroyItem--------->>>>" + position);
        container.removeView((View) object);
    }

    /**
     * Scales pages only vertically. Off-screen pages use 0.9, and within [-1,1] the height is 1 -
     * 0.3*|position|, so position -0.5 gives 0.85 and a page at ±1 drops to 0.7.
     */
    public static class ScaleTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) { // [-1,1]

                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                if (position < 0) {
                    // For negative positions this equals 1 - 0.3*|position|, the same as the other
                    // branch, for example -0.2 gives 0.94.
                    float scaleY = position * 0.3f + 1.0f;
                    Logger.debug("google_demo_fb", "transformPage: scaleX:" + scaleY);
                    page.setScaleY(scaleY);
                } else {
                    page.setScaleY(1.0f - position * 0.3f);
                }
            }
        }
    }

    /**
     * Shrinks and fades pages as they move away from the centre. Example: position 0.5 gives scale
     * 0.08*0.5+0.92 = 0.96 and alpha 0.1*0.5+0.9 = 0.95, while pages beyond ±1 stay at 0.92 and
     * 0.9.
     */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.92f;    //  缩小的限制
        private static final float MAX_SCALE = 1.0f;     //  正常的时候缩放值
        private static final float MAX_ALPHA = 1.0f;     //  正常的时候alpha值
        private static final float MIN_ALPHA = 0.9f;    //  alpha的限制

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {//[-Infinity,-1)，页面在中心页面的左边并且不可见
                page.setScaleY(MIN_SCALE);
                page.setAlpha(MIN_ALPHA);
            } else if (position == 0) {
                page.setScaleY(MAX_SCALE);
                page.setAlpha(MAX_ALPHA);
            } else if (position <= 1) { // [-1,1]
                // 修改缩小因子
                float scaleFactor = (MAX_SCALE - MIN_SCALE)
                        * (1 - Math.abs(position)) + MIN_SCALE;
                float alphaFactor = (MAX_ALPHA - MIN_ALPHA)
                        * (1 - Math.abs(position)) + MIN_ALPHA;
                // 缩放页面
                page.setScaleY(scaleFactor);
                page.setAlpha(alphaFactor);
            } else {// 页面要出界
                page.setScaleY(MIN_SCALE);
                page.setAlpha(MIN_ALPHA);
            }
        }
    }

    /**
     * Because parseDevices ignores null, a null argument keeps the old pages, but the pager still
     * rebuilds them.
     */
    public void setData(ArrayList<BaseDevice> devices) {
        parseDevices(devices);
        notifyDataSetChanged();
    }

    /**
     * Width and height ratio used to size NVR frames at 16:9.
     */
    private static final int VIEW_WIDTH = 16;
    private static final int VIEW_HEIGHT = 9;

    /**
     * NVR
     *
     * @param position 位置
     * @return 包含nvr信息的view
     */
    private View getNVRItem(final int position) {
        NVR nvr = ((NVR) mDevices.get(position));
        NvrViewHolder _holder = new NvrViewHolder(mContext, mHandler);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_main_nvr, null);
        _holder.nameText = (TextView) rootView.findViewById(R.id.channelTextView);
        _holder.playButton = (ImageButton) rootView.findViewById(R.id.btn_play);
        _holder.rootView = rootView.findViewById(R.id.ll_photo);
        _holder.newDeviceBadge = (ImageView) rootView.findViewById(R.id.im_pushmsg_status);
        _holder.shareIcon = (ImageView) rootView.findViewById(R.id.avatarImageView);
        _holder.statusText = (TextView) rootView.findViewById(R.id.statusTextView);

        // With a screen width of 1080 the height is 1080*9/16 = 607 after integer division.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ActivityStack.screenWidth * VIEW_HEIGHT / VIEW_WIDTH);
        // The holder handles taps on the frame and on the play button, and the view's tag lets
        // other code get the holder back from the view.
        _holder.rootView.setOnClickListener(_holder);
        _holder.playButton.setOnClickListener(_holder);
        rootView.setTag(_holder);

        _holder.setNvr(nvr);
        _holder.nameText.setText(nvr.getDeviceName());
        // Only devices that are not shared to this user get a play button. The badge shows when
        // this NVR's MAC matches the first device the current user added and prefs still flag it
        // as first-add. Because && binds tighter than ||, the global showNewDeviceTip flag alone
        // also shows it.
        if (ESharedType.SHARED != nvr.getShareType()) {
            _holder.playButton.setVisibility(View.VISIBLE);
            AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
            String uid = prefs.getFirstAddDeviceMac(Account.getInstance().getUserName());
            if (!TextUtils.isEmpty(uid) && nvr.getMacAddr().equals(uid) && prefs.isFirstAddDevice(nvr.getMacAddr())
                    || ActivityStack.showNewDeviceTip) {
                _holder.newDeviceBadge.setVisibility(View.VISIBLE);
            } else {
                _holder.newDeviceBadge.setVisibility(View.GONE);
            }
        } else {
            _holder.newDeviceBadge.setVisibility(View.GONE);
            _holder.playButton.setVisibility(View.GONE);
        }
        // The online text and selected state follow the NVR's own handle check each time the page
        // is built.
        if (nvr.checkHandle()) {
            _holder.statusText.setSelected(true);
            _holder.statusText.setText(R.string.nvr_online);
        } else {
            _holder.statusText.setSelected(false);
            _holder.statusText.setText(R.string.device_state_offline_text);
        }
        // Both share directions show the icon; only devices with any other share type hide it.
        if (nvr.getShareType() == ESharedType.SHARE) {
            _holder.shareIcon.setVisibility(View.VISIBLE);
        } else if (ESharedType.SHARED == nvr.getShareType()) {
            _holder.shareIcon.setVisibility(View.VISIBLE);
        } else {
            _holder.shareIcon.setVisibility(View.GONE);
        }
        return rootView;
    }


    private static final int SET_TAG_SUCC = 2;

    private View getCameraItem(final int position, boolean hasPush) {
        // The helper builds the page from the shared list and position, and its tag must be a
        // CameraViewHolder, whose thumbnail, avatar and multi-face mark views are then handed to
        // the task helper.
        View rootView = CameraItemHelper.bindCameraItem(position, null, hasPush
                , mDevices, mContext, mHandler);
        mDeviceTaskHelper.loadThumbnail(CommonUtils.getDeviceIdentifier((Camera) mDevices.get(position)),
                ((CameraViewHolder) rootView.getTag()).icon);
        mDeviceTaskHelper.loadFaceImage((Camera) mDevices.get(position),
                ((CameraViewHolder) rootView.getTag()).avatar, ((CameraViewHolder) rootView.getTag()).multiFaceMark);
        return rootView;
    }

    private View getBpiItem(int position) {
        final BpiInfo bpiInfo = (BpiInfo) mDevices.get(position);
        // Set by parseDevices for channels taken from a station; it is read without a null check
        // below.
        BaseDevice baseStation = bpiInfo.getParent();

        BpiStatusView bpiStatusView = new BpiStatusView(mContext);
        bpiStatusView.initView();
        bpiStatusView.setRadius(DensityUtils2.dp2px(mContext, 10));
        bpiStatusView.setChannelCount(bpiInfo.getChannel());
        bpiStatusView.setOnPlyClickListener(() -> {
            // The online value is read at tap time, so changes made after the page is built decide
            // whether live video opens.
            if (bpiInfo.isOnline() != -1) {
                gotoLiveVideo(bpiInfo);
            }
        });
        bpiStatusView.setOnPlaybackClickListener(() -> gotoCloudPlayback(bpiInfo));
        bpiStatusView.setOnMoreSettingClickListener(() -> showMoreSettingDia(bpiInfo));

        // Taps are enabled only when neither the station nor this channel is upgrading firmware or
        // restarting.
        boolean canClickable = !baseStation.getIsFirmwareUpgrading() && !baseStation.isReStarting() && !bpiInfo.getIsFirmwareUpgrading() && !bpiInfo.isReStarting();
        bpiStatusView.setFrameClickable(canClickable);
        bpiStatusView.setPalyButtonClickable(canClickable);
        bpiStatusView.setTag(bpiInfo.getMacAddr());
        // any handle state other than 2 marks the channel as offline
        final int status = EllaRaJNI.CheckHandle(baseStation.getSDKHandler());
        if (status != 2) {
            // The channel is forced to online -2, and Wi-Fi and battery are set to -1 so the view
            // shows no stale readings.
            bpiInfo.setOnline(-2);
            bpiInfo.setWifi_level(-1);
            bpiInfo.getBatteryInfo().setLevel(-1);
            bpiInfo.getBatteryInfo().setStatus(-1);
        } else {
            // The station is connected but this channel reports 0, so only the Wi-Fi and battery
            // readings are cleared and the online value stays as it is.
            if (bpiInfo.isOnline() == 0) {
                bpiInfo.setWifi_level(-1);
                bpiInfo.getBatteryInfo().setLevel(-1);
                bpiInfo.getBatteryInfo().setStatus(-1);
            }
        }
        if (baseStation.getIsFirmwareUpgrading()) {
            // Copies the station's upgrade flag onto the channel before refreshStatus reads the
            // channel.
            bpiInfo.setStationFirmwareUpgrading(true);
        } else {
            bpiInfo.setStationFirmwareUpgrading(false);
        }
        bpiStatusView.refreshStatus(bpiInfo, mContext, status);
        bpiStatusView.setBpiname(bpiInfo.getDeviceName());
        bpiStatusView.setSignal(bpiInfo.getWifi_level());
        bpiStatusView.setBattery(bpiInfo.getBatteryInfo());
        bpiStatusView.setCloudBuySelected(true);
        // The frame is tagged with the same identifier that is passed to loadThumbnail just below.
        bpiStatusView.getFrame().setTag(CommonUtils.getBpiIdentifier(bpiInfo));
        mDeviceTaskHelper.loadThumbnail(CommonUtils.getBpiIdentifier(bpiInfo), bpiStatusView.getFrame());
        return bpiStatusView;
    }

    private void gotoAlbum(Context context, BpiInfo bpiInfo) {
        // The channel is handed over through the application cache under KEY_ROLL_DEVICE instead
        // of the intent, so it must be cached before the activity starts.
        ZendevoApplication.getInstance().putCache(AppState.KEY_ROLL_DEVICE, bpiInfo);
        Intent intent = new Intent(context, RollActivity.class);
        // NEW_TASK allows starting the activity from a context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void loadBaseStationData(BaseStation baseStation) {
        // Station, camera and NVR tasks are all started with null as the second argument.
        mDeviceTaskHelper.beginBaseStationTask(baseStation, null);
    }

    private void loadCameraData(Camera oecCamera) {
        mDeviceTaskHelper.beginCameraTask(oecCamera, null);
    }

    private void loadNVRData(NVR oecNVR) {
        mDeviceTaskHelper.beginNvrTask(oecNVR, null);
    }

    private void showMoreSettingDia(BpiInfo bpiInfo) {
        SimpleDialog mSetDialog = new SimpleDialog.Builder(mContext)
                .setContentView(R.layout.dialog_and_ipc_del_set)
                .setTextRes(DensityUtils2.dp2px(mContext, 320), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setText(R.id.text2, bpiInfo.getDeviceName())
                .create();
        // A single listener gets the channel, its parent station and the dialog, and serves the
        // delete, remove, cancel and settings rows.
        BaseStationHolder.SettingClickListener listener = new BaseStationHolder.SettingClickListener(bpiInfo,
                mContext, bpiInfo.getParent(), mSetDialog);
        // The rename, OTA and cloud purchase rows are hidden, so this dialog shows only the four
        // rows wired below.
        mSetDialog.findViewById(R.id.dia_modify).setVisibility(View.GONE);
        mSetDialog.findViewById(R.id.dia_ota).setVisibility(View.GONE);
        mSetDialog.findViewById(R.id.dia_buy_cloud_service).setVisibility(View.GONE);
        mSetDialog.setOnClickListener(R.id.dia_del, listener);
        mSetDialog.setOnClickListener(R.id.dia_remove, listener);
        mSetDialog.setOnClickListener(R.id.dia_cancel, listener);
        mSetDialog.setOnClickListener(R.id.dia_set, listener);
        mSetDialog.show();
    }

    private void gotoCloudPlayback(BpiInfo bpiInfo) {
        // The playback screen gets the station from the application cache under this key, and the
        // channel and a new date calendar through the extras.
        ZendevoApplication.getInstance()
                .putCache("global_current_station", bpiInfo.getParent());
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("curren_channel", bpiInfo.getChannel());
        extras.put("current_custom_date", new CustomDateCalendar());
        ActivityNavigator.startActivity((Activity) mContext, BSCloudVideoPlayActivity.class,
                false, extras);
    }

    private void gotoLiveVideo(BpiInfo bpiInfo) {
        Intent intent = new Intent(mContext, BpiLiveVideoActivity.class);
        intent.putExtra("curren_channel", bpiInfo.getChannel());
        // Live video reads the station from the same cache key as playback; the channel travels in
        // the intent under "curren_channel".
        ZendevoApplication.getInstance()
                .putCache("global_current_station", bpiInfo.getParent());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Example: an owned camera with a MAC and hasusertag 2 is CAMERA_PUSH, while a shared camera,
     * one with no MAC, or any other tag value is CAMERA_NO_PUSH. NVRs are NVR, and every other
     * type, including channels, falls to BPI.
     */
    public int getItemViewType(int position) {
        BaseDevice baseDevice = mDevices.get(position);
        if (baseDevice.getType() == EDeviceType.CAMERA) {
            Camera camera = (Camera) baseDevice;
            if (camera.getShareType() == ESharedType.SHARED) {
                return ITEM_CAMERA_NO_PUSH;
            } else if (TextUtils.isEmpty(camera.getMacAddr())) {
                return ITEM_CAMERA_NO_PUSH;
            }
            if (camera.getHasusertag() == 2) {
                return ITEM_CAMERA_PUSH;
            } else {
                return ITEM_CAMERA_NO_PUSH;
            }
        } else if (baseDevice.getType() == EDeviceType.NVR) {
            return ITEM_NVR;
        } else {
            return ITEM_BPI;
        }
    }

    public void loadDeviceData(int position) {
        BaseDevice baseDevice = mDevices.get(position);
        if (baseDevice.getType() == EDeviceType.CAMERA) {
            loadCameraData((Camera) baseDevice);
        } else if (baseDevice.getType() == EDeviceType.NVR) {
            loadNVRData((NVR) baseDevice);
        } else if (baseDevice.getType() == EDeviceType.BPI) {
            // A channel page starts the task of its parent station, and a device of any type not
            // listed here starts no task.
            loadBaseStationData(((BpiInfo) baseDevice).getParent());
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that changes it must also
     * call notifyDataSetChanged.
     */
    public ArrayList<BaseDevice> getData() {
        return mDevices;
    }

}
