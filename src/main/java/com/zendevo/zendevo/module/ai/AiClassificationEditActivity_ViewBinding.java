/*
 * Wires AiClassificationEditActivity to its layout by finding the grid and title in the source
 * view and assigning them to the activity's fields. Back-button clicks go to the activity's
 * onClick. unbind undoes all of this and works only once, because a second call finds target null
 * and throws.
 */
package com.zendevo.zendevo.module.ai;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AiClassificationEditActivity_ViewBinding implements Unbinder {

	private AiClassificationEditActivity target;
	private View btn_navigate_leftView;

	@UiThread
	public AiClassificationEditActivity_ViewBinding(final AiClassificationEditActivity target, View source) {
		this.target = target;


			target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
			target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
			View view;
			view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
			// The clicked view is kept here because the activity has no field for it, and unbind
			// still needs it to detach the listener.
			btn_navigate_leftView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
	}

	@Override
	public void unbind() {
		AiClassificationEditActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mGridView = null;
		target.navigate_title = null;

		btn_navigate_leftView.setOnClickListener(null);
		this.btn_navigate_leftView = null;
	}
}
