/*
 * Drives the step where a BPI joins a base station by reacting to that station's state events and
 * showing one of four panels: searching, connecting, failed or success. Two TimerTasks share one
 * single-thread scheduled executor and hop to the UI thread each second. One runs a 60-second
 * countdown while searching, the other a progress ramp while connecting, and either ends in the
 * failed panel when its time runs out. Failure and success cancel both timers and any pending
 * delayed switch. On success the typed name is sent through the SDK, stored locally and persisted.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.ResultListener;

import app.basestation.events.BaseStationEventAdapter;
import app.basestation.events.BaseStationEventManager;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import db.DeviceDao;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AddBpiStep2Activity extends BaseActivity implements View.OnClickListener {
	/**
	 * Counts down from 60, one tick per second, and writes the label plus "(Ns)". Ticks 1 to 61
	 * show 60s down to 0s. The 62nd tick, about 61 s in, shows the connection-failed panel and
	 * drops the listener, and showSearchFail then cancels this task's future.
	 */
	static class CountdownTask extends TimerTask {
		int secondsLeft = 60;
		/**
		 * Held weakly so the queued task does not keep a finished activity reachable; run posts
		 * nothing once the activity has been collected.
		 */
		WeakReference activityRef;

		CountdownTask(Activity activity) {
			this.activityRef = new WeakReference(activity);
		}

		/**
		 * Called on state-1 events; it sets the count back to 60 without rescheduling, so the
		 * window restarts on the next tick.
		 */
		public void resetCountdown() {
			this.secondsLeft = 60;
		}

		@Override
		public void run() {
			if (this.activityRef.get() == null) {
				return;
			}
			((Activity) this.activityRef.get()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (CountdownTask.this.secondsLeft >= 0) {
						String text = ((Activity) CountdownTask.this.activityRef
								.get()).getString(R.string.add_bpi_step2_activity_00b9)
								+ "("
								+ CountdownTask.this.secondsLeft + "s)";
						((AddBpiStep2Activity) CountdownTask.this.activityRef
								.get()).updateSearchingText(text);
						CountdownTask.this.secondsLeft--;
					} else {
						((AddBpiStep2Activity) CountdownTask.this.activityRef
								.get()).showSearchFail(true);
						((AddBpiStep2Activity) CountdownTask.this.activityRef
								.get()).unregisterSearchListener();
					}
				}
			});
		}
	}

	/**
	 * Counts ticks from 0, one per second. Ticks 5, 20, 45, 80, 100 and 120 set the bar to 10, 20,
	 * 40, 60, 80 and 95 percent, and the bar never reaches 100 here. On the 182nd tick, when the
	 * count is 181, it shows the non-connection failure and drops the listener.
	 */
	static class ProgressTask extends TimerTask {
		int elapsedTicks = 0;
		WeakReference activityRef;

		ProgressTask(Activity activity) {
			this.activityRef = new WeakReference(activity);
		}

		@Override
		public void run() {
			if (this.activityRef.get() == null) {
				return;
			}
			((Activity) this.activityRef.get()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ProgressTask.this.elapsedTicks <= 180) {
						switch (ProgressTask.this.elapsedTicks) {
						case 5:
							((AddBpiStep2Activity) ProgressTask.this.activityRef
									.get()).showConnectProgress(10);
							break;
						case 20:
							((AddBpiStep2Activity) ProgressTask.this.activityRef
									.get()).showConnectProgress(20);
							break;
						case 45:
							((AddBpiStep2Activity) ProgressTask.this.activityRef
									.get()).showConnectProgress(40);
							break;
						case 80:
							((AddBpiStep2Activity) ProgressTask.this.activityRef
									.get()).showConnectProgress(60);
							break;
						case 100:
							((AddBpiStep2Activity) ProgressTask.this.activityRef
									.get()).showConnectProgress(80);
							break;
						case 120:
							((AddBpiStep2Activity) ProgressTask.this.activityRef
									.get()).showConnectProgress(95);
							break;
						}
						ProgressTask.this.elapsedTicks++;
					} else {
						((AddBpiStep2Activity) ProgressTask.this.activityRef
								.get()).showSearchFail(false);
						((AddBpiStep2Activity) ProgressTask.this.activityRef
								.get()).unregisterSearchListener();
					}
				}
			});
		}
	}

	/**
	 * Null whenever no listener is registered; it guards register and unregister so a retry adds
	 * one listener, not a second.
	 */
	private BaseStationEventAdapter eventAdapter;
	private ScheduledFuture countdownFuture;
	private ScheduledFuture progressFuture;
	private CountdownTask countdownTask = null;
	private ScheduledThreadPoolExecutor executor;
	/**
	 * -1 until a state-7 event stores its value, then used as the SDK device index and as the
	 * index into the station's BpiInfo array.
	 */
	private int bpiIndex = -1;
	private ProgressTask progressTask = null;
	/**
	 * The station the add flow carries (ActivityStack.currentStation); without one, fixed by the
	 * MAC of the first event received.
	 */
	private BaseStation baseStation = ActivityStack.currentStation;
	/**
	 * Carries the 3-second switch from searching to connecting; clearing it on failure, success
	 * and destroy drops that switch while it is still pending.
	 */
	private Handler handler;

	@BindView(R.id.mEtAddBpiSetName)
	EditText mEtAddBpiSetName;

	@BindView(R.id.fl_camera_name)
	FlowLayout mFlCameraName;

	@BindView(R.id.mIvAddBpiSearching)
	ImageView mIvAddBpiSearching;

	@BindView(R.id.mLlAddBpiConnecting)
	LinearLayout mLlAddBpiConnecting;

	@BindView(R.id.mLlAddBpiSearchFail)
	LinearLayout mLlAddBpiSearchFail;

	@BindView(R.id.mLlAddBpiSearching)
	LinearLayout mLlAddBpiSearching;

	@BindView(R.id.mLlAddBpiSuccess)
	LinearLayout mLlAddBpiSuccess;

	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;

	@BindView(R.id.mPbAddBpi)
	ProgressBar mPbAddBpi;

	@BindView(R.id.mTvAddBpiSearching)
	TextView mTvAddBpiSearching;

	@BindView(R.id.mTvAddStationProgress)
	TextView mTvAddStationProgress;

	@BindView(R.id.mTvSearchFail)
	TextView mTvSearchFail;

	@BindView(R.id.mTvSearchFailReason)
	TextView mTvSearchFailReason;

	/**
	 * The handler and executor must exist before startSearching schedules the countdown. Checking
	 * a FlowLayout item copies its text into the name field.
	 */
	private void initView() {
		this.handler = new Handler();
		this.executor = new ScheduledThreadPoolExecutor(1);
		this.mNavigateTitle.setText(R.string.m_navigate_title_0b7d);
		registerSearchListener();
		startSearching();
		this.mFlCameraName
				.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
					@Override
					public void onCheckChanged(View checkBox, int flowIndex) {
						AddBpiStep2Activity.this.mEtAddBpiSetName
								.setText(((CheckBox) checkBox).getText());
					}
				});
	}

	/**
	 * Registers the listener once and resumes polling. If no station was carried in, the MAC of
	 * the first event picks it through CommonUtils.findBaseStationByMac.
	 */
	private void registerSearchListener() {
		if (this.eventAdapter == null) {
			this.eventAdapter = new BaseStationEventAdapter() {
				@Override
				public void onStateChanged(int state, int value, String mac) {
					if (AddBpiStep2Activity.this.baseStation == null) {
						AddBpiStep2Activity.this.baseStation = CommonUtils
								.findBaseStationByMac(mac);
					}
					// events of other base stations are ignored
					if (AddBpiStep2Activity.this.baseStation.getMacAddr()
							.equals(mac)) {
						// State 1 resets the countdown, 2 goes to searching then connecting, 4
						// fails with the connection text, 6 and 8 fail with the other text, and 7
						// succeeds with value as the device index; other states are ignored.
						switch (state) {
						case 1:
							if (AddBpiStep2Activity.this.countdownTask != null) {
								AddBpiStep2Activity.this.countdownTask
										.resetCountdown();
							}
							return;
						case 2:
							AddBpiStep2Activity.this.showSearching();
							return;
						case 4:
							AddBpiStep2Activity.this.showSearchFail(true);
							AddBpiStep2Activity.this.unregisterSearchListener();
							return;
						case 6:
						case 8:
							AddBpiStep2Activity.this.showSearchFail(false);
							AddBpiStep2Activity.this.unregisterSearchListener();
							return;
						case 7:
							AddBpiStep2Activity.this.bpiIndex = value;
							AddBpiStep2Activity.this.showSuccess();
							return;
						default:
							return;
						}
					}
				}
			};
			BaseStationEventManager.getInstance().addListener(
					this.eventAdapter);
			// The station's add paused polling when it reached the cloud; its events come only
			// while it runs.
			BaseStationEventManager.getInstance().resumePolling();
		}
	}

	/**
	 * Locale.US keeps the digits ASCII, and %% prints a literal percent, so 40 shows as "40%".
	 */
	private void showConnectProgress(int progress) {
		this.mPbAddBpi.setProgress(progress);
		this.mTvAddStationProgress.setText(String.format(Locale.US, "%d%%",
				new Object[] { Integer.valueOf(progress) }));
	}

	/**
	 * Starts a fresh ProgressTask at tick 0 with its first run immediate; showSearching has
	 * already cancelled the countdown, so only this task ticks.
	 */
	private void startConnecting() {
		this.mLlAddBpiSearching.setVisibility(View.GONE);
		this.mLlAddBpiConnecting.setVisibility(View.VISIBLE);
		this.mLlAddBpiSearchFail.setVisibility(View.GONE);
		this.mLlAddBpiSuccess.setVisibility(View.GONE);
		this.progressTask = new ProgressTask(this);
		this.progressFuture = this.executor.scheduleWithFixedDelay(
				this.progressTask, 0, 1000, TimeUnit.MILLISECONDS);
	}

	/**
	 * true (countdown expiry or state 4) picks one title and reason pair, false (progress timeout
	 * or states 6 and 8) the other. Pending callbacks and both tasks are stopped first so nothing
	 * overwrites this panel, and the bar is reset to 0.
	 */
	private void showSearchFail(boolean connectionFailed) {
		this.handler.removeCallbacksAndMessages(null);
		if (this.countdownFuture != null) {
			this.countdownFuture.cancel(true);
		}
		if (this.progressFuture != null) {
			this.progressFuture.cancel(true);
		}
		this.mLlAddBpiSearching.setVisibility(View.GONE);
		this.mLlAddBpiConnecting.setVisibility(View.GONE);
		this.mLlAddBpiSearchFail.setVisibility(View.VISIBLE);
		this.mLlAddBpiSuccess.setVisibility(View.GONE);
		showConnectProgress(0);
		this.mTvSearchFail.setText(connectionFailed ? R.string.tv_no_search_tip_00b6 : R.string.add_bpi_step2_activity_00b0);
		this.mTvSearchFailReason
				.setText(connectionFailed ? R.string.add_bpi_step2_activity_00b7 : R.string.add_bpi_step2_activity_00b1);
	}

	/**
	 * Stops the countdown and shows a static image, not a started animation, then schedules
	 * startConnecting 3000 ms later.
	 */
	private void showSearching() {
		if (this.countdownFuture != null) {
			this.countdownFuture.cancel(true);
		}
		this.mLlAddBpiSearching.setVisibility(View.VISIBLE);
		this.mLlAddBpiConnecting.setVisibility(View.GONE);
		this.mLlAddBpiSearchFail.setVisibility(View.GONE);
		this.mLlAddBpiSuccess.setVisibility(View.GONE);
		this.mIvAddBpiSearching.setImageResource(R.drawable.m_iv_add_bpi_searching_0234);
		this.mTvAddBpiSearching.setText(R.string.m_tv_add_bpi_searching_00b8);
		this.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AddBpiStep2Activity.this.startConnecting();
			}
		}, 3000);
	}

	/**
	 * The drawable resource must inflate to an AnimationDrawable or the cast throws. A new
	 * CountdownTask starting at 60 replaces the old one, so the retry path restarts the full
	 * window.
	 */
	private void startSearching() {
		this.mLlAddBpiSearching.setVisibility(View.VISIBLE);
		this.mLlAddBpiConnecting.setVisibility(View.GONE);
		this.mLlAddBpiSearchFail.setVisibility(View.GONE);
		this.mLlAddBpiSuccess.setVisibility(View.GONE);
		this.mIvAddBpiSearching.setImageResource(R.drawable.m_iv_add_bpi_searching_0306);
		((AnimationDrawable) this.mIvAddBpiSearching.getDrawable()).start();
		this.mTvAddBpiSearching.setText(R.string.add_bpi_step2_activity_00b9);
		this.countdownTask = new CountdownTask(this);
		this.countdownFuture = this.executor.scheduleWithFixedDelay(
				this.countdownTask, 0, 1000, TimeUnit.MILLISECONDS);
	}

	private void showSuccess() {
		this.handler.removeCallbacksAndMessages(null);
		if (this.progressFuture != null) {
			this.progressFuture.cancel(true);
		}
		if (this.countdownFuture != null) {
			this.countdownFuture.cancel(true);
		}
		this.mLlAddBpiSearching.setVisibility(View.GONE);
		this.mLlAddBpiConnecting.setVisibility(View.GONE);
		this.mLlAddBpiSearchFail.setVisibility(View.GONE);
		this.mLlAddBpiSuccess.setVisibility(View.VISIBLE);
	}

	private void unregisterSearchListener() {
		if (this.eventAdapter != null) {
			BaseStationEventManager.getInstance().removeListener(
					this.eventAdapter);
			this.eventAdapter = null;
		}
	}

	public void updateSearchingText(String text) {
		this.mTvAddBpiSearching.setText(text);
	}

	/**
	 * The layout must be set before ButterKnife.bind, and binding must come before initView reads
	 * the bound views.
	 */
	@Override
	public void create() {
		setContentView(R.layout.activity_add_bpi_step2);
		ButterKnife.bind(this);
		ActivityStack.activities.add(this);
		initView();
	}

	/**
	 * With ScheduledThreadPoolExecutor's default policy, periodic tasks do not run again after
	 * shutdown.
	 */
	@Override
	public void destroy() {
		ActivityStack.activities.remove(this);
		unregisterSearchListener();
		this.executor.remove(this.countdownTask);
		this.executor.remove(this.progressTask);
		this.handler.removeCallbacksAndMessages(null);
		this.executor.shutdown();
	}

	/**
	 * The back arrow slides back. 00af goes back and calls finishSecondaryActivities. 00b5
	 * retries: every failure path unregistered the listener, so it registers again and restarts
	 * the countdown. 00b1 saves the name.
	 */
	@Override
	@OnClick({ R.id.add_bpi_step2_activity_00af, R.id.add_bpi_step2_activity_00b1, R.id.add_bpi_step2_activity_00b5, R.id.btn_navigate_left })
	public void onClick(View v) {
		String newBpiName;
		int i = v.getId();
		if (i == R.id.btn_navigate_left) {
			ActivityNavigator.back(this);
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		} else if (i != R.id.add_bpi_step2_activity_00b5) {
			if (i != R.id.add_bpi_step2_activity_00af) {
				if (i == R.id.add_bpi_step2_activity_00b1) {
					newBpiName = this.mEtAddBpiSetName.getText().toString()
							.trim();
					// An empty or all-space entry falls back to the default name resource, which
					// must still pass the pattern below.
					if (TextUtils.isEmpty(newBpiName)) {
						newBpiName = getString(R.string.new_bpi_name_00b3);
					}
					// 1 to 20 allowed characters, the reserved name "admin" is refused
					if (newBpiName.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
						final String name = newBpiName;
						// onError and onProgress both show the same popup message when popwindow
						// exists; only onSuccess changes any state.
						new BaseStationOperationsImpl().setDeviceName(this.baseStation
								.getSDKHandler(), this.bpiIndex,
								newBpiName, new ResultListener() {
									@Override
									public void onError(Object result,
											int errorCode) {
										if (AddBpiStep2Activity.this.popwindow != null) {
											AddBpiStep2Activity.this.popwindow
													.showMessage(
															AddBpiStep2Activity.this.ly_include,
															R.string.voice_message_method_activity_0a8b);
										}
									}

									@Override
									public void onProgress(Object result,
											int progress) {
										if (AddBpiStep2Activity.this.popwindow != null) {
											AddBpiStep2Activity.this.popwindow
													.showMessage(
															AddBpiStep2Activity.this.ly_include,
															R.string.voice_message_method_activity_0a8b);
										}
									}

									@Override
									public void onSuccess(Object result) {
										// If the entry is null or already has this name, nothing
										// happens and the screen stays open. Otherwise the name is
										// set in memory, written by DeviceDao on
										// ActivityStack.ThreadPool under the account's user name,
										// and the camera list is reloaded before finishing.
										BpiInfo info = AddBpiStep2Activity.this.baseStation
												.getBpiInfos()[AddBpiStep2Activity.this.bpiIndex];
										if (info != null
												&& !name.equals(info
														.getDeviceName())) {
											info.setDeviceName(name);
											ActivityStack.ThreadPool
													.submit(new Runnable() {
														@Override
														public void run() {
															DeviceDao
																	.updateBpiInfo(
																			info,
																			Account
																					.getInstance()
																					.getUserName());
														}
													});
											CommonUtils.reloadCameraList();
											AddBpiStep2Activity.this.finish();
											CommonUtils
													.finishSecondaryActivities();
										}
									}
								});
					} else {
						ToastUtils.showToast(R.string.et_camera_username_new_0a83);
					}
				}
			} else {
				ActivityNavigator.back(this);
				CommonUtils.finishSecondaryActivities();
			}
		} else {
			registerSearchListener();
			startSearching();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
