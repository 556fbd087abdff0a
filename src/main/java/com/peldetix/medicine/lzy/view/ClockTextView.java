package com.peldetix.medicine.lzy.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "get code" button: while it runs the button is disabled and shows the seconds
 * left; when it ends or is cancelled the button gets its text back and can be used again.
 * (CountDownTimer's start and cancel are final, so the timer is held rather than extended.)
 */
public class ClockTextView {

    private final TextView target;
    private final CharSequence text;
    private final CountDownTimer timer;

    public ClockTextView(TextView target, long millisInFuture, long countDownInterval) {
        this.target = target;
        // This is the text restored after each countdown, as it was when the object was built.
        this.text = target.getText();
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds are rounded up, so 59001 ms left shows as 60.
                ClockTextView.this.target.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
    }

    public void start() {
        target.setEnabled(false);
        timer.start();
    }

    public void cancel() {
        // The timer is stopped before the reset, so a pending tick cannot overwrite the restored
        // text.
        timer.cancel();
        reset();
    }

    private void reset() {
        target.setText(text);
        target.setEnabled(true);
    }
}
