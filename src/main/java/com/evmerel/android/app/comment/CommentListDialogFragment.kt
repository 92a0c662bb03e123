/*
 * Shows a full-screen dialog that lists the comments of one entity, fetched 20 at a time through
 * CommentService, and opens create or reply dialogs through CommentUtil. Options travel from the
 * Builder into a Bundle, which onCreate reads back; onCreateView then wires the RecyclerView,
 * adapter and RecyclerViewUtil before it requests the first page. loadComments keeps commentOffset
 * in step with the comments received, and for later pages it excludes ids marked in CommentCache.
 * EventBus subscribers react to other screens: they insert new comments locally, reload on some
 * events and dismiss on some actions. The shared active flag and CommentCache are reset around the
 * view's lifetime.
 */
package com.evmerel.android.app.comment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.bean.comment.NewComment
import com.evmerel.android.app.comment.CreateCommentDialogFragment.OnCommentSuccessListener
import com.evmerel.android.app.comment.base.CommonCommentListAdapter
import com.evmerel.android.app.comment.network.CommentService
import com.evmerel.android.app.comment.util.CommentCache
import com.evmerel.android.app.comment.util.CommentUtil
import com.evmerel.android.app.databinding.FragmentVideoCommentListBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.CommentEvent
import com.evmerel.android.app.event.ObjectEvent
import com.evmerel.android.app.network.ApiV4
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the LoadFunction that RecyclerViewUtil calls back through loadMore, and as the click
 * listener that dismisses the dialog.
 */
class CommentListDialogFragment : BaseFullScreenDialogFragment(),
    View.OnClickListener, LoadFunction {
    var recyclerView: RecyclerView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var recyclerViewUtil: RecyclerViewUtil? = null
    var mContext: Context? = null
    /**
     * Entity id sent to the list request; loadComments parses it with toInt, so it must be a
     * numeric string or the request call throws NumberFormatException.
     */
    var guid: String? = null
    /**
     * Only the show path puts this into the arguments, and only openCreateCommentDialog uses it.
     */
    var entity: Serializable? = null
    var authorGuid: String? = null
    var newComment: NewComment? = null
    lateinit var binding: FragmentVideoCommentListBinding
    /**
     * Set directly on the instance by show and build rather than carried in the arguments; handed
     * on to every create or reply dialog.
     */
    var commentSuccessListener: OnCommentSuccessListener? = null
    private var openCreateComment = false
    private var openReplyComment = false

    var adapter: CommonCommentListAdapter? = null
    /**
     * Number of comments received since the last reset, sent as the request offset; a value of 0
     * tells onNext to replace the adapter data instead of appending.
     */
    var commentOffset = 0
    /**
     * Total reported by the server, then incremented locally when event 0 or 10 adds a comment.
     */
    var commentNum = 0
    /**
     * Only set when a root comment is created, so loadMore is held back for two seconds after
     * that.
     */
    var lastLoadTime: Long = 0
    private var type: String? = TYPE_VIDEO
    /**
     * When non-empty it is parsed into the adapter page and sent as comment_id on every request.
     */
    var commentId: String? = ""
    var name: String? = ""

    companion object {

//CommentTypes
        /**
         * 快报详情评论
         */
        const val TYPE_WORD_DETAIL = "word_detail"

        /**
         * 视频评论
         */
        const val TYPE_VIDEO = "video"

        /**
         * 态度评论
         */
        const val TYPE_ATTITUDE = "attitude"

        /**
         * 专题视频
         */
        const val TYPE_VIDEO_TOPIC = "videoTopic"

        /**
         * 专题视频商品
         */
        const val TYPE_VIDEO_TOPIC_PRODUCT = "videoTopicProduct"

        /**
         * 经典朗读评论
         */
        const val TYPE_CLASSIC_READING = "classic_reading"

        /**
         * 文章评论
         */
        const val TYPE_ARTICLE = "article"

        /**
         * 快报评论
         */
        const val TYPE_WORD = "word"

        /**
         * Labels exist for only four of the types; any other type looks up null when the adapter
         * is built.
         */
        private val typeNames = ArrayMap<String,String>().apply {
            put(TYPE_ARTICLE,"文章")
            put(TYPE_WORD,"快报列表")
            put(TYPE_WORD_DETAIL,"快报详情")
            put(TYPE_VIDEO,"视频")
        }

        /**
         * Returns the shared map itself, so changes made by callers affect every instance.
         */
        fun getTypeNames(): ArrayMap<String, String> {
            return typeNames
        }

        /**
         * 是否活动中
         */
        private var active = false

        @JvmStatic
        fun isCompanionActive() = active

        @JvmStatic
        fun setCompanionActive(active: Boolean) {
            Companion.active = active
        }

        /**
         * The context must be an AppCompatActivity, because the cast throws for any other context
         * and for null. Unlike Builder.build, this path also stores the entity.
         */
        @JvmStatic
        fun show(context: Context?, options: Builder) {
            val dialog = CommentListDialogFragment()
            val args = Bundle()
            args.putString("guid", options.entityGuid)
            args.putString("type", options.type)
            args.putString("commentId", options.commentId)
            args.putString("authorGuid", options.authorGuid)
            args.putBoolean("openCreateComment", options.openCreateComment)
            args.putBoolean("isOpenReplyComment", options.openReplyComment)
            args.putString("name", options.name)
            args.putSerializable("entity", options.entity)
            dialog.commentSuccessListener = options.commentSuccessListener
            dialog.arguments = args
            dialog.show(
                (context as AppCompatActivity).supportFragmentManager,
                CommentListDialogFragment::class.java.name
            )
        }
    }

    /**
     * A count of 0 gives the title without a number, and a count of 12 gives "全部评论(12)".
     */
    private fun updateCommentCountText(commentCount: Int) {
        if (commentCount == 0)
            binding.title.text = "全部评论"
        else
            binding.title.text = "全部评论($commentCount)"
    }

    /**
     * Clears the cache and the offset so onNext replaces the list, and resets RecyclerViewUtil so
     * auto-loading works again after an earlier onLoadAll.
     */
    private fun refreshComments() {
        CommentCache.clearAll()
        commentOffset = 0
        recyclerViewUtil!!.resetState()
        loadComments(true)
    }

    /**
     * Starts auto-loading on any touch until everything is loaded, and returns false so the touch
     * still reaches the RecyclerView for scrolling.
     */
    private fun onRecyclerTouch(view: View?, event: MotionEvent?): Boolean {
        LogUtils.logError("comment", "onTouch:isLoadALl:" + recyclerViewUtil!!.getLoadComplete())
        if (!recyclerViewUtil!!.getLoadComplete()) {
            recyclerViewUtil!!.autoLoad()
        }
        return false
    }

    private fun onAddCommentClick(view: View?) {
        openCreateCommentDialog()
    }

    private fun openCreateCommentDialog() {
        CommentUtil.createComment(
            context,
            guid.toString(),
            type,
            commentSuccessListener,
            entity
            )

        // When the user is not logged in, the list is dismissed right after the call.
        if(!AppCommonUtils.isLoggedIn())
            dismiss()

    }

    /**
     * Uses the commentId and name from the arguments and always passes TYPE_ARTICLE, whatever this
     * list's type is.
     */
    private fun openReplyCommentDialog() {
        CommentUtil.showCommentDialog(
            context,
            guid.toString(),
            commentId,
            name,
            TYPE_ARTICLE,
            commentSuccessListener
        )

        if(!AppCommonUtils.isLoggedIn())
            dismiss()
    }

    /**
     * Receives every ActionEvent on the posting thread; only the close_comment_list action
     * dismisses the dialog.
     */
    @Subscribe
    fun close(event: ActionEvent) {
        if (event.action == "close_comment_list") {
            dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun createComment(event: ObjectEvent) {
        // Ignores comments whose comment_post_guid is empty or belongs to another entity. A
        // comment with a null user throws at the username lookup below.
        if (event.payload is Comment && !TextUtils.isEmpty(guid) && !TextUtils.isEmpty((event.payload as Comment).comment_post_guid) && (event.payload as Comment).comment_post_guid == guid) {
            // Only the two reply actions open the reply dialog. event.type is passed on as the
            // guid.
            if (event.subtype == "reply_comment" || event.subtype == "reply_comment_only_create") {
                CommentUtil.showCommentDialog(
                    context,
                    event.type,
                    (event.payload as Comment).comment_id.toString(),
                    (event.payload as Comment).user!!.username,
                    type,
                    commentSuccessListener
                )
                if(!AppCommonUtils.isLoggedIn())
                    dismiss()
            }
        }
    }

    @Subscribe
    fun dismissThis(event: ActionEvent) {
        when {
            event.action == "video_comment_to_author" -> {
                Handler().postDelayed({
                    dismiss()
                }, 100)
            }
            event.action == "open_login_fragment" -> {
                dismiss()
            }
        }
    }

    /**
     * Throttles paging: with lastLoadTime at 10,000 ms, a call at 11,500 ms gives 1,500, which is
     * not over 2,000, so it is skipped, while a call at 12,100 ms loads.
     */
    override fun loadMore() {
        val curr = System.currentTimeMillis()

        if (curr - lastLoadTime > 2 * 1000) {
            loadNextPage()
        }
    }

    fun loadNextPage() {
        loadComments(false)
    }

    /**
     * Both the close button and the root view use this listener, so a click on either dismisses
     * the dialog.
     */
    override fun onClick(v: View) {
        this.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

        if (bundle != null) {
            guid = bundle.getString("guid")
            authorGuid = bundle.getString("authorGuid")
            // Falls back to TYPE_VIDEO when the key is missing or holds null, which happens when
            // the Builder's type was never set.
            type = bundle.getString("type", TYPE_VIDEO)
            openCreateComment = bundle.getBoolean("openCreateComment", false)
            openReplyComment = bundle.getBoolean("isOpenReplyComment", false)
            commentId = bundle.getString("commentId")
            name = bundle.getString("name")
            entity = bundle.getSerializable("entity")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The order matters: the adapter and RecyclerViewUtil must exist before loadComments runs,
        // because its callbacks dereference them with !!.
        binding = FragmentVideoCommentListBinding.inflate(inflater, container, false)
        mContext = activity
        EventBusHelper.registerSafely(this)

        active = true

        recyclerView = binding.recyclerView

        swipeRefreshLayout = binding.swipeRefresh
        // The adapter is not attached here; the first response callback attaches it.
        recyclerView!!.layoutManager = MyLinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerViewUtil = RecyclerViewUtil(swipeRefreshLayout, recyclerView, this)
        adapter = CommonCommentListAdapter(mContext, "$guid", typeNames[type])

        // A non-numeric commentId throws NumberFormatException here.
        if (!TextUtils.isEmpty(commentId)) {
            adapter!!.page = commentId!!.toInt()
        }
        adapter!!.emptyLayoutId = R.layout.layout_article_empty_comment
        adapter!!.entityGuid = "" + guid
        if (authorGuid != null) {
            adapter!!.setAuthorGuid(authorGuid!!)
        }
        adapter!!.recyclerViewUtil = recyclerViewUtil
        adapter!!.showFooter = false

        adapter!!.showHeader = false

        // The spinner stays on until a response callback calls stopRefreshing or onLoadAll clears
        // it.
        swipeRefreshLayout!!.isRefreshing = true
        // Empties the cache before the first page so the exclusion list starts empty.
        CommentCache.clearAll()

        loadComments(true)

        swipeRefreshLayout!!.setOnRefreshListener { refreshComments() }
        recyclerView!!.setOnTouchListener { view, event -> onRecyclerTouch(view, event) }

        // Every scroll event tries to auto-load until onLoadAll marks loading complete.
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!recyclerViewUtil!!.getLoadComplete()) {
                    recyclerViewUtil!!.autoLoad()
                }
            }
        })

        // Turned on once per view and not turned off again in onDestroyView.
        CommentCache.enabled = true

        binding.close.setOnClickListener(this)
        binding.root.setOnClickListener(this)
        binding.commentBar.setOnClickListener { view -> onAddCommentClick(view) }

        // When both flags are set, only the create dialog opens.
        if (openCreateComment) {
            openCreateCommentDialog()
        } else if (openReplyComment) {
            openReplyCommentDialog()
        }

        return binding.root
    }

    /**
     * Clears the cache, stops event delivery and resets the shared active flag, in the reverse of
     * what onCreateView set up.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CommentCache.clearAll()
        EventBus.getDefault().unregister(this)
        active = false
    }


    @Retention(AnnotationRetention.RUNTIME)
    private annotation class Marker

    /**
     * For the second page after 20 comments, the request carries limit 20 and offset 20, plus
     * exclude_comment_ids when CommentCache has marked ids. The first page never sends exclusions,
     * and when guid is null no request is made.
     */
    fun loadComments(isFirst: Boolean) {
        val data: MutableMap<String, String> = HashMap(4)
        data["limit"] = 20.toString()
        data["offset"] = commentOffset.toString()
        data["author_fields"] = "last_login_address;" +
                "is_current_user_following;" +
                "is_organization_certification;" +
                "is_personal_certification;" +
                "user_group_id;" +
                "type_of_verification;" +
                "tmtpro_status;" +
                "certification_name;" +
                "level"
        if (!isFirst)
        {
            // Ids marked in CommentCache are left out so comments already shown are not returned
            // again on later pages.
            val exclude_comment_ids = CommentCache.describeMarkedIds()
            if (!TextUtils.isEmpty(exclude_comment_ids)) {
                data["exclude_comment_ids"] = exclude_comment_ids
            }
        }
        // Copies the mutable properties into locals so the null checks smart-cast.
        val commentId = commentId
        if (commentId != null) {
            data["comment_id"] = commentId
            adapter?.showDivider = true
        }
        val guid = guid
        if (guid != null) {
            ApiV4.createRX(CommentService::class.java)
                .getCommentList(guid.toInt(), data)
                .to(RxLife.to(this))
                .subscribe(object : BaseSubscriberV2<TResultList<Comment>>() {
                    // The offset grows only after the update: from 0, 20 results replace the list
                    // and the offset becomes 20; a later 15 results are appended and the offset
                    // becomes 35.
                    override fun onNext(commentResultList: TResultList<Comment>) {
                        super.onNext(commentResultList)
                        commentNum = commentResultList.commentNum
                        updateCommentCountText(commentNum)
                        val comments: List<Comment> = commentResultList.resultData
                        adapter!!.updateData(comments, commentOffset == 0)
                        recyclerViewUtil!!.stopRefreshing()

                        // The adapter is attached on the first response; later responses just
                        // notify it.
                        if (recyclerView!!.adapter == null) {
                            recyclerView!!.adapter = adapter
                        } else {
                            adapter!!.notifyDataSetChanged()
                        }
                        commentOffset += commentResultList.resultData.size
                    }

                    // Attaches the adapter if needed and replaces its data with an empty list.
                    override fun onEmpty() {
                        super.onEmpty()
                        LogUtils.logError("comment", "onEmpty()")
                        if (recyclerView!!.adapter == null) {
                            recyclerView!!.adapter = adapter
                        }
                        recyclerViewUtil!!.stopRefreshing()
                        adapter!!.setData(ArrayList())
                        adapter!!.notifyDataSetChanged()
                    }

                    // Marks loading as complete so the touch and scroll listeners stop calling
                    // autoLoad until refreshComments resets the state.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        LogUtils.logError("comment", "onLoadAll()")
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout!!.isRefreshing = false
                        recyclerViewUtil!!.onLoadComplete()
                        adapter!!.notifyDataSetChanged()
                    }
                })
        }
    }

    /**
     * 当有其他界面发表或删除评论后触发
     */
    @Subscribe
    fun reloadCommentList(event: CommentEvent) {
        // Event 10 adds a reply locally, and events 8 and 9 reload from the start. Unlike
        // refreshComments, the reload path leaves CommentCache and the RecyclerViewUtil state
        // untouched.
        when (event.eventId) {
            10 -> {
                LogUtils.logError("comment", "CommentEvent:CHILD_COMMENT_CREATE_SUCCESS")
                val comment = event.comment
                LogUtils.logError("comment", "CommentListDialogFragment: mAdapter.addReplyComment()")
                adapter!!.addReplyComment(comment)
                updateCommentCountText(++commentNum)
            }
            8, 9 -> {
                commentOffset = 0
                loadComments(true)
            }
            0 -> {
                LogUtils.logError("comment", "CommentEvent:ROOT_COMMENT_CREATE_SUCCESS")
                // Stamping the time holds back loadMore for two seconds after the new comment is
                // inserted.
                lastLoadTime = System.currentTimeMillis()
                val comment = event.comment
                val comments = adapter?.comments
                // An empty list is marked complete first, so adding the first comment does not
                // start paging.
                val commentListEmpty = adapter != null && comments!=null && comments!!.size == 0
                if(commentListEmpty)
                    recyclerViewUtil!!.onLoadComplete()
                adapter!!.addNewComment2(comment)
                // Scrolls to the top, where the new comment is expected to appear.
                recyclerView!!.scrollToPosition(0)
                updateCommentCountText(++commentNum)
            }
        }
    }

    /**
     * build() returns the fragment without the entity in its arguments, while show() stores the
     * entity too; the from value is kept only on the Builder.
     */
    class Builder {
        var entityGuid: String? = null
        var entity: Serializable? = null
        var authorGuid: String? = null
        var type: String? = null
        var commentId: String? = null
        var openCreateComment = false
        var openReplyComment = false
        var name: String? = null
        var from: String? = null
        var commentSuccessListener: OnCommentSuccessListener? = null
        fun withAuthorGuid(authorGuid: String?): Builder {
            this.authorGuid = authorGuid
            return this
        }

        /**
         * The caller must show the returned dialog itself, and the listener is set on the instance
         * rather than in the arguments.
         */
        fun build(): CommentListDialogFragment {
            val dialog = CommentListDialogFragment()
            val args = Bundle()
            args.putString("guid", entityGuid)
            args.putString("type", type)
            args.putString("commentId", commentId)
            args.putString("authorGuid", authorGuid)
            args.putBoolean("openCreateComment", openCreateComment)
            args.putBoolean("isOpenReplyComment", openReplyComment)
            args.putString("name", name)
            dialog.commentSuccessListener = commentSuccessListener
            dialog.arguments = args
            return dialog
        }

        fun withCommentId(commentId: Int?): Builder {
            // A null id stays a null value.
            this.commentId = commentId?.toString()
            return this
        }

        fun withCommentIdString(commentId: String?): Builder {
            this.commentId = commentId
            return this
        }

        fun withEntity(entity: Serializable?): Builder {
            this.entity = entity
            return this
        }

        /**
         * A null Int becomes the string "null" here, unlike withCommentId, which keeps null.
         */
        fun withEntityGuid(entityGuid: Int?): Builder {
            this.entityGuid = entityGuid.toString()
            return this
        }

        fun withEntityGuidString(entityGuid: String?): Builder {
            this.entityGuid = entityGuid
            return this
        }

        fun withType(entityType: String?): Builder {
            this.type = entityType
            return this
        }

        fun withFrom(from: String?): Builder {
            this.from = from
            return this
        }

        fun withName(name: String?): Builder {
            this.name = name
            return this
        }

        fun withCommentSuccessListener(commentSuccessListener: OnCommentSuccessListener?): Builder {
            this.commentSuccessListener = commentSuccessListener
            return this
        }

        fun withOpenCreateComment(openCreateComment: Boolean): Builder {
            this.openCreateComment = openCreateComment
            return this
        }
    }
}
