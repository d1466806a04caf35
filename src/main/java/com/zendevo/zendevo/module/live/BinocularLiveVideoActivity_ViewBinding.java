/*
 * Binds the views of a BinocularLiveVideoActivity layout to the activity's fields, sends their
 * clicks and touches to the activity's single onClick and onTouch methods, and can undo both
 * later. The constructor walks a root view and looks up each id. It casts the result to the
 * field's type and stores it on the target. Views that also need a handler are kept in this
 * object's own view fields and given a listener that forwards to the target. unbind must run at
 * most once, after a successful construction; it nulls the target's fields and detaches every
 * listener so the views stop reaching the activity.
 */
package com.zendevo.zendevo.module.live;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.LiveMenuFlowLayout;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoWindow;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the target only between construction and unbind. A null target marks that unbind has
 * already run, and that is how a second call is caught.
 */
public class BinocularLiveVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind. The anonymous listeners never read
     * this field; they capture the constructor parameter. Clearing this field alone therefore does
     * not cut the views off from the activity.
     */
    private BinocularLiveVideoActivity target;

    /**
     * Each viewXxx field keeps the one view a listener was installed on, so unbind can remove that
     * exact listener later. The seven fields from viewLiveVideoMenuItem down have no matching
     * target field, so these are the only references to those views held anywhere in this class.
     */
    private View viewTvConnectErrorDescribe;
    private View viewImgvConnFail;
    private View viewBtnAlexaWakeUp;
    private View viewIbAudio;
    private View viewTvHdsd;
    private View viewIbFullScreen;
    private View viewIbMenuCapture;
    private View viewIbMenuTalk;
    private View viewDoorbellMenuTalk;
    private View viewIbFullScreenTalk;
    private View viewDoorbellFullScreenTalk;
    private View viewIbFullScreenPtz;
    /**
     * Check boxes get a plain click listener here, not a checked-change listener. CompoundButton
     * toggles its checked state before calling the click listener, so onClick already sees the new
     * state.
     */
    private View viewCbMenuRecord;
    private View viewCbMenuExpand;
    private View viewCbFullScreenRecord;
    private View viewBtnNavigateRight;
    private View viewIbFullScreenReturn;
    private View viewBtnPlay;
    private View viewTvLiveVideoCloudService;
    private View viewTvLiveVideoSmartDetect;
    private View viewTvLiveVideoPlayback;
    private View viewTvLiveVideoShareDevice;
    private View viewTvLiveVideoPtzControl;
    private View viewTvLiveVideoFavorPosition;
    private View viewTvLiveVideoCallFaq;
    private View viewTvLiveVideoDeviceInfo;
    private View viewTvLiveVideoOnlineSupport;
    private View viewTvLiveVideoLightControl;
    private View viewLyMenuTraffic;
    private View viewIbMenuVideoCall;
    private View viewVideoDoubleSpeed;
    private View viewFullVideoDoubleSpeed;
    private View viewTvLiveVideoRadarDetection;
    private View viewTvLiveVideoRtmpSeting;
    private View viewTvLiveVideoGraphicsSeting;
    private View viewRlRtmp;
    private View viewIbScreenStretch;
    private View viewLiveVideoMenuItem;
    private View viewNavigateButton;
    private View viewFullScreenButton;
    private View viewFirstAction;
    private View viewSecondAction;
    /**
     * The two ...Touch fields hold views wired to onTouch rather than onClick. unbind must clear
     * them with setOnTouchListener, because setOnClickListener(null) would leave the touch
     * listener, and through it the activity, attached.
     */
    private View viewFirstImageTouch;
    private View viewSecondImageTouch;

    /**
     * Must run on the main thread because it reads views and installs listeners on them. The
     * annotation lets lint flag calls from other threads.
     */
    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public BinocularLiveVideoActivity_ViewBinding(BinocularLiveVideoActivity target, View source) {
        // Stored before any lookup. If a later lookup throws, the constructor aborts and no
        // binding object reaches the caller, so unbind can never see a partly filled instance.
        this.target = target;

        // One local is reused for every view that needs both a field and a listener. The raw View
        // returned by findRequiredView receives the listener and is kept in the matching viewXxx
        // field, while the cast result goes to the target.
        View view;
        // findRequiredViewAsType searches the tree under source for the id and casts the match to
        // the given class. The quoted description is used only in the exception thrown when the id
        // is absent or the view has another class, so a layout without live_video_frame fails here
        // at bind time, not later with a NullPointerException.
        target.live_video_frame = Utils.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", BinocularLiveVideoWindow.class);
        target.live_video_frame_top = Utils.findRequiredViewAsType(source, R.id.live_video_frame_top, "field 'live_video_frame_top'", BinocularLiveVideoFrame.class);
        // Both surface fields share one class, so swapping live_surface_view and
        // live_surface_view_bottom in the layout would still bind without error. Only the ids keep
        // the two surfaces apart.
        target.live_surface_view = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
        target.live_surface_view_bottom = Utils.findRequiredViewAsType(source, R.id.live_surface_view_bottom, "field 'live_surface_view_bottom'", VideoSurfaceView.class);
        target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
        // This description names both the field and the handler, so a missing
        // tv_connect_error_describe is reported as breaking both bindings at once.
        view = Utils.findRequiredView(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe' and method 'onClick'");
        // The cast is a separate step from the lookup so the uncast view is still at hand for the
        // listener. If this id points at something that is not a TextView, castView throws here.
        target.tv_connect_error_describe = Utils.castView(view, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
        viewTvConnectErrorDescribe = view;
        // ButterKnife's DebouncingOnClickListener passes on the first click, then drops clicks on
        // every debounced view until a reset it posts to the main thread runs. Two rapid taps,
        // even on two different buttons in this class, therefore reach target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every debounced handler calls the same target.onClick, which can tell the
                // sources apart only through the v argument, the view that was clicked.
                target.onClick(v);
            }
        });
        // Lookups run top to bottom and do not depend on each other. The first missing id throws,
        // leaving every later field unset while earlier views already carry listeners that point
        // at the target.
        target.uv_connecting_describe = Utils.findRequiredViewAsType(source, R.id.uv_connecting_describe, "field 'uv_connecting_describe'", TextView.class);
        // An ImageView can take clicks here without being marked clickable in the layout, because
        // View.setOnClickListener makes a non-clickable view clickable when it installs the
        // listener.
        view = Utils.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
        target.imgv_conn_fail = Utils.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'", ImageView.class);
        viewImgvConnFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_alexa_wake_up is stored uncast, so the target field must accept a plain View. Giving
        // that field a narrower type would need a castView step like the neighbouring bindings.
        view = Utils.findRequiredView(source, R.id.btn_alexa_wake_up, "field 'btn_alexa_wake_up' and method 'onClick'");
        target.btn_alexa_wake_up = view;
        viewBtnAlexaWakeUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cast to ImageView. An ImageButton in the layout also passes, because ImageButton extends
        // ImageView.
        view = Utils.findRequiredView(source, R.id.ib_audio, "field 'ib_audio' and method 'onClick'");
        target.ib_audio = Utils.castView(view, R.id.ib_audio, "field 'ib_audio'", ImageView.class);
        viewIbAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hdsd, "field 'tv_hdsd' and method 'onClick'");
        target.tv_hdsd = Utils.castView(view, R.id.tv_hdsd, "field 'tv_hdsd'", TextView.class);
        viewTvHdsd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
        target.ib_full_screen = Utils.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'", ImageView.class);
        viewIbFullScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_menu_capture, "field 'ib_menu_capture' and method 'onClick'");
        target.ib_menu_capture = Utils.castView(view, R.id.ib_menu_capture, "field 'ib_menu_capture'", ImageView.class);
        viewIbMenuCapture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The description names onTouch, and this view gets a plain View.OnTouchListener with no
        // debouncing. target.onTouch therefore receives every event of the gesture: the down, each
        // move, and the up or cancel.
        view = Utils.findRequiredView(source, R.id.ib_menu_talk, "field 'ib_menu_talk' and method 'onTouch'");
        target.ib_menu_talk = Utils.castView(view, R.id.ib_menu_talk, "field 'ib_menu_talk'", ImageView.class);
        viewIbMenuTalk = view;
        // No DebouncingOnClickListener is involved, so touch events are never dropped, and this
        // view's clicks are never routed to target.onClick by this binding.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The boolean from target.onTouch goes back to the platform unchanged. True
                // consumes the event, so the view's own onTouchEvent and any click handling are
                // skipped; false lets the view process the event as usual.
                return target.onTouch(v, event);
            }
        });
        // Container views such as ly_menu_talk are fetched with findRequiredView and no class, so
        // the target gets a plain View and nothing is cast.
        target.ly_menu_talk = Utils.findRequiredView(source, R.id.ly_menu_talk, "field 'ly_menu_talk'");
        // The doorbell talk controls are wired to onClick, while the ib_ talk controls use
        // onTouch. The two kinds of talk control reach the activity through different methods.
        view = Utils.findRequiredView(source, R.id.doorbell_menu_talk, "field 'doorbell_menu_talk' and method 'onClick'");
        target.doorbell_menu_talk = Utils.castView(view, R.id.doorbell_menu_talk, "field 'doorbell_menu_talk'", ImageView.class);
        viewDoorbellMenuTalk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ly_doorbell_menu_talk = Utils.findRequiredView(source, R.id.ly_doorbell_menu_talk, "field 'ly_doorbell_menu_talk'");
        // Same touch wiring as ib_menu_talk, but cast to ImageButton. Both views reach
        // target.onTouch, which has to tell them apart from v.
        view = Utils.findRequiredView(source, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk' and method 'onTouch'");
        target.ib_full_screen_talk = Utils.castView(view, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk'", ImageButton.class);
        viewIbFullScreenTalk = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.doorbell_full_screen_talk, "field 'doorbell_full_screen_talk' and method 'onClick'");
        target.doorbell_full_screen_talk = Utils.castView(view, R.id.doorbell_full_screen_talk, "field 'doorbell_full_screen_talk'", ImageButton.class);
        viewDoorbellFullScreenTalk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the toggle button for pan-tilt goes through onClick. The live_full_screen_ptz_view
        // panel bound further down gets no listener from this class.
        view = Utils.findRequiredView(source, R.id.ib_full_screen_ptz, "field 'ib_full_screen_ptz' and method 'onClick'");
        target.ib_full_screen_ptz = Utils.castView(view, R.id.ib_full_screen_ptz, "field 'ib_full_screen_ptz'", ImageButton.class);
        viewIbFullScreenPtz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This check box is debounced like the buttons, so a double tap is passed on once. The
        // first tap has already toggled the box before onClick runs.
        view = Utils.findRequiredView(source, R.id.cb_menu_record, "field 'cb_menu_record' and method 'onClick'");
        target.cb_menu_record = Utils.castView(view, R.id.cb_menu_record, "field 'cb_menu_record'", CheckBox.class);
        viewCbMenuRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same click-only wiring as cb_menu_record. Its checked state changes on each click the
        // platform accepts, including one that debouncing stops from reaching onClick.
        view = Utils.findRequiredView(source, R.id.cb_menu_expand, "field 'cb_menu_expand' and method 'onClick'");
        target.cb_menu_expand = Utils.castView(view, R.id.cb_menu_expand, "field 'cb_menu_expand'", CheckBox.class);
        viewCbMenuExpand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_full_screen_record, "field 'cb_full_screen_record' and method 'onClick'");
        target.cb_full_screen_record = Utils.castView(view, R.id.cb_full_screen_record, "field 'cb_full_screen_record'", CheckBox.class);
        viewCbFullScreenRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // App widgets such as LiveVideoPtzOperView are cast exactly like platform views. A layout
        // that uses a different class for this id fails in the cast.
        target.live_full_screen_ptz_view = Utils.findRequiredViewAsType(source, R.id.live_full_screen_ptz_view, "field 'live_full_screen_ptz_view'", LiveVideoPtzOperView.class);
        // The talk indicator views are display-only here: fetched and cast, with no listener, so
        // unbind only nulls their target fields.
        target.ll_talk_indicator = Utils.findRequiredViewAsType(source, R.id.ll_talk_indicator, "field 'll_talk_indicator'", LinearLayout.class);
        target.iv_talk_indicator = Utils.findRequiredViewAsType(source, R.id.iv_talk_indicator, "field 'iv_talk_indicator'", ImageView.class);
        target.iv_net_flow_speed = Utils.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
        // Bound as a Chronometer only; this binding casts the view and does not start or stop it.
        target.iv_recording_time = Utils.findRequiredViewAsType(source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
        target.rl_recording_detail = Utils.findRequiredViewAsType(source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
        target.iv_recording_status = Utils.findRequiredViewAsType(source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // Typed as a plain View, so the target field needs no cast, and the layout may use any
        // view class for this id.
        target.ll_navigate_title = Utils.findRequiredView(source, R.id.ll_navigate_title, "field 'll_navigate_title'");
        // Stored uncast like btn_alexa_wake_up, while the image inside it, im_navigate_right, is
        // bound separately below without a listener.
        view = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
        target.btn_navigate_right = view;
        viewBtnNavigateRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.img_reddot = Utils.findRequiredViewAsType(source, R.id.img_reddot, "field 'img_reddot'", ImageView.class);
        target.rl_live_video_oper_layout = Utils.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
        target.ll_live_video_menu_layout = Utils.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
        // The frame is bound as a container only. Nothing here attaches fragments or children to
        // it.
        target.live_video_fragment = Utils.findRequiredViewAsType(source, R.id.live_video_fragment, "field 'live_video_fragment'", FrameLayout.class);
        target.sv_live_video_other_menu = Utils.findRequiredView(source, R.id.sv_live_video_other_menu, "field 'sv_live_video_other_menu'");
        view = Utils.findRequiredView(source, R.id.ib_full_screen_return, "field 'ib_full_screen_return' and method 'onClick'");
        target.ib_full_screen_return = Utils.castView(view, R.id.ib_full_screen_return, "field 'ib_full_screen_return'", ImageButton.class);
        viewIbFullScreenReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_full_screen_func_menu = Utils.findRequiredViewAsType(source, R.id.ll_full_screen_func_menu, "field 'll_full_screen_func_menu'", LinearLayout.class);
        target.ly_wifi_only = Utils.findRequiredViewAsType(source, R.id.ly_wifi_only, "field 'ly_wifi_only'", LinearLayout.class);
        // Cast to LinearLayout. The element with this id must be a LinearLayout or a subclass, or
        // binding throws at this line.
        target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
        // Cast to Button. A Button is already clickable, and the debounced listener still controls
        // how often onClick fires.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
        target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", Button.class);
        viewBtnPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgv_cameraframe = Utils.findRequiredViewAsType(source, R.id.imgv_cameraframe, "field 'imgv_cameraframe'", ImageView.class);
        target.live_full_screen_zoom = Utils.findRequiredViewAsType(source, R.id.live_full_screen_zoom, "field 'live_full_screen_zoom'", FrameLayout.class);
        target.ll_alexa_wake_up = Utils.findRequiredViewAsType(source, R.id.ll_alexa_wake_up, "field 'll_alexa_wake_up'", LinearLayout.class);
        // net_type is an ImageButton, but no handler is attached to it here, so this binding
        // routes none of its clicks to target.onClick.
        target.net_type = Utils.findRequiredViewAsType(source, R.id.net_type, "field 'net_type'", ImageButton.class);
        target.live_video_window = Utils.findRequiredViewAsType(source, R.id.live_video_window, "field 'live_video_window'", FrameLayout.class);
        target.iv_navigate_left = Utils.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
        target.im_navigate_right = Utils.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
        // The menu entries from here down to tv_live_video_light_control share one pattern: a
        // TextView cast, a viewXxx field kept for unbind, and a debounced call to target.onClick.
        view = Utils.findRequiredView(source, R.id.tv_live_video_cloud_service, "field 'tv_live_video_cloud_service' and method 'onClick'");
        target.tv_live_video_cloud_service = Utils.castView(view, R.id.tv_live_video_cloud_service, "field 'tv_live_video_cloud_service'", TextView.class);
        viewTvLiveVideoCloudService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_video_smart_detect, "field 'tv_live_video_smart_detect' and method 'onClick'");
        target.tv_live_video_smart_detect = Utils.castView(view, R.id.tv_live_video_smart_detect, "field 'tv_live_video_smart_detect'", TextView.class);
        viewTvLiveVideoSmartDetect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_video_playback, "field 'tv_live_video_playback' and method 'onClick'");
        target.tv_live_video_playback = Utils.castView(view, R.id.tv_live_video_playback, "field 'tv_live_video_playback'", TextView.class);
        viewTvLiveVideoPlayback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_video_share_device, "field 'tv_live_video_share_device' and method 'onClick'");
        target.tv_live_video_share_device = Utils.castView(view, R.id.tv_live_video_share_device, "field 'tv_live_video_share_device'", TextView.class);
        viewTvLiveVideoShareDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_video_ptz_control, "field 'tv_live_video_ptz_control' and method 'onClick'");
        target.tv_live_video_ptz_control = Utils.castView(view, R.id.tv_live_video_ptz_control, "field 'tv_live_video_ptz_control'", TextView.class);
        viewTvLiveVideoPtzControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_video_favor_position, "field 'tv_live_video_favor_position' and method 'onClick'");
        target.tv_live_video_favor_position = Utils.castView(view, R.id.tv_live_video_favor_position, "field 'tv_live_video_favor_position'", TextView.class);
        viewTvLiveVideoFavorPosition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_video_call_faq, "field 'tv_live_video_call_faq' and method 'onClick'");
        target.tv_live_video_call_faq = Utils.castView(view, R.id.tv_live_video_call_faq, "field 'tv_live_video_call_faq'", TextView.class);
        viewTvLiveVideoCallFaq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_video_device_info, "field 'tv_live_video_device_info' and method 'onClick'");
        target.tv_live_video_device_info = Utils.castView(view, R.id.tv_live_video_device_info, "field 'tv_live_video_device_info'", TextView.class);
        viewTvLiveVideoDeviceInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_video_online_support, "field 'tv_live_video_online_support' and method 'onClick'");
        target.tv_live_video_online_support = Utils.castView(view, R.id.tv_live_video_online_support, "field 'tv_live_video_online_support'", TextView.class);
        viewTvLiveVideoOnlineSupport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_video_light_control, "field 'tv_live_video_light_control' and method 'onClick'");
        target.tv_live_video_light_control = Utils.castView(view, R.id.tv_live_video_light_control, "field 'tv_live_video_light_control'", TextView.class);
        viewTvLiveVideoLightControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both bottom containers are fetched as plain Views with no listener, so any layout class
        // is accepted for these ids.
        target.ly_bottom_menu = Utils.findRequiredView(source, R.id.ly_bottom_menu, "field 'ly_bottom_menu'");
        target.rl_live_video_bottom_layout = Utils.findRequiredView(source, R.id.rl_live_video_bottom_layout, "field 'rl_live_video_bottom_layout'");
        // A layout container that takes clicks itself. It is stored uncast, so the target field
        // must be a View, and taps on its children reach it only if those children do not consume
        // them.
        view = Utils.findRequiredView(source, R.id.ly_menu_traffic, "field 'ly_menu_traffic' and method 'onClick'");
        target.ly_menu_traffic = view;
        viewLyMenuTraffic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The traffic dot and the battery views that follow are display-only. They are fetched and
        // cast with no listener, so cleanup for them is just nulling the target fields.
        target.iv_traffic_notice_red_dot = Utils.findRequiredViewAsType(source, R.id.iv_traffic_notice_red_dot, "field 'iv_traffic_notice_red_dot'", ImageView.class);
        target.iv_device_batterry_chargeType = Utils.findRequiredViewAsType(source, R.id.iv_device_batterry_chargeType, "field 'iv_device_batterry_chargeType'", ImageView.class);
        target.iv_device_batterry_status = Utils.findRequiredViewAsType(source, R.id.iv_device_batterry_status, "field 'iv_device_batterry_status'", ImageView.class);
        target.tv_device_batterry_num = Utils.findRequiredViewAsType(source, R.id.tv_device_batterry_num, "field 'tv_device_batterry_num'", TextView.class);
        target.rl_lowPower_countdown = Utils.findRequiredViewAsType(source, R.id.rl_lowPower_countdown, "field 'rl_lowPower_countdown'", RelativeLayout.class);
        target.tv_time_countdown = Utils.findRequiredViewAsType(source, R.id.tv_time_countdown, "field 'tv_time_countdown'", TextView.class);
        target.ly_menu_lightning = Utils.findRequiredView(source, R.id.ly_menu_lightning, "field 'ly_menu_lightning'");
        // Unlike cb_menu_record, cb_menu_lightning gets no listener from this class. Its clicks
        // still toggle the box, but this binding passes none of them to target.onClick.
        target.cb_menu_lightning = Utils.findRequiredViewAsType(source, R.id.cb_menu_lightning, "field 'cb_menu_lightning'", CheckBox.class);
        target.ly_menu_video_call = Utils.findRequiredView(source, R.id.ly_menu_video_call, "field 'ly_menu_video_call'");
        view = Utils.findRequiredView(source, R.id.ib_menu_video_call, "field 'ib_menu_video_call' and method 'onClick'");
        target.ib_menu_video_call = Utils.castView(view, R.id.ib_menu_video_call, "field 'ib_menu_video_call'", ImageView.class);
        viewIbMenuVideoCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The normal and full-screen speed selectors both call target.onClick and share the one
        // debounce window, so tapping one right after the other passes on only the first tap.
        view = Utils.findRequiredView(source, R.id.video_double_speed, "field 'video_double_speed' and method 'onClick'");
        target.video_double_speed = Utils.castView(view, R.id.video_double_speed, "field 'video_double_speed'", TextView.class);
        viewVideoDoubleSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.full_video_double_speed, "field 'full_video_double_speed' and method 'onClick'");
        target.full_video_double_speed = Utils.castView(view, R.id.full_video_double_speed, "field 'full_video_double_speed'", TextView.class);
        viewFullVideoDoubleSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The ListView is bound without an item listener. Nothing in this class reacts to its
        // rows.
        target.full_speed_listview = Utils.findRequiredViewAsType(source, R.id.full_speed_listview, "field 'full_speed_listview'", ListView.class);
        target.ly_video_double_speed = Utils.findRequiredView(source, R.id.ly_video_double_speed, "field 'ly_video_double_speed'");
        target.tv_video_scale_rate = Utils.findRequiredViewAsType(source, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);
        // The flow layout is only fetched and cast. Child views it holds are not bound here.
        target.livemenuflowlayout = Utils.findRequiredViewAsType(source, R.id.livemenuflowlayout, "field 'livemenuflowlayout'", LiveMenuFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_live_video_radar_detection, "field 'tv_live_video_radar_detection' and method 'onClick'");
        target.tv_live_video_radar_detection = Utils.castView(view, R.id.tv_live_video_radar_detection, "field 'tv_live_video_radar_detection'", TextView.class);
        viewTvLiveVideoRadarDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_live_video_rtmp_seting and the rl_rtmp container below are separate ids that both
        // reach target.onClick, which tells them apart only by v.
        view = Utils.findRequiredView(source, R.id.tv_live_video_rtmp_seting, "field 'tv_live_video_rtmp_seting' and method 'onClick'");
        target.tv_live_video_rtmp_seting = Utils.castView(view, R.id.tv_live_video_rtmp_seting, "field 'tv_live_video_rtmp_seting'", TextView.class);
        viewTvLiveVideoRtmpSeting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_video_graphics_seting, "field 'tv_live_video_graphics_seting' and method 'onClick'");
        target.tv_live_video_graphics_seting = Utils.castView(view, R.id.tv_live_video_graphics_seting, "field 'tv_live_video_graphics_seting'", TextView.class);
        viewTvLiveVideoGraphicsSeting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ly_menu_expand = Utils.findRequiredView(source, R.id.ly_menu_expand, "field 'ly_menu_expand'");
        // Stored uncast, like the other containers that take clicks, so the target field is a
        // plain View.
        view = Utils.findRequiredView(source, R.id.rl_rtmp, "field 'rl_rtmp' and method 'onClick'");
        target.rl_rtmp = view;
        viewRlRtmp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_rtmp_status = Utils.findRequiredViewAsType(source, R.id.iv_rtmp_status, "field 'iv_rtmp_status'", ImageView.class);
        // Cast to ImageButton and debounced like the other full-screen controls.
        view = Utils.findRequiredView(source, R.id.ib_screen_stretch, "field 'ib_screen_stretch' and method 'onClick'");
        target.ib_screen_stretch = Utils.castView(view, R.id.ib_screen_stretch, "field 'ib_screen_stretch'", ImageButton.class);
        viewIbScreenStretch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views bound only for their click or touch handlers
        view = Utils.findRequiredView(source, R.id.tv_live_video_switch_devices, "method 'onClick'");
        // The description names only the method, because no target field receives this view.
        // viewLiveVideoMenuItem is this class's own handle for tv_live_video_switch_devices, kept
        // so unbind can detach the listener.
        viewLiveVideoMenuItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The left navigate button is bound for its handler only. iv_navigate_left, the image
        // bound earlier, is a separate view with no listener.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        viewNavigateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound by its id alone. The field name viewFullScreenButton is only this class's handle,
        // and the handler still receives the clicked view as v.
        view = Utils.findRequiredView(source, R.id.binocular_live_video_activity_0403, "method 'onClick'");
        viewFullScreenButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // bt_open_video and bt_open_wifi_only have no target fields. The activity can reach them
        // only through the v passed to onClick.
        view = Utils.findRequiredView(source, R.id.bt_open_video, "method 'onClick'");
        viewFirstAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_open_wifi_only, "method 'onClick'");
        viewSecondAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_update and tv_update both forward to target.onTouch without debouncing. If tv_update
        // sits inside ll_update, the child sees each event first, and the parent gets it only when
        // the child's listener and view leave it unconsumed.
        view = Utils.findRequiredView(source, R.id.ll_update, "method 'onTouch'");
        viewFirstImageTouch = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'onTouch'");
        viewSecondImageTouch = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
    }

    /**
     * Undoes the constructor in two passes: first it clears every target field, then it detaches
     * and drops each listener view. Call it once, on the UI thread.
     */
    @Override
    public void unbind() {
        // Copied to a local so this.target can be nulled at once while the clears below still have
        // the activity to write to.
        BinocularLiveVideoActivity target = this.target;
        // A second call finds null and throws instead of quietly doing nothing, so unbinding twice
        // shows up as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other steps, so any later call fails the check above even if a step
        // below throws part way through.
        this.target = null;

        // Nulling the target's fields lets the view tree be collected while the activity object
        // lives on. Activity code that reads these fields after unbind gets null.
        target.live_video_frame = null;
        target.live_video_frame_top = null;
        target.live_surface_view = null;
        target.live_surface_view_bottom = null;
        target.imgv_loading = null;
        target.tv_connect_error_describe = null;
        target.uv_connecting_describe = null;
        target.imgv_conn_fail = null;
        target.btn_alexa_wake_up = null;
        target.ib_audio = null;
        target.tv_hdsd = null;
        target.ib_full_screen = null;
        target.ib_menu_capture = null;
        target.ib_menu_talk = null;
        target.ly_menu_talk = null;
        target.doorbell_menu_talk = null;
        target.ly_doorbell_menu_talk = null;
        target.ib_full_screen_talk = null;
        target.doorbell_full_screen_talk = null;
        target.ib_full_screen_ptz = null;
        target.cb_menu_record = null;
        target.cb_menu_expand = null;
        target.cb_full_screen_record = null;
        target.live_full_screen_ptz_view = null;
        target.ll_talk_indicator = null;
        target.iv_talk_indicator = null;
        target.iv_net_flow_speed = null;
        target.iv_recording_time = null;
        target.rl_recording_detail = null;
        target.iv_recording_status = null;
        target.navigate_title = null;
        target.ll_navigate_title = null;
        target.btn_navigate_right = null;
        target.img_reddot = null;
        target.rl_live_video_oper_layout = null;
        target.ll_live_video_menu_layout = null;
        target.live_video_fragment = null;
        target.sv_live_video_other_menu = null;
        target.ib_full_screen_return = null;
        target.ll_full_screen_func_menu = null;
        target.ly_wifi_only = null;
        target.fl_loading = null;
        target.btn_play = null;
        target.imgv_cameraframe = null;
        target.live_full_screen_zoom = null;
        target.ll_alexa_wake_up = null;
        target.net_type = null;
        target.live_video_window = null;
        target.iv_navigate_left = null;
        target.im_navigate_right = null;
        target.tv_live_video_cloud_service = null;
        target.tv_live_video_smart_detect = null;
        target.tv_live_video_playback = null;
        target.tv_live_video_share_device = null;
        target.tv_live_video_ptz_control = null;
        target.tv_live_video_favor_position = null;
        target.tv_live_video_call_faq = null;
        target.tv_live_video_device_info = null;
        target.tv_live_video_online_support = null;
        target.tv_live_video_light_control = null;
        target.ly_bottom_menu = null;
        target.rl_live_video_bottom_layout = null;
        target.ly_menu_traffic = null;
        target.iv_traffic_notice_red_dot = null;
        target.iv_device_batterry_chargeType = null;
        target.iv_device_batterry_status = null;
        target.tv_device_batterry_num = null;
        target.rl_lowPower_countdown = null;
        target.tv_time_countdown = null;
        target.ly_menu_lightning = null;
        target.cb_menu_lightning = null;
        target.ly_menu_video_call = null;
        target.ib_menu_video_call = null;
        target.video_double_speed = null;
        target.full_video_double_speed = null;
        target.full_speed_listview = null;
        target.ly_video_double_speed = null;
        target.tv_video_scale_rate = null;
        target.livemenuflowlayout = null;
        target.tv_live_video_radar_detection = null;
        target.tv_live_video_rtmp_seting = null;
        target.tv_live_video_graphics_seting = null;
        target.ly_menu_expand = null;
        target.rl_rtmp = null;
        target.iv_rtmp_status = null;
        target.ib_screen_stretch = null;

        // Each listener view is detached by passing null to the same setter the constructor used.
        // This removes the anonymous listeners, which hold the activity through the captured
        // constructor parameter. None of these fields is null-checked, because findRequiredView
        // throws rather than return null, so each one was set before the constructor could return.
        viewTvConnectErrorDescribe.setOnClickListener(null);
        viewTvConnectErrorDescribe = null;
        viewImgvConnFail.setOnClickListener(null);
        viewImgvConnFail = null;
        viewBtnAlexaWakeUp.setOnClickListener(null);
        viewBtnAlexaWakeUp = null;
        viewIbAudio.setOnClickListener(null);
        viewIbAudio = null;
        viewTvHdsd.setOnClickListener(null);
        viewTvHdsd = null;
        viewIbFullScreen.setOnClickListener(null);
        viewIbFullScreen = null;
        viewIbMenuCapture.setOnClickListener(null);
        viewIbMenuCapture = null;
        // Click and touch setters are mirrored pair by pair. A new binding above needs its
        // matching clear here, made with the same kind of setter.
        viewIbMenuTalk.setOnTouchListener(null);
        viewIbMenuTalk = null;
        viewDoorbellMenuTalk.setOnClickListener(null);
        viewDoorbellMenuTalk = null;
        viewIbFullScreenTalk.setOnTouchListener(null);
        viewIbFullScreenTalk = null;
        viewDoorbellFullScreenTalk.setOnClickListener(null);
        viewDoorbellFullScreenTalk = null;
        viewIbFullScreenPtz.setOnClickListener(null);
        viewIbFullScreenPtz = null;
        viewCbMenuRecord.setOnClickListener(null);
        viewCbMenuRecord = null;
        viewCbMenuExpand.setOnClickListener(null);
        viewCbMenuExpand = null;
        viewCbFullScreenRecord.setOnClickListener(null);
        viewCbFullScreenRecord = null;
        viewBtnNavigateRight.setOnClickListener(null);
        viewBtnNavigateRight = null;
        viewIbFullScreenReturn.setOnClickListener(null);
        viewIbFullScreenReturn = null;
        viewBtnPlay.setOnClickListener(null);
        viewBtnPlay = null;
        viewTvLiveVideoCloudService.setOnClickListener(null);
        viewTvLiveVideoCloudService = null;
        viewTvLiveVideoSmartDetect.setOnClickListener(null);
        viewTvLiveVideoSmartDetect = null;
        viewTvLiveVideoPlayback.setOnClickListener(null);
        viewTvLiveVideoPlayback = null;
        viewTvLiveVideoShareDevice.setOnClickListener(null);
        viewTvLiveVideoShareDevice = null;
        viewTvLiveVideoPtzControl.setOnClickListener(null);
        viewTvLiveVideoPtzControl = null;
        viewTvLiveVideoFavorPosition.setOnClickListener(null);
        viewTvLiveVideoFavorPosition = null;
        viewTvLiveVideoCallFaq.setOnClickListener(null);
        viewTvLiveVideoCallFaq = null;
        viewTvLiveVideoDeviceInfo.setOnClickListener(null);
        viewTvLiveVideoDeviceInfo = null;
        viewTvLiveVideoOnlineSupport.setOnClickListener(null);
        viewTvLiveVideoOnlineSupport = null;
        viewTvLiveVideoLightControl.setOnClickListener(null);
        viewTvLiveVideoLightControl = null;
        viewLyMenuTraffic.setOnClickListener(null);
        viewLyMenuTraffic = null;
        viewIbMenuVideoCall.setOnClickListener(null);
        viewIbMenuVideoCall = null;
        viewVideoDoubleSpeed.setOnClickListener(null);
        viewVideoDoubleSpeed = null;
        viewFullVideoDoubleSpeed.setOnClickListener(null);
        viewFullVideoDoubleSpeed = null;
        viewTvLiveVideoRadarDetection.setOnClickListener(null);
        viewTvLiveVideoRadarDetection = null;
        viewTvLiveVideoRtmpSeting.setOnClickListener(null);
        viewTvLiveVideoRtmpSeting = null;
        viewTvLiveVideoGraphicsSeting.setOnClickListener(null);
        viewTvLiveVideoGraphicsSeting = null;
        viewRlRtmp.setOnClickListener(null);
        viewRlRtmp = null;
        viewIbScreenStretch.setOnClickListener(null);
        viewIbScreenStretch = null;
        // These handler-only views have no target field to null, so these lines are the whole
        // cleanup for each of them.
        viewLiveVideoMenuItem.setOnClickListener(null);
        viewLiveVideoMenuItem = null;
        viewNavigateButton.setOnClickListener(null);
        viewNavigateButton = null;
        viewFullScreenButton.setOnClickListener(null);
        viewFullScreenButton = null;
        viewFirstAction.setOnClickListener(null);
        viewFirstAction = null;
        viewSecondAction.setOnClickListener(null);
        viewSecondAction = null;
        // Both touch-only views are cleared with setOnTouchListener, matching how they were bound.
        // After this, no view in this class holds a listener that reaches the activity.
        viewFirstImageTouch.setOnTouchListener(null);
        viewFirstImageTouch = null;
        viewSecondImageTouch.setOnTouchListener(null);
        viewSecondImageTouch = null;
    }
}
