/*
 * Binds AddBpiStep3Activity's title field with Butter Knife and routes the next button and back
 * arrow through debouncing listeners to the shared onClick, which tells them apart by view id. A
 * required view missing from the layout or of the wrong type makes the constructor throw.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBpiStep3Activity_ViewBinding implements Unbinder {
	private AddBpiStep3Activity target;
	private View viewNext;
	private View viewBack;

	@UiThread
	public AddBpiStep3Activity_ViewBinding(
			final AddBpiStep3Activity target, View source) {
		this.target = target;
		target.mNavigateTitle = (Utils.findRequiredViewAsType(
				source, R.id.navigate_title, "field 'mNavigateTitle'",
				TextView.class));
		View view;
		view = Utils.findRequiredView(source, R.id.add_bpi_step3_activity_00b2, "method 'onClick'");
		this.viewNext = view;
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
	}

	/**
	 * Throws if called twice, since the first call nulls target. Afterward the title field is null
	 * and neither view keeps a listener.
	 */
	@Override
	public void unbind() {
		AddBpiStep3Activity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mNavigateTitle = null;
		this.viewNext.setOnClickListener(null);
		this.viewNext = null;
		this.viewBack.setOnClickListener(null);
		this.viewBack = null;
	}
}
