/*
 * Binds ten views of the roll activity from a source view into its fields and routes clicks from
 * five of them to the activity's single onClick, passing along the clicked view. Views that are
 * both fields and click targets are looked up once with findRequiredView and then cast, and each
 * click target is kept in its own clickView field. unbind checks and nulls target, clears every
 * field, then detaches the five listeners, so it can run once per binding.
 */
package com.zendevo.zendevo.module.roll;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RollActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a non-null value marks the bindings as live.
     */
    private RollActivity target;
    /**
     * clickView1 to clickView5 hold tv_navigate_rightselect, iv_roll_file_share,
     * iv_roll_file_delete, tv_roll_file_selectall and Relative_back, in that order, so unbind can
     * take their listeners off.
     */
    private View clickView1;
    private View clickView2;
    private View clickView3;
    private View clickView4;
    private View clickView5;

    @UiThread
    public RollActivity_ViewBinding(final RollActivity activity, View source) {
        this.target = activity;
        activity.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // No type is given, so the view is assigned as a plain View; the same holds for
        // ly_navigate_rightselect.
        activity.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        // The description names both uses of the view and is what the error reports when the id is
        // missing from source.
        View view1 = Utils.findRequiredView(source, R.id.tv_navigate_rightselect, "field 'tv_navigate_rightselect' and method 'onClick'");
        // castView checks the view already found against TextView instead of looking it up a
        // second time.
        activity.tv_navigate_rightselect = Utils.castView(view1, R.id.tv_navigate_rightselect, "field 'tv_navigate_rightselect'", TextView.class);
        this.clickView1 = view1;
        // The debouncing listener forwards through doClick, so a rapid repeat of a click is
        // dropped instead of reaching onClick twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.ly_navigate_rightselect = Utils.findRequiredView(source, R.id.ly_navigate_rightselect, "field 'ly_navigate_rightselect'");
        activity.tl_roll_option = Utils.findRequiredViewAsType(source, R.id.tl_roll_option, "field 'tl_roll_option'", TabLayout.class);
        activity.viewpager_roll = Utils.findRequiredViewAsType(source, R.id.viewpager_roll, "field 'viewpager_roll'", ViewPager.class);
        activity.rl_roll_file_func = Utils.findRequiredViewAsType(source, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_roll_file_share, "field 'iv_roll_file_share' and method 'onClick'");
        activity.iv_roll_file_share = Utils.castView(view2, R.id.iv_roll_file_share, "field 'iv_roll_file_share'", ImageButton.class);
        this.clickView2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_roll_file_delete, "field 'iv_roll_file_delete' and method 'onClick'");
        activity.iv_roll_file_delete = Utils.castView(view3, R.id.iv_roll_file_delete, "field 'iv_roll_file_delete'", ImageButton.class);
        this.clickView3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall' and method 'onClick'");
        activity.tv_roll_file_selectall = Utils.castView(view4, R.id.tv_roll_file_selectall, "field 'tv_roll_file_selectall'", TextView.class);
        this.clickView4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        // The back area is bound only for its click; it has no field on the activity, so unbind
        // reaches it only through clickView5.
        View view5 = Utils.findRequiredView(source, R.id.Relative_back, "method 'onClick'");
        this.clickView5 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RollActivity activity = this.target;
        // A second call throws, because the first one nulled target.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.navigate_title = null;
            activity.btn_navigate_right = null;
            activity.tv_navigate_rightselect = null;
            activity.ly_navigate_rightselect = null;
            activity.tl_roll_option = null;
            activity.viewpager_roll = null;
            activity.rl_roll_file_func = null;
            activity.iv_roll_file_share = null;
            activity.iv_roll_file_delete = null;
            activity.tv_roll_file_selectall = null;
            // Listeners are removed after the fields are cleared, and each clickView is then
            // nulled so the binding holds no views.
            this.clickView1.setOnClickListener((View.OnClickListener) null);
            this.clickView1 = null;
            this.clickView2.setOnClickListener((View.OnClickListener) null);
            this.clickView2 = null;
            this.clickView3.setOnClickListener((View.OnClickListener) null);
            this.clickView3 = null;
            this.clickView4.setOnClickListener((View.OnClickListener) null);
            this.clickView4 = null;
            this.clickView5.setOnClickListener((View.OnClickListener) null);
            this.clickView5 = null;
        }
    }
}
