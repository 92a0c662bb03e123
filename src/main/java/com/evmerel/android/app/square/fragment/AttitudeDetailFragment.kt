/*
 * Shows the detail page for one Attitude, identified by a guid passed in the fragment arguments.
 * The guid is read in onCreate, and initData uses it to fetch the detail with per-type field
 * lists. The result becomes the shared attitude field, and bindAndRender draws it into four
 * places: the top view, the toolbar user info, a single comment tab and the bottom bar. The upvote
 * and bookmark callbacks edit that same object in place and then redraw only their own views.
 * EventBus subscribers handle share, collect and delete requests and comment-count changes; they
 * are registered in initExtra and unregistered in onDestroyView.
 */
package com.evmerel.android.app.square.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseMagicWithAppBarFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.comment.util.CommentUtil
import com.evmerel.android.app.comment.v4.V4CommentListFragment
import com.evmerel.android.app.databinding.LayoutAttitudeBottomBarBinding
import com.evmerel.android.app.databinding.ViewAttitudeDetailTitleBarBinding
import com.evmerel.android.app.databinding.ViewAttitudeTopBinding
import com.evmerel.android.app.event.ActionEvent2
import com.evmerel.android.app.event.CommentEvent
import com.evmerel.android.app.fragment.TestFragment
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.network.AttitudeService
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.ImagePagerUtils
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.BtReportPopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategyWithForwardToAttitude
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.AttitudeShareContent
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.rxjava.rxlife.RxLife
import app.event.PostEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the loaded Attitude as the one model used by rendering, click handling and event handling;
 * most handlers return early while it is still null.
 */
class AttitudeDetailFragment : BaseMagicWithAppBarFragment(), View.OnClickListener {

    /**
     * The bindings stay null until the matching create method inflates their view, so every use
     * goes through safe calls.
     */
    private var toolBarBinding: ViewAttitudeDetailTitleBarBinding? = null
    private var topBinding: ViewAttitudeTopBinding? = null
    private var bottomBinding: LayoutAttitudeBottomBarBinding? = null
    private var attitude : Attitude? = null
    /**
     * Guid read from the arguments; when it is null, initData sends no request.
     */
    private var guid: String? = null
    /**
     * Delayed-close timer started after a successful delete; dismiss cancels it.
     */
    private var timer:CountDownTimer? = null

    init {
        mName = "微钛度详情"
    }

    /**
     * Inflated with attachToRoot false, so the parent only supplies layout params and the view is
     * handed back to the caller.
     */
    override fun createContainerView(parent: LinearLayout): View? {
        val containerView = LayoutInflater.from(context)
            .inflate(R.layout.layout_attitude_bottom_bar, parent, false)
        bottomBinding = LayoutAttitudeBottomBarBinding.bind(containerView)
        return containerView
    }

    override fun createCollapsingView(parent: CollapsingToolbarLayout): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_attitude_top, parent, false)
        // 可滑动出去的部分
        topBinding = ViewAttitudeTopBinding.bind(view)
        return view
    }

    /**
     * 56 dp converted to pixels, for example 168 px at a density of 3.
     */
    override fun getDefaultMarginBottom(): Int = ScreenUtils2.dpToPxInt(56)

    override fun createToolbarView(parent: Toolbar): View {
         // 滑出 toolbar的部分
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_attitude_detail_title_bar, parent, false)
        toolBarBinding = ViewAttitudeDetailTitleBarBinding.bind(view)
        return view
    }

    /**
     * Builds a map of field lists for each kind of linked content, then requests the detail.
     * RxLife ties the subscription to this fragment's lifecycle. On success it stores the result,
     * renders it and ends the pull-to-refresh.
     */
    override fun initData() {
        val id = this.guid ?: return
        val params = HashMap<String, String>()
        params["author_fields"] =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level;number_of_followers"
        params["fields"] =
            "hyperlink_data;if_current_user_upvoted;if_current_user_bookmarked;share_link;number_of_upvotes;number_of_bookmarks;entity_data;number_of_comments;share_link;share_title;share_description;share_image;disclaimer;big_concept_plate;"
        params["video_article_fields"] =
            "user;address;first_frame_image;first_frame_image_with_size;number_of_upvotes;number_of_plays;number_of_reads;number_of_comments;number_of_bookmarks;if_current_user_voted;if_current_user_bookmarked;banner;duration;share_title;share_description;share_image;share_link;reject_msg;time_created;video_link;status;timing_publish_time;authors;main;title;link_url;link_title"
        params["live_stream_fields"] =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_image;video_replay_url;share_title;share_link;share_description;share_image"
        params["personal_live_stream_fields"] =
            "authors;teaser_time_start;teaser_time_end;number_of_reads;number_of_upvotes;user;live_status;channelId;is_current_user_following;live_mode;is_show_talk;number_of_comments;video_replay_url;share_title;share_link;share_description;share_image"
        // The content image size spec is taken from Attitude so the server returns images at that
        // size.
        params["weitaidu_content_image_size"] = Attitude.getContentImageSize()
        params["origin_weitaidu_fields"] = "hyperlink_data"
        // relateDataImageSize is declared below this method, but Kotlin initializes properties
        // during construction, so it is already set when initData runs.
        params["thumb_image_size"] = relateDataImageSize
        params["word_cover_image_size"] = relateDataImageSize
        params["big_concept_plate_fields"] = "priceLimit"

        Api.createRX(AttitudeService::class.java)
            .getAttitudeDetail(id, params)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<Attitude>>() {

                override fun onNext(t: TResult<Attitude>) {
                    super.onNext(t)
                    // Replaces the whole model, so a reload overwrites any local upvote or
                    // bookmark edits with the server's values.
                    attitude = t.resultData
                    bindAndRender()
                    binding?.swipeRefresh?.finishRefresh()
                }
            })


    }

    /**
     * Computed once at construction from a 60 by 45 dp pair, in the format ScreenUtils2 builds.
     */
    private val relateDataImageSize: String =
        ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPx(60f), ScreenUtils2.dpToPx(45f))

    /**
     * Sends the toolbar and bottom-bar clicks to onClick, which dispatches them by view id.
     */
    override fun initListeners() {
        toolBarBinding?.back?.setOnClickListener(this)
        toolBarBinding?.more?.setOnClickListener(this)
        bottomBinding?.clickToComment?.setOnClickListener(this)
        bottomBinding?.collectLayout?.setOnClickListener(this)
        bottomBinding?.upvoteLayout?.setOnClickListener(this)
        bottomBinding?.share?.setOnClickListener(this)
    }

    override fun shouldApplyNightMode(): Boolean = false

    /**
     * Registers for EventBus here, paired with the unregister in onDestroyView. The scroll flags
     * let the collapsing top view scroll away until only its collapsed height remains.
     */
    override fun initExtra() {
        super.initExtra()
        EventBusHelper.registerSafely(this)
        (binding?.collapsingToolbarLayout?.layoutParams as? AppBarLayout.LayoutParams)?.let {
            it.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Closes whichever fragment the hosting BaseActivity reports as its last one.
            R.id.back -> {
                (context as? BaseActivity)?.lastFragment?.dismiss()
            }
            R.id.more -> {
                // Returns while detached, so the requireContext call below cannot throw.
                context ?: return
                val attitude = attitude ?: return
                requireContext().let {
                    val reportPopWindow = BtReportPopWindow(it, attitude)
                    reportPopWindow.showAsDropDown(toolBarBinding?.more)
                }
            }
            // Takes the first URL from each content image entry, skips entries with no URL, and
            // opens the image pager at index 0. With no URLs at all, nothing opens.
            R.id.image -> {
                val attitude = attitude ?: return
                val weitaiduContentImage : List<Any> = attitude.weitaidu_content_image!!
                val list: MutableList<String> = ArrayList()
                for (json in weitaiduContentImage) {
                    val url = JsonUtil.getFirstUrl(json)
                    if (url != null) list.add(url)
                }
                if (list.isNotEmpty()) {
                    val strings: MutableList<String> = ArrayList()
                    for (`object` in list) if (`object` is String) strings.add(`object`)
                    context?.let { ImagePagerUtils.openImagePagerFromContext(it, strings, 0) }
                }
            }
            R.id.click_to_comment -> {
                val attitude = attitude ?: return
                // Opens the comment input for this attitude, using the entity type string
                // "attitude".
                CommentUtil.openCreateCommentDialog(context, attitude.guid, "attitude", entity = attitude)
                ZhugeUtil.getInstance().trackWithAttrs("【微钛度】弹出评论输入框")
            }
            R.id.upvote_layout -> {
                val attitude = attitude ?: return
                // The callback flips the local upvoted flag instead of reading the returned one,
                // and takes the count from the service. For example, not upvoted with 4 upvotes
                // becomes upvoted with the count the service returns, such as 5.
                UsuallyServiceUtil.setUpvote(attitude.guid,
                    attitude.number_of_upvotes,
                    attitude.if_current_user_upvoted,
                    attitude,
                    context,
                    object : UsuallyServiceUtil.Callback {
                        override fun callback(number_of_upvotes: Long, if_current_user_upvoted: Boolean) {
                            attitude.if_current_user_upvoted = !attitude.if_current_user_upvoted
                            // The Long count is narrowed to Int to match the model field.
                            attitude.number_of_upvotes = number_of_upvotes.toInt()
                            updateUpvoteView()
                        }
                    })
            }
            R.id.collect_layout -> {
                toggleBookmark()
            }
            R.id.share -> {
                showShareWindow()
            }
            // Parses the first linked entity by its item_type. An Article opens the article page
            // by postGuid, a Word opens its detail page by guid, and any other type does nothing.
            R.id.forward_layout -> {
                val firstEntityData = attitude?.firstEntityData ?: return
                val buildData = HomeDataParser.parseByType("item_type", firstEntityData)
                when (buildData) {
                    is Article -> {
                        ArticleContentFragment.newInstance(buildData.postGuid).start(context)
                    }
                    is Word -> {
                        ShunYanDetailFragment.newInstanceByGuid(buildData.guid).start(context)
                    }
                }
            }
            R.id.author_comment_layout -> {
                val attitude = attitude ?: return
                // Unlike the click_to_comment branch, this one returns without opening the dialog
                // when the guid is null.
                val guid = attitude.guid ?: return
                CommentUtil.openCreateCommentDialog(context, guid, "attitude", entity = attitude)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the guid stored by newInstance under the same "guid" key.
        this.guid = arguments?.getString("guid")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling the timer keeps a pending close from firing after this page is already
        // dismissed.
        timer?.cancel()
    }

    companion object {

        @JvmStatic
        fun newInstance(guid: String?): AttitudeDetailFragment {
            val args = Bundle()
            args.putString("guid", guid)
            return AttitudeDetailFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Requires login; a logged-out user is sent to the login flow instead. Unlike upvote, the
     * callback stores the bookmarked flag that the service returns rather than flipping the local
     * one.
     */
    private fun toggleBookmark() {
        if (AppCommonUtils.isLoggedIn()) {
            val attitude = attitude ?: return
            UsuallyServiceUtil.setBookmark(attitude.guid,
                attitude.number_of_bookmarks,
                attitude,
                attitude.if_current_user_bookmarked,
                object : UsuallyServiceUtil.Callback {
                    override fun callback(number_of_bookmarks: Long, if_current_user_bookmarked: Boolean) {
                        attitude.if_current_user_bookmarked = if_current_user_bookmarked
                        attitude.number_of_bookmarks = number_of_bookmarks.toInt()
                        updateBookmarkView()
                    }
                },
                true)
        } else {
            VerifyLoginUtil.loginWithListener(context, "")
        }
    }

    /**
     * The offset is 0 when the app bar is fully expanded and negative once it scrolls. At 0 the
     * title shows; at -10, for example, the title hides and the author info shows in its place.
     */
    override fun onAppBarOffsetChanged(verticalOffset: Int) {
        toolBarBinding?.run {
            if (verticalOffset >= 0) {
                this.title.isVisible = true
                this.userInfo.isVisible = false
            } else {
                this.title.isVisible = false
                this.userInfo.isVisible = true
            }
        }
    }

    /**
     * Deletes by guid. On success it posts a PostEvent with "deleteSuccess", shows a toast, and
     * starts a 3-second timer that closes the page. The one-second ticks do nothing.
     */
    private fun deleteAttitude(data: Attitude?) {
        data ?: return
        val guid = data.guid ?: return
        Api.createRX(AttitudeService::class.java).deleteAttitude(guid)
            .subscribe(object : BaseSubscriber<TResult<Any>>() {
                override fun onNext(t: TResult<Any>?) {
                    super.onNext(t)
                    EventBus.getDefault().post(PostEvent("deleteSuccess"))
                    ToastUtils2.showShortText2("删除成功")
                    if (timer != null) {
                        // Clears the field before a new timer is assigned below.
                        this@AttitudeDetailFragment.timer = null
                    }
                    // 删除成功后延迟关闭当前页面
                    timer = object : CountDownTimer(3000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                        }

                        override fun onFinish() {
                            (context as? BaseActivity)?.lastFragment?.dismiss()
                        }
                    }
                    timer?.start()
                }
            })
    }

    /**
     * Builds one page per entry in titles. A title containing the comment label gets a comment
     * list for this attitude's guid and its first user's guid; any other title gets a
     * TestFragment. Only the current page is resumed.
     */
    private fun initViewPagerAdapter() {
        pagerAdapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun getCount(): Int = titles.size

            override fun getItem(position: Int): Fragment {
                val it = titles[position]
                return if (it.contains("评论")) {
                    // Throws if attitude is null, but the adapter is only created from
                    // bindAndRender after attitude has been set.
                    V4CommentListFragment.FragmentFactory.create((attitude
                        ?: throw Exception("实体不能为空")).guid,
                        attitude?.firstUser?.user_guid,
                        from = "attitude")
                        .apply {
                            // When the comment list reports its total, both the header text and
                            // the model's count are updated so they match.
                            setNotifyNumCountListener(object : V4CommentListFragment.NotifyNumCountListener {
                                override fun notifyCommentNum(numberOfComments: Int) {
                                    updateCommentCount(numberOfComments)
                                    attitude?.number_of_comments = numberOfComments
                                }
                            })
                        }
                } else if (titles[position].contains("赞")) {
                    TestFragment()
                } else {
                    TestFragment()
                }
            }
        }
    }

    /**
     * Renders in order: toolbar user info, the top view, the comment tab and adapter, then the
     * bottom bar. The bottom bar is refreshed even when attitude is null, but it returns early in
     * that case.
     */
    private fun bindAndRender() {
        updateUserInfo()
        attitude?.let {
            topBinding?.let {
                it.attitudeView.bindDetail(attitude!!)
                // An unlimited line count and an empty expand text show the full detail text with
                // no collapse control.
                it.attitudeView.getBinding().detail.maxLineCount = Int.MAX_VALUE
                it.attitudeView.getBinding().detail.expandText = ""
                val numberOfComments = attitude!!.number_of_comments
                // Zero comments shows the bare label; for example, 12 comments shows the label
                // followed by the formatted 12.
                val num = if (numberOfComments > 0) "评论( " + NumberFormatUtil.formatWanCount(numberOfComments) + ")" else "评论"
                topBinding?.commentNum?.text = num
            }
        }

        attitude?.let {
            if (it.number_of_comments > 0) {
                // The tab title still contains the comment label, which is what getItem matches to
                // create the comment list.
                titles.add("评论 " + NumberFormatUtil.formatWanCount(it.number_of_comments))
            } else {
                titles.add("评论")
            }
            // The indicator is hidden because only the single comment tab is added here. The
            // adapter is attached only while both context and the base binding exist.
            if (context != null && binding != null) {
                binding!!.magicIndicator.visibility = View.GONE
                initViewPagerAdapter()
                binding!!.viewPager.adapter = pagerAdapter
            }
        }

        refreshBottomBar()
    }

    /**
     * Needs both the model and the bottom bar binding before it updates the bookmark and upvote
     * views.
     */
    private fun refreshBottomBar() {
        attitude ?: return
        bottomBinding ?: return

        updateBookmarkView()
        updateUpvoteView()
    }

    private fun updateBookmarkView() {
        val data = attitude ?: return

        // A zero count hides the number instead of showing 0; the icon follows the bookmarked
        // flag.
        if (data.number_of_bookmarks > 0) {
            bottomBinding?.numberOfCollect?.text = NumberFormatUtil.formatWanCount(
                data.number_of_bookmarks)
            bottomBinding?.numberOfCollect?.visibility = View.VISIBLE
        } else {
            bottomBinding?.numberOfCollect?.visibility = View.GONE
        }

        if (data.if_current_user_bookmarked) {
            bottomBinding?.collect?.setImageResource(R.drawable.collected_22)
        } else {
            bottomBinding?.collect?.setImageResource(R.drawable.collect)
        }
    }

    /**
     * For example, 3 shows the label with "(3)" after it, and 0 shows only the label.
     */
    private fun updateCommentCount(count: Int) {
        val num = if (count > 0) "评论 (" + NumberFormatUtil.formatWanCount(count) + ")" else "评论"
        topBinding?.commentNum?.text = num
    }

    /**
     * The subtitle is the follower count when it is above zero, otherwise the certification name
     * when it is not empty, otherwise the signature. The user info then starts hidden until
     * onAppBarOffsetChanged shows it.
     */
    private fun updateUserInfo() {
        val data = attitude ?: return
        val firstUser = data.firstUser ?: return
        if (toolBarBinding == null) return
        val ctx = context ?: return

        val text = if (firstUser.number_of_followers > 0) {
            String.format(ctx.resources.getString(R.string.fans_number),
                NumberFormatUtil.formatWanCount(firstUser.number_of_followers))
        } else {
            if (!TextUtils.isEmpty(firstUser.certification_name)) {
                firstUser.certification_name
            } else {
                firstUser.signature
            }
        }
        toolBarBinding?.userInfo?.setUser(firstUser, text)
        toolBarBinding?.userInfo?.setVisibility(View.GONE)
    }

    private fun updateUpvoteView() {
        val data = attitude ?: return
        if (data.number_of_upvotes > 0) {
            bottomBinding?.numberOfUpvote?.text = NumberFormatUtil.formatWanCount(data.number_of_upvotes)
            bottomBinding?.numberOfUpvote?.visibility = View.VISIBLE
        } else {
            bottomBinding?.numberOfUpvote?.visibility = View.GONE
        }
        // The filled icon shows when the server flag is set, or when the local database has this
        // guid stored under "upvote". The database is only checked when the flag is false.
        if (data.if_current_user_upvoted) {
            bottomBinding?.upvote?.setImageResource(R.drawable.thumbed_up)
        } else {
            if (DBManager.getInstance(context).existsGuid("upvote", data.guid)) {
                bottomBinding?.upvote?.setImageResource(R.drawable.thumbed_up)
            } else {
                bottomBinding?.upvote?.setImageResource(R.drawable.thumb_up)
            }
        }
    }

    /**
     * Builds a share pop-up whose image config takes the attitude share content and this same
     * window, then shows it at the bottom of the root view.
     */
    private fun showShareWindow() {
        val attitude = attitude ?: return
        val context = context ?: return
        val newShareLinkImagePopWindow = BtNewShareLinkImagePopWindow(context)
        val shareLinkImageBuilder = ShareLinkImageBuilder(context)
        val shareContent = AttitudeShareContent(attitude, context, false)
        newShareLinkImagePopWindow.applyBuilder(shareLinkImageBuilder.withConfig(ImageConfigStrategyWithForwardToAttitude(context, newShareLinkImagePopWindow, shareContent)))
        newShareLinkImagePopWindow.showAtBottom(binding?.root)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMoreEvent(event: ActionEvent2) {
        if ("share" == event.action) {
            // A hidden instance ignores share requests so that only the visible page opens the
            // share window.
            if (isHidden) return
            showShareWindow()
        } else if ("collect" == event.action) {
            // Collect also needs a loaded attitude before it toggles the bookmark.
            if (attitude != null && !isHidden) {
                toggleBookmark()
            }
        } else if ("delete" == event.action) {
            // Only the visible page acts on a delete request.
            if (isHidden) return
            deleteAttitude(attitude)
        }
    }

    /**
     * Only event types 0 and 10 are handled; each one adds one to the local comment count and
     * updates the header, for example 7 becomes 8. The tab title is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadCommentList(event: CommentEvent) {
        when {
            event.type == 0 || event.type == 10 -> {
                val data = attitude ?: return
                val newNum = data.number_of_comments + 1
                data.number_of_comments = newNum
                updateCommentCount(newNum)
            }
        }
    }
}
