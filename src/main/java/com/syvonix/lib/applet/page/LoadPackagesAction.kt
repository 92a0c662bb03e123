/*
 * Loads the packages a page needs, then renders the page. invoke asks the app's package loader for
 * this page's packages and passes it a PackageLoadCallback. Progress, success and error each post
 * a Runnable to the activity's UI thread. A shared loading flag records whether the progress
 * Runnable was posted, so it is posted at most once and the toast is hidden at most once. On
 * success the service is told to load the package JS and the page HTML is injected; the
 * render-ready state and queued events wait for the service's reply.
 */
package com.syvonix.lib.applet.page

import android.webkit.ValueCallback
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.modules.ext.WeakTaskTarget
import com.syvonix.lib.applet.modules.ext.ensureHtmlSuffix
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.Package
import kotlin.jvm.internal.Ref

internal class LoadPackagesAction(
    val pageCore: PageCore
) : (WeakTaskTarget<PageCore>) -> Unit {

    override fun invoke(target: WeakTaskTarget<PageCore>) {
        // Boxed flag shared by the callback and every Runnable it posts; false means no progress
        // Runnable has been posted yet.
        val loading = Ref.BooleanRef()
        loading.element = false
        // The page path goes through ensureHtmlSuffix before the lookup.
        appDataSourceOf(pageCore).getPackageLoader()
            .getPackagesForPage(pageCore.path.ensureHtmlSuffix(), PackageLoadCallback(this, loading))
    }

    class PackageLoadCallback(
        val loader: LoadPackagesAction,
        val loading: Ref.BooleanRef
    ) : FinCallback<List<Package>> {

        override fun onSuccess(result: List<Package>) {
            loader.pageCore.activity.runOnUiThread(
                PackageLoadRunnable(this, result)
            )
        }

        override fun onError(i: Int, str: String?) {
            loader.pageCore.activity.runOnUiThread(
                ErrorToastRunnable(this, i, str)
            )
        }

        override fun onProgress(i: Int, str: String?) {
            // Only the first progress report posts ProgressToastRunnable; later reports are
            // dropped while the flag is set.
            if (!loading.element) {
                loading.element = true
                loader.pageCore.activity.runOnUiThread(
                    ProgressToastRunnable(this)
                )
            }
        }

        class PackageLoadRunnable(
            private val callback: PackageLoadCallback,
            private val packages: List<Package>
        ) : Runnable {

            override fun run() {
                // The toast is hidden only if progress was reported, and the flag is cleared so a
                // later Runnable does not hide it again.
                if (callback.loading.element) {
                    callback.loading.element = false
                    callback.loader.pageCore.toastView.hide()
                }

                pageEventHandlerOf(callback.loader.pageCore)
                    .notifyServiceLoadPackageJs(packages,
                        ServiceLoadCallback(this)
                    )

                // The HTML is injected as soon as the service call is issued, without waiting for
                // the service's reply.
                injectPageHtmlOf(callback.loader.pageCore)

                resetErrorViewOf(callback.loader.pageCore)
            }

            class ServiceLoadCallback(
                private val runnable: PackageLoadRunnable
            ) : ValueCallback<String> {

                override fun onReceiveValue(value: String?) {
                    runnable.callback.loader.pageCore.apply {
                        FLog.d("PageCore", "notifyServiceLoadPackageJs, $value")
                        // Render-ready is set only after the service answers, and it is set before
                        // the pending events are dispatched.
                        setRenderReadyOf(this, true)
                        dispatchPendingEventOf(this)
                    }
                }

            }

        }

        class ErrorToastRunnable(
            private val callback: PackageLoadCallback,
            private val code: Int,
            private val msg: String?
        ) : Runnable {

            override fun run() {
                if (callback.loading.element) {
                    callback.loading.element = false
                    callback.loader.pageCore.toastView.hide()
                }
                val notFoundPageString =
                    callback.loader.pageCore.activity.getString(R.string.fin_applet_page_not_found)

                // A message equal to the not-found text is kept as it is; any other message,
                // including null, goes through orEmpty before it reaches setErrorOf.
                val realMsg = when (msg) {
                    notFoundPageString -> notFoundPageString
                    else -> msg.orEmpty()
                }

                setErrorOf(
                    callback.loader.pageCore,
                    code,
                    realMsg
                )
            }

        }

    }

}
