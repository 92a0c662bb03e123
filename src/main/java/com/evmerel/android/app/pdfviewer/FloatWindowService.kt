package com.evmerel.android.app.pdfviewer

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The debug float-window service. FileLogUtil writes its event log only while this service runs.
 */
class FloatWindowService : Service() {

    companion object {
        @JvmStatic
        var isRunning = false
            private set
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
