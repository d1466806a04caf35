/*
 * Connects views of HumanDetecionAdvanceActivity's layout to its fields and forwards clicks on the
 * two sensitivity buttons, the two radio buttons and the back row to its onClick. The constructor
 * looks up each view under the source view, stores it in the target and keeps each clickable one
 * in its own field. unbind later clears the target's fields and detaches those listeners. unbind
 * may run only once per instance.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HumanDetecionAdvanceActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind, which uses null here to detect a second call.
	 */
	private HumanDetecionAdvanceActivity target;

	/**
	 * Kept only so unbind can remove its click listener; ll_back has no field in the activity.
	 */
	private View viewBack;

	private View viewIvPlus;

	private View viewIvAdd;

	private View viewRbInstallTilt;

	private View viewRbInstallHorizontal;

	@UiThread
	public HumanDetecionAdvanceActivity_ViewBinding(HumanDetecionAdvanceActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with this description when the layout lacks the id, naming the
		// field and method involved.
		view = Utils.findRequiredView(source, R.id.iv_plus, "field 'iv_plus' and method 'onClick'");
		target.iv_plus = Utils.castView(view, R.id.iv_plus, "field 'iv_plus'", ImageView.class);
		viewIvPlus = view;
		// DebouncingOnClickListener filters rapid repeated clicks before passing one on to the
		// activity's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
		target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
		viewIvAdd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The seekbar and value label get no click listener, so no view field is kept for them.
		target.sb_sensitivity = Utils.findRequiredViewAsType(source, R.id.sb_sensitivity, "field 'sb_sensitivity'", SeekBar.class);
		target.tvlayout_seekbar_value = Utils.findRequiredViewAsType(source, R.id.tvlayout_seekbar_value,
				"field 'tvlayout_seekbar_value'", SeekbarTextView.class);

		view = Utils.findRequiredView(source, R.id.rb_install_tilt, "field 'rb_install_tilt' and method 'onClick'");
		target.rb_install_tilt = Utils.castView(view, R.id.rb_install_tilt, "field 'rb_install_tilt'",
				RadioButton.class);
		viewRbInstallTilt = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_install_horizontal, "field 'rb_install_horizontal' and method 'onClick'");
		target.rb_install_horizontal = Utils.castView(view, R.id.rb_install_horizontal,
				"field 'rb_install_horizontal'", RadioButton.class);
		viewRbInstallHorizontal = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		HumanDetecionAdvanceActivity target = this.target;
		// A second call throws here instead of reaching the view fields that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the target's fields and then the listeners removes every reference between
		// these views and the activity.
		target.iv_plus = null;
		target.iv_add = null;

		target.sb_sensitivity = null;
		target.tvlayout_seekbar_value = null;
		target.rb_install_tilt = null;
		target.rb_install_horizontal = null;

		viewIvPlus.setOnClickListener(null);
		viewIvPlus = null;
		viewIvAdd.setOnClickListener(null);
		viewIvAdd = null;
		viewRbInstallTilt.setOnClickListener(null);
		viewRbInstallTilt = null;
		viewRbInstallHorizontal.setOnClickListener(null);
		viewRbInstallHorizontal = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
	}
}
