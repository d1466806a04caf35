/*
 * Shows a countdown as zero-padded hour, minute and second fields inflated from a layout.
 * startCountDown runs a CountDownTimer that ticks every 990 ms and turns the time left into whole
 * seconds. Once that value is at or below the given threshold, updateDisplay splits it into the
 * three fields and the listener receives onTick2. When the timer runs out, the view is marked
 * finished, its fields reset to 00 and the listener receives onFinish; cancelAndFinish marks it
 * finished with neither of these.
 */
package com.zendevo.zendevo.module.pay.userwidget;

import com.zendevo.zendevo.R;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CountDownPanicBuying extends LinearLayout {
    /**
     * Scratch values for updateDisplay; being static, they are shared by every instance of this
     * view.
     */
    static long leadingUnits;
    static long minutesPart;
    static long remainderSeconds;
    static long secondsPart;
    public TextView hourText = null;
    private OnCountDownListener listener;
    public TextView minuteText = null;
    public TextView secondText = null;
    private CountDownTimer timer;
    /**
     * Set by onFinish and cancelAndFinish, cleared when a new countdown starts, read through
     * isFinished.
     */
    private boolean finished = false;

    public interface OnCountDownListener {
        void onFinish();

        void onTick2();
    }

    public CountDownPanicBuying(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_count_down_panic_buying, this, true);
        this.hourText = (TextView) findViewById(R.id.hourText);
        this.minuteText = (TextView) findViewById(R.id.minuteText);
        this.secondText = (TextView) findViewById(R.id.secondText);
    }

    public boolean isFinished() {
        return this.finished;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Stops the countdown without marking it finished, changing the fields or calling the
     * listener, so startCountDown can start a new one.
     */
    public void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Like cancelTimer but also marks the view finished; the fields keep their last text and
     * onFinish is not called.
     */
    public void cancelAndFinish() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.finished = true;
    }

    /**
     * Does nothing while a timer is held, so a call during a running countdown is ignored. peri is
     * the highest remaining-seconds value that is shown; ticks above it leave the fields and
     * listener untouched.
     */
    public void startCountDown(final int totalSeconds, final int peri) {
        if (this.timer == null) {
            this.finished = false;
            this.timer = new CountDownTimer((long) (totalSeconds * 1000), 990) {

                @Override // android.os.CountDownTimer
                public void onTick(long millisUntilFinished) {
                    // Adding 15 ms lets a tick arriving just under a whole second count as that
                    // second: 4995 ms gives 5010 / 1000 = 5, not 4.
                    int remainingSeconds = (int) ((15 + millisUntilFinished) / 1000);
                    if (peri >= remainingSeconds) {
                        CountDownPanicBuying.this.updateDisplay(remainingSeconds);
                        if (CountDownPanicBuying.this.listener != null) {
                            CountDownPanicBuying.this.listener.onTick2();
                        }
                    }
                }

                @Override // android.os.CountDownTimer
                public void onFinish() {
                    // Dropping the reference lets the next startCountDown create a fresh timer.
                    CountDownPanicBuying.this.timer = null;
                    CountDownPanicBuying.this.finished = true;
                    CountDownPanicBuying.this.resetDisplay();
                    if (CountDownPanicBuying.this.listener != null) {
                        CountDownPanicBuying.this.listener.onFinish();
                    }
                }
            }.start();
        }
    }

    private void resetDisplay() {
        setTimeTexts("00", "00", "00");
    }

    private void setTimeTexts(String hour, String minute, String second) {
        this.hourText.setText(hour);
        this.minuteText.setText(minute);
        this.secondText.setText(second);
    }

    /**
     * Splits total seconds into hours, minutes and seconds, padding values below ten with a
     * leading zero. For 3725 the hour part is 1 and the rest 125, which gives 2 minutes and 5
     * seconds, shown as 01, 02, 05. Below 60 only seconds are set; below 3600 the hour field stays
     * 00.
     */
    private void updateDisplay(int total) {
        this.hourText.setText("00");
        this.minuteText.setText("00");
        this.secondText.setText("00");
        if (total < 60) {
            setTimeTexts("00", "00", (total < 10 ? "0" + total : total + "") + "");
        } else if (total < 3600) {
            remainderSeconds = (long) (total % 60);
            leadingUnits = (long) (total / 60);
            if (remainderSeconds == 0) {
                setTimeTexts("00", (leadingUnits < 10 ? "0" + leadingUnits : leadingUnits + "") + "", "00");
            } else {
                setTimeTexts("00", (leadingUnits < 10 ? "0" + leadingUnits : leadingUnits + "") + "", remainderSeconds < 10 ? "0" + remainderSeconds : remainderSeconds + "");
            }
        } else {
            remainderSeconds = (long) (total % 3600);
            leadingUnits = (long) (total / 3600);
            if (remainderSeconds == 0) {
                setTimeTexts(leadingUnits < 10 ? "0" + leadingUnits : leadingUnits + "", "00", "00");
            } else if (remainderSeconds < 60) {
                setTimeTexts((leadingUnits < 10 ? "0" + leadingUnits : leadingUnits + "") + "", "00", (remainderSeconds < 10 ? "0" + remainderSeconds : remainderSeconds + "") + "");
            } else {
                secondsPart = remainderSeconds % 60;
                minutesPart = remainderSeconds / 60;
                if (secondsPart == 0) {
                    setTimeTexts((leadingUnits < 10 ? "0" + leadingUnits : leadingUnits + "") + "", (minutesPart < 10 ? "0" + minutesPart : minutesPart + "") + "", "00");
                    return;
                }
                setTimeTexts((leadingUnits < 10 ? "0" + leadingUnits : leadingUnits + "") + "", (minutesPart < 10 ? "0" + minutesPart : minutesPart + "") + "", (secondsPart < 10 ? "0" + secondsPart : secondsPart + "") + "");
            }
        }
    }

    public void setOnFinishListener(OnCountDownListener listener2) {
        this.listener = listener2;
    }
}
