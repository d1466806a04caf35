/*
 * Runs the settings screen. create binds the layout and fills the toggles from Account,
 * ActivityStack and AppPrefs. It also asks the server for the do-not-disturb state and shows the
 * update red dot, either from version info already held or after a version query. One onClick
 * handles every row: toggles either persist their new state locally or send it to the server, and
 * the server callbacks roll the toggle back on failure. The disturb-time row round-trips through
 * ReportDisturbTimeActivity with request code 1001. Logout stops discovery, resets shared state,
 * releases singletons and cancels tagged requests before reconnecting.
 */
package com.zendevo.zendevo.module.about;

import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.NetworkChecker;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.ConsentFormHelper;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.OptionPopupWindow;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.module.main.LegalActivity;
import com.zendevo.zendevo.module.main.ModifyAccountInfoActivity;
import com.zendevo.zendevo.module.security.GestureLockSetActivity;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.request.UpdateSubscribeStatusRequest;
import app.request.DisturbTimeQuery;
import app.request.PushPromotionSwitchEntity;
import app.request.AppUpdateInfoQuery;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import download.MediaPlayerManager;

import app.sdk.CameraConnectionManager;
import event.EventBusHelper;
import app.net.AppPrefs;
import state.AppState;
import app.log.Logger;

/**
 * 
 * 类说明 ：设置主页
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.btn_navigate_right_04a3)
	View btn_navigate_right;
	@BindView(R.id.img_updates_reddot_06a0)
	ImageView img_updates_reddot;// 软件更新 新版本提示 红圆点
	@BindView(R.id.rl_left)
	RelativeLayout rl_push_promotion;
	@BindView(R.id.rl_record_audio_close)
	RelativeLayout rl_gesture_setting;
	@BindView(R.id.tb_horizontal_flip)
	RelativeLayout mRl_mail_subs;

	@BindView(R.id.rl_sign_fingerprint_switch)
	View rl_sign_fingerprint_switch;

	@BindView(R.id.rl_sign_gesture_switch_0b7e)
	RelativeLayout rl_sign_gesture_switch;

	@BindView(R.id.tb_hdr)
	View rl_new_funtion;
	@BindView(R.id.rl_about_0cbf)
	View rl_about;
	@BindView(R.id.mTbManageSubsMode2)
	TextView mDisturbStatus;// 免打扰时段
	@BindView(R.id.tb_night_lamp)
	View rl_disturb_time;

	@BindView(R.id.rl_eu_privacy_setting_0a49)
	View rl_eu_privacy_setting;// 隐私政策管理

	@BindView(R.id.navigate_title)
	TextView navigate_title;
	@BindView(R.id.rl_mail_subs)
	ToggleButton mTb_mail_subs;// 订阅邮件通知

	@BindView(R.id.rl_push_promotion)
	ToggleButton tb_push_promotion;
	@BindView(R.id.rl_gesture_setting)
	ToggleButton tb_gesture_switch;
	@BindView(R.id.rl_fingerprint_setting)
	ToggleButton tb_fingerprint_switch;

	@BindView(R.id.open_hard_decode)
	ToggleButton tb_open_hard_decode_switch;
	@BindView(R.id.setting_wifi)
	ToggleButton wifiToogleBtn;

	/**
	 * Created in initSecuritySwitches only when the third-party-login flag is false; while null, a
	 * click on the fingerprint row does nothing.
	 */
	private NetworkChecker mHelper;
	/**
	 * True when the name saved for unlock equals the current account's username; drives both the
	 * fingerprint and the gesture toggle.
	 */
	private boolean fingerprintBound = false;
	/**
	 * Single tip dialog reused by showFingerprintTipDialog and dismissed in destroy.
	 */
	private Dialog mDialog;
	/**
	 * Latest disturb-time info, taken from the server query or from ReportDisturbTimeActivity's
	 * result, and handed back to that screen when set.
	 */
	private UserDisturbTimeInfo mUserDisturbTimeInfo;
	/**
	 * False between onPause and onResume; the privacy-options form opens only while it is true.
	 */
	private boolean isVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume makes changes made in GestureLockSetActivity show when the
		// user returns.
		isVisible = true;
		// 打开界面的时候都需要显示指纹锁开关
		initSecuritySwitches();
	}

	public void initView() {

		navigate_title.setText(R.string.camera_setting_activity_0a91);
		btn_navigate_right.setVisibility(View.GONE);
		((TextView) this.findViewById(R.id.version)).setText("V2.1.0");

		// wifi 设置
		wifiToogleBtn.setChecked(ActivityStack.wifiOnly);

		// In this zone the mail-subscription row is hidden, but its toggle still takes the Account
		// value.
		if (CommonUtils.isComZone()) {
			mRl_mail_subs.setVisibility(View.GONE);
			boolean isSubscribe = Account.getInstance().isSubscribeEdm();
			mTb_mail_subs.setChecked(isSubscribe);
		}
		// 初始免打扰开关状态
		fetchDisturbStatus();

		rl_new_funtion.setVisibility(View.VISIBLE);
		if ( rl_new_funtion.getVisibility() != View.VISIBLE) {
			rl_about.setBackgroundResource(R.drawable.rl_about_0e14);
		}

	}

	@Override
	public void create() {
		setContentView(R.layout.activity_about);
		ButterKnife.bind(this);
		// 初始化界面
		initView();

		initSecuritySwitches();

		// Empty build version means no version info is held yet, so the dot is set from the query
		// callback; otherwise it is set right away.
		if (TextUtils.isEmpty(ActivityStack.appVersionInfo.get_buildVersion()))// 0、未获取到最新版本
		{
			fetchUpdateStatus();
		} else {// 1、获取到最新版本，看是否大于当前版本
			final boolean hasBuildVersion24 = CommonUtils.hasBuildVersion24();
			img_updates_reddot.setVisibility(hasBuildVersion24 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * When the third-party-login flag is true, the fingerprint and gesture rows keep their layout
	 * defaults and only the hard-decode toggle is refreshed.
	 */
	private void initSecuritySwitches() {

		boolean firstLoginNew = new AppPrefs(AboutActivity.this).isThirdPartyLoginNew();

		if (!firstLoginNew) {
			Account account = Account.getInstance();
			String username = account.getUserName();
			if (!TextUtils.isEmpty(username)) {
				AppPrefs appPrefs = new AppPrefs(AboutActivity.this);
				String enableUnlockUser = appPrefs.getEnableUnlockUser();
				// The unlock user is the username stored when unlock was turned on and an empty
				// string after it was turned off (see onClick), so equality means unlock is on for
				// this account. With an empty username the field keeps its earlier value.
				fingerprintBound = enableUnlockUser.equals(username);
			}

			// 初始检测当前能否使用指纹登录
			mHelper = new NetworkChecker(getApplicationContext(), new FingerprintAuthenticator.ErrorListener() {

				@Override
				public void onError(Throwable error) {
				}

			});
			// With fingerprint hardware only the fingerprint row shows; otherwise the gesture row
			// shows instead, and its settings entry appears only while the lock is bound.
			boolean canFingerprint = mHelper.isHardwareAvailable();
			if (canFingerprint) {

				rl_sign_fingerprint_switch.setVisibility(View.VISIBLE);
				tb_fingerprint_switch.setChecked(fingerprintBound);
				rl_sign_gesture_switch.setVisibility(View.GONE);

			} else {// 没有指纹，用安全图案锁

				rl_sign_fingerprint_switch.setVisibility(View.GONE);
				tb_gesture_switch.setChecked(fingerprintBound);
				rl_sign_gesture_switch.setVisibility(View.VISIBLE);
				if (fingerprintBound) {
					rl_gesture_setting.setVisibility(View.VISIBLE);
				} else {
					rl_gesture_setting.setVisibility(View.GONE);
				}
			}
		}

		boolean hardDecode = new AppPrefs(this).getOpenHardDecode();
		tb_open_hard_decode_switch.setChecked(hardDecode);
	}

	/**
	 * The result object is not read; after success the dot follows CommonUtils.hasBuildVersion24,
	 * and a failure leaves the dot as laid out.
	 */
	private void fetchUpdateStatus() {

		AppUpdateInfoQuery appUpdateInfoQuery = new AppUpdateInfoQuery();
		RequestManager.getInstance().submit(RequestManager.newTask(new RequestCallback() {

			@Override
			public void onFailure(RequestTask requestTask, int errorCode, String message) {
				// 除了最新版本成功了，其他都当作没更新版本
			}

			@Override
			public void onSuccess(RequestTask requestTask, Object result) {
				// 是否有新的版本
				final boolean hasBuildVersion24 = CommonUtils.hasBuildVersion24();
				img_updates_reddot.setVisibility(hasBuildVersion24 ? View.VISIBLE : View.GONE);
			}
		}, appUpdateInfoQuery).build());
	}

	@Override
	public void onBackPressed() {
		// If MainActivity has not been created, back opens it rather than finishing normally.
		if (!ActivityStack.mainActivityCreated) {
			ActivityNavigator.open(this, MainActivity.class, true);
		} else {
			super.onBackPressed();
		}
	}

	// ==== 以下免打扰设置 ====

	// --- 请求/接收免打扰时段 --- //
	private void fetchDisturbStatus() {
		DisturbTimeQuery disturbTimeQuery = new DisturbTimeQuery();
		RequestManager.getInstance().submit(RequestManager.newTask(new RequestCallback() {

			@Override
			public void onFailure(RequestTask requestTask, int errorCode, String message) {

			}

			@Override
			public void onSuccess(RequestTask requestTask, Object result) {

				// Checking the label guards against a reply that arrives once the view field is
				// gone; a failure leaves the label at its layout text.
				if (result != null && mDisturbStatus != null) {
					mUserDisturbTimeInfo = (UserDisturbTimeInfo) result;
					mDisturbStatus.setText(mUserDisturbTimeInfo.isOpen ? R.string.tv_privacy_mask_0ac1
							: R.string.tv_privacy_mask_0ac0);
					mDisturbStatus.setSelected(mUserDisturbTimeInfo.isOpen);
				}
			}

		}, disturbTimeQuery).build());
	}

	// --- 操作回调 --- //

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1001, from the disturb-time screen, is handled, and only when it
		// returned an intent carrying the info extra.
		if (data == null)
			return;
		switch (requestCode) {
		case 1001:
			Parcelable pa = data.getParcelableExtra("extra_disturb_info");
			if (pa != null) {
				mUserDisturbTimeInfo = (UserDisturbTimeInfo) pa;
				mDisturbStatus.setText(mUserDisturbTimeInfo.isOpen ? R.string.tv_privacy_mask_0ac1
						: R.string.tv_privacy_mask_0ac0);
				mDisturbStatus.setSelected(mUserDisturbTimeInfo.isOpen);
			}
			break;
		}/* switch (requestCode) */
	}

	/**
	 * Display strings for the date popup; only the chosen index is saved.
	 */
	String[] dateFormats = { "YYYY/MM/DD", "DD/MM/YYYY", "MM/DD/YYYY" };

	/**
	 * 日期显示格式类型选择弹窗
	 */
	private void showDateFormatPopup(String[] hints, String title) {
		OptionPopupWindow pop = new OptionPopupWindow(this, hints, title);
		pop.showAtLocation((View) findViewById(R.id.rl_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		pop.setBackgroundAlpha(this, 0.5f);
		final AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
		final String name = Account.getInstance().getUserName();
		// -1 means no format is saved for this user, so index 0, the first option, is preselected.
		int dateFormat = appPrefs.getAppDateFormatMode(name);
		if (dateFormat == -1) {
			dateFormat = 0;
		}
		Logger.debug("", "showDateFormatPopWin dateFormat:" + dateFormat);
		// 设置默认选中的项
		pop.setSelectedIndex(dateFormat);
		pop.setOnItemSelectedListener(item -> applyDateFormat(pop, appPrefs, item));
	}

	// 日期格式选择
	private static void applyDateFormat(OptionPopupWindow pop, final AppPrefs appPrefs, int item) {
		// The index is stored under the username Account holds at selection time.
		pop.dismiss();
		appPrefs.setAppDateFormatMode(Account.getInstance().getUserName(), item);
		Logger.debug("", "showDateFormatPopWin item:" + item);
	}

	@Override
	public void destroy() {
		if (mDialog != null)
			mDialog.dismiss();
	}

	@Override
	@OnClick
	public void onClick(View v) {
		// isRepeatedClick gates every row, so a quick second tap is dropped before the switch.
		if (CommonUtils.isRepeatedClick())
			return;
		switch (v.getId()) {
		case R.id.rl_mail_subs:
			// The toggle has already flipped when the click arrives, so isChecked is the requested
			// state; subscribeEdm sets it back if the server call fails.
			final boolean checked = mTb_mail_subs.isChecked();
			AnalyticsTracker.getInstance().logEvent(mTb_mail_subs.isChecked() ? "A_set_email_on" : "A_set_email_off", null, null);
			subscribeEdm(checked, Account.getInstance().getUserName());
			break;
		case R.id.rl_disturb_time:
			Intent disturbTimeIntent = new Intent(this, ReportDisturbTimeActivity.class);
			if (mUserDisturbTimeInfo != null) {
				disturbTimeIntent.putExtra("extra_disturb_info", mUserDisturbTimeInfo);
			}
			AnalyticsTracker.getInstance().logEvent("A_set_turb", null, null);
			// The result comes back through onActivityResult under code 1001.
			startActivityForResult(disturbTimeIntent, 1001);

			break;

		case R.id.btn_navigate_left:
			onBackPressed();
			break;

		case R.id.about_app_version:// 应用版本信息
			ActivityNavigator.open(AboutActivity.this, AboutVersionActivity.class, false);
			break;
		case R.id.realtabcontent: {
			AnalyticsTracker.getInstance().logEvent("A_set_infor", null, null);
			ActivityNavigator.open(this, GeneralActivity.class, false);
			break;
		}
		case R.id.about_support_private_eu_setting:// 账号权限管理
			// Prevents the consent form from being shown while the activity is paused.
			if (isVisible) {
				ConsentFormHelper instance = ConsentFormHelper.getInstance(this);
				instance.showPrivacyOptionsForm(this, new ConsentForm.OnConsentFormDismissedListener() {
					@Override
					public void onConsentFormDismissed(FormError formError) {
						if (formError != null) {
							Logger.error("UNAD_SDK", "onConsentFormDismissed:" + formError.getMessage());
						}
					}
				});
			}
			break;
		case R.id.my_name:
			ActivityNavigator.open(this, ModifyAccountInfoActivity.class, false);
			break;
		case R.id.rl_gesture_setting_0a30:
			ActivityNavigator.open(this, GestureLockSetActivity.class, false);
			break;
		case R.id.about_logout:// 退出登录
			showLogoutDialog();

			break;
		// 隐私
		case R.id.about_priacy:// 法律信息
			ActivityNavigator.open(this, LegalActivity.class, false);
			break;
		case R.id.ll_share_app:
			openStorePage();
			break;
		case R.id.ll_disturb_update:
			AnalyticsTracker.getInstance().logEvent("A_set_dso", null, null);
			ActivityNavigator.open(this, ListSettingActivity.class, false);

			break;
		case R.id.open_hard_decode:// 是否强制硬解
			// Hard decoding is only a local preference; no request is sent.
			AppPrefs appPrefs3 = new AppPrefs(ZendevoApplication.getInstance());
			appPrefs3.setOpenHardDecode(tb_open_hard_decode_switch.isChecked());
			break;
		case R.id.rl_push_promotion:// 推送广告开启或关闭
			AnalyticsTracker.getInstance().logEvent(tb_push_promotion.isChecked() ? "A_set_Blockoff_on" : "A_set_Blockoff_off", null,
					null);
			setPushPromotion(tb_push_promotion.isChecked());
			break;
		case R.id.setting_wifi:
			AppPrefs appPrefs = new AppPrefs(this);
			appPrefs.setWifiOnly(wifiToogleBtn.isChecked());
			// Also copied into ActivityStack.wifiOnly, which initView reads to set this toggle.
			ActivityStack.wifiOnly = wifiToogleBtn.isChecked();
			break;
		case R.id.rl_fingerprint_setting:
			// mHelper is null in the third-party-login case, so the click then changes nothing.
			if (mHelper != null) {
				// With enrolled fingerprints, the toggle state is saved as the unlock username (or
				// an empty string) plus Account's flag. Without any, the toggle is forced off, a
				// tip dialog is shown and unlock is cleared.
				if (mHelper.isFingerprintEnrolled()) {
					AppPrefs appPrefs1 = new AppPrefs(this);
					appPrefs1.setEnableUnlockUser(tb_fingerprint_switch.isChecked() ? Account.getInstance().getUserName()
							: "");
					Account.getInstance().setEnableUnlock(tb_fingerprint_switch.isChecked());

					AnalyticsTracker.getInstance().logEvent(
							tb_fingerprint_switch.isChecked() ? "A_set_Finrlog_on" : "A_set_Finrlog_off", null, null);
				} else {
					tb_fingerprint_switch.setChecked(false);
					showFingerprintTipDialog();

					AppPrefs appPrefs2 = new AppPrefs(this);
					appPrefs2.setEnableUnlockUser("");
					Account.getInstance().setEnableUnlock(false);
				}
			}
			break;
		case R.id.rl_gesture_setting:// 启用图案管理器 点击监听
			// Switching on opens GestureLockSetActivity to set a pattern; switching off clears the
			// unlock user and flag at once. The settings row then follows the switch.
			if (tb_gesture_switch.isChecked()) {
				ActivityNavigator.open(this, GestureLockSetActivity.class, false);
			} else {
				new AppPrefs(this).setEnableUnlockUser("");
				Account.getInstance().setEnableUnlock(false);
			}
			rl_gesture_setting.setVisibility(tb_gesture_switch.isChecked() ? View.VISIBLE : View.GONE);
			break;

		case R.id.rl_privacy_setting:
			AnalyticsTracker.getInstance().logEvent("A_set_the", null, null);
			ActivityNavigator.open(this, AppThemeActivity.class, false);
			break;
		case R.id.main_date_format:// 选择日期显示格式
			showDateFormatPopup(dateFormats, getString(R.string.sync_time_activity_0b5a));
			break;

		}
	}

	/**
	 * onClick passes the account username as email.
	 */
	private void subscribeEdm(final boolean isSubscribeEdm, String email) {
		UpdateSubscribeStatusRequest updateSubscribeStatusRequest = new UpdateSubscribeStatusRequest(isSubscribeEdm,
				email);
		RequestManager.getInstance().submit(RequestManager.newTask(new RequestCallback() {

			@Override
			public void onFailure(RequestTask requestTask, int errorCode, String message) {
				// Restores the toggle to its state before the click; Account is updated only on
				// success.
				if (mTb_mail_subs != null) {
					mTb_mail_subs.setChecked(!isSubscribeEdm);
				}
			}

			@Override
			public void onSuccess(RequestTask requestTask, Object result) {
				if (Account.getInstance() != null)
					Account.getInstance().setSubscribeEdm(isSubscribeEdm);
			}
		}, updateSubscribeStatusRequest).build());
	}

	/**
	 * The dialog is built once and reused; each call resets its content, hides cancel and makes it
	 * non-cancelable, so only confirm closes it.
	 */
	private void showFingerprintTipDialog() {

		if (mDialog == null) {
			mDialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
		}
		mDialog.setContentView(R.layout.dialog_search_ai_messages_activity);
		mDialog.show();
		TextView btn_cancel = (TextView) mDialog.findViewById(R.id.btn_cancel);// 取消按钮
		TextView btn_confirm = (TextView) mDialog.findViewById(R.id.btn_confirm);// 确定按钮
		TextView tv_content = (TextView) mDialog.findViewById(R.id.content);// 内容

		btn_cancel.setVisibility(View.GONE);

		// Non-cancelable means back and outside touches don't close it.
		mDialog.setCancelable(false);
		btn_confirm.setText(R.string.confirm_0989);
		tv_content.setText(R.string.tv_content_03e8);
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDialog != null)
					mDialog.dismiss();
			}
		});
	}

	/**
	 * 退出登录确认
	 */
	private void showLogoutDialog() {

		// A new dialog is built on every call; both buttons dismiss it.
		Dialog dialogDelete = new Dialog(this, R.style.strangers_activity_dialog_057a);
		dialogDelete.setContentView(R.layout.dialog_search_ai_messages_activity);
		dialogDelete.show();

		TextView btn_cancel = (TextView) dialogDelete.findViewById(R.id.btn_cancel);// 取消按钮
		TextView btn_confirm = (TextView) dialogDelete.findViewById(R.id.btn_confirm);// 确定按钮
		TextView tv_content = (TextView) dialogDelete.findViewById(R.id.content);// 内容

		btn_confirm.setText(R.string.item1_0a1b);
		btn_cancel.setText(R.string.cancel_btn_097a);
		tv_content.setText(R.string.text_view3_0962);
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogDelete.dismiss();
				// 再次确定，退出登录，所以要暂停发现设备
				EllaRaJNI.StopDiscovery();
				// Shared flags are set and the session cleared before connections and singletons
				// are torn down.
				AppState.loggedOutManually = true;
				AppState.deviceListRefreshed = true;
				AppState.discoveryFinished = true;
				ActivityStack.userSession = null;
				CameraConnectionManager.disconnectAll();
				// release runs only on singletons that already exist.
				if (EventBusHelper.isCreated()) {
					EventBusHelper.getInstance().release();
				}
				if (MediaPlayerManager.isCreated()) {
					MediaPlayerManager.getInstance().release();
				}
				// Pending requests under these tags are cancelled before CommonUtils.reconnectAll
				// is called with true.
				RequestManager.getInstance().cancel("getAppVersionEntityTag");
				RequestManager.getInstance().cancel("getUserReadStatusEntityTag");
				RequestManager.getInstance().cancel("checkSupportCrvEntityTag");
				RequestManager.getInstance().cancel("GetBindRelationEntity");
				RequestManager.getInstance().cancel("device_list_get_tag");
				RequestManager.getInstance().cancel(AlarmMessageFragment.GetPushSubscribeStatusTag);
				CommonUtils.reconnectAll(AboutActivity.this, true);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDelete.dismiss();
			}
		});
	}

	/**
	 * showProgress pairs with hideProgress in both callbacks; enabled maps to 1 or 0 for both the
	 * request and Account's disable_promotion_ad.
	 */
	private void setPushPromotion(final boolean enabled) {
		showProgress();
		// 云端开关
		PushPromotionSwitchEntity pushPromotionSwitchEntity = new PushPromotionSwitchEntity(enabled ? 1 : 0);
		RequestManager.getInstance().submit(RequestManager.newTask(new RequestCallback() {

			@Override
			public void onFailure(RequestTask requestTask, int errorCode, String message) {
				if (mTb_mail_subs != null) {
					// Reverts the promotion toggle to its state before the click.
					tb_push_promotion.setChecked(!enabled);
				}

				hideProgress("");
			}

			@Override
			public void onSuccess(RequestTask requestTask, Object result) {
				hideProgress("");
				Account account = Account.getInstance();
				if (account != null)
					account.setDisable_promotion_ad(enabled ? 1 : 0);
			}
		}, pushPromotionSwitchEntity).build());
	}

	/**
	 * 打开商店主页
	 */
	private void openStorePage() {
		// A locale country of CN selects the first store page and every other country the second;
		// the view intent gets FLAG_ACTIVITY_NEW_TASK.
		String url = getResources().getConfiguration().locale.getCountry().equals("CN")
				? "http://android.myapp.com/myapp/detail.htm?apkName=com.example.camviewer"
				: "https://play.google.com/store/apps/details?id=com.example.camviewer&hl=en";
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}
}
