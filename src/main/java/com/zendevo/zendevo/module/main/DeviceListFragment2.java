/*
 * Shows the home-screen device list in one of four layouts: cameras only, IoT devices only, a
 * combined horizontal list, or a vertical list with camera and device tabs. Views are bound in
 * onCreateView and wired in onActivityCreated. A DeviceFragmentController loads the data and calls
 * back through the MainView methods (showIpcList, showIotList, showAllList, setData and the
 * refresh hooks). Two pull-to-refresh lists share the screen, and the tab and switch selection
 * states record which one is active. onResume posts two self-repeating status pollers on a shared
 * Handler, and onPause removes them. The fragment also drives the disturb (arming) toggle, the
 * system-message banner, the header and footer banner ads, and a native ad for CN-zone accounts.
 */
package com.zendevo.zendevo.module.main;

import app.core.SimpleDialog;

import app.util.StatusBarHelper;
import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.LabelManager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendevo.apppush.PushService;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.base.DeviceEntity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.common.userwidget.loopbanner.LoopBanner;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EClinetCertStatus;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.AddDeviceVideoActivity;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.zendevo.zendevo.module.add.VideoGuideActivity;
import com.zendevo.zendevo.module.live.MultiDeviceLiveVideoActivity;
import com.zendevo.zendevo.module.pay.PurchaseCloudRecording;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.service.DeviceDebugService;
import com.google.android.material.appbar.AppBarLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.camera.ui.DeviceFragmentController;
import app.camera.ui.DeviceTaskHelper;

import app.request.UserStorageRequest;
import app.request.DisturbTimeReportRequest;
import app.request.DisturbTimeQuery;
import app.request.DeviceListRequest;
import app.request.AccountInfoEntity;
import app.request.UserUsingServiceQuery;
import app.request.UserValidGrantQuery;

import app.cache.CameraCache;

import device.list.AllDeviceHorizenAdapter;
import device.list.DeviceListAdapter;
import device.list.IotDeviceAdapter;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import alarm.SystemMessageJumper;

import db.MessageIdCodec;
import db.MessageDatabase;

import app.log.Logger;
import app.log.BehaviorLogger;

import app.net.AppPrefs;

import state.AppState;

import xyz.adscope.amps.ad.nativead.AMPSNativeAd;
import xyz.adscope.amps.ad.nativead.AMPSNativeLoadEventListener;
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

/**
 * The controller drives this fragment through the MainView callbacks, so each show/refresh method
 * below must tolerate being called before or after the views and adapters exist.
 */
public class DeviceListFragment2 extends MainBaseFragment implements MainView {

    static final String TAG = "DeviceListFragment2";
    /**
     * Delay in milliseconds between runs of checkCameraConnectRunable.
     */
    private static final int SLEEP_TIME = 3 * 1000;
    /**
     * Delay in milliseconds between runs of updateCameraImageFrameRunable.
     */
    private static final int UPDATE_CAMERA_SLEEP_TIME = 10 * 1000;
    private static final long END_TIME = 30000;
    /**
     * List-layout codes stored in mCurrentListMode by each show method; showAllList reads the
     * value to pick the layout it just chose.
     */
    private static final int LIST_MODE_IPC_ONLY = 0;
    private static final int LIST_MODE_IOT_ONLY = 1;
    private static final int LIST_MODE_HORIZENTAL_ALL = 2;
    private static final int LIST_MODE_VERTICAL = 3;
    /**
     * Spacer whose height is set to the system status bar height in onActivityCreated.
     */
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.re_root)
    View re_root;
    /**
     * Hosts the camera DeviceListAdapter, the empty-state view, and the header and footer banner
     * ads.
     */
    @BindView(R.id.lv_mycameras)
    PullToRefreshListView lv_mycameras;
    /**
     * Second list, shared by AllDeviceHorizenAdapter (horizontal mode) and IotDeviceAdapter
     * (vertical device tab); the show methods swap which one is attached with setAdapter.
     */
    @BindView(R.id.lv_mycameras_2)
    PullToRefreshListView lv_mycameras_2;
    @BindView(R.id.tv_disarming)
    TextView tv_disarming;
    @BindView(R.id.tv_arming)
    TextView tv_arming;
    /**
     * When this bar is shown and disturb mode is open, tapping add-device first asks the user to
     * turn disturb mode off.
     */
    @BindView(R.id.ll_menu_alert_control)
    LinearLayout ll_menu_alert_control;
    @BindView(R.id.ly_toolbar)
    View ly_toolbar;
    @BindView(R.id.img_navigate_switch)
    ImageView img_navigate_switch;
    @BindView(R.id.app_home_logo)
    ImageView app_home_logo;
    @BindView(R.id.tv_title_ad)
    TitleErrorTipText tv_title_ad;
    @BindView(R.id.tv_title_error_tip)
    TitleErrorTipText tv_title_error_tip;
    @BindView(R.id.img_navigate_fosmall)
    View img_navigate_fosmall;
    /**
     * Tab header holding mTvHeadCamera and mTvHeadDevice; visible only in vertical mode.
     */
    @BindView(R.id.list_vertical_head)
    RelativeLayout mListVerticalHead;
    @BindView(R.id.tv_head_camera)
    TextView mTvHeadCamera;
    @BindView(R.id.tv_head_device)
    TextView mTvHeadDevice;
    @BindView(R.id.head_view_quad)
    ImageView mHeadViewQuad;
    /**
     * Created lazily by showIpcList or by the vertical camera tab, so it stays null in horizontal
     * or IoT-only mode; every use is null-checked.
     */
    DeviceListAdapter adapter = null;

    /**
     * Created on the first horizontal show and then reused; its device list is the wrapped form
     * built by getNewDevices.
     */
    AllDeviceHorizenAdapter mAllDeviceHorizenAdapter;

    /**
     * Created on the first IoT or vertical-device-tab show and then reused.
     */
    IotDeviceAdapter mIotDeviceAdapter;

    /**
     * Looked up from the host activity's layout in initControl, not from this fragment's view.
     */
    ImageView img_navigate_add;
    ImageView img_navigate_quad;
    View ly_add;
    /**
     * Wall-clock time of the last return to the foreground, or of the first list display; the
     * pollers compare it with cameraResumeTime.
     */
    long appEnterFrontGroundTime;
    public DeviceFragmentController mController;
    /**
     * Created in initControl and used by both pollers and the delayed grant query in onResume.
     */
    private Handler currHandler;
    /**
     * Created lazily by showProgress and set back to null by hideProgress, so the next
     * showProgress builds a new dialog.
     */
    private LoadingDialog progress;
    /**
     * Last disturb state, either fetched by getReportDisturbTime or written by a successful
     * setDisturbTime; null until one of them succeeds.
     */
    private UserDisturbTimeInfo mUserDisturbTimeInfo;
    private Unbinder unbinder;
    private MessageReceiver msgReceiver;
    /**
     * A non-null view means that banner has been inflated; the refresh methods use this to choose
     * between create, update and remove.
     */
    private View device_list_header_view, device_list_footer_view;
    /**
     * Banner widgets inside the header and footer views; they are set and cleared together with
     * their parent view fields.
     */
    LoopBanner lb_loop_header_banner_ad, lb_loop_footer_banner_ad;
    /**
     * Holds one of the LIST_MODE_* codes; each show method overwrites it.
     */
    private int mCurrentListMode;
    private TextView tv_camera_list_empty_more_videos;
    private View ly_camera_list_empty_add_videos;
    /**
     * Fast poller that runs every SLEEP_TIME ms while posted. It checks camera status only on
     * visible lists. The first argument is always false, and the second becomes true only once
     * cameraResumeTime has passed since appEnterFrontGroundTime. Example: if the app returned at
     * t, a run at t+500 passes (false, false) and a run at t+1500 passes (false, true).
     */
    Runnable checkCameraConnectRunable = new Runnable() {

        @Override
        public void run() {
            if (lv_mycameras != null && adapter != null && lv_mycameras.getVisibility() == View.VISIBLE) {
                // Within the cameraResumeTime grace window after returning to the foreground, both
                // flags are passed as false.
                if (System.currentTimeMillis() - appEnterFrontGroundTime >= cameraResumeTime) {
                    adapter.checkCameraStatus(false, true);
                } else {
                    adapter.checkCameraStatus(false, false);
                }
            }
            // 所有设备
            if (lv_mycameras_2 != null && mAllDeviceHorizenAdapter != null && checkAllDeviceHorizenAdapter()) {
                // 所有设备
                if (lv_mycameras_2.getVisibility() == View.VISIBLE) {
                    // The horizontal adapter is polled only when it is the one currently wrapped
                    // in lv_mycameras_2 and that list is visible; in vertical mode the same list
                    // may hold the IoT adapter instead.
                    if (System.currentTimeMillis() - appEnterFrontGroundTime >= cameraResumeTime) {
                        mAllDeviceHorizenAdapter.checkCameraStatus(false, true);
                    } else {
                        mAllDeviceHorizenAdapter.checkCameraStatus(false, false);
                    }
                }
            }
            // 所有设备
            if (mIotDeviceAdapter != null && checkIotDeviceAdapter()) {
                // Guarded by checkIotDeviceAdapter, so the IoT status refresh runs only while that
                // adapter is attached.
                mIotDeviceAdapter.refreshStatus();
            }

            // 循环调用
            if (currHandler != null) {
                // Reschedules itself, so the loop runs until onPause calls removeCallbacks.
                currHandler.postDelayed(this, SLEEP_TIME);
            }
        }
    };
    /**
     * Shared with the camera and horizontal adapters; onStop cancels all of its tasks.
     */
    private DeviceTaskHelper mDeviceTaskHelper;
    /**
     * Slow poller that runs every UPDATE_CAMERA_SLEEP_TIME ms. It follows the same visibility and
     * adapter checks as checkCameraConnectRunable, but after the grace window it passes true for
     * both flags. Inside the window it passes (false, false).
     */
    Runnable updateCameraImageFrameRunable = new Runnable() {

        @Override
        public void run() {
            if (lv_mycameras != null && adapter != null && lv_mycameras.getVisibility() == View.VISIBLE) {
                // Both flags become true only after cameraResumeTime ms in the foreground; before
                // that the call matches the fast poller's early call.
                if (System.currentTimeMillis() - appEnterFrontGroundTime >= cameraResumeTime) {
                    adapter.checkCameraStatus(true, true);
                } else {
                    adapter.checkCameraStatus(false, false);
                }
            }
            // 所有设备
            if (lv_mycameras_2 != null && mAllDeviceHorizenAdapter != null && checkAllDeviceHorizenAdapter()) {
                // 所有设备
                if (lv_mycameras_2.getVisibility() == View.VISIBLE) {
                    if (System.currentTimeMillis() - appEnterFrontGroundTime >= cameraResumeTime) {
                        mAllDeviceHorizenAdapter.checkCameraStatus(true, true);
                    } else {
                        mAllDeviceHorizenAdapter.checkCameraStatus(false, false);
                    }
                }
            }
            // 所有设备
            if (mIotDeviceAdapter != null && checkIotDeviceAdapter()) {
                mIotDeviceAdapter.refreshStatus();
            }
            // 循环调用
            if (currHandler != null) {
                // Keeps the 10-second cycle going until onPause removes the callback.
                currHandler.postDelayed(this, UPDATE_CAMERA_SLEEP_TIME);
            }
        }
    };
    boolean cameraOnlineUpdateEnable = true;
    /**
     * Grace period in milliseconds after returning to the foreground, during which the pollers
     * pass false for their second flag.
     */
    int cameraResumeTime = 1000;
    /**
     * Cleared in onStop when the application reports it has left the foreground, and set again in
     * onResume; MessageReceiver updates face icons only while it is true.
     */
    protected boolean is_app_frontground = true;
    /**
     * Lets only the first list display stamp appEnterFrontGroundTime; after that, only a return
     * from the background updates it.
     */
    boolean isFirstLoadPage = true;
    /**
     * 判断是否点击过,避免重复触发
     */
    private boolean isClick = false;
    /**
     * One listener for every button here, dispatched by view id; it cancels any showing toast
     * first so the next action's feedback is not hidden.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ToastUtils.cancel();
            switch (v.getId()) {
                case R.id.btn_add_device:
                // If the alarm-control bar is visible and disturb mode is open,
                // showOpenAlarmingDia asks to close it; that path reaches the add-device screen
                // only after setDisturbTime succeeds. Otherwise the add-device choice screen opens
                // at once and the behaviour log is written.
                case R.id.img_navigate_add: {
                    AnalyticsTracker.getInstance().logEvent("Home_AddDevice",null,null);
                    if(ll_menu_alert_control != null && ll_menu_alert_control.isShown() && mUserDisturbTimeInfo != null && mUserDisturbTimeInfo.isOpen) {
                        showOpenAlarmingDia();
                    } else {
                        ActivityNavigator.startActivity(getActivity(), NewAddDeviceChoiceActivity.class, false);
                        writerAddDeviceBiInfo();
                    }
                    break;
                }
                case R.id.tv_arming: {
                    setDisturbTime(false);
                    break;
                }
                case R.id.tv_disarming: {
                    showClosePushMessageTipDialog();
                    break;
                }
                // Before the multi-device live view opens, the cache entry of each online camera
                // (keyed by CommonUtils.getCameraKey) is removed; offline cameras keep their
                // entries.
                case R.id.img_navigate_quad: {
                    for (Camera camera : ActivityStack.cameras) {
                        if (camera.isOnline()) {
                            CameraCache.getInstance().getCacheMap().remove(CommonUtils.getCameraKey(camera));
                        }
                    }
                    ActivityNavigator.startActivity(getActivity(), MultiDeviceLiveVideoActivity.class, false);
                    break;
                }
                // Starts adding a video, either natively with add_camera_type set to the IPC
                // ordinal or through a web page whose URL comes from CommonUtils.getAddVideoUrl.
                case R.id.ly_camera_list_empty_add_videos: {
                    if (TextUtils.isEmpty("7981")) {
                        Map<String, Integer> setDoorbellNetwork = new HashMap<>();
                        setDoorbellNetwork.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                        ActivityNavigator.startActivityWithExtras(getActivity(), AddDeviceVideoActivity.class, false, setDoorbellNetwork);
                    } else {
                        Intent intent_2 = new Intent();
                        intent_2.setClass(getActivity(), ThirdWebActivity.class);
                        intent_2.putExtra("redirectUrl", CommonUtils.getAddVideoUrl());
                        startActivity(intent_2);
                    }
                    break;
                }
                case R.id.tv_camera_list_empty_more_videos: {
                    ActivityNavigator.startActivity(getActivity(), VideoGuideActivity.class, false);
                    break;
                }
                // Acts only on the first unread system message: the break after handling it leaves
                // the loop, and if no message is unread nothing happens.
                case R.id.tv_title_ad: {
                    List<MessageSystem> unReadSysList = ActivityStack.systemMessages;
                    for (MessageSystem sysMessage : unReadSysList) {
                        if (!sysMessage.getRead()) {
                            // The database marks the message read by its encoded id, while the
                            // in-memory flag is handled separately below.
                            String messageId = MessageIdCodec.encode(sysMessage.getId());
                            MessageDatabase.getInstance().markRead(messageId);
                            // Messages with code PG-USER-INVITATION stay unread in memory, so
                            // sysMsgUIProcess can show them again even though the database marks
                            // them read.
                            if (!"PG-USER-INVITATION".equals(sysMessage.getCode())) {
                                sysMessage.setRead(true);
                            }
                            // A message with a jump type is routed by SystemMessageJumper;
                            // otherwise its device name, MACs, code and data parameter go as
                            // string extras to the purchase page.
                            if (!TextUtils.isEmpty(sysMessage.getJumpType())) {
                                SystemMessageJumper.jump(sysMessage, getActivity());
                            } else {
                                Map<String, String> map = new HashMap<>();
                                map.put("system_devname", sysMessage.getDevName());
                                map.put("system_devmac", sysMessage.getIpcMac());
                                map.put("system_originalMac", sysMessage.getMac());
                                map.put("system_code", sysMessage.getCode());
                                map.put("system_dataParam", sysMessage.getDataParam());
                                ActivityNavigator.startActivityWithExtras(getActivity(), PurchaseCloudRecording.class, false, map);
                            }
                            // Makes the next onResume re-query grants and services.
                            AppState.refreshServiceState = true;
                            break;
                        }
                    }
                    break;
                }
                case R.id.tv_title_error_tip: {
                    tv_title_error_tip.getText().equals(getResources().getString(R.string.device_list_error_tips));
                    break;
                }
                // Tapping the already-selected tab does nothing; otherwise the selection moves and
                // the vertical list is rebuilt for the new tab.
                case R.id.tv_head_camera: {
                    if(mTvHeadCamera.isSelected()) {
                        return;
                    }
                    mTvHeadCamera.setSelected(true);
                    mTvHeadDevice.setSelected(false);
                    showAllListVertical(mController.devices, mController.iotDevices, mController.handler);
                    break;
                }
                case R.id.tv_head_device: {
                    if(mTvHeadDevice.isSelected()) {
                        return;
                    }
                    mTvHeadCamera.setSelected(false);
                    mTvHeadDevice.setSelected(true);
                    showAllListVertical(mController.devices, mController.iotDevices, mController.handler);
                    break;
                }
                case R.id.img_navigate_fosmall: {
                    String redirectUrl = CommonUtils.getFosmallUrl();
                    if(!TextUtils.isEmpty(redirectUrl)){
                        Map<String, String> map = new HashMap<>();
                        map.put("redirectUrl", redirectUrl);
                        ActivityNavigator.startActivityWithExtras(getActivity(), ThirdWebActivity.class, false,map);
                    }
                    break;
                }
                // The switch is selected only in vertical mode (showAllListVertical selects it and
                // showAllListHorizen clears it), so a click always flips to the other layout.
                case R.id.img_navigate_switch: {
                    if(img_navigate_switch.isSelected()) {
                        showAllListHorizen(mController.devices, mController.iotDevices, mController.handler);
                    } else {
                        showAllListVertical(mController.devices, mController.iotDevices, mController.handler);
                    }
                    break;
                }
                // Same as the navigation-bar quad button, for the copy shown in the vertical tab
                // header.
                case R.id.head_view_quad: {
                    for (Camera camera : ActivityStack.cameras) {
                        if (camera.isOnline()) {
                            CameraCache.getInstance().getCacheMap().remove(CommonUtils.getCameraKey(camera));
                        }
                    }
                    ActivityNavigator.startActivity(getActivity(), MultiDeviceLiveVideoActivity.class, false);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Builds the horizontal list's data: it flattens the devices with parseDevices and then, when
     * there are at least two, adds a copy of the last item at the front and of the first item at
     * the end for looped scrolling. Example: [A, B, C] becomes [C, A, B, C] and then [C, A, B, C,
     * A]. Zero or one item is returned unchanged, and null gives an empty list.
     */
    public ArrayList<BaseDevice> getNewDevices(ArrayList<BaseDevice> devices) {
        ArrayList<BaseDevice> newDevices = new ArrayList<>();
        if(devices == null) {
            return newDevices;
        }
        newDevices.addAll(parseDevices(devices));

        int size  = newDevices.size();
        // 首尾各补一项用于循环滚动
        if(size > 1){
            // first must be read before the insert at index 0 shifts every element right.
            BaseDevice first = newDevices.get(0);
            newDevices.add(0, newDevices.get(newDevices.size() - 1));
            newDevices.add(first);
        }
        return newDevices;
    }

    /**
     * Keeps Camera and NVR entries as they are and replaces each BaseStation with its usable child
     * channels; any other device type is dropped. Order follows the input, with a station's
     * children inserted where the station was. Returns a new list, empty for null or empty input.
     */
    private ArrayList<BaseDevice> parseDevices(ArrayList<BaseDevice> devices) {
        ArrayList<BaseDevice> newDevices = new ArrayList<>();
        if (devices != null && devices.size() > 0) {
            newDevices.clear();
            for (int i = 0; i < devices.size(); i++) {
                BaseDevice tempCamera = devices.get(i);
                if (tempCamera instanceof Camera || tempCamera instanceof NVR){
                    newDevices.add(tempCamera);
                } else if (tempCamera instanceof BaseStation) {
                    BaseStation station = (BaseStation) tempCamera;
                    int maxChannels = station.getMaxChannels();
                    BpiInfo info = null;
                    for (int j = 0; j < maxChannels; j++) {
                        info = station.getBpiInfos()[j];
                        if (info != null && info.isOnline() != -1) {
                            if (!TextUtils.isEmpty(info.getMacAddr())) {
                                info.setParent(station);
                                newDevices.add(info);
                            }
                        }
                    }
                }
            }
        }
        return newDevices;
    }
    /**
     * Must run after onCreateView has bound the views, because every bound field is used here.
     * Creates the controller, task helper and Handler, applies the theme, builds the empty view,
     * wires all click and refresh listeners, starts the account-info query, and registers the
     * broadcast receiver.
     */
    private void initControl() {
        mController = new DeviceFragmentController(this, getActivity());
        mDeviceTaskHelper = new DeviceTaskHelper();
        currHandler = new Handler();
        View ly_camera_list_empty = LayoutInflater.from(getActivity()).inflate(R.layout.ly_camera_list_empty, null);
        // themeStyle 0 selects the light colours; any other value selects the dark ones.
        if (ActivityStack.appSkin.themeStyle == 0) {
            tv_title_ad.setBackgroundColor(getContext().getColor(R.color.light_title_bg));
            re_root.setBackgroundResource(R.color.light_bg);
            ly_toolbar.setBackgroundResource(R.color.light_bg);
            ly_camera_list_empty.setBackgroundResource(R.color.light_bg);
        } else {
            tv_title_ad.setBackgroundColor(getContext().getColor(R.color.dark_title_bg));
            re_root.setBackgroundResource(R.color.dark_bg);
            ly_toolbar.setBackgroundResource(R.color.dark_bg);
            ly_camera_list_empty.setBackgroundResource(R.color.dark_bg);
        }

        ly_camera_list_empty_add_videos = ly_camera_list_empty.findViewById(R.id.ly_camera_list_empty_add_videos);
        ly_add = ly_camera_list_empty.findViewById(R.id.ly_add);
        View tv = ly_camera_list_empty.findViewById(R.id.btn_add_device);
        // Only a button tagged VariableColorNor gets the generated rounded background (radius 30).
        if(tv.getTag()!=null && tv.getTag().equals("VariableColorNor")) {
            ly_camera_list_empty.findViewById(R.id.btn_add_device).setBackground(CommonUtils.createRoundedBackground(30));
        }
        tv.setOnClickListener(clickListener);
        ly_camera_list_empty_add_videos.setOnClickListener(clickListener);
        tv_camera_list_empty_more_videos = (TextView) ly_camera_list_empty.findViewById(R.id.tv_camera_list_empty_more_videos);
        tv_camera_list_empty_more_videos.setOnClickListener(clickListener);
        ly_camera_list_empty_add_videos.setVisibility(View.VISIBLE);
        tv_camera_list_empty_more_videos.setVisibility(View.VISIBLE);
        // The list shows this layout on its own whenever its adapter has no items.
        lv_mycameras.setEmptyView(ly_camera_list_empty);
        ListView mCameraList = lv_mycameras.getRefreshableView();
        mCameraList.setSelector(R.color.transparent_color_selector);
        // 导航栏四分屏按钮
        img_navigate_quad = (ImageView) getActivity().findViewById(R.id.img_navigate_quad);
        // These two views come from the host activity's layout, so the activity must contain them
        // or setOnClickListener would throw.
        img_navigate_quad.setOnClickListener(clickListener);
        img_navigate_add = (ImageView) getActivity().findViewById(R.id.img_navigate_add);
        img_navigate_add.setOnClickListener(clickListener);
        img_navigate_switch.setOnClickListener(clickListener);
        tv_title_ad.setOnClickListener(clickListener);
        mTvHeadCamera.setOnClickListener(clickListener);
        mTvHeadDevice.setOnClickListener(clickListener);
        mHeadViewQuad.setOnClickListener(clickListener);
        tv_disarming.setOnClickListener(clickListener);
        tv_arming.setOnClickListener(clickListener);
        img_navigate_fosmall.setOnClickListener(clickListener);
        mTvHeadCamera.setSelected(true);
        mTvHeadDevice.setSelected(false);
        // 阻止穿透事件
        tv_title_error_tip.setOnTouchListener(new View.OnTouchListener() {

            // Consuming every touch also keeps the error tip's own click handling from running.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Both lists start the same device-list request. If the other list is already refreshing,
        // this one ends its spinner at once, so only one request is in flight. The list is passed
        // to the controller so that onQueryDeviceListComplete or onQueryDeviceListFail can end the
        // right spinner. Only this list also reloads the native ad.
        lv_mycameras.setOnRefreshListener(refreshView -> {
            if(lv_mycameras_2.isRefreshing()) {
                lv_mycameras.onRefreshComplete();
                return;
            }
            Logger.debug(TAG, "lv_mycameras-------------->>>>>>>>OnRefresh");
            mController.requestDeviceList(lv_mycameras);
            // The client certificate is checked again only while its status is NEEDCHECK.
            if (ActivityStack.clientCertStatus == EClinetCertStatus.NEEDCHECK) {
                mController.checkClientCert(ZendevoApplication.getInstance());
            }
            // With push enabled, PushService is started again if it is not running.
            if (ActivityStack.pushEnabled) {
                if (!CommonUtils.isServiceRunning(ZendevoApplication.getInstance(), PushService.class.getName())) {
                    Intent intent = new Intent(ZendevoApplication.getInstance(), PushService.class);
                    ZendevoApplication.getInstance().startService(intent);
                }
            }
            getReportDisturbTime();
            loadThirdADDraw();
        });
        // Mirror of the first list's refresh handler, without the ad reload.
        lv_mycameras_2.setOnRefreshListener(refreshView -> {
            if(lv_mycameras.isRefreshing()) {
                lv_mycameras_2.onRefreshComplete();
                return;
            }
            Logger.debug(TAG, "lv_mycameras_2-------------->>>>>>>>OnRefresh");
            mController.requestDeviceList(lv_mycameras_2);
            if (ActivityStack.clientCertStatus == EClinetCertStatus.NEEDCHECK) {
                mController.checkClientCert(ZendevoApplication.getInstance());
            }
            if (ActivityStack.pushEnabled) {
                if (!CommonUtils.isServiceRunning(ZendevoApplication.getInstance(), PushService.class.getName())) {
                    Intent intent = new Intent(ZendevoApplication.getInstance(), PushService.class);
                    ZendevoApplication.getInstance().startService(intent);
                }
            }
            getReportDisturbTime();
        });
        // Starts the account-info query. Its failure is ignored, so the entry then stays visible.
        AccountInfoEntity queryAccountInfo = new AccountInfoEntity();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // 此开关只控制fosmall入口 其它入口不管
                if(null != Account.getInstance() && "US".equals(Account.getInstance().getIpCountry())){
                    // Hides the entry when the account's IP country is US; it is null-checked
                    // because the callback may arrive after the views are unbound.
                    if(null != img_navigate_fosmall){
                        img_navigate_fosmall.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(RequestTask task, int errCode, String errMsg) {

            }
        }, queryAccountInfo).buildRequest());

        // Registered last; onDestroy unregisters it through the same msgReceiver field.
        registerPushMsgReceiver();
    }

    /**
     * Creates the receiver once and registers it on the host activity for the warning-message
     * action and for locale changes. On Android 13 (TIRAMISU) and later, registerReceiver needs an
     * explicit export flag, so RECEIVER_EXPORTED is passed there. Any registration exception is
     * printed and ignored.
     */
    private void registerPushMsgReceiver() {
        try {
            if (msgReceiver == null) {
                msgReceiver = new MessageReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.huntivison.huntivison.action_warning_msg_received");
            // 监听系统语言变更
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(msgReceiver, filter,Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(msgReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current disturb state. On success it stores the result in mUserDisturbTimeInfo
     * and restyles the toggle; a null result or a failure leaves both unchanged.
     */
    private void getReportDisturbTime() {
        DisturbTimeQuery disturbTimeQuery = new DisturbTimeQuery();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if(result != null) {
                    mUserDisturbTimeInfo = (UserDisturbTimeInfo) result;
                    SetDisturbTimeUi(mUserDisturbTimeInfo.isOpen);
                }
            }

            @Override
            public void onFailure(RequestTask task, int errCode, String errMsg) {

            }
        }, disturbTimeQuery).buildRequest());
    }

    /**
     * Styles tv_disarming and tv_arming as a two-part segmented toggle. The active side gets a 1
     * dp outline in the skin accent colour, bold text and accent text colour. The other side loses
     * its background and uses the theme text colour. Corner radii are given as x/y pairs for
     * top-left, top-right, bottom-right and bottom-left.
     */
    private void SetDisturbTimeUi(boolean open) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        // open=true highlights tv_disarming with its left corners rounded to 10 dp.
        if (open) {
            gradientDrawable.setStroke(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 1), Color.parseColor(ActivityStack.appSkin.variableColorNor));
            gradientDrawable.setCornerRadii(new float[]{CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10), 0, 0, 0, 0, CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10)});
            tv_arming.setBackground(null);
            tv_disarming.setBackground(gradientDrawable);
            tv_disarming.setTextColor(Color.parseColor(ActivityStack.appSkin.variableColorNor));
            tv_disarming.setTypeface(null, Typeface.BOLD);
            tv_arming.setTypeface(null, Typeface.NORMAL);
            tv_arming.setTextColor(ActivityStack.appSkin.themeStyle == 0 ? getContext().getColor(R.color.light_text) : getContext().getColor(R.color.dark_text));
        } else {
            // open=false highlights tv_arming with its right corners rounded to 10 dp.
            gradientDrawable.setStroke(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 1), Color.parseColor(ActivityStack.appSkin.variableColorNor));
            gradientDrawable.setCornerRadii(new float[]{0, 0, CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10), 0, 0});
            tv_arming.setBackground(gradientDrawable);
            tv_disarming.setBackground(null);
            tv_disarming.setTypeface(null, Typeface.NORMAL);
            tv_arming.setTypeface(null, Typeface.BOLD);
            tv_arming.setTextColor(Color.parseColor(ActivityStack.appSkin.variableColorNor));
            tv_disarming.setTextColor(ActivityStack.appSkin.themeStyle == 0 ? getContext().getColor(R.color.light_text) : getContext().getColor(R.color.dark_text));
        }
    }

    /**
     * Removes the accepted device from the controller's list, refreshes the camera and IoT
     * adapters, and reruns onResume to reload data.
     */
    @Override
    public void onAcceptShareInvite(BaseDevice device) {
        mController.devices.remove(device);
        notifyDataSetChanged();
        onResume();
    }

    /**
     * initControl must run before mController.refreshDeviceList(), because it creates the controller. The first
     * query passes a null list, so a failure there shows no tip, since onQueryDeviceListFail
     * returns early.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initControl();
        mController.refreshDeviceList();
        mController.requestDeviceList(null);
        // AppBarLayout.LayoutParams extends LinearLayout.LayoutParams, so this cast holds; the
        // spacer's height is set to the measured status bar height.
        LinearLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) status_bar_view.getLayoutParams();
        layoutParams.height = StatusBarHelper.getStatusBarHeight(getContext());
        status_bar_view.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The unbinder is kept so onDestroy can release the bindings.
        View view = inflater.inflate(R.layout.fragment_device_list_2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * When a ListView has headers or footers it wraps its adapter in a HeaderViewListAdapter, so
     * the wrapped adapter is checked. This returns true only for a wrapped
     * AllDeviceHorizenAdapter; an unwrapped adapter or no adapter gives false, and the pollers
     * then skip the horizontal list.
     */
    private boolean checkAllDeviceHorizenAdapter() {
        ListAdapter listAdapter = (lv_mycameras_2.getRefreshableView().getAdapter());
        if (listAdapter != null) {
            if (listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                ListAdapter adapter = headerViewListAdapter.getWrappedAdapter();
                if (adapter instanceof AllDeviceHorizenAdapter) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same unwrapping check as above, but for IotDeviceAdapter; an unwrapped adapter also gives
     * false here.
     */
    private boolean checkIotDeviceAdapter() {
        ListAdapter listAdapter = (lv_mycameras_2.getRefreshableView().getAdapter());
        if (listAdapter != null) {
            if (listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                ListAdapter adapter = headerViewListAdapter.getWrappedAdapter();
                if (adapter instanceof IotDeviceAdapter) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Tears down in this order: view bindings, the broadcast receiver (an unregister failure is
     * printed), the controller's camera and device tasks, tagged requests, the native ad, and
     * DeviceDebugService.
     */
    @Override
    public void onDestroy() {

        if (null != unbinder) {
            unbinder.unbind();
        }

        try {
            if (msgReceiver != null) {
                getActivity().unregisterReceiver(msgReceiver);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        msgReceiver = null;

        // Camera and device tasks are stopped only when their global lists are non-empty.
        if (ActivityStack.cameraTaskList.size() > 0) {
            mController.stopCameraTasks();
        }
        if (ActivityStack.deviceTaskList.size() > 0) {
            mController.stopDeviceTasks();
        }
        // The three tagged request groups are cancelled only when any defense or gateway devices
        // exist.
        if (ActivityStack.defenseDeviceList.size() > 0 || ActivityStack.gatewayDeviceList.size() > 0) {
            RequestManager.getInstance().cancelRequests("device_defense_state_tag");
            RequestManager.getInstance().cancelRequests("get_ringbell_properties_tag");
            RequestManager.getInstance().cancelRequests("query_gw_device_status_tag");
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        // getActivity() must still be non-null here, because both stopService and the unregister
        // above go through it.
        getActivity().stopService((new Intent(getActivity(), DeviceDebugService.class)));
        super.onDestroy();
    }

    /**
     * Stops the error-tip display, closes any open swipe rows in the camera list, and removes both
     * pollers, so status polling pauses until onResume posts them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != tv_title_error_tip) {
            tv_title_error_tip.stop();
        }
        if (adapter != null) {
            adapter.closeOpenSwipes();
        }
        // removeCallbacks also drops a pending delayed repost, which ends both self-scheduling
        // loops.
        if (currHandler != null) {
            currHandler.removeCallbacks(checkCameraConnectRunable);
            currHandler.removeCallbacks(updateCameraImageFrameRunable);
        }
    }

    /**
     * The parameter is the list whose pull started the request (it shadows the field of the same
     * name); it is null for the first query made in onActivityCreated.
     */
    @Override
    public void onQueryDeviceListComplete(PullToRefreshListView lv_mycameras_2) {
        if(lv_mycameras_2 != null) {
            lv_mycameras_2.onRefreshComplete();
        }
    }

    /**
     * On failure it ends the spinner, marks both adapters for a fresh image load, and shows an
     * error tip. It returns early for a null list, which is the case for the first query.
     */
    @Override
    public void onQueryDeviceListFail(int errCode, String errMsg, PullToRefreshListView listView) {
        if(listView == null) {
            return;
        }
        // The flags set below are static, so they affect every instance of both adapter classes.
        listView.onRefreshComplete();
        // 选择刷新页面才重新加载图片
        DeviceListAdapter.initialLoadPending = true;
        AllDeviceHorizenAdapter.initialLoadPending = true;
        // Codes 66, 30041 and 1244 map to fixed string resources, and 30041 also closes the
        // progress dialog. Any other code shows no fixed tip.
        switch (errCode) {
            case 66: {
                // 检测网络
                showErrorTip(R.string.device_list_error_tip_check_network);
            }
            break;
            case 30041: {
                hideProgress();
                showErrorTip(R.string.disable_email_verfiy);
            }
            break;
            case 1244: {
                // 无效的登陆
                showErrorTip(R.string.device_list_error_tip_invalid_login);
            }
            break;
            default: {

            }
            break;
        }
        // A non-empty server message is shown after any fixed tip and replaces its text in the
        // same view.
        if (!TextUtils.isEmpty(errMsg)) {
            showErrorTip(errMsg);
        }
    }

    /**
     * Refreshes everything when the fragment becomes visible. It reloads cached data at once,
     * starts the tagged device-list request (which onStop can cancel), updates the system-message
     * banner, restarts both pollers and refreshes the disturb state. If
     * AppState.refreshServiceState was set, it also re-queries grants after five seconds.
     */
    @Override
    public void onResume() {
        Logger.debug(TAG, "-------onResume()-------");
        if (!is_app_frontground) {
            is_app_frontground = true;
            Logger.debug(TAG, "从后台唤醒，进入前台 isAppFrontGround=" + ZendevoApplication.isAppFrontGround);
            // Only a real return from the background, as flagged in onStop, restarts the
            // cameraResumeTime grace window.
            cameraOnlineUpdateEnable = false;
            // 记录进入前台的时间
            appEnterFrontGroundTime = System.currentTimeMillis();
        }
        // Labels are requested only when none are cached.
        if(LabelManager.getInstance().getLabelGroups().size() == 0){
            LabelManager.getInstance().refreshLabels();
        }
        // Redraws from cached data before the network request below returns.
        mController.refreshDeviceData(true);
        loadThirdADDraw();
        DeviceListRequest deviceListRequest = new DeviceListRequest();
        // On success the data is refreshed again, user data and language are loaded, and a storage
        // query follows; that query redraws the camera list whether it succeeds or fails.
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                mController.refreshDeviceData(true);
                mController.loadUserData();
                mController.loadIlkTslLanguage();
                UserStorageRequest storageRequest = new UserStorageRequest();
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask task, Object result) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(RequestTask task, int errCode, String errMsg) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, storageRequest).buildRequest());
            }

            @Override
            public void onFailure(RequestTask task, int errCode, String errMsg) {

            }
        }, deviceListRequest).buildRequest(), "device_list_get_tag");
        // false updates only the banner, without marking messages shown or calling into
        // MainActivity.
        visibleSysMsg(false);
        if (ActivityStack.clientCertStatus == EClinetCertStatus.NEEDCHECK) {
            mController.checkClientCert(ZendevoApplication.getInstance());
        }
        // Both pollers start immediately and then reschedule themselves; onPause removes them.
        if (null != currHandler) {
            currHandler.post(checkCameraConnectRunable);
            currHandler.post(updateCameraImageFrameRunable);
        }

        // Runs only after something set the flag, such as tapping a system message. The grant
        // query waits five seconds, and on success it marks both adapters for image reload and
        // enables smart-all-open. The service query is sent with no callback, and the flag is
        // cleared so this happens once.
        if (AppState.refreshServiceState) {
            currHandler.postDelayed(() -> {
                UserValidGrantQuery validGrantQuery = new UserValidGrantQuery();
                RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask task, Object result) {
                        // 选择刷新页面才重新加载图片
                        DeviceListAdapter.initialLoadPending = true;
                        AllDeviceHorizenAdapter.initialLoadPending = true;
                        mController.enableSmartAllOpen();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(RequestTask task, int errCode, String errMsg) {

                    }
                }, validGrantQuery).buildRequest());
            }, 5 * 1000);
            UserUsingServiceQuery serviceQuery = new UserUsingServiceQuery();
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null, serviceQuery).buildRequest());
            AppState.refreshServiceState = false;
        }

        // Grants are queried on every resume, apart from the delayed query above.
        mController.queryUserGrant();
        getReportDisturbTime();
        if (mNativeAd != null) {
            mNativeAd.resume();
        }
        super.onResume();
    }

    /**
     * Cancels the pending device-list request by its tag, ends any running spinner, cancels helper
     * tasks and notifies the adapter. After super.onStop it records whether the whole application
     * has gone to the background.
     */
    @Override
    public void onStop() {
        RequestManager.getInstance().cancelRequests("device_list_get_tag");
        if (null != lv_mycameras && lv_mycameras.isRefreshing()) {
            lv_mycameras.onRefreshComplete();
        }
        if (null != lv_mycameras_2 && lv_mycameras_2.isRefreshing()) {
            lv_mycameras_2.onRefreshComplete();
        }
        if (mDeviceTaskHelper != null) {
            mDeviceTaskHelper.cancelAllTasks();
        }
        if (adapter != null) {
            adapter.onScrollActive();
        }
        super.onStop();
        Logger.debug(TAG, "onStop()");
        // When the application reports it is no longer in the foreground, is_app_frontground is
        // cleared, so the next onResume restarts the grace window.
        if (!ZendevoApplication.isAppFrontGround) {
            // 从前台退到后台
            is_app_frontground = false;
            Logger.debug(TAG, "app 进入后台 is_app_frontground=" + is_app_frontground);
        }
    }

    /**
     * Does nothing if the tip view is unbound; the String overload below follows the same rule.
     */
    @Override
    public void showErrorTip(int textResId) {
        if (null != tv_title_error_tip) {
            tv_title_error_tip.showErrorRes(textResId);
        }
    }

    public void showErrorTip(String error) {
        if (null != tv_title_error_tip) {
            tv_title_error_tip.showErrorText(error);
        }
    }

    /**
     * Dismisses the dialog and drops it, so the next showProgress creates a fresh one; exceptions
     * are logged and ignored.
     */
    @Override
    public void hideProgress() {
        try {
            if (null != progress) {
                progress.dismiss();
                progress = null;
            }
        } catch (Exception e) {
            Logger.info(TAG, "hideProgress exception");
            e.printStackTrace();
        }

    }

    /**
     * Only forwards to the controller, which in turn calls back into the show or refresh methods
     * here.
     */
    @Override
    public void onListDataChange(final boolean isNeedRefresh) {
        mController.refreshDeviceData(isNeedRefresh);
    }

    /**
     * Only the camera adapter is updated; the horizontal and IoT adapters get new data through the
     * show methods.
     */
    @Override
    public void setData(ArrayList<BaseDevice> devices) {
        if (adapter != null) {
            adapter.setDevices(devices);
        }
    }

    /**
     * Refreshes the camera and IoT adapters; the horizontal adapter is not notified here.
     */
    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (mIotDeviceAdapter != null) {
            mIotDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses the existing dialog if one is cached; exceptions are logged and ignored.
     */
    @Override
    public void showProgress() {
        try {
            if (progress == null) {
                progress = new LoadingDialog(getActivity(), false);
            }
            progress.show();
        } catch (Exception e) {
            Logger.info(TAG, "showProgress exception");
            e.printStackTrace();
        }
    }

    /**
     * Cached until either of its buttons dismisses it and sets this field back to null.
     */
    private SimpleDialog mOpenAlarmingDia;
    /**
     * Picks the combined layout from the stored switch preference: true gives vertical and false
     * gives horizontal. Each layout writes that preference back, so the last layout used comes
     * back after restart. The first display also stamps appEnterFrontGroundTime.
     */
    @Override
    public void showAllList(ArrayList<BaseDevice> cameraArrayList, ArrayList<DeviceEntity> allDeviceEntities, Handler upHandler) {
        AppPrefs sp = new AppPrefs(ZendevoApplication.getInstance());
        boolean showVertical = sp.isImgNavigateSwitch();
        Logger.debug(TAG, "showAllList navigateSwitch=" + showVertical);
        if(showVertical) {
            mCurrentListMode = LIST_MODE_VERTICAL;
        } else {
            mCurrentListMode = LIST_MODE_HORIZENTAL_ALL;
        }
        if(mCurrentListMode == LIST_MODE_VERTICAL) {
            showAllListVertical(cameraArrayList, allDeviceEntities, upHandler);
        } else {
            showAllListHorizen(cameraArrayList, allDeviceEntities, upHandler);
        }
        if (isFirstLoadPage) {
            appEnterFrontGroundTime = System.currentTimeMillis();
            isFirstLoadPage = false;
        }
    }

    /**
     * Returns at once if the views are unbound. Otherwise it hides the camera list, shows the
     * second list and feeds it the loop-wrapped list from getNewDevices. It saves false to the
     * switch preference and clears the switch selection.
     */
    public void showAllListHorizen(ArrayList<BaseDevice> cameraArrayList, ArrayList<DeviceEntity> allDeviceEntities, Handler upHandler) {
        if (null == lv_mycameras) {
            return;
        }
        lv_mycameras.setVisibility(View.GONE);
        lv_mycameras_2.setVisibility(View.VISIBLE);
        ArrayList<BaseDevice> cameraList = getNewDevices(cameraArrayList);
        // The horizontal adapter is created and attached only once; later calls update its data.
        if(mAllDeviceHorizenAdapter == null) {
            mAllDeviceHorizenAdapter = new AllDeviceHorizenAdapter(getActivity(), cameraList, allDeviceEntities, upHandler, mDeviceTaskHelper);
            lv_mycameras_2.setAdapter(mAllDeviceHorizenAdapter);
        } else {
            mAllDeviceHorizenAdapter.setDevices(cameraList, allDeviceEntities);
            ListAdapter listAdapter = (lv_mycameras_2.getRefreshableView().getAdapter());
            ListAdapter adapter = listAdapter;
            // If the vertical device tab attached the IoT adapter meanwhile, the horizontal
            // adapter is attached again instead of only being notified.
            if(listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                adapter = headerViewListAdapter.getWrappedAdapter();
            }
            if (adapter instanceof AllDeviceHorizenAdapter) {
                mAllDeviceHorizenAdapter.notifyDataSetChanged();
            } else {
                lv_mycameras_2.setAdapter(mAllDeviceHorizenAdapter);
            }
        }
        // 导航栏四分屏设置
        img_navigate_quad.setVisibility(View.GONE);
        img_navigate_switch.setVisibility(View.VISIBLE);
        img_navigate_switch.setSelected(false);
        // Saving false makes showAllList choose horizontal next time.
        AppPrefs sp = new AppPrefs(ZendevoApplication.getInstance());
        boolean showVertical = false;
        sp.setImgNavigateSwitch(showVertical);
        mListVerticalHead.setVisibility(View.GONE);
        mCurrentListMode = LIST_MODE_HORIZENTAL_ALL;
    }

    /**
     * Returns at once if the views are unbound. Otherwise each list's visibility follows its tab,
     * and the selected tab's adapter is created, updated or re-attached. The switch is selected
     * and true is saved to the preference.
     */
    public void showAllListVertical(ArrayList<BaseDevice> cameraArrayList, ArrayList<DeviceEntity> allDeviceEntities, Handler upHandler) {
        if (null == lv_mycameras) {
            return;
        }
        lv_mycameras.setVisibility(mTvHeadCamera.isSelected() ? View.VISIBLE : View.GONE);
        lv_mycameras_2.setVisibility(mTvHeadDevice.isSelected() ? View.VISIBLE : View.GONE);
        // The header quad button is shown only on the camera tab when quad view is supported;
        // INVISIBLE keeps its space in the header.
        mHeadViewQuad.setVisibility(mTvHeadCamera.isSelected() && CommonUtils.isQuadViewSupported() ? View.VISIBLE : View.INVISIBLE);
        // The device tab puts IotDeviceAdapter on lv_mycameras_2, attaching it again if the
        // horizontal adapter holds that list.
        if(mTvHeadDevice.isSelected()) {
            if (mIotDeviceAdapter == null) {
                mIotDeviceAdapter = new IotDeviceAdapter(getActivity(), allDeviceEntities);
                lv_mycameras_2.setAdapter(mIotDeviceAdapter);
            } else {
                mIotDeviceAdapter.setDevices(allDeviceEntities);
                ListAdapter listAdapter = (lv_mycameras_2.getRefreshableView().getAdapter());
                ListAdapter adapter = listAdapter;
                if (listAdapter instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                    adapter = headerViewListAdapter.getWrappedAdapter();
                }
                if (adapter instanceof IotDeviceAdapter) {
                    mIotDeviceAdapter.notifyDataSetChanged();
                } else {
                    lv_mycameras_2.setAdapter(mIotDeviceAdapter);
                }
            }
        } else if (mTvHeadCamera.isSelected()) {
            // The camera tab uses the unwrapped device list, unlike horizontal mode; an existing
            // adapter only receives the new list.
            if (adapter == null) {
                adapter = new DeviceListAdapter(getActivity(), cameraArrayList, upHandler, lv_mycameras, mDeviceTaskHelper);
                lv_mycameras.setAdapter(adapter);
            } else {
                adapter.setDevices(cameraArrayList);
            }
        }
        // 导航栏四分屏设置
        img_navigate_quad.setVisibility(View.GONE);
        img_navigate_switch.setVisibility(View.VISIBLE);
        img_navigate_switch.setSelected(true);
        // Saving true makes showAllList choose vertical next time.
        AppPrefs sp = new AppPrefs(ZendevoApplication.getInstance());
        boolean showVertical = true;
        sp.setImgNavigateSwitch(showVertical);
        mListVerticalHead.setVisibility(View.VISIBLE);
        mCurrentListMode = LIST_MODE_VERTICAL;
    }

    @Override
    public void showIotList(ArrayList<DeviceEntity> devices) {
        lv_mycameras.setVisibility(View.GONE);
        lv_mycameras_2.setVisibility(View.VISIBLE);
        // 子apapter
        if (mIotDeviceAdapter == null) {
            mIotDeviceAdapter = new IotDeviceAdapter(getActivity(), devices);
            lv_mycameras_2.setAdapter(mIotDeviceAdapter);
        } else {
            // An existing IoT adapter is always attached again, unlike in the combined layouts,
            // which only notify when it is already attached.
            mIotDeviceAdapter.setDevices(devices);
            lv_mycameras_2.setAdapter(mIotDeviceAdapter);
        }
        // 导航栏四分屏设置
        img_navigate_quad.setVisibility(View.GONE);
        img_navigate_switch.setVisibility(View.GONE);
        mListVerticalHead.setVisibility(View.GONE);
        mCurrentListMode = LIST_MODE_IOT_ONLY;
        if (isFirstLoadPage) {
            appEnterFrontGroundTime = System.currentTimeMillis();
            isFirstLoadPage = false;
        }
    }

    /**
     * Shows only the camera list, creating the adapter on first use, and hides the switch and tab
     * header. The navigation quad button's visibility then follows quad support. mCurrentListMode
     * is set even if the views are unbound.
     */
    @Override
    public void showIpcList(ArrayList<BaseDevice> devices, Handler upHandler) {
        if (null != lv_mycameras) {
            lv_mycameras.setVisibility(View.VISIBLE);
            lv_mycameras_2.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new DeviceListAdapter(getActivity(), devices, upHandler, lv_mycameras, mDeviceTaskHelper);
                lv_mycameras.setAdapter(adapter);
            } else {
                adapter.setDevices(devices);
            }
            // 导航栏四分屏设置
            img_navigate_switch.setVisibility(View.GONE);
            mListVerticalHead.setVisibility(View.GONE);
            showQuadIcon();

        }
        mCurrentListMode = LIST_MODE_IPC_ONLY;
        if (isFirstLoadPage) {
            appEnterFrontGroundTime = System.currentTimeMillis();
            isFirstLoadPage = false;
        }
    }

    /**
     * Does nothing when img_navigate_quad has not been looked up yet, that is, before initControl.
     */
    public void showQuadIcon() {
        if (null != img_navigate_quad) {
            if (CommonUtils.isQuadViewSupported()) {
                img_navigate_quad.setVisibility(View.VISIBLE);
            } else {
                img_navigate_quad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The camera adapter updates just that station's row, while the horizontal adapter redraws
     * everything. station must be non-null because it is logged first.
     */
    @Override
    public void refreshBpiStatus(BaseStation station) {
        Logger.debug(TAG, "------------------>>>>>>>refreshBpiStatus:baseStation.getDeviceCount=" + station.getDeviceCount());
        if (adapter != null && getActivity() != null) {
            adapter.refreshBaseStationView(station, getActivity());
        }
        if (mAllDeviceHorizenAdapter != null && getActivity() != null) {
            mAllDeviceHorizenAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern for an NVR: the camera adapter refreshes its row and the horizontal adapter
     * redraws everything.
     */
    @Override
    public void refreshNvrStatus(NVR nvr) {
        if (adapter != null) {
            adapter.refreshNvrStatus(nvr);
        }
        if (mAllDeviceHorizenAdapter != null && getActivity() != null) {
            mAllDeviceHorizenAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshNvrChannels() {

    }

    /**
     * Shows the banner when any system message is unread and hides it otherwise. With isjump it
     * also records that system messages were shown and asks the host to show unread alarm and
     * other messages; that cast requires the host to be MainActivity.
     */
    @Override
    public void visibleSysMsg(final boolean isjump) {
        // 已读状态为false，过滤只显示这些数据
        List<MessageSystem> unReadSysList = ActivityStack.systemMessages;
        if (unReadSysList != null && unReadSysList.size() > 0) {
            boolean haveUnReadSysMessage = false;
            for (MessageSystem sysMessage : unReadSysList) {
                if (!sysMessage.getRead()) {
                    haveUnReadSysMessage = true;
                    break;
                }
            }
            sysMsgUIProcess(haveUnReadSysMessage);
        } else {
            sysMsgUIProcess(false);
        }
        if (isjump && getActivity() != null) {
            AppPrefs sp = new AppPrefs(ZendevoApplication.getInstance());
            sp.setSysMsgShown(true);
            ((MainActivity) getActivity()).showUnreadAlarmMessage();
            ((MainActivity) getActivity()).showUnreadMessage();
        }
    }

    /**
     * 系统消息 警告 UI处理
     */
    private void sysMsgUIProcess(boolean haveUnReadSysMessage) {
        // Shows the title of the first unread message that has a non-empty title; if no unread
        // message has a title, the banner keeps its current state. With no unread messages the
        // banner is hidden.
        if (haveUnReadSysMessage) {
            if (null != tv_title_ad) {
                List<MessageSystem> unReadSysList = ActivityStack.systemMessages;
                if (unReadSysList != null && unReadSysList.size() > 0) {
                    for (MessageSystem sysMesage : unReadSysList) {
                        if (!sysMesage.getRead()) {
                            String code = sysMesage.getTitle();
                            if (!TextUtils.isEmpty(code)) {
                                tv_title_ad.showTip(code);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            if (null != tv_title_ad) {
                tv_title_ad.setVisibility(View.GONE);
            }
            if (getActivity() != null) {
                if (!haveUnReadSysMessage) {
                    return;
                }
                ((MainActivity) getActivity()).showUnreadSysMessage();
            }
        }
    }

    /**
     * Only with isjump: it records that activity content was shown and asks the MainActivity host
     * to show the unread system and activity-centre messages.
     */
    @Override
    public void visibleActivityContentMsg(boolean isjump) {
        if (isjump && getActivity() != null) {
            AppPrefs sp = new AppPrefs(ZendevoApplication.getInstance());
            sp.setActivityContentMsgShown(true);
            ((MainActivity) getActivity()).showUnreadSysMessage();
            ((MainActivity) getActivity()).showUnreadActivityCenterMessage();
        }
    }

    /**
     * Confirmation dialog for removing a shared camera. OK dismisses and deletes through the
     * controller, and Cancel only dismisses. The views are found after show(), which works because
     * setContentView has already inflated them.
     */
    @Override
    public void deleteSharedDeviceTipDialog(final Camera camera) {
        Dialog dialog = new Dialog(getContext(), R.style.style_loading_dialog);
        dialog.setContentView(R.layout.fragment_dialog_common_two_buttons_layout);
        dialog.show();
        TextView tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_ok = dialog.findViewById(R.id.tv_dialog_ok);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_ok.setText(R.string.ipc_setting_remove);
        tv_dialog_cancel.setText(R.string.common_btn_cancel);
        tv_dialog_content.setText(R.string.share_delete_ipc_tips);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mController.deleteCamera(camera);
            }
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Same confirmation flow as the camera dialog, deleting an NVR through the controller instead.
     */
    @Override
    public void deleteSharedNVRTipDialog(final NVR nvr) {
        Dialog dialog = new Dialog(getContext(), R.style.style_loading_dialog);
        dialog.setContentView(R.layout.fragment_dialog_common_two_buttons_layout);
        dialog.show();
        TextView tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_ok = dialog.findViewById(R.id.tv_dialog_ok);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_ok.setText(R.string.ipc_setting_remove);
        tv_dialog_cancel.setText(R.string.common_btn_cancel);
        tv_dialog_content.setText(R.string.share_delete_ipc_tips);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mController.deleteNvr(nvr);
            }
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Removes the item from the controller's list and refreshes the camera and IoT adapters.
     */
    @Override
    public void onFreeServiceItemDelete(BaseDevice entity) {
        mController.devices.remove(entity);
        notifyDataSetChanged();
    }

    /**
     * banURLs must be non-null. Without a header view, a non-empty list inflates one, but it is
     * attached only after the first URL's image loads. With a header view, the data is updated, or
     * the banner is removed when the list is empty. The delete button clears the global
     * showHeaderBanner flag and removes the banner.
     */
    @Override
    public void refreshHomeHeaderBanner(List<String> banURLs, LoopBanner.OnBannerClickListener listener) {
        if (null == device_list_header_view) {
            if (banURLs.size() > 0) {
                LayoutInflater xmlParser = getActivity().getLayoutInflater();
                device_list_header_view = xmlParser.inflate(R.layout.home_banner_costom_header, null);
                lb_loop_header_banner_ad = (LoopBanner) device_list_header_view.findViewById(R.id.lb_loop_banner_ad);
                // Closing the banner also nulls both fields, so a later call can inflate a new
                // banner.
                device_list_header_view.findViewById(R.id.tv_delete_ad).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ActivityStack.showHeaderBanner = false;
                        lv_mycameras.setIs_header_banner_ad(false);
                        lv_mycameras.removeHeaderBanner(device_list_header_view);
                        device_list_header_view = null;
                        lb_loop_header_banner_ad = null;
                    }
                });
                // The first image is loaded only as a readiness check; the bitmap itself is not
                // used here, and the banner gets all URLs once attached.
                ImageLoader.getInstance().loadImage(banURLs.get(0), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // hasHeaderBanner keeps two loads that finish close together from adding
                        // the banner twice.
                        if (null != lv_mycameras && !lv_mycameras.hasHeaderBanner()) {//防止重复加入
                            lv_mycameras.addHeaderBanner(device_list_header_view);
                            lv_mycameras.setIs_header_banner_ad(true);
                            lb_loop_header_banner_ad.setBannerData(banURLs, listener);
                        }

                    }
                });

            }

        } else {
            if (null != lb_loop_header_banner_ad) {
                if (banURLs.size() > 0) {
                    lb_loop_header_banner_ad.setBannerData(banURLs, listener);
                } else {
                    // An empty URL list removes the existing banner and resets the fields, so the
                    // next non-empty list starts over.
                    lv_mycameras.removeHeaderBanner(device_list_header_view);
                    lv_mycameras.setIs_header_banner_ad(false);
                    device_list_header_view = null;
                    lb_loop_header_banner_ad = null;
                }
            }

        }
    }

    /**
     * Footer counterpart of refreshHomeHeaderBanner with the same create, update and remove
     * states; its delete button clears showFooterBanner.
     */
    @Override
    public void refreshHomeFooterBanner(List<String> banURLs, LoopBanner.OnBannerClickListener listener) {
        if (null == device_list_footer_view) {
            if (banURLs.size() > 0) {
                LayoutInflater xmlParser = getActivity().getLayoutInflater();
                device_list_footer_view = xmlParser.inflate(R.layout.home_banner_costom_footer, null);
                lb_loop_footer_banner_ad = (LoopBanner) device_list_footer_view.findViewById(R.id.lb_loop_banner_ad);
                device_list_footer_view.findViewById(R.id.tv_delete_ad).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ActivityStack.showFooterBanner = false;
                        lv_mycameras.removeFooterBanner(device_list_footer_view);
                        lv_mycameras.setIs_footer_banner_ad(false);
                        device_list_footer_view = null;
                        lb_loop_footer_banner_ad = null;
                    }
                });
                ImageLoader.getInstance().loadImage(banURLs.get(0), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Prevents the footer from being added a second time if another load
                        // finished first.
                        if (!lv_mycameras.hasFooterBanner()) {//防止重复加入
                            lv_mycameras.addFooterBanner(device_list_footer_view);
                            lv_mycameras.setIs_footer_banner_ad(true);
                            lb_loop_footer_banner_ad.setBannerData(banURLs, listener);
                        }
                    }
                });

            }

        } else {
            // Works only if the banner widget still exists; an empty list removes the footer and
            // resets both fields.
            if (null != lb_loop_footer_banner_ad) {
                if (banURLs.size() > 0) {
                    lb_loop_footer_banner_ad.setBannerData(banURLs, listener);
                } else {
                    lv_mycameras.removeFooterBanner(device_list_footer_view);
                    lv_mycameras.setIs_footer_banner_ad(false);
                    device_list_footer_view = null;
                    lb_loop_footer_banner_ad = null;
                }
            }

        }
    }

    /**
     * Writes a behaviour-log line tagged with the account's open ID; any exception is printed and
     * ignored.
     */
    private void writerAddDeviceBiInfo() {
        try {
            BehaviorLogger.write("", "logAddDeviceFailedConfig", "AddButton_uTag:" + Account.getInstance().getOpenID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the two actions registered in registerPushMsgReceiver.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A locale change clears isPushMinorLanguageUpdated on every cached camera.
            if (null != intent && intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                for (Camera mCamera : ActivityStack.cameras) {
                    mCamera.isPushMinorLanguageUpdated = false;
                }
            }
            // A warning message refreshes the face icon for the given device MAC and message ID (0
            // when absent), but only while the app is in the foreground and the camera adapter
            // exists.
            if (null != intent && intent.getAction().equals("com.huntivison.huntivison.action_warning_msg_received")) {
                String deviceMac = intent.getStringExtra(AppState.extraDeviceMac);
                int msgID = intent.getIntExtra(AppState.extraMessageId, 0);
                if (null != adapter && is_app_frontground) {
                    adapter.refreshFaceIcon(deviceMac, msgID);
                }
            }
        }
    }


    /***********************************
     * 第三方广告
     **************************************/
    private AMPSNativeAd mNativeAd;

    /**
     * Runs only for CN-zone accounts, and not when third-party ads are disabled. The request asks
     * for one ad, screen-width wide with height 0, and times out after 5000 ms. The previous ad is
     * destroyed first, so only one instance is live. Any Throwable is logged and ignored. It is
     * called from onResume and from the first list's refresh.
     */
    public void loadThirdADDraw() {
        try {
            if (Account.getInstance().getZone() != null && EFosCloudZone.CN == Account.getInstance().getZone()) {
                if (ActivityStack.thirdAdDisabled) {
                    return;
                }
                Logger.info("", " amps_log_tag loadThirdADDraw");
                AMPSRequestParameters amspsRequestParameters = new AMPSRequestParameters.Builder()
                        .setSpaceId(AppState.ampsSpaceId)
                        .setTimeOut(5000)
                        .setWidth(ActivityStack.screenWidth) // 填写创建的view的宽度值
                        .setHeight(0) // 填写创建的view的高度值
                        .setAdCount(1)
                        .build();
                if (mNativeAd != null) {
                    mNativeAd.destroy();
                }
                // On load, the first express ad gets its listener before render(), so render
                // results reach bindNativeExpressListener.
                mNativeAd = new AMPSNativeAd(getActivity(), amspsRequestParameters, new AMPSNativeLoadEventListener() {
                    // 广告加载成功
                    @Override
                    public void onAmpsAdLoad(List viewList) {
                        Log.e("amps_log_tag", TAG + " onAmpsAdLoad");
                        if (null != viewList) {
                            // Only the first entry is used, matching setAdCount(1).
                            AMPSNativeAdExpressInfo expressInfo = (AMPSNativeAdExpressInfo) viewList.get(0);
                            // 渲染视图
                            bindNativeExpressListener(expressInfo);
                            expressInfo.render();
                        }
                    }

                    // 广告加载失败
                    @Override
                    public void onAmpsAdFailed(AMPSError error) {
                        Log.e("amps_log_tag", TAG + " onAdError code:" + error.getCode() + "; message:" + error.getMessage());
                    }
                });
                mNativeAd.loadAd();

            }
        } catch (Throwable throwable) {
            Logger.error("", "Throwable=" + throwable.getMessage());
        }
    }


    private void bindNativeExpressListener(AMPSNativeAdExpressInfo adExpressInfo) {
        adExpressInfo.setAMPSNativeAdExpressListener(new AMPSNativeAdExpressListener() {

            // A successful render tells the controller to refresh its ad slot and hands the view
            // to the camera adapter, if that adapter exists.
            @Override
            public void onRenderSuccess(View expressView, float width, float height) {
                Log.e("amps_log_tag", TAG + " onRenderSuccess");
                // 将view添加到容器中
                mController.refreshThirdAd();
                if (adapter != null) {
                    adapter.showThirdAdView(expressView);
                }
            }

            @Override
            public void onRenderFail(View expressView, String msg, int code) {
                Log.e("amps_log_tag", TAG + " onRenderFail");
            }

            @Override
            public void onAdShow() {
                Logger.info("amps_log_tag", TAG + " onAdShow");
            }

            @Override
            public void onAdClicked() {
                Log.e("amps_log_tag", TAG + " onAdClicked");
            }

            // Closing the ad also refreshes the controller's ad slot; the remaining callbacks only
            // log.
            @Override
            public void onAdClosed(View view) {
                Log.e("amps_log_tag", TAG + " onAdClosed");
                mController.refreshThirdAd();
            }
        });
    }

    /**
     * Changes disturb mode without opening the add-device screen afterwards.
     */
    private void setDisturbTime(boolean status) {
        setDisturbTime(status, false);
    }
    /**
     * 设置免打扰时间
     * @param status 是否打开免打扰，true表示开启，false表示关闭
     * @param isNavigateToAddDevice 根据实际需求，控制是否跳转到添加设备界面
     */
    private void setDisturbTime(boolean status, boolean isNavigateToAddDevice) {
        // Ignores calls while a report is pending; both callbacks clear the flag, so a failed
        // request does not lock the toggle.
        if(isClick) return;
        isClick = true;
        // The reported window always spans the whole day (00:00:00 to 24:00:00); status decides
        // whether disturb mode is on.
        UserDisturbTimeInfo info = new UserDisturbTimeInfo("", "00:00:00", "24:00:00", status);
        DisturbTimeReportRequest timeReportRequest = new DisturbTimeReportRequest(info);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                isClick = false;
                // Local state is updated from the sent info, not from the response, and only after
                // the server accepts it.
                mUserDisturbTimeInfo = info;
                SetDisturbTimeUi(mUserDisturbTimeInfo.isOpen);
                // true shows the arming toast and false the disarming toast.
                if(status){
                    ToastUtils.show(getString(R.string.arming_tips));
                }else {
                    ToastUtils.show(getString(R.string.disarming_tips));
                }
                hideProgress();
                // Used by showOpenAlarmingDia: the add-device screen opens only after disturb mode
                // is off.
                if(isNavigateToAddDevice) {
                    ActivityNavigator.startActivity(getActivity(), NewAddDeviceChoiceActivity.class, false);
                    writerAddDeviceBiInfo();
                }
            }
            @Override
            public void onFailure(RequestTask task, int errCode, String errMsg) {
                // On failure the local state and toggle stay as they were, and the progress dialog
                // from showOpenAlarmingDia is closed.
                isClick = false;
                hideProgress();
            }
        }, timeReportRequest).buildRequest());
    }

    /**
     * Shown when tv_disarming is tapped. The OK button (got_it) only dismisses; the other button
     * (tips_know_it) dismisses and turns disturb mode on through setDisturbTime(true).
     */
    private void showClosePushMessageTipDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.style_loading_dialog);
        dialog.setContentView(R.layout.fragment_dialog_common_two_buttons_layout);
        dialog.show();
        TextView tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_ok = dialog.findViewById(R.id.tv_dialog_ok);
        TextView tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_ok.setText(R.string.got_it);
        tv_dialog_cancel.setText(R.string.tips_know_it);
        tv_dialog_content.setText(R.string.close_push_tips);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setDisturbTime(true);
            }
        });
    }

    /**
     * Asks before adding a device while disturb mode is open. The dialog is built once and reused
     * until a button dismisses it and clears the field. Its width is 320 dp in pixels; for
     * example, density 2.0 gives 640 px. It is not cancelable, so only its two buttons close it.
     */
    private void showOpenAlarmingDia() {
         if (mOpenAlarmingDia == null) {
             mOpenAlarmingDia = new SimpleDialog.Builder(getActivity())
                     .setContentView(R.layout.dialog_open_alarming)
                     .setTextRes((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT)
                     .setText(R.id.tv_dialog_content, getString(R.string.open_notifications_tips))
                     .setCancelable(false)
                     .create();
             ((TextView) mOpenAlarmingDia.findViewById(R.id.tv_yes)).setText(R.string.cancel_arm_yes);
             // Yes shows progress and turns disturb mode off with navigation, so the add-device
             // screen opens only after the request succeeds.
             mOpenAlarmingDia.setOnClickListener(R.id.tv_yes, new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     mOpenAlarmingDia.dismiss();
                     mOpenAlarmingDia = null;
                     // 关闭免打扰
                     showProgress();
                     setDisturbTime(false, true);
                 }
             });
             mOpenAlarmingDia.setOnClickListener(R.id.tv_no, new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     mOpenAlarmingDia.dismiss();
                     mOpenAlarmingDia = null;
                 }
             });
         }
        // Avoids calling show() again on a dialog that is already showing.
        if (!mOpenAlarmingDia.isShowing()) {
            mOpenAlarmingDia.show();
        }
    }

}
