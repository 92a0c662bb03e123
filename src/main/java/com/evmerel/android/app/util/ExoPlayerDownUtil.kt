/*
 * Holds one lazily built set of ExoPlayer download objects for the whole app: a storage directory,
 * a database provider, a SimpleCache over that directory, and a DownloadManager with its
 * ExoDownloadTracker. Each getter builds what it needs on first call and reuses it afterwards, so
 * playback factories and the downloader share one cache. Before creating the manager,
 * initDownloadManager migrates two legacy action files into the database-backed index. Playback
 * reads go to the cache first and fall back to HTTP without writing back, while the downloader is
 * what fills the cache.
 */
package com.evmerel.android.app.util

import android.annotation.SuppressLint
import com.evmerel.android.app.BaseApplication
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File

@SuppressLint("StaticFieldLeak")
object ExoPlayerDownUtil {

    const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"
    /**
     * Held for the life of the process; every factory, the database and the manager below are
     * built against this application context.
     */
    private val application: BaseApplication = ApplicationUtil.getApplication()
    /**
     * Names of legacy action files under the download directory; they are read during migration
     * and then deleted.
     */
    private const val DOWNLOAD_ACTION_FILE = "actions"
    private const val DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions"

    private var downloadDirectory: File? = null
    private var databaseProvider: ExoDatabaseProvider? = null

    private var downloadCache: Cache? = null
    private var downloadManager: DownloadManager? = null
    private var downloadTracker: ExoDownloadTracker? = null

    /**
     * Wraps the default HTTP-backed factory in a cache-first reader, so a player gets downloaded
     * bytes when present and fetches from the network otherwise.
     */
    fun buildDataSourceFactory(): DataSource.Factory {
        return buildReadOnlyCacheDataSource(DefaultDataSourceFactory(application,
                buildHttpDataSourceFactory()), getDownloadCache())
    }

    private fun buildHttpDataSourceFactory(): HttpDataSource.Factory {
        // The user agent is built from the application name and sent with each HTTP request from
        // this factory.
        val userAgent = Util.getUserAgent(application, ApplicationUtil.getApplicationName(application))
        return DefaultHttpDataSourceFactory(userAgent)
    }

    fun buildRendererdFactory(): RenderersFactory {
        return DefaultRenderersFactory(application)
    }

    /**
     * Runs the lazy setup on first use. The !! holds because initDownloadManager assigns
     * downloadManager and downloadTracker in the same block.
     */
    fun getDownloadManager(): DownloadManager {
        initDownloadManager()
        return downloadManager!!
    }

    fun getDownloadTracker(): ExoDownloadTracker {
        initDownloadManager()
        return downloadTracker!!
    }

    /**
     * Created at most once, because SimpleCache locks its folder and a second instance on the same
     * directory throws. NoOpCacheEvictor never removes content, so downloaded media stays until it
     * is removed explicitly.
     */
    private fun getDownloadCache(): Cache {
        if (downloadCache == null) {
            val downloadContentDirectory = File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY)
            downloadCache = SimpleCache(downloadContentDirectory, NoOpCacheEvictor(), getDatabaseProvider())
        }
        return downloadCache!!
    }

    private fun initDownloadManager() {
        if (downloadManager == null) {
            val downloadIndex = DefaultDownloadIndex(getDatabaseProvider())
            // Both files feed the same index before the manager reads it. Entries from the tracker
            // file are marked completed; those from the action file are not.
            upgradeActionFile(
                    DOWNLOAD_ACTION_FILE,
                    downloadIndex,  /* addNewDownloadsAsCompleted= */
                    false)
            upgradeActionFile(
                    DOWNLOAD_TRACKER_ACTION_FILE,
                    downloadIndex,  /* addNewDownloadsAsCompleted= */
                    true)
            downloadManager = DownloadManager(
                    application,
                    downloadIndex,
                    DefaultDownloaderFactory(CacheDataSource.Factory()
                            .setCache(getDownloadCache()).setUpstreamDataSourceFactory(buildHttpDataSourceFactory())))
            // No requirement flags are set, so downloads are not held back by network type,
            // charging or idle state; at most three run at once.
            downloadManager?.requirements = Requirements(0)
            downloadManager?.maxParallelDownloads = 3
            // The tracker gets the read-only cache factory, not the downloader's cache-writing
            // one.
            downloadTracker = ExoDownloadTracker(
                    application, buildDataSourceFactory(), downloadManager!!)
        }
    }

    private fun upgradeActionFile(
            fileName: String, downloadIndex: DefaultDownloadIndex, addNewDownloadsAsCompleted: Boolean) {
        // deleteOnFailure is true, so the legacy file is removed even when its content cannot be
        // migrated.
        ActionFileUpgradeUtil.upgradeAndDelete(
                File(getDownloadDirectory(), fileName),  /* downloadIdProvider= */
                null,
                downloadIndex,  /* deleteOnFailure= */
                true,
                addNewDownloadsAsCompleted)
    }

    private fun getDatabaseProvider(): DatabaseProvider {
        if (databaseProvider == null) {
            databaseProvider = ExoDatabaseProvider(application)
        }
        return databaseProvider!!
    }

    private fun buildReadOnlyCacheDataSource(
            upstreamFactory: DataSource.Factory, cache: Cache): CacheDataSourceFactory {
        // Passing null as the cache write sink keeps this source read-only.
        // FLAG_IGNORE_CACHE_ON_ERROR sends a read that fails in the cache to the upstream instead.
        return CacheDataSourceFactory(
                cache,
                upstreamFactory,
                FileDataSourceFactory(), null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                null)
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and internal filesDir
     * is used in that case. The choice is then fixed for the rest of the process.
     */
    private fun getDownloadDirectory(): File {
        if (downloadDirectory == null) {
            downloadDirectory = application.getExternalFilesDir(null)
            if (downloadDirectory == null) {
                downloadDirectory = application.filesDir
            }
        }
        return downloadDirectory!!
    }
}
