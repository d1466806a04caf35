/*
 * Lists the devices from ActivityStack that have a MAC address and a hasusertag of 2, in a
 * ListView sized to its full content, with a placeholder row when there are none. On each resume
 * where at least one camera, base station or NVR is known, it first sends a GetPushSubscribeStatus
 * request behind a progress indicator. loadDevices then rebuilds the list whether the request
 * succeeds or fails; otherwise the list is rebuilt at once. The activity also serves as the
 * adapter's PushSettingsCallback and turns its loading calls into the base progress indicator.
 */
package com.zendevo.zendevo.module.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.about.adapter.CameraPushAdapter;

import java.util.ArrayList;

import app.request.GetPushSubscribeStatus;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import callback.PushSettingsCallback;

public class GeneralActivity extends BaseActivity implements PushSettingsCallback {

    @BindView(R.id.lv_msg_camera)
    ListView lv_msg_camera;
    @BindView(R.id.ll_msg_camera_text_item)
    LinearLayout ll_msg_camera_text_item;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    /**
     * Created once in initView over devices, with this activity as the callback.
     */
    private CameraPushAdapter adapter;
    /**
     * A raw list mixing Camera, BaseStation, NVR and Gateway entries. It is the list handed to the
     * adapter, so loadDevices clears and refills it in place instead of replacing it.
     */
    private ArrayList devices = new ArrayList();

    /**
     * initialize UI variable
     */
    private void initView() {
        navigate_title.setText(R.string.general);
        btn_navigate_right.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new CameraPushAdapter(this, devices, this);
        }
        lv_msg_camera.setAdapter(adapter);
        // devices is still empty at this point, so the height is set again after each refill in
        // loadDevices.
        setListViewHeight(lv_msg_camera);

    }

    public static void setListViewHeight(ListView listView) {
        // Sets the list's height to the sum of every row's measured height plus the dividers
        // between rows, so all rows fit without the list scrolling. Does nothing when the list has
        // no adapter.
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int total_height = 0;
        View listItem = null;
        int width = listView.getWidth();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so the adapter may reuse
            // one view to measure every row.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(widthMeasureSpec,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A height spec of 0 is UNSPECIFIED with size 0, which lets each row report its
            // natural height.
            listItem.measure(widthMeasureSpec, 0);
            total_height += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1. Example: three rows of 60 px with a 2
        // px divider give 180 + 2 × 2 = 184.
        params.height = total_height + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void loadDevices() {
        // Collects devices in a fixed order: cameras, base stations, NVRs, then gateways. Null
        // entries and entries with an empty MAC address are skipped, only a hasusertag of exactly
        // 2 is kept, and duplicates are not filtered.
        devices.clear();
        for (Camera camera : (ArrayList<Camera>) ActivityStack.cameras) {
            if (camera != null) {
                if (TextUtils.isEmpty(camera.getMacAddr())) {
                    continue;
                }
                if (camera.getHasusertag() == 2) {
                    devices.add(camera);
                }
            }
        }
        for (BaseStation station : ActivityStack.baseStations) {
            if (station != null) {
                if (TextUtils.isEmpty(station.getMacAddr())) {
                    continue;
                }
                if (station.getHasusertag() == 2) {
                    devices.add(station);
                }
            }
        }
        for (NVR nvr : (ArrayList<NVR>) ActivityStack.nvrs) {
            if (nvr != null) {
                if (TextUtils.isEmpty(nvr.getMacAddr())) {
                    continue;
                }
                if (nvr.getHasusertag() == 2) {
                    devices.add(nvr);
                }
            }
        }
        for (Gateway gateway : (ArrayList<Gateway>) ActivityStack.gateways) {
            if (gateway != null) {
                if (TextUtils.isEmpty(gateway.getMacAddr())) {
                    continue;
                }
                if (gateway.getHasusertag() == 2) {
                    devices.add(gateway);
                }
            }
        }

        // With no devices the list is hidden and the placeholder row is shown. Otherwise the
        // adapter is told the data changed and the height is recomputed for the new row count.
        if (devices.size() == 0) {
            lv_msg_camera.setVisibility(View.GONE);
            ll_msg_camera_text_item.setVisibility(View.VISIBLE);
        } else {
            lv_msg_camera.setVisibility(View.VISIBLE);
            ll_msg_camera_text_item.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            setListViewHeight(lv_msg_camera);
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_general_);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {

    }

    @OnClick({R.id.btn_navigate_left})
    public void onClick(View v) {
        ToastUtils.cancel();
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gateways alone do not trigger the request; with only gateways known, the list loads
        // straight away.
        if (ActivityStack.cameras.size() > 0 || ActivityStack.baseStations.size() > 0 || ActivityStack.nvrs.size() > 0) {
            showProgress();
            final GetPushSubscribeStatus request = new GetPushSubscribeStatus();
            // The returned object is not read here. Both callbacks end in loadDevices, so the list
            // appears even when the request fails, after a failure toast.
            RequestManager.getInstance().addRequest(
                    RequestManager.newDefaultJsonCommand(new RequestCallback() {

                        @Override
                        public void onSuccess(RequestTask requstTask, Object info) {
                            hideProgress("");
                            loadDevices();
                        }

                        @Override
                        public void onFailure(RequestTask requstTask, int error, String errorMsg) {
                            hideProgress("");
                            ToastUtils.show(R.string.auzr_failed);
                            loadDevices();
                        }

                    }, request).build());
        } else {
            loadDevices();
        }
    }

    @Override
    public void onStop() {
        // The indicator is hidden on stop so it does not stay up if the request is still pending
        // when the screen leaves view.
        hideProgress("");
        super.onStop();
    }

    /**
     * Enable and disable both show progress, and hideLoading hides it.
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void onDeviceTagError() {

    }

    @Override
    public void hideLoading() {
        hideProgress("");
    }

    @Override
    public void showUnsubscribeLoading() {
        showProgress();
    }
}
