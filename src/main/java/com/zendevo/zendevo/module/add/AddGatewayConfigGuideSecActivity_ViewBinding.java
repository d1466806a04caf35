/*
 * Connects AddGatewayConfigGuideSecActivity to its layout. The title and animation views are only
 * stored in fields. The Next button and the agreement box are both fields and click sources, so
 * each is looked up once, cast into its field and given a listener. The back button only gets a
 * listener. All three clicks go to onViewClicked, which tells them apart by view id. unbind clears
 * the fields and listeners and can run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AddGatewayConfigGuideSecActivity_ViewBinding  implements Unbinder {
    private AddGatewayConfigGuideSecActivity target;

    /**
     * These views are kept so unbind can remove the listeners it set.
     */
    private View viewNext;
    private View viewAgree;
    private View viewBack;

    @UiThread
    public AddGatewayConfigGuideSecActivity_ViewBinding(AddGatewayConfigGuideSecActivity target, View source) {
        this.target = target;

        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.iv_add_guide_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
        // The description names both the field and the method, so a missing view is reported for
        // both uses.
        viewNext = Utils.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
        // castView throws if the view found is not a Button.
        target.btnAddCameraGuideNext = Utils.castView(viewNext, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'", Button.class);
        viewNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onViewClicked(view1);
            }
        });
        viewAgree = Utils.findRequiredView(source, R.id.chk_scannext_agree, "field 'chkScannextAgree' and method 'onViewClicked'");
        // The checkbox must be a CheckedTextView, because onViewClicked toggles it with setChecked
        // and isChecked.
        target.chkScannextAgree = Utils.castView(viewAgree, R.id.chk_scannext_agree, "field 'chkScannextAgree'", CheckedTextView.class);
        viewAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onViewClicked(view1);
            }
        });
        // Back is not stored as a field in the activity; only its click is routed.
        viewBack = Utils.findRequiredView(source, R.id.btn_title_left_back, "method 'onViewClicked'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onViewClicked(view1);
            }
        });
    }

    @Override
    public void unbind() {
        AddGatewayConfigGuideSecActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigate_title = null;
        target.iv_add_guide_anim = null;
        target.btnAddCameraGuideNext = null;
        target.chkScannextAgree = null;

        // Listeners are removed so the views stop pointing to the activity.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewAgree.setOnClickListener(null);
        viewAgree = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
