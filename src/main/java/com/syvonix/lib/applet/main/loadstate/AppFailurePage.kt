/*
 * Shows an applet load failure and reports it. Creating the state runs onCreate at once. If the
 * activity is still alive, onCreate posts the UI work to the UI thread: either a non-cancelable
 * alert dialog or the inline failure layout on the loading page, followed by the failure report.
 * Without waiting for that block, it also queues a cache event and notifies the container. For the
 * dialog, a lifecycle observer is added so that destroying the activity dismisses the dialog, and
 * the observer is removed again when the dialog is dismissed.
 */
package com.syvonix.lib.applet.main.loadstate

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter
import com.syvonix.lib.applet.lifecycle.LifecycleObserver
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.load.LoadManager
import com.syvonix.lib.applet.main.state.AbsFinAppletState
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.modules.common.eventRecorder
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.orDefaultProvider
import com.syvonix.lib.applet.rest.model.ApiError

/**
 * 加载小程序失败的页面
 */
class AppFailurePage(
    activity: FinAppHomeActivity,
    private val error: Error,
    private val showAlert: Boolean
) : AbsFinAppletState(activity) {

    /**
     * title and message hold the text of the dialog currently built, and showDialog compares
     * against them to decide whether to rebuild it.
     */
    private var title: String? = null
    private var message: String? = null
    private var alertDialog: AlertDialog? = null
    private var lifecycleObserver: LifecycleObserver? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the fields above
     * are already set when onCreate runs from here.
     */
    init {
        onCreate()
    }

    private fun showDialog(title: String, message: String) {
        // Runs on every call, before the dialog is created or reused, so any earlier observer is
        // replaced.
        registerLifecycle()
        val action = {
            this.title = title
            this.message = message
            alertDialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.fin_applet_confirm) { _, _ ->
                    container.stopApplet()
                }
                .setCancelable(false)
                .setOnDismissListener {
                    // Dismissal by the confirm button or by onDestroy removes the observer, so it
                    // stays registered only while a dialog is up.
                    unregisterLifecycle()
                }
                .create()
        }
        if (alertDialog == null) {
            action()
        } else {
            // If the text is the same, the existing dialog is only shown again. If it differs, the
            // old dialog is dismissed and a new one is built.
            if (this.title != title || this.message != message) {
                alertDialog?.dismiss()
                action()
            }
        }
        // Show is reached on every path, including when the existing dialog is reused.
        alertDialog?.show()
    }

    /**
     * Nulling after dismiss makes the next showDialog build a fresh dialog instead of reusing a
     * dismissed one.
     */
    override fun onDestroy() {
        super.onDestroy()
        alertDialog?.dismiss()
        alertDialog = null
    }

    private fun reportFailure(errorCode: Int, errMsg: String) {
        // The failure is sent in three steps: the load event to LoadManager, the AIDL call, then
        // the local event record.
        LoadManager.reportLoadEvent(loadManager, "failure")

        activity.invokeAidlServerApi("onAppFailure") {
            reportAppFailure(finAppInfo.appId, errorCode, errMsg)
        }

        recordEvent(errMsg)
    }

    private fun recordEvent(eventName: String) {
        // Null string fields are sent as empty strings. The event name here is the error message
        // passed in from reportFailure.
        eventRecorder.recordAppletStartFail(
            finAppInfo.appId ?: "",
            finAppInfo.appVersion ?: "",
            finAppInfo.sequence,
            finAppInfo.isGrayVersion,
            finAppInfo.frameworkVersion ?: "",
            finAppInfo.groupId ?: "",
            finAppInfo.finStoreConfig.apiServer,
            eventName,
            System.currentTimeMillis()
        )
    }

    /**
     * Only these two codes get a dedicated title. Any other code returns null, so the caller falls
     * back to the title in the error.
     */
    private fun getFailureText(errCode: Int): String? {
        return when (errCode) {
            12023 ->
                activity.getString(R.string.fin_applet_error_code_download_framework_file_failed_title)
            12024 ->
                activity.getString(R.string.fin_applet_error_code_download_applet_file_failed_title)
            else -> null
        }
    }

    private fun unregisterLifecycle() {
        lifecycleObserver?.let {
            activity.lifecycleRegistry.removeObserver(it)
        }
        lifecycleObserver = null
    }

    private fun registerLifecycle() {
        // Unregistering first keeps at most one observer per page attached to the registry.
        unregisterLifecycle()
        lifecycleObserver = object : ActivityLifecycleAdapter() {
            override fun onDestroy() {
                // Routes activity destruction into this state's onDestroy, which dismisses and
                // drops the dialog.
                this@AppFailurePage.onDestroy()
            }
        }
        activity.lifecycleRegistry.addObserver(lifecycleObserver!!)
    }

    override fun onCreate() {
        super.onCreate()

        // The check is repeated inside runOnUiThread because the activity may start finishing
        // before the posted block runs.
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.runOnUiThread {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    // The code-specific text wins. Otherwise error.title goes through
                    // orDefaultProvider, whose fallback looks up ApiError's title for the code.
                    val defaultTitle = getFailureText(error.errCode) ?: error.title.orDefaultProvider {
                        ApiError.getTitleError(error.errCode)?.title ?: ""
                    }.orDefault()
                    val defaultMessage = error.message.orDefault()
                    if (showAlert) {
                        // The code is appended in parentheses, so message "Timeout" with code 500
                        // shows "Timeout(500)".
                        showDialog(defaultTitle, "$defaultMessage(${error.errCode})")
                    } else {
                        loadingPage.loadingLayout.visibility = View.GONE
                        capsuleView.updateState(false, true)
                        // When title and message are equal, the title is passed empty so the same
                        // text is not shown twice.
                        if (defaultTitle != defaultMessage) {
                            loadingPage.onLoadingFailure(defaultTitle, "$defaultMessage(${error.errCode})")
                        } else {
                            loadingPage.onLoadingFailure("", "$defaultMessage(${error.errCode})")
                        }
                        loadingPage.failureLayout.visibility = View.VISIBLE
                        loadingPage.failureLayout.findViewById<TextView>(R.id.tvAppName)?.run {
                            visibility = View.VISIBLE
                            text = finAppInfo.appTitle ?: ""
                        }
                    }
                    // This runs on both paths. It reports the message without the code suffix.
                    reportFailure(error.errCode, defaultMessage)
                }
            }

            // 缓存小程序
            val applet = loadManager.getAppletDao().queryApplet(finAppInfo.appId, finAppInfo.appType)
            // A cache event is queued only when the DAO has the applet and caching is enabled.
            // This runs synchronously, possibly before the posted UI block.
            if (applet != null && loadManager.isCacheEnabled()) {
                eventQueue.enqueue(finAppInfo, applet, loadManager.loadType)
            }

            // The container is told at once, without waiting for the UI block. Nothing here runs
            // if the activity was already finishing on entry.
            container.notifyLoadFailure()
        }
    }
}
