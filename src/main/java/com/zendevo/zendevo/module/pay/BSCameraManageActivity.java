/*
 * Shows a base station's channels in two lists, those with cloud storage enabled and those
 * without, and lets the user enable or disable a channel. create binds views, reads the station
 * from application cache key "payment_station", registers the presenter on the event bus and asks
 * it to load station info; results come back through the CloudServiceView callbacks. The enabled
 * set is a bit mask, bit i for channel i, held in enabledBits along with channelSvrNum, the number
 * of service slots. Item clicks and the dialog send a new mask through
 * presenter.updateChannelBits, and destroy unregisters the presenter.
 */
package com.zendevo.zendevo.module.pay;

import app.core.SimpleDialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.CloudServiceInfo;

import java.util.ArrayList;

import event.EventBusHelper;
import adapter.BpiAdapter;
import presenter.BSCameraPresenter;
import ui.CloudServiceView;

public class BSCameraManageActivity extends BaseActivity implements CloudServiceView, android.view.View.OnClickListener{

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.tv_upgrade_tip)
    TextView mTvUpgradeTip;

    @BindView(R.id.tv_no_available_service)
    TextView mTvNoAvailableService;

    @BindView(R.id.mLlActiveContainer)
    LinearLayout mLlActiveContainer;

    @BindView(R.id.mLlUnactiveContainer)
    LinearLayout mLlUnactiveContainer;

    @BindView(R.id.mRlRefresh)
    RelativeLayout mRlRefresh;

    @BindView(R.id.mTvActiveTip)
    TextView mTvActiveTip;

    @BindView(R.id.mTvInactiveTittle)
    TextView mTvInactiveTittle;

    @BindView(R.id.unactive_line)
    View mUnactiveLine;

    private BSCameraPresenter presenter;
    private BpiAdapter activeAdapter;
    private BpiAdapter inactiveAdapter;

    /**
     * Holds BpiInfo entries; this list and inactiveBpis are cleared and refilled on each
     * onCloudServiceInfo, while their adapters are built only on the first call.
     */
    private ArrayList activeBpis;

    private ArrayList inactiveBpis;

    private BaseStation station;

    /**
     * Service slots from the last onCloudServiceInfo; once the active list reaches this count,
     * adding is turned off.
     */
    private int channelSvrNum;

    /**
     * Mask from the last onCloudServiceInfo; both enable and disable requests start from it.
     */
    private int enabledBits;

    /**
     * Channel tapped in the active list, read later by the dialog's positive button.
     */
    private int selectedChannel;

    private SimpleDialog dialog;
    private float density;

    /**
     * Without a cached station only the title and refresh row change and nothing is requested.
     */
    private void requestStationInfo() {
        mNavigateTitle.setText(getResources().getString(R.string.bscamera_manage_activity_076d));
        mRlRefresh.setVisibility(View.VISIBLE);
        if (station != null) {
            presenter.loadStationInfo(station);
        }
    }

    /**
     * Runs before requestStationInfo in create, since that method needs station and presenter.
     */
    private void initPresenter() {
        station = (BaseStation) ZendevoApplication.getInstance().getCache("payment_station", false);
        density = getDensity(this);
        presenter = new BSCameraPresenter(this);
        EventBusHelper.getInstance().register(presenter);
    }

    /*
     * show bpis
     */
    @Override
    public void onCloudServiceInfo(CloudServiceInfo info) {
        hideProgress(0);
        mTvUpgradeTip.setText(getResources().getString(R.string.bscamera_manage_activity_0b49) + info.channelSvrNum);
        mTvNoAvailableService.setVisibility(View.GONE);
        enabledBits = info.channelSvrEnableBits;
        channelSvrNum = info.channelSvrNum;
        mLlActiveContainer.setVisibility(View.VISIBLE);
        mLlUnactiveContainer.setVisibility(View.VISIBLE);

        if (activeBpis == null) activeBpis = new ArrayList();
        if (inactiveBpis == null) inactiveBpis = new ArrayList();
        activeBpis.clear();
        inactiveBpis.clear();
        // Entries that are null or report isOnline -1 go into neither list; the rest are sorted by
        // bit i of the mask, where i is the array index.
        for (int i = 0; i < station.getBpiInfos().length; i++) {
            BpiInfo bpiInfo = station.getBpiInfos()[i];
            if (bpiInfo != null && bpiInfo.isOnline() != -1) {
                if (isChannelEnabled(enabledBits, i)) {
                    bpiInfo.setCloudStoreActived(true);
                    activeBpis.add(bpiInfo);
                } else {
                    bpiInfo.setCloudStoreActived(false);
                    inactiveBpis.add(bpiInfo);
                }
            }
        }
        // Listeners are attached once and read the lists and fields at click time, so they see the
        // latest mask.
        if (activeAdapter == null) {
            activeAdapter = new BpiAdapter(this, activeBpis, true);
            activeAdapter.setOnItemClickListener(new BpiAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, View v) {
                    selectedChannel = ((BpiInfo) activeBpis.get(pos)).getChannel();
                    showChannelDialog();
                }
            });
        }
        if (inactiveAdapter == null) {
            inactiveAdapter = new BpiAdapter(this, inactiveBpis, true);
            inactiveAdapter.setOnItemClickListener(new BpiAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, View v) {
                    int channel = ((BpiInfo) inactiveBpis.get(pos)).getChannel();
                    // Asks for the current mask with this channel's bit set, e.g. mask 0b0101 and
                    // channel 1 give 0b0111.
                    presenter.updateChannelBits(station, channelSvrNum, enableChannel(enabledBits, channel));
                }
            });
        }
        // Example: with 2 slots and 2 active channels, the inactive list's add action is disabled.
        if (activeBpis.size() >= channelSvrNum) {
            inactiveAdapter.setAddEnabled(false);
        } else {
            inactiveAdapter.setAddEnabled(true);
        }
        activeAdapter.attachTo(mLlActiveContainer);
        inactiveAdapter.attachTo(mLlUnactiveContainer);
        // The hint, title and divider for the inactive section are hidden together when that list
        // is empty.
        mTvActiveTip.setVisibility(inactiveBpis.size() == 0 ? View.GONE : View.VISIBLE);
        mTvInactiveTittle.setVisibility(inactiveBpis.size() == 0 ? View.GONE : View.VISIBLE);
        mUnactiveLine.setVisibility(inactiveBpis.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNoAvailableService() {
        hideProgress(0);
        mLlActiveContainer.setVisibility(View.GONE);
        mLlUnactiveContainer.setVisibility(View.GONE);
        mTvNoAvailableService.setVisibility(View.VISIBLE);
    }

    /**
     * OR keeps the bit set if it already was, so enabling twice gives the same mask.
     */
    public int enableChannel(int enabledBits, int channel) {
        int bit = (1 << channel);
        enabledBits = enabledBits | bit;
        return enabledBits;
    }

    /**
     * Subtracts the channel's bit, which clears it when it is set: 0b0111 and channel 1 give
     * 0b0101. A negative difference returns -1.
     */
    public int disableChannel(int enableBits, int channel) {
        int result = enableBits - (1 << channel);
        if (result < 0) return -1;
        return result;
    }

    /**
     * Shifts the channel's bit to the lowest position: 0b0101 and channel 2 give 1, so true.
     */
    public boolean isChannelEnabled(int enableBits, int channel) {
        int result = (enableBits >> channel) & 1;
        return result == 1;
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
        setContentView(R.layout.activity_bscamera_manage);
        ButterKnife.bind(this);
        initPresenter();
        requestStationInfo();
    }

    @Override
    public void destroy() {
        if (presenter != null) EventBusHelper.getInstance().unregister(presenter);
    }

    @Override
    public void onRequestStart() {
        showProgress();
    }

    @Override
    public void onRequestFailed() {
        hideProgress(0);
        popwindow.showMessage(ly_include, R.string.voice_message_method_activity_0a8b);
    }

    @Override
    public void onCommandFailed() {
        hideProgress(0);
        popwindow.showMessage(ly_include, R.string.bscamera_manage_activity_055a);
    }

    @OnClick({R.id.btn_navigate_left, R.id.mRlRefresh})
    @Override
    public void onClick(View v) {
        // Back finishes with a slide-out animation; refresh reloads station info only when a
        // station was cached.
        switch (v.getId()) {
            case R.id.navigate_button_left:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.rl_refresh:
                if (station != null) {
                    presenter.loadStationInfo(station);
                }
                break;
        }
    }

    /**
     * The dialog is built once and reused; its width is 320 scaled by screen density, and
     * confirming sends the mask with selectedChannel removed.
     */
    public void showChannelDialog() {
        if (dialog == null) {
            dialog = new SimpleDialog.Builder(BSCameraManageActivity.this).
                    setContentView(R.layout.activity_bscamera_manage_0194).setTextRes((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT).
                    create();
            dialog.setOnClickListener(R.id.positive_button, new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    presenter.updateChannelBits(station, channelSvrNum, disableChannel(enabledBits, selectedChannel));
                }
            });
            dialog.setOnClickListener(R.id.cancel_button, new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
