/*
 * Binds a Camera entity to a reusable list-card view and later repaints that card's online,
 * battery and snapshot state. bindCameraItem either inflates the card and builds a
 * CameraViewHolder, or reuses the holder stored as the view tag. It then sets the name, expiry
 * hint, new-device flag, share marks, face avatar and status. refreshCameraItem reads the same
 * holder back from the tag, recomputes the camera's online flag and repaints status, and for
 * cameras without a valid UID it may call downloadSnapshot, whose callback hands the reload to a
 * DeviceTaskHelper. updateBatteryViews posts most of its icon changes to the UI handler, so those
 * views change after the caller returns.
 */
package app.camera.ui;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.BitmapUtils;
import app.util.CommonUtils;

import app.log.Logger;
import app.net.AppPrefs;
import db.ZendevoDao;
import app.cache.CameraCache;
import state.AppState;
import ui.holder.CameraViewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.FocusTextView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.ESharedType;
import com.ellara.sdk.ipc.BatteryInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and is declared abstract, so it is used without creating instances.
 */
public abstract class CameraItemHelper {
    /**
     * 绑定Camera数据
     */
    public static View bindCameraItem(final int position, View convertView, boolean showPopup,
            ArrayList lstCamera, Context context, Handler mHandler) {
        // localView keeps the caller's view; the reuse branch reads the holder from it, and in
        // that branch it is the same object as convertView.
        View localView = convertView;
        final CameraViewHolder holder;
        // The raw list is cast per element, so position must be inside the list and the element
        // must be a Camera, or this line throws.
        final Camera camera = (Camera) lstCamera.get(position);
        // A null convertView means there is no recycled card: one is inflated, every child view is
        // looked up once into the holder, and the holder is stored as the tag so later calls skip
        // the lookups.
        if (convertView == null) {
            holder = new CameraViewHolder(context, mHandler);
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.item_card, null);
            holder.hintText = (TextView) convertView.findViewById(R.id.line_expired_hint);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_camera_nickname);
            holder.imageLeft = (ImageView) convertView.findViewById(R.id.iv_mark_service_left);
            holder.marqueeText = (FocusTextView) convertView.findViewById(R.id.marquee_text_service);
            holder.icon = (ImageView) convertView.findViewById(R.id.device_list_item_camera_cover);
            holder.cardBackground = (ImageView) convertView.findViewById(R.id.iv_card_background);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_camera_status);
            holder.upgradingText = (TextView) convertView.findViewById(R.id.upgrading_text);
            holder.upgradeMask = convertView.findViewById(R.id.upgrading_mask);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_content_face);
            holder.multiFaceMark = (ImageView) convertView.findViewById(R.id.iv_mark_service_right_multi_person);
            holder.popupMark = (ImageView) convertView.findViewById(R.id.iv_mark_service_right);
            holder.imageRight = (ImageView) convertView.findViewById(R.id.iv_mark_service_right_shared);
            holder.sharedSettingsMark = (ImageView) convertView.findViewById(R.id.iv_mark_service_right_shared_ring);
            holder.actionMask = convertView.findViewById(R.id.mask);
            holder.imageBottom = (ImageView) convertView.findViewById(R.id.iv_line_battery_show_bottom);
            holder.imageTop = (ImageView) convertView.findViewById(R.id.iv_line_battery_show_top);
            holder.infoText = (TextView) convertView.findViewById(R.id.battery_info);
            holder.supportChatMark = (ImageView) convertView.findViewById(R.id.iv_mark_service_right_multi);
            holder.newDeviceFlag = (ImageView) convertView.findViewById(R.id.iv_mark_update_flag);
            // The cover gets a 16:9 box across the screen width; with screenWidth 1080 the height
            // is 1080 * 9 / 16 = 607 in integer math.
            FrameLayout.LayoutParams deviceLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, ActivityStack.screenWidth * 9 / 16);
            holder.icon.setLayoutParams(deviceLayoutParams);
            // The holder is the click listener for each tappable part of the card, so every tap is
            // handled by the holder that was given this camera.
            holder.cardBackground.setOnClickListener(holder);
            holder.icon.setOnClickListener(holder);
            holder.popupMark.setOnClickListener(holder);
            holder.sharedSettingsMark.setOnClickListener(holder);
            holder.imageLeft.setOnClickListener(holder);
            holder.hintText.setOnClickListener(holder);
            holder.supportChatMark.setOnClickListener(holder);
            holder.avatar.setOnClickListener(holder);
            // Without this tag, neither the reuse branch nor refreshCameraItem could find the
            // holder again.
            convertView.setTag(holder);
        } else {
            holder = (CameraViewHolder) localView.getTag();
            // A recycled card may still show the mask from its previous camera. It is hidden here,
            // and the status code below shows it again only for an online camera in SLEEP state.
            holder.upgradeMask.setVisibility(View.GONE);
        }
        // DeviceTaskHelper.loadThumbnail sets a loaded bitmap only if this tag still equals its
        // key, so a recycled card does not receive the thumbnail of a camera it no longer shows.
        holder.icon.setTag(CommonUtils.getDeviceIdentifier(camera));
        holder.showPopup = showPopup;
        holder.setCamera(camera);
        holder.nameText.setText(camera.getDeviceName());
        // The expiry hint is only shown for devices not shared to this user. It shows when
        // expireTime is above ZERO and reads expired when left days are below ZERO.
        if (ESharedType.SHARED != camera.getShareType()) {
            if (null != camera.getExpiredInfo() && EExpiredRule.ZERO.value() < camera
                    .getExpiredInfo().getExpireTime()) {
                // The left days are cast to int. A value below EExpiredRule.ZERO's value selects
                // the expired text, and any other value selects the about-to-expire text.
                int Days = (int) camera.getExpiredInfo().getLeftDays();
                holder.hintText.setVisibility(View.VISIBLE);
                if (EExpiredRule.ZERO.value() > Days) {
                    holder.hintText.setText(R.string.service_expired);
                } else {
                    holder.hintText.setText(R.string.service_about_expire);
                }

            } else {
                holder.hintText.setVisibility(View.GONE);
            }
        } else {
            holder.hintText.setVisibility(View.GONE);
        }

        // Devices shared to this user never show the new-device flag or the action mask; every
        // other share type shows the action mask.
        if (ESharedType.SHARED != camera.getShareType()) {
            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
            String firstAdd = appPrefs
                    .getFirstAddDeviceMac(Account.getInstance().getUserName());
            // Because && binds tighter than ||, the flag shows when the MAC equals the first-added
            // MAC stored for the current user and that MAC is still marked first-added, or
            // whenever ActivityStack.forceVisible is set on its own.
            if (!TextUtils.isEmpty(firstAdd) &&
                    camera.getMacAddr().equals(firstAdd) &&
                    appPrefs.isFirstAddDevice(camera.getMacAddr())
                    || ActivityStack.forceVisible) {
                holder.newDeviceFlag.setVisibility(View.VISIBLE);
            } else {
                holder.newDeviceFlag.setVisibility(View.GONE);
            }
            holder.actionMask.setVisibility(View.VISIBLE);
        } else {
            holder.newDeviceFlag.setVisibility(View.GONE);
            holder.actionMask.setVisibility(View.GONE);
        }
        // Battery views are touched only for cameras with a valid UID. Without one they are
        // hidden, and a valid-UID camera with null battery info leaves them as they are.
        if (CommonUtils.hasValidUid(camera)) {
            BatteryInfo batteryInfo = camera.getBatteryInfo();
            if (batteryInfo != null) {
                updateBatteryViews(batteryInfo, holder);
            }
        } else {
            holder.imageBottom.setVisibility(View.GONE);
            holder.imageTop.setVisibility(View.GONE);
            holder.infoText.setVisibility(View.GONE);
        }
        // The left service mark shows when getSupportStore() is 1 or a cloud service is in use,
        // and it is selected only in the second case. SHARE shows the right mark and the popup,
        // SHARED shows the right mark and the shared-settings mark, and other types show only the
        // popup.
        if (ESharedType.SHARE == camera.getShareType()) {
            holder.imageLeft.setVisibility(camera.getSupportStore() == 1
                    || camera.getUsingCloudService() != null ? View.VISIBLE : View.GONE);
            holder.imageLeft.setSelected(camera.getUsingCloudService() != null);
            holder.imageRight
                    .setVisibility(View.VISIBLE);
            holder.popupMark
                    .setVisibility(View.VISIBLE);
            holder.sharedSettingsMark
                    .setVisibility(View.GONE);

        } else if (ESharedType.SHARED == camera.getShareType()) {
            //被分享者的设备左侧没有服务标记
            holder.imageLeft.setVisibility(View.GONE);
            holder.imageRight
                    .setVisibility(View.VISIBLE);
            holder.popupMark
                    .setVisibility(View.GONE);
            holder.sharedSettingsMark
                    .setVisibility(View.VISIBLE);
        } else {
            holder.imageLeft.setVisibility(camera.getSupportStore() == 1
                    || camera.getUsingCloudService() != null ? View.VISIBLE : View.GONE);
            holder.imageLeft.setSelected(camera.getUsingCloudService() != null);

            holder.imageRight
                    .setVisibility(View.GONE);

            holder.popupMark
                    .setVisibility(View.VISIBLE);
            holder.sharedSettingsMark
                    .setVisibility(View.GONE);
        }
        //更新截图
        CameraCache.getInstance().display(context, CommonUtils.getDeviceIdentifier(camera), holder.icon);
        Logger.debug("CameraItemHelper", "fix801 cam.isOnline()=" + camera.isOnline() + " cam.isFirstConnect()=" + camera.isFirstConnect() + " dbOnlineStatus:" +
                ZendevoDao.isLowPowerDeviceOnline(camera) + " name:" + camera.getDeviceName());
        boolean dbOnlineStatus = ZendevoDao.isLowPowerDeviceOnline(camera);
        // Selection first follows the live online flag; on a first connect it is overridden by the
        // stored flag read from the DAO.
        holder.statusText.setSelected(camera.isOnline());
        if (camera.isFirstConnect()) {
            holder.statusText.setSelected(dbOnlineStatus);
        }
        // An online camera hides the marquee. In SLEEP state it hides the status text, uses the
        // alternate card background and shows the mask; otherwise it reads online.
        if (camera.isOnline()) {
            holder.marqueeText.setVisibility(View.GONE);
            if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP) {
                holder.statusText.setVisibility(View.GONE);
                holder.cardBackground.setBackgroundResource(R.drawable.card_background_0849);
                holder.upgradeMask.setVisibility(View.VISIBLE);
            } else {
                holder.upgradeMask.setVisibility(View.GONE);
                holder.statusText.setText(R.string.device_online);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.cardBackground.setBackgroundResource(R.drawable.card_background_0e7e);
            }
        } else {
            // getActiveGrant() and its service list must be non-null here. Services whose grant
            // status equals AppState.activeGrantStatus are counted, and the marquee shows when at
            // least one matches; for example, two services with one active give a count of 1, so
            // the marquee is visible.
            int cloudRecordServiceList = 0;
            List<CloudRecordService> cloudRecordServices = camera.getActiveGrant().getCloudRecordServiceList();
            for (CloudRecordService service : cloudRecordServices) {
                if (AppState.activeGrantStatus.equals(service.get_grantStatus())) {
                    cloudRecordServiceList++;
                }
            }
            if (cloudRecordServiceList == 0) {
                holder.marqueeText.setVisibility(View.GONE);
            } else {
                holder.marqueeText.setVisibility(View.VISIBLE);
            }
            holder.statusText.setVisibility(View.VISIBLE);
            // On a first connect, a valid-UID camera always reads offline with selection cleared,
            // while any other camera follows the stored flag. Otherwise the stored flag sets both
            // text and selection, so a stored true reads online even though isOnline() was false.
            if (camera.isFirstConnect()) {
                if (CommonUtils.hasValidUid(camera)) {
                    holder.statusText.setText(R.string.device_offline);
                    holder.statusText.setSelected(false);
                    holder.cardBackground.setBackgroundResource(R.drawable.card_background_0e7e);
                } else if (dbOnlineStatus) {
                    holder.statusText.setText(R.string.device_online);
                    holder.cardBackground.setBackgroundResource(R.drawable.card_background_0e7e);
                } else {
                    //其他情况都显示设备离线
                    holder.statusText.setText(R.string.device_offline);
                    holder.cardBackground.setBackgroundResource(R.drawable.card_background_0e7e);
                }
            } else {
                holder.statusText.setSelected(dbOnlineStatus);
                holder.statusText.setText(dbOnlineStatus ? R.string.device_online : R.string.device_offline);
                holder.cardBackground.setBackgroundResource(R.drawable.card_background_0e7e);
            }
        }
        // The MAC plus "_face" is the same key that CameraCache and DeviceTaskHelper.loadFaceImage
        // use for the face bitmap.
        holder.avatar.setTag(camera.getMacAddr() + "_face");
        holder.multiFaceMark.setTag(camera.getMacAddr() + "_face");
        // For face-AI cameras, a cached face bitmap is shown when one exists, and otherwise a
        // placeholder drawable is shown; the boolean passed to setFaceBitmap tells the two cases
        // apart.
        if (1 == camera.getSupportFaceAi()) {
            Bitmap bitmap = CameraCache.getInstance().getBitmap(camera.getMacAddr() + "_face");
            if (bitmap != null) {
                holder.avatar.setFaceBitmap(bitmap, true);
            } else {
                bitmap = BitmapUtils.loadBitmap(context, R.drawable.bitmap_0818);
                holder.avatar.setFaceBitmap(bitmap, false);
            }
            holder.avatar.setVisibility(View.VISIBLE);
            holder.multiFaceMark.setVisibility(camera.isMultiFace() ? View.VISIBLE : View.GONE);
        } else {
            holder.avatar.setVisibility(View.GONE);
            holder.multiFaceMark.setVisibility(View.GONE);
        }
        // The marks are set again after the face block. In the SHARED case this also hides the
        // avatar and the multi-face mark, which overrides what the face block chose.
        if (ESharedType.SHARE == camera.getShareType()) {
            holder.imageLeft.setVisibility(camera.getSupportStore() == 1 || camera.getUsingCloudService() != null ? View.VISIBLE : View.GONE);
            holder.imageLeft.setSelected(camera.getUsingCloudService() != null);
            holder.imageRight
                    .setVisibility(View.VISIBLE);
            holder.popupMark
                    .setVisibility(View.VISIBLE);
            holder.sharedSettingsMark
                    .setVisibility(View.GONE);

        } else if (ESharedType.SHARED == camera.getShareType()) {
            holder.imageLeft.setVisibility(View.GONE);
            holder.imageRight
                    .setVisibility(View.VISIBLE);

            holder.popupMark
                    .setVisibility(View.GONE);
            holder.sharedSettingsMark
                    .setVisibility(View.VISIBLE);

            holder.avatar.setVisibility(View.GONE);
            holder.multiFaceMark.setVisibility(View.GONE);
        } else {
            holder.imageLeft.setVisibility(camera.getSupportStore() == 1
                    || camera.getUsingCloudService() != null ? View.VISIBLE : View.GONE);
            holder.imageLeft.setSelected(camera.getUsingCloudService() != null);
            holder.imageRight.setVisibility(View.GONE);

            holder.popupMark.setVisibility(View.VISIBLE);
            holder.sharedSettingsMark.setVisibility(View.GONE);
        }
        // A TextView marquee scrolls only while the view is selected, so these calls run last,
        // after its visibility has been decided.
        holder.marqueeText.setSelected(true);
        holder.marqueeText.requestFocus();
        holder.updateUpgradeState();
        return convertView;
    }

    /**
     * 刷新电量显示图标
     */
    public static void updateBatteryViews(BatteryInfo batteryInfo, CameraViewHolder holder) {
        // A null info hides all three battery views at once on the calling thread, without
        // posting.
        if (batteryInfo == null) {
            holder.imageBottom.setVisibility(View.GONE);
            holder.infoText.setVisibility(View.GONE);
            holder.imageTop.setVisibility(View.GONE);
            return;
        }
        // If either field is -1, the method returns without changing any view.
        if (batteryInfo.quantity == -1 || batteryInfo.isCharge == -1) {
            return;
        }
        // The remaining changes run later on ActivityStack.uiHandler, and the holder's views are
        // read when the Runnable runs, not now.
        ActivityStack.uiHandler.post(new Runnable() {
            @Override
            public void run() {

                holder.imageBottom.setVisibility(View.VISIBLE);
                holder.infoText.setVisibility(View.VISIBLE);
                holder.infoText.setText(batteryInfo.quantity + "%");
                // Quantity maps to a level: 100 gives 6, 80–99 give 4, 60–79 give 3, 40–59 give 2,
                // 20–39 give 1 and 1–19 give 0. A quantity of 0 or above 100 stays at -1, which
                // the switch ignores, so the bottom icon keeps its old background; for example, 45
                // gives level 2.
                int level = -1;

                if (100 == batteryInfo.quantity) {
                    level = 6;
                }
                if (80 <= batteryInfo.quantity && batteryInfo.quantity <= 99) {
                    level = 4;       // 4个
                }
                if (60 <= batteryInfo.quantity && batteryInfo.quantity <= 79) {
                    level = 3;       // 3个
                }
                if (40 <= batteryInfo.quantity && batteryInfo.quantity <= 59) {
                    level = 2;       // 2个
                }
                if (20 <= batteryInfo.quantity && batteryInfo.quantity <= 39) {
                    level = 1;       // 1个
                }
                if (1 <= batteryInfo.quantity && batteryInfo.quantity <= 19) {
                    level = 0;       // 空
                }
                // While charging, level is forced to 5 whatever the quantity. Charge types other
                // than 0 and 1 show the top icon but leave its previous background.
                if (batteryInfo.isCharge == 1) {
                    holder.imageTop.setVisibility(View.VISIBLE);
                    if (batteryInfo.chargeType == 0) {//闪电充电
                        holder.imageTop.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.camera_item_helper_0a2a : R.drawable.battery_charge_icon_dark_rec);
                    } else if (batteryInfo.chargeType == 1) {//太阳能电池
                        holder.imageTop.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.camera_item_helper_0a2b : R.drawable.battery_sun_icon_dark_rec);
                    }
                    level = 5;
                } else {
                    holder.imageTop.setVisibility(View.GONE);
                }
                // Each level picks one of two drawables by ActivityStack.AppSkin.themeStyle: 0
                // selects the first, and any other value selects the dark variant.
                switch (level) {
                    case 0:
                        holder.imageBottom.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.camera_item_helper_0a1d : R.drawable.battery_capacity_empty_dark_rec);
                        break;
                    case 1:
                        holder.imageBottom.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.camera_item_helper_0a1e : R.drawable.battery_capacity_1_dark_rec);
                        break;
                    case 2:
                        holder.imageBottom.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.camera_item_helper_0a1f : R.drawable.battery_capacity_2_dark_rec);
                        break;
                    case 3:
                        holder.imageBottom.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.camera_item_helper_0a20 : R.drawable.battery_capacity_3_dark_rec);
                        break;
                    case 4:
                        holder.imageBottom.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.camera_item_helper_0a21 : R.drawable.battery_capacity_4_dark_rec);
                        break;
                    case 5:
                        holder.imageBottom.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.camera_item_helper_0a23 : R.drawable.battery_capacity_charging_dark_rec);
                        break;
                    case 6:
                        holder.imageBottom.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.camera_item_helper_0a22 : R.drawable.battery_capacity_full_dark_rec);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * convertView must carry a CameraViewHolder tag, as set by bindCameraItem. Valid-UID cameras
     * take their online flag from the DAO; other cameras are probed with checkHandle(true) only
     * when shouldCheckHandle is set, and otherwise keep their current flag.
     */
    public static void refreshCameraItem(View convertView, boolean shouldDownloadCamera,
            boolean shouldCheckHandle, DeviceTaskHelper mTaskHelper) {
        Camera camera = ((CameraViewHolder) convertView.getTag()).camera;
        // A holder that has not yet received a camera leaves the card unchanged.
        if (camera == null) {
            return;
        }
        Logger.debug("CameraItemHelper", "refreshCameraItem isOnline=" + camera.isOnline());
        Logger.debug("CameraItemHelper", "refreshCameraItem checkHandle isOnline=" + camera.isOnline());
        if (CommonUtils.hasValidUid(camera)) {
            if (ZendevoDao.isLowPowerDeviceOnline(camera)) {
                camera.setOnline(true);
            } else {
                camera.setOnline(false);
            }
        } else {
            Logger.debug("CameraItemHelper", "refreshCameraItem isOnline=" + camera.isOnline());
            if (shouldCheckHandle) {
                camera.setOnline(camera.checkHandle(true));
            }
            Logger.debug("CameraItemHelper", "refreshCameraItem checkHandle isOnline=" + camera.isOnline());
        }
        CameraViewHolder holder = (CameraViewHolder) convertView.getTag();
        if (camera.isOnline()) {
            // A snapshot is fetched only for an online camera without a valid UID, and only when
            // the caller asks for it; an online valid-UID camera instead has its battery views
            // refreshed.
            if (!CommonUtils.hasValidUid(camera) && shouldDownloadCamera)
                downloadSnapshot(camera, holder, mTaskHelper);
            if (CommonUtils.hasValidUid(camera)) {
                BatteryInfo batteryInfo = camera.getBatteryInfo();
                Logger.debug("", "refresh batteryInfo:" + new Gson().toJson(batteryInfo));
                updateBatteryViews(batteryInfo, holder);
            }
            holder.marqueeText.setVisibility(View.GONE);
            // This follows the same rule as bindCameraItem, and here the online case also sets
            // selection to true.
            if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP) {
                holder.statusText.setVisibility(View.GONE);
                holder.cardBackground.setBackgroundResource(R.drawable.card_background_0849);
                holder.upgradeMask.setVisibility(View.VISIBLE);
            } else {
                holder.upgradeMask.setVisibility(View.GONE);
                holder.statusText.setText(R.string.device_online);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.cardBackground.setBackgroundResource(R.drawable.card_background_0e7e);
                holder.statusText.setSelected(true);
            }

        } else {

            // Same count as in bindCameraItem: the marquee shows only when at least one cloud
            // record service has the active grant status.
            int cloudRecordServiceList = 0;
            List<CloudRecordService> cloudRecordServices = camera.getActiveGrant().getCloudRecordServiceList();
            for (CloudRecordService service : cloudRecordServices) {
                if (AppState.activeGrantStatus.equals(service.get_grantStatus())) {
                    cloudRecordServiceList++;
                }
            }
            if (cloudRecordServiceList == 0) {
                holder.marqueeText.setVisibility(View.GONE);
            } else {
                holder.marqueeText.setVisibility(View.VISIBLE);
            }
            // For an offline camera on a first connect, a valid-UID camera reads offline and any
            // other camera reads online with selection set. When it is not a first connect, the
            // card always reads offline.
            if (camera.isFirstConnect()) {
                if (CommonUtils.hasValidUid(camera)) {
                    holder.statusText.setText(R.string.device_offline);
                    holder.statusText.setSelected(false);
                    holder.cardBackground.setBackgroundResource(R.drawable.card_background_0e7e);
                } else {
                    holder.statusText.setText(R.string.device_online);
                    holder.cardBackground.setBackgroundResource(R.drawable.card_background_0e7e);
                    holder.statusText.setSelected(true);
                }
            } else {
                holder.statusText.setText(R.string.device_offline);
                holder.statusText.setSelected(false);
                holder.cardBackground.setBackgroundResource(R.drawable.card_background_0e7e);
            }
            holder.statusText.setVisibility(View.VISIBLE);
        }
        holder.updateUpgradeState();
    }

    /**
     * Captures a frame to the frame cache directory as MAC plus ".jpg", only for an online camera
     * that is not in SLEEP state and only while external storage is mounted. The cache entry under
     * the MAC is removed before the capture, and failures and progress reports are ignored.
     */
    public static void downloadSnapshot(final Camera camera, final CameraViewHolder holder, final DeviceTaskHelper mTaskHelper) {
        if (camera == null)
            return;
        if (!camera.isOnline()) {
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        CameraApiImpl cameraApiImpl;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = CommonUtils.getFrameCacheDir() + camera.getMacAddr() + ".jpg";
            if (!TextUtils.isEmpty(path)) {
                CameraCache.getInstance().getCacheMap().remove(camera.getMacAddr());
                cameraApiImpl = new CameraApiImpl();
                cameraApiImpl.snapPicture(camera.getHandlerNO(), path, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        // mTaskHelper must be non-null. loadThumbnail compares the cover's tag
                        // with the identifier, so the new image is set only if the card still
                        // shows this camera.
                        mTaskHelper.loadThumbnail(CommonUtils.getDeviceIdentifier(camera), holder.icon);
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onProgress(Object progress, int index) {

                    }
                });
            }
        }

    }

}
