/*
 * Binds a dialog's layout views to its fields and sends taps on nine views to the dialog's single
 * onClick handler, then undoes both. The constructor looks up each view by resource id inside the
 * given root view and casts it where the field has a specific type. It also keeps a private
 * reference to every clickable view so that its listener can be removed later. unbind works once
 * after construction: it clears the dialog's view fields and detaches every listener, so the
 * dialog no longer holds the views and the views no longer call back into it.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.AnimationControl;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.RatioRelativeLayout;
import com.zendevo.zendevo.common.userwidget.VariableButton02;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmMessagePICDetailDialog_ViewBinding implements Unbinder {
    /**
     * Dialog whose fields are filled in; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private AlarmMessagePICDetailDialog target;

    /**
     * Each of these view fields holds a clickable view only so unbind can remove its listener; the
     * last two have no matching dialog field, so these are their only references.
     */
    private View viewMisidentification;

    private View viewDownloadVideo;

    private View viewShare;

    private View viewSeeVideo;

    private View viewMark;

    private View viewRichMediaLike;

    private View viewRichMediaDownvote;

    private View viewRichMediaClick1;

    private View viewRichMediaClick2;

    /**
     * Must run on the UI thread. Each required lookup throws if its id is absent from source, so
     * the layout must contain every id used here; the quoted text names the field or method for
     * that error message.
     */
    @UiThread
    public AlarmMessagePICDetailDialog_ViewBinding(AlarmMessagePICDetailDialog target,
                                                   View source) {
        this.target = target;

        // Scratch variable reused for each clickable view before it is stored in its own field.
        View view;
        target.alarmType = Utils.findRequiredViewAsType(source, R.id.text_alarm, "field 'alarmType'", TextView.class);
        target.specificDate = Utils.findRequiredViewAsType(source, R.id.tv_specific_date, "field 'specificDate'", TextView.class);
        target.minutesSeconds = Utils.findRequiredViewAsType(source, R.id.text_minutes_seconds, "field 'minutesSeconds'", TextView.class);
        target.comeFromDevice = Utils.findRequiredViewAsType(source, R.id.alarmgetdevice, "field 'comeFromDevice'", TextView.class);
        target.facePic = Utils.findRequiredViewAsType(source, R.id.iv_select_face, "field 'facePic'", CircleImageView.class);
        // Clickable views are found as a plain View and then cast, so one instance is both
        // assigned to the typed dialog field and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.tv_misidentification, "field 'tvMisidentification' and method 'onClick'");
        target.tvMisidentification = Utils.castView(view, R.id.tv_misidentification, "field 'tvMisidentification'", TextView.class);
        viewMisidentification = view;
        // The debouncing listener ignores taps that come in quick succession; every clickable view
        // forwards to the same target.onClick, which must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.img_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'img_pic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_download_video, "field 'lv_download_video' and method 'onClick'");
        target.lv_download_video = Utils.castView(view, R.id.iv_download_video, "field 'lv_download_video'", ImageView.class);
        viewDownloadVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'lv_share' and method 'onClick'");
        target.lv_share = Utils.castView(view, R.id.iv_share, "field 'lv_share'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_see_video, "field 'lv_see_video' and method 'onClick'");
        target.lv_see_video = Utils.castView(view, R.id.iv_see_video, "field 'lv_see_video'", ImageView.class);
        viewSeeVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.img_Animation = Utils.findRequiredViewAsType(source, R.id.iv_select_face_animation, "field 'img_Animation'", AnimationControl.class);
        view = Utils.findRequiredView(source, R.id.bt_mark, "field 'bt_mark' and method 'onClick'");
        target.bt_mark = Utils.castView(view, R.id.bt_mark, "field 'bt_mark'", VariableButton02.class);
        viewMark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_pic = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_pic'", RatioRelativeLayout.class);
        // These two are bound as plain View with no cast, so any view type with that id is
        // accepted.
        target.ly_recognition_effect = Utils.findRequiredView(source, R.id.ly_recognition_effect, "field 'ly_recognition_effect'");
        target.ly_rich_media_submit = Utils.findRequiredView(source, R.id.ly_rich_media_submit, "field 'ly_rich_media_submit'");
        view = Utils.findRequiredView(source, R.id.rich_media_like, "field 'rich_media_like' and method 'onClick'");
        target.rich_media_like = Utils.castView(view, R.id.rich_media_like, "field 'rich_media_like'", ImageView.class);
        viewRichMediaLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rich_media_downvote, "field 'rich_media_downvote' and method 'onClick'");
        target.rich_media_downvote = Utils.castView(view, R.id.rich_media_downvote, "field 'rich_media_downvote'", ImageView.class);
        viewRichMediaDownvote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view and the next only get a click listener; no dialog field receives them, so the
        // click is their only binding.
        view = Utils.findRequiredView(source, R.id.rich_media_click1, "method 'onClick'");
        viewRichMediaClick1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rich_media_click2, "method 'onClick'");
        viewRichMediaClick2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Local copy lets the method null this.target first and still clear the dialog's fields
        // through it.
        AlarmMessagePICDetailDialog target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the reference here drops the dialog from the binding before its fields are
        // cleared.
        this.target = null;
        // Clearing these fields keeps the dialog from holding the views once the layout is
        // discarded.
        target.alarmType = null;
        target.specificDate = null;
        target.minutesSeconds = null;
        target.comeFromDevice = null;
        target.facePic = null;
        target.tvMisidentification = null;
        target.img_pic = null;
        target.lv_download_video = null;
        target.lv_share = null;
        target.lv_see_video = null;
        target.img_Animation = null;
        target.bt_mark = null;
        target.rl_pic = null;
        target.ly_recognition_effect = null;
        target.ly_rich_media_submit = null;
        target.rich_media_like = null;
        target.rich_media_downvote = null;

        // All nine stored views are non-null here because the constructor assigned each one or
        // failed; removing the listeners stops the views from calling back into the dialog.
        viewMisidentification.setOnClickListener(null);
        viewMisidentification = null;
        viewDownloadVideo.setOnClickListener(null);
        viewDownloadVideo = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewSeeVideo.setOnClickListener(null);
        viewSeeVideo = null;
        viewMark.setOnClickListener(null);
        viewMark = null;
        viewRichMediaLike.setOnClickListener(null);
        viewRichMediaLike = null;
        viewRichMediaDownvote.setOnClickListener(null);
        viewRichMediaDownvote = null;
        viewRichMediaClick1.setOnClickListener(null);
        viewRichMediaClick1 = null;
        viewRichMediaClick2.setOnClickListener(null);
        viewRichMediaClick2 = null;
    }
}
