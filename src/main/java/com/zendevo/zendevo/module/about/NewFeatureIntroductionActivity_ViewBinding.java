/*
 * Binds NewFeatureIntroductionActivity's title TextView and sends clicks from three views
 * (introduction button, cloud-support button, back button) to the activity's one onViewClicked
 * handler. The constructor must run on the UI thread after the layout is inflated, because every
 * lookup is required and fails at once if its id is missing. The three clicked views are kept in
 * fields so that unbind can detach their listeners later. unbind may be called only once.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewFeatureIntroductionActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. After that it is null, which marks the bindings as cleared.
     */
    private NewFeatureIntroductionActivity target;

    private View view2131361800;

    private View view2131361801;

    private View view2131362033;

    @UiThread
    public NewFeatureIntroductionActivity_ViewBinding(final NewFeatureIntroductionActivity target, View source) {
        this.target = target;

        View view;
        // The lookup is typed as well as required, so a view with this id that is not a TextView
        // fails here rather than at first use.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.introduction_btn, "method 'onViewClicked'");
        view2131361801 = view;
        // All three listeners call the same method with the clicked view, so onViewClicked must
        // tell the buttons apart by view id. DebouncingOnClickListener drops quick repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cloud_support_btn, "method 'onViewClicked'");
        view2131361800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.navigate_back_btn, "method 'onViewClicked'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewFeatureIntroductionActivity target = this.target;
        // A second unbind call stops here instead of dereferencing views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigate_title = null;

        // Clearing each listener stops the views from holding the anonymous listeners, and through
        // them the activity.
        view2131361801.setOnClickListener(null);
        view2131361801 = null;
        view2131361800.setOnClickListener(null);
        view2131361800 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
