/*
 * Connects the activity's layout views to its fields and routes clicks from the three sensitivity
 * rows and the back view to its single onClick. The constructor looks up each view by id, assigns
 * it to the activity, and for clickable ones keeps its own reference and installs a debouncing
 * listener. unbind clears the activity's fields and detaches every listener using those kept
 * references, so it must follow the constructor and can run only once.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class NVRSesitivityActivity_ViewBinding implements Unbinder {
	private NVRSesitivityActivity target;
	/**
	 * These four fields exist only so unbind can reach the clickable views after the activity's
	 * fields are cleared; the back view has no activity field at all.
	 */
	private View view2131364512;
	private View view2131364514;
	private View view2131364511;
	private View view2131362033;

	@UiThread
	public NVRSesitivityActivity_ViewBinding(final NVRSesitivityActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the quoted description if the layout lacks this id, so a
		// renamed id breaks the screen at bind time.
		view = Utils.findRequiredView(source, R.id.rl_sensitivity_low, "field 'rl_sensitivity_low' and method 'onClick'");
		target.rl_sensitivity_low = view;
		view2131364512 = view;
		// The debouncing listener suppresses a rapid repeat tap, so one tap sends at most one
		// sensitivity request.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		target.iv_sensitivity_low_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_low_check, "field 'iv_sensitivity_low_check'", ImageView.class);

		view = Utils.findRequiredView(source, R.id.rl_sensitivity_middle, "field 'rl_sensitivity_middle' and method 'onClick'");
		target.rl_sensitivity_middle = view;
		view2131364514 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		target.iv_sensitivity_middle_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_middle_check, "field 'iv_sensitivity_middle_check'", ImageView.class);

		view = Utils.findRequiredView(source, R.id.rl_sensitivity_high, "field 'rl_sensitivity_high' and method 'onClick'");
		target.rl_sensitivity_high = view;
		view2131364511 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		target.iv_sensitivity_high_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_high_check, "field 'iv_sensitivity_high_check'", ImageView.class);

		// Back is only wired for clicks, so the activity holds no reference to it.
		view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
		view2131362033 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void unbind() {
		NVRSesitivityActivity target = this.target;
		// A null target means unbind already ran; a second call throws instead of touching cleared
		// fields.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		target.rl_sensitivity_low = null;
		target.iv_sensitivity_low_check = null;
		target.rl_sensitivity_middle = null;
		target.iv_sensitivity_middle_check = null;
		target.rl_sensitivity_high = null;
		target.iv_sensitivity_high_check = null;

		// Removing the listeners drops the views' references to the activity through the anonymous
		// listeners.
		view2131364512.setOnClickListener(null);
		view2131364512 = null;

		view2131364514.setOnClickListener(null);
		view2131364514 = null;
		view2131364511.setOnClickListener(null);
		view2131364511 = null;

		view2131362033.setOnClickListener(null);
		view2131362033 = null;
	}
}
