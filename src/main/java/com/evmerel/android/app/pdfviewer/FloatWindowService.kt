package com.evmerel.android.app.pdfviewer

import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import java.io.File

/**
 * The event monitor's float window. While it runs FileLogUtil writes the analytics events to
 * zhuge.txt in the external cache; its button opens that log in TxtDisplayActivity. Without the
 * overlay permission the log is still written, but no button shows.
 */
class FloatWindowService : Service() {

    companion object {
        @JvmStatic
        var isRunning = false
            private set
    }

    private var button: TextView? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        if (!Settings.canDrawOverlays(this)) return
        val view = TextView(this).apply {
            text = "埋点"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            setPadding(24, 16, 24, 16)
            setOnClickListener {
                startActivity(Intent(context, TxtDisplayActivity::class.java)
                    .putExtra("url", File(externalCacheDir, "zhuge.txt").path)
                    .putExtra("title", "埋点")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
        (getSystemService(WINDOW_SERVICE) as WindowManager).addView(view, params)
        button = view
    }

    override fun onDestroy() {
        isRunning = false
        button?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it) }
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
