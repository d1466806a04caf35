/*
 * First registration step: collects an email and password, checks them locally, asks whether the
 * account exists, and only then submits a registration request. initViews reads the
 * RegisterCountry from the intent; its zone decides which protocol link shows and is sent with the
 * request and to the next screen. The validate button runs both checks, then
 * ExistsAccountHandle.queryZones; an unregistered result leads to submitRegistration, whose
 * callback moves on through goToNextStep to RegisterActivity_2 or shows an error. email, password
 * and zone are shared state filled by validation and read by every later step.
 */
package com.zendevo.zendevo.module.login;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.StrCrypto;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.net.AppPrefs;
import app.request.UserRegistRequest;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity_1 extends BaseActivity implements View.OnClickListener {
	

	/**
	 * These fields are filled by ButterKnife.bind in create and cleared by the binder's unbind.
	 */
	@BindView(R.id.et_email)
	CommonEditText et_email;
	@BindView(R.id.et_pwd1)
	CommonEditText et_pwd1;
	@BindView(R.id.tv_register_error_tip)
	TextView tv_register_error_tip;
	@BindView(R.id.chk_agree)
	CheckedTextView chk_agree;
	@BindView(R.id.btn_protocol)
	TextView btn_protocol;
	@BindView(R.id.btn_protocol_new)
	TextView btn_protocol_new;
	@BindView(R.id.btn_validate)
	Button btn_validate;
	@BindView(R.id.navigate_title)
	TextView navigate_title;

	@BindView(R.id.navigate_left)
	View navigate_left;//返回

	@BindView(R.id.ll_subscribe_email)
	LinearLayout ll_subscribe_email;
	
	@BindView(R.id.chk_subscribe_email_agree)
	CheckedTextView chk_subscribe_email_agree;
	
	@BindView(R.id.btn_zendevo_email)
	TextView btn_zendevo_email; 
	
	@BindView(R.id.btn_privacy_notices)
	TextView btn_privacy_notices; 
	
	
	/**
	 * Tag under which the registration request is queued, so destroy can cancel it.
	 */
	private String tag = "register_1_tag";
	/**
	 * Set by validateEmail and validatePassword from the trimmed field text; null until the first
	 * validation.
	 */
	private String email = null;
	private String password = null;
	/**
	 * Copied from registerCountry in initViews and sent with the registration data.
	 */
	private String zone = null;
	private RegisterCountry registerCountry;
 
	
	private ActivityHandler handler = new ActivityHandler(this);

	private void initViews() {
		
		// The intent must carry a RegisterCountry extra with a non-null zone, or the following
		// lines throw a NullPointerException.
		registerCountry = (RegisterCountry) getIntent().getSerializableExtra("RegisterCountry");
		zone = registerCountry.getZone();
		
		navigate_left.setVisibility(View.VISIBLE);
		navigate_left.setOnClickListener(this);
		navigate_title.setText(R.string.register_page_title);
		// Both edit fields clear the error tip and field error states whenever their focus
		// changes; their other callbacks do nothing.
		et_email.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
			@Override
			public void onExpandClick() {

			}

			@Override
			public void onTextChanged(String text) {

			}

			@Override
			public void onFocusChanged(boolean hasText) {
				clearErrors();
			}
		});
		et_pwd1.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
			@Override
			public void onExpandClick() {

			}

			@Override
			public void onTextChanged(String text) {

			}

			@Override
			public void onFocusChanged(boolean hasText) {
				clearErrors();
			}
		});

		
		// setFlags replaces all paint flags, so anti-aliasing is set again here, while the two
		// links further down end up with underline only.
		btn_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		btn_protocol_new.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		chk_agree.setOnClickListener(this);
		chk_subscribe_email_agree.setOnClickListener(this);
		btn_protocol.setOnClickListener(this);
		btn_protocol_new.setOnClickListener(this);
		btn_validate.setOnClickListener(this);
		btn_zendevo_email.setOnClickListener(this);
		btn_privacy_notices.setOnClickListener(this); 
		btn_zendevo_email.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_privacy_notices.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		
		// For zone "cn" the subscription row is hidden and btn_protocol is used; in other zones
		// the row is hidden too and the UI language chooses the link.
		if(zone.equals("cn")) {
			ll_subscribe_email.setVisibility(View.GONE);
			btn_protocol_new.setVisibility(View.GONE);
			btn_protocol.setVisibility(View.VISIBLE);
			et_email.setHint(getString(R.string.username_hint_phone_or_email));
		}
		else {
			
			ll_subscribe_email.setVisibility(View.GONE);
			et_email.setHint(getString(R.string.username_hint_phone_or_email));
			// Only English and Chinese UI languages get btn_protocol; any other language, for
			// example "de", shows btn_protocol_new instead.
			if((getResources().getConfiguration().locale.getLanguage()).equals("en")||  (getResources().getConfiguration().locale.getLanguage()).equals("zh")) {
				btn_protocol_new.setVisibility(View.GONE);
				btn_protocol.setVisibility(View.VISIBLE); 
				
			}
			else {
				btn_protocol_new.setVisibility(View.VISIBLE);
				btn_protocol.setVisibility(View.GONE);
			}
			
		}

	}

	
	
	private boolean validateEmail() {
		email = et_email.getText().trim();
		if(TextUtils.isEmpty(email)) {
			et_email.showErrorState();
			showErrorTip(R.string.username_empty_warn);
		}
		else if(!email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*") && !CommonUtils.isValidPhoneNumber(email)) {
			et_email.showErrorState();
			showErrorTip(R.string.REGISTER_1_EMAIL_FORMAT_ERROR);
		}

		else if(CommonUtils.isValidPhoneNumber(email) && EFosCloudZone.COM.toString().equals(zone)){
			et_email.showErrorState();
			showErrorTip(R.string.REGISTER_1_EMAIL_FORMAT_ERROR);
		}
		else if(CommonUtils.isValidPhoneNumber(email)) {
			et_email.showErrorState();
			showErrorTip(R.string.REGISTER_1_EMAIL_FORMAT_ERROR);
		}
		else {
			return true;
		}
		
		return false;
	}

	/**
	 * Accepts 6 to 50 characters drawn from letters, digits and the listed symbols, unless all of
	 * them are digits, all letters or all symbols. "abc" fails the length check with
	 * password_format_warning and no field error state; "123456" passes that check but is all
	 * digits, giving login_warnning_8; "abc123" returns true.
	 */
	private boolean validatePassword() {
		password = et_pwd1.getText().trim();
		if (TextUtils.isEmpty(password)) {
			et_pwd1.showErrorState();
			showErrorTip(R.string.password_null_warning);
		} else if(!password.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}")){
			showErrorTip(R.string.password_format_warning);
		} else if(password.matches("^[0-9]{1,}$") || password.matches("^[a-zA-Z]{1,}$")
				|| password.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")){
			et_pwd1.showErrorState();
			showErrorTip(R.string.login_warnning_8);
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * Marks in the app cache that login follows registration, clears any saved registration state,
	 * and hands email, zone, password and country to RegisterActivity_2.
	 */
	private void goToNextStep() {
		
		ZendevoApplication.getInstance().putCache("is_from_register_to_login", true);
		new AppPrefs(RegisterActivity_1.this).clearRegisterState();
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("register_email", email);
		data.put("register_zone", zone);
		data.put("register_pwd", password);
		data.put("RegisterCountry", registerCountry);
		ActivityNavigator.openWithParamsAndFlag(this, RegisterActivity_2.class, false, data, true);
	}
	
	
	/**
	 * For a valid phone number only the stored verification-code request count is checked, and at
	 * 10 or more the progress is hidden and the limit tip shown; any other input queues a
	 * UserRegistRequest with the country code, zone and subscription choice under tag.
	 */
	private void submitRegistration() {
		if(CommonUtils.isValidPhoneNumber(email) ) {
			AppPrefs appPrefs = new AppPrefs(RegisterActivity_1.this);
			int codeCount = appPrefs.getVerifyCodeRequestCount();
			// Equivalent to codeCount >= 10.
			if(codeCount > 10 || codeCount == 10) {
				hideProgress("");
				showErrorTip(R.string.get_verified_code_fail_count_warn);
			    return;
			}
		
		}
		else {
			UserRegistRequest request = new UserRegistRequest(email, password,
					registerCountry.getCode(), "", "", chk_subscribe_email_agree.isChecked(), registerCountry.getZone(), false);
			RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(
					requestCallback, request).buildRequest(), tag);
		}
	}
	
	/**
	 * Both outcomes hide the progress first. Success moves to the next step; on error, 1244 shows
	 * a tip, 20012 also moves to the next step, 20081 opens the account-exists dialog, and any
	 * other code shows errorDesc, or a generic message when it is empty.
	 */
	RequestCallback requestCallback = new RequestCallback() {
		@Override
		public void onSuccess(RequestTask request, Object data) {
			hideProgress("");
			goToNextStep();
		}

		@Override
		public void onError(RequestTask request, int errorCode, String errorDesc) {
			hideProgress("");
			switch(errorCode) {
				case 1244:
					ToastUtils.showTip(R.string.get_verified_code_fail_warn);
					break;
				case 20012:
					goToNextStep();
					break;
				case 20081:
					showAccountExistsDialog();
					break;
				default:
					if(TextUtils.isEmpty(errorDesc)) {
						ToastUtils.showToast(R.string.get_verified_code_fail_warn);
					} else {
						ToastUtils.showText(errorDesc);
					}
					break;
			}
		}
	};
	
	@Override
	public void onClick(View view) {
		// Every click first cancels toasts, clears errors and hides the keyboard, so old messages
		// never outlive a new action.
		ToastUtils.cancel();
		clearErrors();
		CommonUtils.hideKeyboard(this);
		// Only the three web-link cases use params, which carry the page address and title to
		// ThirdWebActivity.
		Map<String, Object> params = new HashMap<String, Object>();
		switch (view.getId()) {
			case R.id.navigate_left:
				this.onBackPressed();
				break;
			case R.id.chk_agree:
				// CheckedTextView does not toggle itself on click, so the state is flipped here by
				// hand and the validate button is enabled only while it is checked.
				chk_agree.setChecked(!chk_agree.isChecked());
				if(chk_agree.isChecked()) {
					btn_validate.setEnabled(true);
				} else {
					btn_validate.setEnabled(false);
				}
				break;
			case R.id.chk_subscribe_email_agree:
				chk_subscribe_email_agree.setChecked(!chk_subscribe_email_agree.isChecked());
				break;	
			case R.id.btn_validate:
				// && short-circuits, so the password is checked, and its tip shown, only when the
				// email passes.
				if(validateEmail() && validatePassword()) {
					
					AnalyticsTracker.getInstance().logEvent("Login_CreateAccount", null, null);
					showProgress();
					// A zone error hides progress and shows a generic failure toast; result codes
					// 0, 2 or register_activity_1_088e hide progress and show REGISTERED_TIPS,
					// while UNREGISTERD_ACCOUNT goes on to submitRegistration with the progress
					// still showing.
					new ExistsAccountHandle(new ExistsAccountHandle.ExistsAccountCallback() {

						@Override
						public void onZoneError(int errorCode) {
							hideProgress("");
							ToastUtils.showToast(R.string.get_verified_code_fail_warn);
						}

						@Override
						public void onZoneResult(EFosCloudZone zone, int errorCode) {
							if(errorCode == 0) {
								hideProgress("");
								showErrorTip(R.string.REGISTERED_TIPS);
							}
							else if(errorCode == 2) {
								hideProgress("");
								showErrorTip(R.string.REGISTERED_TIPS);
							}
							else if(errorCode == R.string.register_activity_1_088e) {
								hideProgress("");
								showErrorTip(R.string.REGISTERED_TIPS);
							}
							else if(errorCode==R.string.UNREGISTERD_ACCOUNT)
							{
								submitRegistration();
							}
							
								
						}

					}).queryZones(email);
					
				}
				
				break;
			// Both protocol buttons open the same country-specific protocol page, since initViews
			// makes only one of them visible.
			case R.id.btn_protocol:
			case R.id.btn_protocol_new:
				params.put("redirectUrl", ApiUrls.getRegisterProtocolUrl(registerCountry));
				params.put("extar_third_web_tittle", getString(R.string.agree_protocol));
				ActivityNavigator.openWithParams(this, ThirdWebActivity.class, false, params);
				break;	
			case R.id.btn_zendevo_email:	
				params.put("redirectUrl", ApiUrls.getMailSubscribeUrlForCountry(registerCountry));
				params.put("extar_third_web_tittle", getString(R.string.ZENDEVO_NOTICE));
				ActivityNavigator.openWithParams(this, ThirdWebActivity.class, false, params);
				break;	
			
			case R.id.btn_privacy_notices:	
				params.put("redirectUrl", ApiUrls.privacyProtocolUrl(registerCountry));
				params.put("extar_third_web_tittle", getString(R.string.ZENDEVO_PRIVATE));
				ActivityNavigator.openWithParams(this, ThirdWebActivity.class, false, params);
				break;	
			
		}
	}
	
	
	
	
	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onStop() {
		// Progress is hidden whenever the screen stops, so the indicator is not left showing when
		// the user leaves during a request.
		hideProgress("");
		super.onStop();
	}

	@Override
	public void create() {
		ActivityStack.activities.add(this);
		setContentView(R.layout.activity_register_1);
		ButterKnife.bind(this);
		initViews();
	}

	@Override
	public void destroy() {
		ActivityStack.activities.remove(this);
		// Requests added under tag are cancelled when the screen is destroyed.
		RequestManager.getInstance().cancelRequests(tag);
	}

	/**
	 * 显示错误提示信息。
	 */
	private void showErrorTip(int stringId) {
		// The null check skips the tip before binding or after the views have been unbound.
		if (tv_register_error_tip != null) {
			tv_register_error_tip.setVisibility(View.VISIBLE);
			tv_register_error_tip.setText(stringId);
		}
	}

	/**
	 * 清除错误提示信息。
	 */
	private void clearErrors() {
		// The field error states are reset only when the tip view exists.
		if (tv_register_error_tip != null) {
			et_email.clearErrorState();
			et_pwd1.clearErrorState();
			tv_register_error_tip.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * Holds the activity only through a WeakReference and returns early once the activity has been
	 * collected.
	 */
	private static class ActivityHandler extends Handler {
		
		private WeakReference activityRef;

		ActivityHandler(RegisterActivity_1 activity) {
			activityRef = new WeakReference(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			RegisterActivity_1 activity = (RegisterActivity_1) activityRef.get();
			if(activity == null) {
				return;
			}
			int what = msg.what;
			switch(what) {
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}
	
	

	/**
	 * Opened when the server reports error 20081. Both buttons save the encrypted email as the
	 * cloud username; the forget-password button also caches the email under
	 * "forget_pwd_username", while the other button blanks the saved password, turns on
	 * remember-password and goes back.
	 */
	private void showAccountExistsDialog() {
		final Dialog dialog = new Dialog(RegisterActivity_1.this, R.style.commonDialogStyle);
		dialog.setContentView(R.layout.picture_del_dialog);
		dialog.show();

		TextView btnConfirm = (TextView) dialog.findViewById(R.id.btn_commit);
		TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
		TextView tvTip = (TextView) dialog.findViewById(R.id.tv_tip);
		btnConfirm.setText(R.string.forget_pwd);
		btnCancel.setText(R.string.flesh_data);
		tvTip.setText(R.string.REGISTERED_TIPS);

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ZendevoApplication.getInstance().putCache("forget_pwd_username" ,email);
				new AppPrefs(RegisterActivity_1.this).setCloudUsername(StrCrypto.encrypt(email));
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				new AppPrefs(RegisterActivity_1.this).setCloudUsername(StrCrypto.encrypt(email));
				new AppPrefs(RegisterActivity_1.this).setCloudPassword("");
				new AppPrefs(RegisterActivity_1.this).setCloudRememberPwd(true);
				onBackPressed();
			}
		});
	}
}
