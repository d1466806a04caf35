/*
 * Connects AddCameraManual's annotated fields and click handler to the views of its layout, using
 * ButterKnife's naming convention for the class that ButterKnife.bind loads for that activity. The
 * constructor looks up each view by id, casts it to the field's type, and routes clicks on the
 * connect and back buttons to target.onClick. unbind reverses all of this and may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class AddCameraManual_ViewBinding implements Unbinder {
    private AddCameraManual target;
    /**
     * Both button views are kept so unbind can detach their listeners; btn_navigate_left has no
     * field in the activity, so this is its only reference.
     */
    private View manualConnView;
    private View navigateLeftView;

    @UiThread
    public AddCameraManual_ViewBinding(final AddCameraManual target, View source) {
        this.target = target;
        target.rg_add_camera_manual = Utils.findRequiredViewAsType(source, R.id.rg_add_camera_manual, "field 'rg_add_camera_manual'", RadioGroup.class);
        target.et_add_camera_manual_uid = Utils.findRequiredViewAsType(source, R.id.et_add_camera_manual_uid, "field 'et_add_camera_manual_uid'", CommonEditText.class);
        target.et_add_camera_manual_ddns = Utils.findRequiredViewAsType(source, R.id.et_add_camera_manual_ddns, "field 'et_add_camera_manual_ddns'", CommonEditText.class);
        target.et_add_camera_manual_ddnsport = Utils.findRequiredViewAsType(source, R.id.et_add_camera_manual_ddnsport, "field 'et_add_camera_manual_ddnsport'", CommonEditText.class);
        target.et_add_camera_manual_ip = Utils.findRequiredViewAsType(source, R.id.et_add_camera_manual_ip, "field 'et_add_camera_manual_ip'", CommonEditText.class);
        target.et_add_camera_manual_ipport = Utils.findRequiredViewAsType(source, R.id.et_add_camera_manual_ipport, "field 'et_add_camera_manual_ipport'", CommonEditText.class);
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        target.tv_add_camera_manaul_example = Utils.findRequiredViewAsType(source, R.id.tv_add_camera_manaul_example, "field 'tv_add_camera_manaul_example'", TextView.class);
        target.tv_add_camera_manaul_title = Utils.findRequiredViewAsType(source, R.id.tv_add_camera_manaul_title, "field 'tv_add_camera_manaul_title'", TextView.class);
        target.ll_add_camera_manaul_example = Utils.findRequiredViewAsType(source, R.id.ll_add_camera_manaul_example, "field 'll_add_camera_manaul_example'", LinearLayout.class);
        // Looked up as a plain View first, so the same object both fills btn_manual_conn and
        // receives the listener.
        View view = Utils.findRequiredView(source, R.id.btn_manual_conn, "field 'btn_manual_conn' and method 'onClick'");
        target.btn_manual_conn = Utils.castView(view, R.id.btn_manual_conn, "field 'btn_manual_conn'", Button.class);
        this.manualConnView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread runs the
        // re-enable step it posts. The flag is shared by all debounced views, so a quick double
        // tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        this.navigateLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes any second call throw. The activity's fields are nulled so
        // it holds no views afterwards, and the listeners are removed so the views no longer reach
        // the activity.
        AddCameraManual target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rg_add_camera_manual = null;
            target.et_add_camera_manual_uid = null;
            target.et_add_camera_manual_ddns = null;
            target.et_add_camera_manual_ddnsport = null;
            target.et_add_camera_manual_ip = null;
            target.et_add_camera_manual_ipport = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.tv_add_camera_manaul_example = null;
            target.tv_add_camera_manaul_title = null;
            target.ll_add_camera_manaul_example = null;
            target.btn_manual_conn = null;
            this.manualConnView.setOnClickListener(null);
            this.manualConnView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
        }
    }
}
