package com.evmerel.android.app.util

import android.content.Context
import android.net.Uri
import com.evmerel.android.app.widget.service.ExoPlayerDownloadService
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.upstream.DataSource
import java.io.IOException

/**
 * Keeps the state of the downloads that ExoPlayerDownUtil's DownloadManager holds, by uri, and
 * queues or removes a download through ExoPlayerDownloadService.
 */
class ExoDownloadTracker(
    context: Context,
    dataSourceFactory: DataSource.Factory,
    downloadManager: DownloadManager
) {
    private val context: Context = context.applicationContext
    private val downloads = HashMap<Uri, Download>()

    init {
        downloadManager.addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
                downloads[download.request.uri] = download
            }

            override fun onDownloadRemoved(manager: DownloadManager, download: Download) {
                downloads.remove(download.request.uri)
            }
        })
        try {
            downloadManager.downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    downloads[cursor.download.request.uri] = cursor.download
                }
            }
        } catch (e: IOException) {
            LogUtils.logError("ExoDownloadTracker", "Failed to query downloads:$e")
        }
    }

    fun isDownloaded(uri: Uri): Boolean {
        val download = downloads[uri]
        return download != null && download.state != Download.STATE_FAILED
    }

    /** The request of a download that has not failed, or null; a player reads it from the cache. */
    fun getDownloadRequest(uri: Uri): DownloadRequest? {
        val download = downloads[uri]
        return if (download != null && download.state != Download.STATE_FAILED) download.request else null
    }

    /**
     * Removes a download the tracker already holds; otherwise queues the uri as a progressive
     * download named by name (the extension is not needed for progressive media).
     */
    fun toggleDownload(name: String, uri: Uri, extension: String?, renderersFactory: RenderersFactory) {
        val download = downloads[uri]
        if (download != null && download.state != Download.STATE_FAILED) {
            DownloadService.sendRemoveDownload(context, ExoPlayerDownloadService::class.java, download.request.id, false)
        } else {
            val request = DownloadRequest.Builder(uri.toString(), uri).setData(name.toByteArray()).build()
            DownloadService.sendAddDownload(context, ExoPlayerDownloadService::class.java, request, false)
        }
    }
}
