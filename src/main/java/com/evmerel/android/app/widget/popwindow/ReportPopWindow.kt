/*
 * A popup menu of actions for either an article or a user, depending on which constructor built
 * it. initViews inflates the layout and shows the collect, share and show-mode rows for an
 * article, or only the follow row for a user, with labels that reflect the current bookmark or
 * follow state. Tapping one of those rows posts a string Message2 on the default EventBus and
 * closes the popup. The report row opens ReportDialogFromApi instead.
 */
package com.evmerel.android.app.widget.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.databinding.PopWindowReportBinding
import com.evmerel.android.app.fragment.report.ReportDialogFromApi
import org.greenrobot.eventbus.EventBus

class ReportPopWindow : PopupWindow, View.OnClickListener {
    /**
     * Used for string resources and, when reporting, cast to BaseActivity to reach its fragment
     * manager.
     */
    private val context: Context
    private lateinit var binding: PopWindowReportBinding
    /**
     * Each constructor sets exactly one of article or user and leaves the other null; the null
     * checks in initViews and onClick pick the mode from that.
     */
    private var article: Article? = null
    private var user: User? = null

    constructor(context: Context, article: Article) : super(context) {
        this.context = context
        this.article = article
        initViews()
        Log.e("BtReportPopWindow", "BtReportPopWindow")
    }

    constructor(context: Context, user: User) : super(context) {
        this.context = context
        this.user = user
        initViews()
    }

    private fun initViews() {
        binding = PopWindowReportBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        // Being focusable and outside-touchable with a background set lets a tap outside the popup
        // close it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (article != null) {
            val collect = context.resources.getString(R.string.collect)
            val collected = context.resources.getString(R.string.cancel_collect)
            binding.moreFocusText.visibility = View.GONE
            binding.moreCollectText.visibility = View.VISIBLE
            binding.moreShareText.visibility = View.VISIBLE
            binding.moreShowModeText.visibility = View.VISIBLE
            binding.moreCollectDivider.visibility = View.VISIBLE
            binding.moreShareDivider.visibility = View.VISIBLE
            // The label names the toggle action, so a bookmarked article shows cancel_collect.
            binding.moreCollectText.text = if (article!!.isCurrentUserBookmarked) collected else collect
        }
        if (user != null) {
            val txt_follow = context.resources.getString(R.string.focus)
            val txt_followed = context.resources.getString(R.string.has_focus)
            binding.moreCollectText.visibility = View.GONE
            binding.moreCollectDivider.visibility = View.GONE
            binding.moreShareText.visibility = View.GONE
            binding.moreShareDivider.visibility = View.GONE
            binding.moreShowModeText.visibility = View.GONE
            binding.moreFocusText.visibility = View.VISIBLE
            binding.moreFocusText.text = if (user!!.is_current_user_following) txt_followed else txt_follow
        }

        // Listeners go on every row, including hidden ones, so one onClick serves both modes.
        binding.moreCollectText.setOnClickListener(this)
        binding.moreShareText.setOnClickListener(this)
        binding.moreShowModeText.setOnClickListener(this)
        binding.moreFocusText.setOnClickListener(this)
        binding.moreReportText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null) {
            // Each event carries only a string key, so subscribers must match "collect", "focus",
            // "show" and "share" exactly.
            when (id) {
                R.id.more_collect_text -> {
                    EventBus.getDefault().post(com.evmerel.android.app.event.Message2("collect"))
                    dismiss()
                }
                R.id.more_focus_text -> {
                    EventBus.getDefault().post(com.evmerel.android.app.event.Message2("focus"))
                    dismiss()
                }
                R.id.more_show_mode_text -> {
                    EventBus.getDefault().post(com.evmerel.android.app.event.Message2("show"))
                    dismiss()
                }
                R.id.more_share_text -> {
                    EventBus.getDefault().post(com.evmerel.android.app.event.Message2("share"))
                    dismiss()
                }
                R.id.more_report_text -> {
                    // For an article the guid is turned into a string; for a user, user_guid may
                    // be null, in which case no dialog opens and the popup stays shown.
                    val id = if (article != null) {
                        "${article!!.postGuid}"
                    } else {
                        user?.user_guid
                    }
                    id?.let {
                        // The cast requires the context to be a BaseActivity, or it throws
                        // ClassCastException; the report type is "post" or "user" by the same
                        // article check.
                        ReportDialogFromApi.show((context as BaseActivity).supportFragmentManager, it, if (article != null) "post" else "user")
                        dismiss()
                    }
                }
            }
        }
    }
}
