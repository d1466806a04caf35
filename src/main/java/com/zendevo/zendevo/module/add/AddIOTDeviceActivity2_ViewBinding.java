/*
 * Assigns eighteen activity fields from required views under source. It then attaches a debounced
 * click listener that forwards to the activity's onClick on six further views, which it keeps in
 * its own fields. All lookups happen in the constructor, so a layout that lacks any of these ids,
 * or gives one the wrong class, fails there. unbind reverses both steps in the same order and can
 * run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zendevo.zendevo.R;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;

/**
 * Wires the views of AddIOTDeviceActivity2 to its fields and its click handlers, as the binding
 * ButterKnife.bind(this) looks up by name would.
 */
public class AddIOTDeviceActivity2_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null is how unbind detects a repeated call.
     */
    private AddIOTDeviceActivity2 target;

    /**
     * The six view_ fields hold clickable views that have no activity field. They are kept only so
     * unbind can detach their listeners.
     */
    private View view_add_failed_btn_back;

    private View view_add_faild_back_first;

    private View view_add_faild_back;

    private View view_add_faild_cancel;

    private View view_add_faild_show_way;

    private View view_btn_ok;

    @UiThread
    public AddIOTDeviceActivity2_ViewBinding(AddIOTDeviceActivity2 target) {
        // Uses the activity's decor view as the search root, so setContentView must have run
        // before this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddIOTDeviceActivity2_ViewBinding(final AddIOTDeviceActivity2 target, View source) {
        // target is final so the anonymous listeners below can call it.
        this.target = target;

        View view;
        // Field assignments run before the listeners are wired. If any lookup throws, the fields
        // already set stay assigned and no listener is attached.
        target.ll_add_loading = Utils.findRequiredViewAsType(source, R.id.ll_add_loading, "field 'll_add_loading'", LinearLayout.class);
        target.ll_add_faild = Utils.findRequiredViewAsType(source, R.id.ll_add_faild, "field 'll_add_faild'", LinearLayout.class);
        target.ll_add_unknown_fail = Utils.findRequiredViewAsType(source, R.id.ll_add_unknown_fail, "field 'll_add_unknown_fail'", LinearLayout.class);
        target.ll_add_success = Utils.findRequiredViewAsType(source, R.id.ll_add_success, "field 'll_add_success'", LinearLayout.class);
        target.add_faild_error = Utils.findRequiredViewAsType(source, R.id.add_faild_error, "field 'add_faild_error'", TextView.class);
        target.tv_add_success = Utils.findRequiredViewAsType(source, R.id.tv_add_success, "field 'tv_add_success'", TextView.class);
        target.tv_add_camera_progress = Utils.findRequiredViewAsType(source, R.id.tv_add_camera_progress, "field 'tv_add_camera_progress'", TextView.class);
        target.add_progress_describe = Utils.findRequiredViewAsType(source, R.id.add_progress_describe, "field 'add_progress_describe'", TextView.class);
        target.tv_how_add_a_camera = Utils.findRequiredViewAsType(source, R.id.tv_how_add_a_camera, "field 'tv_how_add_a_camera'", TextView.class);
        // findRequiredViewAsType casts to the requested class and throws if the view found is of
        // another class.
        target.fl_camera_name = Utils.findRequiredViewAsType(source, R.id.fl_camera_name, "field 'fl_camera_name'", FlowLayout.class);
        target.fl_doorbell_name = Utils.findRequiredViewAsType(source, R.id.fl_doorbell_name, "field 'fl_doorbell_name'", FlowLayout.class);
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.tv_set_device_name_tip = Utils.findRequiredViewAsType(source, R.id.tv_set_device_name_tip, "field 'tv_set_device_name_tip'", TextView.class);
        target.et_camera_name = Utils.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
        // This lookup passes no class, so any view type is accepted and the field receives a plain
        // View.
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        target.pb_add_camera = Utils.findRequiredViewAsType(source, R.id.pb_add_camera, "field 'pb_add_camera'", ProgressBar.class);
        target.ipcamera_add_anim = Utils.findRequiredViewAsType(source, R.id.ipcamera_add_anim, "field 'ipcamera_add_anim'", ImageView.class);
        target.a_vv_add_camera_video = Utils.findRequiredViewAsType(source, R.id.a_vv_add_camera_video, "field 'a_vv_add_camera_video'", AddCameraVideo.class);
        // The description names the bound method; it appears only in the exception if this id is
        // missing.
        view = Utils.findRequiredView(source, R.id.add_failed_btn_back, "method 'onClick'");
        view_add_failed_btn_back = view;
        // Debounced: while one click is being handled, clicks on any debounced view are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same onClick, which must branch on p0's id to
                // tell them apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_faild_back_first, "method 'onClick'");
        view_add_faild_back_first = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_faild_back, "method 'onClick'");
        view_add_faild_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_faild_cancel, "method 'onClick'");
        view_add_faild_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_faild_show_way, "method 'onClick'");
        view_add_faild_show_way = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        view_btn_ok = view;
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
        AddIOTDeviceActivity2 target = this.target;
        // Throws rather than returning quietly, so a second unbind is reported instead of hidden.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the binding drops its activity reference first.
        this.target = null;

        // After this the activity's bound fields are null, so activity code that touches them
        // after unbind gets a NullPointerException.
        target.ll_add_loading = null;
        target.ll_add_faild = null;
        target.ll_add_unknown_fail = null;
        target.ll_add_success = null;
        target.add_faild_error = null;
        target.tv_add_success = null;
        target.tv_add_camera_progress = null;
        target.add_progress_describe = null;
        target.tv_how_add_a_camera = null;
        target.fl_camera_name = null;
        target.fl_doorbell_name = null;
        target.navigate_title = null;
        target.tv_set_device_name_tip = null;
        target.et_camera_name = null;
        // Cleared like the other fields, although no listener was set on it here.
        target.btn_navigate_right = null;
        target.pb_add_camera = null;
        target.ipcamera_add_anim = null;
        target.a_vv_add_camera_video = null;

        // Detaching each listener frees the anonymous listener, which captures target, from the
        // view.
        view_add_failed_btn_back.setOnClickListener(null);
        view_add_failed_btn_back = null;
        view_add_faild_back_first.setOnClickListener(null);
        view_add_faild_back_first = null;
        view_add_faild_back.setOnClickListener(null);
        view_add_faild_back = null;
        view_add_faild_cancel.setOnClickListener(null);
        view_add_faild_cancel = null;
        view_add_faild_show_way.setOnClickListener(null);
        view_add_faild_show_way = null;
        // Last of the six; afterwards the binding holds no reference to the activity or its views.
        view_btn_ok.setOnClickListener(null);
        view_btn_ok = null;
    }
}
