/*
 * Shows every channel of the cached NVR and opens the detail screen for the channel the user taps.
 * refreshChannelList fills one placeholder per channel, then puts each attached IPC's info in that
 * channel's slot and sets a new adapter. onActivityResult runs that refresh again when the detail
 * screen returns result code 1, which it does after a rename.
 */
package com.zendevo.zendevo.module.setting.nvr;

import com.zendevo.zendevo.R;
import playback.ui.ChannelManagementAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.ArrayList;
import java.util.List;

public class NVRChannelManagementActivity extends BaseActivity {

    private NVR nvr;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Holds NVRIPCInfo items where each list position equals the item's 0-based channel.
     */
    private List channelList = new ArrayList();
    ChannelManagementAdapter channelAdapter;

    @Override
    public void create() {
        setContentView(R.layout.activity_nvrchannel_management);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        initControl();
    }


    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }


    private void initControl() {
        navigateTitle.setText(R.string.navigate_title_08d6);

        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);

        refreshChannelList();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(NVRChannelManagementActivity.this, NVRChannelInfoActivity.class);
                intent.putExtra("channel", ((NVRIPCInfo) channelList.get(position)).channel);
                // The detail screen is started with request code 1, and onActivityResult checks
                // only the result code.
                startActivityForResult(intent, 1);

            }
        });

    }

    private void refreshChannelList() {
        channelList.clear();
        // The placeholders have only channel set, so with 3 channels the list holds channels 0, 1
        // and 2 and no device data.
        for (int i = 0; i < nvr.getChannelCount(); i++) {
            NVRIPCInfo nvrIPCInfo = new NVRIPCInfo();
            nvrIPCInfo.channel = i;
            channelList.add(nvrIPCInfo);
        }

        for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
            NVRIPCInfo nvripcInfo = nvr.getNvripcInfos().get(i);
            // For an IPC on channel 1, the placeholder at position 1 is removed and the IPC's info
            // is inserted there, so the positions stay aligned.
            channelList.remove(nvripcInfo.channel);
            channelList.add(nvripcInfo.channel, nvripcInfo);
        }

        // A new adapter is created on every refresh instead of updating the old one.
        channelAdapter = new ChannelManagementAdapter(this, channelList);
        listview.setAdapter(channelAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            refreshChannelList();
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_navigate_left) {
            finish();
        }
    }
}
