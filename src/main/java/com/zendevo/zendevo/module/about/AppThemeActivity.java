/*
 * Lets the user pick the app's theme mode (follow system, light or dark) and one of three color
 * options. Each choice is written both to the shared ActivityStack.AppSkin state and to AppPrefs.
 * create binds the views and calls initView, which records the starting color option and draws the
 * current selection; clicks then arrive in onClick through the generated binding. A theme-mode
 * change that flips AppSkin.themeStyle recreates every live activity at once. A color change is
 * only redrawn here and is passed on to MainActivity by recreating it in destroy, unless a
 * recreate has already been issued.
 */
package com.zendevo.zendevo.module.about;

import app.util.AnalyticsTracker;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableImageView2;

import java.util.ArrayList;

import app.dialog2.StartupDialogManager;
import app.log.Logger;
import app.net.AppPrefs;

public class AppThemeActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.rl_fllow_sys)
	RelativeLayout mRlFllowSys;
	@BindView(R.id.btn_navigate_left)
	RelativeLayout mBtnNavigateLeft;
	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;

	@BindView(R.id.iv_app_theme_mode_auto)
	VariableImageView2 mIvAppThemeModeAuto;
	@BindView(R.id.iv_app_theme_mode_light)
	VariableImageView2 mIvAppThemeModeLight;
	@BindView(R.id.iv_app_theme_mode_dark)
	VariableImageView2 mIvAppThemeModeDark;
	@BindView(R.id.fl_block1)
	FrameLayout mFlBlock1;
	@BindView(R.id.fl_block2)
	FrameLayout mFlBlock2;
	@BindView(R.id.fl_block3)
	FrameLayout mFlBlock3;
	@BindView(R.id.ly_block)
	View ly_block;
	/**
	 * Created in initView; stores each mode and color choice in preferences so the choice outlasts
	 * the in-memory AppSkin values.
	 */
	private AppPrefs presenter;
	/**
	 * Set once a theme-mode click has recreated every live activity in the stack. MainActivity was
	 * then already rebuilt, so destroy skips its own recreate of it.
	 */
	private boolean recreatePending;
	/**
	 * The color option as it was when the screen opened. destroy compares it with the current
	 * value, so starting at 0, picking 1 and then 0 again recreates nothing.
	 */
	private int initialColorMode;

	/**
	 * initialize UI variable
	 */
	private void initView() {
		ly_block.setVisibility(View.GONE);
		// The follow-system row is shown only on API levels above P (28), that is from API 29 on.
		mRlFllowSys.setVisibility(Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? View.VISIBLE : View.GONE);
		mNavigateTitle.setText(getResources().getString(R.string.app_theme));
		presenter = new AppPrefs(this);
		// Recorded before any click can change the color, so destroy can tell whether it changed.
		initialColorMode = ActivityStack.AppSkin.essentialColorMode;
		updateThemeSelection(ActivityStack.AppSkin.appThemeMode, ActivityStack.AppSkin.essentialColorMode);
	}

	private void setEssentialColorMode(int mode) {
		// Does nothing when mode is already current, so tapping the selected block neither redraws
		// nor writes preferences. Otherwise AppSkin is updated and reset first, and only then are
		// the selection and the three mode icons redrawn and re-initialised. No activity is
		// recreated here; that is left to destroy.
		if (ActivityStack.AppSkin.essentialColorMode != mode) {
			ActivityStack.AppSkin.essentialColorMode = mode;
			ActivityStack.AppSkin.resetVariableColor();
			updateThemeSelection(ActivityStack.AppSkin.appThemeMode, ActivityStack.AppSkin.essentialColorMode);
			mIvAppThemeModeAuto.init();
			mIvAppThemeModeDark.init();
			mIvAppThemeModeLight.init();
			presenter.setEssentialColorMode(mode);
		}
	}

	public void updateThemeSelection(int mode, int color) {
		// Shows one mode check icon and marks one color block, for mode and color each in 0..2. A
		// value outside that range hides every icon or unmarks every block. Each block's first
		// child serves as its marker, so every FrameLayout needs at least one child. Example: mode
		// 2 with color 1 shows only the dark icon and selects fl_block2.
		mIvAppThemeModeAuto.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
		mIvAppThemeModeLight.setVisibility(1 == mode ? View.VISIBLE : View.GONE);
		mIvAppThemeModeDark.setVisibility(2 == mode ? View.VISIBLE : View.GONE);
		mFlBlock1.setSelected(color == 0);
		mFlBlock1.getChildAt(0).setVisibility(color == 0 ? View.VISIBLE : View.GONE);
		mFlBlock2.setSelected(1 == color);
		mFlBlock2.getChildAt(0).setVisibility(1 == color ? View.VISIBLE : View.GONE);
		mFlBlock3.setSelected(2 == color);
		mFlBlock3.getChildAt(0).setVisibility(2 == color ? View.VISIBLE : View.GONE);
	}

	@Override
	public void create() {
		// The layout must be set before ButterKnife.bind looks up the views, and initView uses the
		// bound views, so these three steps keep this order.
		setContentView(R.layout.activity_app_theme);
		ButterKnife.bind(this);
		initView();
		// Raised for as long as this screen exists and lowered again at the end of destroy.
		StartupDialogManager.enabled = true;
	}

	@Override
	public void destroy() {
		// Reached only when the color option differs from the one at opening. MainActivity
		// instances in the stack are then recreated so they show it, unless a theme-mode click has
		// already recreated them.
		if (initialColorMode != ActivityStack.AppSkin.essentialColorMode) {
			if (!recreatePending) {
				for (Activity activity : (ArrayList<Activity>) ActivityStack.activities) {
					if (activity instanceof MainActivity) {
						Logger.debug("AppThemeActivity",
								"recreate  activity ----------->>>>>" + activity.getComponentName());
						activity.recreate();
					}
				}
			}
		}
		StartupDialogManager.enabled = false;
	}

	@Override
	@OnClick({R.id.btn_navigate_left, R.id.rl_fllow_sys, R.id.fl_block1, R.id.fl_block2, R.id.fl_block3,
			R.id.app_theme_mode_light, R.id.app_theme_mode_dark})
	public void onClick(View v) {
		// Each theme-mode case does nothing when that mode is already active. Otherwise it draws
		// and saves the new mode first, and recreates activities only when the light/dark style it
		// implies differs from AppSkin.themeStyle.
		switch (v.getId()) {
		case R.id.btn_navigate_left://返回键
			doBack();
			break;
		case R.id.rl_fllow_sys:
			AnalyticsTracker.getInstance().trackEvent("A_set_the_follsys", null, null);
			if (ActivityStack.AppSkin.appThemeMode != 0) {
				updateThemeSelection(0, ActivityStack.AppSkin.essentialColorMode);
				ActivityStack.AppSkin.appThemeMode = 0;
				presenter.setAppThemeMode(0);
				// 当前系统的深色模式状态
				int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
				// 系统主题与当前主题一致时无需重建
				if ((mode == Configuration.UI_MODE_NIGHT_NO && ActivityStack.AppSkin.themeStyle == 0)
						|| (mode == Configuration.UI_MODE_NIGHT_YES && ActivityStack.AppSkin.themeStyle == 1)) {
					// Returns instead of breaking. recreatePending stays false because nothing was
					// recreated, although the mode was already saved above.
					return;
				}
				// Any night state other than NIGHT_NO, including UNDEFINED, maps to dark style 1.
				// Example: a dark system (NIGHT_YES) with themeStyle 0 passes the check above and
				// sets themeStyle to 1.
				ActivityStack.AppSkin.themeStyle = mode == Configuration.UI_MODE_NIGHT_NO ? 0 : 1;
				ActivityStack.AppSkin.resetVariableColor();
				// Every non-null, not yet destroyed activity in the stack is recreated, this one
				// included, so all of them redraw with the new style.
				for (Activity activity : (ArrayList<Activity>) ActivityStack.activities) {
					if (activity != null && !activity.isDestroyed()) {
						Logger.debug("AppThemeActivity",
								"recreate  activity ----------->>>>>" + activity.getComponentName());
						activity.recreate();
					}
				}

				// Lets destroy know that MainActivity has already been rebuilt.
				recreatePending = true;
			}
			break;
		case R.id.app_theme_mode_light:
			AnalyticsTracker.getInstance().trackEvent("A_set_light", null, null);
			if (ActivityStack.AppSkin.appThemeMode != 1) {
				updateThemeSelection(1, ActivityStack.AppSkin.essentialColorMode);
				ActivityStack.AppSkin.appThemeMode = 1;
				presenter.setAppThemeMode(1);
				// Choosing Light while the style is already light, for example after following a
				// light system, only changes the saved mode and recreates nothing.
				if (ActivityStack.AppSkin.themeStyle != 0) {
					ActivityStack.AppSkin.themeStyle = 0;
					ActivityStack.AppSkin.resetVariableColor();
					for (Activity activity : (ArrayList<Activity>) ActivityStack.activities) {
						if (activity != null && !activity.isDestroyed()) {
							activity.recreate();
							Logger.debug("AppThemeActivity",
									"recreate  activity ----------->>>>>" + activity.getComponentName());
						}
					}
					recreatePending = true;
				}
			}
			break;

		case R.id.app_theme_mode_dark:
			AnalyticsTracker.getInstance().trackEvent("A_set_dark", null, null);
			if (ActivityStack.AppSkin.appThemeMode != 2) {
				updateThemeSelection(2, ActivityStack.AppSkin.essentialColorMode);
				ActivityStack.AppSkin.appThemeMode = 2;
				presenter.setAppThemeMode(2);
				// Mirrors the Light case, with dark style 1 as the target.
				if (ActivityStack.AppSkin.themeStyle != 1) {
					ActivityStack.AppSkin.themeStyle = 1;
					ActivityStack.AppSkin.resetVariableColor();
					for (Activity activity : (ArrayList<Activity>) ActivityStack.activities) {
						if (activity != null && !activity.isDestroyed()) {
							Logger.debug("AppThemeActivity",
									"recreate  activity ----------->>>>>" + activity.getComponentName());
							activity.recreate();
						}
					}
					recreatePending = true;
				}
			}
			break;
		case R.id.fl_block1:
			// Color blocks map to options 0, 1 and 2 in the order fl_block1, fl_block2, fl_block3.
			setEssentialColorMode(0);
			break;
		case R.id.fl_block2:
			setEssentialColorMode(1);
			break;
		case R.id.fl_block3:
			setEssentialColorMode(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
