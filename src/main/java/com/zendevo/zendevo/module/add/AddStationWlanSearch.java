/*
 * Searches the local network for base stations and lists them. create binds the views, makes the
 * searcher and starts the first discovery. Each discovery callback replaces the node array and the
 * count shown by the list. Tapping a row turns that node into a BaseStation, stores it in
 * ActivityStack.currentStation and opens AddStationControl with addStationType 8, which reads the
 * station from the same field. The screen is listed in ActivityStack.addFlowActivities from create
 * until destroy.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.BaseStationOperationsImpl;

import app.basestation.events.NvrNodeCallback;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.add.adapter.SearchAdapter;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.NVR_Node;

import java.util.HashMap;
import java.util.Map;

public class AddStationWlanSearch extends BaseAddActivity {

    private BaseStationOperations searcher;
    private SearchAdapter searchAdapter;
    @BindView(R.id.btn_navigate_refresh)
    View btn_navigate_refresh;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.lv_camerasearch)
    ListView lv_camerasearch;
    /**
     * Replaced on every discovery callback; list positions index into it directly.
     */
    private NVR_Node[] nvrNodes;
    /**
     * Set from the callback's resultCode and passed to the adapter with the nodes.
     */
    private int stationCount;
    @BindView(R.id.tv_search_title)
    TextView mTvSearchTitle;
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    // Moves nodes that are not base stations to the end and returns the number of base stations
    public static int compactValidNodes(NVR_Node[] avNode) {
        int i;
        int returnValue = 0;
        int len = avNode.length;
        for (int x = 0; x < len; x++) {
            if (avNode[x] == null || avNode[x].type != 1002) {
                i = len - 1;
                // The last live slot moves into x and is then cleared. len shrinks, and x is
                // stepped back so that the moved node is checked next.
                avNode[x] = avNode[i];
                avNode[i] = null;
                len--;
                x--;
            } else {
                returnValue++;
            }
        }
        return returnValue;
    }

    @OnClick(value = {R.id.btn_navigate_left, R.id.mRlRefresh})
    public void onClick(View view) {

        // The two navigation ids close the screen, the two refresh ids start a new discovery, and
        // any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_navigate_close:
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_navigate_refresh:
            case R.id.mRlRefresh:
                startSearch();
                break;
        }
    }

    private void initViews() {
        navigate_title.setText(R.string.add_station_ware_title);
        btn_navigate_right.setVisibility(View.GONE);
        btn_navigate_refresh.setVisibility(View.VISIBLE);

        lv_camerasearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads nvrNodes by list position, so the adapter's rows must keep the same order
                // as the array.
                NVR_Node node = nvrNodes[position];
                BaseStation station = new BaseStation();
                station.setMacAddr(node.mac);
                station.setUid(node.uid);
                station.setDeviceName(node.name);
                station.setIp(node.ip);
                station.setPort(node.port);
                station.setDdns(node.dns);
                ActivityStack.currentStation = station;
                Map<String, Object> args = new HashMap<>();
                args.put("addStationType", 8);
                ActivityNavigator.startActivityWithExtras(AddStationWlanSearch.this, AddStationControl.class, false, args);
            }
        });
        startSearch();
    }

    private void startSearch() {
        FosNVRJNI.RestartDiscovery();
        // nvrNodes and the count are replaced on each callback. resultCode is unboxed into an int,
        // so it must not be null.
        searcher.discover(10, new NvrNodeCallback() {
            @Override
            public void onNodesChanged(int type, Integer resultCode, NVR_Node[] nodes) {
                nvrNodes = nodes;
                stationCount = resultCode;
                // No adapter is made until a callback reports a nonzero count; after that the same
                // adapter is only updated.
                if (searchAdapter != null) {
                    searchAdapter.updateNodes(nvrNodes, stationCount);
                } else if (stationCount != 0) {
                    searchAdapter = new SearchAdapter(AddStationWlanSearch.this, nvrNodes, stationCount);
                    lv_camerasearch.setAdapter(searchAdapter);
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {

        // The layout and binding come first, and the searcher must exist before initViews, because
        // initViews starts a search.
        setContentView(R.layout.activity_add_station_wlan_search);
        ButterKnife.bind(this);
        searcher = new BaseStationOperationsImpl();
        initViews();

        // Registered here and removed in destroy, so the add-flow list holds the screen
        // only while it is alive.
        ActivityStack.addFlowActivities.add(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void destroy() {
        ActivityStack.addFlowActivities.remove(this);
    }
}
