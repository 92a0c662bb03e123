/*
 * Declares the contract for driving an applet launch. It has a start method for each stage and
 * success, failure and page-failure endings. String events drive the download and unpack steps. It
 * also has a service timeout and queries that classify the current stage or read the service and
 * finish flags.
 */
package com.syvonix.lib.applet.main.state

import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.interfaces.OnEventListener
import com.syvonix.lib.applet.main.event.FrameworkEventListener
import com.syvonix.lib.applet.main.loadstate.AppFailurePage
import com.syvonix.lib.applet.main.loadstate.AppStartPage
import com.syvonix.lib.applet.main.loadstate.PageNotFoundPage
import com.syvonix.lib.applet.main.loader.AppletUpdateChecker
import com.syvonix.lib.applet.main.o.startup.ServiceStartStage
import com.syvonix.lib.applet.model.Error
import com.syvonix.lib.applet.page.PageCore

interface FinAppletStateManager {

    fun getState(): FinAppletState

    /**
     * True for every stage except the three result pages and AppletUpdateChecker. The initial
     * HomeStartStage and all download and startup stages count as in progress. getState is called
     * anew for each comparison, not read once.
     */
    fun isInProgress(): Boolean {
        return getState() !is AppStartPage
                && getState() !is AppFailurePage
                && getState() !is PageNotFoundPage
                && getState() !is AppletUpdateChecker
    }

    /**
     * Only AppFailurePage counts; PageNotFoundPage does not.
     */
    fun isFailure(): Boolean {
        return getState() is AppFailurePage
    }

    fun isServiceStarted(): Boolean

    /**
     * Decided by the stage type, unlike isServiceStarted, which implementations answer from their
     * own record.
     */
    fun isServiceStarting(): Boolean {
        return getState() is ServiceStartStage
    }

    fun isServiceLoaded(): Boolean

    fun isFinished(): Boolean

    fun clearTimeout()

    fun scheduleTimeout()

    fun startHotStart()

    fun startColdStart(info: FinAppInfo?)

    fun startCheckUpdate(
        finAppInfo: FinAppInfo,
        localApplet: FinApplet,
        finAppletEventCallback: FrameworkEventListener
    )

    fun startCryptDownload(
        finAppInfo: FinAppInfo,
        finAppletEventCallback: FrameworkEventListener
    )

    fun startNormalDownload(
        finAppInfo: FinAppInfo,
        finAppletEventCallback: FrameworkEventListener
    )

    fun startDirectDownload(
        finAppInfo: FinAppInfo,
        finAppletEventCallback: FrameworkEventListener
    )

    fun startWithCache(
        finAppInfo: FinAppInfo,
        localApplet: FinApplet,
        finAppletEventCallback: FrameworkEventListener
    )

    fun startLaunch()

    fun startServiceLoad(eventListener: OnEventListener, initData: String?)

    fun startServiceReady(eventListener: OnEventListener, initData: String?)

    fun startPageLoad(isHotStart: Boolean)

    fun onSuccess(startType: String, pagePath: String)

    fun onFailure(error: Error, showAlert: Boolean)

    fun onPageFailure(pageCore: PageCore, error: Error)

    fun transitionState(event: String)

    fun setServiceLoaded(loaded: Boolean)
}
