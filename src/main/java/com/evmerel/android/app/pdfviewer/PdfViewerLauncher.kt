package com.evmerel.android.app.pdfviewer

import android.content.Context
import android.content.Intent

/**
 * Starts the event monitor (FloatWindowService), from the debug page's "zhuge monitor" entry.
 */
object PdfViewerLauncher {
    @JvmStatic
    fun launch(context: Context?) {
        context?.startService(Intent(context, FloatWindowService::class.java))
    }
}
