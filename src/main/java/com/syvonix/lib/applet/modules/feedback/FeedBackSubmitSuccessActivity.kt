/*
 * Shows the confirmation screen after feedback is sent and picks its wording from the question
 * type it was started with. start puts the type under QUESTION_TYPE and the applet id under
 * fin_app_id. initView reads only the type back and sets the title and description to match it.
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

internal class FeedBackSubmitSuccessActivity : FeedBackBaseActivity() {

    companion object {

        fun start(context: Context, type: String, appId: String) {
            context.startActivity(
                createIntent(
                    context, FeedBackSubmitSuccessActivity::class.java,
                    "QUESTION_TYPE" to type,
                    "fin_app_id" to appId
                ))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_feedback_submit_success)
        initStatusBar()
        initView()
    }

    private fun initView() {
        // These views are local because nothing outside initView touches them once their text is
        // set.
        val navigationBar = findViewById<NavigationBar>(R.id.navigationBar)
        val title = findViewById<TextView>(R.id.tv_submit_success_title)
        val desc = findViewById<TextView>(R.id.tv_submit_success_desc)
        navigationBar.setTitle(getString(R.string.fin_applet_more_menu_feedback_and_complaint))
        // A missing type becomes an empty string, which falls into the generic branch below.
        val type = intent.getStringExtra("QUESTION_TYPE") ?: ""
        // Only the exact value "complaint" gets the complaint wording, while "dysfunction",
        // "proSuggestion", an empty value or any other string get the generic submitted text.
        if(type == "complaint"){
            title.text = getString(R.string.fin_applet_fdbk_report_complaint_successful)
            desc.text = getString(R.string.fin_applet_fdbk_report_complaint_successful_detail)
        }
        else{
            title.text = getString(R.string.fin_applet_fdbk_report_has_been_submitted)
            desc.text = getString(R.string.fin_applet_fdbk_report_has_been_submitted_detail)
        }
    }
}
