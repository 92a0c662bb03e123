/*
 * Handles the cancel request for offline downloading. A start intent with ACTION_CANCEL sets the
 * static cancel flag in OffLineDownLoad and shows a toast. It also removes notification 50000 and,
 * when UserPage_fragment's static handler exists, posts message 40010 to it. A null intent or any
 * other action only falls through to the superclass default.
 */
package com.evmerel.android.app.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evmerel.android.app.assist.OffLineDownLoad;
import com.evmerel.android.app.fragment.UserPage_fragment;
import com.evmerel.android.app.util.ApplicationUtil;

public class BVOfflineService extends Service {
	/**
	 * Action string that selects the cancel path in onStartCommand.
	 */
	public static final String ACTION_CANCEL = "com.evmerel.android.app.service.BVOfflineService.ACTION_CANCEL";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		final String action = intent.getAction();
		if (ACTION_CANCEL.equals(action)) {
			OffLineDownLoad.FLAG_IS_CANCEL = true;
			ApplicationUtil.showToastInLogin("离线下载已取消");
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.cancel(50000);
			if (null != UserPage_fragment.handler) {
				UserPage_fragment.handler
						.sendEmptyMessage(40010);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
