/*
 * Enforces the recording time limit for AlarmSoundSettingActivity's record sheet. Each tick writes
 * the remaining whole seconds to the timer label. On expiry it restores the sheet's idle look and
 * calls the activity's stopRecordingAndDismiss. It holds only the activity and views that
 * toggleRecording passes in.
 */
package com.zendevo.zendevo.module.setting;

import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.zendevo.R;

class RecordCountdownTimer extends CountDownTimer {
    final AlarmSoundSettingActivity activity;
    final TextView timerText;
    final ImageView toggleView;
    final View hintView;
    final ImageView animView;
    RecordCountdownTimer(AlarmSoundSettingActivity activity, long millisInFuture, long countDownInterval, TextView timerText, ImageView toggleView, View hintView, ImageView animView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timerText = timerText;
        this.toggleView = toggleView;
        this.hintView = hintView;
        this.animView = animView;
    }

    @Override
    public void onFinish() {
        // Repeats the button, hint, animation and label reset from the stop branch of
        // toggleRecording before the shared stop path runs.
        toggleView.setBackgroundResource(R.drawable.voice_btn_record);
        hintView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) animView.getDrawable()).stop();
        animView.setVisibility(View.GONE);
        toggleView.setSelected(false);
        timerText.setText("5s");
        activity.stopRecordingAndDismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (timerText != null) {
            // Rounds up to whole seconds: 4998 ms left gives 4 + 1 = "5s", and 999 ms gives "1s".
            String seconds = String.valueOf(millisUntilFinished / 1000 + 1) + "s";
            timerText.setText(seconds);
        }
    }
}
