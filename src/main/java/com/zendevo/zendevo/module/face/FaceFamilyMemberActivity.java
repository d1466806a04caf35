/*
 * Shows one recognised face's detected photos, grouped by day in a pinned-header expandable list,
 * and lets the user rename that face. create() binds the views and reads the BaseFaceInfo extra.
 * Each onResume runs loadFamilyMessages: it queries the database on the shared thread pool and
 * posts the grouped result back through handler, where it becomes Roll rows of up to four photos
 * for RollGroupAdapter. Group and header clicks open a GroupPopupWindow whose choice scrolls the
 * list. Renaming runs through showRenameDialog and the RenameClickListener, RenameTask,
 * RenameRequestRunnable and RenameResponseCallback chain, which reaches back into dialog, handler
 * and tv_family_base_face_name.
 */
package com.zendevo.zendevo.module.face;

import app.core.SimpleDialog;

import app.util.BitmapUtils;
import app.util.CommonUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapter.RollGroupAdapter;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.dialog.AlarmMessagePICDetailDialog;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import popup.GroupPopupWindow;

import db.ZendevoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FaceFamilyMemberActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener,
    PinnedHeaderExpandableListView.HeaderUpdateListener {

  /**
   * Returns null for an empty path or a file that does not exist, so callers need only one null
   * check. Otherwise it returns whatever BitmapUtils.decodeFile gives back.
   */
  private Bitmap loadBitmap(String path) {
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    Bitmap bm = null;
    File file = new File(path);
    if (file.exists()) {
      bm = BitmapUtils.decodeFile(path, 2);
    }
    return bm;
  }

  @BindView(R.id.lv_pinned_section_family_members)
  PinnedHeaderExpandableListView lv_pinned_section_family_members;

  @BindView(R.id.navigate_title)
  TextView navigateTitle;

  @BindView(R.id.ci_family_base_face)
  CircleImageView ci_family_base_face;

  @BindView(R.id.tv_family_base_face_name)
  TextView tv_family_base_face_name;

  @BindView(R.id.tv_family_photo_count)
  TextView tv_family_photo_count;

  @BindView(R.id.iv_no_contacter)
  View iv_no_contacter;

  // The split-out helpers (confirm and rename tasks) of this package show progress too.
  @Override
  public void showProgress() {
    super.showProgress();
  }

  @Override
  public void destroy() {
  }

  private boolean hasLoaded = false;

  /**
   * Created with the activity, so it runs posts on the thread that built it, the main thread.
   * loadFamilyMessages and RenameTask post through it to reach the views from background work.
   */
  Handler handler = new Handler();

  private RollGroupAdapter adapter;
  /**
   * Keyed by the first ten characters of each message's create time. LinkedHashMap keeps the days
   * in the order the query first returns them, and that order becomes the group order.
   */
  private Map photosByDate = new LinkedHashMap();
  /**
   * Holds one Roll per day. Group indexes used by the adapter, the popup and scrollToGroup all
   * refer to positions in this list.
   */
  private ArrayList rolls = new ArrayList();
  private BaseFaceInfo baseFaceInfo;
  /**
   * Set in bindBaseFaceInfo and multiplied into the rename dialog width to get pixels.
   */
  private float density;

  /**
   * Does nothing if the view is not bound. The count is the total number of messages, not the
   * number of days, and it is passed as a string into the title_zh_0391 format.
   */
  private void updatePhotoCount(int count) {
    if (tv_family_photo_count != null) {
      String titleZh = this.getResources().getString(R.string.title_zh_0391);
      String text = String.format(titleZh, "" + count);
      tv_family_photo_count.setText(text);
    }
  }

  /**
   * Takes its group count from rolls, so rolls and the adapter must hold the same groups when this
   * runs.
   */
  private void expandAllGroups() {
    for (int i = 0; i < rolls.size(); i++) {
      if (lv_pinned_section_family_members != null) {
        lv_pinned_section_family_members.expandGroup(i);
      }
    }
  }

  /**
   * Returning true marks the click as handled, so the list neither collapses nor expands the
   * group. The click opens the group picker instead.
   */
  @Override public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition,
      long id) {
    scrollToGroup(groupPosition);
    return true;
  }

  /**
   * Converts the chosen group index into a flat list position by adding, for each earlier group,
   * its child count plus one row for its header. Example: with groups of 3 and 2 children,
   * choosing index 2 gives (3 + 1) + (2 + 1) = 7, and that row scrolls to the top.
   */
  private void scrollToGroup(final int groupPosition) {
    final GroupPopupWindow menuWindow = new GroupPopupWindow(FaceFamilyMemberActivity.this,
        groupPosition, rolls, new GroupPopupWindow.OnGroupSelectedListener() {
      @Override public void onGroupSelected(int index) {
        if (lv_pinned_section_family_members != null) {
          int position = 0;
          for (int i = 0; i < index; i++) {
            position = position + adapter.getChildrenCount(i) + 1;
          }
          lv_pinned_section_family_members.smoothScrollToPositionFromTop(position, 0);
        }
      }
    });
    menuWindow.show(findViewById(R.id.lv_pinned_section_family_members));
  }

  /**
   * density is set before the early returns, so the rename dialog can size itself even without a
   * face. A picture that fails to load leaves only the image unset.
   */
  public void bindBaseFaceInfo() {
    navigateTitle.setText(R.string.navigate_title_0395);
    density = getResources().getDisplayMetrics().density;

    Intent intent = getIntent();
    // This extra is the only source of baseFaceInfo. Without it, the name and picture stay unset
    // and onViewClicked ignores rename clicks.
    baseFaceInfo = (BaseFaceInfo) intent.getSerializableExtra("base_face_info");
    if (baseFaceInfo == null) {
      return;
    }
    Bitmap basePic = loadBitmap(baseFaceInfo.getPicFilePath());
    tv_family_base_face_name.setText(baseFaceInfo.getFaceName());
    if (basePic == null) {
      return;
    }
    ci_family_base_face.setImageBitmap(basePic);
  }

  public void loadFamilyMessages() {
    // Cleared on the main thread; the background task fills its own map, which the handler post
    // below installs and reads on the main thread.
    photosByDate.clear();
    ActivityStack.ThreadPool.submit(new Runnable() {
      @Override public void run() {
        final Map dayGroups = new LinkedHashMap();
        // Only the base id comes from this face; the other two arguments are empty strings.
        List familyMessageInfos =
            ZendevoDao.queryFaceDetectMessages("", baseFaceInfo.getBaseId(), "");

        //获取关联MessageAlarm记录
        List alarmMessages = new ArrayList();
        Iterator iterator = familyMessageInfos.iterator();
        while (iterator.hasNext()) {
          FaceDetectMessage messageInfo = (FaceDetectMessage) iterator.next();
          // The first ten characters of createTime form the day key. Every message with the same
          // prefix joins one group.
          String date = messageInfo.getCreateTime().substring(0, 10);

          if (dayGroups.containsKey(date)) {
            List list = (List) dayGroups.get(date);
            list.add(messageInfo);
          } else {
            ArrayList dayFaceMessageInfos = new ArrayList();
            dayFaceMessageInfos.add(messageInfo);
            dayGroups.put(date, dayFaceMessageInfos);
          }
          // Each message triggers one alarm lookup, and only non-null results are collected.
          MessageAlarm msgAlarm = ZendevoDao.getMessageAlarmById(messageInfo.getMessageId());
          if (msgAlarm != null) {
            alarmMessages.add(msgAlarm);
          }
        }

        handler.post(new Runnable() {
          @Override public void run() {
            photosByDate = dayGroups;
            // rolls is cleared and refilled rather than replaced, so the list first given to
            // RollGroupAdapter stays the same object across reloads.
            rolls.clear();
            Iterator iterator = photosByDate.keySet().iterator();
            while (iterator.hasNext()) {
              String date = (String) iterator.next();
              List dayFaceMessageInfos = (List) photosByDate.get(date);
              Roll roll = new Roll();
              roll.set_title(date);
              // Splits a day's messages into rows of four: size / 4 full rows, then one shorter
              // row for any remainder. Example: 10 messages give rows 0-3 and 4-7, then
              // lastLineSize 2 takes indexes 8 and 9.
              for (int i = 0; i < dayFaceMessageInfos.size() / 4; i++) {
                roll.setRollFiles(new FaceDetectMessage[] {
                    (FaceDetectMessage) dayFaceMessageInfos.get(i * 4),
                    (FaceDetectMessage) dayFaceMessageInfos.get(i * 4 + 1),
                    (FaceDetectMessage) dayFaceMessageInfos.get(i * 4 + 2),
                    (FaceDetectMessage) dayFaceMessageInfos.get(i * 4 + 3)
                });
              }
              int lastLineSize = dayFaceMessageInfos.size() % 4;
              if (lastLineSize > 0) {
                FaceDetectMessage[] lastLineRollFiles = new FaceDetectMessage[lastLineSize];
                for (int i = 0; i < lastLineSize; i++) {
                  lastLineRollFiles[i] = (FaceDetectMessage) dayFaceMessageInfos.get(
                      dayFaceMessageInfos.size() - lastLineSize + i);
                }
                roll.setRollFiles(lastLineRollFiles);
              }
              rolls.add(roll);
            }
            // The adapter, the empty view and the photo-click dialog are set up only on the first
            // load. Later resumes push the rebuilt rolls and refresh the pinned header.
            if (adapter == null) {
              adapter =
                  new RollGroupAdapter(FaceFamilyMemberActivity.this, rolls, lv_pinned_section_family_members);
              lv_pinned_section_family_members.setAdapter(adapter);
              lv_pinned_section_family_members.setEmptyView(iv_no_contacter);

              // 相册条目点击消息跳转查看详情
              adapter.setOnPhotoClickListener(new RollGroupAdapter.OnPhotoClickListener() {
                @Override public void onPhotoClick(FaceDetectMessage faceMessage) {
                  AlarmMessagePICDetailDialog dialog =
                      new AlarmMessagePICDetailDialog(FaceFamilyMemberActivity.this,
                          R.style.dialog_alarm_pic_detail, null, faceMessage);
                  dialog.show();
                }
              });
              RollGroupAdapter.initialized = true;
            } else {
              adapter.setData(rolls);
              lv_pinned_section_family_members.refreshHeader();
            }
            // familyMessageInfos is the list captured from the background query, so the count
            // covers every message for this face.
            updatePhotoCount(familyMessageInfos.size());

            // These listeners are reattached on each load, always with this same activity
            // instance.
            lv_pinned_section_family_members.setOnGroupClickListener(FaceFamilyMemberActivity.this, true);
            lv_pinned_section_family_members.setOnHeaderUpdateListener(FaceFamilyMemberActivity.this);
            // Groups start expanded, so every day's photos show without a tap.
            expandAllGroups();
          }
        });
      }
    });
  }

  SimpleDialog dialog;

  @Override public void create() {
    // ButterKnife.bind must come after setContentView and before bindBaseFaceInfo, which writes to
    // the bound views.
    setContentView(R.layout.activity_face_family_member);
    ButterKnife.bind(this);
    bindBaseFaceInfo();
  }

  /**
   * A position of -1, or an empty rolls list, blanks both header labels. Otherwise only the year
   * label is set, from the first visible group's day title; the month label keeps whatever it
   * showed before.
   */
  @Override public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
    TextView tvMonth = (TextView) headerView.findViewById(R.id.txt_roll_group_title);
    TextView tvYear = (TextView) headerView.findViewById(R.id.txt_roll_group_year);
    if (-1 == firstVisibleGroupPos) {
      tvMonth.setText("");
      tvYear.setText("");
      return;
    }
    if (rolls.size() == 0) {
      tvMonth.setText("");
      tvYear.setText("");
    } else if (adapter != null) {
      Roll firstVisibleGroup = (Roll) adapter.getGroup(firstVisibleGroupPos);
      tvYear.setText(
          CommonUtils.formatDate(firstVisibleGroup.get_title(), "YYYY-MM-DD"));
    }
  }

  /**
   * The header is inflated with a null parent, so no layout params come from the XML root. They
   * are set here to full width and content height.
   */
  @Override public View getPinnedHeader() {
    View headerView =
        LayoutInflater.from(FaceFamilyMemberActivity.this).inflate(R.layout.roll_group,
            null);
    headerView.setLayoutParams(
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT));
    return headerView;
  }

  @Override public void pinnedHeaderClick(int groupIndex) {
    scrollToGroup(groupIndex);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The adapter exists only after the first load has posted back, so before that these lifecycle
    // calls are skipped.
    if (adapter != null) {
      adapter.onDestroy();
    }
  }

  @Override protected void onStop() {
    super.onStop();
    if (adapter != null) {
      adapter.onStop();
    }
  }

  /**
   * Reloads on every resume, so photos stored while the screen was hidden appear when it returns.
   */
  @Override protected void onResume() {
    super.onResume();
    loadFamilyMessages();
  }

  @OnClick({
      R.id.btn_navigate_left, R.id.btn_roll_fam_mem_rename
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_navigate_left:
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_roll_fam_mem_rename:
        // Rename needs the base id, so it is offered only when bindBaseFaceInfo found a face. The
        // name currently shown becomes the starting text.
        if (baseFaceInfo != null) {
          showRenameDialog(tv_family_base_face_name.getText().toString(), baseFaceInfo.getBaseId());
        }
        break;
    }
  }

  public void showRenameDialog(String oldName, final String baseId) {
    // The dialog is kept in a field because RenameClickListener dismisses it through
    // activity.dialog. The width is 320 times density, e.g. 640 pixels at density 2.0. The dialog
    // is not cancelable, so only its cancel and OK buttons close it.
    dialog = new SimpleDialog.Builder(this).setContentView(R.layout.dialog_rename_face_base_detail)
        .setCancelable(false)
        .setTextRes((int) (320 * density), ViewGroup.LayoutParams.WRAP_CONTENT)
        .create();
    final TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
    final EditText contentView = (EditText) dialog.findViewById(R.id.eidt_content);
    titleView.setText(R.string.general_edittext_modifyPerson);
    contentView.setText(oldName);
    // Puts the cursor after the old name.
    contentView.setSelection(oldName.length());
    // Returns an empty replacement when the inserted text is exactly one newline, which drops that
    // newline. Returning null accepts any other input unchanged, so text that has a newline among
    // other characters still passes.
    InputFilter filter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
          int dend) {
        String speChat = source.toString();
        if (speChat.contentEquals("\n")) return "";

        return null;
      }
    };
    contentView.setFilters(new InputFilter[] { filter });

    dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    // Validation, the database write and the server request all happen in RenameClickListener and
    // the tasks it starts.
    dialog.setOnClickListener(R.id.dialog_OK, new RenameClickListener(this, contentView, baseId));
    dialog.show();
  }
}
