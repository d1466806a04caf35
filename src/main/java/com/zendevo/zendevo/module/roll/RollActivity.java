/*
 * Shows locally saved media in swipeable tabs: one All tab, then one tab per camera,
 * base-station-linked BPI device and NVR. refreshRollFileData scans the Image and Video
 * directories and a pictures directory into per-device lists keyed by each device's identifier.
 * reLoadFragmentData then pushes those lists into the RollFragment instances that initViewPager
 * built once. The fields readyDirFile, picFileCollection, arrAllFile and photo_total are rebuilt
 * by each scan, so every rescan must be followed by reLoadFragmentData. A selection mode, toggled
 * from the title bar, reveals a bottom bar; broadcasts enable its share and delete buttons, which
 * act on the current tab's fragment.
 */
package com.zendevo.zendevo.module.roll;

import app.log.Logger;
import util.ActivityNavigator;
import app.util.FileUtil;
import app.util.CommonUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import permission.PermissionCallback;
import permission.PermissionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rationale.PermissionRationale;

import state.AppState;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.module.roll.fragment.RollFragment;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The receiver is registered in create and unregistered in destroy, so the two hooks must stay
 * paired. The view fields are usable only after initControl has bound them.
 */
public class RollActivity extends BaseFragmentActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.ly_navigate_rightselect)
    View ly_navigate_rightselect;
    @BindView(R.id.tv_navigate_rightselect)
    TextView tv_navigate_rightselect;
    @BindView(R.id.rl_roll_file_func)
    RelativeLayout rl_roll_file_func;
    @BindView(R.id.tv_roll_file_selectall)
    TextView tv_roll_file_selectall;
    @BindView(R.id.iv_roll_file_share)
    ImageButton iv_roll_file_share;
    @BindView(R.id.iv_roll_file_delete)
    ImageButton iv_roll_file_delete;
    @BindView(R.id.viewpager_roll)
    ViewPager viewpager_roll;
    @BindView(R.id.tl_roll_option)
    TabLayout tl_roll_option;

    /**
     * Request code given to PermissionRequest for the storage permission that onResume asks for on
     * Android Q and below.
     */
    private final int PERMISSIONS_CODE_SDCARD = 1;
    /**
     * Keys are device identifiers, taken from directory names, plus the All entry added after a
     * scan. Each list merges one device's images, videos and pictures-directory files.
     */
    private Map<String, ArrayList<RollFile>> readyDirFile = new LinkedHashMap<>();         //分类读取文件list
    public List<Fragment> fragments = new ArrayList<>();                                   //Fragment容器
    private PagerFragmentAdapter pagerFragmentAdapter;
    RollFragment rollFragment;
    /**
     * Image-only lists per device key, filled by a second pass over the Image directory; their
     * sizes are the per-tab photo counts.
     */
    private Map<String, ArrayList<RollFile>> picFileCollection = new LinkedHashMap<>();
    /**
     * Number of images across all devices, handed to the All tab; reset to 0 and recomputed by
     * refreshRollFileData.
     */
    private int photo_total = 0;
    private static final int NOT_VISIBLE_ALL_TAB_SIZE = 0;

    /**
     * Union of every list in readyDirFile, rebuilt on each scan and shown in the All tab at index
     * 0.
     */
    ArrayList<RollFile> arrAllFile = new ArrayList<>();
    /**
     * Filled in step with fragments: the All title first, then readable device names, while the
     * fragments themselves carry identifier keys.
     */
    ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Overwritten with the localized string in create before any tab is built. It is both the All
     * tab's title and its key in readyDirFile, so it must be set before initViewPager runs.
     */
    private static String ALL_ROLL_FILE = "All";
    private String TAG = RollActivity.class.getSimpleName();

    private int SENDER_REQUEST_CODE = 16;
    /**
     * Result code for the batch-delete confirmation; on RESULT_OK the data is rescanned and the
     * current fragment leaves selection mode.
     */
    private int REQUEST_PERM_DELETE = 17;

    @Override
    public void create() {
        ActivityNavigator.setStatusBarStyle(this, true, false);
        setContentView(R.layout.activity_rollplayback);
        ALL_ROLL_FILE = getString(R.string.roll_file_all);
        // Views are bound and tabs built before the receiver is registered, so no broadcast can
        // reach the buttons before binding.
        initControl();
        registerBoradcastReceiver();
    }

    @Override
    public void destroy() {
        // Counterpart of registerBoradcastReceiver in create.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SENDER_REQUEST_CODE result is only logged; nothing else reacts to it.
        if (requestCode == SENDER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.info(TAG, "onActivityResult 授权成功");
            } else {
                Logger.info(TAG, "onActivityResult 授权失败");
            }
        } else if (requestCode == REQUEST_PERM_DELETE) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.info(TAG, "onActivityResult 批量删除授权成功");
                if (pagerFragmentAdapter != null) {
                    // Same sequence as the pre-Q delete path and updatePageUI: update the
                    // adapter's checked state, rescan disk, push the new lists into every
                    // fragment, then leave selection mode.
                    RollFragment rollFragment = (RollFragment) pagerFragmentAdapter.getCurrentFragment();
                    rollFragment.updateAdapterChecked();
                    this.refreshRollFileData();
                    this.reLoadFragmentData();
                    // If the fragment is still in selection mode, the title button text is
                    // restored and the bottom bar hidden; all checks are then cleared and
                    // setFileSelected resets the selection state.
                    if (rollFragment.getFileSelected()) {
                        tv_navigate_rightselect.setText(R.string.manage_modeselect);
                        hideRollFileFunc();
                    }
                    rollFragment.setAllFileChecked(false);
                    rollFragment.setFileSelected();
                }
            } else {
                Logger.info(TAG, "onActivityResult 批量删除授权失败");
            }
        }
    }

    @Override
    public void onBackPressed() {

        // When ActivityStack.allowBackExit is false, back goes to MainActivity through
        // ActivityNavigator instead of the default back handling.
        if (!ActivityStack.allowBackExit) {
            ActivityNavigator.navigateTo(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({
            R.id.tv_navigate_rightselect,
            R.id.tv_roll_file_selectall,
            R.id.iv_roll_file_share,
            R.id.iv_roll_file_delete,
            R.id.btn_navigate_back
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Relative_back:
            case R.id.btn_navigate_back:
                onBackPressed();
                break;
            case R.id.tv_navigate_rightselect:
                // Toggles selection mode on the visible tab's fragment.
                if (pagerFragmentAdapter != null) {
                    RollFragment rollFragment = (RollFragment) pagerFragmentAdapter.getCurrentFragment();
                    if (rollFragment.getFileSelected()) {
                        // Leaving selection mode: this broadcast carries no extras, so the
                        // receiver reads ROLL_SHARE_ENABLE and ROLL_DELETE_ENABLE as false and
                        // disables both buttons.
                        sendBroadcast(new Intent("com.huntivison.huntivison.action_roll_share_del_enable_received"));
                        tv_navigate_rightselect.setText(R.string.manage_modeselect);
                        hideRollFileFunc();
                    } else {
                        tv_navigate_rightselect.setText(R.string.roll_file_selectcancle);
                        displayRollFileFunc();
                    }
                    // Both branches then call setFileSelected and clear every check, so entering
                    // or leaving the mode starts with nothing checked.
                    rollFragment.setFileSelected();
                    rollFragment.setAllFileChecked(false);
                }
                break;
            case R.id.tv_roll_file_selectall:/*全选-取消全选*/
                if (pagerFragmentAdapter != null) {
                    RollFragment rollFragment = (RollFragment) pagerFragmentAdapter.getCurrentFragment();
                    // Inverts the check-all state, then reads it back to choose the label: after
                    // checking everything the button offers cancel-all, otherwise select-all.
                    rollFragment.setAllFileChecked(!rollFragment.getFileCheckAllStatus());
                    if (rollFragment.getFileCheckAllStatus()) {
                        tv_roll_file_selectall.setText(R.string.roll_file_cancelall);
                    } else {
                        tv_roll_file_selectall.setText(R.string.roll_file_selectall);
                    }
                }
                break;
            case R.id.iv_roll_file_share:
                if (pagerFragmentAdapter != null) {
                    RollFragment rollFragment = (RollFragment) pagerFragmentAdapter.getCurrentFragment();
                    // Shares the list returned by the fragment's shareSelectRollFile through
                    // CommonUtils.shareMediaList.
                    CommonUtils.shareMediaList(RollActivity.this, rollFragment.shareSelectRollFile());
                }
                break;
            case R.id.iv_roll_file_delete:
                // Deletion proceeds only from the confirmation dialog.
                showDeleteRollFileDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets ActivityNavigator decide whether this activity is restarted for the new
        // configuration.
        ActivityNavigator.restartIfNeeded(this, getClass());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "rollActivity onDestroy------------------------------------>>>>>>>>>>>>>");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pagerFragmentAdapter stays null until initViewPager has run.
        if (pagerFragmentAdapter != null) {
            Fragment currentFragment = pagerFragmentAdapter.getCurrentFragment();
            // An attached current fragment gets onResume forwarded directly; otherwise the adapter
            // is asked to switchFragmentControl to its stored current tab.
            if (currentFragment != null && currentFragment.isAdded()) {
                currentFragment.onResume();
            } else {
                pagerFragmentAdapter.switchFragmentControl(pagerFragmentAdapter.getcurrentTab());
            }
        }

        // On Android Q (API 29) and below, write access to external storage is requested on every
        // resume with setForce(true). Once it is granted, the roll is rescanned and every tab
        // reloaded.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            final PermissionRequest request = PermissionRequest.getInstance();
            request.setRequestCode(PERMISSIONS_CODE_SDCARD)
                    .setRationale(new PermissionRationale(getString(R.string.setting_privacy_permission_storage_information),
                            "“" + getString(R.string.app_name) + "”" + getString(R.string.privacy_permission_storage))
                    ).setForce(true)
                    .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setCallback(new PermissionCallback() {
                        @Override
                        public boolean onDenied(int requestCode, List deniedPermissions) {
                            // On denial a second rationale, built from the return-permission
                            // strings, is shown; the callback returns true.
                            if (request != null) {
                                request.showRationale(new PermissionRationale(getString(R.string.setting_return_permission_storage_information),
                                        "“" + RollActivity.this.getString(R.string.app_name) + "”" + getString(R.string.return_permission_storage)));
                            }
                            return true;
                        }

                        @Override
                        public void onGranted(int requestCode) {
                            super.onGranted(requestCode);
                            // The rescan must come before the reload, because reLoadFragmentData
                            // only reads the maps that refreshRollFileData fills.
                            RollActivity.this.refreshRollFileData();
                            RollActivity.this.reLoadFragmentData();
                        }
                    });
            request.request();
        }
    }

    private void initControl() {
        // Must come first: every @BindView field is null until ButterKnife.bind runs.
        ButterKnife.bind(this);
        navigate_title.setText(R.string.main_MyPhotos);
        // The generic right button is hidden and the selection toggle text is shown in its place.
        btn_navigate_right.setVisibility(View.GONE);
        ly_navigate_rightselect.setVisibility(View.VISIBLE);

        //  刷新roll文件数据
        this.refreshRollFileData();
        //  初始化ViewPager
        initViewPager();
    }

    /*初始化ViewPager*/
    private void initViewPager() {
        // Sorted by RollFile's natural ordering before the All tab receives it.
        Collections.sort(arrAllFile);

        // The All tab is always index 0, which is why device positions are offset by one further
        // down.
        RollFragment rollFragmentAll = new RollFragment();
        rollFragmentAll.setRollTiltle(ALL_ROLL_FILE);
        fragments.add(rollFragmentAll);
        rollFragmentAll.setFragmentData(arrAllFile, photo_total);
        tabTitles.add(ALL_ROLL_FILE);
        // Added only after arrAllFile is built, so the All list is never merged into itself;
        // refreshRollFileData clears it again before the next scan.
        readyDirFile.put(ALL_ROLL_FILE, arrAllFile);

        /*数据列表信息*/
        List<BpiInfo> listPrioritySortBpiFile = new ArrayList<>();
        // A BPI device gets a tab only if its own MAC is non-empty and its station MAC matches a
        // station in baseStationList. Each match inherits the station's priority and a createTime
        // counting down from bpiList.size(): with three BPIs, all matched, they get 3, 2 and 1 in
        // iteration order.
        if (ActivityStack.baseStationList.size() != 0) {
            int index = ActivityStack.bpiList.size();
            Iterator stationIterator = ActivityStack.baseStationList.iterator();
            while (stationIterator.hasNext()) {
                BaseStation station = (BaseStation) stationIterator.next();
                //  遍历已添加的BP列表下的BPI设备
                for (BpiInfo info : (ArrayList<BpiInfo>) ActivityStack.bpiList) {
                    if (!TextUtils.isEmpty(info.getMacAddr()) && station.getMacAddr().equals(info.getStation_mac())) {
                        info.setPriority(station.getPriority());
                        info.setCreateTime(index);
                        listPrioritySortBpiFile.add(info);
                        index--;
                    }
                }
            }
        }
        // Cameras, matched BPIs and NVRs are merged and put in BaseDevice's natural ordering; this
        // becomes the tab order after All.
        ArrayList<BaseDevice> finalListFile = new ArrayList<>();
        finalListFile.addAll(ActivityStack.cameraList);
        finalListFile.addAll(listPrioritySortBpiFile);
        finalListFile.addAll(ActivityStack.nvrList);
        Collections.sort(finalListFile);

        if (readyDirFile != null) {
            for (BaseDevice baseDevice : finalListFile) {
                if (baseDevice instanceof Camera) {
                    Camera camera = (Camera) baseDevice;
                    // Each device fragment stores the identifier key as its title, which
                    // reLoadFragmentData later looks up through getCatalogueTitle, while tabTitles
                    // gets the readable device name. A device with no scanned directory gets an
                    // empty list and a photo count of 0.
                    String key = getTabCollectionKeyByCamera(camera);
                    ArrayList<RollFile> rollFile = new ArrayList<>();
                    if (readyDirFile.get(key) != null) {
                        rollFile = readyDirFile.get(key);
                    }
                    RollFragment rollFragment = new RollFragment();
                    rollFragment.setRollTiltle(key);
                    rollFragment.setFragmentData(rollFile, picFileCollection.get(key) == null ? 0 : picFileCollection.get(key).size());
                    fragments.add(rollFragment);
                    tabTitles.add(camera.getDeviceName());
                }

                if (baseDevice instanceof BpiInfo) {
                    BpiInfo bpiInfo = (BpiInfo) baseDevice;
                    // Same as the camera case, keyed by MAC or else UID.
                    String key = getTabCollectionKeyByBpi(bpiInfo);
                    ArrayList<RollFile> rollFile = new ArrayList<>();
                    if (readyDirFile.get(key) != null) {
                        rollFile = readyDirFile.get(key);
                    }
                    RollFragment rollFragment = new RollFragment();
                    rollFragment.setRollTiltle(key);
                    rollFragment.setFragmentData(rollFile, picFileCollection.get(key) == null ? 0 : picFileCollection.get(key).size());
                    fragments.add(rollFragment);
                    tabTitles.add(bpiInfo.getDeviceName());
                }

                if (baseDevice instanceof NVR) {
                    NVR nvr = (NVR) baseDevice;
                    // Same as the camera case, keyed by MAC or else UID.
                    String key = getTabCollectionKeyByNVR(nvr);
                    ArrayList<RollFile> rollFile = new ArrayList<>();
                    if (readyDirFile.get(key) != null) {
                        rollFile = readyDirFile.get(key);
                    }
                    RollFragment rollFragment = new RollFragment();
                    rollFragment.setRollTiltle(key);
                    rollFragment.setFragmentData(rollFile, picFileCollection.get(key) == null ? 0 : picFileCollection.get(key).size());
                    fragments.add(rollFragment);
                    tabTitles.add(nvr.getDeviceName());
                }
            }
        }

        // fragments and tabTitles have been filled in step, one entry per tab, before the adapter
        // receives them.
        pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, viewpager_roll, tabTitles);
        viewpager_roll.setAdapter(pagerFragmentAdapter);
        tl_roll_option.setupWithViewPager(viewpager_roll);
        tl_roll_option.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The indicator and selected text use the skin's variableColorNor; unselected text is
        // white for themeStyle 0 and gray otherwise.
        tl_roll_option.setSelectedTabIndicatorColor(Color.parseColor(ActivityStack.AppSkin.variableColorNor));
        tl_roll_option.setTabTextColors(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.white : R.color.gray), Color.parseColor(ActivityStack.AppSkin.variableColorNor));


        // Share and delete start disabled until a share/delete broadcast or a tab switch with
        // checked files enables them.
        this.setRollFuncBtnEnable(false);
        // On each page change, only that fragment is marked selected. The title button and bottom
        // bar then follow that fragment's own selection mode, and share and delete are enabled
        // when it has at least one checked file.
        pagerFragmentAdapter.setpagerFragmentExtendFunc(new PagerFragmentAdapter.OnFragmentSelectedListener() {
            @Override
            public void onFragmentSelected(Fragment fragment, int currentFragmentIndex) {
                selectFragment(currentFragmentIndex);
                if (tv_navigate_rightselect != null && fragment != null) {
                    rollFragment = (RollFragment) fragment;
                    if (rollFragment.getFileSelected()) {
                        tv_navigate_rightselect.setText(R.string.roll_file_selectcancle);
                        setRollFuncBtnEnable(rollFragment.getFileCheckSize() > 0);
                        displayRollFileFunc();
                    } else {
                        tv_navigate_rightselect.setText(R.string.manage_modeselect);
                        hideRollFileFunc();
                    }
                }
            }
        });

        // Opens on the cached current device's tab. A non-hotspot device found at index 2 of
        // finalListFile opens page 3, one more for the All tab. A hotspot device, or no cached
        // device, opens All; a device not found sets no page here.
        BaseDevice baseDevice = (BaseDevice) ZendevoApplication.getInstance().getCache(AppState.currentDeviceKey, true);
        if (baseDevice != null) {
            if (!baseDevice.isHotSpotDevice()) {
                int cameraIndex = CommonUtils.indexOfCameraByMac(finalListFile, baseDevice);
                if (cameraIndex >= 0 && finalListFile.size() >= 0) {
                    // 当前选中的摄像头
                    viewpager_roll.setCurrentItem(cameraIndex + 1);
                    selectFragment(cameraIndex + 1);
                }
            } else {
                // 当前选中的Hotspot
                viewpager_roll.setCurrentItem(0);
                selectFragment(0);
            }
        } else {
            viewpager_roll.setCurrentItem(0);
            selectFragment(0);
        }

    }

    /*刷新数据*/
    private void reLoadFragmentData() {
        int rollTabTotalSize = ActivityStack.cameraList.size()
                + ActivityStack.bpiList.size() + ActivityStack.nvrList.size() + 1;
        if (rollTabTotalSize != 0) {
            // Re-adds the All entry that refreshRollFileData cleared, now pointing at the rebuilt
            // arrAllFile.
            readyDirFile.put(ALL_ROLL_FILE, arrAllFile);
        }

        Collections.sort(arrAllFile);
        // Updates the existing fragments in place instead of rebuilding tabs. Each fragment's
        // title key selects its list; the All fragment gets photo_total and the others their image
        // count. A device with no directory now gets null from readyDirFile, whereas initViewPager
        // passes an empty list.
        for (Fragment fragment : fragments) {
            RollFragment rollFragment = (RollFragment) fragment;
            String key = rollFragment.getCatalogueTitle();
            if (ALL_ROLL_FILE.equals(key)) {
                rollFragment.setFragmentData(readyDirFile.get(key), photo_total);

            } else {
                rollFragment.setFragmentData(readyDirFile.get(key), picFileCollection.get(key) == null ? 0 : picFileCollection.get(key).size());
            }
            // Called after setFragmentData, so the fragment reloads from the new lists.
            rollFragment.reLoadRollData();
        }
    }

    private void refreshRollFileData() {
        // Everything is cleared first because getRollFileList appends to any list it finds in the
        // map, so leftovers would duplicate files.
        readyDirFile.clear();
        picFileCollection.clear();
        arrAllFile.clear();
        tabTitles.clear();
        photo_total = 0;

        // The roll's camera list is rebuilt from cameraList before any scan, because
        // getTabOptionName matches directory names against allCameras. Directories of devices
        // missing from it are skipped.
        ActivityStack.allCameras.clear();
        ActivityStack.allCameras.addAll(ActivityStack.cameraList);

        // Image is scanned twice into separate maps. readyDirFile gets image lists that videos and
        // pictures-directory files are later appended to, while picFileCollection keeps images
        // only.
        File image = new File(ActivityStack.rootDir + File.separator + "Image" + File.separator);
        if (image.exists())
            getRollFileList(image, readyDirFile);
        /*照片文件单独计数*/
        if (image.exists())
            getRollFileList(image, picFileCollection);

        /*照片数量*/
        Iterator picDirKeys = picFileCollection.keySet().iterator();
        // Must run before the Video scan. At this point readyDirFile[key] holds only images, so a
        // device with 3 images and 2 videos adds 3; after the Video scan the same list would hold
        // 5.
        while (picDirKeys.hasNext()) {
            String dirKey = (String) picDirKeys.next();
            photo_total += readyDirFile.get(dirKey).size();
        }

        File video = new File(ActivityStack.rootDir + File.separator + "Video" + File.separator);
        if (video.exists())
            getRollFileList(video, readyDirFile);

        // Pictures directory from CommonUtils.getPicturesDirectory, read with the same per-device
        // subdirectory layout.
        File custom = new File(CommonUtils.getPicturesDirectory("/huntivison/") + File.separator);
        if (custom.exists())
            getRollFileList(custom, readyDirFile);

        /*所有文件加到all里*/
        Iterator iterator = readyDirFile.keySet().iterator();
        while (iterator.hasNext()) {
            String dirKey = (String) iterator.next();
            arrAllFile.addAll(readyDirFile.get(dirKey));
        }
    }

    /**
     * Key tying a camera tab to its directory name: MAC address, else IPC UID, else id, else the
     * empty string, which is also returned for a null camera. Each candidate is one that
     * getTabOptionName accepts as a directory name.
     */
    private String getTabCollectionKeyByCamera(Camera camera) {
        String key = "";
        if (camera == null) {
            return key;
        }
        if (!TextUtils.isEmpty(camera.getMacAddr())) {
            key = camera.getMacAddr();
        } else if (!TextUtils.isEmpty(camera.getIpcUid())) {
            key = camera.getIpcUid();
        } else if (!TextUtils.isEmpty(camera.getId())) {
            key = camera.getId();
        }
        return key;
    }

    /**
     * BPI key: MAC, else UID, else the empty string.
     */
    private String getTabCollectionKeyByBpi(BpiInfo bpiInfo) {
        String key = "";
        if (bpiInfo == null) {
            return key;
        }
        if (!TextUtils.isEmpty(bpiInfo.getMacAddr())) {
            key = bpiInfo.getMacAddr();
        } else if (!TextUtils.isEmpty(bpiInfo.getUid())) {
            key = bpiInfo.getUid();
        }
        return key;
    }

    /**
     * NVR key: MAC, else UID, else the empty string.
     */
    private String getTabCollectionKeyByNVR(NVR nvr) {
        String key = "";
        if (nvr == null) {
            return key;
        }
        if (!TextUtils.isEmpty(nvr.getMacAddr())) {
            key = nvr.getMacAddr();
        } else if (!TextUtils.isEmpty(nvr.getUid())) {
            key = nvr.getUid();
        }
        return key;
    }

    /**
     * Returns the directory name itself when it equals a camera's MAC, IPC UID or id in
     * allCameras, a MAC or UID in bpiList or nvrList, or "hotspot". Otherwise it returns the empty
     * string, which makes getRollFileList skip the directory. A "hotspot" directory feeds only the
     * All tab, since no device tab uses that key.
     */
    private String getTabOptionName(String target) {
        for (Camera camera : ActivityStack.allCameras) {
            if (target.equals(camera.getMacAddr())) {
                return camera.getMacAddr();
            }
            if (target.equals(camera.getIpcUid())) {
                return camera.getIpcUid();
            }
            if (target.equals(camera.getId())) {
                return camera.getId();
            }
        }

        for (BpiInfo info : (ArrayList<BpiInfo>) ActivityStack.bpiList) {
            if (target.equals(info.getMacAddr())) {
                return info.getMacAddr();
            }
            if (target.equals(info.getUid())) {
                return info.getUid();
            }
        }

        for (NVR nvr : (ArrayList<NVR>) ActivityStack.nvrList) {
            if (target.equals(nvr.getMacAddr())) {
                return nvr.getMacAddr();
            }
            if (target.equals(nvr.getUid())) {
                return nvr.getUid();
            }
        }

        if (target.equals("hotspot")) {
            return "hotspot";
        }
        return "";
    }

    /**
     * Only subdirectories of dir are read; plain files directly inside dir are ignored.
     * FileUtil.collectRollFiles gathers each recognized subdirectory into the list already stored
     * under its key, so one device's folders under Image, Video and the pictures directory merge
     * into a single list.
     */
    private void getRollFileList(File dir, Map<String, ArrayList<RollFile>> readyDirFile) {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error or when dir is not a directory.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        String key = "";
        for (File item : files) {
            if (item.isDirectory()) {
                // Each known device has its own sub-directory
                key = getTabOptionName(item.getName());
                if (!TextUtils.isEmpty(key)) {
                    ArrayList<RollFile> fileList = readyDirFile.get(key);
                    if (fileList == null) {
                        fileList = new ArrayList<>();
                    }
                    FileUtil.collectRollFiles(item, fileList);
                    // Needed when the list was newly created; for an existing list it stores the
                    // same object again.
                    readyDirFile.put(key, fileList);
                }
            }
        }
    }

    /*动态显示*/
    private void displayRollFileFunc() {
        if (rl_roll_file_func != null) {
            // The bar is set visible both when the slide-in starts and when it ends, so it stays
            // shown afterwards.
            Animation animation = AnimationUtils.loadAnimation(RollActivity.this, R.anim.activity_bottom_in);
            rl_roll_file_func.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /*动态隐藏*/
    private void hideRollFileFunc() {
        if (rl_roll_file_func != null) {
            // Animates out only if the bar is currently shown, and makes it GONE when the
            // animation ends; the buttons are disabled in either case.
            if (rl_roll_file_func.isShown()) {
                Animation animation = AnimationUtils.loadAnimation(RollActivity.this, R.anim.activity_bottom_out);
                rl_roll_file_func.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_roll_file_func.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            setRollFuncBtnEnable(false);
        }
    }

    private void setRollFuncBtnEnable(boolean isEnable) {
        if (iv_roll_file_share != null) {
            iv_roll_file_share.setEnabled(isEnable);
        }
        if (iv_roll_file_delete != null) {
            iv_roll_file_delete.setEnabled(isEnable);
        }
    }

    /**
     * Used by the broadcast receiver so that share and delete can be set independently.
     */
    private void setRollShareBtnEnable(boolean isEnable) {
        if (iv_roll_file_share != null) {
            iv_roll_file_share.setEnabled(isEnable);
        }
    }

    private void setRollDelBtnEnable(boolean isEnable) {
        if (iv_roll_file_delete != null) {
            iv_roll_file_delete.setEnabled(isEnable);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equals("com.huntivison.huntivison.action_roll_share_del_enable_received")) {
                    setRollShareBtnEnable(intent.getBooleanExtra("ROLL_SHARE_ENABLE", false));
                    setRollDelBtnEnable(intent.getBooleanExtra("ROLL_DELETE_ENABLE", false));
                } else if (action.equals("com.huntivison.huntivison.action_roll_del_succ_received")) {
                    RollActivity.this.refreshRollFileData();
                    RollActivity.this.reLoadFragmentData();
                }
            }
        }
    };

    /**
     * Marks only the fragment at currentFragmentIndex as selected; an index outside the list
     * leaves every fragment unselected.
     */
    private void selectFragment(int currentFragmentIndex) {
        for (int i = 0; i < fragments.size(); i++) {
            RollFragment fragment = (RollFragment) fragments.get(i);
            if (i == currentFragmentIndex) {
                fragment.setSelected(true);
            } else {
                fragment.setSelected(false);
            }
        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huntivison.huntivison.action_roll_share_del_enable_received");
        filter.addAction("com.huntivison.huntivison.action_roll_del_succ_received");
        // From Android 13 (API 33) the three-argument overload takes an explicit export flag, and
        // the receiver is registered as exported there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }
    }

    /**
     * Confirmation dialog built on the dialog_tips layout; cancel only dismisses it.
     */
    private void showDeleteRollFileDialog() {
        final Dialog dialog = new Dialog(RollActivity.this, R.style.DialogWarning);
        dialog.setContentView(R.layout.dialog_tips);
        dialog.show();
        final TextView cancle = (TextView) dialog.findViewById(R.id.tv_tip_cancle);
        final TextView sure = (TextView) dialog.findViewById(R.id.tv_tip_sure);
        final TextView title = (TextView) dialog.findViewById(R.id.tv_tip_title);
        sure.setText(R.string.del);
        title.setText(R.string.lighttime_tips_delete);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (pagerFragmentAdapter != null) {
                    RollFragment rollFragment = (RollFragment) pagerFragmentAdapter.getCurrentFragment();
                    // Above Android Q only deleteSelectRollFile is called here; the rescans in
                    // this class run from onActivityResult with REQUEST_PERM_DELETE or from the
                    // deletion-success broadcast. On Q and below, the files are deleted, then
                    // rescanned and reloaded at once, and selection mode is left.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        rollFragment.deleteSelectRollFile();
                    } else {
                        rollFragment.deleteSelectRollFile();
                        RollActivity.this.refreshRollFileData();
                        RollActivity.this.reLoadFragmentData();
                        if (rollFragment.getFileSelected()) {
                            tv_navigate_rightselect.setText(R.string.manage_modeselect);
                            hideRollFileFunc();
                        }
                        rollFragment.setAllFileChecked(false);
                        rollFragment.setFileSelected();
                    }
                }
            }
        });
    }

    /**
     * Public entry that rescans, reloads every tab and takes the current fragment out of selection
     * mode, the same sequence used after a confirmed delete.
     */
    public void updatePageUI() {
        this.refreshRollFileData();
        this.reLoadFragmentData();

        if (pagerFragmentAdapter != null) {
            RollFragment rollFragment = (RollFragment) pagerFragmentAdapter.getCurrentFragment();
            if (rollFragment.getFileSelected()) {
                tv_navigate_rightselect.setText(R.string.manage_modeselect);
                hideRollFileFunc();
            }
            rollFragment.setAllFileChecked(false);
            rollFragment.setFileSelected();
        }
    }

}
