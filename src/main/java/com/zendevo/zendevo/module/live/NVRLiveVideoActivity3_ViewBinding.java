/*
 * Binds the live-video activity's layout to its fields and its click handling. The constructor
 * looks up each required view by id and stores it in the activity's matching field, cast to the
 * declared widget type where needed. It also attaches a debouncing click listener that forwards
 * every tap to the activity's single onClick(View). Views that carry a listener are also kept in
 * this binding's own fields, because some of them have no activity field and unbind must still
 * reach them. unbind reverses the work once: it clears the activity fields, detaches each listener
 * and drops the stored views, and a second call throws.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.QuaterViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Each view field below exists so unbind can remove the listener the constructor set on it, and
 * the target field doubles as the bound-or-released flag.
 */
public class NVRLiveVideoActivity3_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind; null means the bindings have
     * already been released, which makes a repeated unbind throw.
     */
    private NVRLiveVideoActivity3 target;
    private View cbMenuRecordView;
    private View fosnvrIbFlipView;
    private View fosnvrIbMirrorView;
    private View ibMenuDevideNvrView;
    private View fullScreenReturnView;
    private View ibMenuSingleNvrView;
    private View ibMenuQuaterNvrView;
    private View ibMenuNineNvrView;
    private View tvHdsdView;
    private View btnNavigateRightView;
    private View imNavigateRightView;
    private View ibFullScreenView;
    private View ibMenuCaptureNvrView;
    private View ibSoundView;
    private View lyLiveVideoFragmentView;
    private View ibPtzView;
    private View ibLightsView;
    /**
     * Views found only to receive clicks: the activity gets no field for them, so these references
     * are the only way unbind can detach their listeners. The names keep the id they were found
     * by.
     */
    private View clickView2131363341;
    private View btnNavigateLeftView;
    private View clickView2131362805;
    private View clickView2131362844;

    /**
     * Must run on the main thread, once the layout holding every id below is in place. Each lookup
     * throws an IllegalStateException quoting its description string if the id is absent, or, for
     * the typed lookups, if the view is not of the requested class. A layout change that drops or
     * retypes any of these views therefore fails the whole binding rather than leaving a null
     * field.
     */
    @UiThread
    public NVRLiveVideoActivity3_ViewBinding(final NVRLiveVideoActivity3 activity, View view) {
        this.target = activity;
        // findRequiredViewAsType combines the lookup and the cast; it is used for views the
        // activity only displays or changes, with no click listener.
        activity.live_video_window = Utils.findRequiredViewAsType(view, R.id.live_video_window, "field 'live_video_window'", FrameLayout.class);
        activity.mNvrViewPager = Utils.findRequiredViewAsType(view, R.id.nvr_pager, "field 'mNvrViewPager'", QuaterViewPager.class);
        activity.navigate_title = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        activity.ll_page_dot = Utils.findRequiredViewAsType(view, R.id.ll_page_dot, "field 'll_page_dot'", LinearLayout.class);
        activity.iv_net_flow_speed = Utils.findRequiredViewAsType(view, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
        activity.iv_recording_time = Utils.findRequiredViewAsType(view, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
        activity.rl_recording_detail = Utils.findRequiredViewAsType(view, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
        activity.iv_recording_status = Utils.findRequiredViewAsType(view, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
        // For clickable views the lookup and the cast are split, so the untyped View can be kept
        // in this binding for unbind while the activity receives the typed widget.
        View cbMenuRecord = Utils.findRequiredView(view, R.id.cb_menu_record, "field 'cb_menu_record' and method 'onClick'");
        activity.cb_menu_record = Utils.castView(cbMenuRecord, R.id.cb_menu_record, "field 'cb_menu_record'", TextView.class);
        this.cbMenuRecordView = cbMenuRecord;
        // Butter Knife's DebouncingOnClickListener ignores further clicks, on any view that uses
        // this listener type, until the main thread runs the re-enable step it posts after a
        // click, so a rapid double tap reaches onClick once.
        cbMenuRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Every listener in this constructor calls the same onClick with the tapped view,
                // so the activity must tell the buttons apart by view id. The anonymous class
                // captures the activity, which is why unbind detaches it.
                activity.onClick(view2);
            }
        });
        View fosnvrIbFlip = Utils.findRequiredView(view, R.id.fosnvr_ib_flip, "field 'fosnvr_ib_flip' and method 'onClick'");
        activity.fosnvr_ib_flip = Utils.castView(fosnvrIbFlip, R.id.fosnvr_ib_flip, "field 'fosnvr_ib_flip'", TextView.class);
        this.fosnvrIbFlipView = fosnvrIbFlip;
        fosnvrIbFlip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View fosnvrIbMirror = Utils.findRequiredView(view, R.id.fosnvr_ib_mirror, "field 'fosnvr_ib_mirror' and method 'onClick'");
        activity.fosnvr_ib_mirror = Utils.castView(fosnvrIbMirror, R.id.fosnvr_ib_mirror, "field 'fosnvr_ib_mirror'", TextView.class);
        this.fosnvrIbMirrorView = fosnvrIbMirror;
        fosnvrIbMirror.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        // The menu and operate containers get no listener; the activity reaches them only through
        // its fields.
        activity.ll_nvr_live_video_menu_layout = Utils.findRequiredViewAsType(view, R.id.ll_nvr_live_video_menu_layout, "field 'll_nvr_live_video_menu_layout'", RelativeLayout.class);
        activity.ll_nvr_live_video_operate_layout = Utils.findRequiredViewAsType(view, R.id.ll_nvr_live_video_operate_layout, "field 'll_nvr_live_video_operate_layout'", ScrollView.class);
        activity.i_bar = Utils.findRequiredViewAsType(view, R.id.i_bar, "field 'i_bar'", FrameLayout.class);
        View ibMenuDevideNvr = Utils.findRequiredView(view, R.id.ib_menu_devide_nvr, "field 'ib_menu_devide_nvr' and method 'onClick'");
        activity.ib_menu_devide_nvr = Utils.castView(ibMenuDevideNvr, R.id.ib_menu_devide_nvr, "field 'ib_menu_devide_nvr'", TextView.class);
        this.ibMenuDevideNvrView = ibMenuDevideNvr;
        ibMenuDevideNvr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View fullScreenReturn = Utils.findRequiredView(view, R.id.full_screen_return, "field 'full_screen_return' and method 'onClick'");
        activity.full_screen_return = Utils.castView(fullScreenReturn, R.id.full_screen_return, "field 'full_screen_return'", ImageButton.class);
        this.fullScreenReturnView = fullScreenReturn;
        fullScreenReturn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View ibMenuSingleNvr = Utils.findRequiredView(view, R.id.ib_menu_single_nvr, "field 'ib_menu_single_nvr' and method 'onClick'");
        activity.ib_menu_single_nvr = Utils.castView(ibMenuSingleNvr, R.id.ib_menu_single_nvr, "field 'ib_menu_single_nvr'", ImageButton.class);
        this.ibMenuSingleNvrView = ibMenuSingleNvr;
        ibMenuSingleNvr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View ibMenuQuaterNvr = Utils.findRequiredView(view, R.id.ib_menu_quater_nvr, "field 'ib_menu_quater_nvr' and method 'onClick'");
        activity.ib_menu_quater_nvr = Utils.castView(ibMenuQuaterNvr, R.id.ib_menu_quater_nvr, "field 'ib_menu_quater_nvr'", ImageButton.class);
        this.ibMenuQuaterNvrView = ibMenuQuaterNvr;
        ibMenuQuaterNvr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View ibMenuNineNvr = Utils.findRequiredView(view, R.id.ib_menu_nine_nvr, "field 'ib_menu_nine_nvr' and method 'onClick'");
        activity.ib_menu_nine_nvr = Utils.castView(ibMenuNineNvr, R.id.ib_menu_nine_nvr, "field 'ib_menu_nine_nvr'", ImageButton.class);
        this.ibMenuNineNvrView = ibMenuNineNvr;
        ibMenuNineNvr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View tvHdsd = Utils.findRequiredView(view, R.id.tv_hdsd, "field 'tv_hdsd' and method 'onClick'");
        activity.tv_hdsd = Utils.castView(tvHdsd, R.id.tv_hdsd, "field 'tv_hdsd'", TextView.class);
        this.tvHdsdView = tvHdsd;
        tvHdsd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View btnNavigateRight = Utils.findRequiredView(view, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
        // No cast here: the activity field receives the plain View, so any widget type in the
        // layout for btn_navigate_right is accepted.
        activity.btn_navigate_right = btnNavigateRight;
        this.btnNavigateRightView = btnNavigateRight;
        btnNavigateRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        // The left arrow is bound as a plain field; the right arrow, the settings button, sends its
        // taps to onClick.
        activity.iv_navigate_left = Utils.findRequiredViewAsType(view, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
        // Unlike the other clickable views, this one is fetched already typed and its listener is
        // set through the activity field. The copy in imNavigateRightView is what lets unbind
        // detach it after the activity field has been nulled.
        activity.im_navigate_right = Utils.findRequiredViewAsType(view, R.id.im_navigate_right, "field 'im_navigate_right' and method 'onClick'", ImageView.class);
        this.imNavigateRightView = activity.im_navigate_right;
        activity.im_navigate_right.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View ibFullScreen = Utils.findRequiredView(view, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
        activity.ib_full_screen = Utils.castView(ibFullScreen, R.id.ib_full_screen, "field 'ib_full_screen'", ImageButton.class);
        this.ibFullScreenView = ibFullScreen;
        ibFullScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View ibMenuCaptureNvr = Utils.findRequiredView(view, R.id.ib_menu_capture_nvr, "field 'ib_menu_capture_nvr' and method 'onClick'");
        activity.ib_menu_capture_nvr = Utils.castView(ibMenuCaptureNvr, R.id.ib_menu_capture_nvr, "field 'ib_menu_capture_nvr'", TextView.class);
        this.ibMenuCaptureNvrView = ibMenuCaptureNvr;
        ibMenuCaptureNvr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View ibSound = Utils.findRequiredView(view, R.id.ib_sound, "field 'ib_sound' and method 'onClick'");
        activity.ib_sound = Utils.castView(ibSound, R.id.ib_sound, "field 'ib_sound'", TextView.class);
        this.ibSoundView = ibSound;
        ibSound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        // Display-only views with no listener; the activity updates them through its fields.
        activity.ll_nvr_live_video_operate_layout1 = Utils.findRequiredViewAsType(view, R.id.ll_nvr_live_video_operate_layout1, "field 'll_nvr_live_video_operate_layout1'", LinearLayout.class);
        activity.img_reddot = Utils.findRequiredViewAsType(view, R.id.img_reddot, "field 'img_reddot'", ImageView.class);
        activity.tv_video_scale_rate = Utils.findRequiredViewAsType(view, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);
        View lyLiveVideoFragment = Utils.findRequiredView(view, R.id.ly_live_video_fragment, "field 'ly_live_video_fragment' and method 'onClick'");
        // Bound as a plain View, as with btn_navigate_right; the container itself takes taps and
        // sends them to onClick.
        activity.ly_live_video_fragment = lyLiveVideoFragment;
        this.lyLiveVideoFragmentView = lyLiveVideoFragment;
        lyLiveVideoFragment.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        activity.fl_live_video_fragment = Utils.findRequiredViewAsType(view, R.id.fl_live_video_fragment, "field 'fl_live_video_fragment'", FrameLayout.class);
        View ibPtz = Utils.findRequiredView(view, R.id.ib_ptz, "field 'ib_ptz' and method 'onClick'");
        activity.ib_ptz = Utils.castView(ibPtz, R.id.ib_ptz, "field 'ib_ptz'", TextView.class);
        this.ibPtzView = ibPtz;
        ibPtz.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        View ibLights = Utils.findRequiredView(view, R.id.ib_lights, "field 'ib_lights' and method 'onClick'");
        activity.ib_lights = Utils.castView(ibLights, R.id.ib_lights, "field 'ib_lights'", TextView.class);
        this.ibLightsView = ibLights;
        ibLights.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        // The description string names only the method, because no activity field receives this
        // view; if the id is missing, the exception message shows that only the onClick binding
        // failed.
        this.clickView2131363341 = Utils.findRequiredView(view, R.id.click_view2131363341_060d, "method 'onClick'");
        this.clickView2131363341.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        // The left navigation button is click-only here; the activity's left-arrow field comes
        // from iv_navigate_left instead.
        View btnNavigateLeft = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        this.btnNavigateLeftView = btnNavigateLeft;
        btnNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        this.clickView2131362805 = Utils.findRequiredView(view, R.id.click_view2131362805_03f5, "method 'onClick'");
        this.clickView2131362805.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
        this.clickView2131362844 = Utils.findRequiredView(view, R.id.click_view2131362844_041c, "method 'onClick'");
        this.clickView2131362844.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local first, so the null check and the clearing below work on the
        // same reference even though target is nulled at once.
        NVRLiveVideoActivity3 activity = this.target;
        if (activity != null) {
            // Clearing target before anything else makes any later unbind call fall through to the
            // exception, so the activity fields are never cleared twice.
            this.target = null;
            // Nulling each activity field drops the activity's references to the views, so
            // activity code that touches these fields after unbind sees null rather than a
            // detached view.
            activity.live_video_window = null;
            activity.mNvrViewPager = null;
            activity.navigate_title = null;
            activity.ll_page_dot = null;
            activity.iv_net_flow_speed = null;
            activity.iv_recording_time = null;
            activity.rl_recording_detail = null;
            activity.iv_recording_status = null;
            activity.cb_menu_record = null;
            activity.fosnvr_ib_flip = null;
            activity.fosnvr_ib_mirror = null;
            activity.ll_nvr_live_video_menu_layout = null;
            activity.ll_nvr_live_video_operate_layout = null;
            activity.i_bar = null;
            activity.ib_menu_devide_nvr = null;
            activity.full_screen_return = null;
            activity.ib_menu_single_nvr = null;
            activity.ib_menu_quater_nvr = null;
            activity.ib_menu_nine_nvr = null;
            activity.tv_hdsd = null;
            activity.btn_navigate_right = null;
            activity.iv_navigate_left = null;
            activity.im_navigate_right = null;
            activity.ib_full_screen = null;
            activity.ib_menu_capture_nvr = null;
            activity.ib_sound = null;
            activity.ll_nvr_live_video_operate_layout1 = null;
            activity.img_reddot = null;
            activity.tv_video_scale_rate = null;
            activity.ly_live_video_fragment = null;
            activity.fl_live_video_fragment = null;
            activity.ib_ptz = null;
            activity.ib_lights = null;
            // Listeners are removed through this binding's own references, since the activity
            // fields are already null and some clickable views never had one. Without this step
            // each view would keep its listener, and with it the captured activity.
            this.cbMenuRecordView.setOnClickListener(null);
            this.cbMenuRecordView = null;
            this.fosnvrIbFlipView.setOnClickListener(null);
            this.fosnvrIbFlipView = null;
            this.fosnvrIbMirrorView.setOnClickListener(null);
            this.fosnvrIbMirrorView = null;
            this.ibMenuDevideNvrView.setOnClickListener(null);
            this.ibMenuDevideNvrView = null;
            this.fullScreenReturnView.setOnClickListener(null);
            this.fullScreenReturnView = null;
            this.ibMenuSingleNvrView.setOnClickListener(null);
            this.ibMenuSingleNvrView = null;
            this.ibMenuQuaterNvrView.setOnClickListener(null);
            this.ibMenuQuaterNvrView = null;
            this.ibMenuNineNvrView.setOnClickListener(null);
            this.ibMenuNineNvrView = null;
            this.tvHdsdView.setOnClickListener(null);
            this.tvHdsdView = null;
            this.btnNavigateRightView.setOnClickListener(null);
            this.btnNavigateRightView = null;
            this.imNavigateRightView.setOnClickListener(null);
            this.imNavigateRightView = null;
            this.ibFullScreenView.setOnClickListener(null);
            this.ibFullScreenView = null;
            this.ibMenuCaptureNvrView.setOnClickListener(null);
            this.ibMenuCaptureNvrView = null;
            this.ibSoundView.setOnClickListener(null);
            this.ibSoundView = null;
            this.lyLiveVideoFragmentView.setOnClickListener(null);
            this.lyLiveVideoFragmentView = null;
            this.ibPtzView.setOnClickListener(null);
            this.ibPtzView = null;
            this.ibLightsView.setOnClickListener(null);
            this.ibLightsView = null;
            this.clickView2131363341.setOnClickListener(null);
            this.clickView2131363341 = null;
            this.btnNavigateLeftView.setOnClickListener(null);
            this.btnNavigateLeftView = null;
            this.clickView2131362805.setOnClickListener(null);
            this.clickView2131362805 = null;
            this.clickView2131362844.setOnClickListener(null);
            this.clickView2131362844 = null;
            return;
        }
        // Reached only on a second call, when target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
