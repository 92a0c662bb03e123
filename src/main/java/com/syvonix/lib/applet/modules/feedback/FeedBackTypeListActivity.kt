/*
 * Lists the specific question types for a chosen feedback category and opens the submit screen for
 * the one that is tapped. start stores the category under QUESTION_TYPE and the applet id under
 * both APP_ID_KEY and fin_app_id. initView reads back the category and APP_ID_KEY, sets the bar
 * title from the category, and fills the list. It also registers a TypeAdapter whose tap callback
 * passes the category, the applet id and the tapped type's name to FeedBackSubmitActivity.
 */
package com.syvonix.lib.applet.modules.feedback

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.externallib.multitype.FeedBackTypeAdapter
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.createIntent
import com.syvonix.lib.applet.page.view.NavigationBar
import com.syvonix.lib.applet.utils.OrientationUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil

internal class FeedBackTypeListActivity : FeedBackBaseActivity() {

    lateinit var navigationBar: NavigationBar
    lateinit var questionTypeList: RecyclerView
    /**
     * The adapter is created with the activity and filled once in initView.
     */
    private val adapter = FeedBackTypeAdapter()

    companion object {

        // These items are shown only when the category is exactly "dysfunction".
        private val functionErrorTypes = listOf(
            FeedBackQuestionType.CANT_OPEN_APP,
            FeedBackQuestionType.APP_FALL_BACK,
            FeedBackQuestionType.APP_STUCK,
            FeedBackQuestionType.WB_SCREE,
            FeedBackQuestionType.CRASH,
            FeedBackQuestionType.SURFACE_MIS,
            FeedBackQuestionType.SURFACE_LOAD_SLOW,
            FeedBackQuestionType.OTHER
        )
        // These items are used for every other category, including "complaint", "proSuggestion"
        // and an empty string.
        private val reportTypes = listOf(
            FeedBackQuestionType.PORNOGRAPHIC,
            FeedBackQuestionType.ERR_GUIDE,
            FeedBackQuestionType.HARASS,
            FeedBackQuestionType.FAKE,
            FeedBackQuestionType.SMEAR_CAMPAIGN,
            FeedBackQuestionType.INCONSISTEN_SVR,
            FeedBackQuestionType.ILLEGAL_CRIME,
            FeedBackQuestionType.TORT,
            FeedBackQuestionType.DISINFORMATION,
            FeedBackQuestionType.COLL_PRI_INFO,
            FeedBackQuestionType.REPORT_OTHER
        )

        fun start(context: Context, type: String, appId: String) {
            context.startActivity(
                createIntent(
                    context, FeedBackTypeListActivity::class.java,
                    "QUESTION_TYPE" to type,
                    FeedBackAppletActivity.APP_ID_KEY to appId,
                    "fin_app_id" to appId
                ))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeModeUtil.configActivityDarkMode(this, FinAppEnv.finAppConfig.uiConfig)
        OrientationUtil.configOrientation(this)
        setContentView(R.layout.fin_applet_activity_feedback_type_list)
        initStatusBar()
        initView()
    }

    private fun initView() {
        navigationBar = findViewById(R.id.navigationBar)
        questionTypeList = findViewById(R.id.rv_question_types)
        val questionType = intent.getStringExtra("QUESTION_TYPE") ?: ""
        val appId = intent.getStringExtra(FeedBackAppletActivity.APP_ID_KEY) ?: ""
        // "dysfunction" and "proSuggestion" each get their own title, and anything else, such as
        // "complaint" or an empty value, gets the complaint-and-report title.
        when (questionType) {
            "dysfunction" -> navigationBar.setTitle(getString(R.string.fin_applet_fdbk_abnormal_function))
            "proSuggestion" -> navigationBar.setTitle(getString(R.string.fin_applet_fdbk_product_suggestions))
            else -> navigationBar.setTitle(getString(R.string.fin_applet_fdbk_complaint_and_report))
        }
        questionTypeList.layoutManager = LinearLayoutManager(this)
        // The callback receives the tapped item and sends its name as the fourth start argument,
        // along with the category and applet id captured here.
        adapter.register(FeedBackQuestionType::class.java,
            TypeAdapter(this, {
                FeedBackSubmitActivity.start(this, questionType, appId, it.name)
            })
        )
        adapter.setItems(if (questionType == "dysfunction") functionErrorTypes else reportTypes)
        questionTypeList.adapter = adapter
    }
}
