/*
 * Feeds a list of SD-card recordings, each an SDPlaybackParam, to a list view and starts downloads
 * on request. getView reuses rows through a ViewHolder, then labels an IVYSDPlaybackParam from its
 * numeric recordType and time range with the download button hidden. Any other record is labelled
 * from the underscore-separated parts of the last path segment of its videoSource, with the
 * download button shown. A download passes two checks, the adapter-wide downloading lock and the
 * item's own isDownloading flag, before the listener is told. selectedPosition highlights one row,
 * and the selection and item setters call notifyDataSetChanged so rows redraw.
 */
package playback.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.CommonUtils;
import util.DateUtils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.IVYSDPlaybackParam;
import com.zendevo.zendevo.entity.SDPlaybackParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 回放Adapter<br>
 */
public class SdPlaybackAdapter extends BaseAdapter {

    /**
     * Called with the record whose download was just requested, after its isDownloading flag has
     * been set and the list refreshed.
     */
    public interface OnDownloadListener {
        void onDownload(SDPlaybackParam param);
    }

    private OnDownloadListener listener;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is highlighted.
     */
    private int selectedPosition = -1;
    private List items;
    /**
     * Adapter-wide lock: while it is true, any download request shows a toast instead. The row
     * button sets it, and setDownloadLocked is the only way it is cleared.
     */
    private boolean downloading = false;

    public SdPlaybackAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private void bindAlarmType(String fileName, SdPlaybackAdapter.ViewHolder viewHolder) {
        // With no file name only the fallback icon is set, and the title and time keep whatever
        // they already held.
        if (TextUtils.isEmpty(fileName)) {
            viewHolder.iconView.setBackgroundResource(R.drawable.img_heartbeat_on);
            return;
        }
        // The name is read as type_date_time, so for "MDalarm_" followed by 8 date digits, "_",
        // and a time part, the 8 digits and the first 6 time characters join into a 14-digit
        // yyyyMMddHHmmss string.
        String[] fileNameArray = fileName.split("_");
        String timeString = fileNameArray[1] + fileNameArray[2].substring(0, 6);
        // The device's 12-hour setting chooses between the two formatters.
        if (CommonUtils.isUse12HourFormat()) {
            timeString = DateUtils.formatDate("yyyyMMddHHmmss", timeString);
        } else {
            timeString = DateUtils.formatDateNoLocale("yyyyMMddHHmmss", timeString);
        }
        viewHolder.timeView.setText(timeString);
        if (fileNameArray.length > 0)
            switch (fileNameArray[0]) {
                case "IOalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_alarm_in);
                    viewHolder.titleView.setText(R.string.common_alarm_input);
                    break;
                case "ITalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.img_heartbeat_on);
                    viewHolder.titleView.setText(R.string.card_ot_common_heart_beat_alram);
                    break;
                case "SDalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_sd_alarm);
                    viewHolder.titleView.setText(R.string.common_cal_sdCard_error);
                    break;
                case "manual":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_manual_record);
                    viewHolder.titleView.setText(R.string.common_lb_manual);
                    break;
                case "TDalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.img_battery_on);
                    viewHolder.titleView.setText(R.string.card_jd_alram);
                    break;
                case "schedule":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_schedule_recording);
                    viewHolder.titleView.setText(R.string.common_lb_plan);
                    break;
                case "HMalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_humidity_record);
                    viewHolder.titleView.setText(R.string.common_hm_humidity_alarm);

                    break;
                case "FDalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_fire);
                    viewHolder.titleView.setText(R.string.common_db_fire_alarm);

                    break;
                case "PEalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_pir_record);
                    viewHolder.titleView.setText(R.string.common_db_pir_alarm);
                    break;
                case "LMalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_ligth);
                    viewHolder.titleView.setText(R.string.common_lm_light_alarm);
                    break;
                case "BKalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_badkey);
                    viewHolder.titleView.setText(R.string.common_ae_bad_key);
                    break;
                case "MDalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_md_record);
                    viewHolder.titleView.setText(R.string.common_lb_md);
                    break;
                case "CRalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_door_open_close);
                    viewHolder.titleView.setText(R.string.safety_tip_door);
                    break;
                case "HDalarm":
                    viewHolder.iconView.setBackgroundResource(R.drawable.icon_hd_record);
                    viewHolder.titleView.setText(R.string.common_lb_hd);
                    break;
                // CLalarm, like an unknown name, gets only the fallback icon, so the title stays
                // the file name.
                case "CLalarm":
                default:
                    viewHolder.iconView.setBackgroundResource(R.drawable.img_heartbeat_on);
                    break;
            }
        else
            viewHolder.iconView.setBackgroundResource(R.drawable.img_heartbeat_on);
    }

    /**
     * 绑定ivy回放类型<br>
     *
     * @param param      数据源
     * @param viewHolder ViewHolder
     */
    private void bindIvyRecord(IVYSDPlaybackParam param, ViewHolder viewHolder) {
        // Start and end are both formatted in the record's own time zone and joined with "-".
        String time = DateUtils.formatTimeOfDay(param.sTime, null, param.timeZone) + "-"
                + DateUtils.formatTimeOfDay(param.eTime, null, param.timeZone);
        viewHolder.timeView.setText(time);
        // IVY records have no download button, so it is hidden on each bind; a recycled row could
        // otherwise keep it visible.
        viewHolder.downloadButton.setVisibility(View.GONE);
        // Each listed code picks one icon and title. Any other code gets the fallback icon and an
        // empty title, so a recycled row does not keep an earlier label.
        switch (param.recordType) {
            // 手动
            case 1:
                viewHolder.titleView.setText(R.string.common_lb_manual);
                viewHolder.iconView.setBackgroundResource(R.drawable.icon_manual_record);
                break;
            // 定时
            case 2:
                viewHolder.iconView.setBackgroundResource(R.drawable.icon_schedule_recording);
                viewHolder.titleView.setText(R.string.common_lb_plan);
                break;
            case 4:
                viewHolder.iconView.setBackgroundResource(R.drawable.icon_md_record);
                viewHolder.titleView.setText(R.string.common_lb_md);
                break;
            case 8:
                viewHolder.iconView.setBackgroundResource(R.drawable.icon_sd_alarm);
                viewHolder.titleView.setText(R.string.common_cal_sdCard_error);
                break;

            case 16:
                viewHolder.iconView.setBackgroundResource(R.drawable.icon_alarm_in);
                viewHolder.titleView.setText(R.string.common_alarm_input);
                break;

            case 32:
                viewHolder.iconView.setBackgroundResource(R.drawable.img_battery_on);
                viewHolder.titleView.setText(R.string.card_jd_alram);
                break;

            case 64:
                viewHolder.iconView.setBackgroundResource(R.drawable.icon_hd_record);
                viewHolder.titleView.setText(R.string.common_lb_hd);
                break;

            case 128:
                viewHolder.iconView.setBackgroundResource(R.drawable.icon_humidity_record);
                viewHolder.titleView.setText(R.string.common_hm_humidity_alarm);
                break;

            default:
                viewHolder.iconView.setBackgroundResource(R.drawable.img_heartbeat_on);
                viewHolder.titleView.setText("");
                break;
        }
    }

    /**
     * 开始下载<br>
     *
     * @param param 录像数据源
     */
    public void startDownload(SDPlaybackParam param) {

        // Null input is ignored. With the lock set a toast is shown, and an item that is already
        // downloading is left alone. Otherwise the item is marked, the list redraws its button
        // state, and the listener is told.
        if (param == null) {
            return;
        }

        if (!downloading) {
            if (!param.isDownloading) {
                param.isDownloading = true;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDownload(param);
                }
            }
        } else {
            ToastUtils.show(R.string.common_ez_file_download_tips);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // No list yet counts as zero rows.
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null)
            return items.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SdPlaybackAdapter.ViewHolder viewHolder;
        // A new row caches its views in a ViewHolder stored as the view's tag. The holder is also
        // the download button's click listener, so one listener serves the row for every item it
        // shows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_sd_playback_item, null);
            viewHolder = new SdPlaybackAdapter.ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.sd_playback_fileName);
            viewHolder.iconView = convertView.findViewById(R.id.sd_playback_bg);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.sd_playback_time);
            viewHolder.downloadButton = (DownloadButton) convertView.findViewById(R.id.sd_playback_download);
            viewHolder.downloadButton.setOnClickListener(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SdPlaybackAdapter.ViewHolder) convertView.getTag();
        }

        SDPlaybackParam param = (SDPlaybackParam) items.get(position);
        // The holder is rebound before anything else, so a press on a recycled row's button acts
        // on the item now shown.
        viewHolder.bind(param, position);
        if (param != null) {
            if (param instanceof IVYSDPlaybackParam) {
                bindIvyRecord((IVYSDPlaybackParam) param, viewHolder);
            } else {
                // The title is first set to the last path segment, and bindAlarmType may then
                // replace it with a type label.
                String[] split = param.videoSource.split(File.separator);
                String fileName = split[split.length - 1];
                viewHolder.titleView.setText(fileName);
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
                bindAlarmType(fileName, viewHolder);
                // The button's selected image mirrors the item's isDownloading flag.
                if (param.isDownloading) {
                    viewHolder.downloadButton.setImgSelected(true);
                } else {
                    viewHolder.downloadButton.setImgSelected(false);
                }
            }
        }

        // Both branches set all three views because recycled rows could otherwise keep an earlier
        // highlight.
        if (selectedPosition == position) {
            viewHolder.titleView.setSelected(true);
            viewHolder.iconView.setSelected(true);
            viewHolder.timeView.setSelected(true);
        } else {
            viewHolder.titleView.setSelected(false);
            viewHolder.iconView.setSelected(false);
            viewHolder.timeView.setSelected(false);
        }

        return convertView;
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Any position is stored as given. Only a row whose position equals it is drawn as
        // selected.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setDownloadLocked(boolean isDownloading) {
        this.downloading = isDownloading;
    }

    public void setDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList list) {
        // The list is kept by reference, not copied, so later changes to it show up on the next
        // redraw.
        items = list;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so its click handler reads and sets the adapter's downloading lock
     * and listener.
     */
    private class ViewHolder implements View.OnClickListener {
        private int position;
        private SDPlaybackParam param;
        TextView titleView;
        ImageView iconView;
        TextView timeView;
        DownloadButton downloadButton;


        void bind(SDPlaybackParam param, int position) {
            this.param = param;
            this.position = position;

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.sd_playback_download: {

                    if (!downloading) {
                        // Unlike startDownload, this path also sets the adapter-wide lock, so
                        // further download presses show the toast until setDownloadLocked(false)
                        // is called.
                        if (!param.isDownloading) {
                            param.isDownloading = true;
                            downloading = true;
                            notifyDataSetChanged();
                            if (listener != null)
                                listener.onDownload(param);
                        }
                    } else {
                        ToastUtils.show(R.string.common_ez_file_download_tips);
                    }
                }
            }
        }
    }

}
