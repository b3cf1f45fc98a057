package com.pellebex.aplus.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts the seconds down on a button, which takes no taps until the count ends.
 */
public class MyCountDownTimer extends CountDownTimer {
    private Button button;
    private CharSequence text;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
