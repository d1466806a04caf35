/*
 * Shows one device's stored human-detection alarm pictures grouped by day in a pinned-header
 * expandable list, with an edit mode for selecting and deleting them. Each onResume calls
 * reloadAlarms, which queries ZendevoDao on ActivityStack.threadPool for the MAC taken from the
 * launching intent, groups the results by day and posts back through handler to updateRolls.
 * updateRolls rebuilds the shared rolls list in rows of four, creates the RollAdapter on first use
 * and expands every group. Deletion also runs on the pool and ends by reloading, while the
 * navigation and select-all clicks drive the adapter's edit and all-selected flags.
 */
package com.zendevo.zendevo.module.face;

import app.util.CommonUtils;
import app.util.AnalyticsTracker;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.RollAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.AlarmMessagePICDetailDialog;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import popup.GroupPopupWindow;

import db.ZendevoDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HumanDetecteActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.HeaderUpdateListener {
    private boolean selectMode = false;
    @BindView(R.id.rl_roll_file_func)
    RelativeLayout rl_roll_file_func;
    @BindView(R.id.lv_pinned_section_stranger)
    PinnedHeaderExpandableListView lv_pinned_section_stranger;
    @BindView(R.id.navigateTitle)
    TextView navigateTitle;
    @BindView(R.id.img_navigate_rightselect)
    ImageView img_navigate_rightselect;
    @BindView(R.id.ly_navigate_rightselect_pic)
    View ly_navigate_rightselect_pic;
    @BindView(R.id.tv_roll_file_selectall)
    TextView tv_roll_file_selectall;
    @BindView(R.id.tv_stranger_photo_count)
    TextView tv_stranger_photo_count;
    /**
     * Maps each day key to that day's alarms; LinkedHashMap keeps keys in the order they first
     * appear in the query result, which becomes the group order. loadAlarms replaces it as a whole
     * on the main thread.
     */
    private Map alarmsByDate = new LinkedHashMap();
    /**
     * Created along with the activity, so its posts run on the main thread; background work uses
     * it whenever it touches views or the adapter.
     */
    Handler handler = new Handler();
    private RollAdapter adapter;
    /**
     * One Roll per day, created in initData and cleared and refilled by updateRolls; the adapter
     * and GroupPopupWindow are both handed this same list.
     */
    private ArrayList rolls;
    private String deviceMac = "";

    @Override
    public void create() {
        setContentView(R.layout.activity_human_detecte);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Slides the function bar in; it is made visible as soon as the animation starts so it can be
     * seen while it moves in.
     */
    private void showFuncBar() {
        if (this.rl_roll_file_func != null) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.left_to_right_show);
            this.rl_roll_file_func.startAnimation(loadAnimation);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    HumanDetecteActivity.this.rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                public void onAnimationEnd(Animation animation) {
                    HumanDetecteActivity.this.rl_roll_file_func.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Expands one group per entry in rolls so every day's rows are shown after each rebuild;
     * groups are skipped when the list view is not bound.
     */
    private void expandAllGroups() {
        for (int i = 0; i < this.rolls.size(); i++) {
            PinnedHeaderExpandableListView pinnedHeaderExpandableListView = this.lv_pinned_section_stranger;
            if (pinnedHeaderExpandableListView != null) {
                pinnedHeaderExpandableListView.expandGroup(i);
            }
        }
    }

    /**
     * Slides the bar out only if it is currently shown, and sets it to GONE only when the
     * animation ends so it stays visible while leaving.
     */
    private void hideFuncBar() {
        View view = this.rl_roll_file_func;
        if (view != null && view.isShown()) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.lift_to_right_hide);
            this.rl_roll_file_func.startAnimation(loadAnimation);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    HumanDetecteActivity.this.rl_roll_file_func.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Logs an analytics event and opens the picture detail dialog for the tapped alarm;
     * updateRolls installs this as the adapter's alarm click callback.
     */
    private void showAlarmDetail(MessageAlarm messageAlarm) {
        AnalyticsTracker.getInstance().track("humandet_list", null, null);
        new AlarmMessagePICDetailDialog(this, R.style.MyPlayDialog, messageAlarm, null).show();
    }

  /**
   * Rebuilds rolls from alarmsByDate, one Roll per day key, cutting each day's alarms into rows of
   * four with a shorter last row. The list argument is used only for the total photo count.
   */
  private void updateRolls(List list) {
    this.rolls.clear();
    for (String dateKey : (Set<String>) this.alarmsByDate.keySet()) {
      List<MessageAlarm> messageAlarms = (List) this.alarmsByDate.get(dateKey);
     Roll roll = new Roll();
     roll.set_title(dateKey);
     // Each pass copies alarms i*4 to i*4+3 into one row; integer division drops the remainder,
     // which the partial row below picks up.
     for (int i = 0; i < messageAlarms.size() / 4; i++) {
       MessageAlarm[] fullRow = new MessageAlarm[4];
        fullRow[0] = messageAlarms.get(i * 4);
       fullRow[1] = messageAlarms.get((i * 4) + 1);
        fullRow[2] = messageAlarms.get((i * 4) + 2);
       fullRow[3] = messageAlarms.get((i * 4) + 3);
       roll.setRollFiles(fullRow);
      }
      // With 10 alarms, two full rows take indices 0–3 and 4–7, size is 10 % 4 = 2 and the partial
      // row takes indices 10 - 2 + 0 = 8 and 9; an exact multiple of four adds no partial row.
      int size = messageAlarms.size() % 4;
     if (size > 0) {
       MessageAlarm[] partialRow = new MessageAlarm[size];
        for (int i2 = 0; i2 < size; i2++) {
         partialRow[i2] = messageAlarms.get((messageAlarms.size() - size) + i2);
       }
       roll.setRollFiles(partialRow);
      }
      this.rolls.add(roll);
    }
    // The adapter is created and bound once; later loads only hand it the rebuilt list and refresh
    // the pinned header.
    if (this.adapter == null) {
      RollAdapter rollAdapter = new RollAdapter(this, this.rolls, this.lv_pinned_section_stranger);
      this.adapter = rollAdapter;
      this.lv_pinned_section_stranger.setAdapter(rollAdapter);
      this.adapter.setOnAlarmClickListener(alarm -> HumanDetecteActivity.this.showAlarmDetail(alarm));
      RollAdapter.headersEnabled = true;
    } else {
      this.adapter.setRolls(this.rolls);
      this.lv_pinned_section_stranger.refreshHeader();
    }
    // The label shows the total across all days, not the count of any single group.
    setPhotoCount(list.size());
    // Listeners are set again on every rebuild; the activity itself handles group taps and pinned
    // header updates.
    this.lv_pinned_section_stranger.setOnGroupClickListener(this, true);
    this.lv_pinned_section_stranger.setOnHeaderUpdateListener(this);
    expandAllGroups();
  }

    /**
     * Runs on the thread pool via reloadAlarms: fetches this device's messages of alarm types 22
     * and 50 and groups them by day into a fresh map. Only the finished map crosses to the main
     * thread, so updateRolls never sees one still being filled.
     */
    private void loadAlarms() {
        final Map map = new LinkedHashMap();
        ArrayList alarmTypes = new ArrayList();
        alarmTypes.add(Integer.valueOf(22));
        alarmTypes.add(Integer.valueOf(50));
        final List dbMessagesByDeviceMacAndAlarmType = ZendevoDao.getMessagesByMacAndTypes(this.deviceMac, alarmTypes);
        Iterator it = dbMessagesByDeviceMacAndAlarmType.iterator();
        while (it.hasNext()) {
            MessageAlarm messageAlarm = (MessageAlarm) it.next();
            // The day key is the first ten characters of the cloud date; a cloud date shorter than
            // ten characters throws here and ends the load.
            String dayKey = messageAlarm.getCloudDate().substring(0, 10);
            if (map.containsKey(dayKey)) {
                ((ArrayList) map.get(dayKey)).add(messageAlarm);
            } else {
                ArrayList dayAlarms = new ArrayList();
                dayAlarms.add(messageAlarm);
                map.put(dayKey, dayAlarms);
            }
        }
        // Both the field swap and the view rebuild happen on the main thread through handler.
        this.handler.post(new Runnable() {
            public void run() {
                HumanDetecteActivity.this.alarmsByDate = map;
                HumanDetecteActivity.this.updateRolls(dbMessagesByDeviceMacAndAlarmType);
            }
        });
    }

    /**
     * Formats the count into the human_photo_count string resource; nothing happens when the label
     * is not bound.
     */
    private void setPhotoCount(int count) {
        if (this.tv_stranger_photo_count != null) {
            String format = String.format(getResources().getString(R.string.human_photo_count), new Object[]{"" + count});
            this.tv_stranger_photo_count.setText(format);
        }
    }

    /**
     * Asks before deleting: cancel only dismisses, confirm dismisses and calls deleteSelected, but
     * only once an adapter exists.
     */
    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_3_btn);
        dialog.show();
        final TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView btnConfirm = (TextView) dialog.findViewById(R.id.btn_definite);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        btnConfirm.setText(R.string.ok);
        tvContent.setText(R.string.human_delete_hint);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if (HumanDetecteActivity.this.adapter != null) {
                    HumanDetecteActivity.this.deleteSelected();
                }
            }
        });
    }

    /**
     * Opens the day picker popup for the tapped group; choosing a day scrolls the list so that
     * day's header sits at the top.
     */
    private void showGroupMenu(int groupIndex) {
        new GroupPopupWindow(this, groupIndex, this.rolls, new GroupPopupWindow.ItemSelectListener() {
            public void onItemSelected(int selectedGroup) {
                if (HumanDetecteActivity.this.lv_pinned_section_stranger != null) {
                    // Turns a group index into a flat list position: each earlier group adds its
                    // children plus one for its header. If group 0 has 3 children and group 1 has
                    // 1, selecting group 2 gives (3 + 1) + (1 + 1) = 6.
                    int position = 0;
                    for (int i3 = 0; i3 < selectedGroup; i3++) {
                        position += HumanDetecteActivity.this.adapter.getChildrenCount(i3) + 1;
                    }
                    HumanDetecteActivity.this.lv_pinned_section_stranger.smoothScrollToPositionFromTop(position, 0);
                }
            }
        }).show(this.lv_pinned_section_stranger);
    }

    /**
     * Takes the adapter's selected files, deletes them from the database on the thread pool, then
     * on the main thread clears the selection, reloads and leaves edit mode, also swapping the
     * icon and hiding the function bar when edit mode was on.
     */
    public void deleteSelected() {
        if (this.adapter != null) {
            final List selectedFiles = this.adapter.getSelectedFiles();
            ActivityStack.threadPool.submit(new Runnable() {
                public void run() {
                    ZendevoDao.deleteMessages(selectedFiles);
                    HumanDetecteActivity.this.handler.post(new Runnable() {
                        public void run() {
                            HumanDetecteActivity.this.adapter.clearSelectedFiles();
                            // reloadAlarms is asynchronous, so the list keeps its old rows until
                            // the new query posts back.
                            HumanDetecteActivity.this.reloadAlarms();
                            if (HumanDetecteActivity.this.hasSelection()) {
                                HumanDetecteActivity.this.img_navigate_rightselect.setImageResource(ActivityStack.skinConfig.themeStyle == 0 ? R.mipmap.dropdown_eye_0_btn : R.mipmap.inputwindow_cancel_1_btn);
                                HumanDetecteActivity.this.hideFuncBar();
                            }
                            // This clears all-selected first, then refreshAdapter leaves edit mode if it is on.
                            HumanDetecteActivity.this.setEditMode(false);
                            if (HumanDetecteActivity.this.hasSelection()) {
                                HumanDetecteActivity.this.refreshAdapter();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Delegates to the adapter; false before the first load has created it.
     */
    public boolean isAllSelected() {
        RollAdapter rollAdapter = this.adapter;
        if (rollAdapter == null) {
            return false;
        }
        return rollAdapter.isAllSelected();
    }

    /**
     * Returns the adapter's edit-mode flag, or false before the adapter exists; callers use it to
     * tell whether edit mode is on.
     */
    public boolean hasSelection() {
        RollAdapter rollAdapter = this.adapter;
        if (rollAdapter == null) {
            return false;
        }
        return rollAdapter.isEditMode();
    }

    /**
     * Runs from create after view binding, so the bound views are ready; rolls must exist here
     * before any load reaches updateRolls.
     */
    public void initData() {
        this.rolls = new ArrayList();
        this.navigateTitle.setText(getString(R.string.human_title));
        this.ly_navigate_rightselect_pic.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            this.deviceMac = intent.getStringExtra("device_mac");
        }
    }

    /**
     * Moves loadAlarms off the main thread; called on every resume and after each delete.
     */
    public void reloadAlarms() {
        ActivityStack.threadPool.submit(new Runnable() {
            public void run() {
                HumanDetecteActivity.this.loadAlarms();
            }
        });
    }

    /**
     * Sets the adapter's all-selected flag, not its edit mode; has no effect before the adapter
     * exists.
     */
    public void setEditMode(boolean allSelected) {
        RollAdapter rollAdapter = this.adapter;
        if (rollAdapter != null) {
            rollAdapter.setAllSelected(allSelected);
        }
    }

    /**
     * Flips the adapter's edit mode, so callers check hasSelection first when they need a
     * particular end state.
     */
    public void refreshAdapter() {
        RollAdapter rollAdapter = this.adapter;
        if (rollAdapter != null) {
            rollAdapter.toggleEditMode();
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public View getPinnedHeader() {
        // A new header view is inflated on each call and given full width and wrapped height.
        View header = LayoutInflater.from(this).inflate(R.layout.expandable_list_header, null);
        header.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return header;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter after the superclass teardown; skipped if no load ever created it.
        RollAdapter rollAdapter = this.adapter;
        if (rollAdapter != null) {
            rollAdapter.release();
        }
    }

    @Override
    public void pinnedHeaderClick(int groupPos) {
        showGroupMenu(groupPos);
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true consumes the tap, so ExpandableListView does not collapse or expand the
        // group; the tap opens the day menu instead.
        showGroupMenu(groupPosition);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list match the database each time the activity comes
        // back to the foreground.
        reloadAlarms();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls the adapter's stop hook when the activity leaves the screen.
        RollAdapter rollAdapter = this.adapter;
        if (rollAdapter != null) {
            rollAdapter.stop();
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightselect_pic, R.id.tv_roll_file_selectall, R.id.iv_roll_file_delete})
    public void onViewClicked(View view) {
        // Dispatch by view id: back finishes, more opens the delete dialog, the right select icon
        // toggles edit mode and select-all flips the all-selected flag.
        int id = view.getId();
        if (id != R.id.btn_back) {
            if (id != R.id.btn_more) {
                if (id == R.id.ly_navigate_rightselect_pic) {
                    // Leaving edit mode sends a broadcast, sets the icon's idle image for the
                    // current theme and hides the bar; entering it sets the other image and shows
                    // the bar.
                    if (hasSelection()) {
                        sendBroadcast(new Intent("com.huntivison.huntivison.action_roll_share_del_enable_received"));
                        this.img_navigate_rightselect.setImageResource(ActivityStack.skinConfig.themeStyle == 0 ? R.mipmap.dropdown_eye_0_btn : R.mipmap.inputwindow_cancel_1_btn);
                        hideFuncBar();
                    } else {
                        this.img_navigate_rightselect.setImageResource(ActivityStack.skinConfig.themeStyle == 0 ? R.mipmap.dropdown_eye_1_btn : R.mipmap.inputwindow_cancel_2_btn);
                        showFuncBar();
                    }
                    // Edit mode is toggled after the icon and bar change, and all-selected is
                    // cleared in both directions so it is off at the start of each edit session
                    // and after leaving one.
                    refreshAdapter();
                    setEditMode(false);
                } else if (id == R.id.tv_roll_file_selectall) {
                    // The flag is read back after setting it, so the label matches the adapter's
                    // real state: cancelselectall while everything is selected, selectall
                    // otherwise.
                    setEditMode(!isAllSelected());
                    if (isAllSelected()) {
                        this.tv_roll_file_selectall.setText(R.string.cancelselectall);
                    } else {
                        this.tv_roll_file_selectall.setText(R.string.selectall);
                    }
                }
            } else {
                showDeleteDialog();
            }
        } else {
            finish();
        }
    }

    @Override
    public void updatePinnedHeader(View view, int groupPosition) {
        TextView tvGroup = (TextView) view.findViewById(R.id.tv_group);
        TextView tvChildrenCount = (TextView) view.findViewById(R.id.chilren_count);
        // Position -1 (no visible group) and an empty roll list both blank the header.
        if (-1 == groupPosition) {
            tvGroup.setText("");
            tvChildrenCount.setText("");
        } else if (this.rolls.size() == 0) {
            tvGroup.setText("");
            tvChildrenCount.setText("");
        } else if (this.adapter != null) {
            // Only the count label is set here, using the group's title passed through
            // CommonUtils.formatDate.
            tvChildrenCount.setText(CommonUtils.formatDate(((Roll) this.adapter.getGroup(groupPosition)).get_title(), "YYYY-MM-DD"));
        }
    }
}
