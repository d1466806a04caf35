/*
 * Shows the app update screen, filling the title and the release description from
 * ActivityStack.appVersionInfo. It then either starts the package download at once or waits for
 * the update button. startDownload puts the layout into its loading state, registers a listener on
 * the GlobalAPKInstall singleton and asks that singleton to download from the version info's URI.
 * The listener moves the progress bar, shows the failure panel, or opens AboutVersionActivity on
 * close. destroy clears that listener. A necessary update disables both the on-screen back button
 * and the hardware back key.
 */
package com.zendevo.zendevo.module.about;

import util.ActivityNavigator;
import app.util.AppStoreUtils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.ivysmart.appautomaticupdate.GlobalAPKInstall;

import app.log.Logger;

public class APPUPDataActivity extends BaseActivity {
	@BindView(R.id.btn_navigate_left)
	View btn_navigate_left;
	@BindView(R.id.btn_upadata)
	Button btn_upadata;

	@BindView(R.id.ll_faild)
	View ll_faild;
	@BindView(R.id.ly_loading)
	View ly_loading;
	@BindView(R.id.navigate_title)
	TextView navigate_title;
	@BindView(R.id.progressbar)
	ProgressBar progressbar;
	@BindView(R.id.progressbar_tip)
	TextView progressbar_tip;
	@BindView(R.id.tv_desc)
	TextView tv_desc;

	/**
	 * Mandatory updates, and installs that already report isDown, go straight to the download;
	 * otherwise only the update button shows and the progress views stay hidden until it is
	 * clicked. Any throwable from this decision falls back to opening the app store and finishing
	 * this screen.
	 */
	private void refreshUpdateView() {
		navigate_title.setText(R.string.navigate_title_08bf);
		tv_desc.setText(ActivityStack.appVersionInfo.get_desc());

		boolean isMendatory = ActivityStack.appVersionInfo.is_necessary();
		// Hiding this button removes the only on-screen exit for a mandatory update; onKeyDown
		// blocks the back key in the same case.
		btn_navigate_left.setVisibility(isMendatory ? View.GONE : View.VISIBLE);
		try {
			if (ActivityStack.appVersionInfo.is_necessary() || GlobalAPKInstall.getInstance().isDown) {// 判断是否下载过安装包
				startDownload();
			} else {
				btn_upadata.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.GONE);
				progressbar_tip.setVisibility(View.GONE);
			}
		} catch (Throwable t) {
			AppStoreUtils.openAppStore(APPUPDataActivity.this);
			finish();
		}
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_appupdata);
		// Views must be bound before refreshUpdateView, which reads the bound fields.
		ButterKnife.bind(this);
		refreshUpdateView();
	}

	@Override
	public void destroy() {
		try {
			// Detaches this screen's listener from the shared installer; any throwable is
			// swallowed so teardown still completes.
			GlobalAPKInstall.getInstance().setDownListener(null);
		} catch (Throwable t) {
		}
	}

	@OnClick({ R.id.btn_upadata, R.id.btn_navigate_left, R.id.btn_add_confirm, R.id.btn_add_new_camera })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_upadata: {
			startDownload();
			break;
		}
		case R.id.btn_navigate_left: {
			finish();
			break;
		}

		case R.id.btn_add_new_camera:
		case R.id.check_update: {
			startDownload();
			break;
		}
		case R.id.btn_add_confirm:
		case R.id.close:
			ActivityNavigator.open(this, AboutVersionActivity.class, true);
			break;

		}

	}

	/* 监听返回键，强制更新不允许返回 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super swallows only the back key, and only for a
		// necessary update; every other key gets the default handling.
		if (ActivityStack.appVersionInfo.is_necessary() && keyCode == KeyEvent.KEYCODE_BACK)
			return false;// 强制更新不允许返回
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Can run more than once, from the automatic start or from clicks; each call replaces the
	 * singleton's listener before requesting the download again.
	 */
	private void startDownload() {
		ll_faild.setVisibility(View.GONE);
		ly_loading.setVisibility(View.VISIBLE);
		btn_upadata.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE);
		progressbar_tip.setVisibility(View.VISIBLE);
		// 设置进度监听
		GlobalAPKInstall.getInstance().setDownListener(new GlobalAPKInstall.DownListener() {// 接口回调，这里是为了修改这个界面的Progressbar的数据
			@Override
			public void onClose() {
				ActivityNavigator.open(APPUPDataActivity.this, AboutVersionActivity.class, true);
			}

			@Override
			public void onDownFaild() {
				// 下载失败，显示失败界面
				if (ll_faild != null) {
					ll_faild.setVisibility(View.VISIBLE);
					ly_loading.setVisibility(View.GONE);
				}
			}

			@Override
			public void onDownLoading(int progress) {
				Logger.info("", "progress==" + progress);
				if (progressbar != null) {
					progressbar.setProgress(progress);
				}
			}
		});
		// The download is started with the application context rather than this activity.
		GlobalAPKInstall.getInstance().APPDown(ZendevoApplication.getInstance(),
				ActivityStack.appVersionInfo.getDownloadUri(), APPUPDataActivity.this.getString(R.string.appupdata_activity_08c0));
	}
}
