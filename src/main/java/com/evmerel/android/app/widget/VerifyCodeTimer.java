/*
 * Shows a seconds countdown in a TextView and, when the timer ends, puts back the get_verify_num
 * string.
 */
package com.evmerel.android.app.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.evmerel.android.app.R;

public class VerifyCodeTimer extends CountDownTimer {

    final TextView  countdownView;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        countdownView = textView;
    }

    @Override
    public void onFinish() {
        countdownView.setText(countdownView.getContext().getResources().getString(R.string.get_verify_num));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 59,400 ms left shows "59s".
        countdownView.setText(millisUntilFinished / 1000 + "s");
    }
}
