/*
 * Binds a base station into a device-list row: the caller fills the public view fields, then
 * bindStation records the station and rebuilds one BpiStatusView tile per channel. Every
 * navigation first caches the station under "global_current_station" in the application cache and
 * then starts a screen, passing the channel as an extra where one applies. onClick serves the two
 * station buttons; SettingClickListener serves a channel's settings dialog.
 */
package ui.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.BpiStatusView;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.module.live.BpiLiveVideoActivity;
import com.zendevo.zendevo.module.setting.BaseStationSettingActivity;
import com.zendevo.zendevo.module.setting.BpiSettingActivity;

/**
 * Row holder of a base station in the device list: its name, delete and settings buttons, and a
 * tile per camera channel. Both buttons open the station's settings, where it is managed and
 * deleted; a tile's play button opens that channel's live video.
 */
public class BaseStationHolder implements OnClickListener {
    /**
     * Public views the caller assigns; this class never looks them up.
     */
    public EditText nameEdit;
    public Button actionButton;
    public ImageButton settingsButton;
    public LinearLayout bpiContainer;
    private final Context context;
    private BaseStation station;

    public BaseStationHolder(Context context) {
        this.context = context;
    }

    /** Rebuilds the channel tiles for the station. */
    public void bindStation(final BaseStation station, final Context context) {
        // Stored before the container check, so onClick still works when no tiles can be built.
        this.station = station;
        if (bpiContainer == null) {
            return;
        }
        // Cleared first so a rebind does not add tiles to the old ones.
        bpiContainer.removeAllViews();
        BpiInfo[] infos = station.getBpiInfos();
        if (infos == null) {
            return;
        }
        // Checked once and passed to every tile.
        int handleStatus = EllaRaJNI.CheckHandle(station.getSDKHandler());
        // Stops at whichever is shorter, channel count or infos; e.g. 4 channels with 3 infos
        // gives 3 tiles.
        for (int i = 0; i < station.getChannelCount() && i < infos.length; i++) {
            final BpiInfo info = infos[i];
            if (info == null) {
                // A null info leaves no tile, but the later tiles keep their real channel index.
                continue;
            }
            final int channel = i;
            BpiStatusView view = new BpiStatusView(context);
            view.initView();
            view.setChannelCount(channel);
            view.refreshStatus(info, context, handleStatus);
            view.setBpiname(info.getDeviceName());
            view.setSignal(info.getWifi_level());
            view.setBattery(info.getBatteryInfo());
            // Tiles are not clickable while firmware upgrades or the station restarts.
            boolean clickable = !station.getIsFirmwareUpgrading() && !station.isReStarting();
            view.setFrameClickable(clickable);
            view.setPalyButtonClickable(clickable);
            view.setOnPlyClickListener(new BpiStatusView.OnActionListener() {
                @Override
                public void onAction() {
                    // An isOnline value of -1 makes the play tap do nothing.
                    if (info.isOnline() != -1) {
                        // Cached before the activity starts so the live screen can read the
                        // station; the channel travels as the "curren_channel" extra.
                        ZendevoApplication.getInstance().putCache("global_current_station", station);
                        Intent intent = new Intent(context, BpiLiveVideoActivity.class);
                        intent.putExtra("curren_channel", channel);
                        startActivity(context, intent);
                    }
                }
            });
            view.setOnMoreSettingClickListener(new BpiStatusView.OnActionListener() {
                @Override
                public void onAction() {
                    openBpiSettings(context, station, channel);
                }
            });
            bpiContainer.addView(view);
        }
    }

    /**
     * Outside an Activity a new task is needed; setFlags replaces any flags the intent already
     * had.
     */
    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void openBpiSettings(Context context, BaseStation station, int channel) {
        ZendevoApplication.getInstance().putCache("global_current_station", station);
        Intent intent = new Intent(context, BpiSettingActivity.class);
        intent.putExtra("setting_bpi_channel", channel);
        startActivity(context, intent);
    }

    @Override
    public void onClick(View v) {
        // A tap before bindStation does nothing.
        if (station == null) {
            return;
        }
        if (v == settingsButton || v == actionButton) {
            ZendevoApplication.getInstance().putCache("global_current_station", station);
            startActivity(context, new Intent(context, BaseStationSettingActivity.class));
        }
    }

    /**
     * The choices of a channel's settings dialog: settings, delete and remove open the channel's
     * settings screen (where it is removed), cancel closes the dialog.
     */
    public static class SettingClickListener implements OnClickListener {
        /**
         * The dialog is optional; station is typed BaseDevice and only a BaseStation leads
         * anywhere.
         */
        private final BpiInfo bpiInfo;
        private final Context context;
        private final BaseDevice station;
        private final Dialog dialog;

        public SettingClickListener(BpiInfo bpiInfo, Context context, BaseDevice station, Dialog dialog) {
            this.bpiInfo = bpiInfo;
            this.context = context;
            this.station = station;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Any tap dismisses the dialog first, so cancel or an unknown id only closes it.
            if (dialog != null) {
                dialog.dismiss();
            }
            int id = v.getId();
            if ((id == R.id.dia_set || id == R.id.dia_del || id == R.id.dia_remove)
                    && station instanceof BaseStation) {
                // The channel comes from the BpiInfo itself, not from a tile position.
                openBpiSettings(context, (BaseStation) station, bpiInfo.getChannel());
            }
        }
    }
}
