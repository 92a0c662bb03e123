/*
 * Builds a "more" menu popup for an article, attitude, user or video. Each constructor stores its
 * item, sets reportType and guid, and then calls setupViews. setupViews shows or hides menu rows
 * according to the item kind, the login state and whether the current user owns the item, and
 * labels the collect and follow rows from their current state. Clicks on delete, collect, share,
 * show mode and follow are posted on the default EventBus as ActionEvent2 strings for other code
 * to act on, while report opens ReportDialogFromApi with guid and reportType. For articles every
 * click is also tracked by its label.
 */
package com.evmerel.android.app.widget.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.PopWindowReportBinding
import com.evmerel.android.app.event.ActionEvent2
import com.evmerel.android.app.fragment.report.ReportDialogFromApi
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.zhuge.trackMoreMenuItemClick
import org.greenrobot.eventbus.EventBus

class BtReportPopWindow : PopupWindow, View.OnClickListener {
    private lateinit var binding: PopWindowReportBinding
    private val context: Context
    private var article: Article? = null
    private var paySpecialColumnPost = false
    private var user: User? = null
    private var video: Video? = null
    private var attitude: Attitude? = null
    /**
     * Id handed to the report dialog; a report click does nothing while it is null.
     */
    var guid: String? = null
    /**
     * Generates a Java overload without the flag, which then defaults to a non-paid post.
     */
    @JvmOverloads
    constructor(context: Context, article: Article, isPaySpecialColumnPost: Boolean = false): super(context) {
        this.context = context
        this.article = article
        reportType = Type.TYPE_ARTICLE.type
        paySpecialColumnPost = isPaySpecialColumnPost
        guid = article.postGuid.toString()
        setupViews()
    }

    constructor(context: Context, attitude: Attitude):super(context) {
        this.context = context
        this.attitude = attitude
        reportType = Type.TYPE_WEITAIDU.type
        guid = attitude.guid
        setupViews()
    }

    constructor(context: Context, user: User):super(context) {
        this.context = context
        this.user = user
        reportType = BtReportPopWindow.Type.TYPE_USER.type
        guid = user.user_guid
        setupViews()
    }

    constructor(context: Context, video: Video):super(context) {
        this.context = context
        this.video = video
        reportType = BtReportPopWindow.Type.TYPE_VIDEO.type
        guid = video.guid
        setupViews()
    }

    /**
     * Each constructor sets exactly one content field, so at most one of the blocks below runs;
     * rows it does not touch keep the visibility set in the layout.
     */
    private fun setupViews() {
        binding = PopWindowReportBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (article != null) {
            val collect = context.resources.getString(R.string.collect)
            val cancelCollect = context.resources.getString(R.string.cancel_collect)
            // Paid column posts get no collect row or divider.
            if (paySpecialColumnPost) {
                binding.moreCollectText.visibility = View.GONE
                binding.moreCollectDivider.visibility = View.GONE
            } else {
                binding.moreCollectText.visibility = View.VISIBLE
                binding.moreCollectDivider.visibility = View.VISIBLE
            }
            binding.moreShareText.visibility = View.VISIBLE
            binding.moreShareDivider.visibility = View.VISIBLE
            binding.moreShowModeText.visibility = View.VISIBLE
            binding.moreShowModeDivider.visibility = View.VISIBLE
            binding.moreReportText.visibility = View.VISIBLE
            // Shows "cancel collect" when the article is already bookmarked, otherwise "collect".
            binding.moreCollectText.text = if (article!!.isCurrentUserBookmarked) cancelCollect else collect
        }

        if (user != null) {
            val focus = context.resources.getString(R.string.focus)
            val cancelFocus = context.resources.getString(R.string.cancel_focus)
            // When the user is the logged-in user, only sharing is switched on; the follow and
            // report rows keep their layout defaults.
            if (user!!.user_guid == AppPreferences.getInstance().lastUserGuid) {
                binding.moreShareText.visibility = View.VISIBLE
            } else {
                binding.moreShareText.visibility = View.VISIBLE
                binding.moreShareDivider.visibility = View.VISIBLE
                binding.moreFocusText.visibility = View.VISIBLE
                binding.moreFocusDivider.visibility = View.VISIBLE
                binding.moreReportText.visibility = View.VISIBLE
                // The label reads "cancel focus" when the current user already follows this user.
                binding.moreFocusText.text = if (user!!.`is_current_user_following`) cancelFocus else focus
            }
        }

        if (video != null) {
            binding.moreReportText.visibility = View.VISIBLE
        }

        if (attitude != null) {
            val collect = context.resources.getString(R.string.collect)
            val cancelCollect = context.resources.getString(R.string.cancel_collect)
            binding.moreCollectText.visibility = View.VISIBLE
            binding.moreCollectDivider.visibility = View.VISIBLE
            binding.moreShareText.visibility = View.VISIBLE
            binding.moreShareDivider.visibility = View.VISIBLE
            binding.moreReportText.visibility = View.VISIBLE
            // When logged out, report stays visible and the collect label keeps its layout text,
            // because bookmark state is only read for a logged-in user.
            if (AppCommonUtils.isLoggedIn()) {
                val userGuid = AppPreferences.getInstance().lastUserGuid
                // the author of the attitude may delete it but not report it
                if (!TextUtils.isEmpty(userGuid) && attitude!!.firstUser?.user_guid != null && userGuid == attitude!!.firstUser?.user_guid!!) {
                    // For the author, the delete row replaces report, and the divider after share
                    // is hidden along with it.
                    binding.moreReportText.visibility = View.GONE
                    binding.moreShareDivider.visibility = View.GONE
                    binding.moreDelete.visibility = View.VISIBLE
                    binding.moreDeleteDivider.visibility = View.VISIBLE

                } else {
                    binding.moreReportText.visibility = View.VISIBLE
                    binding.moreShareDivider.visibility = View.VISIBLE
                    binding.moreDelete.visibility = View.GONE
                    binding.moreDeleteDivider.visibility = View.GONE
                }
                // The collect label follows the attitude's bookmark flag in the same way as for
                // articles.
                if (attitude!!.if_current_user_bookmarked) {
                    binding.moreCollectText.text = cancelCollect
                } else {
                    binding.moreCollectText.text = collect
                }
            } else {
                binding.moreReportText.visibility = View.VISIBLE
                binding.moreShareDivider.visibility = View.VISIBLE
            }
        }
        // Listeners are attached to all six rows whatever their visibility; a row set to GONE
        // can't be clicked.
        binding.moreCollectText.setOnClickListener(this)
        binding.moreShareText.setOnClickListener(this)
        binding.moreShowModeText.setOnClickListener(this)
        binding.moreFocusText.setOnClickListener(this)
        binding.moreReportText.setOnClickListener(this)
        binding.moreDelete.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Every branch dismisses the popup except report with a null guid, which leaves the menu
        // open.
        when (v?.id) {
            R.id.more_delete -> {
                EventBus.getDefault().post(ActionEvent2("delete"))
                dismiss()
            }
            R.id.more_collect_text -> {
                EventBus.getDefault().post(ActionEvent2("collect"))
                dismiss()
            }
            R.id.more_share_text -> {
                EventBus.getDefault().post(ActionEvent2("share"))
                dismiss()
            }
            R.id.more_show_mode_text -> {
                EventBus.getDefault().post(ActionEvent2("show"))
                dismiss()
            }
            R.id.more_focus_text -> {
                EventBus.getDefault().post(ActionEvent2("focus"))
                dismiss()
            }
            R.id.more_report_text -> {
                if (guid != null) {
                        // The context must be a BaseActivity so the dialog can use its
                        // supportFragmentManager; the cast fails for any other context.
                        ReportDialogFromApi.show(
                        (context as BaseActivity).supportFragmentManager,
                        guid!!, reportType)
                    dismiss()
                }
            }
        }

        // Tracking runs after the when for any click on an article menu, and it uses the clicked
        // row's visible text as the item name.
        if(reportType == BtReportPopWindow.Type.TYPE_ARTICLE.type) {
            val btn = v as? TextView
            trackMoreMenuItemClick(btn?.text.toString(), article)
        }
    }

    /**
     * Kotlin runs this "" initializer before any constructor body, so the value each constructor
     * assigns is the one that remains.
     */
    var reportType: String = ""

    /**
     * Each type string is passed as reportType to ReportDialogFromApi, and TYPE_ARTICLE also turns
     * on click tracking.
     */
    enum class Type(val type: String) {
        TYPE_USER("user"), TYPE_ARTICLE("post"), TYPE_VIDEO("video_article"), TYPE_WEITAIDU("weitaidu")
    }
}
