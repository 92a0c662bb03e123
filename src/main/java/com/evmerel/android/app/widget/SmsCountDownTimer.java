/*
 * Counts down on a text view: each tick shows the remaining whole seconds and a fixed suffix, and
 * when the timer finishes the view gets a fixed label; the caller starts it with start().
 */
package com.evmerel.android.app.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCountDownTimer extends CountDownTimer {

    TextView button;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval,TextView button) {
        super(millisInFuture, countDownInterval);
        this.button=button;
    }

    @Override
    public void onFinish() {
        button.setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows 59.
        button.setText(millisUntilFinished/1000 + "秒后重新发送");
    }
}
