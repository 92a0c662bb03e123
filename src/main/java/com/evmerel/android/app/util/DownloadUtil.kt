/*
 * Lazily builds and shares, as process-wide singletons, the offline-media pieces that ExoPlayer
 * needs: a database provider, a download directory, a SimpleCache inside it, a DownloadManager and
 * an ExoDownloadTracker. Each getter creates its object on the first call and returns the stored
 * one after that. Building the cache or the manager pulls in the directory and database provider
 * they depend on. Public callers reach the manager and tracker only through initDownloadManager,
 * so the two are always created together. getDataSourceFactory hands out factories that read
 * through the same SimpleCache that downloads write into.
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
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File

object DownloadUtil {
  private var databaseProvider: ExoDatabaseProvider? = null
  private var downloadDirectory: File? = null
  private var cache: Cache? = null
  private var downloadManager: DownloadManager? = null
  @SuppressLint("StaticFieldLeak")
  private var downloadTracker: ExoDownloadTracker? = null
  /**
   * Resolved once, when the object is first touched, so every later lazy creation uses this same
   * application context.
   */
  private val application: BaseApplication = getBaseApplication()

  private fun createHttpDataSourceFactory(): HttpDataSource.Factory = DefaultHttpDataSourceFactory(
      Util.getUserAgent(application, getAppName(application)))

  /**
   * Wraps the given upstream factory so that reads go through the download cache, with plain file
   * reads serving cached data; no cache-write sink factory or event listener is supplied.
   */
  private fun createCacheDataSourceFactory(
    factory: DataSource.Factory,
    cache: Cache
  ) = CacheDataSourceFactory(cache, factory, FileDataSourceFactory(), null, 2, null)

  private fun getDatabaseProvider(): DatabaseProvider {
    if (databaseProvider == null) databaseProvider = ExoDatabaseProvider(application)

    return databaseProvider!!
  }

  /**
   * The cache lives in a "downloads" subfolder of the download directory and uses
   * NoOpCacheEvictor, so downloaded content is never evicted to free space; SimpleCache allows one
   * instance per folder, and the null check keeps it to one.
   */
  private fun getDownloadCache(): Cache {
    if (cache == null) {
      val file = File(getDownloadDirectory(), "downloads")
      cache = SimpleCache(file, NoOpCacheEvictor(), getDatabaseProvider())
    }

    return cache!!
  }

  /**
   * Prefers app-specific external storage and falls back to internal filesDir when
   * getExternalFilesDir returns null; the choice is made once and then kept.
   */
  private fun getDownloadDirectory(): File {
    if (downloadDirectory == null) {
      downloadDirectory = application.getExternalFilesDir(null)

      if (downloadDirectory == null) downloadDirectory = application.filesDir
    }

    return downloadDirectory!!
  }

  private fun initDownloadManager() {
    if (downloadManager == null) {
      val downloadIndex = DefaultDownloadIndex(getDatabaseProvider())
      // Legacy action files are merged into the index before DownloadManager is built on it; for
      // "tracked_actions" the true flag adds the migrated downloads as completed.
      upgradeActionFile("actions", downloadIndex, false)
      upgradeActionFile("tracked_actions", downloadIndex, true)

      // Downloaders write through a CacheDataSource over the shared cache and fetch from the
      // network with the HTTP factory.
      downloadManager = DownloadManager(
          application,
          downloadIndex,
          DefaultDownloaderFactory(
              CacheDataSource.Factory()
                  .setCache(getDownloadCache())
                  .setUpstreamDataSourceFactory(createHttpDataSourceFactory())
          )
      )

      downloadManager!!.setRequirements(Requirements(0))
      // At most three downloads run at the same time.
      downloadManager!!.setMaxParallelDownloads(3)
      // The tracker gets a cache-backed factory, so it reads through the same cache the manager
      // fills.
      downloadTracker = ExoDownloadTracker(
          application,
          getDataSourceFactory(),
          downloadManager!!
      )
    }
  }

  private fun upgradeActionFile(
    fileName: String,
    index: DefaultDownloadIndex,
    upgrade: Boolean
  ) {
    // Moves the file's entries into the index and then deletes the file, also when reading it
    // fails; the null argument means no id provider is used.
    ActionFileUpgradeUtil.upgradeAndDelete(File(getDownloadDirectory(), fileName), null, index, true, upgrade)
  }

  /**
   * Each call builds a new factory, but all of them read through the single shared download cache;
   * DefaultDataSourceFactory handles local URIs and hands HTTP to the HTTP factory.
   */
  fun getDataSourceFactory(): DataSource.Factory = createCacheDataSourceFactory(
      DefaultDataSourceFactory(application, createHttpDataSourceFactory()),
      getDownloadCache()
  )

  fun createRenderersFactory(): RenderersFactory = DefaultRenderersFactory(application)

  /**
   * Makes sure the manager exists before returning it, so callers need no separate init step.
   */
  fun getDownloadManager(): DownloadManager {
    initDownloadManager()

    return downloadManager!!
  }

  fun getDownloadTracker(): ExoDownloadTracker {
    initDownloadManager()

    return downloadTracker!!
  }
}
