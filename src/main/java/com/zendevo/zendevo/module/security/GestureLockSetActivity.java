/*
 * Screen where the user draws a gesture pattern twice to set it. A first drawing of at least four
 * points is kept in firstPattern and shown on the preview indicator, and a shorter one is
 * rejected. A second drawing that matches the first is encoded and stored under the user name,
 * unlock is enabled and the screen closes. Leaving by the back key or the back image calls
 * clearStaleUnlock, and the reset link starts over from the first drawing.
 */
package com.zendevo.zendevo.module.security;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.security.widget.LockPatternIndicator;
import com.zendevo.zendevo.module.security.widget.LockPatternView;
import com.zendevo.zendevo.module.security.widget.LockPatternView.DisplayMode;

import app.net.AppPrefs;

import app.pattern.PatternEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码
 * 设置密码指示
 * 重做手势按钮
 * 手势绘制 事件
 */
public class GestureLockSetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These views are filled by GestureLockSetActivity_ViewBinding when create calls
	 * ButterKnife.bind.
	 */
	@BindView(R.id.gesture_set_view)
	LockPatternView gesture_set_view;

	@BindView(R.id.gesture_set_preview)
	LockPatternIndicator gesture_set_preview;

	@BindView(R.id.tv_gesture_set_tip)
	TextView tv_gesture_set_tip;

	@BindView(R.id.navigate_title)
	TextView navigate_title;

	@BindView(R.id.tv_gesture_set_reset)
	TextView tv_gesture_set_reset;


	/**
	 * 第一次绘制的密码
	 */
	private List firstPattern = null;

	/**
	 * 设置的状态
	 */
	private enum SetStep {
	    /**
	     * Each step pairs a tip text with a color resource. showStep reads tipResId for the text
	     * and picks the tip color itself from the app skin.
	     */
	    DEFAULT(R.string.lockpattern_default, R.color.state_default), CORRECT(
	            R.string.lockpattern_correct, R.color.state_default), LESSERROR(
	            R.string.lockpattern_lesserror, R.color.state_error), CONFIRMERROR(
	            R.string.lockpattern_confirmerror, R.color.state_error), CONFIRMCORRECT(
	            R.string.lockpattern_confirmcorrect, R.color.state_default);

	    private int tipResId = 0;

	    private int colorResId = 0;

	    private SetStep(final int tipResId, final int colorResId) {
	        this.tipResId = tipResId;
	        this.colorResId = colorResId;
	    }
	}

	/**
	 * The layout must be set before bind, and bind must run before initView, which uses the bound
	 * views.
	 */
	@Override
	public void create() {
		setContentView(R.layout.activity_gesture_lock_set);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

		@Override
		public void onPatternStart() {
			// Each new drawing wipes the previous one from the view, including an error display.
			gesture_set_view.clearPattern();
			gesture_set_view.setPattern(DisplayMode.DEFAULT);
		}

		/**
		 * 判断 - 是否是第一次绘制密码 - 密码长度少于4个点 - 第二次绘制与第一次绘制对比
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void onPatternComplete(List currentPattern) {
			// Without a first pattern, four or more points are stored as the first pattern, and
			// fewer are rejected without storing. With a first pattern, List.equals compares the
			// same points in the same order. For example, with a first pattern of A,B,C,D, drawing
			// A,B,C,D confirms, but D,C,B,A is a mismatch.
			if (firstPattern == null && currentPattern.size() >= 4) {
				// A copy is stored, so later changes to the list passed in do not alter the first
				// pattern.
				firstPattern = new ArrayList<>(currentPattern);
				showStep(SetStep.CORRECT, currentPattern);
			} else if (firstPattern == null && currentPattern.size() < 4) {
				showStep(SetStep.LESSERROR,currentPattern);
			} else if (firstPattern != null) {
				// After a mismatch firstPattern is kept, so only the confirmation has to be
				// redrawn.
				if (firstPattern.equals(currentPattern)) {
					showStep(SetStep.CONFIRMCORRECT,currentPattern);
				} else {
					showStep(SetStep.CONFIRMERROR,currentPattern);
				}
			}
		}
	};

	/**
	 * 如果当前以前直接按返回键 取消设置手势按钮选项
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super has begun finishing. clearStaleUnlock touches only preferences and
		// Account, so it needs no views.
		clearStaleUnlock();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		navigate_title.setText(R.string.gesture_title);
		gesture_set_view.setOnPatternListener(patternListener);

	}

	@OnClick({R.id.tv_gesture_set_reset,R.id.image_back})
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// The reset link starts over, and the back image cleans up the same way as the back key
		// before finishing.
		case R.id.tv_gesture_set_reset:
			resetPattern();
			break;
		case R.id.image_back:
			clearStaleUnlock();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Turns unlock off only when the account has a non-empty user name and no pattern string is
	 * stored under that name, the same key savePattern writes. A user who already saved a pattern
	 * keeps unlock on, and an empty name changes nothing.
	 */
	private void clearStaleUnlock() {
		final Account aLOAccount = Account.getInstance();
		if (aLOAccount != null) {
			final String username = aLOAccount.getUserName();
			if (!TextUtils.isEmpty(username)) {
				final AppPrefs aLOAppPrefs = new AppPrefs(
						GestureLockSetActivity.this);
				final String stringOrEmpty = aLOAppPrefs
						.getStringOrEmpty(username);
				if (TextUtils.isEmpty(stringOrEmpty)) {
					aLOAppPrefs.setEnableUnlockUser("");
					aLOAccount.setEnableUnlock(false);
				}
			}
		}
	}

	/**
	 * 显示手势绘制之后的效果
	 */
	private void showStep(final SetStep step,final List currentPattern) {
		// The tip text is set for every step. With themeStyle 0 the color is white, or red for the
		// two error steps. Any other value gives textEditColor, or red_1 for errors.
		tv_gesture_set_tip.setText(step.tipResId);
		switch (step) {
		case DEFAULT:
			gesture_set_view.setPattern(DisplayMode.DEFAULT);
			tv_gesture_set_tip.setTextColor(getResources().getColor(
					(ActivityStack.AppSkin.themeStyle == 0) ? R.color.white
							: R.color.textEditColor));
			break;
		case CORRECT:
			updatePreview();
			gesture_set_view.setPattern(DisplayMode.DEFAULT);
			tv_gesture_set_tip.setTextColor(getResources().getColor(
							(ActivityStack.AppSkin.themeStyle == 0) ? R.color.white
									: R.color.textEditColor));
			break;
		case LESSERROR:
			gesture_set_view.setPattern(DisplayMode.DEFAULT);
			tv_gesture_set_tip.setTextColor(getResources().getColor(
							(ActivityStack.AppSkin.themeStyle == 0) ? R.color.red
									: R.color.red_1));
			break;
		case CONFIRMERROR:
			// The mismatch is shown in error mode and cleared 600 ms later.
			gesture_set_view.setPattern(DisplayMode.ERROR);
			gesture_set_view.clearPatternAfter(600);
			tv_gesture_set_tip.setTextColor(getResources()
					.getColor(
							(ActivityStack.AppSkin.themeStyle == 0) ? R.color.red
									: R.color.red_1));
			break;
		case CONFIRMCORRECT:			
			// The pattern is written first, and only then does saveAndFinish set the unlock flag.
			savePattern(currentPattern);
			gesture_set_view.setPattern(DisplayMode.DEFAULT);
			tv_gesture_set_tip
					.setTextColor(getResources().getColor(
							(ActivityStack.AppSkin.themeStyle == 0) ? R.color.white
									: R.color.textEditColor));
			saveAndFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * 重置手势view 变为初始化状态，并隐藏重做按钮
	 */
	@SuppressWarnings("static-access")
	void resetPattern() {
		// Clearing firstPattern makes the next drawing count as a first one again. DEFAULT does
		// not use the pattern argument, so null is passed.
		firstPattern = null;
		gesture_set_preview.reset();
		showStep(SetStep.DEFAULT, null);
		gesture_set_view.setPattern(DisplayMode.DEFAULT);
		tv_gesture_set_reset.setVisibility(View.GONE);
	}

	/**
	 * 持久化存储数据
	 * @param pattern  手势点列表
	 */
	private void savePattern(final List pattern) {
		// The encoded pattern is stored with the user name as key. With an empty name nothing is
		// stored.
		final String encodedPattern = PatternEncoder.encode(pattern);
		final Account aLOAccount = Account.getInstance();
		if (aLOAccount != null) {
			final String username = aLOAccount.getUserName();
			if (!TextUtils.isEmpty(username)) {
				final AppPrefs aLOAppPrefs = new AppPrefs(
						GestureLockSetActivity.this);
				aLOAppPrefs.setStringPreference(username, encodedPattern);
			}
		}
	}

	/**
	 * Records this user as the unlock user and enables unlock on Account before finishing.
	 */
	private void saveAndFinish() {
		final AppPrefs aLOAppPrefs = new AppPrefs(GestureLockSetActivity.this);
		aLOAppPrefs.setEnableUnlockUser(Account.getInstance().getUserName());
		Account.getInstance().setEnableUnlock(true);
		finish();
	}

	/**
	 * 显示重做按钮
	 */
	private void updatePreview() {
		// Reached from CORRECT after firstPattern has been set. The guard keeps null from reaching
		// the indicator.
		if(firstPattern == null){
			return;
		}
		gesture_set_preview.setIndicator(firstPattern);
		tv_gesture_set_reset.setVisibility(View.VISIBLE);
	}

	@Override
	public void destroy() {}
}
