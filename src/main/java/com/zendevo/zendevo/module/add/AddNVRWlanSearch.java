/*
 * Runs a local-network discovery through NvrOperations and lists only the nodes whose 24-character
 * UID has "42" at index 20–21. Each kept node becomes an NVR object in nvrList. create() sets the
 * layout, binds the views, builds the discovery controller and then calls initViews, which wires
 * row clicks and starts the first search. The refresh button repeats the search, and each
 * successful result replaces the list contents. Tapping a row puts that NVR in the application
 * cache under "add_nvr_type_method_info" and opens AddNVRControl. A RESULT_OK result for
 * requestCode 100004 also closes this screen with RESULT_OK.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;

import app.log.Logger;

import util.ActivityNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.adapter.NvrListAdapter;
import com.ivyio.sdk.DiscoveryNode;

import java.util.ArrayList;

public class AddNVRWlanSearch extends BaseAddActivity {
	/**
	 * Compared against the incoming request code in onActivityResult to decide whether this screen
	 * should close with RESULT_OK.
	 */
	private final int requestCode = 100004;
	private NvrListAdapter nvrAdapter;
	@BindView(R.id.btn_navigate_right)
	View btn_navigate_right;
	@BindView(R.id.btn_navigate_refresh)
	View btn_navigate_refresh;
	@BindView(R.id.lv_camerasearch)
	ListView lv_camerasearch;
	private String TAG = "AddNVRWlanSearch";
	/**
	 * Raw list of NVR objects shared by the discovery callback, which clears and refills it, and
	 * the row click handler, which indexes it by position; 10 is only the starting capacity.
	 */
	private ArrayList nvrList = new ArrayList(10);;
	/**
	 * Assigned in create() before initViews runs, because initViews starts a search with it at
	 * once.
	 */
	private NvrOperations discoveryController;
	@BindView(R.id.navigate_title)
	TextView navigate_title;
	@BindView(R.id.tv_search_title)
    TextView mTvSearchTitle;
	
	
	private void initViews() {
		navigate_title.setText(R.string.navigate_title_016d);
		btn_navigate_right.setVisibility(View.GONE);
		btn_navigate_refresh.setVisibility(View.VISIBLE);

		lv_camerasearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row position is used directly as an index into nvrList, because the adapter
				// is given this same list.
				NVR nvr_node = (NVR) nvrList.get(position);
				Logger.info("AssNVRWlanSearch", "nvr_node.mac=" + nvr_node.getMacAddr() + ",nvr_node.uid=" + nvr_node.getUid()
						+ ",nvr_node.name=" + nvr_node.getDeviceName() + ",nvr_node.ip=" + nvr_node.getIp() + ",nvr_node.port="
						+ nvr_node.getIpPort() + ",nvr_node.dns=" + nvr_node.getDdns());
				ZendevoApplication.getInstance().getCache("add_nvr_type_method_info");

				// Any earlier entry under this key is replaced, so the next screen reads the node
				// just picked.
				ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr_node);
				ActivityNavigator.navigate(AddNVRWlanSearch.this, AddNVRControl.class, false);
			}
		});
		// The first search starts as soon as the views are wired, with no user action.
		searchNvrDevices();
	}
	private void searchNvrDevices() {
		// Each call starts a new discovery with its own listener; the refresh button reuses this
		// method.
		discoveryController.startDiscovery(new NvrResultListener() {

			@Override
			public void onSuccess(Object result) {
				DiscoveryNodeList nodeList = (DiscoveryNodeList) result;
				// Rejects a null result or array, and a count larger than the array, so indexing
				// up to nodeCount stays in bounds; a rejected result leaves the current list and
				// adapter as they were.
				if (nodeList != null && nodeList.nodeList != null && nodeList.nodeCount <= nodeList.nodeList.length) {
					// Clearing first makes each accepted result replace the earlier one: a search
					// with 3 NVRs followed by a refresh with 2 shows 2 rows, not 5.
					nvrList.clear();
					for (int i = 0; i < nodeList.nodeCount; i++) {
						// Null slots inside the counted range are skipped, not treated as the end
						// of the list.
						if (nodeList.nodeList[i] != null) {
							Logger.debug(TAG, "nodeList.nodeList[i].type=" + nodeList.nodeList[i].type);
							// Only 24-character UIDs with "42" at positions 20-21 are taken as NVRs
							if (!TextUtils.isEmpty(nodeList.nodeList[i].uid) && nodeList.nodeList[i].uid.length() == 24
									&& "42".equals(nodeList.nodeList[i].uid.toUpperCase().substring(20, 22))) {
								NVR nvr = new NVR();
								Logger.debug(TAG, "nodeList.nodeList[i].mac=" + nodeList.nodeList[i].mac);
								nvr.setMacAddr(nodeList.nodeList[i].mac);
								Logger.debug(TAG, "nodeList.nodeList[i].ip=" + nodeList.nodeList[i].ip);
								nvr.setIp(nodeList.nodeList[i].ip);
								Logger.debug(TAG, "nodeList.nodeList[i].port=" + nodeList.nodeList[i].port);
								nvr.setIpPort(nodeList.nodeList[i].port);
								Logger.debug(TAG, "nodeList.nodeList[i].name=" + nodeList.nodeList[i].name);
								nvr.setDeviceName(nodeList.nodeList[i].name);
								Logger.debug(TAG, "nodeList.nodeList[i].type=" + nodeList.nodeList[i].type);
								nvr.setDeviceType(nodeList.nodeList[i].type);
								Logger.debug(TAG, "nodeList.nodeList[i].uid=" + nodeList.nodeList[i].uid);
								nvr.setUid(nodeList.nodeList[i].uid);
								// Every NVR built here carries add type 8.
								nvr.setAddNvrType(8);
								nvrList.add(nvr);
							}
						}
					}
					// The adapter is built once; later searches push the refilled list to it
					// through setData.
					if (nvrAdapter != null) {
						nvrAdapter.setData(nvrList);
					} else {
						// The first adapter is created only when nodeCount is non-zero. nodeCount
						// counts every node, not just those that passed the UID filter, so 4 nodes
						// with no "42" UIDs still create an adapter with an empty list.
						if (nodeList.nodeCount != 0) {
							nvrAdapter = new NvrListAdapter(AddNVRWlanSearch.this, nvrList);
							lv_camerasearch.setAdapter(nvrAdapter);
						}
					}
				}
			}

			// Progress and error callbacks only write a log entry; the list and adapter keep their
			// previous contents.
			@Override
			public void onProgress(Object result, int progress) {
				Logger.error("NVEWlanSearch", "onDiscoveryFail");
			}

			@Override
			public void onError(Object result, int errorCode) {
				Logger.error("NVEWlanSearch", "onDiscoveryFail");
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both a RESULT_OK code and the matching request code are needed before this screen passes
		// RESULT_OK to its own caller and finishes.
		if (resultCode == RESULT_OK) {
			if (requestCode == this.requestCode) {
				setResult(RESULT_OK);
				this.finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@OnClick
	public void onClick(View v) {
		// btn_navigate_left has no field here; its click still arrives because the binding
		// attaches a listener to it by id.
		switch (v.getId()) {
		case R.id.btn_navigate_left:
			finish();
			break;
		case R.id.btn_navigate_refresh:
			searchNvrDevices();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_add_nvrwlan_search);
		ButterKnife.bind(this);
		// Must run before initViews, which calls searchNvrDevices on this controller.
		discoveryController = new NvrOperationsImpl();
		initViews();
		// Registered in ActivityStack.activities here; destroy() removes the same instance.
		ActivityStack.activities.add(this);
	}

	@Override
	public void destroy() {
		ActivityStack.activities.remove(this);
	}
	
	
}
