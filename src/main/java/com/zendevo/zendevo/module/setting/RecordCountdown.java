/*
 * Runs the fixed-length recording countdown. On each tick it shows the whole seconds left on a
 * label. When time runs out it returns the record button, idle icon and animation to their idle
 * look, resets the label to 5s, and has the owning activity stop recording and close its dialog.
 */
package com.zendevo.zendevo.module.setting;

import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.R;

class RecordCountdown extends CountDownTimer {
    private final VoiceMessageSettingActivity activity;

    final TextView countdownLabel;
    final ImageView button;
    final View idleIcon;
    final ImageView recordingIcon;


    RecordCountdown(VoiceMessageSettingActivity activity,
                    long millisInFuture,
                    long countDownInterval,
                    TextView countdownLabel,
                    ImageView button,
                    View idleIcon, ImageView recordingIcon) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.countdownLabel = countdownLabel;
        this.button = button;
        this.idleIcon = idleIcon;
        this.recordingIcon = recordingIcon;
    }

    @Override
    public void onFinish() {
        button.setBackgroundResource(R.drawable.shape_voice_message_recoding);
        idleIcon.setVisibility(View.VISIBLE);
        AnimationDrawable animationRecoding = (AnimationDrawable) recordingIcon.getDrawable();
        // The cast needs recordingIcon to hold an AnimationDrawable, otherwise it throws
        // ClassCastException; the animation is stopped before the icon is hidden.
        animationRecoding.stop();
        recordingIcon.setVisibility(View.GONE);
        button.setSelected(false);
        countdownLabel.setText("5s");
        activity.stopRecordingAndDismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (countdownLabel != null) {
            // Rounds up to whole seconds: with a 1000 ms interval, a tick at 4999 ms left gives
            // 4999/1000 = 4, plus 1, so "5s"; a tick at 3500 ms gives "4s".
            String remain = millisUntilFinished / 1000 + 1 + "s";
            countdownLabel.setText(remain);
        }
    }
}
