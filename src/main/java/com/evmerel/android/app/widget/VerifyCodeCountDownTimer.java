package com.evmerel.android.app.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The "get code" button while a verification code is on its way: disabled, counting down the
 * seconds, then offering to send again.
 */
public class VerifyCodeCountDownTimer extends CountDownTimer {

    private final TextView view;

    public VerifyCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText("重新获取");
    }
}
