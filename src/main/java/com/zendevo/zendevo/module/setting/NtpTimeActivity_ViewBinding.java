/*
 * Binds NtpTimeActivity's views and click handling in the ButterKnife style, assigning 32 view
 * fields on the activity and attaching click listeners to 31 views. The constructor looks up every
 * required view under one root view and fails fast if any is missing. Each of the 30 ll_gmt_* rows
 * and the navigate_back view gets its own listener, and all of them forward to the single
 * target.onClick. unbind() reverses the work exactly once: it clears the activity's fields,
 * detaches every listener and drops the held views.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zendevo.zendevo.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wires the views of NtpTimeActivity to its fields and its click handlers, as the binding
 * ButterKnife.bind(this) looks up by name would.
 */
public class NtpTimeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set by the constructor and nulled by unbind(); a null value is the only
     * sign that unbind() has already run.
     */
    private NtpTimeActivity target;

    /**
     * Kept only so unbind() can detach the listener set on this view; the same holds for each
     * view_ll_gmt_* field below.
     */
    private View view_navigate_back;

    /**
     * One field per clickable ll_gmt_* row, 30 in all; each must be set in the constructor and
     * cleared in unbind(), so adding a row means touching all three places.
     */
    private View view_ll_gmt_west_12;

    private View view_ll_gmt_west_11;

    private View view_ll_gmt_west_10;

    private View view_ll_gmt_west_9;

    private View view_ll_gmt_west_8;

    private View view_ll_gmt_west_7;

    private View view_ll_gmt_west_6;

    private View view_ll_gmt_west_5;

    private View view_ll_gmt_west_4;

    private View view_ll_gmt_west_3_30;

    private View view_ll_gmt_west_3;

    private View view_ll_gmt_west_2;

    private View view_ll_gmt_west_1;

    private View view_ll_gmt_0;

    private View view_ll_gmt_east_1;

    private View view_ll_gmt_east_2;

    private View view_ll_gmt_east_3;

    private View view_ll_gmt_east_3_30;

    private View view_ll_gmt_east_4;

    private View view_ll_gmt_east_4_30;

    private View view_ll_gmt_east_5;

    private View view_ll_gmt_east_5_30;

    private View view_ll_gmt_east_6;

    private View view_ll_gmt_east_7;

    private View view_ll_gmt_east_8;

    private View view_ll_gmt_east_9;

    private View view_ll_gmt_east_9_30;

    private View view_ll_gmt_east_10;

    private View view_ll_gmt_east_11;

    private View view_ll_gmt_east_12;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity's content
     * view is set; otherwise the first required lookup fails with an exception.
     */
    @UiThread
    public NtpTimeActivity_ViewBinding(NtpTimeActivity target) {
        // getDecorView() is the top of the window's view tree, so every view in the inflated
        // layout lies under it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; passing a narrower root works only if all 32
     * fields and 31 click targets are inside it.
     */
    @UiThread
    public NtpTimeActivity_ViewBinding(final NtpTimeActivity target, View source) {
        // Stored before any lookup runs, so if a later lookup throws, the fields already assigned
        // stay set while target still points at the activity.
        this.target = target;

        // Reused for each click target; it holds the current view only long enough to be copied
        // into its view_* field and given a listener.
        View view;
        // Throws IllegalStateException, using the quoted description, if
        // R.id.iv_gmt_west_checked_12 is absent under source or is not an ImageView; the same rule
        // applies to every findRequiredViewAsType line below.
        target.iv_gmt_west_checked_12 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_12, "field 'iv_gmt_west_checked_12'", ImageView.class);
        target.iv_gmt_west_checked_11 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_11, "field 'iv_gmt_west_checked_11'", ImageView.class);
        target.iv_gmt_west_checked_10 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_10, "field 'iv_gmt_west_checked_10'", ImageView.class);
        target.iv_gmt_west_checked_9 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_9, "field 'iv_gmt_west_checked_9'", ImageView.class);
        target.iv_gmt_west_checked_8 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_8, "field 'iv_gmt_west_checked_8'", ImageView.class);
        target.iv_gmt_west_checked_7 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_7, "field 'iv_gmt_west_checked_7'", ImageView.class);
        target.iv_gmt_west_checked_6 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_6, "field 'iv_gmt_west_checked_6'", ImageView.class);
        target.iv_gmt_west_checked_5 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_5, "field 'iv_gmt_west_checked_5'", ImageView.class);
        target.iv_gmt_west_checked_4 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_4, "field 'iv_gmt_west_checked_4'", ImageView.class);
        // Fields are looked up here with 3 before 3_30, while click targets below are bound with
        // 3_30 first; each lookup is independent, so the order has no effect.
        target.iv_gmt_west_checked_3 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_3, "field 'iv_gmt_west_checked_3'", ImageView.class);
        target.iv_gmt_west_checked_3_30 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_3_30, "field 'iv_gmt_west_checked_3_30'", ImageView.class);
        target.iv_gmt_west_checked_2 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_2, "field 'iv_gmt_west_checked_2'", ImageView.class);
        target.iv_gmt_west_checked_1 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_west_checked_1, "field 'iv_gmt_west_checked_1'", ImageView.class);
        // The names on the left must match the activity's field names exactly as written,
        // including the ones without "checked"; a rename on either side breaks the build here.
        target.iv_gmt_0 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_0, "field 'iv_gmt_0'", ImageView.class);
        target.iv_gmt_east_1 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_1, "field 'iv_gmt_east_1'", ImageView.class);
        target.iv_gmt_east_2 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_2, "field 'iv_gmt_east_2'", ImageView.class);
        target.iv_gmt_east_3 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_3, "field 'iv_gmt_east_3'", ImageView.class);
        target.iv_gmt_east_3_30 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_3_30, "field 'iv_gmt_east_3_30'", ImageView.class);
        target.iv_gmt_east_4 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_4, "field 'iv_gmt_east_4'", ImageView.class);
        target.iv_gmt_east_4_30 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_4_30, "field 'iv_gmt_east_4_30'", ImageView.class);
        target.iv_gmt_east_5 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_5, "field 'iv_gmt_east_5'", ImageView.class);
        target.iv_gmt_east_5_30 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_5_30, "field 'iv_gmt_east_5_30'", ImageView.class);
        target.iv_gmt_east_6 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_6, "field 'iv_gmt_east_6'", ImageView.class);
        target.iv_gmt_east_7 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_7, "field 'iv_gmt_east_7'", ImageView.class);
        target.iv_gmt_east_8 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_8, "field 'iv_gmt_east_8'", ImageView.class);
        target.iv_gmt_east_9 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_9, "field 'iv_gmt_east_9'", ImageView.class);
        target.iv_gmt_east_9_30 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_9_30, "field 'iv_gmt_east_9_30'", ImageView.class);
        target.iv_gmt_east_10 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_10, "field 'iv_gmt_east_10'", ImageView.class);
        target.iv_gmt_east_11 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_11, "field 'iv_gmt_east_11'", ImageView.class);
        target.iv_gmt_east_12 = Utils.findRequiredViewAsType(source, R.id.iv_gmt_east_12, "field 'iv_gmt_east_12'", ImageView.class);
        // The title view is bound only as a field; it gets no click listener.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // The id and field keep the spelling "containter"; renaming the layout id requires
        // changing both the R.id reference and the description string.
        target.ll_ntp_time_containter = Utils.findRequiredViewAsType(source, R.id.ll_ntp_time_containter, "field 'll_ntp_time_containter'", LinearLayout.class);
        // findRequiredView does not check the type, because a plain View is enough to attach a
        // listener; the description names the method so a missing id is reported against onClick.
        view = Utils.findRequiredView(source, R.id.navigate_back, "method 'onClick'");
        // The local view is overwritten by the next lookup, so this field is what lets unbind()
        // find the view again.
        view_navigate_back = view;
        // The debouncing listener ignores a second click that arrives in quick succession, so a
        // fast double tap reaches onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back button and all 30 rows forward to this single handler; the clicked view
                // p0 is the only thing passed, so it is what identifies which one was tapped.
                target.onClick(p0);
            }
        });
        // From here the same three steps repeat for each row: required lookup, store in its field,
        // then attach a debouncing listener that forwards to target.onClick.
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_12, "method 'onClick'");
        view_ll_gmt_west_12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the final parameter target rather than this.target, so it
                // keeps calling the activity until unbind() removes it from the view.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_11, "method 'onClick'");
        view_ll_gmt_west_11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_10, "method 'onClick'");
        view_ll_gmt_west_10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_9, "method 'onClick'");
        view_ll_gmt_west_9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_8, "method 'onClick'");
        view_ll_gmt_west_8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_7, "method 'onClick'");
        view_ll_gmt_west_7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_6, "method 'onClick'");
        view_ll_gmt_west_6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_5, "method 'onClick'");
        view_ll_gmt_west_5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_4, "method 'onClick'");
        view_ll_gmt_west_4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The _3_30 rows are separate views with their own ids, bound exactly like the
        // whole-number rows.
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_3_30, "method 'onClick'");
        view_ll_gmt_west_3_30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_3, "method 'onClick'");
        view_ll_gmt_west_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_2, "method 'onClick'");
        view_ll_gmt_west_2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_west_1, "method 'onClick'");
        view_ll_gmt_west_1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_gmt_0 sits between the west and east groups and follows the same pattern.
        view = Utils.findRequiredView(source, R.id.ll_gmt_0, "method 'onClick'");
        view_ll_gmt_0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_1, "method 'onClick'");
        view_ll_gmt_east_1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_2, "method 'onClick'");
        view_ll_gmt_east_2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_3, "method 'onClick'");
        view_ll_gmt_east_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_3_30, "method 'onClick'");
        view_ll_gmt_east_3_30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_4, "method 'onClick'");
        view_ll_gmt_east_4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_4_30, "method 'onClick'");
        view_ll_gmt_east_4_30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_5, "method 'onClick'");
        view_ll_gmt_east_5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // As with the other _30 rows, a missing id fails the whole constructor, not just this row.
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_5_30, "method 'onClick'");
        view_ll_gmt_east_5_30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_6, "method 'onClick'");
        view_ll_gmt_east_6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_7, "method 'onClick'");
        view_ll_gmt_east_7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_8, "method 'onClick'");
        view_ll_gmt_east_8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_9, "method 'onClick'");
        view_ll_gmt_east_9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_9_30, "method 'onClick'");
        view_ll_gmt_east_9_30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_10, "method 'onClick'");
        view_ll_gmt_east_10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_11, "method 'onClick'");
        view_ll_gmt_east_11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last binding; if every lookup above succeeded, all 31 listeners are attached when the
        // constructor returns.
        view = Utils.findRequiredView(source, R.id.ll_gmt_east_12, "method 'onClick'");
        view_ll_gmt_east_12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy is used to clear the activity's fields after this.target is nulled.
        NtpTimeActivity target = this.target;
        // A second call finds target already null and throws instead of failing later on a null
        // view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any clearing, so even if a later step throws, a repeated call is still
        // rejected.
        this.target = null;

        // Clears all 32 fields set in the constructor, so the activity no longer holds the views;
        // any use of them afterwards sees null.
        target.iv_gmt_west_checked_12 = null;
        target.iv_gmt_west_checked_11 = null;
        target.iv_gmt_west_checked_10 = null;
        target.iv_gmt_west_checked_9 = null;
        target.iv_gmt_west_checked_8 = null;
        target.iv_gmt_west_checked_7 = null;
        target.iv_gmt_west_checked_6 = null;
        target.iv_gmt_west_checked_5 = null;
        target.iv_gmt_west_checked_4 = null;
        target.iv_gmt_west_checked_3 = null;
        target.iv_gmt_west_checked_3_30 = null;
        target.iv_gmt_west_checked_2 = null;
        target.iv_gmt_west_checked_1 = null;
        target.iv_gmt_0 = null;
        target.iv_gmt_east_1 = null;
        target.iv_gmt_east_2 = null;
        target.iv_gmt_east_3 = null;
        target.iv_gmt_east_3_30 = null;
        target.iv_gmt_east_4 = null;
        target.iv_gmt_east_4_30 = null;
        target.iv_gmt_east_5 = null;
        target.iv_gmt_east_5_30 = null;
        target.iv_gmt_east_6 = null;
        target.iv_gmt_east_7 = null;
        target.iv_gmt_east_8 = null;
        target.iv_gmt_east_9 = null;
        target.iv_gmt_east_9_30 = null;
        target.iv_gmt_east_10 = null;
        target.iv_gmt_east_11 = null;
        target.iv_gmt_east_12 = null;
        target.navigate_title = null;
        target.ll_ntp_time_containter = null;

        // Each listener holds a reference to the activity, so removing it keeps the view from
        // keeping the activity reachable; the field is then dropped as well.
        view_navigate_back.setOnClickListener(null);
        view_navigate_back = null;
        view_ll_gmt_west_12.setOnClickListener(null);
        view_ll_gmt_west_12 = null;
        view_ll_gmt_west_11.setOnClickListener(null);
        view_ll_gmt_west_11 = null;
        view_ll_gmt_west_10.setOnClickListener(null);
        view_ll_gmt_west_10 = null;
        view_ll_gmt_west_9.setOnClickListener(null);
        view_ll_gmt_west_9 = null;
        view_ll_gmt_west_8.setOnClickListener(null);
        view_ll_gmt_west_8 = null;
        view_ll_gmt_west_7.setOnClickListener(null);
        view_ll_gmt_west_7 = null;
        view_ll_gmt_west_6.setOnClickListener(null);
        view_ll_gmt_west_6 = null;
        view_ll_gmt_west_5.setOnClickListener(null);
        view_ll_gmt_west_5 = null;
        view_ll_gmt_west_4.setOnClickListener(null);
        view_ll_gmt_west_4 = null;
        view_ll_gmt_west_3_30.setOnClickListener(null);
        view_ll_gmt_west_3_30 = null;
        view_ll_gmt_west_3.setOnClickListener(null);
        view_ll_gmt_west_3 = null;
        view_ll_gmt_west_2.setOnClickListener(null);
        view_ll_gmt_west_2 = null;
        view_ll_gmt_west_1.setOnClickListener(null);
        view_ll_gmt_west_1 = null;
        // Each row is detached and dropped in the same two steps; a row added to the constructor
        // without a pair here would keep its listener.
        view_ll_gmt_0.setOnClickListener(null);
        view_ll_gmt_0 = null;
        view_ll_gmt_east_1.setOnClickListener(null);
        view_ll_gmt_east_1 = null;
        view_ll_gmt_east_2.setOnClickListener(null);
        view_ll_gmt_east_2 = null;
        view_ll_gmt_east_3.setOnClickListener(null);
        view_ll_gmt_east_3 = null;
        view_ll_gmt_east_3_30.setOnClickListener(null);
        view_ll_gmt_east_3_30 = null;
        view_ll_gmt_east_4.setOnClickListener(null);
        view_ll_gmt_east_4 = null;
        view_ll_gmt_east_4_30.setOnClickListener(null);
        view_ll_gmt_east_4_30 = null;
        view_ll_gmt_east_5.setOnClickListener(null);
        view_ll_gmt_east_5 = null;
        view_ll_gmt_east_5_30.setOnClickListener(null);
        view_ll_gmt_east_5_30 = null;
        view_ll_gmt_east_6.setOnClickListener(null);
        view_ll_gmt_east_6 = null;
        view_ll_gmt_east_7.setOnClickListener(null);
        view_ll_gmt_east_7 = null;
        view_ll_gmt_east_8.setOnClickListener(null);
        view_ll_gmt_east_8 = null;
        view_ll_gmt_east_9.setOnClickListener(null);
        view_ll_gmt_east_9 = null;
        view_ll_gmt_east_9_30.setOnClickListener(null);
        view_ll_gmt_east_9_30 = null;
        view_ll_gmt_east_10.setOnClickListener(null);
        view_ll_gmt_east_10 = null;
        view_ll_gmt_east_11.setOnClickListener(null);
        view_ll_gmt_east_11 = null;
        // Final pair; afterwards neither this binding nor any bound view refers to the activity
        // through these listeners.
        view_ll_gmt_east_12.setOnClickListener(null);
        view_ll_gmt_east_12 = null;
    }
}
