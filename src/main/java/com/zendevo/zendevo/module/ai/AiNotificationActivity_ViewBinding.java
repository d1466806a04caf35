/*
 * Binds AiNotificationActivity's layout by finding each required view in the source and assigning
 * it to the activity's field, checking the type where the field is narrower than View. Clicks on
 * seven views go to the activity's single onClick through debouncing listeners. unbind clears
 * every field and detaches every listener, and a second call throws because target is already
 * null.
 */
package com.zendevo.zendevo.module.ai;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.AIFlowLayout;

public class AiNotificationActivity_ViewBinding implements Unbinder {

	private AiNotificationActivity target;
	private View ly_navigate_saveView;
	private View add_notification_prompt_wordsView;
	private View ly_deleteView;
	private View tb_notification_prompt_wordsView;
	private View img_cancelView;
	private View img_selectView;
	private View ly_backView;

	@UiThread
	public AiNotificationActivity_ViewBinding(final AiNotificationActivity target, View source) {
		this.target = target;


			// Required lookups fail at bind time if the layout lacks the id, rather than leaving a
			// null field.
			target.fl_notofication = Utils.findRequiredViewAsType(source, R.id.fl_flow_layout, "field 'fl_notofication'", AIFlowLayout.class);
			target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
			View view;
			// The same view is held twice: once on the activity for its own use, and once here so
			// unbind can remove the listener after the activity field is nulled.
			view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
			target.ly_navigate_save = view;
			ly_navigate_saveView = view;
			// The debouncing listener ignores a second click until the main thread runs again, so
			// a quick double tap does not run onClick twice.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			target.tv_navigate_save = Utils.findRequiredViewAsType(source, R.id.tv_navigate_save, "field 'tv_navigate_save'", TextView.class);
			target.ly_notification_prompt_words = Utils.findRequiredView(source, R.id.ly_notification_prompt_words, "field 'ly_notification_prompt_words'");
			target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
			view = Utils.findRequiredView(source, R.id.add_notification_prompt_words, "field 'add_notification_prompt_words' and method 'onClick'");
			// castView checks that the found view really is a Button before assigning it.
			target.add_notification_prompt_words = Utils.castView(view, R.id.add_notification_prompt_words, "field 'add_notification_prompt_words'", Button.class);
			add_notification_prompt_wordsView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			// Bound as a field only, with no click listener; back presses come from ly_back
			// instead.
			target.btn_navigate_left = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left'");
			view = Utils.findRequiredView(source, R.id.ly_delete, "field 'ly_delete' and method 'onClick'");
			target.ly_delete = view;
			ly_deleteView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = Utils.findRequiredView(source, R.id.tb_notification_prompt_words, "field 'tb_notification_prompt_words' and method 'onClick'");
			// A ToggleButton flips its checked state before this listener runs, so onClick reads
			// the new state.
			target.tb_notification_prompt_words = Utils.castView(view, R.id.tb_notification_prompt_words, "field 'tb_notification_prompt_words'", ToggleButton.class);
			tb_notification_prompt_wordsView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
			target.rl_select = Utils.findRequiredView(source, R.id.rl_select, "field 'rl_select'");
			view = Utils.findRequiredView(source, R.id.img_cancel, "field 'img_cancel' and method 'onClick'");
			target.img_cancel = Utils.castView(view, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
			img_cancelView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			target.tv_select_title = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'tv_select_title'", TextView.class);
			view = Utils.findRequiredView(source, R.id.img_select, "field 'img_select' and method 'onClick'");
			target.img_select = Utils.castView(view, R.id.img_select, "field 'img_select'", ImageView.class);
			img_selectView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			// ly_back gets a listener but no activity field, so only this binding holds a
			// reference to it.
			view = Utils.findRequiredView(source, R.id.ly_back, "method 'onClick'");
			ly_backView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
	}

	@Override
	public void unbind() {
		AiNotificationActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.fl_notofication = null;
		target.navigate_title = null;
		target.ly_navigate_save = null;
		target.tv_navigate_save = null;
		target.ly_notification_prompt_words = null;
		target.tv_tip = null;
		target.add_notification_prompt_words = null;
		target.btn_navigate_left = null;
		target.ly_delete = null;
		target.tb_notification_prompt_words = null;
		target.scrollview = null;
		target.rl_select = null;
		target.img_cancel = null;
		target.tv_select_title = null;
		target.img_select = null;

		// Listeners are detached through the views kept here, because the activity's fields were
		// already cleared above.
		ly_navigate_saveView.setOnClickListener(null);
		this.ly_navigate_saveView = null;
		add_notification_prompt_wordsView.setOnClickListener(null);
		this.add_notification_prompt_wordsView = null;
		ly_deleteView.setOnClickListener(null);
		this.ly_deleteView = null;
		tb_notification_prompt_wordsView.setOnClickListener(null);
		this.tb_notification_prompt_wordsView = null;
		img_cancelView.setOnClickListener(null);
		this.img_cancelView = null;
		img_selectView.setOnClickListener(null);
		this.img_selectView = null;
		ly_backView.setOnClickListener(null);
		this.ly_backView = null;
	}
}
