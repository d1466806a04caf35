/*
 * Keeps device cards in a list in step with the server and builds the card views, placing two to a
 * row, for gateways and ringbells. queryDefenseStates sends one batched request for all devices.
 * Each device whose server lastTime differs from the stored one gets a refresh by type: gateway
 * status, ringbell properties or smoke-sensor query. Each refresh callback redraws the list
 * through the adapter. Photo doorbells instead read their latest alarm from the local DAO, and an
 * empty result starts a paged offline-message sync. That sync chains requests through
 * fetchOfflineMessages, parsing on ActivityStack.ThreadPool and continuing on
 * ActivityStack.mainHandler, and raises ActivityStack.offlineMsgSyncFinished when it ends.
 * bindDeviceCards fills a row whose arm buttons post defense changes to the gateway.
 */
package app.camera.ui;

import app.util.CommonUtils;
import app.util.DensityUtils2;

import app.request.GetAllDeviceOfflineMessageEntity;
import app.request.GwDeviceStatusEntity;
import app.request.DeviceDefenseState;
import app.request.QueryIpcSubdevice;
import app.request.RingBellPropertiesQuery;
import app.request.SetGwDeviceStatus;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.DeviceEntity;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.module.iot.IOTRingBellActivity;
import com.zendevo.zendevo.module.ringbell.ZendevoRingBellActivity;
import com.zendevo.zendevo.module.ringbell.RingBellModifyAccountActivity;
import com.zendevo.zendevo.module.setting.GatewayDetailActivity2;

import app.log.Logger;
import app.net.AppPrefs;
import db.ZendevoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceCardHelper {

    static private Map entityCache = new HashMap<>();

    /**
     * Every list element is cast to DeviceEntity. A null or empty list sends nothing and refreshes
     * nothing. The adapter is passed to each per-device refresh, which uses it to redraw.
     */
    public static void queryDefenseStates(final ArrayList deviceList, BaseAdapter adapter) {
        if (deviceList != null && deviceList.size() > 0) {
            // Joins the ivids with a trailing comma after each one, so ivids A and B give "A,B,".
            StringBuffer snList = new StringBuffer();

            for (DeviceEntity deviceEntity : (ArrayList<DeviceEntity>) deviceList) {
                snList.append(deviceEntity.getIvid() + ",");
            }

            // Photo doorbells are updated here from local storage on the calling thread, before
            // the network request is even queued.
            for (int i = 0; i < deviceList.size(); i++) {
                if (((DeviceEntity) deviceList.get(i)).getType() == EDeviceType.PHOTODOORBELL) {
                    updatePhotoDoorbellStatus((PhotoDoorbell) deviceList.get(i), adapter);
                }
            }

            DeviceDefenseState defenseState = new DeviceDefenseState(snList.toString());
            RequestCallback callback = new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object data) {
                    // The response is read as a JSONArray. Entries lacking ivid or lastTime are
                    // skipped, and ivids not found in deviceList are ignored.
                    if (data != null) {
                        try {
                            JSONArray dataList = (JSONArray) data;
                            for (int i = 0; i < dataList.length(); i++) {
                                JSONObject dataJso = dataList.getJSONObject(i);
                                if (dataJso == null
                                        || dataJso.isNull("ivid")
                                        || dataJso.isNull("lastTime"))
                                    continue;
                                String ivid = dataJso.getString("ivid");
                                long lastTime = dataJso.getLong("lastTime");

                                DeviceEntity entity = findDeviceByIvid(deviceList, ivid);
                                if (entity != null) {
                                    // A refresh runs only when the server time differs from the
                                    // stored one. With a stored 100 and a server 120 the gateway
                                    // is queried; with 100 on both sides nothing is sent. Types
                                    // other than gateway, ringbell and smoke sensor are never
                                    // refreshed here.
                                    if (entity.getType() == EDeviceType.GATEWAY
                                            && lastTime != entity.getLastTime()) {
                                        queryGatewayStatus((Gateway) entity, adapter);
                                    } else if (entity.getType() == EDeviceType.RINGBELL
                                            && lastTime != entity.getLastTime()) {
                                        fetchRingbellProperties((Ringbell) entity, adapter);
                                    } else if (entity.getType() == EDeviceType.SMOKESENSOR
                                            && lastTime != entity.getLastTime()) {
                                        refreshSmokeSensor((SmokeSensor) entity, adapter);
                                    }
                                    // Stored for every matched device, refreshed or not, so the
                                    // next poll compares against this value.
                                    entity.setLastTime(lastTime);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Failures change nothing; the stored lastTime values stay as they were, so a
                // later poll sees the same differences again.
                @Override
                public void onFailure(RequestTask task, int method, String msg) {
                }
            };

            RequestManager.getInstance().addRequestWithTag(
                    RequestManager.newDefaultJsonCommand(callback, defenseState).buildRequest(),
                    "device_defense_state_tag");
        }
    }

    /**
     * The callback never reads the response data; it only asks the adapter to redraw.
     */
    private static void refreshSmokeSensor(final SmokeSensor sensor,
                                           final BaseAdapter adapter) {
        QueryIpcSubdevice queryIpcSubdevice = new QueryIpcSubdevice(sensor);
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                // A null adapter is allowed: the request is still sent, and only the redraw is
                // skipped.
                if (adapter == null)
                    return;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(RequestTask task, int method, String msg) {
            }
        };

        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(callback, queryIpcSubdevice).buildRequest());
    }

    /**
     * Same shape as refreshSmokeSensor, but queued under its own fixed tag.
     */
    private static void fetchRingbellProperties(final Ringbell entity, final BaseAdapter adapter) {
        RingBellPropertiesQuery propertiesQuery = new RingBellPropertiesQuery(entity);
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                if (adapter == null)
                    return;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(RequestTask task, int method, String msg) {
            }
        };

        RequestManager.getInstance().addRequestWithTag(
                RequestManager.newDefaultJsonCommand(callback, propertiesQuery).buildRequest(),
                "get_ringbell_properties_tag");
    }

    /**
     * The DAO query takes a list of tab entries, so the doorbell is wrapped as the data of one
     * CommenEntry, and the second argument is passed as null.
     */
    private static void updatePhotoDoorbellStatus(PhotoDoorbell photoDoorbell, BaseAdapter adapter) {
        Logger.debug("", "updatePhotoDoorBellStatus");
        List<CommenEntry> tabDatas = new ArrayList();
        CommenEntry homeTab = new CommenEntry();
        homeTab.setData(photoDoorbell);
        tabDatas.add(homeTab);
        ArrayList<MessageAlarms> messageAlarmsList = ZendevoDao.getLastMediaGifAlarmGroups(tabDatas, null);

        if (messageAlarmsList != null) {
            if (messageAlarmsList.size() > 0) {
                // Fields are set only when the first group holds exactly one alarm; zero or
                // several alarms leave the doorbell untouched. The adapter is called directly
                // here, so callers whose list holds a photo doorbell must pass a non-null one.
                if (messageAlarmsList.get(0).getMessageAlarms().size() == 1) {
                    photoDoorbell.setHasLastAlarmMsg(true);
                    MessageAlarm alm = messageAlarmsList.get(0).getMessageAlarms().get(0);
                    String time = alm.getCloudDate();
                    photoDoorbell.setAlarmTitle(alm.getTitle());
                    photoDoorbell.setAlarmCloudDate(time);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Only a non-null but empty result starts the offline sync; a null result does
                // nothing.
                restartOfflineMessageSync();
            }
        }
    }

    /**
     * The finished flag is cleared before any request so readers see the sync as running.
     */
    private static void restartOfflineMessageSync() {
        ActivityStack.offlineMsgSyncFinished = false;
        // The page budget is the total device count across the four lists: 2 cameras, 1 NVR, 0
        // base stations and 3 IoT devices allow at most 6 pages, since each further page lowers it
        // by one.
        int pushMessageCount = ActivityStack.cameraList.size()
                + ActivityStack.nvrList.size() + ActivityStack.baseStationList.size()
                + ActivityStack.iotDeviceList.size();
        // Paging begins with a last-received id of 0.
        long lastRecvMsgId = 0;

        AppPrefs appPrefrence = new AppPrefs(ZendevoApplication.getInstance());
        // The stored high-water mark is read once and passed unchanged through every page as the
        // stop boundary.
        long userMaxMsgId = appPrefrence.getUserMaxMsgId();

        fetchOfflineMessages(lastRecvMsgId, userMaxMsgId, pushMessageCount,
                new ArrayList<MessageAlarm>());
    }

    /**
     * Returns the first entity whose ivid equals the given one, or null. Each entity's ivid must
     * be non-null because equals is called on it.
     */
    private static DeviceEntity findDeviceByIvid(ArrayList list, String ivid) {
        for (DeviceEntity entity : (ArrayList<DeviceEntity>) list) {
            if (entity.getIvid().equals(ivid))
                return entity;
        }
        return null;
    }

    private static void queryGatewayStatus(final Gateway entity, final BaseAdapter adapter) {
        GwDeviceStatusEntity statusEntity = new GwDeviceStatusEntity(entity.getIvid());
        RequestCallback mRequestStatusCallback = new RequestCallback() {

            @Override
            public void onSuccess(RequestTask rTask, Object data) throws JSONException {
                if (adapter == null)
                    return;
                // A null adapter, null data or a missing hostStatus each return before any entity
                // field is touched.
                if (data == null)
                    return;
                JSONObject jsonData = (JSONObject) data;
                if (jsonData.isNull("hostStatus"))
                    return;
                JSONObject hostStatusJso = jsonData.getJSONObject("hostStatus");
                // Every field below starts at a default (0, false or null), and each setter runs
                // unconditionally. A key missing from the response therefore resets the entity's
                // value instead of keeping the old one.
                int battey = 0;
                boolean isCharging = false;
                if (!hostStatusJso.isNull("powerSupply")) {
                    // Only a powerSupply of 1 sets the charging flag; any other value leaves it
                    // false.
                    isCharging = (hostStatusJso.getInt("powerSupply") == 1 ? true : false);
                }

                if (!hostStatusJso.isNull("batteryLevel")) {
                    // Integer division buckets the level. 1 to 20 give 0, 21 to 40 give 1, and 81
                    // to 100 give 4. A level of 0 gives -1/20, which Java truncates to 0.
                    battey = (hostStatusJso.getInt("batteryLevel") - 1) / 20;
                }

                boolean isOnline = false;
                if (!hostStatusJso.isNull("online")) {
                    isOnline = hostStatusJso.getInt("online") == 1 ? true : false;
                }

                boolean isAlarming = false;
                if (!hostStatusJso.isNull("alarm")) {
                    isAlarming = hostStatusJso.getInt("alarm") == 1 ? true : false;
                }

                int defenseStatus = 0;
                if (!hostStatusJso.isNull("defenseStatus")) {
                    defenseStatus = hostStatusJso.getInt("defenseStatus");
                }

                int wifiLevel = 0;
                if (!hostStatusJso.isNull("wifiLevel")) {
                    wifiLevel = hostStatusJso.getInt("wifiLevel");
                }

                String temperature = null;
                if (!hostStatusJso.isNull("temperature")) {
                    // The unit signs are appended to the raw strings: a degree-Celsius sign for
                    // temperature here and a percent sign for humidity below.
                    temperature = hostStatusJso.getString("temperature") + "\u2103";
                }

                String humidity = null;
                if (!hostStatusJso.isNull("humidity")) {
                    humidity = hostStatusJso.getString("humidity") + "%";
                }

                String softVersion = null;
                if (!hostStatusJso.isNull("softVersion")) {
                    softVersion = hostStatusJso.getString("softVersion");
                }
                String hostLan = null;
                if (!hostStatusJso.isNull("hostLan")) {
                    hostLan = hostStatusJso.getString("hostLan");
                }
                // battery status 5 marks a gateway on external power
                if (isCharging) {
                    entity.setBatteryStatus(5);
                } else {
                    // The 0 to 4 bucket is used only when powerSupply was not 1.
                    entity.setBatteryStatus(battey);
                }
                entity.setAlarming(isAlarming);
                entity.setArmingStatus(defenseStatus);
                entity.setWifiStatus(wifiLevel);
                entity.setTempereture(temperature);
                entity.setHumidity(humidity);
                entity.setSoftwareVersion(softVersion);
                entity.setHostLan(hostLan);
                entity.setIOTonline(isOnline);

                // One redraw after all setters, so the list never shows a half-updated gateway.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(RequestTask rTask, int rErrCode,
                                  String rExceptionMessage) {
            }
        };

        RequestManager.getInstance().addRequestWithTag(
                RequestManager.newDefaultJsonCommand(mRequestStatusCallback, statusEntity).buildRequest(),
                "query_gw_device_status_tag");
    }

    /**
     * One call per page: each successful full page recurses with a new cursor and one less budget.
     * The recursion goes through callbacks, not the stack. allAlarmList is shared by every page
     * and only grows.
     */
    private static void fetchOfflineMessages(final long lastRecvMsgId, final long userMaxMsgId,
                                             final int pushMessageCount, final List<MessageAlarm> allAlarmList) {

        Logger.info("", "user_max_msg_id: " + userMaxMsgId);
        // A budget at or below zero ends the chain at once. This branch sets the flag but does not
        // call saveLatestMsgIds.
        if (pushMessageCount <= 0) {
            ActivityStack.offlineMsgSyncFinished = true;
            return;
        }

        GetAllDeviceOfflineMessageEntity getMessage = new GetAllDeviceOfflineMessageEntity(lastRecvMsgId);

        RequestCallback rCallback = new RequestCallback() {

            @Override
            public void onSuccess(RequestTask rTask, Object data) {
                // If msgList is missing, jsonArray stays null and the sync ends. If only minMsgNum
                // is missing, the page is still used with minMsgNum 0.
                JSONArray jsonArray = null;
                JSONObject jsonData = (JSONObject) data;
                int minMsgNum = 0;
                try {
                    jsonArray = jsonData.getJSONArray("msgList");
                    minMsgNum = jsonData.getInt("minMsgNum");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    minMsgNum = 0;
                }
                // Copied into final locals so the anonymous Runnable can capture them.
                final JSONArray capturedJsonArray = jsonArray;
                final int capturedMinMsgNum = minMsgNum;
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Parsing runs on the shared pool; the result is posted back to the main
                    // handler. Preference writes and the next request are therefore issued from
                    // the main thread.
                    ActivityStack.ThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            parseMessages(capturedJsonArray, userMaxMsgId, pushMessageCount, allAlarmList, capturedMinMsgNum);
                        }

                        private void parseMessages(JSONArray jsonArray, long userMaxMsgId1, int pushMessageCount, List<MessageAlarm> allAlarmList, final int minMsgNum) {
                            final List<MessageAlarm> nExtMessageAlarmList = new ArrayList<>();
                            try {
                                // Walks the page from its last element to its first.
                                // nExtMessageAlarmList.get(0) is thus the page's final entry and
                                // its last element is the page's first entry, and
                                // handleMessagePage relies on that order. Entries the parser
                                // returns as null are dropped.
                                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                    MessageAlarm alarm = CommonUtils.parseMessageAlarm(jsonArray.get(i).toString(), userMaxMsgId1, pushMessageCount);
                                    if (alarm != null) {
                                        nExtMessageAlarmList.add(alarm);
                                        allAlarmList.add(alarm);
                                    }
                                }
                            } catch (JSONException e) {
                            }

                            ActivityStack.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    handleMessagePage(nExtMessageAlarmList, jsonArray, minMsgNum, userMaxMsgId1, pushMessageCount, allAlarmList);
                                }
                            });
                        }

                        private void handleMessagePage(List<MessageAlarm> nExtMessageAlarmList, JSONArray jsonArray, int minMsgNum, long userMaxMsgId, int pushMessageCount, List<MessageAlarm> allAlarmList) {
                            if (nExtMessageAlarmList.size() > 0) {
                                // Both ids are parsed with Long.parseLong, so message ids must be
                                // numeric strings. The first parsed id becomes the cursor for the
                                // next page.
                                long lastRecvMsgId1 = Long.parseLong(nExtMessageAlarmList.get(0).getMsgId());
                                long currentRecvMsgId1 = Long.parseLong(nExtMessageAlarmList.get(nExtMessageAlarmList.size() - 1).getMsgId());
                                AppPrefs appPrefrence = new AppPrefs(ZendevoApplication.getInstance());
                                // The stored maximum only rises: with 500 stored, a page ending at
                                // 480 leaves it at 500, while 620 replaces it.
                                if (appPrefrence.getUserMaxMsgId() < currentRecvMsgId1) {
                                    appPrefrence.setUserMaxMsgId(currentRecvMsgId1);
                                }
                                // request the next page while a full page came back and older messages remain
                                if (jsonArray.length() >= minMsgNum && userMaxMsgId < lastRecvMsgId1) {
                                    // Example: minMsgNum 20, a page of 20 raw entries,
                                    // userMaxMsgId 500 and cursor 620 request the next page from
                                    // 620 with one less budget. A page of 12 entries, or a cursor
                                    // of 480, ends the sync instead. The length check counts raw
                                    // entries, not parsed ones.
                                    fetchOfflineMessages(lastRecvMsgId1, userMaxMsgId, (pushMessageCount - 1), allAlarmList);
                                } else {
                                    // Each branch that ends the chain saves the per-device ids and
                                    // raises the flag, so the flag does not stay false after a
                                    // last page.
                                    saveLatestMsgIds(allAlarmList);
                                    ActivityStack.offlineMsgSyncFinished = true;
                                }
                            } else {
                                // A page with no parseable alarms ends the sync even if the raw
                                // page was full.
                                saveLatestMsgIds(allAlarmList);
                                ActivityStack.offlineMsgSyncFinished = true;
                            }
                        }
                    });
                } else {
                    saveLatestMsgIds(allAlarmList);
                    ActivityStack.offlineMsgSyncFinished = true;
                }
            }

            @Override
            public void onFailure(RequestTask rTask, int rErrCode,
                                  String rExceptionMessage) {
                // A failed request also ends the sync, still saving whatever earlier pages
                // collected.
                saveLatestMsgIds(allAlarmList);
                ActivityStack.offlineMsgSyncFinished = true;
            }
        };

        RequestManager.getInstance().addRequestWithTag(
                RequestManager.newDefaultJsonCommand(rCallback, getMessage).buildRequest(),
                "get_offline_message_all");
    }

    /**
     * Keeps one high-water message id per device MAC. Each stored value only rises: alarms for one
     * MAC with ids 10, 7 and 15, starting from 0, leave 15. A null list writes nothing.
     */
    private static void saveLatestMsgIds(List<MessageAlarm> allAlarmList) {
        if (allAlarmList != null) {
            for (MessageAlarm alarm : allAlarmList) {
                AppPrefs appSharePreference = new AppPrefs(ZendevoApplication.getInstance());
                if (appSharePreference.getUserTagLong(alarm.getMac()) < Long.parseLong(alarm.getMsgId())) {
                    appSharePreference.setUserTagPrefLong(alarm.getMac(), Long.parseLong(alarm.getMsgId()));
                }
            }
        }
    }

    private static void addGatewayCard(ViewGroup parent, Context context, DeviceEntity entity) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_gateway_card2, null);
        // Each card is (screenWidth − 45dp) / 2 wide with a 15dp left margin. Two cards with their
        // margins span screenWidth − 15dp, leaving 15dp on the right. At 1080px and 3px per dp
        // that gives cards of 945 / 2 = 472px with 45px margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((ActivityStack.screenWidth - DensityUtils2.dpToPx(45)) / 2), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils2.dpToPx(15);
        rootView.setLayoutParams(params);
        ((TextView) rootView.findViewById(R.id.tv_device_name)).setText(entity.getDeviceName());
        // Arming status 1 selects arm, 0 disarm and 2 home arm. Any other value selects none of
        // the three buttons, and all three are disabled while the gateway is offline.
        rootView.findViewById(R.id.btn_arm).setSelected((((Gateway) entity).getArmingStatus() == 1));
        rootView.findViewById(R.id.btn_arm).setEnabled(entity.isIOTonline());
        rootView.findViewById(R.id.btn_disarm).setSelected((((Gateway) entity).getArmingStatus() == 0));
        rootView.findViewById(R.id.btn_disarm).setEnabled(entity.isIOTonline());
        rootView.findViewById(R.id.btn_homearm).setSelected((((Gateway) entity).getArmingStatus() == 2));
        rootView.findViewById(R.id.btn_homearm).setEnabled(entity.isIOTonline());
        rootView.findViewById(R.id.img_status_alarm).setSelected(entity.isIOTonline());
        rootView.findViewById(R.id.tv_device_name).setSelected(entity.isIOTonline());
        rootView.findViewById(R.id.tv_status).setSelected(entity.isIOTonline());
        ((TextView) rootView.findViewById(R.id.tv_status)).setText(entity.isIOTonline() ? R.string.online : R.string.offline);
        // Tapping the card opens the gateway detail screen; the entity goes through the
        // application cache under a fixed key, not as an Intent extra.
        rootView.setOnClickListener(view -> {
            openGatewayDetail(context, entity, view);
        });
        // The order arm, disarm, home arm must match the indexes setGatewayDefenseStatus uses to
        // reselect the buttons.
        View[] arm_button_list = new View[3];
        arm_button_list[0] = rootView.findViewById(R.id.btn_arm);
        arm_button_list[1] = rootView.findViewById(R.id.btn_disarm);
        arm_button_list[2] = rootView.findViewById(R.id.btn_homearm);
        rootView.findViewById(R.id.btn_arm).setOnClickListener(view -> {
            onArmModeOneClick(entity, arm_button_list, view);
        });


        rootView.findViewById(R.id.btn_disarm).setOnClickListener(view -> {
            onArmModeZeroClick(entity, arm_button_list, view);
        });

        rootView.findViewById(R.id.btn_homearm).setOnClickListener(view -> {
            onArmModeTwoClick(entity, arm_button_list, view);
        });
        parent.addView(rootView);
    }

    private static void openGatewayDetail(Context context, DeviceEntity entity, View view) {
        Intent intent = new Intent(context, GatewayDetailActivity2.class);
        ZendevoApplication.getInstance().putCache("extra_gateway_entity", entity);
        context.startActivity(intent);
    }

    /**
     * The three click handlers differ only in the status they send: 1 here, 0 for disarm and 2 for
     * home arm.
     */
    private static void onArmModeOneClick(DeviceEntity entity, View[] arm_button_list, View view) {
        int status = 1;
        setGatewayDefenseStatus((Gateway) entity, status, arm_button_list);
    }

    private static void onArmModeZeroClick(DeviceEntity entity, View[] arm_button_list, View view) {
        int status = 0;
        setGatewayDefenseStatus((Gateway) entity, status, arm_button_list);
    }

    private static void onArmModeTwoClick(DeviceEntity entity, View[] arm_button_list, View view) {
        int status = 2;
        setGatewayDefenseStatus((Gateway) entity, status, arm_button_list);
    }

    /**
     * The entity and the buttons change only after the server reports success; on failure the card
     * keeps its previous selection.
     */
    private static void setGatewayDefenseStatus(final Gateway gateway, final int status, final View[] arm_button_list) {
        SetGwDeviceStatus defenseState = new SetGwDeviceStatus(gateway.getIvid(), "defenseStatus", status);
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object data) {
                // The entity is updated as well as the views, so a later bindDeviceCards rebuild
                // shows the same selection.
                gateway.setArmingStatus(status);
                if (arm_button_list[0] != null) {
                    arm_button_list[0].setSelected(status == 1);
                }
                if (arm_button_list[1] != null) {
                    arm_button_list[1].setSelected(status == 0);
                }
                if (arm_button_list[2] != null) {
                    arm_button_list[2].setSelected(status == 2);
                }
            }

            @Override
            public void onFailure(RequestTask task, int method, String msg) {
            }
        };

        RequestManager.getInstance().addRequest(
                RequestManager.newDefaultJsonCommand(callback, defenseState).buildRequest());
    }

    private static void addRingbellCard(ViewGroup parent, final Context context, DeviceEntity entity) {
        final Ringbell ringbell = (Ringbell) entity;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_ringbell_card2, null);
        // Uses the same width and margin rule as the gateway card.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((ActivityStack.screenWidth - DensityUtils2.dpToPx(45)) / 2), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils2.dpToPx(15);
        rootView.setLayoutParams(params);
        // The ringbell is cached before any screen opens. With property values present the IoT
        // screen opens. Without them, a ringbell in reset state gets the account screen, and any
        // other ringbell gets the standard screen.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
                if (ringbell.getPropertyValues() != null) {
                    Intent intent = new Intent(context, IOTRingBellActivity.class);
                    context.startActivity(intent);
                } else {
                    if (ringbell.isResetStatus()) {
                        Intent intent = new Intent(context, RingBellModifyAccountActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ZendevoRingBellActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // A deviceName property overwrites the entity's stored name, so the new name persists
        // beyond this card.
        if (entity.getPropertyValues() != null && entity.getPropertyValues().get("deviceName") != null) {
            entity.setDeviceName(entity.getPropertyValues().get("deviceName").getValue());
        }

        ((TextView) rootView.findViewById(R.id.tv_ringbell_name)).setText(entity.getDeviceName());
        rootView.findViewById(R.id.img_battery).setSelected((entity.isIOTonline()));
        rootView.findViewById(R.id.tv_ringbell_name).setSelected(entity.isIOTonline());
        rootView.findViewById(R.id.tv_ringbell_status).setSelected(entity.isIOTonline());
        ((TextView) rootView.findViewById(R.id.tv_ringbell_status)).setText(entity.isIOTonline() ? R.string.online : R.string.offline);
        if (entity.isIOTonline()) {
            // Wifi status 0 shows the _4 icon, 1 shows _3, 2 shows _2 and 3 shows _1. Other values
            // set no background, leaving whatever the inflated layout holds. A themeStyle of 0
            // picks the plain icons; any other value picks the b variants.
            switch (entity.getWifiStatus()) {
                case 0:
                    rootView.findViewById(R.id.img_wifi).setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ic_card_wifi_4 : R.drawable.ic_card_wifi_4b);
                    break;
                case 1:
                    rootView.findViewById(R.id.img_wifi).setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ic_card_wifi_3 : R.drawable.ic_card_wifi_3b);
                    break;
                case 2:
                    rootView.findViewById(R.id.img_wifi).setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ic_card_wifi_2 : R.drawable.ic_card_wifi_2b);
                    break;
                case 3:
                    rootView.findViewById(R.id.img_wifi).setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ic_card_wifi_1 : R.drawable.ic_card_wifi_1b);
                    break;
            }
        } else {
            // Offline ringbells always show the _0 icon, whatever their wifi status.
            rootView.findViewById(R.id.img_wifi).setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.ic_card_wifi_0 : R.drawable.ic_card_wifi_0b);
        }

        parent.addView(rootView);
    }

    /**
     * Builds one list row from up to two entities. A recycled view is reused and must be the
     * LinearLayout from layout_linear_card. A null entity, or one that is neither gateway nor
     * ringbell, adds no card.
     */
    public static View bindDeviceCards(View view, DeviceEntity entity, DeviceEntity entity2, Context context, BaseAdapter adapter) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_linear_card, null);
        }
        ViewGroup rootLayout = (LinearLayout) view;
        // Recycled rows still hold the previous cards, so all children are removed before the new
        // ones are added.
        rootLayout.removeAllViews();

        if (entity != null) {
            if (entity.getType() == EDeviceType.GATEWAY) {
                addGatewayCard(rootLayout, context, entity);
            } else if (entity.getType() == EDeviceType.RINGBELL) {
                addRingbellCard(rootLayout, context, entity);
            }
        }

        if (entity2 != null) {
            if (entity2.getType() == EDeviceType.GATEWAY) {
                addGatewayCard(rootLayout, context, entity2);
            } else if (entity2.getType() == EDeviceType.RINGBELL) {
                addRingbellCard(rootLayout, context, entity2);
            }
        }

        return view;
    }

}
