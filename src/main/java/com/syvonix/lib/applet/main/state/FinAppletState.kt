/*
 * Maps each concrete stage of the applet launch and load flow to a fixed string name, and gives
 * every stage a `name` property that goes through that mapping. The mapping is one `when` over
 * runtime types, so the names are kept here rather than in the stage classes. The state manager
 * logs this name after each change of stage. A stage type that is not listed makes the lookup
 * throw instead of returning a default.
 */
package com.syvonix.lib.applet.main.state

import com.syvonix.lib.applet.main.o.home.HomeStartStage
import com.syvonix.lib.applet.main.loadstate.AppFailurePage
import com.syvonix.lib.applet.main.loadstate.AppStartPage
import com.syvonix.lib.applet.main.loadstate.PageNotFoundPage
import com.syvonix.lib.applet.main.loader.AppInfoLoader
import com.syvonix.lib.applet.main.loader.AppletUpdateChecker
import com.syvonix.lib.applet.main.loader.CacheLoader
import com.syvonix.lib.applet.main.loader.FetchLoader
import com.syvonix.lib.applet.main.loader.InitialDownloadState
import com.syvonix.lib.applet.main.loader.LocalAppletLoader
import com.syvonix.lib.applet.main.loader.NormalDownloadState
import com.syvonix.lib.applet.main.loader.OfflineDownloadState
import com.syvonix.lib.applet.main.loader.PrepareLoader
import com.syvonix.lib.applet.main.loader.ReloadLoader
import com.syvonix.lib.applet.main.loader.ResumeLoader
import com.syvonix.lib.applet.main.loader.RetryDownloadState
import com.syvonix.lib.applet.main.startup.ColdStartState
import com.syvonix.lib.applet.main.startup.HotStartState
import com.syvonix.lib.applet.main.o.startup.AppLaunchStage
import com.syvonix.lib.applet.main.o.startup.ColdStartStage
import com.syvonix.lib.applet.main.o.startup.LocalLaunchStage
import com.syvonix.lib.applet.main.o.startup.ServiceLoadStage
import com.syvonix.lib.applet.main.o.startup.ServiceReadyStage
import com.syvonix.lib.applet.main.o.startup.ServiceStartStage

/**
 * Marker for a stage of the launch flow. It declares no abstract members, so any class can
 * implement it, but only the types handled in getStateName can read `name` without an exception.
 */
interface FinAppletState {

    companion object {
        fun getStateName(state: FinAppletState): String {
            // Branches are tested top to bottom and the first matching `is` check wins, so if one
            // listed type extends another, the earlier entry decides its name. An unlisted
            // implementation falls to `else` and throws ClassCastException carrying its runtime
            // class name. That also makes `name` fail for it, so the manager's setState would
            // throw right after storing such a stage.
            return when (state) {
                is AppletUpdateChecker -> "FinAppletCheckUpdateState"
                is AppInfoLoader -> "FinAppletCryptDownloadState"
                is LocalAppletLoader -> "FinAppletDirectDownloadState"
                is ReloadLoader -> "FinAppletGetAppletInfoState"
                is CacheLoader -> "FinAppletGetFrameworkInfoState"
                is FetchLoader -> "FinAppletDownloadFrameworkState"
                is RetryDownloadState -> "FinAppletUnzipFrameworkState"
                is PrepareLoader -> "FinAppletDownloadAppletState"
                is InitialDownloadState -> "FinAppletUnzipAppletState"
                is ResumeLoader -> "FinAppletDownloadPackageState"
                is OfflineDownloadState -> "FinAppletUnzipPackageState"
                is NormalDownloadState -> "FinAppletNormalDownloadState"
                is HomeStartStage -> "FinAppletIdleState"
                is LocalLaunchStage -> "FinAppletHasCacheLaunchState"
                is AppLaunchStage -> "FinAppletPageLoadState"
                is ServiceLoadStage -> "FinAppletServiceLoadState"
                is ServiceReadyStage -> "FinAppletServiceReadyState"
                is ServiceStartStage -> "FinAppletServiceStartState"
                is ColdStartStage -> "FinGameServiceLoadState"
                is AppFailurePage -> "FinAppletFailureState"
                is PageNotFoundPage -> "FinAppletPageFailureState"
                is AppStartPage -> "FinAppletSuccessState"
                is ColdStartState -> "FinAppletColdStartState"
                is HotStartState -> "FinAppletHotStartState"
                else -> throw ClassCastException("请补全 when (state) 条件判断，state is ${state::class.java.name}")
            }
        }
    }

    /**
     * Recomputed through getStateName on every read; it is not stored.
     */
    val name: String
        get() = getStateName(this)
}
