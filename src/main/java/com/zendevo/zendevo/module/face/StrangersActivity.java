/*
 * Shows the stranger face-detection photos for one device as an expandable list grouped by day,
 * with a slide-in bar for selecting and deleting them. Each onResume calls refreshData, which runs
 * loadMessages on ActivityStack.ThreadPool; loadMessages groups the queried messages by date and
 * posts back through handler to bindRolls. bindRolls cuts each group into rows of four, feeds them
 * to RollGroupAdapter and expands every group. The adapter holds the selection and edit-mode
 * state. Deletion reads the adapter's selection, deletes on the pool, then reloads through
 * refreshData. initViews must run first, because it creates rolls and reads deviceMac from the
 * intent.
 */
package com.zendevo.zendevo.module.face;

import app.log.Logger;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.AlarmMessagePICDetailDialog;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import adapter.RollGroupAdapter;
import db.ZendevoDao;
import popup.GroupPopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
  * @ClassName: StrangersActivity
  * @Function: 陌生人信息
  *
 */
public class StrangersActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.HeaderUpdateListener {

	@BindView(R.id.ly_navigate_rightselect_pic)
	View ly_navigate_rightselect_pic;
	@BindView(R.id.img_navigate_rightselect)
	ImageView img_navigate_rightselect;
	@BindView(R.id.rl_roll_file_func)
	RelativeLayout rl_roll_file_func;
	@BindView(R.id.tv_roll_file_selectall)
	TextView tv_roll_file_selectall;
	@BindView(R.id.navigateTitle)
	TextView navigateTitle;
	@BindView(R.id.lv_pinned_section_stranger)
	PinnedHeaderExpandableListView lv_pinned_section_stranger;
	@BindView(R.id.tv_stranger_photo_count)
	TextView tv_stranger_photo_count;

	private RollGroupAdapter adapter;
	private boolean selectMode = false;
	/**
	 * Date prefix mapped to that day's messages, in query order because LinkedHashMap keeps
	 * insertion order; loadMessages builds a new map and swaps it in on the handler's thread
	 * rather than filling this one.
	 */
	private Map groupedMessages = new LinkedHashMap();
	Handler handler = new Handler();
	private String deviceMac = "";
	/**
	 * One Roll per date group, in groupedMessages key order; the same list object is handed to the
	 * adapter and to GroupPopupWindow, so bindRolls clears and refills it in place.
	 */
	private ArrayList rolls;

	/**
	 * The bar is made visible when the slide-in starts, so it can be seen while it animates up
	 * from the bottom.
	 */
	private void showFuncBar() {
		if (rl_roll_file_func != null) {
			Animation anim = AnimationUtils.loadAnimation(this,
					com.zendevo.zendevo.R.anim.dialog_in_bottom);

			rl_roll_file_func.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
					StrangersActivity.this.rl_roll_file_func
							.setVisibility(View.VISIBLE);
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					StrangersActivity.this.rl_roll_file_func
							.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	private void expandAllGroups() {
		// Group indexes match rolls because the adapter is built from that same list.
		for (int j = 0; j < this.rolls.size(); j++) {
			if (this.lv_pinned_section_stranger != null)
				this.lv_pinned_section_stranger.expandGroup(j);
		}
	}

	private void hideFuncBar() {
		// Only a bar that is currently on screen is animated out; it is set to GONE when the
		// animation ends, so it stays visible while sliding away.
		if ((this.rl_roll_file_func != null)
				&& (this.rl_roll_file_func.isShown())) {
			Animation anim = AnimationUtils.loadAnimation(this,
					com.zendevo.zendevo.R.anim.dialog_out_bottom);

			this.rl_roll_file_func.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					StrangersActivity.this.rl_roll_file_func
							.setVisibility(View.GONE);
				}
			});
		}
	}

	private void showMessageDetail(FaceDetectMessage message) {
		AnalyticsTracker.getInstance().track("stranger_list", null, null);
		AlarmMessagePICDetailDialog additionalDialog = new AlarmMessagePICDetailDialog(this, R.style.strangers_activity_dialog_0597, null, message);
		additionalDialog.show();

	}

	private void bindRolls(final List<FaceDetectMessage> list) {
		rolls.clear();
		// each date group is split into rows of four messages
		for (String title : (Set<String>) this.groupedMessages.keySet()) {
			List messages = (List) this.groupedMessages.get(title);
			Roll roll = new Roll();
			roll.set_title(title);
			// Example: 10 messages give 10/4 = 2 full rows (indexes 0–3 and 4–7), then 10%4 = 2
			// leftovers form a short row of length 2 from indexes 8 and 9 (10 − 2 + 0 and 10 − 2 +
			// 1).
			for (int i = 0; i < messages.size() / 4; i++) {
				FaceDetectMessage[] row = new FaceDetectMessage[4];
				row[0] = ((FaceDetectMessage) messages.get(4 * i));
				row[1] = ((FaceDetectMessage) messages.get(1 + 4 * i));
				row[2] = ((FaceDetectMessage) messages.get(2 + 4 * i));
				row[3] = ((FaceDetectMessage) messages.get(3 + 4 * i));
				roll.setRollFiles(row);
			}
			if (messages.size() % 4 > 0) {
				FaceDetectMessage[] row = new FaceDetectMessage[messages.size() % 4];
				for (int j = 0; j < messages.size() % 4; j++)
					row[j] = ((FaceDetectMessage) messages.get(messages.size() - messages.size() % 4 + j));
				roll.setRollFiles(row);
			}
			this.rolls.add(roll);
		}

		// The adapter is created on the first bind only, and its item clicks open the detail
		// dialog; later binds pass the refilled rolls and redraw the pinned header.
		if (adapter == null) {
			adapter = new RollGroupAdapter(this, this.rolls, lv_pinned_section_stranger);
			lv_pinned_section_stranger.setAdapter(adapter);
			adapter.setOnItemClickListener(message -> StrangersActivity.this.showMessageDetail(message));
			RollGroupAdapter.hasSetMediaSyncListener = true;
		} else {
			adapter.setRolls(this.rolls);
			lv_pinned_section_stranger.refreshHeader();
		}
		// The count shown is the total number of messages loaded, not the number of groups or
		// rows.
		updatePhotoCount(list.size());
		this.lv_pinned_section_stranger.setGroupClickListener(this, true);
		this.lv_pinned_section_stranger.setOnHeaderUpdateListener(this);
		expandAllGroups();
	}

	private void loadMessages() {
		final Map grouped = new LinkedHashMap();
		// Runs on the thread pool, so the database query stays off the UI thread.
		List messageList = ZendevoDao.queryFaceDetectMessages(this.deviceMac, "0", "");
		ArrayList alarms = new ArrayList();
		Iterator iterator = messageList.iterator();
		while (true) {
			// When the iterator is exhausted, the finished map and the raw list are posted back
			// together, so groupedMessages is replaced and bound in one step on the handler's
			// thread.
			if (!iterator.hasNext()) {
				this.handler.post(new Runnable() {
					public void run() {
						StrangersActivity.this.groupedMessages = grouped;
						StrangersActivity.this.bindRolls(messageList);
					}
				});
				return;
			}
			FaceDetectMessage message = (FaceDetectMessage) iterator.next();
			// The group key is the first ten characters of the creation time, so messages that
			// share those characters fall into one group; substring throws if the time string is
			// shorter than ten characters.
			String date = message.getCreateTime().substring(0,10);
			if (grouped.containsKey(date))
				((ArrayList) grouped.get(date)).add(message);
			else {
				ArrayList<FaceDetectMessage> dayMessages = new ArrayList<FaceDetectMessage>();
				dayMessages.add(message);
				grouped.put(date, dayMessages);
			}
			MessageAlarm alarm = ZendevoDao.getMessageAlarmById(message.getMessageId());
			if (alarm != null)
				alarms.add(alarm);
		}
	}

	private void updatePhotoCount(int count) {
		if (this.tv_stranger_photo_count != null) {
			// The count is turned into a string and put into the T111 format string.
			String text = String.format(getResources().getString(R.string.T111), "" + count);
			this.tv_stranger_photo_count.setText(text);
		}
	}

	private void showDeleteConfirm() {
		final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
		dialog.setContentView(R.layout.dialog_confirm);
		dialog.show();
		View cancelView = (TextView) dialog.findViewById(R.id.tv_btn_cancel);
		TextView confirmView = (TextView) dialog.findViewById(R.id.tv_btn_confirm);
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(R.string.delete);
		confirmView.setText(R.string.T37);
		cancelView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirm closes the dialog first, then deletes only if an adapter exists; cancel only
		// closes it.
		confirmView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (StrangersActivity.this.adapter != null) {
					deleteSelected();
				}

			}
		});
		return;
	}

	private void scrollToGroup(int groupPosition) {
		// The popup receives rolls and the tapped group, and calls back with the group to scroll
		// to.
		GroupPopupWindow popupWindow = new GroupPopupWindow(this, groupPosition, this.rolls, new GroupPopupWindow.OnScrollToGroupListener() {
			public void onScrollToGroup(int group) {
				if (StrangersActivity.this.lv_pinned_section_stranger != null) {
					// flat list position: every earlier group counts its header plus its children
					int position = 0;
					for (int k = 0; k < group; k++)
						position += 1 + StrangersActivity.this.adapter.getChildrenCount(k);
					// Example: to reach group 2 when groups 0 and 1 have 3 and 5 child rows,
					// position = (1+3) + (1+5) = 10.
					StrangersActivity.this.lv_pinned_section_stranger.smoothScrollToPositionFromTop(position, 0);
				}
			}
		});
		popupWindow.show(this.lv_pinned_section_stranger);
	}

	public void deleteSelected() {
		if (this.adapter != null) {
			// The selection is read on the UI thread before the background delete starts, so later
			// taps do not change which messages are deleted.
			final List selected = this.adapter.getSelectedItems();
			ActivityStack.ThreadPool.submit(new Runnable() {
				public void run() {
					ZendevoDao.deleteAlarmMessages(selected);
					StrangersActivity.this.handler.post(new Runnable() {
						public void run() {
							// After the delete, the selection is cleared and the data reloaded; if
							// edit mode is on, the icon is reset and the bar hidden, then every
							// item is deselected and edit mode is toggled.
							StrangersActivity.this.adapter.clearSelection();
							StrangersActivity.this.refreshData();
							if (hasSelection()) {
								int iconRes;
								ImageView imageView = StrangersActivity.this.img_navigate_rightselect;
								if (ActivityStack.AppSkin.themeStyle == 0)
									iconRes = R.drawable.icon_res_0132;
								else
									iconRes = R.drawable.icon_res_008a;
								imageView.setImageResource(iconRes);
								StrangersActivity.this.hideFuncBar();
							}
							StrangersActivity.this.setSelectMode(false);
							notifyAdapterChanged();
						}
					});
				}
			});
		}
	}

	/**
	 * False when no adapter has been bound yet.
	 */
	public boolean isAllSelected() {
		boolean flag = false;
		if (this.adapter == null)
			return flag;
		flag = this.adapter.isAllSelected();
		return flag;
	}

	/**
	 * Reports the adapter's edit mode, not whether any item is picked; false before the first
	 * bind.
	 */
	public boolean hasSelection() {
		boolean flag = false;
		if (this.adapter == null)
			return flag;
		flag = this.adapter.isEditMode();
		return flag;
	}

	public void initViews() {
		this.rolls = new ArrayList();
		this.navigateTitle.setText(this.getString(R.string.T112));
		this.ly_navigate_rightselect_pic.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// deviceMac stays empty when there is no intent; getStringExtra gives null when the extra
		// is absent.
		if (intent != null)
			this.deviceMac = intent.getStringExtra("device_mac");
	}

	public void refreshData() {
		// Reloads on every call, including each onResume, so the list reflects deletions and new
		// messages.
		ActivityStack.ThreadPool.submit(new Runnable() {
			public void run() {
				StrangersActivity.this.loadMessages();
			}
		});
	}

	public void setSelectMode(boolean param) {
		if (this.adapter != null)
			this.adapter.setAllSelected(param);
	}

	public void notifyAdapterChanged() {
		if (this.adapter != null)
			this.adapter.toggleEditMode();
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_face_strangers);
		ButterKnife.bind(this);
		initViews();
	}

	@Override
	public void destroy() {
	}

	@Override
	public View getPinnedHeader() {
		// Inflated without a parent, so the layout params are set here to make the header full
		// width.
		View view = LayoutInflater.from(this).inflate(R.layout.roll_group_header, null);
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.adapter != null)
			this.adapter.release();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		scrollToGroup(groupPosition);
		// Returning true consumes the tap, so the list does not expand or collapse the group; it
		// opens the group popup instead.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (this.adapter != null)
			this.adapter.stop();
	}

	@OnClick({ R.id.btn_navigate_left, R.id.iv_roll_file_delete, R.id.ly_navigate_rightselect_pic, R.id.tv_roll_file_selectall })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_navigate_left:
			finish();
			break;
		case R.id.ly_navigate_rightselect_pic:
			// The right-hand button toggles selection mode: leaving it broadcasts an action,
			// restores the icon and hides the bar, while entering it swaps the icon and shows the
			// bar; either way edit mode is then flipped and every item deselected.
			if (hasSelection()) {
				Intent selectAllIntent = new Intent("com.huntivison.huntivison.action_roll_share_del_enable_received");
				sendBroadcast(selectAllIntent);
				img_navigate_rightselect.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_res_0132 : R.drawable.icon_res_008a);
				hideFuncBar();
			} else {
				img_navigate_rightselect.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.strangers_activity_0134 : R.drawable.strangers_activity_008c);
				showFuncBar();
			}
			notifyAdapterChanged();
			setSelectMode(false);
			break;
		case R.id.tv_roll_file_selectall:
			// Flips select-all, then sets the label from the adapter's new state.
			setSelectMode(!isAllSelected());
			if (isAllSelected()) {
				tv_roll_file_selectall.setText(R.string.T172);
			} else {
				tv_roll_file_selectall.setText(R.string.select_all);
			}
			break;
		case R.id.iv_roll_file_delete:
			showDeleteConfirm();
			break;
		}
	}

	@Override
	public void pinnedHeaderClick(int groupPos) {
		scrollToGroup(groupPos);
	}

	@Override
	public void updatePinnedHeader(View header, int position) {
		TextView titleView = (TextView) header.findViewById(R.id.groupTitle);
		TextView dateView = (TextView) header.findViewById(R.id.groupDate);
		// Position −1 or an empty rolls list clears both texts; otherwise only the date view is
		// set, from the group title formatted by CommonUtils.formatDate.
		if (-1 == position) {
			titleView.setText("");
			dateView.setText("");
		} else if (this.rolls.size() == 0) {
			titleView.setText("");
			dateView.setText("");
		} else if (this.adapter != null) {
			Roll roll = (Roll) this.adapter.getGroup(position);
			Logger.debug("", "updatePinnedHeader firstVisibleGroup.get_title:" + roll.get_title() + " viewDis:" + CommonUtils.formatDate(roll.get_title(), "YYYY-MM-DD"));
			dateView.setText(CommonUtils.formatDate(roll.get_title(), "YYYY-MM-DD"));
		}

	}
}
