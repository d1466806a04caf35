/*
 * Adapts a list of mixed device entries (cameras, NVRs, base stations, hotspots, share invites,
 * swipeable free rows and an inline ad card) to a pull-to-refresh ListView. Each entry maps to one
 * of eight row kinds, and each row kind has a holder stored as the row view's tag so recycled rows
 * are rebound instead of rebuilt. The adapter is also the list's scroll listener: onScroll records
 * the visible range, and once scrolling settles at a new position it starts status, thumbnail and
 * face loads for the visible rows through DeviceTaskHelper, which is told to cancel its tasks
 * whenever scrolling resumes. List positions count header views while the device list does not, so
 * every lookup subtracts the header count. The public refresh methods walk only the last recorded
 * visible range and patch matching rows in place.
 */
package device.list;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;
import app.util.BitmapUtils;

import app.log.Logger;
import app.net.AppPrefs;
import app.camera.ui.CameraItemHelper;
import app.camera.ui.DeviceTaskHelper;
import db.DeviceDao;
import app.cache.CameraCache;
import app.camera.task.AsyncCallback;
import state.AppState;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.BpiStatusView;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.common.userwidget.cardview.YcCardView;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.base.BaseDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ui.holder.BaseStationHolder;
import ui.holder.CameraViewHolder;
import ui.holder.HotSpotViewHolder;
import ui.holder.MessageViewHolder;
import ui.holder.NvrViewHolder;
import ui.holder.SwipeItemHolder;

/**
 * Row views are built against the context given at construction, and the same Handler is handed to
 * every holder so row clicks are reported through one channel.
 */
public class DeviceListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Row kinds returned by getItemViewType; BaseAdapter requires every returned value to lie in
     * [0, getViewTypeCount()), so all eight stay between 0 and 7. ITEM_IN_GUEST_ACCOUNT is the
     * fallback kind and is drawn as a base station row.
     */
    private static final int ITEM_IN_GUEST_ACCOUNT = 0;
    private static final int ITEM_MAIN_ACCOUNT_CAMERA = 1;
    private static final int ITEM_VIRTUAL_LIST = 2;
    private static final int ITEM_NVR = 3;
    private static final int ITEM_FREE = 4;
    private static final int ITEM_HOTSPOT = 5;
    private static final int ITEM_INVITED = 6;
    private static final int ITEM_THIRD_AD_DRAW = 7;
    /**
     * Must equal the number of distinct row kinds above; ListView keeps one recycle pool per kind,
     * so a smaller value would let a returned type fall outside the pools.
     */
    private static final int ITEM_VIEW_TYPE_COUNT = 8;

    /**
     * Raw set of SwipeListLayout instances currently open; shared by every SwipeStatusListener,
     * handed to free-row holders, and emptied of closed layouts by closeOpenSwipes.
     */
    private Set openSwipeLayouts = new HashSet();
    private PullToRefreshListView listView;
    private Context context;
    private DeviceTaskHelper actionHandler;
    /**
     * Public so callers can reach the same Handler the holders post to; showThirdAdView also uses
     * it for its delayed card fill.
     */
    public Handler handler;
    /**
     * Raw list indexed by adapter position without headers. The constructor sorts it in place,
     * showThirdAdView inserts into it, and setDevices swaps it for another list.
     */
    private ArrayList devices;
    /**
     * Last first-visible position and visible row count reported by onScroll; both are ListView
     * positions that include header views.
     */
    private int firstVisible;
    private int visibleCount;
    /**
     * First visible position recorded at the last idle state, used to skip reloading when a scroll
     * ends where it began.
     */
    private int lastFirstVisible = 0;
    /**
     * Static, so it is shared by every adapter instance; it is cleared after the first onScroll
     * that reports visible rows, and only code that sets it true again re-enables that first load.
     */
    public static boolean initialLoadPending = true;

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    /**
     * A camera is a main-account row only when it is not SHARED, has a non-empty MAC and
     * hasusertag 2; e.g. an unshared camera with a MAC and tag 1 falls through to
     * ITEM_VIRTUAL_LIST. Both camera kinds are rendered by getCameraView, but as separate view
     * types their recycled views are never swapped between the two flag values. Any type not
     * listed, BASE_STATION included, returns ITEM_IN_GUEST_ACCOUNT.
     */
    @Override
    public int getItemViewType(int position) {
        BaseDevice device = (BaseDevice) devices.get(position);
        if (device.getType() == EDeviceType.CAMERA) {
            Camera camera = (Camera) device;
            if (camera.getShareType() == ESharedType.SHARED) {
                return ITEM_VIRTUAL_LIST;
            } else if (!TextUtils.isEmpty(camera.getMacAddr()) && camera.getHasusertag() == 2) {
                return ITEM_MAIN_ACCOUNT_CAMERA;
            } else {
                return ITEM_VIRTUAL_LIST;
            }
        } else if (device.getType() == EDeviceType.NVR) {
            return ITEM_NVR;
        } else if (device.getType() == EDeviceType.Free) {
            return ITEM_FREE;
        } else if (device.getType() == EDeviceType.HOTSPOT) {
            return ITEM_HOTSPOT;
        } else if (device.getType() == EDeviceType.SHARE_DEVICE_INVITE) {
            return ITEM_INVITED;
        } else if (device.getType() == EDeviceType.THIRD_AD_DRAW) {
            return ITEM_THIRD_AD_DRAW;
        } else {
            return ITEM_IN_GUEST_ACCOUNT;
        }
    }

    /**
     * position here is an adapter position; ListView has already removed its header rows before
     * calling. The default branch covers ITEM_IN_GUEST_ACCOUNT, so every unlisted device type is
     * cast to BaseStation there.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.debug("DeviceListAdapter", "getView----------->>>>>>" + convertView
                + " position----------->>>>>>" + position);
        switch (this.getItemViewType(position)) {
            case ITEM_MAIN_ACCOUNT_CAMERA:
                return this.getCameraView(position, convertView, true);

            case ITEM_VIRTUAL_LIST:
                return this.getCameraView(position, convertView, false);

            case ITEM_NVR:
                return this.getNvrView(position, convertView);

            case ITEM_FREE:
                return this.getFreeView(position, convertView);

            case ITEM_HOTSPOT:
                return this.getHotspotView(position, convertView);

            case ITEM_INVITED:
                return this.getInviteView(position, convertView);
            case ITEM_THIRD_AD_DRAW:
                return this.getThirdAdView(position, convertView);
            default:
                return this.getBaseStationView(position, convertView);
        }
    }

    /**
     * The whole device list and the handler are passed so CameraItemHelper can look up the entry
     * and wire the row itself; isCamera carries the main-account versus virtual-list choice.
     */
    private View getCameraView(int position, View convertView, boolean isCamera) {
        return CameraItemHelper.bindCameraItem(position, convertView, isCamera,
                devices, context, handler);
    }

    /**
     * Inflated with a null parent, so the layout's root layout parameters are not applied.
     * Listeners are attached only when a row is first built, while setMessage rebinds the current
     * device each time, so a recycled row acts on its new entry.
     */
    private View getFreeView(int position, View convertView) {
        View freeView;
        SwipeItemHolder holder;
        if (convertView == null) {
            holder = new SwipeItemHolder(context, handler);
            freeView = LayoutInflater.from(context).inflate(R.layout.free_item, null);
            holder.titleText = (TextView) freeView.findViewById(R.id.free_item_text);
            holder.swipeLayout = (SwipeListLayout) freeView.findViewById(R.id.swipe_layout);
            holder.actionButton = (Button) freeView.findViewById(R.id.button_delete_item);
            holder.titleText.setOnClickListener(holder);
            holder.actionButton.setOnClickListener(holder);
            // Each new free row gets its own SwipeStatusListener bound to its own swipe layout,
            // which is how the shared set learns which layout opened or closed.
            holder.swipeLayout
                    .setOnSwipeStatusListener(new SwipeStatusListener(holder.swipeLayout));
            freeView.setTag(holder);
        } else {
            freeView = convertView;
            holder = (SwipeItemHolder) freeView.getTag();
        }
        holder.setMessage((BaseDevice) devices.get(position));
        // Hands the holder the shared open-layout set so its own actions can see or update which
        // rows are swiped open.
        holder.setOpenLayouts(openSwipeLayouts);
        return freeView;
    }

    /**
     * Hotspot rows show the SSID over a thumbnail looked up in CameraCache by the hotspot's MAC
     * address.
     */
    private View getHotspotView(int position, View convertView) {
        View hotSpotView;
        HotSpotViewHolder holder;
        if (convertView == null) {
            holder = new HotSpotViewHolder(context, handler);
            hotSpotView = LayoutInflater.from(context).inflate(R.layout.hotspot_item, null);
            holder.thumbnailView = (ImageView) hotSpotView.findViewById(R.id.item_background);
            holder.textView = (TextView) hotSpotView.findViewById(R.id.hotspot_ssid);
            holder.rootView = hotSpotView.findViewById(R.id.cameracover);
            holder.connectButton = (ImageView) hotSpotView.findViewById(R.id.connect);
            holder.rootView.setOnClickListener(holder);
            holder.connectButton.setOnClickListener(holder);
            // Thumbnail height is a 16:9 box at full screen width, in integer pixels; e.g. 1080 *
            // 9 / 16 = 9720 / 16 = 607. Multiplying before dividing keeps the truncation to a
            // single step.
            FrameLayout.LayoutParams cp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, ActivityStack.screenWidth
                    * 9 / 16);
            holder.thumbnailView.setLayoutParams(cp);
            hotSpotView.setTag(holder);
        } else {
            hotSpotView = convertView;
            holder = (HotSpotViewHolder) hotSpotView.getTag();
        }
        BaseDevice item = (BaseDevice) devices.get(position);
        holder.setMessage(item);
        if (item != null) {
            holder.textView.setText("SSID:" + item.getDeviceName());
        }
        CameraCache.getInstance().loadImage(context, item.getMacAddr(), holder.thumbnailView);
        return hotSpotView;
    }

    /**
     * Buttons are shown by share type, and the "new" badge only for NVRs that are not SHARED;
     * online status is taken from the NVR object as it stands when the row binds.
     */
    private View getNvrView(int position, View convertView) {
        NvrViewHolder holder;
        View nvrView;
        final NVR nvr = (NVR) devices.get(position);
        Logger.debug("", "mvr view getNVRItem()....");
        if (convertView == null) {
            holder = new NvrViewHolder(context, handler);
            nvrView = LayoutInflater.from(context).inflate(R.layout.nvr_unit, null);
            holder.nameText = (TextView) nvrView.findViewById(R.id.nvr_name);
            holder.rootView = nvrView.findViewById(R.id.ll_content);
            holder.playButton = (ImageButton) nvrView.findViewById(R.id.btn_play_imag);
            holder.channelsText = (TextView) nvrView.findViewById(R.id.nvr_status);
            holder.nvrIcon = (ImageView) nvrView.findViewById(R.id.nvr_icon);
            holder.newDeviceBadge = (ImageView) nvrView.findViewById(R.id.nvr_new);
            holder.listStatusText = (TextView) nvrView.findViewById(R.id.nvr_title);
            holder.shareButton = (ImageButton) nvrView.findViewById(R.id.btn_share_img);
            holder.settingsButton = (ImageButton) nvrView.findViewById(R.id.btn_option_img);
            holder.rootView.setOnClickListener(holder);
            holder.playButton.setOnClickListener(holder);
            holder.shareButton.setOnClickListener(holder);
            holder.settingsButton.setOnClickListener(holder);
            nvrView.setTag(holder);
        } else {
            nvrView = convertView;
            holder = (NvrViewHolder) nvrView.getTag();
        }
        // Preferences are re-read at every bind, so the badge state follows the stored
        // first-added-device MAC for the current user name.
        if (ESharedType.SHARED != nvr.getShareType()) {
            holder.playButton.setVisibility(View.VISIBLE);
            String firstDeviceMac;
            AppPrefs preferences = new AppPrefs(ZendevoApplication.getInstance());
            String defaultUserName = Account.getInstance().getUserName();
            firstDeviceMac = preferences.getFirstAddDeviceMac(defaultUserName);

            // Because && binds tighter than ||, the badge shows when this NVR is the stored
            // first-added device and is still flagged as first add, or whenever
            // ActivityStack.showNewDeviceTag is set, whatever the MAC.
            if (!TextUtils.isEmpty(firstDeviceMac) && nvr.getMacAddr().equals(firstDeviceMac)
                    && preferences.isFirstAddDevice(nvr.getMacAddr())
                    || ActivityStack.showNewDeviceTag) {
                holder.newDeviceBadge.setVisibility(View.VISIBLE);
            } else {
                holder.newDeviceBadge.setVisibility(View.GONE);
            }
        } else {
            holder.newDeviceBadge.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
        }

        // SHARE shows only settings, SHARED shows settings and share and hides play again, and
        // every other share type hides both; the play button stays as set in the block above.
        if (ESharedType.SHARE == nvr.getShareType()) {
            holder.settingsButton.setVisibility(View.VISIBLE);
            holder.shareButton.setVisibility(View.GONE);
        } else if (ESharedType.SHARED == nvr.getShareType()) {
            holder.settingsButton.setVisibility(View.VISIBLE);
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.GONE);
        } else {
            holder.settingsButton.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
        }
        Logger.debug("", "refreshNVRStatus  nvr.isOnline1():" + nvr.isOnline());
        // The selected state mirrors the online flag alongside the text, so the status label's
        // selected styling and its wording agree.
        holder.listStatusText.setSelected(nvr.isOnline());
        holder.listStatusText.setText((nvr.isOnline()) ? R.string.nvr_online : R.string.nvr_offline);
        holder.setNvr(nvr);
        holder.nameText.setText(nvr.getDeviceName());
        holder.channelsText.setText("channels:" + nvr.getChannelCount());
        return nvrView;
    }

    /**
     * Invite rows bind the agree and refuse buttons to one MessageViewHolder, which receives the
     * current device entry at each bind.
     */
    private View getInviteView(int position, View convertView) {
        View inviteView;
        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder(context, handler);
            inviteView = LayoutInflater.from(context).inflate(R.layout.invite_item, null);
            holder.titleText = (TextView) inviteView.findViewById(R.id.invite_title);
            holder.readButton = (Button) inviteView.findViewById(R.id.btn_agree);
            holder.deleteButton = (Button) inviteView.findViewById(R.id.btn_refuse);
            holder.readButton.setOnClickListener(holder);
            holder.deleteButton.setOnClickListener(holder);
            inviteView.setTag(holder);
        } else {
            inviteView = convertView;
            holder = (MessageViewHolder) inviteView.getTag();
        }
        BaseDevice item = (BaseDevice) devices.get(position);
        holder.setMessage(item);
        if (item != null) {
            holder.titleText.setText(item.getDeviceName());
        }
        return inviteView;
    }

    /**
     * Rows here are cast to BaseStation, so any device type that falls to the default row kind
     * must be a BaseStation instance.
     */
    private View getBaseStationView(int position, View convertView) {
        BaseStationHolder holder;
        View baseStationView;
        final BaseStation station = (BaseStation) devices.get(position);
        if (convertView == null) {
            holder = new BaseStationHolder(context);
            baseStationView = LayoutInflater.from(context).inflate(R.layout.base_station_item, null);
            holder.nameEdit = (EditText) baseStationView.findViewById(R.id.name_text);
            holder.actionButton = (Button) baseStationView.findViewById(R.id.btn_delete);
            holder.settingsButton = (ImageButton) baseStationView.findViewById(R.id.btn_settings);
            holder.bpiContainer = (LinearLayout) baseStationView.findViewById(R.id.bpi_container);
            holder.actionButton.setOnClickListener(holder);
            holder.settingsButton.setOnClickListener(holder);
            baseStationView.setTag(holder);
        } else {
            baseStationView = convertView;
            holder = (BaseStationHolder) baseStationView.getTag();
        }
        // The name field is an EditText kept disabled, so it only displays the station name in the
        // list.
        holder.nameEdit.setEnabled(false);
        holder.nameEdit.setText(station.getDeviceName());
        // Settings and delete are made unclickable while the station is upgrading firmware or
        // restarting, and become clickable again on the next bind once both flags are false.
        holder.settingsButton.setClickable(!station.getIsFirmwareUpgrading() && !station.isReStarting());
        holder.actionButton.setClickable(!station.getIsFirmwareUpgrading() && !station.isReStarting());
        holder.bindStation(station, context);
        return baseStationView;
    }

    /**
     * Ad rows need only the card container, which showThirdAdView fills later with the ad view.
     */
    private static class ThirdAdHolder {
        YcCardView cardView;
    }

    /**
     * Ad rows bind no device data; this only prepares the card so showThirdAdView can locate it
     * after the list redraws.
     */
    private View getThirdAdView(int position, View convertView) {
        ThirdAdHolder holder;
        View advertView;
        Logger.info("", "amps_log_tag  getThirdADDrawItem  position " + position + " view " + convertView);
        if (convertView == null) {
            holder = new ThirdAdHolder();
            advertView = LayoutInflater.from(context).inflate(R.layout.third_ad_draw_item, null);
            holder.cardView = (YcCardView) advertView.findViewById(R.id.card_view);
            advertView.setTag(holder);
            Logger.info("", "amps_log_tag  getThirdADDrawItem  setTag " + holder);
        } else {
            advertView = convertView;
            Logger.info("", "amps_log_tag  getThirdADDrawItem  getTag " + advertView.getTag());
            holder = (ThirdAdHolder) advertView.getTag();
        }
        BaseDevice item = (BaseDevice) devices.get(position);
        if (item != null) {
            // the tag lets showThirdAdView find this card later
            holder.cardView.setTag("123456789");
            Logger.info("", "amps_log_tag  getThirdADDrawItem  item加载tag中");
        }
        return advertView;
    }

    /**
     * pos is a ListView position with headers counted. On-screen rows return the live child at pos
     * - first; e.g. first visible 2 with 5 children covers 2..6, so pos 4 is child 2. Off-screen
     * positions get a freshly built detached row, so changes made to it never reach the screen.
     */
    private View getViewByPosition(int pos, ListView listView) {
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        Log.e("getViewByPosition", "pos " + pos + " firstListItemPosition== "
                + firstListItemPosition + " listView.getChildCount= "
                + listView.getChildCount() + " lastListItemPosition=" + lastListItemPosition);

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * position is a list position, header views included. Starts the station task, then reloads
     * every channel thumbnail shown in the row's BPI container, keyed per channel.
     */
    private void loadBaseStationStatus(int position) {
        // Subtracting the header count turns the list position back into a device index; e.g. with
        // one header, list position 3 is devices.get(2).
        final BaseStation station = (BaseStation) devices.get(position - listView.getHeaderViewsCount());
        actionHandler.beginBaseStationTask(station, null);

        // The lookup uses the inner ListView from getRefreshableView, whose positions include the
        // same header rows as position.
        View view = getViewByPosition(position, listView.getRefreshableView());
        BaseStationHolder holder = (BaseStationHolder) view
                .getTag();

        int count = holder.bpiContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            final BpiStatusView bpiView = (BpiStatusView) holder.bpiContainer.getChildAt(i);

            // Each BpiStatusView's cache key combines the station with that view's channel count,
            // so each channel loads its own thumbnail into its own frame.
            String snapCacheKey = CommonUtils.getBpiDeviceId(station, bpiView.getChannelCount());
            actionHandler.loadThumbnail(snapCacheKey, bpiView.getFrame());
        }
    }

    /**
     * position is a list position, header views included. Queries the camera's state and repaints
     * the row when the result arrives, then reloads the snapshot and face image at once.
     */
    private void loadCameraStatus(int position) {
        // A null entry returns before any view lookup or task start.
        final Camera camera = (Camera) devices.get(position - listView.getHeaderViewsCount());
        if (camera == null) {
            return;
        }
        View view = getViewByPosition(position, listView.getRefreshableView());
        final CameraViewHolder holder = (CameraViewHolder) view
                .getTag();
        // The callback's message is cast to Boolean as the online flag; it repaints the holder
        // captured when the task began, which may by then be showing a different device if the row
        // was recycled.
        actionHandler.beginCameraTask(camera, new AsyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(Object message) {
                // notifyDataSetChanged runs first, asking the list to rebind its rows, and the
                // captured holder is then edited directly as well.
                notifyDataSetChanged();
                if (holder != null) {
                    TextView statusText = holder.statusText;
                    if (statusText != null) {
                        statusText.setSelected((Boolean) message);
                        // For a camera still in its first connect, the selected state is
                        // overridden by the online status stored through DeviceDao, whatever the
                        // task reported.
                        if (camera.isFirstConnect()) {
                            boolean dbStatus = DeviceDao.isLowPowerDeviceOnline(camera);
                            holder.statusText.setSelected(dbStatus);
                        }
                        // Online and asleep hides the status text; online and awake shows the
                        // online string. Offline always shows the text, and for a first-connect
                        // camera without a valid UID it reads online or offline from the stored
                        // status.
                        if ((Boolean) message) {
                            if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP) {
                                holder.statusText.setVisibility(View.GONE);
                            } else {
                                holder.statusText.setText(R.string.online_camera);
                                holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                                holder.statusText.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (camera.isFirstConnect()) {
                                boolean validUid = CommonUtils.hasValidUid(camera);
                                if (validUid) {
                                    holder.statusText.setText(R.string.offline_camera);
                                    holder.statusText.setSelected(false);
                                    holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                                } else {
                                    boolean isOnline = DeviceDao.isLowPowerDeviceOnline(camera);
                                    holder.statusText.setText(isOnline ? R.string.online_camera : R.string.offline_camera);
                                    holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                                }
                            } else {
                                holder.statusText.setText(R.string.offline_camera);
                                holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                            }
                            holder.statusText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // This second pass sets the card background again: the sleep card for an online
                // but asleep camera, the normal card otherwise, with the first-connect valid-UID
                // case also resetting the text to offline.
                if (holder != null && holder.cardBackground != null) {
                    if ((Boolean) message) {
                        if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP) {
                            holder.cardBackground.setBackgroundResource(R.drawable.bkg_sleep_card);
                        } else {
                            holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                        }
                    } else if (camera.isFirstConnect()) {
                        boolean validUid = CommonUtils.hasValidUid(camera);
                        if (validUid) {
                            holder.statusText.setText(R.string.offline_camera);
                            holder.statusText.setSelected(false);
                            holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                        } else {
                            DeviceDao.isLowPowerDeviceOnline(camera);
                            holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                        }
                    } else {
                        holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                    }
                }
                if (holder != null) {
                    holder.updateUpgradeState();
                }
            }

            @Override
            public void onFailure() {
            }
        });
        // update snapshot bitmap
        String snapCacheKey = CommonUtils.getDeviceIdentifier(camera);
        actionHandler.loadThumbnail(snapCacheKey, holder.icon);
        actionHandler.loadFaceImage(camera, holder.avatar, holder.multiFaceMark);
    }

    /**
     * Takes ListView positions and keeps only device rows, i.e. headers <= i < devices.size() +
     * headers; e.g. 1 header, 3 devices, first 0 and count 5 visits 1, 2 and 3 and skips 0 and 4.
     */
    private void loadDeviceData(int firstVisibleItem, int visibleItemCount) {
        Logger.debug("DeviceListAdapter", "loadDeviceData firstVisibleItem=" + firstVisibleItem + ",,"
                + "visibleItemCount=" + visibleItemCount);
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            try {
                // Only cameras, base stations, NVRs and hotspots start loads; free, invite and ad
                // rows are skipped.
                if (i > listView.getHeaderViewsCount() - 1 && i < devices.size() + listView.getHeaderViewsCount()) {
                    BaseDevice device = (BaseDevice) devices.get(i - listView.getHeaderViewsCount());
                    if (device.getType() == EDeviceType.CAMERA) {
                        loadCameraStatus(i);
                    } else if (device.getType() == EDeviceType.BASE_STATION) {
                        loadBaseStationStatus(i);
                    } else if (device.getType() == EDeviceType.NVR) {
                        loadNvrStatus(i);
                    } else if (device.getType() == EDeviceType.HOTSPOT) {
                        loadHotspotStatus(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The first exception ends the whole pass, so rows after the failing one get no
                // load until the next idle scroll.
                return;
            }
        }
    }

    /**
     * Null entries return before the view lookup.
     */
    private void loadHotspotStatus(int position) {
        BaseDevice hotSpot = (BaseDevice) devices.get(position - listView.getHeaderViewsCount());
        if (hotSpot == null) {
            return;
        }
        View view = getViewByPosition(position, listView.getRefreshableView());
        HotSpotViewHolder holder = (HotSpotViewHolder) view.getTag();
        // Uses the hotspot's MAC address as the thumbnail key, the same key getHotspotView reads
        // from CameraCache at bind time.
        actionHandler.loadThumbnail(hotSpot.getMacAddr(), holder.thumbnailView);
    }

    /**
     * position is a list position, header views included. The callback message is cast to Boolean
     * as the NVR online flag.
     */
    private void loadNvrStatus(int position) {
        final NVR nvr = (NVR) devices.get(position - listView.getHeaderViewsCount());
        View view = getViewByPosition(position, listView.getRefreshableView());
        final NvrViewHolder holder = (NvrViewHolder) view
                .getTag();
        // Only the status text of the holder captured here is updated when the result arrives; the
        // NVR object's own online flag is left as it was.
        actionHandler.beginNvrTask(nvr, new AsyncCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onResult(Object message) {
                if (holder != null) {
                    TextView textView = holder.listStatusText;
                    if (textView != null) {
                        holder.listStatusText.setSelected((Boolean) message);
                        holder.listStatusText.setText(((Boolean) message) ? R.string.nvr_online : R.string.nvr_offline);
                    }
                }
            }
        });
    }

    /**
     * Requires devices to hold mutually Comparable entries, because Collections.sort reorders the
     * caller's list in place; the log loop then shows the sorted order with each entry's priority
     * and create time. Methods other than the constructor use listView without a null check.
     */
    public DeviceListAdapter(Context context,
                             ArrayList devices, Handler handler,
                             PullToRefreshListView listView, DeviceTaskHelper task) {
        this.context = context;
        this.handler = handler;
        this.devices = devices;
        this.actionHandler = task;
        Collections.sort(devices);
        for (int i = 0; i < this.devices.size(); i++) {
            Logger.debug("DeviceListAdapter",
                    "devices.get（" + i + ")=" + ((BaseDevice) this.devices.get(i)).getDeviceName() + ",priority="
                            + ((BaseDevice) this.devices.get(i)).getPriority() +
                            ",,createTime=" + ((BaseDevice) this.devices.get(i)).getCreateTime());
        }
        this.listView = listView;
        // Registering here is what feeds onScroll and onScrollStateChanged, and with them every
        // visible-range based load and refresh.
        if (listView != null)
            listView.setOnScrollListener(this);
    }

    /**
     * Does nothing on a null or empty list; otherwise each call inserts one more placeholder
     * entry.
     */
    public void showThirdAdView(View view) {
        if (devices == null || devices.isEmpty()) {
            return;
        }
        BaseDevice item = new BaseDevice(EDeviceType.THIRD_AD_DRAW);
        // The placeholder goes to index 1, so it sits right after the first sorted device.
        devices.add(1, item);
        notifyDataSetChanged();
        // Delayed by 1000 ms to give the list time to bind the new ad row and tag its card; if
        // that row is not on screen then, findViewWithTag returns null and the ad view is not
        // added.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Must use the same literal getThirdAdView sets on the card; the search runs over
                // the whole pull-to-refresh view tree.
                YcCardView cardView = (YcCardView) listView.findViewWithTag("123456789");
                Logger.info("", "amps_log_tag  getThirdADDrawItem  item获取tag中" + cardView);
                if (cardView != null) {
                    cardView.setVisibility(View.VISIBLE);
                    cardView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    cardView.removeAllViews();
                    cardView.addView(view);
                }
            }
        }, 1000);
    }

    /**
     * Empty hook called each time scrolling leaves the idle state, after the pending tasks are
     * cancelled.
     */
    public void onScrollActive() {
    }

    /**
     * Walks only the recorded visible range and skips header and footer positions; a null entry or
     * a row with no tag stops the whole pass rather than skipping that row.
     */
    public void checkCameraStatus(boolean isChange, boolean isUpdateOnline) {
        if (devices == null) {
            return;
        }
        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            if (i <= listView.getHeaderViewsCount() - 1 || i >= devices.size() + listView.getHeaderViewsCount()) {
                continue;
            }
            BaseDevice device = (BaseDevice) devices.get(i - listView.getHeaderViewsCount());
            // Unlike the header checks above, a null device ends the loop instead of moving on to
            // the next position.
            if (device == null) {
                return;
            }
            boolean currentDeviceStatus = false;
            if (EDeviceType.CAMERA == device.getType()) {
                Camera camera = (Camera) device;
                // With a valid UID the online flag comes straight from the stored status; without
                // one it is the stored value, or with isUpdateOnline the live handle check.
                boolean isValid = CommonUtils.hasValidUid(camera);
                if (isValid) {
                    if (DeviceDao.isLowPowerDeviceOnline(camera)) {
                        camera.setOnline(true);
                    } else {
                        camera.setOnline(false);
                    }
                } else {
                    currentDeviceStatus = DeviceDao.isLowPowerDeviceOnline(camera);
                    if (isUpdateOnline) {
                        camera.setOnline(camera.checkHandle(true));
                        if (camera.isOnline() != currentDeviceStatus) {
                            // The stored status is written only when the handle check disagrees
                            // with it, using 0 for online and 1 for offline; e.g. stored offline
                            // but handle reports true leads to setOnline(true) and a write of 0.
                            DeviceDao.updateCameraOnlineStatus(camera, camera.isOnline() ? 0 : 1, Account.getInstance().getUserName());
                        }
                    } else {
                        camera.setOnline(currentDeviceStatus);
                    }
                }
                Logger.debug("DeviceListAdapter", "fix801 checkCameraStatus "
                        + " isOnline2=" + camera.isOnline() + " deviceName:" + camera.getDeviceName()
                        + " dbStatus:" + DeviceDao.isLowPowerDeviceOnline(camera)
                        + " isUpdateOnline:" + isUpdateOnline + " handlerNO:" + camera.getHandlerNO());
                // Cameras outside the on-screen rows get a detached view from getViewByPosition,
                // so their updates do not show.
                View view = getViewByPosition(i, listView.getRefreshableView());
                Object tag = view.getTag();
                if (tag == null) {
                    return;
                }
                if (tag instanceof CameraViewHolder) {
                    CameraViewHolder holder = (CameraViewHolder) tag;
                    if (camera.isOnline()) {
                        // A fresh snapshot is taken only for online cameras without a valid UID,
                        // and only when the caller passes isChange.
                        if (!isValid && isChange) {
                            snapCameraImage(camera, holder);
                        }
                        // Battery views are refreshed only for cameras with a valid UID.
                        if (CommonUtils.hasValidUid(camera)) {
                            CameraItemHelper.updateBatteryViews(camera.getBatteryInfo(), holder);
                        }
                        holder.marqueeText.setVisibility(View.GONE);
                        if (camera.getAlexaState() != null && camera.getAlexaState() == EAlexaState.SLEEP) {
                            holder.statusText.setVisibility(View.GONE);
                            holder.cardBackground.setBackgroundResource(R.drawable.bkg_sleep_card);
                            holder.upgradeMask.setVisibility(View.VISIBLE);
                        } else {
                            holder.upgradeMask.setVisibility(View.GONE);
                            holder.statusText.setText(R.string.online_camera);
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                            holder.statusText.setSelected(true);
                        }
                    } else {
                        // grantedCount counts cloud record services whose grant status equals
                        // AppState.GRANT_STATUS. The marquee is shown only for offline cameras
                        // with at least one such service.
                        int grantedCount = 0;
                        for (CloudRecordService service : camera.getActiveGrant()
                                .getCloudRecordServiceList()) {
                            if (AppState.GRANT_STATUS
                                    .equals(service.get_grantStatus())) {
                                grantedCount++;
                            }
                        }
                        if (grantedCount == 0) {
                            holder.marqueeText.setVisibility(View.GONE);
                        } else {
                            holder.marqueeText.setVisibility(View.VISIBLE);
                        }
                        // In the no-valid-UID branch currentDeviceStatus holds the stored status
                        // read above, so the label can still read online for a first-connect
                        // camera whose handle check said offline.
                        if (camera.isFirstConnect()) {
                            boolean validUid = CommonUtils.hasValidUid(camera);
                            if (validUid) {
                                holder.statusText.setText(R.string.offline_camera);
                                holder.statusText.setSelected(false);
                                holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                            } else {
                                holder.statusText.setText(currentDeviceStatus ? R.string.online_camera : R.string.offline_camera);
                                holder.statusText.setSelected(currentDeviceStatus);
                                holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                            }
                        } else {
                            holder.statusText.setText(R.string.offline_camera);
                            holder.statusText.setSelected(false);
                            holder.cardBackground.setBackgroundResource(R.drawable.card_normal_bkg);
                        }
                        holder.statusText.setVisibility(View.VISIBLE);
                    }
                    holder.updateUpgradeState();
                }
            } else if (EDeviceType.NVR == device.getType()) {
                // NVRs take their online flag from a handle check, then refreshNvrStatus repaints
                // the visible row with the matching MAC.
                NVR nvr = (NVR) device;
                nvr.setOnline(nvr.checkHandle());
                refreshNvrStatus(nvr);
            }
        }
    }

    /**
     * One listener per free row; it keeps the shared set to at most the layout that opened last.
     */
    private class SwipeStatusListener implements SwipeListLayout.SwipeListLayoutListener {
        private SwipeListLayout layout;

        SwipeStatusListener(SwipeListLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.SwipeState state) {
            // Opening a layout closes, with animation, and forgets every layout already recorded
            // before adding this one; a close event only removes it from the set.
            if (state == SwipeListLayout.SwipeState.Open) {
                if (openSwipeLayouts.size() > 0) {
                    for (SwipeListLayout layout : (Set<SwipeListLayout>) openSwipeLayouts) {
                        layout.setStatus(SwipeListLayout.SwipeState.Close, true);
                        openSwipeLayouts.remove(layout);
                    }
                }
                openSwipeLayouts.add(layout);
            } else {
                openSwipeLayouts.remove(layout);
            }
        }

        @Override
        public void onSwipeStart() {

        }

        @Override
        public void onSwipeEnd() {

        }
    }

    /**
     * Closes and forgets each recorded layout that reports itself open; layouts reporting closed
     * stay in the set. Called when scrolling settles at a new position.
     */
    public void closeOpenSwipes() {
        if (openSwipeLayouts.size() > 0) {
            for (SwipeListLayout layout : (Set<SwipeListLayout>) openSwipeLayouts) {
                if (layout.getStatus()) {
                    layout.setStatus(SwipeListLayout.SwipeState.Close, true);
                    openSwipeLayouts.remove(layout);
                }
            }
        }
    }

    /**
     * A null list is shown as an empty list rather than failing.
     */
    @Override
    public int getCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return devices != null && position < devices.size() ? devices.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a different device after an insert such as
        // showThirdAdView.
        return position;
    }

    /**
     * Runs on every scroll frame, so it only records the range; loads happen here once for the
     * first visible rows, since onScrollStateChanged loads only after a scroll settles.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        Logger.debug("DeviceListAdapter", "firstVisibleItem=" + firstVisibleItem
                + ",,visibleItemCount=" + visibleItemCount + ",,totalItemCount=" + totalItemCount +
                ",,mListView.getChildCount()=" + listView.getRefreshableView().getChildCount());
        this.firstVisible = firstVisibleItem;
        this.visibleCount = visibleItemCount;
        // visibleCount must be above zero, because the list can report an empty range before its
        // rows are laid out.
        if (initialLoadPending && visibleCount > 0) {
            loadDeviceData(firstVisible, visibleCount);
            initialLoadPending = false;
        }
    }

    /**
     * Any non-idle state cancels every pending helper task so loads stop while rows are recycled
     * under them.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.debug("DeviceListAdapter", "----------->>>>>>>onScrollStateChanged:scrollState=" + scrollState);
        // On idle, loads run only when the first visible position moved since the last idle; e.g.
        // scrolling away from 0 and back to 0 triggers no reload.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (lastFirstVisible != view.getFirstVisiblePosition()) {
                closeOpenSwipes();
                loadDeviceData(firstVisible, visibleCount);
            }
            lastFirstVisible = firstVisible;
        } else {
            actionHandler.cancelAllTasks();
            onScrollActive();
        }
    }

    /**
     * Rebinds only the first visible base station row whose MAC matches, then stops; context1 is
     * the context passed on to bindStation.
     */
    public void refreshBaseStationView(BaseStation baseStation, Context context1) {
        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            if (i <= listView.getHeaderViewsCount() - 1 || i >= devices.size() + listView.getHeaderViewsCount()) {
                continue;
            }
            BaseDevice device = (BaseDevice) devices.get(i - listView.getHeaderViewsCount());
            if (device == null) {
                return;
            }
            boolean updated = false;
            // Rows are matched by type and MAC, so a refreshed object with the same MAC replaces
            // what the row shows without touching the device list.
            if (EDeviceType.BASE_STATION == device.getType() && device.getMacAddr().equals(baseStation.getMacAddr())) {
                updated = true;
            }
            if (updated) {
                View view = getViewByPosition(i, listView.getRefreshableView());
                Object tag = view.getTag();
                if (tag instanceof BaseStationHolder) {
                    BaseStationHolder holder = (BaseStationHolder) tag;
                    // The caller's BaseStation object is bound instead of the list entry, so the
                    // row shows the caller's state even if the list entry is stale.
                    holder.bindStation(baseStation, context1);
                    return;
                }
            }
        }
    }

    /**
     * Only the status text of the first visible NVR row with a matching MAC is updated; a match
     * without an NVR holder keeps scanning.
     */
    public void refreshNvrStatus(NVR nvr) {
        Logger.debug("", "refreshNVRStatus  ..........");
        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            if (i <= listView.getHeaderViewsCount() - 1 || i >= devices.size() + listView.getHeaderViewsCount()) {
                continue;
            }
            BaseDevice device = (BaseDevice) devices.get(i - listView.getHeaderViewsCount());
            if (device == null) {
                return;
            }
            boolean updated = false;
            if (EDeviceType.NVR == device.getType() && device.getMacAddr().equals(nvr.getMacAddr())) {
                updated = true;
            }
            if (updated) {
                View view = getViewByPosition(i, listView.getRefreshableView());
                Object tag = view.getTag();
                if (tag instanceof NvrViewHolder) {
                    NvrViewHolder holder = (NvrViewHolder) tag;
                    Logger.debug("", "refreshNVRStatus  nvr.isOnline2()" + nvr.isOnline());
                    holder.listStatusText.setSelected(nvr.isOnline());
                    holder.listStatusText.setText((nvr.isOnline()) ? R.string.nvr_online : R.string.nvr_offline);
                    return;
                }
            }
        }
    }

    /**
     * Walks every visible camera row; the reload happens only for cameras with face AI support of
     * 1 when isHuman is 19.
     */
    public void refreshFaceIcon(String uid, int isHuman) {
        if (devices == null) {
            return;
        }
        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            if (i <= listView.getHeaderViewsCount() - 1 || i >= devices.size() + listView.getHeaderViewsCount()) {
                continue;
            }
            BaseDevice device = (BaseDevice) devices.get(i - listView.getHeaderViewsCount());
            if (device == null) {
                return;
            }
            if (EDeviceType.CAMERA == device.getType()) {
                final Camera camera = (Camera) device;
                View view = getViewByPosition(i, listView.getRefreshableView());
                Object tag = view.getTag();
                if (tag == null) {
                    return;
                }
                if (tag instanceof CameraViewHolder) {
                    CameraViewHolder holder = (CameraViewHolder) tag;
                    if (1 == camera.getSupportFaceAi() && isHuman == 19) {
                        // Acts only when a face bitmap is cached under the camera MAC plus
                        // "_face"; that entry is dropped and the default avatar shown before
                        // loadFaceImage fetches it again.
                        if (CameraCache.getInstance().getBitmap(camera.getMacAddr() + "_face") != null) {
                            CameraCache.getInstance().getCache().remove(camera.getMacAddr() + "_face");
                            Bitmap bitmap =
                                    BitmapUtils.decodeResource(context, R.drawable.avatar);
                            holder.avatar.setImage(bitmap, false);
                            actionHandler.loadFaceImage(camera, holder.avatar, holder.multiFaceMark);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the list reference without sorting, unlike the constructor, so rows appear in the
     * order given.
     */
    public void setDevices(ArrayList list) {
        devices = list;
        notifyDataSetChanged();
    }

    /**
     * Returns early unless the camera is online, not asleep and external storage is mounted; the
     * snapshot is written to the frame cache directory as MAC + ".jpg".
     */
    public void snapCameraImage(final Camera camera, final CameraViewHolder holder) {
        if (camera == null) {
            return;
        }
        if (!camera.isOnline()) {
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        final String path = CommonUtils.getFrameCacheDir() + camera.getMacAddr() + ".jpg";
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new CameraApiImpl().snapPicture(camera.getHandlerNO(), path, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                Logger.debug("DeviceListAdapter", "snapAction path=" + path);
                // The old bitmap is evicted under the MAC key before the thumbnail is reloaded
                // under the device identifier key, so the row does not keep a stale cached
                // picture.
                CameraCache.getInstance().getCache().remove(camera.getMacAddr());
                actionHandler.loadThumbnail(CommonUtils.getDeviceIdentifier(camera), holder.icon);
            }

            @Override
            public void onProgress(Object value, int state) {

            }

            @Override
            public void onFailure() {

            }
        });
    }
}
