/*
 * Shows the feedback entry screen with three choices and passes the applet id on to the next
 * screen. start packs the id under two extra keys. onCreate sets dark mode and orientation,
 * inflates the layout, and then calls initView to wire each entry. Function errors and complaints
 * open FeedBackTypeListActivity with "dysfunction" or "complaint", while suggestions skip the type
 * list and go straight to FeedBackSubmitActivity with "proSuggestion".
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.os.Bundle
import android.view.View
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

internal class FeedBackAppletActivity : FeedBackBaseActivity() {

    private lateinit var navigationBar: NavigationBar
    private lateinit var functionErrorView: View
    private lateinit var suggestionView: View
    private lateinit var reportView: View

    companion object {

        /**
         * FeedBackTypeListActivity reads the applet id back under this same key.
         */
        const val APP_ID_KEY = "FeedBackAppletActivity"

        fun start(context: Context, appId: String) {
            context.startActivity(
                createIntent(
                    context, FeedBackAppletActivity::class.java,
                    APP_ID_KEY to appId,
                    "fin_app_id" to appId
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme and orientation are set first, and initView runs only after setContentView so that
        // findViewById can find the views.
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_feedback_applet)
        initStatusBar()
        initView()
    }

    private fun initView() {
        navigationBar = findViewById(R.id.navigationBar)
        navigationBar.setTitle(getString(R.string.fin_applet_more_menu_feedback_and_complaint))

        functionErrorView = findViewById(R.id.ll_function_error)
        suggestionView = findViewById(R.id.ll_suggestion)
        reportView = findViewById(R.id.ll_report)

        // A missing extra becomes an empty string, which is still passed on to the next screens.
        val appId = intent.getStringExtra(APP_ID_KEY) ?: ""
        // Each entry stays unclickable for 500 ms to ignore repeated taps
        functionErrorView.setOnClickListener {
            // The entry is disabled before the next screen starts, so a second tap does nothing
            // until the delayed runnable turns it back on.
            functionErrorView.isClickable = false
            FeedBackTypeListActivity.start(this, "dysfunction", appId)
            functionErrorView.postDelayed(Runnable { functionErrorView.isClickable = true }, 500)
        }
        suggestionView.setOnClickListener {
            suggestionView.isClickable = false
            FeedBackSubmitActivity.start(this, "proSuggestion", appId)
            suggestionView.postDelayed(Runnable { suggestionView.isClickable = true }, 500)
        }
        reportView.setOnClickListener {
            reportView.isClickable = false
            FeedBackTypeListActivity.start(this, "complaint", appId)
            reportView.postDelayed(Runnable { reportView.isClickable = true }, 500)
        }
    }

}
