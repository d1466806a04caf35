/*
 * Lists the current NVR's channels and returns the one the user picks to the calling screen.
 * create reads the NVR from the application cache, inflates and binds the layout, and registers
 * the activity in ActivityStack before initControl builds the list. The list first has one
 * numbered entry per channel, and any channel with an attached IPC is then relabeled with that
 * device's name. Tapping an entry sets a result holding the chosen channel number and closes the
 * screen.
 */
package com.zendevo.zendevo.module.setting.nvr;

import com.zendevo.zendevo.R;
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
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import app.log.Logger;
import playback.ui.ChannelListAdapter;

import java.util.ArrayList;

public class NVRChannelActivity extends BaseActivity {
    private NVR nvr;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.listview)
    ListView listview;
    ChannelListAdapter channelAdapter;

    /**
     * Holds CommentInfo items whose object is the 1-based channel number. List position is that
     * number minus one.
     */
    private ArrayList channelItems = new ArrayList();

    private void initControl() {
        channelItems.clear();
        // This loop counts from 1, so getChannelCount() of 4 gives labels ending in 01 to 04, with
        // objects 1 to 4 at positions 0 to 3.
        for (int i = 1; i <= nvr.getChannelCount(); i++) {
            CommentInfo ci = new CommentInfo();
            ci.setName(getString(R.string.channel_name_0a55) + " " + String.format("%02d", i));
            ci.setObject(i);
            channelItems.add(ci);
        }

        // An IPC's channel is 0-based. For channel 2, the entry at position 2 ("03") is removed
        // and replaced with "03(devName)", and its object stays 3.
        for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
            NVRIPCInfo nvripcInfo = nvr.getNvripcInfos().get(i);
            CommentInfo ci = new CommentInfo();
            Logger.log("", "NVRChannelActivity initControl nvripcInfo.channel:" + nvripcInfo.channel + "1");
            ci.setName(getString(R.string.channel_name_0a55) + " " + String.format("%02d", nvripcInfo.channel + 1) + "(" + nvripcInfo.devName + ")");
            ci.setObject(nvripcInfo.channel + 1);
            channelItems.remove(nvripcInfo.channel);
            channelItems.add(nvripcInfo.channel, ci);
        }

        // If the caller sends no "channel" extra, 1 is used. The value uses the same 1-based
        // numbering as the item objects.
        int index = this.getIntent().getIntExtra("channel", 1);


        channelAdapter = new ChannelListAdapter(this, channelItems);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent chIntent = new Intent();
                // The result carries the item's 1-based channel number, not the list position.
                chIntent.putExtra("channel", ((Integer) ((CommentInfo) channelItems.get(position)).getObject()).intValue());
                // NVRMotionDetectionSetingActivity.channelRequestCode is passed as the result
                // code.
                setResult(NVRMotionDetectionSetingActivity.channelRequestCode, chIntent);
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
        });
        listview.setAdapter(channelAdapter);
        channelAdapter.setSelectedChannel(index);

        navigateTitle.setText(R.string.channel_name_0a55);

    }


    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.btn_navigate_left) {
            finish();
        }
    }


    @Override
    public void create() {
        // The NVR must already be in the cache under this key, because initControl dereferences
        // nvr without a null check.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        setContentView(R.layout.activity_nvrchannel);
        ButterKnife.bind(this);
        // The activity is added to ActivityStack here and removed again in destroy.
        ActivityStack.activities.add(this);
        initControl();

    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }
}
