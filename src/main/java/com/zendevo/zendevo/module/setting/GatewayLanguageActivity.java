/*
 * Shows and changes a gateway's host language. It reads the gateway from the application cache and
 * marks the current language, taking it from the gateway's stored value or, when that is empty,
 * from a query request. Tapping a language row sends a set request, and a successful set records
 * the code on the gateway object and closes the screen. Both request kinds carry a tag so that
 * destroy can cancel whichever is still outstanding.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;

import app.request.QueryGwLanguageEntity;
import app.request.SetGatewayLanguage;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class GatewayLanguageActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.iv_host_lan_chs)
	ImageView ivHostLanCn;

	@BindView(R.id.iv_host_lan_enu)
	ImageView ivHostLanEn;

	@BindView(R.id.iv_host_lan_rus)
	ImageView ivHostLanRu;

	@BindView(R.id.iv_host_lan_esp)
	ImageView ivHostLanEs;

	@BindView(R.id.iv_host_lan_de)
	ImageView ivHostLanDe;

	@BindView(R.id.iv_host_lan_fra)
	ImageView ivHostLanFr;

	@BindView(R.id.iv_host_lan_ital)
	ImageView ivHostLanIt;

	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;
	/**
	 * These are the codes sent to and compared with the gateway. onClick and updateLanguageIcons
	 * use only indices 0 to 6, one per row and check mark, so reordering the first seven changes
	 * which row sends which code.
	 */
	private String[] languageCodes = {
			"CHS",
			"ENU",
			"RUS",
			"ESP",
			"GER",
			"FRA",
			"ITL",
			"PER",
			"POR",
			"NLD",
			"DAN",
			"POL"
	};
	private Gateway gateway;
	/**
	 * The tags under which the two request kinds are queued, so that destroy can cancel each kind
	 * separately.
	 */
	private String queryTag = "querylantag",setTag="setlantag";


	@Override
	public void create() {
		setContentView(R.layout.activity_gateway_language_setting);
		initViews();
	}

	private void initViews() {
		ButterKnife.bind(this);
		// The opening screen must have put a Gateway under this key. gateway is dereferenced just
		// below without a null check.
		this.gateway= (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity",false);
		mNavigateTitle.setText(getString(R.string.navigate_title_hostlan));
		// A stored host language is used as is and no query is sent. Only an empty or null value
		// triggers the network lookup.
		if(!TextUtils.isEmpty(gateway.getHostLan())){
			updateLanguageIcons(gateway.getHostLan());
		}else{
			queryLanguage();
		}
	}

	private void setLanguage(final String language) {
		showProgress();
		SetGatewayLanguage setRequest = new SetGatewayLanguage(gateway.getIvid(), language);
		RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
			@Override
			public void onSuccess(RequestTask task, Object results) {
				// The new code is stored on the gateway object. If the cache hands this same
				// object back on a later visit, initViews finds the code and skips the query. The
				// icons are not updated here because the screen finishes straight away.
				GatewayLanguageActivity.this.gateway.setHostLan(language);
				hideProgress("");
				finish();
				overridePendingTransition(R.anim.activity_close_enter,
						R.anim.activity_close_exit);
			}

			@Override
			public void onError(RequestTask task, int errorID, String message) {
				hideProgress("");
				// popwindow and ly_include come from BaseActivity and are checked for null before
				// the tip is shown. On failure the screen stays open with the old check mark.
				if (popwindow != null && ly_include != null) {
					ly_include.setVisibility(View.VISIBLE);
					popwindow.showTip(ly_include,
							R.string.common_txt_unknow_error);
				}
			}
		}, setRequest).buildRequest(), setTag);
	}

	private void queryLanguage() {
		showProgress();
		QueryGwLanguageEntity queryRequest = new QueryGwLanguageEntity(gateway.getIvid());
		RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {
			@Override
			public void onSuccess(RequestTask task, Object results) {
				hideProgress("");
				// Only a String result is applied. Any other result type leaves the icons as laid
				// out, and so does an error.
				if (results instanceof String) {
					String languageCode = ((String) results);
					updateLanguageIcons(languageCode);
				}
			}

			@Override
			public void onError(RequestTask task, int errorID, String message) {
				hideProgress("");

			}
		}, queryRequest).buildRequest(), queryTag);
	}

	// Only the selected language shows its check mark
	private void updateLanguageIcons(String languageCode) {
		// The comparison is exact and case-sensitive. A code such as "enu", or one from index 7
		// onwards such as "POR", leaves all seven marks hidden.
		this.ivHostLanCn.setVisibility(languageCode.equals(languageCodes[0]) ? View.VISIBLE : View.GONE);
		this.ivHostLanEn.setVisibility(languageCode.equals(languageCodes[1]) ? View.VISIBLE : View.GONE);
		this.ivHostLanRu.setVisibility(languageCode.equals(languageCodes[2]) ? View.VISIBLE : View.GONE);
		this.ivHostLanEs.setVisibility(languageCode.equals(languageCodes[3]) ? View.VISIBLE : View.GONE);
		this.ivHostLanDe.setVisibility(languageCode.equals(languageCodes[4]) ? View.VISIBLE : View.GONE);
		this.ivHostLanFr.setVisibility(languageCode.equals(languageCodes[5]) ? View.VISIBLE : View.GONE);
		this.ivHostLanIt.setVisibility(languageCode.equals(languageCodes[6]) ? View.VISIBLE : View.GONE);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void destroy() {
		// Cancelling both tags on teardown covers the case where either request is still pending
		// when the screen goes away.
		RequestManager.getInstance().cancelRequests(queryTag);
		RequestManager.getInstance().cancelRequests(setTag);
	}

	@OnClick
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_navigate_left:
				finish();
				this.overridePendingTransition(R.anim.activity_close_enter,
						R.anim.activity_close_exit);
				break;
			case R.id.rl_chs:
				setLanguage(languageCodes[0]);
				break;
			case R.id.rl_new_eng:
				setLanguage(languageCodes[1]);
				break;
			case R.id.rl_rusian:
				setLanguage(languageCodes[2]);
				break;
			case R.id.rl_spanish:
				setLanguage(languageCodes[3]);
				break;
			// For example, tapping rl_germani sends languageCodes[4], which is "GER", even though
			// the matching mark's ID ends in "de".
			case R.id.rl_germani:
				setLanguage(languageCodes[4]);
				break;
			case R.id.rl_french:
				setLanguage(languageCodes[5]);
				break;
			case R.id.rl_italian:
				setLanguage(languageCodes[6]);
				break;
		}
	}
}
