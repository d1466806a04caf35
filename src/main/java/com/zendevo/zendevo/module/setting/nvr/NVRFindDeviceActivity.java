/*
 * Searches for IP cameras that the current NVR can see and lists them so the user can pick one to
 * add. init reads the NVR from the application cache and calls searchDevices, which starts the
 * radar animation and asks the NVR SDK for its status. The result listener parses the IpcListInfo
 * array into ipcInfos and calls refreshDeviceList. That method stops the radar, flags entries
 * whose MAC address is already in the NVR's camera list, and shows either the list or the
 * no-camera view. Tapping an unflagged entry opens the protocol selection screen with that
 * camera's details, and the refresh button runs the whole search again.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import ui.ApiRequest;

import app.util.CommonUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.RadarView;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NVRFindDeviceActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.lv_camerasearch)
    ListView lv_camerasearch;
    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;
    /**
     * A new adapter is built from ipcInfos on every refresh, so a row's position is also its index
     * in ipcInfos.
     */
    ApiRequest adapter;
    /**
     * Raw list of NVRIPCInfo objects. Every search callback clears and refills it, and the item
     * click handler reads it by row position.
     */
    ArrayList ipcInfos = new ArrayList();
    /**
     * Comes from the global cache in init. While it is null, searchDevices returns at once and no
     * search ever starts.
     */
    private NVR nvr;
    @BindView(R.id.lySearch)
    LinearLayout lySearch;
    @BindView(R.id.radar)
    RadarView radar;
    @BindView(R.id.lyRadarView)
    LinearLayout lyRadarView;
    @BindView(R.id.lyNoCameraFound)
    View lyNoCameraFound;

    /**
     * Must run after ButterKnife.bind, because it writes to bound views before the first search
     * starts.
     */
    private void init() {

        // If nothing is cached under this key, nvr stays null and the screen never shows the radar
        // or any results.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        navigate_title.setText(R.string.s_find_ipc);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_refresh.setVisibility(View.VISIBLE);

        searchDevices();
    }


    /**
     * Passing true hides both result views and starts the radar. Passing false only stops and
     * hides the radar, and refreshDeviceList then chooses which result view to show.
     */
    private void setSearching(boolean isSearching) {
        if (isSearching) {
            lySearch.setVisibility(View.GONE);
            lyNoCameraFound.setVisibility(View.GONE);
            lyRadarView.setVisibility(View.VISIBLE);
            radar.startScan();
        } else {
            radar.stopScan();
            lyRadarView.setVisibility(View.GONE);
        }
    }

    private void refreshDeviceList() {
        // lySearch is null before binding and after unbind clears the fields, so a search result
        // that arrives then changes nothing.
        if(lySearch != null){
            setSearching(false);
            if (ipcInfos.size() > 0) {
                // Mark cameras that are already attached to this NVR
                NVRIPCInfo nviInfo;
                // An entry is flagged if any camera already on the NVR has the same MAC address.
                // For example, found [A, B] with the NVR holding [B] flags only B, and A stays
                // selectable.
                for (int i = 0; i < ipcInfos.size(); i++) {
                    nviInfo = (NVRIPCInfo) ipcInfos.get(i);
                    for (int j = 0; j < nvr.getNvripcInfos().size(); j++) {
                        NVRIPCInfo cacheInfo = nvr.getNvripcInfos().get(j);
                        if (cacheInfo.macAddr.equals(nviInfo.macAddr)) {
                            nviInfo.added = true;
                        }
                    }
                }
                lySearch.setVisibility(View.VISIBLE);
                lyNoCameraFound.setVisibility(View.GONE);
                adapter = new ApiRequest(this, ipcInfos);
                lv_camerasearch.setAdapter(adapter);
                // The listener is replaced on every refresh along with the adapter.
                lv_camerasearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This local variable shadows the field. It holds the single entry at the
                        // tapped position.
                        NVRIPCInfo ipcInfos = (NVRIPCInfo) NVRFindDeviceActivity.this.ipcInfos.get(position);
                        // Cameras already attached to this NVR ignore taps.
                        if (ipcInfos.added) {
                            return;
                        }
                        // Reuses the intent that started this screen, so its existing extras
                        // travel on together with the four camera fields added below.
                        Intent intent = NVRFindDeviceActivity.this.getIntent();
                        intent.setClass(NVRFindDeviceActivity.this, NVRAddDeviceSelectProtocolActivity.class);
                        intent.putExtra("ip", ipcInfos.ip);
                        intent.putExtra("uid", ipcInfos.uid);
                        intent.putExtra("devName", ipcInfos.devName);
                        intent.putExtra("mac", ipcInfos.macAddr);
                        startActivity(intent);
                    }
                });
            } else {
                // An empty list, from no cameras, a parse failure before the first entry, a
                // progress report or an error, shows the no-camera view.
                lySearch.setVisibility(View.GONE);
                lyNoCameraFound.setVisibility(View.VISIBLE);
            }
        }

    }

    public void searchDevices() {
        if (nvr == null) {
            return;
        }
        // The radar keeps running until one of the listener's callbacks reaches refreshDeviceList.
        setSearching(true);
        new NvrOperationsImpl().getStorageStatus(nvr, new NvrResultListener() {
            @Override
            public void onSuccess(Object sourceData) {
                if (ipcInfos != null) {
                    // Clearing first means results from an earlier search never mix with this one.
                    ipcInfos.clear();
                    try {
                        JSONObject jsonObject = (JSONObject) sourceData;
                        // A missing or JSON-null IpcListInfo leaves the list empty, which leads to
                        // the no-camera view.
                        if (!jsonObject.isNull("IpcListInfo")) {
                            JSONArray ipcListInfo = jsonObject.getJSONArray("IpcListInfo");
                            for (int i = 0; i < ipcListInfo.length(); i++) {
                                JSONObject ipcJsonObject = ipcListInfo.getJSONObject(i);
                                NVRIPCInfo ipcInfo = new NVRIPCInfo();
                                // getInt and getString throw if a key is missing. The catch below
                                // then shows only the entries parsed before the bad one.
                                ipcInfo.channel = ipcJsonObject.getInt("channel");
                                ipcInfo.ip = ipcJsonObject.getString("ip");
                                ipcInfo.appVer = ipcJsonObject.getString("appVer");
                                ipcInfo.sysVer = ipcJsonObject.getString("sysVer");
                                ipcInfo.macAddr = ipcJsonObject.getString("macAddr");
                                ipcInfo.uid = ipcJsonObject.getString("uid");
                                // Entries with an empty MAC or the literal "unknow" are dropped,
                                // because the MAC is the key used to match them against the NVR's
                                // cameras.
                                if (TextUtils.isEmpty(ipcInfo.macAddr) || "unknow".equals(ipcInfo.macAddr)) {
                                    continue;
                                }
                                // Device names may be delivered Base64 encoded
                                String devName = ipcJsonObject.getString("devName");
                                // The name is decoded only when CommonUtils accepts it as Base64,
                                // otherwise it is kept as sent. Flag 0 is Base64.DEFAULT, and the
                                // decoded bytes become a String in the platform's default charset.
                                if (!TextUtils.isEmpty(devName) && CommonUtils.isValidBase64Text(devName)) {
                                    devName = new String(Base64.decode(devName, 0));
                                }
                                ipcInfo.devName = devName;
                                ipcInfo.isOnline = ipcJsonObject.getInt("isOnLine");
                                ipcInfos.add(ipcInfo);
                            }
                        }
                        refreshDeviceList();
                    } catch (Exception e) {
                        // Refreshing here too ensures the radar stops even when parsing fails.
                        refreshDeviceList();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgress(Object progress, int allCount) {
                if (ipcInfos != null) {
                    ipcInfos.clear();
                    refreshDeviceList();
                }
            }

            @Override
            public void onError(Object progress, int error) {
                if (ipcInfos != null) {
                    ipcInfos.clear();
                    refreshDeviceList();
                }
            }
        });
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_nvr_find_device);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        init();
    }

    @OnClick({R.id.btn_navigate_refresh, R.id.btn_navigate_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_refresh:
                searchDevices();
                break;
            case R.id.btn_navigate_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}
