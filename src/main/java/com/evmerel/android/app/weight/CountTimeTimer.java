/*
 * A countdown that drives a TextView as a resend-code button. Each tick makes it unclickable and
 * shows the whole seconds left; on finish it shows the retry text and becomes clickable again.
 * Nothing runs until the caller calls start().
 */
package com.evmerel.android.app.weight;

import android.os.CountDownTimer;
import android.widget.TextView;

//继承CountDownTimer 
//重写 父类的方法 onTick() 、 onFinish()
public class CountTimeTimer extends CountDownTimer {
	private TextView textView;
	private float size;

	public CountTimeTimer(long millisInFuture, long countDownInterval,TextView text) {
		super(millisInFuture, countDownInterval); 
		this.textView = text;
		
		size = textView.getTextSize();
	}

	@Override
	public void onFinish() {
		// 定时完成 
		// 按钮可以点击 
		// 文本要变成重新获取 
		textView.setText("获取验证码");
		textView.setClickable(true);
	}

	/**
	 * Integer division truncates, so 59400 ms remaining shows 59 seconds.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		// 定时过程 
		// 按钮不可点击 
		textView.setClickable(false);
		// 改变按钮上的文本
		textView.setText(millisUntilFinished / 1000 + "秒后再来一次");
	}
}
