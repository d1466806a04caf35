/*
 * Connects the device-choice screen's layout to NewAddDeviceChoiceActivity. The constructor looks
 * up each view by id under source. It stores 18 of them in the activity's fields and gives 22
 * views a debounced click listener that calls the activity's onViewClicked(View). Each clickable
 * view is also kept in a private field here, so unbind() can detach its listener later. unbind()
 * clears the activity's fields and every listener, and a second call throws.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewAddDeviceChoiceActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind relies on it being null afterwards to detect
     * a repeated call.
     */
    private NewAddDeviceChoiceActivity target;
    /**
     * Each of these 22 fields holds one clickable view so unbind can remove its listener. Twelve
     * of those views have no field on the activity, so this is the only reference kept to them.
     */
    private View view2131363620classtarget;
    private View view2131363624classtarget;
    private View view2131363625classtarget;
    private View view2131363831classtarget;
    private View view2131363623classtarget;
    private View view2131362817classtarget;
    private View view2131362945classtarget;
    private View view2131362939classtarget;
    private View view2131363628classtarget;
    private View view2131363642classtarget;
    private View view2131363644classtarget;
    private View view2131363638classtarget;
    private View view2131363645classtarget;
    private View view2131363634classtarget;
    private View view2131363633classtarget;
    private View view2131363629classtarget;
    private View view2131363632classtarget;
    private View view2131362033classtarget;
    private View view2131363636classtarget;
    private View view2131363627classtarget;
    private View view2131363635classtarget;
    private View view2131363631classtarget;

    /**
     * Touches views, so it runs on the main thread. Every lookup throws IllegalStateException
     * quoting its description if the id is absent under source. A layout that drops one of these
     * ids therefore fails here rather than at first use.
     */
    @UiThread
    public NewAddDeviceChoiceActivity_ViewBinding(final NewAddDeviceChoiceActivity t, View source) {
        this.target = t;
        // findRequiredView and castView are separate steps because the same view is needed both as
        // the typed activity field and as the listener target. castView throws if the view is not
        // a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.capture, "field 'ly1_capture' and method 'onViewClicked'");
        t.ly1_capture = Utils.castView(view, R.id.capture, "field 'ly1_capture'", LinearLayout.class);
        this.view2131363620classtarget = view;
        // DebouncingOnClickListener drops further clicks until a re-enable it posts to the main
        // thread has run, so a quick double tap reaches onViewClicked once. Every listener in this
        // constructor forwards to that one method, which has to tell views apart by the View it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does lookup and cast in one call. Views bound this way get no
        // listener, so nothing is kept for unbind.
        t.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        // Stored as a plain View, so no cast is made and any widget class under this id is
        // accepted.
        t.ly1_watch_video_guide = Utils.findRequiredView(source, R.id.watch_video_guide, "field 'ly1_watch_video_guide'");
        View view2 = Utils.findRequiredView(source, R.id.roll_video_window, "field 'ly1_roll_video_window' and method 'onViewClicked'");
        t.ly1_roll_video_window = Utils.castView(view2, R.id.roll_video_window, "field 'ly1_roll_video_window'", FrameLayout.class);
        this.view2131363624classtarget = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        // The player itself is clickable as well as the frame around it; both clicks reach the
        // same handler, with different View arguments.
        View view3 = Utils.findRequiredView(source, R.id.ly1_videoplayer, "field 'ly1_videoplayer' and method 'onViewClicked'");
        t.ly1_videoplayer = Utils.castView(view3, R.id.ly1_videoplayer, "field 'ly1_videoplayer'", VideoPlayer.class);
        this.view2131363625classtarget = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        t.ly1_imgv_loading = Utils.findRequiredViewAsType(source, R.id.ly1_imgv_loading, "field 'ly1_imgv_loading'", ImageView.class);
        t.ly1_add_device_manually_tip = Utils.findRequiredViewAsType(source, R.id.add_device_manually_tip, "field 'ly1_add_device_manually_tip'", TextView.class);
        t.ly1_cv_video_bg = Utils.findRequiredViewAsType(source, R.id.cv_video_bg, "field 'ly1_cv_video_bg'", CardView.class);
        // The right-hand navigation view is cast to RelativeLayout, so changing its layout class
        // requires changing the field type on the activity too.
        View view4 = Utils.findRequiredView(source, R.id.ly_navigate_right_livechat, "field 'ly_navigate_right_livechat' and method 'onViewClicked'");
        t.ly_navigate_right_livechat = Utils.castView(view4, R.id.ly_navigate_right_livechat, "field 'ly_navigate_right_livechat'", RelativeLayout.class);
        this.view2131363831classtarget = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'ly1_iv_back_fullscreen' and method 'onViewClicked'");
        t.ly1_iv_back_fullscreen = Utils.castView(view5, R.id.iv_back_fullscreen, "field 'ly1_iv_back_fullscreen'", ImageView.class);
        this.view2131363623classtarget = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.camera_control_btn_full_screen, "field 'ib_full_screen' and method 'onViewClicked'");
        t.ib_full_screen = Utils.castView(view6, R.id.camera_control_btn_full_screen, "field 'ib_full_screen'", ImageButton.class);
        this.view2131362817classtarget = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        // A plain View with no listener; only the activity field refers to it.
        t.ly_video_player_control_view = Utils.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
        // Like the guide view above, wlan_search is kept uncast, yet it is both an activity field
        // and a click target, so it appears in both halves of unbind.
        View viewWlan = Utils.findRequiredView(source, R.id.wlan_search, "field 'ly1_wlan_search' and method 'onViewClicked'");
        t.ly1_wlan_search = viewWlan;
        this.view2131363628classtarget = viewWlan;
        viewWlan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        // Pause/play and audio buttons of the player controls share the one handler, so which
        // action runs is decided inside onViewClicked.
        View view7 = Utils.findRequiredView(source, R.id.camera_control_btn_pause_play, "field 'imgbtn_pause_play' and method 'onViewClicked'");
        t.imgbtn_pause_play = Utils.castView(view7, R.id.camera_control_btn_pause_play, "field 'imgbtn_pause_play'", ImageButton.class);
        this.view2131362945classtarget = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.camera_control_btn_audio, "field 'imgbtn_audio' and method 'onViewClicked'");
        t.imgbtn_audio = Utils.castView(view8, R.id.camera_control_btn_audio, "field 'imgbtn_audio'", ImageButton.class);
        this.view2131362939classtarget = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        // iv_down must be the app's VideoDownloadButton widget in the layout, or the cast inside
        // findRequiredViewAsType throws.
        t.iv_down = Utils.findRequiredViewAsType(source, R.id.videodownloadbutton, "field 'iv_down'", VideoDownloadButton.class);
        t.ly3_watch_video_guide = Utils.findRequiredView(source, R.id.ly3_watch_video_guide, "field 'ly3_watch_video_guide'");
        // ly3_manual is kept uncast and also gets a listener.
        View view9 = Utils.findRequiredView(source, R.id.ly3_manual, "field 'ly3_manual' and method 'onViewClicked'");
        t.ly3_manual = view9;
        this.view2131363642classtarget = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        // From here on the description names only the method: these twelve views get a listener
        // but no activity field, so onViewClicked sees them only through its View argument.
        View view10 = Utils.findRequiredView(source, R.id.lay_3_4G, "method 'onViewClicked'");
        this.view2131363644classtarget = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.view11_0736, "method 'onViewClicked'");
        this.view2131363638classtarget = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.lay_bt_pair, "method 'onViewClicked'");
        this.view2131363645classtarget = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.img_wlan, "method 'onViewClicked'");
        this.view2131363634classtarget = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.img_video_guide, "method 'onViewClicked'");
        this.view2131363633classtarget = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.bt_go_wlan_pair, "method 'onViewClicked'");
        this.view2131363629classtarget = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view16 = Utils.findRequiredView(source, R.id.img_qrcode, "method 'onViewClicked'");
        this.view2131363632classtarget = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        // The left navigation button is routed to onViewClicked as well, so its back behavior is
        // decided in the activity, not here.
        View view17 = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
        this.view2131362033classtarget = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view18 = Utils.findRequiredView(source, R.id.qrcode, "method 'onViewClicked'");
        this.view2131363636classtarget = view18;
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view19 = Utils.findRequiredView(source, R.id.wlan, "method 'onViewClicked'");
        this.view2131363627classtarget = view19;
        view19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view20 = Utils.findRequiredView(source, R.id.manual, "method 'onViewClicked'");
        this.view2131363635classtarget = view20;
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View view21 = Utils.findRequiredView(source, R.id.img_bluetooth_pair, "method 'onViewClicked'");
        this.view2131363631classtarget = view21;
        view21.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
    }

    /**
     * Clearing target first makes a second call throw "Bindings already cleared." instead of
     * calling methods on fields already set to null.
     */
    @Override
    public void unbind() {
        NewAddDeviceChoiceActivity t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Exactly the 18 fields assigned in the constructor are nulled, so the activity holds no
        // view references after unbind.
        t.ly1_capture = null;
        t.navigateTitle = null;
        t.ly1_watch_video_guide = null;
        t.ly1_roll_video_window = null;
        t.ly1_videoplayer = null;
        t.ly1_imgv_loading = null;
        t.ly1_add_device_manually_tip = null;
        t.ly1_cv_video_bg = null;
        t.ly_navigate_right_livechat = null;
        t.ly1_iv_back_fullscreen = null;
        t.ib_full_screen = null;
        t.ly_video_player_control_view = null;
        t.ly1_wlan_search = null;
        t.imgbtn_pause_play = null;
        t.imgbtn_audio = null;
        t.iv_down = null;
        t.ly3_watch_video_guide = null;
        t.ly3_manual = null;
        // Removing each listener matters because every anonymous listener captures the activity t;
        // a view still holding one would keep the activity reachable. The field is then nulled so
        // this binding drops the view as well.
        this.view2131363620classtarget.setOnClickListener(null);
        this.view2131363620classtarget = null;
        this.view2131363624classtarget.setOnClickListener(null);
        this.view2131363624classtarget = null;
        this.view2131363625classtarget.setOnClickListener(null);
        this.view2131363625classtarget = null;
        this.view2131363831classtarget.setOnClickListener(null);
        this.view2131363831classtarget = null;
        this.view2131363623classtarget.setOnClickListener(null);
        this.view2131363623classtarget = null;
        this.view2131362817classtarget.setOnClickListener(null);
        this.view2131362817classtarget = null;
        this.view2131362945classtarget.setOnClickListener(null);
        this.view2131362945classtarget = null;
        this.view2131362939classtarget.setOnClickListener(null);
        this.view2131362939classtarget = null;
        this.view2131363628classtarget.setOnClickListener(null);
        this.view2131363628classtarget = null;
        this.view2131363642classtarget.setOnClickListener(null);
        this.view2131363642classtarget = null;
        this.view2131363644classtarget.setOnClickListener(null);
        this.view2131363644classtarget = null;
        this.view2131363638classtarget.setOnClickListener(null);
        this.view2131363638classtarget = null;
        this.view2131363645classtarget.setOnClickListener(null);
        this.view2131363645classtarget = null;
        this.view2131363634classtarget.setOnClickListener(null);
        this.view2131363634classtarget = null;
        this.view2131363633classtarget.setOnClickListener(null);
        this.view2131363633classtarget = null;
        this.view2131363629classtarget.setOnClickListener(null);
        this.view2131363629classtarget = null;
        this.view2131363632classtarget.setOnClickListener(null);
        this.view2131363632classtarget = null;
        this.view2131362033classtarget.setOnClickListener(null);
        this.view2131362033classtarget = null;
        this.view2131363636classtarget.setOnClickListener(null);
        this.view2131363636classtarget = null;
        this.view2131363627classtarget.setOnClickListener(null);
        this.view2131363627classtarget = null;
        this.view2131363635classtarget.setOnClickListener(null);
        this.view2131363635classtarget = null;
        // Last of the 22 pairs. A clickable view added to the constructor needs its own pair here,
        // or its listener stays attached.
        this.view2131363631classtarget.setOnClickListener(null);
        this.view2131363631classtarget = null;
    }
}
