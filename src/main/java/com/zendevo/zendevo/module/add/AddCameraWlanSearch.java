/*
 * Searches the local network for cameras and lists them. create sets the layout and calls
 * initView, which makes the discovery client, binds the views and starts a search. Each search
 * result rebuilds one shared list in place and refreshes the adapter bound to it, and the refresh
 * button repeats the search. Tapping a row reads the Camera stored in that row's tag and opens
 * AddCameraControl with the camera's MAC, IP, port and uid, plus device type 8.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.log.Logger;
import util.ActivityNavigator;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.module.add.adapter.CameraListAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存所有搜索到的IP Camera
 */
public class AddCameraWlanSearch extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;
    @BindView(R.id.lv_camerasearch)
    ListView lv_camerasearch;

    CameraCommands discovery;

    /**
     * One list object shared with the adapter; results are written into it rather than replacing
     * it, so the adapter keeps seeing current data.
     */
    private java.util.ArrayList cameraList = new java.util.ArrayList();
    private CameraListAdapter cameraAdapter = null;

    private final static String TAG = "IPCamera_Wlan_Search";

    private void initView() {
        // Must exist before startDiscovery, which uses it without a null check.
        discovery = new CameraApiImpl();

        ButterKnife.bind(this);

        navigate_title.setText(R.string.navigate_title_016d);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_refresh.setVisibility(View.VISIBLE);
        startDiscovery();
    }

    private void startDiscovery() {
        discovery.searchLanDevices(new CommandCallback() {
            @Override
            public void onResult(Object result) {
                DiscoveryNodeList v = (DiscoveryNodeList) result;

                // A null result or a null node array leaves the current list untouched.
                if (v == null || v.nodeList == null)
                    return;
                // Guards the loop below. With nodeCount 5 and an array of 3, reading index 3 would
                // throw, so the result is dropped and the old list stays.
                if (v.nodeCount > v.nodeList.length) {
                    return;
                }

                // Cleared only after the checks pass, so a rejected result never empties the list.
                cameraList.clear();
                for (int i = 0; i < v.nodeCount; i++) {
                    if (v.nodeList[i] == null) {
                        continue;
                    }
                    // Only nodes of type 1000 or 0 become cameras; null slots and other types are
                    // skipped.
                    if (v.nodeList[i].type == 1000
                            || v.nodeList[i].type == 0) {
                        Camera camera = new Camera();
                        CommonUtils.copyDiscoveryNodeToCamera(camera, v.nodeList[i]);
                        cameraList.add(camera);
                    }
                }

                // The first result creates the adapter over cameraList; later results only notify
                // it.
                if (cameraAdapter == null) {
                    cameraAdapter = new CameraListAdapter(AddCameraWlanSearch.this, cameraList);
                    lv_camerasearch.setAdapter(cameraAdapter);
                } else {
                    cameraAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(Object result, int percent) {
            }

            @Override
            public void onFailure() {
                // A failed search is only logged, and the list keeps its previous contents.
                Logger.error(TAG, "onDiscoveryFail");
            }
        });
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_back:
                finish();
                break;
            case R.id.btn_navigate_refresh:
                startDiscovery();
                break;
            default:
                break;
        }
    }

    @OnItemClick
    public void onItemClick(View view) {
        try {
            // A row whose tag is null or not a Camera throws here, and the catch below logs the
            // error instead of crashing.
            Camera camera = (Camera) view.getTag();

            Map map = new HashMap();
            map.put("add_device_mac", camera.getMacAddr());
            map.put("add_device_ip", camera.getIp());
            map.put("add_device_ipport", camera.getIpPort());
            map.put("add_device_uid", camera.getIpcUid());
            map.put("add_device_type", 8);

            ActivityNavigator.openWithExtras(AddCameraWlanSearch.this, AddCameraControl.class, false, map);
        } catch (Exception e) {
            Logger.error(TAG, "搜索设备列表的item点击错误：" + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void create() {
        // The layout is set before initView because ButterKnife.bind there needs the views to
        // exist.
        setContentView(R.layout.activity_add_nvrwlan_search);
        initView();

        ActivityStack.activities.add(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}
