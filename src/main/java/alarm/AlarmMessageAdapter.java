/*
 * Backs an expandable alarm list in which each group is a MessageAlarms and its children are
 * MessageAlarm rows, drawn through recycled view holders. Each row sub-view is tagged with a
 * prefix plus the alarm's unique ID. The adapter is the ListView's scroll listener: when scrolling
 * stops, or once after AppState.listChanged is set, it starts a BitmapLoadTask for each visible
 * picture alarm on a five-thread pool. Tasks are kept in bitmapTasks by unique ID, so one alarm
 * never has two loads running at once. Each task checks the memory cache and local files before
 * downloading, and compares view tags with its ID before it updates a row. Tapping a row either
 * marks the alarm read and opens its picture, or in delete mode toggles the checked flag that
 * deleteSelected, shareSelected and the fragment's count callback read.
 */
package alarm;

import state.AppState;
import util.ActivityNavigator;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import util.DateUtils;
import app.util.FileUtil;

import android.app.Dialog;
import android.content.res.Configuration;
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
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;

import api.RequestManager;
import app.log.Logger;
import app.request.CloudServerTokenRequest;
import app.widget.BitmapCache;
import db.AlarmKeyUtils;
import db.AlarmMessageIds;
import db.MessageDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlarmMessageAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener {
    private final String logTag       = "AlarmMessageAdapter2";
    /**
     * Flat list position of the first visible row. onScroll records it, and the posted loader
     * runnables read it later.
     */
    public  int          firstVisibleItem;
    /**
     * Maps an alarm's unique ID to its running BitmapLoadTask. While an entry exists,
     * loadVisibleBitmaps starts no second task for that ID. The entry is removed when the task
     * posts its result or is cancelled.
     */
    private Map          bitmapTasks;
    private ListView     listView;
    /**
     * Raw list of MessageAlarms groups. Every group and child accessor casts its elements.
     * setAlarmGroups replaces the whole reference.
     */
    private ArrayList alarmGroups;
    private AlarmMessageFragment fragment;
    private LayoutInflater       inflater;
    /**
     * The tag prefixes below are joined with "_" and an alarm's unique ID. The loader uses them to
     * find a row's views with findViewWithTag and to tell whether a recycled view still belongs to
     * the same alarm.
     */
    private String       warningViewTag        = "WarningViewTag";
    private String       warningPicTag         = "WarningPicTag";
    private String       warningCardViewTag    = "WarningCardViewTag";
    private String       failTag               = "DOWNLOADFAILTag";
    private String       warningPicOutViewTag  = "WarningPicOutViewTag";
    private String       loadingTag            = "WarningLoadingTag";
    /**
     * Fixed pool of poolSize threads (5) that runs every BitmapLoadTask, so at most five loads run
     * at once and the rest wait in the pool's queue.
     */
    private ExecutorService executor;
    private final int          poolSize       = 5;
    private int visibleItemCount;
    /**
     * Request tag for the cloud token refresh. Pending requests under this tag are cancelled
     * before a new one is added, so the newest refresh replaces any still waiting.
     */
    private String cloudTokenTag = "getCloudServerTokenTag";

    /**
     * Registers the adapter as the ListView's scroll listener, which is what drives bitmap
     * loading, and creates the task map and the thread pool. The inflater is set only when the
     * fragment already has a context, and getChildView and getGroupView need it to inflate new
     * rows.
     */
    public AlarmMessageAdapter(AlarmMessageFragment fragment, ArrayList alarmGroups, final ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
        this.alarmGroups = alarmGroups;
        this.listView.setOnScrollListener(this);
        this.bitmapTasks = new HashMap();
        this.executor = Executors.newFixedThreadPool(this.poolSize);
        if ((this.fragment != null) && (this.fragment.getContext() != null)) {
            this.inflater = LayoutInflater.from(this.fragment.getContext());
        }
    }

    /**
     * Walks every child of every group and counts the checked alarms and all alarms, then hands
     * both numbers to the fragment through delete_change. For example, three groups of four alarms
     * with two checked report (2, 12).
     */
    private void updateCheckedCount() {
        Iterator groupIterator = this.alarmGroups.iterator();
        int count = 0;
        int allCount = 0;
        while(true) {
            if (!groupIterator.hasNext()) {
                this.fragment.delete_change(count, allCount);
                return;
            }
            Iterator alarmIterator = ((MessageAlarms)groupIterator.next()).getMessageAlarms().iterator();
            while (true) {
                if (!alarmIterator.hasNext())
                    break;
                MessageAlarm alarm = (MessageAlarm)alarmIterator.next();
                if (alarm.isChecked()) {
                    count += 1;
                }
                allCount += 1;
            }
        }
    }

    /**
     * In 12-hour mode DateUtils formats the whole cloud date. Otherwise only the last eight
     * characters are kept, which for the yyyy-MM-dd HH:mm:ss form used elsewhere is the HH:mm:ss
     * part. An empty or null date is returned as it is, and a non-empty date shorter than eight
     * characters makes substring throw.
     */
    private String formatDate(MessageAlarm alarm) {
        String cloudDate = alarm.getCloudDate();
        boolean use12Hour = CommonUtils.isUse12HourFormat();
        if (use12Hour) {
            return DateUtils.formatTime12Hour(cloudDate);
        }
        String result = cloudDate;
        if (!TextUtils.isEmpty(cloudDate)) {
            result = cloudDate.substring(cloudDate.length() - 8);
        }
        return result;
    }

    /**
     * Only an alarm with no cached bitmap and a known cloud service can count as expired. Its age
     * is the account's service time minus the cloud date parsed as yyyy-MM-dd HH:mm:ss. It is
     * expired when the service's expire time is positive and the age is larger. For example, an
     * expire time of 1000 with an age of 1500 gives true, and an expire time of 0 never expires.
     */
    private boolean isRichMediaExpired(UsingCloudService usingCloudService, MessageAlarm alarm) {
        Bitmap bitmap = BitmapCache.getInstance().get(alarm.getUniqueID());
        if (bitmap == null && usingCloudService != null) {
            Account account = Account.getInstance();

            long alarmAge = account.getServiceSystemTime() - DateUtils.parseToMillis(alarm.getCloudDate(), "yyyy-MM-dd HH:mm:ss");
            long expireTime = usingCloudService.getRichMediaExpireTime();
            return (expireTime > 0) && (alarmAge > expireTime);
        }
        return false;
    }

    /**
     * Goes through the flat positions from firstVisibleItem for visibleItemCount rows. Any
     * position whose item is not exactly a MessageAlarm, such as a group header, is skipped, and
     * so is an alarm with getIsPic() equal to 0.
     */
    private void loadVisibleBitmaps(int firstVisibleItem, int visibleItemCount) {
        try {
            Logger.d(this.logTag, " loadBitmaps firstVisibleItem=" + firstVisibleItem + " visibleItemCount=" + visibleItemCount);
            for (int j = firstVisibleItem; j < firstVisibleItem + visibleItemCount; j++) {
                Object item = this.listView.getItemAtPosition(j);
                if (item == null || item.getClass() != MessageAlarm.class) {
                    continue;
                }
                final MessageAlarm alarm = (MessageAlarm) this.listView.getItemAtPosition(j);
                String uuid = alarm.getUniqueID();
                if (alarm.getIsPic() == 0) {
                    continue;
                }
                // The existence check and the put run under the alarm's monitor. getChildView
                // takes the same lock while it retags that alarm's views.
                synchronized (alarm) {
                    if (this.bitmapTasks.get(uuid) == null) {
                        // The row's views are looked up by tag among the ListView's current
                        // children. A row that is not on screen at the moment gives null for these
                        // references.
                        final ImageView iView = (ImageView) this.listView.findViewWithTag(this.loadingTag + "_" + uuid);
                        final ImageView picView = (ImageView) this.listView.findViewWithTag(this.warningPicTag + "_" + uuid);
                        final ImageView failView = (ImageView) this.listView.findViewWithTag(this.failTag + "_" + uuid);
                        final View picOutView = this.listView.findViewWithTag(this.warningPicOutViewTag + "_" + uuid);
                        final CardView cardView = (CardView) this.listView.findViewWithTag(this.warningCardViewTag + "_" + uuid);
                        BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(alarm, iView, picView, failView, picOutView, cardView);
                        this.bitmapTasks.put(uuid, bitmapLoadTask);
                        // Runs on the adapter's own pool instead of AsyncTask's default serial
                        // executor, so up to five images load in parallel. The empty String[] is
                        // only a placeholder argument.
                        bitmapLoadTask.executeOnExecutor(this.executor, new String[0]);
                    }
                }
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            // Running out of memory stops the rest of this pass and requests a garbage collection.
            // Rows that got no task can be started by a later idle scroll.
            System.gc();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * For getIsPic() equal to 1, returns the allocated byte size of the locally loaded picture.
     * For 2, returns the number of rich media files. It returns 0 when nothing is found or for any
     * other value. markReadAndShow only tests whether the result is positive.
     */
    private int getPicSize(MessageAlarm alarm) {
        Bitmap bitmap = null;
        if (alarm.getIsPic() == 1) {
            bitmap = FileUtil.loadAlarmPic(alarm);
        }
        else if (alarm.getIsPic() == 2) {
            return FileUtil.countRichMediaFiles(alarm);
        }

        if (bitmap == null) {
            return 0;
        }
        return bitmap.getAllocationByteCount();
    }

    /**
     * Writes the read flag to the database first; the in-memory flag and any dialog follow only if
     * that update succeeds. If the rich media has expired under the alarm's cloud service, a
     * purchase prompt is shown instead of the picture. Otherwise an alarm with media opens the
     * picture detail dialog, but only when a local picture or rich media files exist.
     */
    private void markReadAndShow(final MessageAlarm alarm, boolean isNeedUpdate) {
        MessageDatabase db = MessageDatabase.getInstance();
        String readStatement = AlarmKeyUtils.buildReadStatement(alarm);
        boolean isSuccess = db.execUpdate(readStatement);

        Logger.e("AlarmMessageAdapter2", "update setRead isSucc-->" + isSuccess + ",alarm.getDeviceType()=" + alarm.getDeviceType());
        if (isSuccess) {
            alarm.setRead(true);

            // The cloud service is looked up by the alarm's MAC in a shared static map. When there
            // is no entry, isRichMediaExpired returns false and the picture path is taken.
            UsingCloudService usingCloudService = ActivityStack.usingCloudServices.get(alarm.getMac());
            boolean isExpired = this.isRichMediaExpired(usingCloudService, alarm);
            if (isExpired) {
                this.showFreeCloudDialog(usingCloudService);
            }
            else if (!TextUtils.isEmpty(alarm.getMedia())) {
                int fileSize = this.getPicSize(alarm);
                Logger.d(this.logTag, "picFileExist(context, alarm)-------------->" + fileSize);
                if (this.getPicSize(alarm) <= 0) {
                    return;
                }
                AlarmMessagePICDetailDialog picDetailDialog = new AlarmMessagePICDetailDialog(fragment.getContext(), R.style.DialogBlackBack, alarm, null);
                picDetailDialog.show();
            }
        }

    }

    /**
     * Reuses the generic system_dialog layout: it hides two of its texts and turns two others into
     * the free cloud title and body. The dialog is shown before its views are looked up and filled
     * in. The buy button closes it and opens the free cloud introduction screen with the service's
     * MAC address in the bundle.
     */
    private void showFreeCloudDialog(UsingCloudService usingCloudService) {
        final Dialog dialog = new Dialog(fragment.getContext(), R.style.MyDialog);
        dialog.setContentView(R.layout.system_dialog);
        dialog.show();
        TextView buyButton = (TextView) dialog.findViewById(R.id.dialog_tip_btn_right);
        TextView cancelText = (TextView) dialog.findViewById(R.id.nvr_calendar_tip);
        TextView lineText = (TextView) dialog.findViewById(R.id.nvr_list_play_hint);
        TextView freeTitleText = (TextView) dialog.findViewById(R.id.wifi_camera_reset_ing_msg);
        TextView freeContentText = (TextView) dialog.findViewById(R.id.wifi_camera_reset_ing_tip);
        buyButton.setText(R.string.button_buy);
        cancelText.setVisibility(View.GONE);
        lineText.setVisibility(View.GONE);
        freeTitleText.setVisibility(View.VISIBLE);
        freeContentText.setVisibility(View.VISIBLE);
        freeTitleText.setText(R.string.introduceActivity_free_cloud_title);
        Configuration configuration = ZendevoApplication.getInstance().getResources().getConfiguration();
        String language = configuration.locale.getLanguage();
        // When the locale's language code ends in "zh", the description argument of the content
        // string is left empty. Any other language gets the service's product description inserted
        // there.
        if (language.endsWith("zh")) {
            freeContentText.setText(fragment.getString(R.string.introduceActivity_free_cloud_content, ""));
        }
        else {
            freeContentText.setText(fragment.getString(R.string.introduceActivity_free_cloud_content, usingCloudService.getProductDesc()));
        }

        buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Map bundle = new HashMap();
                bundle.put(AppState.KEY_MAC_ADDR, usingCloudService.getMacAddr());
                ActivityNavigator.startActivity(fragment.getActivity(), FreeCloudServiceIntroduceActivity.class, false, bundle);
            }
        });
    }

    /**
     * Returns null when there are no groups or the requested group is empty. Otherwise it indexes
     * directly, so an out-of-range childPosition still throws.
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (((this.alarmGroups.size() == 0) || (((MessageAlarms)this.alarmGroups.get(groupPosition)).getMessageAlarms().size() == 0))  ) {
            return null;
        }
        return ((MessageAlarms)this.alarmGroups.get(groupPosition)).getMessageAlarms().get(childPosition);
    }

    /**
     * Child and group IDs are just positions, which is why hasStableIds reports false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Inflates a new row and caches a ChildViewHolder in its tag, or reuses the holder of a
     * recycled row. It then sets every tag, visibility, text and click listener again, because a
     * recycled row still carries the previous alarm's state.
     */
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.alarm_message_items, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.checkBox = ((CheckBox)convertView.findViewById(R.id.delete_CheckBox));
            childViewHolder.dateText = ((TextView)convertView.findViewById(R.id.warning_datetime));
            childViewHolder.titleText = ((TextView)convertView.findViewById(R.id.warning_title));
            childViewHolder.deviceText = ((TextView)convertView.findViewById(R.id.warning_device));
            childViewHolder.thumbView = ((ImageView)convertView.findViewById(R.id.warning_pic));
            childViewHolder.thumbCard = ((CardView)convertView.findViewById(R.id.warning_pic_layout));
            childViewHolder.thumbOverlay = ((ImageView)convertView.findViewById(R.id.DOWNLOADFAIL));
            childViewHolder.thumbPlaceholder = ((ImageView)convertView.findViewById(R.id.warnning_loading));
            childViewHolder.itemClickView = convertView.findViewById(R.id.clickView);
            childViewHolder.contentLayout = convertView.findViewById(R.id.warning_content);
            childViewHolder.unreadDot = ((ImageView)convertView.findViewById(R.id.falgView));
            childViewHolder.picContainer = convertView.findViewById(R.id.pic_layout);
            childViewHolder.typeIcon = ((ImageView)convertView.findViewById(R.id.this_type_Icon));
            convertView.setTag(childViewHolder);
        }
        else {
            childViewHolder = (ChildViewHolder)convertView.getTag();
        }

        final MessageAlarm alarm = ((MessageAlarms)this.alarmGroups.get(groupPosition)).getMessageAlarms().get(childPosition);
        String uniqueID;
        // Each sub-view gets a tag that pairs it with this alarm's unique ID. A BitmapLoadTask
        // started for the alarm this row used to show compares these tags and leaves the row
        // alone.
        synchronized (alarm) {
            uniqueID = alarm.getUniqueID();
            childViewHolder.thumbView.setTag(this.warningPicTag + "_" + uniqueID);
            childViewHolder.thumbCard.setTag(this.warningCardViewTag + "_" + uniqueID);
            childViewHolder.thumbOverlay.setTag(this.failTag + "_" + uniqueID);
            childViewHolder.picContainer.setTag(this.warningPicOutViewTag + "_" + uniqueID);
            childViewHolder.thumbPlaceholder.setTag(this.loadingTag + "_" + uniqueID);
            childViewHolder.itemClickView.setTag(this.warningViewTag + "_" + uniqueID);
            // A picture alarm shows its container at once, and shows the cached thumbnail if there
            // is one. On a cache miss the card stays hidden until a BitmapLoadTask fills it during
            // a later load pass.
            if (alarm.getIsPic() != 0) {
                childViewHolder.thumbPlaceholder.setVisibility(View.GONE);
                childViewHolder.picContainer.setVisibility(View.VISIBLE);
                // themeStyle 0 picks item_background_day; any other value picks item_background.
                childViewHolder.picContainer.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.item_background_day : R.drawable.item_background);
                Bitmap bitmap = BitmapCache.getInstance().get(uniqueID);
                if (bitmap != null) {
                    childViewHolder.thumbCard.setVisibility(View.VISIBLE);
                    childViewHolder.thumbView.setBackground(new BitmapDrawable(ZendevoApplication.getInstance().getResources(), bitmap));
                }
                else {
                    childViewHolder.thumbCard.setVisibility(View.GONE);
                    childViewHolder.thumbView.setBackground(null);
                }
            }
            else {
                childViewHolder.picContainer.setVisibility(View.GONE);
            }

            // In delete mode the content gets a negative 30 dp right margin and the checkbox shows
            // the alarm's checked flag. Outside it the content has 15 dp margins on both sides and
            // the checkbox is hidden.
            if (AlarmMessageFragment.isShowWarnDeleteView) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)childViewHolder.contentLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, -CommonUtils.dpToPx(ZendevoApplication.getInstance(), 30), 0);
                childViewHolder.contentLayout.setLayoutParams(layoutParams);
                childViewHolder.checkBox.setVisibility(View.VISIBLE);
                childViewHolder.checkBox.setChecked(alarm.isChecked());
            }
            else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)childViewHolder.contentLayout.getLayoutParams();
                layoutParams.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), 0, CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), 0);
                childViewHolder.contentLayout.setLayoutParams(layoutParams);
                childViewHolder.checkBox.setVisibility(View.GONE);
            }

            if (alarm.getRead()) {
                childViewHolder.unreadDot.setVisibility(View.INVISIBLE);
            } else {
                childViewHolder.unreadDot.setVisibility(View.VISIBLE);
            }
            childViewHolder.dateText.setText(this.formatDate(alarm));
            childViewHolder.titleText.setText(alarm.getTitle());
            // Device type 2 is labelled with the device name plus "-CH" and the channel, so
            // channel 3 ends in "-CH3". An alarm with a sub ID uses the name of the matching
            // sensor if one is found. Every other case falls back to the name looked up from the
            // MAC and the base MAC.
            if (2 == alarm.getDeviceType()) {
                childViewHolder.deviceText.setText(CommonUtils.getDeviceNameByMacAndStation(alarm.getMac(), alarm.getBaseMac()) + "-CH" + alarm.getChn());
            } else if (!TextUtils.isEmpty(alarm.getSubId())) {
                BaseDevice baseDevice = CommonUtils.findSmokeSensorByUid(alarm.getSubId());
                if (baseDevice != null) {
                    childViewHolder.deviceText.setText(baseDevice.getDeviceName());
                } else {
                    childViewHolder.deviceText.setText(CommonUtils.getDeviceNameByMacAndStation(alarm.getMac(), alarm.getBaseMac()));
                }
            } else {
                childViewHolder.deviceText.setText(CommonUtils.getDeviceNameByMacAndStation(alarm.getMac(), alarm.getBaseMac()));
            }
            final ChildViewHolder finalViewHolder = childViewHolder;
            // The listener is set again on every bind, so it always refers to the current alarm
            // and holder. Outside delete mode a tap marks the alarm read and hides the unread dot.
            // In delete mode it flips the checkbox and the alarm's checked flag, then sends the
            // new counts to the fragment.
            childViewHolder.itemClickView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!AlarmMessageFragment.isShowWarnDeleteView) {
                        boolean isNeedUpdate = fragment.getHasAlarmUnread();
                        markReadAndShow(alarm, isNeedUpdate);
                        finalViewHolder.unreadDot.setVisibility(View.INVISIBLE);
                        fragment.getHasAlarmUnread();
                        return;
                    }
                    finalViewHolder.checkBox.setChecked(!alarm.isChecked());
                    alarm.setChecked(!alarm.isChecked());
                    updateCheckedCount();
                }
            });

            // Only alarms of type 60 show the type icon.
            childViewHolder.typeIcon.setVisibility(alarm.getType() == 60 ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Indexes the group directly, so callers must pass a valid groupPosition.
     */
    public int getChildrenCount(int groupPosition) {
        return ((MessageAlarms)this.alarmGroups.get(groupPosition)).getMessageAlarms().size();
    }

    /**
     * A null group list gives a null group here and a count of zero in getGroupCount.
     */
    public Object getGroup(int groupPosition) {
        Object ret = null;
        if (this.alarmGroups != null)
            ret = this.alarmGroups.get(groupPosition);
        return ret;
    }

    public int getGroupCount() {
        int result = 0;
        if (this.alarmGroups != null)
            result = this.alarmGroups.size();
        return result;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds one group header: the optional time filter row, the title date, the total child count,
     * and five per-type counters whose icon and text are hidden when the count is zero. The
     * margins depend on whether delete mode is on.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.alarm_message_group_items, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.titleText = ((TextView)convertView.findViewById(R.id.GROUP_DATATETIME_TEXT));
            groupViewHolder.totalCountText = ((TextView)convertView.findViewById(R.id.GROUP_COUNT));
            groupViewHolder.icon28 = ((ImageView)convertView.findViewById(R.id.PIR_ICON));
            groupViewHolder.countText28 = ((TextView)convertView.findViewById(R.id.PIR_COUNT));
            groupViewHolder.icon27 = ((ImageView)convertView.findViewById(R.id.MOTION_ICON));
            groupViewHolder.countText27 = ((TextView)convertView.findViewById(R.id.MOTION_COUNT));
            groupViewHolder.icon26 = ((ImageView)convertView.findViewById(R.id.FORMAT));
            groupViewHolder.countText26 = ((TextView)convertView.findViewById(R.id.FORMAT_COUNT));
            groupViewHolder.icon22 = ((ImageView)convertView.findViewById(R.id.IO_ICON));
            groupViewHolder.countText22 = ((TextView)convertView.findViewById(R.id.IO_COUNT));
            groupViewHolder.icon19 = ((ImageView)convertView.findViewById(R.id.FACE_ICON));
            groupViewHolder.countText19 = ((TextView)convertView.findViewById(R.id.FACE_COUNT));
            groupViewHolder.typeRow = ((LinearLayout)convertView.findViewById(R.id.ALARM_TYPE_LINEAR));
            groupViewHolder.typeCountText = ((TextView)convertView.findViewById(R.id.ALARM_TYPE_COUNT));
            groupViewHolder.typeContainer = ((LinearLayout)convertView.findViewById(R.id.ALL_TYPE_LINEAR));
            groupViewHolder.dividerView = convertView.findViewById(R.id.item_line);
            groupViewHolder.timeFilterText = ((TextView)convertView.findViewById(R.id.time_filter));
            groupViewHolder.timeFilterClose = ((ImageView)convertView.findViewById(R.id.filter_close));
            groupViewHolder.timeFilterRow = ((LinearLayout)convertView.findViewById(R.id.time_filter_ll));
            convertView.setTag(groupViewHolder);
        }
        else {
            groupViewHolder = (GroupViewHolder)convertView.getTag();
        }

        // A non-empty static hour filter shows the filter row. Its close button clears the filter,
        // hides the row and asks the fragment to show the messages again.
        if (!TextUtils.isEmpty(AlarmMessageFragment.Time_filter_Hour)) {
            groupViewHolder.dividerView.setVisibility(View.VISIBLE);
            groupViewHolder.timeFilterText.setText(AlarmMessageFragment.Time_filter_Hour);
            final GroupViewHolder groupVHolder = groupViewHolder;
            groupViewHolder.timeFilterClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlarmMessageFragment.Time_filter_Hour = "";
                    groupVHolder.dividerView.setVisibility(View.GONE);
                    fragment.showWarningMessages();
                }
            });
        }
        else {
            groupViewHolder.dividerView.setVisibility(View.GONE);
        }

        // CalendarUtil parses the group's stored title and DateUtils turns it into the displayed
        // header text.
        String date = CalendarUtil.parseTitleDate(((MessageAlarms)this.alarmGroups.get(groupPosition)).getTitle());
        String dateStr = DateUtils.formatGroupDate(date);
        MessageAlarms messageAlarms = (MessageAlarms)this.alarmGroups.get(groupPosition);
        int count19 = 0;
        int count28 = 0;
        int count26 = 0;
        int count27 = 0;
        int count22 = 0;
        // Most alarms add to at most one counter, chosen by type: type 7 counts with 22, and type
        // 30 counts with 27. A type 50 alarm instead adds once for each matching entry in its
        // comma-separated multi-detect list, so "28,22" adds one to count28 and one to count22.
        // Types outside these sets add to no counter.
        for (int k = 0; k < messageAlarms.getMessageAlarms().size(); k++) {
            MessageAlarm alarm = messageAlarms.getMessageAlarms().get(k);
            if (alarm.getType() == 19) {
                count19++;
            } else if (alarm.getType() == 22 || alarm.getType() == 7) {
                count22++;
            } else if (alarm.getType() == 26) {
                count26++;
            } else if (alarm.getType() == 27 || alarm.getType() == 30) {
                count27++;
            } else if (alarm.getType() == 28) {
                count28++;
            } else if (alarm.getType() == 50 && !TextUtils.isEmpty(alarm.getMulti_detect_type())) {
                // Every entry must parse as an integer. A blank or non-numeric entry throws
                // NumberFormatException while the header is being bound.
                String[] detectTypes = alarm.getMulti_detect_type().split(",");
                for (int i = 0; i < detectTypes.length; i++) {
                    if (28 == Integer.parseInt(detectTypes[i])) {
                        count28++;
                    }

                    if (27 == Integer.parseInt(detectTypes[i])) {
                        count27++;
                    }

                    if (26 == Integer.parseInt(detectTypes[i])) {
                        count26++;
                    }

                    if (22 == Integer.parseInt(detectTypes[i])) {
                        count22++;
                    }
                }
            }
        }

        // The total counts every child, including alarms that add to no type counter.
        groupViewHolder.totalCountText.setText(" " + messageAlarms.getMessageAlarms().size() + " ");
        if (count27 == 0) {
            groupViewHolder.countText27.setVisibility(View.GONE);
            groupViewHolder.icon27.setVisibility(View.GONE);
        } else {
            groupViewHolder.countText27.setVisibility(View.VISIBLE);
            groupViewHolder.icon27.setVisibility(View.VISIBLE);
            groupViewHolder.countText27.setText(" " + count27 + " ");
        }
        if (count28 == 0) {
            groupViewHolder.countText28.setVisibility(View.GONE);
            groupViewHolder.icon28.setVisibility(View.GONE);
        } else {
            groupViewHolder.countText28.setVisibility(View.VISIBLE);
            groupViewHolder.icon28.setVisibility(View.VISIBLE);
            groupViewHolder.countText28.setText(" " + count28 + " ");
        }
        if (count26 == 0) {
            groupViewHolder.countText26.setVisibility(View.GONE);
            groupViewHolder.icon26.setVisibility(View.GONE);
        } else {
            groupViewHolder.countText26.setVisibility(View.VISIBLE);
            groupViewHolder.icon26.setVisibility(View.VISIBLE);
            groupViewHolder.countText26.setText(" " + count26 + " ");
        }
        if (count22 == 0) {
            groupViewHolder.countText22.setVisibility(View.GONE);
            groupViewHolder.icon22.setVisibility(View.GONE);
        } else {
            groupViewHolder.countText22.setVisibility(View.VISIBLE);
            groupViewHolder.icon22.setVisibility(View.VISIBLE);
            groupViewHolder.countText22.setText(" " + count22 + " ");
        }
        if (count19 == 0) {
            groupViewHolder.icon19.setVisibility(View.GONE);
            groupViewHolder.countText19.setVisibility(View.GONE);
        } else {
            groupViewHolder.countText19.setVisibility(View.VISIBLE);
            groupViewHolder.icon19.setVisibility(View.VISIBLE);
            groupViewHolder.countText19.setText(" " + count19 + " ");
        }
        // The container of type counters is hidden only when all five counters are zero.
        if ((count27 != 0) || (count28 != 0) || (count26 != 0) || (count22 != 0) || (count19 != 0) ) {
            groupViewHolder.typeContainer.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.typeContainer.setVisibility(View.GONE);
        }

        // Delete mode gives the filter and type rows a 50 dp left margin. Normal mode gives them
        // 15 dp. The other margins are the same in both modes.
        if (AlarmMessageFragment.isShowWarnDeleteView) {
            LinearLayout.LayoutParams timeFilterLayoutParams = (LinearLayout.LayoutParams)groupViewHolder.timeFilterRow.getLayoutParams();
            timeFilterLayoutParams.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 50), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), 0, 0);
            groupViewHolder.timeFilterRow.setLayoutParams(timeFilterLayoutParams);
            LinearLayout.LayoutParams typeLayoutParams = (LinearLayout.LayoutParams)groupViewHolder.typeRow.getLayoutParams();
            typeLayoutParams.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 50), 0, 0, CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10));
            groupViewHolder.typeRow.setLayoutParams(typeLayoutParams);
        }
        else {
            LinearLayout.LayoutParams timeFilterLayoutParams = (LinearLayout.LayoutParams)groupViewHolder.timeFilterRow.getLayoutParams();
            timeFilterLayoutParams.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), 0, 0);
            groupViewHolder.timeFilterRow.setLayoutParams(timeFilterLayoutParams);
            LinearLayout.LayoutParams typeLayoutParams = (LinearLayout.LayoutParams)groupViewHolder.typeRow.getLayoutParams();
            typeLayoutParams.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15), 0, 0, CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10));
            groupViewHolder.typeRow.setLayoutParams(typeLayoutParams);
        }
        groupViewHolder.titleText.setText(dateStr);
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows are not selectable through the list; taps are handled by each row's own click
     * listener set in getChildView.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Cancels every tracked task with interruption. Entries are not removed here; each task
     * removes its own entry in onCancelled, which AsyncTask runs later on the main thread.
     */
    public void cancelBitmapTasks() {
        if ((this.bitmapTasks == null) || (this.bitmapTasks.size() <= 0)) {
            return;
        }
        Iterator iterator = this.bitmapTasks.values().iterator();
        while (iterator.hasNext()) {
            ((BitmapLoadTask)iterator.next()).cancel(true);
        }
    }


    /**
     * For each checked alarm, collects its delete statement, with a message-ID delete placed
     * before it for type 19. It also removes the alarm's local picture or rich media files. One
     * statement runs on its own, several run as one batch, and none means the database is not
     * touched. The in-memory groups are not changed here.
     */
    public void deleteSelected() {
        ArrayList statements = new ArrayList();
        Iterator iterator1= this.alarmGroups.iterator();
        while(iterator1.hasNext()) {
            Iterator iterator2 = ((MessageAlarms)iterator1.next()).getMessageAlarms().iterator();
            while (iterator2.hasNext()) {
                MessageAlarm alarm = (MessageAlarm)iterator2.next();
                if (alarm.isChecked()) {
                    String deleteStatement = AlarmKeyUtils.buildDeleteStatement(alarm.getDBID());

                    if (19 == alarm.getType()) {
                        String msgIdDeleteStatement = AlarmMessageIds.buildDeleteSql(alarm.getMsgId());
                        statements.add(msgIdDeleteStatement);
                    }

                    statements.add(deleteStatement);


                    if (alarm.getIsPic() == 1) {
                        // A single picture is stored as storagePath + "AlarmPic" / MAC / (IPC
                        // times + media prefix) + ".jpg".
                        String picPath = ActivityStack.storagePath + "AlarmPic" + File.separator + alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg";
                        File picFile = new File(picPath);
                        if (picFile.exists()) {
                            FileUtil.deleteRecursively(picFile);
                        }
                    }
                    else if (alarm.getIsPic() == 2) {
                        // Rich media uses the same MAC and name key without the extension, and
                        // FileUtil resolves it to a file. A null or missing file is skipped.
                        String cacheKey = alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre();
                        File file = FileUtil.getAlarmPicFile(cacheKey);
                        if (file != null && file.exists()) {
                            FileUtil.deleteRecursively(file);
                        }
                    }

                }
            }
        }

        if (statements.size() == 1) {
            MessageDatabase.getInstance().execDelete((String) statements.get(0));
        } else if (statements.size() > 1) {
            MessageDatabase.getInstance().batchExecuteList(statements, true);
        }
    }

    /**
     * Records the visible range that the posted loaders read. The runnable is posted, so it runs
     * after this callback returns and uses the latest stored range instead of the values captured
     * here.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        Logger.d(this.logTag, "onScroll---------------firstVisibleItem=" + firstVisibleItem);
        view.post(new Runnable() {
            public void run() {
                // Initial load: this runs only while AppState.listChanged is set and some rows
                // are visible, then clears the flag, so later scroll callbacks leave loading to
                // onScrollStateChanged.
                if ((AppState.listChanged) && (visibleItemCount > 0)) {
                    Logger.d(logTag, "loadBitmaps---------------loadBitmaps----->");
                    loadVisibleBitmaps(AlarmMessageAdapter.this.firstVisibleItem, AlarmMessageAdapter.this.visibleItemCount);
                    AppState.listChanged = false;
                }
            }
        });
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only once scrolling stops; entering
        // any other state cancels every pending load, so fast flings do not queue work for rows
        // that scroll past.
        if (scrollState == SCROLL_STATE_IDLE) {
            // Posted like onScroll's runnable, so it reads firstVisibleItem and visibleItemCount
            // as onScroll last stored them.
            view.post(new Runnable() {
                public void run() {
                    Logger.d(AlarmMessageAdapter.this.logTag, "onScroll---------------firstVisibleItem=" + AlarmMessageAdapter.this.firstVisibleItem + "  mVisibleItemCount=" + AlarmMessageAdapter.this.visibleItemCount);
                    AlarmMessageAdapter.this.loadVisibleBitmaps(AlarmMessageAdapter.this.firstVisibleItem, AlarmMessageAdapter.this.visibleItemCount);
                }
            });
            return;
        }
        cancelBitmapTasks();
    }

    /**
     * Sets every alarm's checked flag, then reports the new counts and redraws so visible
     * checkboxes show the change. For example, selectAll(true) over 12 alarms reports (12, 12).
     */
    public void selectAll(boolean checked) {
        Iterator iterator1 = this.alarmGroups.iterator();
        while(true) {
            if (!iterator1.hasNext()) {
                updateCheckedCount();
                notifyDataSetChanged();
                return;
            }

            Iterator iterator2 = ((MessageAlarms)iterator1.next()).getMessageAlarms().iterator();
            while (iterator2.hasNext()) {
                ((MessageAlarm)iterator2.next()).setChecked(checked);
            }
        }
    }

    /**
     * Builds, for each checked alarm, the same read statement that markReadAndShow uses and runs
     * it: alone for one statement, as a batch for several. The in-memory read flags and unread
     * dots are not changed here.
     */
    public void shareSelected() {
        ArrayList statements = new ArrayList();
        Iterator iterator1  = this.alarmGroups.iterator();
        while(iterator1.hasNext()) {
            Iterator iterator2 = ((MessageAlarms)iterator1.next()).getMessageAlarms().iterator();
            while (iterator2.hasNext()) {
                MessageAlarm alarm = (MessageAlarm)iterator2.next();
                if (alarm.isChecked()) {
                    statements.add(AlarmKeyUtils.buildReadStatement(alarm));
                }
            }
        }
        if (statements.size() == 1) {
            MessageDatabase.getInstance().execUpdate((String) statements.get(0));
        } else if (statements.size() > 1) {
            MessageDatabase.getInstance().batchExecuteList(statements, true);
        }
    }

    /**
     * Replaces the list reference without copying it and redraws. Running tasks keep the alarm
     * objects they were created with.
     */
    public void setAlarmGroups(ArrayList alarmGroups) {
        this.alarmGroups = alarmGroups;
        notifyDataSetChanged();
    }

    /**
     * Holds a child row's sub-views; it is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    private class ChildViewHolder {
        public CheckBox  checkBox;
        public TextView  dateText;
        public TextView  titleText;
        public TextView  deviceText;
        public ImageView thumbView;
        public ImageView thumbOverlay;
        public ImageView thumbPlaceholder;
        public View      itemClickView;
        public View      contentLayout;
        public CardView thumbCard;
        public ImageView unreadDot;
        public View      picContainer;
        public ImageView typeIcon;
    }

    /**
     * Holds a header's sub-views. Each numbered icon and count pair shows the counter with the
     * same number in getGroupView.
     */
    private class GroupViewHolder {
        public TextView       titleText;
        public TextView       totalCountText;
        public ImageView      icon28;
        public TextView       countText28;
        public ImageView      icon27;
        public TextView       countText27;
        public ImageView      icon26;
        public TextView       countText26;
        public ImageView      icon22;
        public TextView       countText22;
        public ImageView      icon19;
        public TextView       countText19;
        public LinearLayout   typeRow;
        public TextView       typeCountText;
        public LinearLayout   typeContainer;
        public View           dividerView;
        public TextView       timeFilterText;
        public ImageView      timeFilterClose;
        public LinearLayout   timeFilterRow;
    }

    /**
     * Loads one alarm's thumbnail. onPreExecute tries the memory cache and local files on the main
     * thread. loadInBackground downloads only when they found nothing. showResult writes the image
     * to the row only if the row's card and picture views still carry this alarm's tags.
     * doInBackground and onPostExecute adapt the raw AsyncTask signatures to these typed methods.
     */
    class BitmapLoadTask extends AsyncTask {
        private MessageAlarm alarm;
        private String uniqueId;
        private ImageView loadingView;
        private ImageView picView;
        private ImageView failView;
        private View        picOutView;
        private CardView cardView;
        /**
         * Starts empty. loadInBackground replaces it with the alarm's error code after a download,
         * and showResult passes it to showLoadFail.
         */
        private String      errorCode     = "";
        /**
         * Set on the main thread in onPreExecute and read in loadInBackground, which skips the
         * download when it is already filled.
         */
        private Bitmap      bitmap        = null;

        BitmapLoadTask(MessageAlarm alarm, ImageView loadingView, ImageView picView, ImageView failView, View picOutView, CardView cardView) {
            this.alarm = alarm;
            this.uniqueId = alarm.getUniqueID();
            this.loadingView = loadingView;
            this.picView = picView;
            this.failView = failView;
            this.picOutView = picOutView;
            this.cardView = cardView;
        }

        /**
         * Shows the picture container with the failure image and hides the spinner. It only does
         * this when picView is present, and showResult calls it only after checking the card and
         * picture tags.
         */
        private void showLoadFail(String errorCode) {
            Logger.d(logTag, "loadFailUI  picView==null---> " + (this.picView == null));
            if (this.picView != null) {
                picOutView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.failView.setVisibility(View.VISIBLE);
                this.failView.setBackgroundResource(R.drawable.DOWNLOADFAIL);
            }
        }

        /**
         * Starts the rotating spinner and hides the failure image, but only while the loading view
         * still carries this alarm's tag.
         */
        void showLoading() {
            if ((this.loadingView != null) && (this.loadingView.getTag() != null) && (this.loadingView.getTag().equals(AlarmMessageAdapter.this.loadingTag + "_" + this.uniqueId))) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.failView.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.browe_anim);
                animation.setInterpolator(new LinearInterpolator());
                this.loadingView.startAnimation(animation);
            }
        }

        /**
         * Stops and hides the spinner under the same tag check, so a row recycled for another
         * alarm keeps that alarm's spinner state.
         */
        void hideLoading() {
            if ((this.loadingView != null) && (this.loadingView.getTag() != null) && (this.loadingView.getTag().equals(AlarmMessageAdapter.this.loadingTag + "_" + this.uniqueId))) {
                this.loadingView.setVisibility(View.GONE);
                this.loadingView.clearAnimation();
            }
        }

        /**
         * Returns null at once if the task was cancelled before it started. A bitmap already found
         * in onPreExecute is put into BitmapCache under the unique ID and returned without any
         * network work. Otherwise CommonUtils downloads it, and a successful result is cached the
         * same way.
         */
        protected Bitmap loadInBackground(String... params) {
            if (isCancelled()) {
                Logger.i(logTag, "isCancelled---");
                return null;
            }

            if (this.bitmap != null) {
                Logger.i(logTag, "doInBackground  bitmap-->" + this.bitmap);
                Bitmap cachedBitmap = this.bitmap;
                BitmapCache.getInstance().put(this.uniqueId, cachedBitmap);
                return cachedBitmap;
            }

            Logger.i(logTag, "Account.getInstance().getSubsign()-->" + Account.getInstance().getSubsign());
            Logger.i(logTag, "Account.getInstance().getRichMediaUrl()-->" + Account.getInstance().getRichMediaUrl());
            if (this.alarm.getIsPic() != 0) {
                Logger.e(logTag, "doInBackground  _alarm.getMac()-->" + this.alarm.getMac());
                this.bitmap = CommonUtils.loadAlarmPicture(this.alarm);
                if (this.bitmap != null) {
                    BitmapCache.getInstance().put(this.alarm.getUniqueID(), this.bitmap);
                }
                this.errorCode = this.alarm.getErrorCode();
                Logger.e(logTag, "doInBackground  errorCode-->" + this.errorCode);
                // These two error codes start a new cloud server token request; any request still
                // pending under cloudTokenTag is cancelled first.
                if (this.errorCode.equals("040402") || this.errorCode.equals("040403")) {
                    RequestManager.getInstance().cancelRequests(cloudTokenTag);
                    CloudServerTokenRequest cloudServerTokenRequest = new CloudServerTokenRequest();
                    RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(null, cloudServerTokenRequest).buildRequest(), cloudTokenTag);
                }
            }
            return this.bitmap;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Adapts the raw AsyncTask signature. loadInBackground does not read the empty
            // String[] passed by executeOnExecutor.
            return loadInBackground((String[])params);
        }

        /**
         * 刷新主线程界面最先调用的方法
         */
        @Override
        protected void onPreExecute() {
            // The tag checks make sure the recycled container and failure views still belong to
            // this alarm before their visibility changes.
            if ((this.picOutView != null) && (this.picOutView.getTag() != null) && (this.picOutView.getTag().equals(warningPicOutViewTag + "_" + this.uniqueId))) {
                this.picOutView.setVisibility(View.VISIBLE);
            }

            if ((this.failView != null) && (this.failView.getTag() != null) && (this.failView.getTag().equals(failTag + "_" + this.uniqueId))) {
                this.failView.setVisibility(View.GONE);
            }
            this.bitmap = BitmapCache.getInstance().get(this.uniqueId);  //有缓存的情况
            // If the cache misses, the main thread falls back to disk: getIsPic 1 reads the single
            // picture, and 2 reads the rich media image. A type 100 rich media image is also
            // scaled to 180 by 100 and processed.
            if (bitmap == null) {
                if (alarm.getIsPic() == 1) {
                    bitmap = FileUtil.loadAlarmPic(alarm);
                }
                else if (alarm.getIsPic() == 2) {
                    Logger.i(logTag, "onPreExecute  bitmap-->" + bitmap);
                    bitmap = FileUtil.loadRichMediaBitmap(alarm);
                    if ((bitmap != null) && (alarm.getType() == 100)) {
                        bitmap = BitmapUtils.scaleBitmap(bitmap, 180, 100);
                        bitmap = BitmapUtils.processBitmap(bitmap);
                    }
                }
            }

            if (bitmap == null)
                this.showLoading();   //加载动画
            super.onPreExecute();
        }

        /**
         * Calls AsyncTask's own onPostExecute because this method has a different name. When both
         * tags match, a non-null bitmap fills the card and a null one hides the card and shows the
         * failure image. The spinner check and the map removal run either way, so a later idle
         * scroll can try this alarm again.
         */
        protected void showResult(Bitmap loadedBitmap) {
            super.onPostExecute(loadedBitmap);

            if ((this.cardView != null) && (this.cardView.getTag() != null) && (this.cardView.getTag().equals(AlarmMessageAdapter.this.warningCardViewTag + "_" + this.uniqueId))//判断card的Tag是否设置,并且和this.uniqueId一致
                && ((this.picView != null) && (this.picView.getTag() != null) && (this.picView.getTag().equals(AlarmMessageAdapter.this.warningPicTag + "_" + this.uniqueId)))) { //判断pic的Tag是否设置,并且和this.uniqueId一致
                if (loadedBitmap != null) {
                    this.cardView.setVisibility(View.VISIBLE);
                    this.picView.setBackground(new BitmapDrawable(ZendevoApplication.getInstance().getResources(), loadedBitmap));//非空时设置背景
                }
                else {
                    this.cardView.setVisibility(View.GONE);
                    this.picView.setBackground(null);//为空时清除背景
                    this.showLoadFail(errorCode);
                }
            }

            this.hideLoading();
            bitmapTasks.remove(this.uniqueId);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((Bitmap) result);
        }

        /**
         * 被取消时,调用方法
         */
        @Override
        protected void onCancelled() {
            // Stops the spinner and frees the ID, so the next idle scroll can start a new task for
            // this alarm.
            this.hideLoading();
            AlarmMessageAdapter.this.bitmapTasks.remove(this.uniqueId);
            super.onCancelled();
        }
    }
}
