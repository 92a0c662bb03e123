/*
 * Forwards every received broadcast to one registered ModeChangeListener, and getIntentFilter
 * supplies the mode action to register with. setOnModeChangeListener must be called before a
 * broadcast arrives, because onReceive calls the listener without a check.
 */
package com.evmerel.android.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
			mListener.doInModeChangeCallBack();
	}

	ModeChangeListener mListener;

	public void setOnModeChangeListener(ModeChangeListener listener) {
		this.mListener = listener;
	}

	public static interface ModeChangeListener {
		public abstract void doInModeChangeCallBack();
	}

	/**
	 * @return 添加 【意图过滤器】
	 */
	public IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.businessValue.app.MODE");
		return filter;
	}

}
