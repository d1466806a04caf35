package com.zendevo.zendevo.module.add;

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

/**
 * Binds the views and buttons of AddBpiStep2Activity. Every lookup is required, so a missing view
 * or a wrong type throws at bind time.
 */
public class AddBpiStep2Activity_ViewBinding implements Unbinder {
	private AddBpiStep2Activity target;
	private View viewCancel;
	private View viewSaveName;
	private View viewRetry;
	private View viewBack;

	@UiThread
	public AddBpiStep2Activity_ViewBinding(final AddBpiStep2Activity target,
			View source) {
		this.target = target;
		target.mNavigateTitle = (Utils.findRequiredViewAsType(
				source, 2131364048, "field 'mNavigateTitle'",
				TextView.class));
		target.mLlAddBpiSearching = (Utils
				.findRequiredViewAsType(source, 2131363401,
						"field 'mLlAddBpiSearching'",
						LinearLayout.class));
		target.mLlAddBpiSearchFail = (Utils
				.findRequiredViewAsType(source, 2131363400,
						"field 'mLlAddBpiSearchFail'",
						LinearLayout.class));
		target.mPbAddBpi = (Utils
				.findRequiredViewAsType(source, 2131364138,
						"field 'mPbAddBpi'", ProgressBar.class));
		target.mTvAddStationProgress = (Utils
				.findRequiredViewAsType(source, 2131364917,
						"field 'mTvAddStationProgress'",
						android.widget.TextView.class));
		target.mLlAddBpiConnecting = (Utils
				.findRequiredViewAsType(source, 2131363399,
						"field 'mLlAddBpiConnecting'",
						LinearLayout.class));
		target.mEtAddBpiSetName = (Utils
				.findRequiredViewAsType(source, 2131362324,
						"field 'mEtAddBpiSetName'", EditText.class));
		target.mFlCameraName = (Utils
				.findRequiredViewAsType(source, 2131362485,
						"field 'mFlCameraName'", FlowLayout.class));
		target.mLlAddBpiSuccess = (Utils
				.findRequiredViewAsType(source, 2131363402,
						"field 'mLlAddBpiSuccess'",
						LinearLayout.class));
		target.mIvAddBpiSearching = (Utils
				.findRequiredViewAsType(source, 2131363010,
						"field 'mIvAddBpiSearching'",
						ImageView.class));
		target.mTvAddBpiSearching = (Utils
				.findRequiredViewAsType(source, 2131364891,
						"field 'mTvAddBpiSearching'",
						TextView.class));
		target.mTvSearchFail = (Utils
				.findRequiredViewAsType(source, 2131364890,
						"field 'mTvSearchFail'", TextView.class));
		target.mTvSearchFailReason = (Utils
				.findRequiredViewAsType(source, 2131364889,
						"field 'mTvSearchFailReason'", TextView.class));
		View view;
		// Each button forwards to the single onClick, which tells them apart by view id. The
		// debouncing listener drops close repeat taps, so one tap cannot start two saves or
		// retries.
		view = Utils.findRequiredView(source, 2131362033, "method 'onClick'");
		this.viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, 2131361973, "method 'onClick'");
		this.viewRetry = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, 2131361967, "method 'onClick'");
		this.viewCancel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, 2131361969, "method 'onClick'");
		this.viewSaveName = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Can run only once; a second call throws. Nulling the fields leaves the activity holding no
	 * views. The button references are kept until here so their listeners can be detached.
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
