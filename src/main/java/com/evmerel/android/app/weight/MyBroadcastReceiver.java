package com.evmerel.android.app.weight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.android.app.util.SharedReadManager;

/**
 * The older main screen's receiver of the system-dialog close broadcast (home or recent-apps key):
 * the app goes to the background, so the time is kept as the screens' onPause keeps it.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String reason = intent.getStringExtra("reason");
		if ("homekey".equals(reason) || "recentapps".equals(reason)) {
			SharedReadManager.getInstance(context).setArticleReadTime(System.currentTimeMillis());
		}
	}
}
