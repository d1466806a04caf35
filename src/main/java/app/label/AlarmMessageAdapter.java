/*
 * Drives an expandable list of alarm messages: each group is a MessageAlarms with a date-like
 * title, and each child is one MessageAlarm showing its time, title, device name and, for picture
 * alarms, a thumbnail. The adapter is also the list's scroll listener. Any scroll movement cancels
 * all pending thumbnail loads, while the idle state, or a scroll callback made while
 * AppState.alarmListChanged is set, runs loadBitmaps over the visible positions. loadBitmaps
 * starts one ThumbnailLoadTask per picture alarm that is not already loading. Tasks find their
 * target views through string tags that getChildView stamps with the alarm's unique id, and they
 * draw only if those tags still match. Loaded bitmaps go into BitmapCache, which getChildView
 * consults first.
 */
package app.label;

import app.util.CommonUtils;
import util.DateUtils;
import app.util.FileUtil;
import app.util.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.dialog.AlarmMessagePICDetailDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import state.AppState;
import app.request.CloudServerTokenRequest;
import app.log.Logger;
import app.widget.BitmapCache;
import api.RequestManager;

public class AlarmMessageAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener {

    private final String logTag;
    /**
     * Written by onScroll and read later by the runnables it and onScrollStateChanged post, which
     * then use the latest values.
     */
    public int firstVisibleItem;
    /**
     * Each of these prefixes, followed by "_" and an alarm's unique id, tags one view in a child
     * row. loadBitmaps finds the views by that tag, and tasks compare it to confirm the row still
     * shows the same alarm.
     */
    private String warningViewTag;
    private String warningPicTag;
    private String warningCardViewTag;
    private String downloadFailTag;
    private String warningPicOutViewTag;
    private String warningLoadingTag;
    private ArrayList alarmGroups;
    private LayoutInflater inflater;
    private Context context;
    private ListView listView;
    private int visibleItemCount;
    /**
     * Maps an alarm's unique id to its running task. An entry blocks a second load of the same
     * alarm until the task finishes or is cancelled and removes it.
     */
    private Map loadingTasks;
    private final int maxThreads = 5;
    private ExecutorService executor;
    /**
     * Static, so every adapter instance queues its thumbnail tasks on the same five threads.
     */
    private static final ExecutorService SHARED_EXECUTOR = Executors.newFixedThreadPool(5);

    //cloud
    private String cloudTokenTag = "getCloudServerTokenTag";

    /**
     * The groups are copied into the adapter's own list, so later changes to the caller's list are
     * not seen until setAlarms. Registering as the list's scroll listener replaces any listener
     * set before.
     */
    public AlarmMessageAdapter(Context context, ArrayList messageAlarms, ListView listView) {
        logTag = "AlarmMessageAdapter2";
        alarmGroups = new ArrayList<MessageAlarms>();
        warningViewTag = "WarningViewTag";
        warningPicTag = "WarningPicTag";
        warningCardViewTag = "WarningCardViewTag";
        downloadFailTag = "DOWNLOADFAILTag";
        warningPicOutViewTag = "WarningPicOutViewTag";
        warningLoadingTag = "WarningLoadingTag";
        this.context = context;
        this.listView = listView;
        alarmGroups.clear();
        alarmGroups.addAll(messageAlarms);
        listView.setOnScrollListener(this);
        loadingTasks = new HashMap();
        executor = SHARED_EXECUTOR;

        inflater = LayoutInflater.from(context);
    }


    /**
     * 报警消息的时间显示处理
     */
    private String formatCloudDate(MessageAlarm messageAlarm) {
        // In 12-hour mode, DateUtils reformats the whole string. Otherwise only the last eight
        // characters are kept, which for a string ending in an hh:mm:ss time is just that time.
        // Null or empty values are returned unchanged.
        String cloudDateStr = messageAlarm.getCloudDate();
        if (CommonUtils.isUse12HourFormat()) {
            cloudDateStr = DateUtils.formatCloudDateString(cloudDateStr);
        } else {
            cloudDateStr =
                    TextUtils.isEmpty(cloudDateStr) ? cloudDateStr : cloudDateStr.substring(cloudDateStr.length() - 8,
                            cloudDateStr.length());
        }
        return cloudDateStr;
    }

    /**
     * Walks the flat list positions from firstVisibleItem up to firstVisibleItem +
     * visibleItemCount - 1. Only entries whose class is exactly MessageAlarm are handled, so null
     * entries and other objects are skipped.
     */
    private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
        try {
            Logger.info(
                    logTag,
                    " loadBitmaps firstVisibleItem=" + firstVisibleItem + " visibleItemCount=" + visibleItemCount);
            for (int i = firstVisibleItem; i < (firstVisibleItem + visibleItemCount); i++) {

                Object object = listView.getItemAtPosition(i);
                if (object == null) {
                    continue;
                }
                if (!object.getClass().equals(MessageAlarm.class)) {
                    continue;
                }
                MessageAlarm _alarm = (MessageAlarm) listView.getItemAtPosition(i);
                String uniqueID = _alarm.getUniqueID();

                // Alarms whose picture flag is 0 have no thumbnail to load.
                if (_alarm.getIsPic() != 0) {
                    // Locks on the same alarm object that getChildView locks while it tags the
                    // row's views.
                    synchronized (_alarm) {
                        // An id already in the map has a task in flight, so no second task is
                        // started for it.
                        if (loadingTasks.get(uniqueID) == null) {

                            // Each lookup returns null when no bound row currently carries that
                            // tag. The task checks the tag again before drawing, because rows can
                            // be rebound before it finishes.
                            ImageView loadingView =
                                    (ImageView) listView.findViewWithTag(warningLoadingTag + "_" + uniqueID);
                            ImageView picView = (ImageView) listView.findViewWithTag(warningPicTag + "_" + uniqueID);
                            ImageView failView = (ImageView) listView.findViewWithTag(downloadFailTag + "_" + uniqueID);
                            View failViewOut = listView.findViewWithTag(warningPicOutViewTag + "_" + uniqueID);
                            CardView cardView = (CardView) listView.findViewWithTag(warningCardViewTag + "_" + uniqueID);
                            ThumbnailLoadTask thumbnailLoadTask =
                                    new ThumbnailLoadTask(_alarm, loadingView, picView, failView, failViewOut,
                                            cardView);


                            // The entry is added before the task starts, so a repeated pass over
                            // the same rows finds it and skips this alarm.
                            loadingTasks.put(uniqueID, thumbnailLoadTask);

                            thumbnailLoadTask.executeOnExecutor(executor, new String[0]);
                        }
                    }
                }
            }
        } catch (OutOfMemoryError oomError) {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the stored picture and returns its allocation size for flag 1. For flag 2 it returns
     * the count of rich-media files. Any other flag, or a picture that fails to decode, gives 0.
     * The click handler only tests whether the result is positive.
     */
    private int getBitmapByteCount(MessageAlarm mItem1) {
        Bitmap bitmap = null;
        if (mItem1.getIsPic() == 1) {
            bitmap = FileUtil.loadAlarmPic(mItem1);
            if (bitmap == null) {
                return 0;
            }
            return bitmap.getAllocationByteCount();

        }
        if (mItem1.getIsPic() == 2) {
            return FileUtil.countRichMediaFiles(mItem1);
        }
        return 0;
    }

    /**
     * A group with no messages yields null rather than indexing into the empty list.
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (alarmGroups.size() == 0) {
            return null;
        }
        if (((MessageAlarms) alarmGroups.get(groupPosition)).getMessageAlarms().size() == 0) {
            return null;
        }
        return ((MessageAlarms) alarmGroups.get(groupPosition)).getMessageAlarms().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds one alarm row. View tags are re-stamped on every bind, so a task started for the alarm
     * this row showed before no longer matches it and leaves the row alone.
     */
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View v, ViewGroup parent) {
        ChildViewHolder holder = null;

        if (v == null) {
            v = this.inflater.inflate(R.layout.item_message, null);
            holder = new ChildViewHolder();

            holder.checkBox = ((CheckBox) v.findViewById(R.id.cb_item_message_select));
            holder.titleView = ((TextView) v.findViewById(R.id.tv_item_message_title));
            holder.subtitleView = ((TextView) v.findViewById(R.id.tv_item_message_subtitle));
            holder.timeView = ((TextView) v.findViewById(R.id.tv_item_message_time));
            holder.thumbView = ((ImageView) v.findViewById(R.id.iv_item_message_thumb));
            holder.cardView = v.findViewById(R.id.cv);
            holder.playIcon = ((ImageView) v.findViewById(R.id.iv_item_message_type_icon));
            holder.warningIcon = ((ImageView) v.findViewById(R.id.iv_warning));
            holder.clickArea = v.findViewById(R.id.rl_message_content);
            holder.contentLayout = v.findViewById(R.id.ll_item_message);
            holder.picStatusIcon = (ImageView) v.findViewById(R.id.iv_item_message_pic_gif);
            holder.picLayout = v.findViewById(R.id.rl_warning_picture);

            v.setTag(holder);
        } else {
            holder = (ChildViewHolder) v.getTag();
        }

        MessageAlarm alarm = ((MessageAlarms) alarmGroups.get(groupPosition)).getMessageAlarms().get(childPosition);

        synchronized (alarm) {

            String uniqueID = alarm.getUniqueID();
            holder.thumbView.setTag(warningPicTag + "_" + uniqueID);
            holder.cardView.setTag(warningCardViewTag + "_" + uniqueID);
            holder.playIcon.setTag(downloadFailTag + "_" + uniqueID);
            holder.picLayout.setTag(warningPicOutViewTag + "_" + uniqueID);
            holder.warningIcon.setTag(warningLoadingTag + "_" + uniqueID);
            holder.clickArea.setTag(warningViewTag + "_" + uniqueID);

            // Picture alarms always show the picture frame. Its border drawable depends on the
            // theme, where themeStyle 0 selects the day version.
            if (alarm.getIsPic() != 0) {

                holder.warningIcon.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                holder.picLayout.setVisibility(View.VISIBLE);
                holder.picLayout.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.shape_rec_ring_vertical_day : R.drawable.shape_rec_ring_vertical);

                // A cache hit shows the thumbnail at once. On a miss the card stays hidden until a
                // task, started from a scroll callback, fills it.
                Bitmap bitmap = BitmapCache.getInstance().get(uniqueID);

                if (bitmap != null) {
                    holder.cardView.setVisibility(View.VISIBLE);
                    holder.thumbView.setBackground(new BitmapDrawable(ZendevoApplication.getInstance().getResources(), bitmap));
                } else {
                    holder.cardView.setVisibility(View.GONE);
                    holder.thumbView.setBackground(null);
                }
            } else {
                holder.picLayout.setVisibility(View.GONE);
            }

            // The 15 dp side margins are set again on each bind, converted to pixels for the
            // current screen density.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            linearParams.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), 0, CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), 0);
            holder.contentLayout.setLayoutParams(linearParams);

            // The checkbox is always hidden here, and the status icon is made invisible while
            // still keeping its space.
            holder.checkBox.setVisibility(View.GONE);
            holder.picStatusIcon.setVisibility(View.INVISIBLE);

            holder.titleView.setText(formatCloudDate(alarm));
            holder.subtitleView.setText(alarm.getTitle());
            // Despite its name, timeView shows the device. Device type 2 uses the name found from
            // the two MACs plus the channel, so channel 3 gives "<name>-CH3". Other types prefer
            // the name of a smoke sensor matching the sub id, then fall back to the MAC-based
            // name.
            if (2 == alarm.getDeviceType()) {
                holder.timeView.setText(
                        CommonUtils.getDeviceNameByMacAndStation(alarm.getMac(), alarm.getBaseMac()) + "-CH"
                                + alarm.getChn());
            } else {
                if (!TextUtils.isEmpty(alarm.getSubId())) {
                    BaseDevice findSmokeSensorByUid = CommonUtils.findSmokeSensorByUid(alarm.getSubId());
                    if (null != findSmokeSensorByUid) {
                        holder.timeView.setText(findSmokeSensorByUid.getDeviceName());
                    } else {
                        holder.timeView.setText(CommonUtils.getDeviceNameByMacAndStation(alarm.getMac(), alarm.getBaseMac()));
                    }
                } else {
                    holder.timeView.setText(CommonUtils.getDeviceNameByMacAndStation(alarm.getMac(), alarm.getBaseMac()));
                }
            }

            // Rows are not selectable, so taps reach this listener instead. The detail dialog
            // opens only when local picture content exists, meaning getBitmapByteCount returns
            // more than 0.
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int byteCount = getBitmapByteCount(alarm);

                    if (byteCount <= 0) return;
                    new AlarmMessagePICDetailDialog(context, com.zendevo.zendevo.R.style.dialog_app, alarm, null).show();
                }
            });
        }

        return v;
    }

    /**
     * Unlike getChild, this assumes the group position is valid and its message list is non-null.
     */
    public int getChildrenCount(int groupPosition) {
        return ((MessageAlarms) alarmGroups.get(groupPosition)).getMessageAlarms().size();
    }

    public Object getGroup(int groupPosition) {
        if (alarmGroups != null) {
            return alarmGroups.get(groupPosition);
        }
        return null;
    }

    public int getGroupCount() {
        if (alarmGroups == null) {
            return 0;
        }
        return alarmGroups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds a group header: the title is parsed as a calendar date and then reformatted, and the
     * count is padded with a space on each side. The other cached header views are not changed
     * here.
     */
    public View getGroupView(final int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        GroupViewHolder holder = null;

        if (v == null) {
            v = this.inflater.inflate(R.layout.item_message_cardview, null);
            holder = new GroupViewHolder();

            holder.titleView = ((TextView) v.findViewById(R.id.tv_message_group_title));
            holder.countView = ((TextView) v.findViewById(R.id.tv_item_message_count));
            holder.expandIcon = ((ImageView) v.findViewById(R.id.iv_item_message_expand_icon));
            holder.dateView = ((TextView) v.findViewById(R.id.tv_item_message_date));
            holder.dateIcon = ((ImageView) v.findViewById(R.id.iv_item_message_date_icon));
            holder.timeView = ((TextView) v.findViewById(R.id.tv_message_group_time));
            holder.timeIcon = ((ImageView) v.findViewById(R.id.iv_item_message_time_icon));
            holder.typeView = ((TextView) v.findViewById(R.id.tv_item_message_type));
            holder.typeIcon = ((ImageView) v.findViewById(R.id.iv_message_group_type_icon));
            holder.infoView = ((TextView) v.findViewById(R.id.tv_item_message_sender));
            holder.infoIcon = ((ImageView) v.findViewById(R.id.iv_item_message_sender_icon));
            holder.statusView = ((TextView) v.findViewById(R.id.tv_item_message_status));

            holder.headerLayout = (LinearLayout) v.findViewById(R.id.ll_item_message_header);
            holder.hintView = (TextView) v.findViewById(R.id.tv_item_message_hint);
            holder.footerLayout = (LinearLayout) v.findViewById(R.id.ll_item_message_hint_footer);

            v.setTag(holder);
        } else {
            holder = (GroupViewHolder) v.getTag();
        }
        String titleStrFormat =
                DateUtils.formatDate(CalendarUtil.parseTitleDate(((MessageAlarms) alarmGroups.get(groupPosition)).getTitle()));
        MessageAlarms currentAlarms = (MessageAlarms) alarmGroups.get(groupPosition);

        holder.countView.setText(" " + currentAlarms.getMessageAlarms().size() + " ");
        holder.footerLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams titleViewLLP = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
        // Margins are reapplied on every bind: the title gets 15 dp left and top, and the header
        // gets 15 dp left and 10 dp bottom.
        titleViewLLP.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), 0, 0);
        holder.titleView.setLayoutParams(titleViewLLP);

        LinearLayout.LayoutParams headerLL = (LinearLayout.LayoutParams) holder.headerLayout.getLayoutParams();
        headerLL.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), 0, 0, CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10));
        holder.headerLayout.setLayoutParams(headerLL);

        holder.titleView.setText(titleStrFormat);

        return v;
    }

    /**
     * Ids are plain positions, which change whenever setAlarms replaces the data.
     */
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Asks every tracked task to stop, interrupting its thread if it is running. Entries leave the
     * map later, in each task's onCancelled, not during this loop.
     */
    public void cancelAllTasks() {
        if ((loadingTasks != null) && (loadingTasks.size() > 0)) {
            for (ThumbnailLoadTask loadTask : (Collection<ThumbnailLoadTask>) loadingTasks.values()) {
                loadTask.cancel(true);
            }
        }
    }


    /**
     * Fires for every scroll change, even without movement. Loading here happens only when
     * AppState.alarmListChanged is set, so new data loads once without the user scrolling, and the
     * flag is then cleared.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        Logger.info(logTag, "onScroll---------------firstVisibleItem=" + firstVisibleItem);
        // Posting defers the work until the list has laid out the rows now visible, so the tag
        // lookups in loadBitmaps can find them.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (AppState.alarmListChanged) {
                    if (visibleItemCount > 0) {
                        Logger.info(logTag, "loadBitmaps---------------loadBitmaps----->");
                        loadBitmaps(AlarmMessageAdapter.this.firstVisibleItem, AlarmMessageAdapter.this.visibleItemCount);
                        AppState.alarmListChanged = false;
                    }
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is the idle state: thumbnails load once the list stops. Any other state cancels
        // all loads, so rows passing during a fling start no downloads.
        if (scrollState == 0) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    Logger.info(logTag, "onScroll---------------firstVisibleItem=" + firstVisibleItem + "  mVisibleItemCount=" + visibleItemCount);
                    loadBitmaps(firstVisibleItem, visibleItemCount);
                }
            });
        } else {
            cancelAllTasks();
        }
    }

    /**
     * Replaces all groups and rebinds the rows. Thumbnails that are not cached wait for the next
     * scroll callback.
     */
    public void setAlarms(ArrayList messageAlarms) {
        alarmGroups.clear();
        alarmGroups.addAll(messageAlarms);
        notifyDataSetChanged();
    }

    /**
     * Caches a header's views. Only the title, count, header and footer are used when binding.
     */
    private class GroupViewHolder {
        TextView titleView;
        TextView countView;
        ImageView expandIcon;
        TextView dateView;
        ImageView dateIcon;
        TextView timeView;
        ImageView timeIcon;
        TextView typeView;
        ImageView typeIcon;
        TextView infoView;
        ImageView infoIcon;
        TextView statusView;
        LinearLayout headerLayout;
        TextView hintView;
        LinearLayout footerLayout;
    }

    /**
     * Caches a child row's views. Several of them get tags that background tasks use to find this
     * row.
     */
    private class ChildViewHolder {
        CheckBox checkBox;
        TextView titleView;
        TextView subtitleView;
        TextView timeView;
        ImageView thumbView;
        CardView cardView;

        ImageView playIcon;
        ImageView warningIcon;
        View clickArea;
        View contentLayout;
        ImageView picStatusIcon;
        View picLayout;

    }

    /**
     * onPreExecute runs on the main thread: it checks BitmapCache and then the local files,
     * showing a spinner if nothing is found. doInBackground downloads only when no bitmap is found
     * locally. onPostExecute or onCancelled then update the row and remove the task from
     * loadingTasks.
     */
    class ThumbnailLoadTask extends AsyncTask {
        private MessageAlarm alarm;
        private ImageView loadingView;
        private ImageView picView;
        private ImageView failView;
        private View failContainer;
        private String uniqueId;
        private String errorCode = "";
        /**
         * Set in onPreExecute and read in loadBitmap on the worker thread. AsyncTask runs these in
         * that order.
         */
        private Bitmap bitmap = null;
        private CardView cardView;
        ThumbnailLoadTask(MessageAlarm alarm, ImageView loadingView, ImageView picView, ImageView failView, View failContainer, CardView cardView) {
            this.alarm = alarm;
            this.uniqueId = alarm.getUniqueID();
            this.loadingView = loadingView;
            this.picView = picView;
            this.failView = failView;
            this.failContainer = failContainer;
            this.cardView=cardView;
        }


        /**
         * Shows the failure container and icon and hides the spinner. Only picView is checked for
         * null before the other views are used.
         */
        private void showLoadFailed(String errorCode) {
            Logger.info(logTag, "loadFailUI  picView==null---> " + (picView == null));
            if (picView != null) {
                failContainer.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
                failView.setBackgroundResource(R.drawable.event_f_warn);
            }
        }

        /**
         * Starts the spinner only if the loading view is still tagged for this alarm, so a
         * recycled row showing another alarm is left untouched.
         */
        void showLoading() {
            if ((this.loadingView != null)
                    && (this.loadingView.getTag() != null)
                    && (this.loadingView.getTag().equals(warningLoadingTag + "_" + uniqueId))) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.failView.setVisibility(View.GONE);
                // The linear interpolator keeps the rotation at a constant speed.
                Animation hyperspaceJumpAnimation =
                        AnimationUtils.loadAnimation(AlarmMessageAdapter.this.context, R.anim.anim_loading_rotate);
                hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
                this.loadingView.startAnimation(hyperspaceJumpAnimation);
            }
        }

        /**
         * Same tag check as showLoading, so the spinner of another alarm's row keeps running.
         */
        void hideLoading() {
            if ((this.loadingView != null)
                    && (this.loadingView.getTag() != null)
                    && (this.loadingView.getTag().equals(warningLoadingTag + "_" + uniqueId))) {
                this.loadingView.setVisibility(View.GONE);
                this.loadingView.clearAnimation();
            }
        }

        /**
         * Runs on the worker thread. A cancelled task returns null, which skips the download.
         */
        protected Bitmap loadBitmap(String... params) {
            if (isCancelled()) {
                Logger.debug(logTag, "isCancelled---");
                return null;
            }
            // A bitmap found in onPreExecute is cached and returned without any network access.
            if (bitmap != null) {
                Logger.debug(logTag, "doInBackground  bitmap-->" + bitmap);
                BitmapCache.getInstance().put(uniqueId, bitmap);
                return bitmap;
            }
            Logger.debug(logTag, "Account.getInstance().getSubsign()-->" + Account.getInstance().getSubsign());
            Logger.debug(logTag, "Account.getInstance().getRichMediaUrl()-->" + Account.getInstance()
                    .getRichMediaUrl());

            if (alarm.getIsPic() != 0) {
                Logger.error(logTag, "doInBackground  _alarm.getMac()-->" + alarm.getMac());

                // The picture is fetched for the alarm and cached when it arrives. The alarm's
                // error code is read afterwards.
                bitmap = CommonUtils.loadAlarmPicture(alarm);
                if (bitmap != null) {
                    BitmapCache.getInstance().put(alarm.getUniqueID(), bitmap);
                }
                errorCode = alarm.getErrorCode();

                Logger.error(logTag, "doInBackground  errorCode-->" + errorCode);

                // For either of these two error codes, a fresh cloud-token request is queued
                // without a callback. This thumbnail still returns what it got, normally null.
                if (errorCode.equals("040402") || errorCode.equals("040403")) {
                    //重新获取cloudtoken
                    RequestManager.getInstance().cancelRequests(cloudTokenTag);
                    CloudServerTokenRequest request = new CloudServerTokenRequest();
                    RequestManager.getInstance().addRequestWithTag(
                            RequestManager.newDefaultJsonCommand(null, request).build(), cloudTokenTag);
                }
            }

            return bitmap;
        }

        /**
         * loadBitmaps passes a String[], so the cast to String[] holds.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap((String[]) params);
        }

        /**
         * Runs on the main thread. It draws only if both the card and the picture view still carry
         * this alarm's tags. A null result hides the card and shows the failure icon.
         */
        protected void applyBitmap(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if ((cardView != null) && (cardView.getTag() != null) && (cardView.getTag().equals(warningCardViewTag + "_" + uniqueId))) {
                if ((picView != null) && (picView.getTag() != null) && (picView.getTag().equals(warningPicTag + "_" + uniqueId))) {
                    if (bitmap != null) {
                        cardView.setVisibility(View.VISIBLE);
                        picView.setBackground(new BitmapDrawable(ZendevoApplication.getInstance().getResources(),
                                bitmap));
                    } else {
                        cardView.setVisibility(View.GONE);
                        picView.setBackground(null);
                        showLoadFailed(this.errorCode);
                    }
                }
            }
            // These two steps run on every outcome. Removing the map entry lets a later idle
            // scroll try the alarm again.
            hideLoading();
            loadingTasks.remove(uniqueId);
        }

        @Override
        protected void onCancelled() {
            hideLoading();
            loadingTasks.remove(uniqueId);
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Object result) {
            applyBitmap((Bitmap) result);
        }

        @Override
        protected void onPreExecute() {
            // Shows the outer picture container and hides any earlier failure icon, each only if
            // its tag still matches this alarm.
            if ((failContainer != null) && (failContainer.getTag() != null) && (failContainer.getTag().equals(warningPicOutViewTag + "_" + uniqueId))) {
                failContainer.setVisibility(View.VISIBLE);
            }
            if ((failView != null) && (failView.getTag() != null) && (failView.getTag().equals(downloadFailTag + "_" + uniqueId))) {
                failView.setVisibility(View.GONE);
            }
            // Lookup order: memory cache, then the stored picture for flag 1 or the rich-media
            // bitmap for flag 2. This decoding runs on the main thread.
            bitmap = BitmapCache.getInstance().get(uniqueId);
            if (bitmap == null) {
                if (alarm.getIsPic() == 1) {
                    bitmap = FileUtil.loadAlarmPic(alarm);
                } else if (alarm.getIsPic() == 2) {
                    Logger.debug(logTag, "onPreExecute  bitmap-->" + bitmap);
                    bitmap = FileUtil.loadRichMediaBitmap(alarm);
                    if (bitmap != null) {
                        // Only type 100 rich-media bitmaps are cropped to 180 by 100 and given
                        // rounded corners.
                        if (alarm.getType() == 100 ){
                            bitmap = BitmapUtils.cropThumbnail(bitmap, 180, 100);
                            bitmap = BitmapUtils.roundCorners(bitmap);
                        }

                    }
                }
            }
            // The spinner shows only when nothing was found locally, which means a download
            // follows in doInBackground.
            if (bitmap == null) {
                showLoading();
            }
            super.onPreExecute();
        }
    }



}
