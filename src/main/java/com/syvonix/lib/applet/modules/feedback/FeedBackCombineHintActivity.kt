/*
 * Shows a fixed hint screen whose title comes from a string resource, with the applet id carried
 * only as the fin_app_id extra.
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.os.Bundle
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

internal class FeedBackCombineHintActivity : FeedBackBaseActivity() {

    lateinit var navigationBar: NavigationBar

    companion object {
        /**
         * Unlike the other start methods, appId may be null here, and it goes into the intent as
         * given.
         */
        fun start(context: Context, appId: String?) {
            context.startActivity(
                createIntent(
                    context, FeedBackCombineHintActivity::class.java,
                    "fin_app_id" to appId
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The setup order matches the other feedback screens: theme and orientation first, then
        // the layout, the status bar, and the views.
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_feedback_combine_hint)
        initStatusBar()
        initView()
    }

    private fun initView() {
        navigationBar = findViewById(R.id.navigationBar)
        navigationBar.setTitle(getString(R.string.fin_applet_fdbk_report_combine_hint_title))

    }

}
