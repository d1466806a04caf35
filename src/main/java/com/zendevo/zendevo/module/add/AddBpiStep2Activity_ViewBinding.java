/*
 * Binds AddBpiStep2Activity's views with Butter Knife. The constructor finds each required view in
 * source, casts it into the activity's field, and gives four views a debouncing listener that
 * calls the one onClick, which tells them apart by id. A view missing from the layout or of the
 * wrong type makes the constructor throw, naming the quoted field or method. unbind reverses all
 * of this.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.FlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBpiStep2Activity_ViewBinding implements Unbinder {
	private AddBpiStep2Activity target;
	/**
	 * These four views are kept only so unbind can detach their listeners.
	 */
	private View viewCancel;
	private View viewSaveName;
	private View viewRetry;
	private View viewBack;

	/**
	 * Every lookup searches source, so the layout must already be in place; the annotation marks
	 * this for the UI thread.
	 */
	@UiThread
	public AddBpiStep2Activity_ViewBinding(final AddBpiStep2Activity target,
			View source) {
		this.target = target;
		target.mNavigateTitle = (Utils.findRequiredViewAsType(
				source, R.id.navigate_title, "field 'mNavigateTitle'",
				TextView.class));
		target.mLlAddBpiSearching = (Utils
				.findRequiredViewAsType(source, R.id.mLlAddBpiSearching,
						"field 'mLlAddBpiSearching'",
						LinearLayout.class));
		target.mLlAddBpiSearchFail = (Utils
				.findRequiredViewAsType(source, R.id.mLlAddBpiSearchFail,
						"field 'mLlAddBpiSearchFail'",
						LinearLayout.class));
		target.mPbAddBpi = (Utils
				.findRequiredViewAsType(source, R.id.mPbAddBpi,
						"field 'mPbAddBpi'", ProgressBar.class));
		target.mTvAddStationProgress = (Utils
				.findRequiredViewAsType(source, R.id.mTvAddStationProgress,
						"field 'mTvAddStationProgress'",
						android.widget.TextView.class));
		target.mLlAddBpiConnecting = (Utils
				.findRequiredViewAsType(source, R.id.mLlAddBpiConnecting,
						"field 'mLlAddBpiConnecting'",
						LinearLayout.class));
		target.mEtAddBpiSetName = (Utils
				.findRequiredViewAsType(source, R.id.mEtAddBpiSetName,
						"field 'mEtAddBpiSetName'", EditText.class));
		target.mFlCameraName = (Utils
				.findRequiredViewAsType(source, R.id.fl_camera_name,
						"field 'mFlCameraName'", FlowLayout.class));
		target.mLlAddBpiSuccess = (Utils
				.findRequiredViewAsType(source, R.id.mLlAddBpiSuccess,
						"field 'mLlAddBpiSuccess'",
						LinearLayout.class));
		target.mIvAddBpiSearching = (Utils
				.findRequiredViewAsType(source, R.id.mIvAddBpiSearching,
						"field 'mIvAddBpiSearching'",
						ImageView.class));
		target.mTvAddBpiSearching = (Utils
				.findRequiredViewAsType(source, R.id.mTvAddBpiSearching,
						"field 'mTvAddBpiSearching'",
						TextView.class));
		target.mTvSearchFail = (Utils
				.findRequiredViewAsType(source, R.id.mTvSearchFail,
						"field 'mTvSearchFail'", TextView.class));
		target.mTvSearchFailReason = (Utils
				.findRequiredViewAsType(source, R.id.mTvSearchFailReason,
						"field 'mTvSearchFailReason'", TextView.class));
		View view;
		view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
		this.viewBack = view;
		// DebouncingOnClickListener ignores further clicks until its re-enable post runs on the
		// main thread, so a quick double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.add_bpi_step2_activity_00b5, "method 'onClick'");
		this.viewRetry = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.add_bpi_step2_activity_00af, "method 'onClick'");
		this.viewCancel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.add_bpi_step2_activity_00b1, "method 'onClick'");
		this.viewSaveName = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * A second call throws because target is already null. Afterward the activity's view fields
	 * are null and the four views no longer hold listeners that reach it.
	 */
	@Override
	public void unbind() {
		AddBpiStep2Activity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mNavigateTitle = null;
		target.mLlAddBpiSearching = null;
		target.mLlAddBpiSearchFail = null;
		target.mPbAddBpi = null;
		target.mTvAddStationProgress = null;
		target.mLlAddBpiConnecting = null;
		target.mEtAddBpiSetName = null;
		target.mFlCameraName = null;
		target.mLlAddBpiSuccess = null;
		target.mIvAddBpiSearching = null;
		target.mTvAddBpiSearching = null;
		target.mTvSearchFail = null;
		target.mTvSearchFailReason = null;
		this.viewBack.setOnClickListener(null);
		this.viewBack = null;
		this.viewRetry.setOnClickListener(null);
		this.viewRetry = null;
		this.viewCancel.setOnClickListener(null);
		this.viewCancel = null;
		this.viewSaveName.setOnClickListener(null);
		this.viewSaveName = null;
	}
}
