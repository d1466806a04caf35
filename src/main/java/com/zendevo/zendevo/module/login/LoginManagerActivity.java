/*
 * Entry point of the login flow: on creation it finishes all tracked activities, registers itself
 * with ActivityStack and ActivityGuard, then immediately opens LoginActivity if
 * ActivityStack.hasUsedApp is set, or LoginChoiseActivity otherwise. It also offers a helper that
 * swaps a fragment into a container. Like LoginChoiseActivity, it reports every key press as
 * handled and turns Back into an exit-confirmation dialog.
 */
package com.zendevo.zendevo.module.login;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

/**
 * 登录管理页面。
 */
public class LoginManagerActivity extends FragmentActivity{

	@SuppressWarnings("unused")
	private static final String TAG = "LoginManagerActivity";
	private ObjectAnimator objAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before this activity is added to ActivityStack.activities, so this instance is not
		// yet tracked at that point.
		CommonUtils.finishAllActivities();
		ActivityStack.activities.add(this);
		ActivityGuard.getInstance().register(this);
		// Window setup happens before super.onCreate and before any content view is set.
		ActivityNavigator.setupWindow(this, false, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_manager);
		// hasUsedApp picks the destination: true goes straight to LoginActivity, false to the
		// sign-in or register choice.
		if (ActivityStack.hasUsedApp){
			ActivityNavigator.open(this, LoginActivity.class, true, true);
		}else {
			ActivityNavigator.open(this, LoginChoiseActivity.class, true, true);
		}


	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.activities.remove(this);
		// The animator is cancelled only if one was assigned, and the reference is dropped
		// afterwards.
		if(null != objAnim) {
			objAnim.cancel();
			objAnim = null;
		}
	}

	/**
	 * 填充Fragment。
	 * @param layoutId 布局ID。
	 */
	protected void setFragmentContent(int layoutId, Fragment fragment) {
		// A null fragment, or one that is already attached, is ignored, so repeating a call with
		// the same fragment changes nothing.
		if (fragment == null) {
			return;
		}
		if (fragment.isAdded()) {
			return;
		}
		// Pending toasts are cancelled before the swap; commit schedules the replacement rather
		// than applying it at once.
		ToastUtils.cancel();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(layoutId, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * Every key press is reported as handled; Back opens the dialog instead of closing the
	 * activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return true;
	}

	private void showExitDialog() {
		final Dialog dialog = new Dialog(this, R.style.commonDialogStyle);
		dialog.setContentView(R.layout.picture_del_dialog);
		dialog.show();

		TextView cancel = dialog.findViewById(R.id.btn_cancel);
		TextView confirm = dialog.findViewById(R.id.btn_commit);
		TextView tvTip = dialog.findViewById(R.id.tv_tip);

		confirm.setText(R.string.exit);
		cancel.setText(R.string.cancel);
		tvTip.setText(R.string.exit_camera);


		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
