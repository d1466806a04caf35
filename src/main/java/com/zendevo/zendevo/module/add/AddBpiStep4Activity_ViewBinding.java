/*
 * Binds AddBpiStep4Activity's title field with Butter Knife and gives its three buttons debouncing
 * listeners that all call the shared onClick, which tells them apart by view id. The three views
 * are kept in fields only so unbind can detach them. A required view missing from the layout or of
 * the wrong type makes the constructor throw, naming the quoted field or method in the message.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBpiStep4Activity_ViewBinding implements Unbinder {
	private AddBpiStep4Activity target;
	private View viewDone;
	private View viewAddAnother;
	private View viewBack;

	@UiThread
	public AddBpiStep4Activity_ViewBinding(
			final AddBpiStep4Activity target, View source) {
		this.target = target;
		target.mNavigateTitle = (Utils.findRequiredViewAsType(
				source, R.id.navigate_title, "field 'mNavigateTitle'",
				TextView.class));
		View view;
		view = Utils.findRequiredView(source, R.id.add_bpi_step4_activity_00b3, "method 'onClick'");
		this.viewAddAnother = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
		this.viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.add_bpi_step4_activity_00b0, "method 'onClick'");
		this.viewDone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * A second call throws because target is already null. Afterward the title field is null and
	 * none of the three views keeps a listener that reaches the activity.
	 */
	@Override
	public void unbind() {
		AddBpiStep4Activity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mNavigateTitle = null;
		this.viewAddAnother.setOnClickListener(null);
		this.viewAddAnother = null;
		this.viewBack.setOnClickListener(null);
		this.viewBack = null;
		this.viewDone.setOnClickListener(null);
		this.viewDone = null;
	}
}
