/*
 * Loads an applet in stages: it first fetches the applet's info, then loads the framework info and
 * downloads the package at the same time on a thread pool, and finally reports one outcome on the
 * main thread. The setters configure the tasks in chained calls, and start must come after the
 * info and download tasks are set. Each worker task gets a shared CountDownLatch and must count it
 * down once when it finishes. Results come back through callbacks into local variables that are
 * read only after the latch opens. A small decision table then picks which listener method to
 * call.
 */
package com.syvonix.lib.applet.main.load

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.replaceAppletName
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.utils.getGlobalAppContext
import com.syvonix.lib.applet.utils.getMainHandler
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class ParallelAppletInfoGetter {

    /**
     * A cached pool, so the info fetch, the framework load and the download each get a thread;
     * every start call submits its work to this same pool.
     */
    private val executor = Executors.newCachedThreadPool()

    /**
     * Must be set through setAppletInfoTask before start, which throws IllegalStateException
     * otherwise.
     */
    private lateinit var getAppletInfoAsyncTask: AppletInfoTask<FinApplet, ApiError>
    /**
     * Fallback framework result, used only when no framework task runs for the applet
     * (frameworkTask is null or the applet is offline web).
     */
    private var frameworkInfo: FrameworkInfo? = null

    /**
     * Optional; when null no framework load is started, and frameworkInfo, if set, stands in for
     * its result.
     */
    private var frameworkTask: FrameworkTask<FinApplet>? = null
    /**
     * Must be set through setDownloadTask before start.
     */
    private lateinit var downloadAppletTask: AppletDownloadTask

    /**
     * Each setter returns this through apply, so calls can be chained before start.
     */
    fun setAppletInfoTask(task: AppletInfoTask<FinApplet, ApiError>) = apply {
        getAppletInfoAsyncTask = task
    }

    fun setFrameworkTask(task: FrameworkTask<FinApplet>) = apply {
        frameworkTask = task
    }

    fun setDownloadTask(task: AppletDownloadTask) = apply {
        downloadAppletTask = task
    }

    fun setFrameworkInfo(frameworkInfo: FrameworkInfo) = apply {
        this.frameworkInfo = frameworkInfo
    }

    /**
     * Returns at once, since all work runs on the pool; the listener is called at most once, on
     * the main thread, and only after the applet info fetch succeeds.
     */
    fun start(listener: ParallelLoadListener) {
        if (!::getAppletInfoAsyncTask.isInitialized || !::downloadAppletTask.isInitialized) {
            throw IllegalStateException("You must call setGetAppletInfoAsyncTask and setDownloadAppletTask before start")
        }

        FLog.d("ParallelGetter", "getAppletInfoAsyncTask before execute")
        executor.execute {
            FLog.d("ParallelGetter", "getAppletInfoAsyncTask execute")
            // onSuccess runs on whatever thread the info task calls it from, and it blocks that
            // thread in latch.await until the download and, when enabled, the framework load have
            // counted down.
            getAppletInfoAsyncTask.fetchAppletInfo(
                onSuccess = { applet ->
                    FLog.d("ParallelGetter", "getAppletInfoAsyncTask execute success")
                    var frameworkLoadResult: LoadResult<FrameworkInfo, ApiError>? = null
                    var appletStatsResult: LoadResult<AppletStats, ApiError>? = null

                    val withFramework =
                        frameworkTask != null && !applet.isOfflineWeb
                    // one count for the applet download, one more when the framework is loaded too
                    val latch =
                        CountDownLatch(if (withFramework) 2 else 1)

                    if (withFramework) {
                        FLog.d(
                            "ParallelGetter",
                            "getFrameworkTask before execute"
                        )
                        // The framework load runs on its own pool thread, alongside the download
                        // submitted below.
                        executor.execute {
                            val frameworkCallback = object : FrameworkCallback {
                                override fun onSuccess(appletRes: LoadResult<FrameworkInfo, ApiError>) {
                                    // On success only the value is kept, so a later null check of
                                    // error means success came from this path.
                                    frameworkLoadResult = LoadResult(appletRes.value, null)
                                }

                                override fun onFailure(appletRes: LoadResult<FrameworkInfo, ApiError>) {
                                    // On failure only the error is kept.
                                    frameworkLoadResult = LoadResult(null, appletRes.error)
                                    FLog.d("ParallelGetter", "getFrameworkTask execute result $frameworkLoadResult")
                                }
                            }
                            try {
                                // The latch is passed through, and loadFramework is expected to
                                // count it down once after calling one of the callback methods.
                                frameworkTask?.loadFrameworkChecked(
                                    applet,
                                    frameworkCallback,
                                    latch
                                )
                            } catch (e: Throwable) {
                                // Any throwable becomes error 13029, with a localized message or
                                // the English text when no app context is available.
                                val error =
                                    getGlobalAppContext()?.getString(R.string.fin_applet_error_code_get_framework_info_task_error)
                                        ?: "Error while executing basic library information retrieval task"
                                frameworkLoadResult = LoadResult(null, ApiError.withError(error, 13029))
                                FLog.d(
                                    "ParallelGetter",
                                    "getFrameworkTask execute Throwable $e ${frameworkLoadResult}"
                                )
                            }
                        }
                    } else {
                        // A preset frameworkInfo counts as a successful framework result; without
                        // one, frameworkLoadResult stays null and framework validity fails unless
                        // the applet is offline web.
                        if (frameworkInfo != null) {
                            frameworkLoadResult = LoadResult(frameworkInfo!!, null)
                        }
                    }

                    FLog.d("ParallelGetter", "downloadAppletTask before execute")
                    executor.execute {
                        // Stores whatever result the download reports, success or failure.
                        val appletDownloadResult = object : AppletDownloadCallback {
                            override fun onResult(appletRes: LoadResult<AppletStats, ApiError>) {
                                appletStatsResult = appletRes
                            }
                        }
                        try {
                            // Either runs doDownload or reports a sub-package result at once; in
                            // both cases one countDown is expected from inside the task.
                            downloadAppletTask.download(
                                applet,
                                appletDownloadResult,
                                latch
                            )
                            // Logging only; the result can still be null here if doDownload
                            // finishes asynchronously.
                            FLog.d(
                                "ParallelGetter",
                                "downloadAppletTask execute result ${appletStatsResult}"
                            )
                        } catch (e: Throwable) {
                            // A throwable from the download becomes error 13030.
                            val error =
                                (getGlobalAppContext()
                                    ?.getString(R.string.fin_applet_error_code_download_applet_task_error)
                                    ?: "Error while executing applet package retrieval task").orDefault()
                            appletStatsResult = LoadResult(
                                null,
                                ApiError.withError(error, 13030)
                            )
                            FLog.d(
                                "ParallelGetter",
                                "downloadAppletTask execute Throwable $e ${appletStatsResult}"
                            )
                            // Counted down here so that a download that throws still releases its
                            // share of the latch.
                            latch.countDown()
                        }
                    }

                    latch.await()
                    FLog.d(
                        "ParallelGetter",
                        "await $frameworkLoadResult, $appletStatsResult"
                    )

                    getMainHandler().post {
                        // Offline-web applets never need the framework, so for them only the
                        // download decides. For example, an offline-web applet with a failed
                        // download gives frameworkValid true and downloadValid false, which leads
                        // to onDownloadError.
                        val frameworkValid =
                            if (applet.isOfflineWeb) true else frameworkLoadResult?.isSuccess == true
                        val downloadValid = appletStatsResult?.isSuccess == true
                        // Both succeed: ready. Only the download succeeds: framework error. Only
                        // the framework succeeds: download error. Both fail: only the framework
                        // error is reported and the download error is dropped.
                        if (frameworkValid && downloadValid) {
                            // downloadValid being true implies appletStatsResult is non-null.
                            listener.onAppletReady(
                                applet,
                                frameworkLoadResult?.value,
                                appletStatsResult!!.value!!
                            )
                        } else if (downloadValid) {
                            // Uses the 12004 fallback when no framework error was recorded, for
                            // example when no framework task ran and no frameworkInfo was preset.
                            listener.onFrameworkError(
                                frameworkLoadResult?.error ?: createFrameworkError()
                            )
                        } else if (frameworkValid) {
                            // Uses the 12024 fallback when the download left no result at all.
                            listener.onDownloadError(
                                appletStatsResult?.error ?: createDownloadError()
                            )
                        } else {
                            // all request failure
                            listener.onFrameworkError(
                                frameworkLoadResult?.error ?: createFrameworkError()
                            )
                        }
                    }

                },
                onFailure = { e ->
                    FLog.d(
                        "ParallelGetter",
                        "getAppletInfoAsyncTask fail: ${e.errorMsg}"
                    )
                }
            )
        }
    }

    /**
     * Builds error 12004 from the localized message, or from English text when no app context is
     * available.
     */
    private fun createFrameworkError(): ApiError {
        val error = getGlobalAppContext()?.getString(R.string.fin_applet_framework_info_failed)
            ?: "Request library info failed."
        return ApiError.withError(error, 12004)
    }

    /**
     * Builds error 12024; the message goes through replaceAppletName with the configured
     * appletText.
     */
    private fun createDownloadError(): ApiError {
        val context = getGlobalAppContext()
        val error = context?.getString(R.string.fin_applet_error_code_download_applet_file_failed)
            ?: "Mini-app download failed"
        return ApiError.withError(
            error.replaceAppletName(FinAppEnv.finAppConfig.appletText),
            12024
        )
    }

    companion object

    /**
     * Receives the single outcome of a start call; every method is invoked from a post on the main
     * handler.
     */
    interface ParallelLoadListener {
        fun onAppletReady(
            applet: FinApplet,
            frameworkInfo: FrameworkInfo?,
            appletStats: AppletStats
        )

        fun onFrameworkError(error: ApiError)

        fun onDownloadError(error: ApiError)
    }

    /**
     * Sub-packaged applets get isSubPackaged true with a null file from downloadIfNeeded.
     */
    data class AppletStats(
        val isSubPackaged: Boolean,
        val file: File?
    )

    /**
     * Because P is declared in, a task typed for a supertype of FinApplet can also be assigned to
     * frameworkTask.
     */
    abstract class FrameworkTask<in P> {
        /**
         * Delegates directly to loadFramework; the implementation owns both the callback and the
         * single countDown on cd.
         */
        fun loadFrameworkChecked(
            appletInfo: P,
            frameworkCallback: FrameworkCallback,
            cd: CountDownLatch
        ) {
            loadFramework(appletInfo, frameworkCallback, cd)
        }

        abstract fun loadFramework(
            appletInfo: P,
            frameworkCallback: FrameworkCallback,
            cd: CountDownLatch
        )
    }

    /**
     * Only onSuccess continues the load; onFailure is only logged by start, and the listener is
     * not called on that path.
     */
    abstract class AppletInfoTask<R, E> {
        abstract fun fetchAppletInfo(onSuccess: (R) -> Unit, onFailure: (E) -> Unit)
    }

    abstract class AppletDownloadTask {
        abstract fun doDownload(
            params: FinApplet,
            appletDownloadResult: AppletDownloadCallback,
            cd: CountDownLatch
        )

        fun download(
            params: FinApplet,
            appletDownloadResult: AppletDownloadCallback,
            cd: CountDownLatch
        ) {
            downloadIfNeeded(params, appletDownloadResult, cd)
        }

        /**
         * Chooses between a whole-package download and an immediate sub-package result.
         */
        fun downloadIfNeeded(
            params: FinApplet,
            appletDownloadResult: AppletDownloadCallback,
            cd: CountDownLatch
        ) {
            if (params.packages.isNullOrEmpty()) {
                // doDownload then owns both the callback and the countDown.
                doDownload(params, appletDownloadResult, cd)
            } else {
                // sub-packaged applets are not downloaded as a whole here
                appletDownloadResult.onResult(
                    LoadResult(
                        AppletStats(true, null),
                        ApiError.withError("", 0)
                    )
                )
                // Counted down here because doDownload is skipped, and the latch would otherwise
                // never open for this branch.
                cd.countDown()
            }
        }
    }

    /**
     * Receives the single download result, which is stored as-is by start.
     */
    interface AppletDownloadCallback {
        fun onResult(appletRes: LoadResult<AppletStats, ApiError>)
    }

    /**
     * One of the two methods is expected per framework load; start keeps only the value from
     * onSuccess and only the error from onFailure.
     */
    interface FrameworkCallback {
        fun onSuccess(appletRes: LoadResult<FrameworkInfo, ApiError>)
        fun onFailure(appletRes: LoadResult<FrameworkInfo, ApiError>)
    }
}
