/*
 * Shows one tappable row for each usable BPI channel of the station held in the application cache,
 * and opens BpiSettingActivity for the tapped channel. create sets the layout, binds the views and
 * reads the screen density, then builds the list. loadBpiList needs that order because it uses
 * both the bound container and the density.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import util.ActivityNavigator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import java.util.HashMap;

public class StationBpiListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pixels per dp, filled in by initViews; rows are sized with it, so it must be set before
     * loadBpiList runs.
     */
    private float density;
    @BindView(R.id.mLyBpiContainer)
    LinearLayout mLyBpiContainer;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    private BaseStation station;

    private void loadBpiList() {
        // Read anew on every load; when nothing is cached, the container is left as it is.
        this.station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
        if (this.station != null) {
            this.mLyBpiContainer.removeAllViews();
            // Assumes getBpiInfos holds at least getChannelCount entries; a shorter array throws
            // here.
            for (int i = 0; i < this.station.getChannelCount(); i++) {
                final BpiInfo bpiInfo = this.station.getBpiInfos()[i];
                // Skips empty slots, entries whose isOnline is -1, and entries without a MAC
                // address.
                if (!(bpiInfo == null || bpiInfo.isOnline() == -1 || TextUtils.isEmpty(bpiInfo.getMacAddr()))) {
                    View inflate = getLayoutInflater().inflate(R.layout.item_station_bpi_list_activity, null);
                    ((TextView) inflate.findViewById(R.id.station_bpi_list_activity_0c5b)).setText(bpiInfo.getDeviceName());
                    // Full width (-1) and 48 dp high: at density 3.0 a row is 144 px.
                    inflate.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (this.density * 48.0f)));
                    this.mLyBpiContainer.addView(inflate);
                    // The array index, not the row position, is the channel: if slot 1 is skipped,
                    // the second row opens channel 2.
                    final int channel = i;
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Checked at tap time, so a row stays visible but does nothing once
                            // the station handle no longer checks out.
                            if (!StationBpiListActivity.this.isStationUnavailable()) {
                                HashMap hashMap = new HashMap();
                                hashMap.put("setting_bpi_channel", Integer.valueOf(channel));
                                // The station goes back into the cache under the same key before
                                // the next screen opens.
                                ZendevoApplication.getInstance().putCache("global_current_station", StationBpiListActivity.this.station);
                                ActivityNavigator.navigate(StationBpiListActivity.this, BpiSettingActivity.class, false, hashMap, true);
                            }
                        }
                    });
                }
            }
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        this.mNavigateTitle.setText(R.string.m_navigate_title_0203);
        this.density = getDensity(this);
    }

    private boolean isStationUnavailable() {
        return !this.station.checkHandle();
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_station_bpi_list);
        initViews();
        loadBpiList();
    }

    @Override
    public void destroy() {
    }

    @Override
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
