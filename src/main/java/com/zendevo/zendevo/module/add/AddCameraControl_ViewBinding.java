/*
 * Connects AddCameraControl to its layout. The constructor looks up each required view in source,
 * assigns twenty-six of them to the activity's fields and attaches a debounced click listener to
 * eighteen views. Four views are both a field and a click source: ll_add_camera_online_service,
 * tv_other_contact_information, tb_open_qr_code_save and btn_navigate_right. The other fourteen
 * listened views are held only by this binder. unbind reverses both steps, nulling the fields and
 * detaching every listener, and it can run only once per binder.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;
import com.zendevo.zendevo.common.userwidget.VariableTextView;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCameraControl_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and nulled in unbind; a null value means the bindings were
     * already cleared.
     */
    private AddCameraControl target;

    /**
     * Each of the eighteen View fields keeps one listened view so unbind can remove its listener.
     * Some are named by number and some by view name, but all are handled the same way.
     */
    private View view2131363405;

    private View view2131365355;

    private View view2131364756;

    private View view2131362033;

    private View view2131362085;

    private View view2131361992;

    private View view2131362096;

    private View view2131362087;

    private View view2131361976;

    private View view2131365132;

    private View addFaildRetryButtonView;

    private View addFaildReturnButtonView;

    private View addOkSubmitButtonView;

    private View addOkBackhomeButtonView;

    private View ivOnlineFirstAddFreeServiceView;

    private View fTvContactView;

    private View llEmailVerificationView;

    private View btnNavigateRightView;

    @UiThread
    public AddCameraControl_ViewBinding(final AddCameraControl target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup fails at once if the layout given as source lacks the id, so
        // that layout must contain every id used here; the AsType variants also check the view's
        // class.
        target.add_progress_describe = Utils.findRequiredViewAsType(source, R.id.add_progress_describe, "field 'add_progress_describe'", TextView.class);
        target.tv_add_camera_progress = Utils.findRequiredViewAsType(source, R.id.tv_add_camera_progress, "field 'tv_add_camera_progress'", TextView.class);
        target.pb_add_camera = Utils.findRequiredViewAsType(source, R.id.pb_add_camera, "field 'pb_add_camera'", ProgressBar.class);
        target.ll_add_faild = Utils.findRequiredViewAsType(source, R.id.ll_add_faild, "field 'll_add_faild'", LinearLayout.class);
        target.add_faild_title = Utils.findRequiredViewAsType(source, R.id.add_faild_title, "field 'add_faild_title'", TextView.class);
        target.add_faild_error = Utils.findRequiredViewAsType(source, R.id.add_faild_error, "field 'add_faild_error'", TextView.class);
        target.ll_add_loading = Utils.findRequiredViewAsType(source, R.id.ll_add_loading, "field 'll_add_loading'", LinearLayout.class);
        target.tv_add_success = Utils.findRequiredViewAsType(source, R.id.tv_add_success, "field 'tv_add_success'", TextView.class);
        target.ll_add_success = Utils.findRequiredViewAsType(source, R.id.ll_add_success, "field 'll_add_success'", LinearLayout.class);
        target.ipcamera_add_anim = Utils.findRequiredViewAsType(source, R.id.ipcamera_add_anim, "field 'ipcamera_add_anim'", ImageView.class);
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // Kept as a plain View with no type check; the same view is looked up again near the end
        // to attach its click listener.
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        target.ll_add_unknown_fail = Utils.findRequiredViewAsType(source, R.id.ll_add_unknown_fail, "field 'll_add_unknown_fail'", LinearLayout.class);
        // Both name areas must be the custom FlowLayout class; any other widget under these ids
        // fails the type check.
        target.fl_camera_name = Utils.findRequiredViewAsType(source, R.id.fl_camera_name, "field 'fl_camera_name'", FlowLayout.class);
        target.fl_doorbell_name = Utils.findRequiredViewAsType(source, R.id.fl_doorbell_name, "field 'fl_doorbell_name'", FlowLayout.class);
        target.et_camera_name = Utils.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
        // The description names both the field and onClick, so a failure message shows which use
        // needed the view.
        view = Utils.findRequiredView(source, R.id.ll_add_camera_online_service, "field 'll_add_camera_online_service' and method 'onClick'");
        // castView checks the class of the view already found, so one lookup feeds both the field
        // and the listener below.
        target.ll_add_camera_online_service = Utils.castView(view, R.id.ll_add_camera_online_service, "field 'll_add_camera_online_service'", LinearLayout.class);
        // Stored before the listener is attached, so unbind can still reach the view after
        // target's field is nulled.
        view2131363405 = view;
        // All eighteen listeners forward to the same onClick, which has to branch on the clicked view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other_contact_information, "field 'tv_other_contact_information' and method 'onClick'");
        // Typed as the custom VariableTextView, so the cast fails if the layout puts another
        // TextView under this id.
        target.tv_other_contact_information = Utils.castView(view, R.id.tv_other_contact_information, "field 'tv_other_contact_information'", VariableTextView.class);
        view2131365355 = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until the current
        // click is handled, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The video area must be an AddCameraVideo for the cast to pass.
        target.a_vv_add_camera_video = Utils.findRequiredViewAsType(source, R.id.a_vv_add_camera_video, "field 'a_vv_add_camera_video'", AddCameraVideo.class);
        target.tv_how_add_a_camera = Utils.findRequiredViewAsType(source, R.id.tv_how_add_a_camera, "field 'tv_how_add_a_camera'", TextView.class);
        target.tv_set_device_name_tip = Utils.findRequiredViewAsType(source, R.id.tv_set_device_name_tip, "field 'tv_set_device_name_tip'", TextView.class);
        target.add_device_control_describe = Utils.findRequiredViewAsType(source, R.id.add_device_control_describe, "field 'add_device_control_describe'", TextView.class);
        // Bound as a plain View, so AddCameraControl can use it only through View methods unless
        // it casts.
        target.ly_customer_service_email = Utils.findRequiredView(source, R.id.ly_customer_service_email, "field 'ly_customer_service_email'");
        view = Utils.findRequiredView(source, R.id.tb_open_qr_code_save, "field 'tb_open_qr_code_save' and method 'onClick'");
        // ToggleButton flips its checked state before its click listener runs, so onClick sees the
        // new state.
        target.tb_open_qr_code_save = Utils.castView(view, R.id.tb_open_qr_code_save, "field 'tb_open_qr_code_save'", ToggleButton.class);
        view2131364756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The QR view must be an IPCInfoQRCodeView for the cast to pass.
        target.ipc_info_qr_code = Utils.findRequiredViewAsType(source, R.id.ipc_info_qr_code, "field 'ipc_info_qr_code'", IPCInfoQRCodeView.class);
        target.ll_save_uid_qr_code = Utils.findRequiredView(source, R.id.ll_save_uid_qr_code, "field 'll_save_uid_qr_code'");
        // From here on, views are looked up only for their click. The activity holds no field for
        // them, so the private fields here are the only references unbind can use.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_new_camera, "method 'onClick'");
        view2131362085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_confirm, "method 'onClick'");
        view2131361992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_navigate_next, "method 'onClick'");
        view2131362096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onClick'");
        view2131362087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_cancel, "method 'onClick'");
        view2131361976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_camera_control_0d0c, "method 'onClick'");
        view2131365132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The remaining eight listened views are stored in fields named after the view rather than
        // by number; the steps are otherwise the same.
        view = Utils.findRequiredView(source, R.id.add_faild_retry_button, "method 'onClick'");
        addFaildRetryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_faild_return_button, "method 'onClick'");
        addFaildReturnButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_ok_submit_button, "method 'onClick'");
        addOkSubmitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_ok_backhome_button, "method 'onClick'");
        addOkBackhomeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivOnlineFirstAddFreeService, "method 'onClick'");
        ivOnlineFirstAddFreeServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.f_tv_Contact, "method 'onClick'");
        fTvContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_email_verification, "method 'onClick'");
        llEmailVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The same btn_navigate_right view assigned to target.btn_navigate_right at the top; here
        // it only gets its click listener, kept in btnNavigateRightView.
        view = Utils.findRequiredView(source, R.id.btn_navigate_right, "method 'onClick'");
        btnNavigateRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Valid once per binder, after the constructor has run.
     */
    @Override
    public void unbind() {
        AddCameraControl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all twenty-six fields set in the constructor, so AddCameraControl code that runs
        // after unbind finds them null.
        target.add_progress_describe = null;
        target.tv_add_camera_progress = null;
        target.pb_add_camera = null;
        target.ll_add_faild = null;
        target.add_faild_title = null;
        target.add_faild_error = null;
        target.ll_add_loading = null;
        target.tv_add_success = null;
        target.ll_add_success = null;
        target.ipcamera_add_anim = null;
        target.navigate_title = null;
        // Only the field is cleared here; the listener on this view is removed through
        // btnNavigateRightView at the end.
        target.btn_navigate_right = null;
        target.ll_add_unknown_fail = null;
        target.fl_camera_name = null;
        target.fl_doorbell_name = null;
        target.et_camera_name = null;
        // The three other field-and-listener views are nulled here and detached below through
        // their stored views.
        target.ll_add_camera_online_service = null;
        target.tv_other_contact_information = null;
        target.a_vv_add_camera_video = null;
        target.tv_how_add_a_camera = null;
        target.tv_set_device_name_tip = null;
        target.add_device_control_describe = null;
        target.ly_customer_service_email = null;
        target.tb_open_qr_code_save = null;
        target.ipc_info_qr_code = null;
        target.ll_save_uid_qr_code = null;

        // Each listener is removed through its stored view, since the activity never held a
        // reference to fourteen of them; this stops later clicks from reaching the released
        // target.
        view2131363405.setOnClickListener(null);
        view2131363405 = null;
        view2131365355.setOnClickListener(null);
        view2131365355 = null;
        view2131364756.setOnClickListener(null);
        view2131364756 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131362085.setOnClickListener(null);
        view2131362085 = null;
        view2131361992.setOnClickListener(null);
        view2131361992 = null;
        view2131362096.setOnClickListener(null);
        view2131362096 = null;
        view2131362087.setOnClickListener(null);
        view2131362087 = null;
        view2131361976.setOnClickListener(null);
        view2131361976 = null;
        view2131365132.setOnClickListener(null);
        view2131365132 = null;
        // The same detach-then-null step for the named fields, in the order they were bound.
        addFaildRetryButtonView.setOnClickListener(null);
        addFaildRetryButtonView = null;
        addFaildReturnButtonView.setOnClickListener(null);
        addFaildReturnButtonView = null;
        addOkSubmitButtonView.setOnClickListener(null);
        addOkSubmitButtonView = null;
        addOkBackhomeButtonView.setOnClickListener(null);
        addOkBackhomeButtonView = null;
        ivOnlineFirstAddFreeServiceView.setOnClickListener(null);
        ivOnlineFirstAddFreeServiceView = null;
        fTvContactView.setOnClickListener(null);
        fTvContactView = null;
        llEmailVerificationView.setOnClickListener(null);
        llEmailVerificationView = null;
        // Last of the eighteen; after this the binder holds no views and no target.
        btnNavigateRightView.setOnClickListener(null);
        btnNavigateRightView = null;
    }
}
