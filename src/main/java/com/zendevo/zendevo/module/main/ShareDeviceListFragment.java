/*
 * Lists the user's own cameras and some NVRs so that one can be picked for sharing. After
 * onCreateView binds the views, onActivityCreated builds the list from the in-memory device lists
 * on ActivityStack, sorts it and hands it to a DeviceListAdapter. Tapping a row passes that
 * device's MAC, camera uid and type value to IvyShareIpcActivity.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.IvyShareIpcActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import device.list.DeviceListAdapter;

public class ShareDeviceListFragment extends BaseFragment {
    private static final String TAG = "ShareDeviceListFragment";
    @BindView(R.id.ll_no_content)
    View ll_no_content;
    @BindView(R.id.device_list)
    ListView mRecyclerView;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private Unbinder unbinder;

    /**
     * Must run after onCreateView, because it uses the bound ListView and the empty-state views.
     */
    private void initControl() {
        ArrayList<BaseDevice> devices = new ArrayList<>();
        Iterator<Camera> it = ActivityStack.cameras.iterator();
        while (it.hasNext()) {
            // Cameras whose share type is SHARED are left out, and every other camera is offered.
            BaseDevice ipc = it.next();
            if (ESharedType.SHARED != ipc.getShareType()) {
                devices.add(ipc);
            }
        }
        for (NVR nvr : ActivityStack.nvrs) {
            // An NVR needs both a share type other than SHARED and one of the two NVR kinds
            // checked here; any other NVR is skipped.
            if (ESharedType.SHARED != nvr.getShareType() && (nvr.isHHNVR() || nvr.isLTNVR())) {
                devices.add(nvr);
            }
        }
        // Sorting uses BaseDevice's natural order. The click handler relies on the adapter showing
        // this same sorted list, so a row position indexes straight into devices.
        Collections.sort(devices);
        DeviceListAdapter adapter = new DeviceListAdapter(getActivity(), devices, null, null, null);
        this.mRecyclerView.setAdapter(adapter);
        // With no devices, the ListView shows the no-content layout and the tip is hidden. With at
        // least one device, both views keep the state the layout gave them.
        if (devices.size() == 0) {
            this.mRecyclerView.setEmptyView(this.ll_no_content);
            this.tv_tip.setVisibility(View.GONE);
        }
        this.mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseDevice baseDevice = devices.get(position);
                if (baseDevice != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("share_camera_mac", baseDevice.getMacAddr());
                    map.put("share_camera_uid", ShareDeviceListFragment.this.getDeviceUid(baseDevice));
                    map.put("device_type", baseDevice.getType().getValue());
                    ActivityNavigator.startActivityWithParams(ShareDeviceListFragment.this.getActivity(), IvyShareIpcActivity.class, false, map);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initControl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_device_list, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * A camera returns its IPC uid. Any other type, such as an NVR, returns an empty string, so
     * the parameter map always has the key.
     */
    private String getDeviceUid(BaseDevice device) {
        return device.getType() == EDeviceType.CAMERA ? ((Camera) device).getIpcUid() : "";
    }
}
