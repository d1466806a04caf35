/*
 * Binds SensorsActivity to its layout. mListView and ly_navigate_rightshare are looked up with
 * type checks, and ly_navigate_rightshare and back_ll forward clicks to the activity's onClick
 * through debouncing listeners. unbind clears the two fields and both listeners, and throws if the
 * binding was already cleared.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SensorsActivity_ViewBinding implements Unbinder {
    private SensorsActivity target;
    private View navigateRightShareView;
    private View backView;

    @UiThread
    public SensorsActivity_ViewBinding(final SensorsActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
        View view;
        // This view is both a field and a click target, so it is found once, cast to
        // RelativeLayout and kept for unbind.
        view = Utils.findRequiredView(source, R.id.ly_navigate_rightshare, "field 'ly_navigate_rightshare' and method " +
                "'onClick'");
        target.ly_navigate_rightshare = Utils.castView(view, R.id.ly_navigate_rightshare, "field 'ly_navigate_rightshare'",
                RelativeLayout.class);
        navigateRightShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_ll, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SensorsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first makes any later unbind call hit the exception above.
        this.target = null;
        target.mListView = null;
        target.ly_navigate_rightshare = null;
        navigateRightShareView.setOnClickListener(null);

        navigateRightShareView = null;
        backView.setOnClickListener(null);

        backView = null;
    }
}
