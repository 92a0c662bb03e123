/*
 * Shows the paged comment list for one post, identified by the guid argument. Each page request
 * starts at commentOffset, and a successful response moves the offset forward. A refresh resets
 * the offset to 0 and clears CommentCache. EventBus events drive most updates: opening a reply
 * dialog, inserting new root or reply comments, and reloading the list. Automatic paging is
 * started by touch and scroll through RecyclerViewUtil, and loadMore is held back for two seconds
 * after a root comment is posted.
 */
package com.evmerel.android.app.comment.v4

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.comment.AttitudeCommentListAdapter
import com.evmerel.android.app.comment.network.CommentService
import com.evmerel.android.app.comment.util.CommentCache
import com.evmerel.android.app.comment.util.CommentUtil
import com.evmerel.android.app.databinding.FragmentCommentListBinding
import com.evmerel.android.app.event.CommentEvent
import com.evmerel.android.app.event.ObjectEvent
import com.evmerel.android.app.network.ApiV4
import com.evmerel.android.app.network.BaseSubscriberV2
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.evmerel.android.app.fragment.mine.author.RefreshEvent
import java.io.Serializable
import kotlin.jvm.JvmStatic

class V4CommentListFragment : BaseFragment(), LoadFunction {
    private var guid: String? = null
    private var authorGuid: String? = null
    private var recyclerViewUtil: RecyclerViewUtil? = null

    private var entity: Serializable? = null
    private var from: String? = null
    private var emptyShowAuthor: Boolean = true
    private var firstCommentShowAuthor: Boolean = true
    var adapter: AttitudeCommentListAdapter? = null
    /**
     * Count of comments fetched so far, sent as the next page's offset; 0 also marks the first
     * page, so the adapter replaces its data instead of appending.
     */
    var commentOffset = 0
    /**
     * Total count reported by the server, passed on to notifyNumCountListener.
     */
    var commentNum = 0
    private var notifyNumCountListener: NotifyNumCountListener? = null
    /**
     * Time of the last root comment post; loadMore ignores calls within 2000 ms of it.
     */
    var lastLoadTime: Long = 0
    lateinit var binding: FragmentCommentListBinding

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun createComment(event: ObjectEvent) {
        // Opens a reply dialog only when the payload is a Comment on this post and the subtype is
        // one of the two reply values.
        if (event.payload is Comment && !TextUtils.isEmpty(guid)) {
            val comment: Comment = event.payload as Comment
            if (!TextUtils.isEmpty(comment.comment_post_guid)) {
                if (comment.comment_post_guid == guid &&
                    ("reply_comment" == event.subtype || "reply_comment_only_create" == event.subtype)
                ) {
                    CommentUtil.showCommentDialog(
                        context,
                        event.type,
                        comment.comment_id.toString(),
                        comment.user!!.username,
                        "attitude",
                        null,
                        entity
                    )
                }
            }
        }
    }

    /**
     * Requests a page of 20 comments starting at commentOffset, asking for the extra author fields
     * listed in authorFields.
     */
    fun loadComments(isRefresh: Boolean) {
        val param: MutableMap<String, String> = HashMap(4)
        param["limit"] = "20"
        param["offset"] = commentOffset.toString()
        var authorFields =
            "last_login_address;is_current_user_following;is_organization_certification;is_personal_certification;user_group_id;type_of_verification;tmtpro_status;certification_name;level"
        param["author_fields"] = authorFields
        // Paging loads skip the comment ids marked in CommentCache; a refresh sends no exclusion
        // list.
        if (!isRefresh) {
            val markedIds = CommentCache.describeMarkedIds()
            if (!TextUtils.isEmpty(markedIds)) {
                param["exclude_comment_ids"] = markedIds
            }
        }
        // No request is made without a guid; the guid must be numeric text, because toInt throws
        // otherwise.
        guid?.run {
            val call = ApiV4.createRX(CommentService::class.java).getCommentList(this.toInt(), param)
            // The subscription is bound to this fragment's lifecycle through RxLife.
            call.to(RxLife.to(this@V4CommentListFragment))
                .subscribe(object : BaseSubscriberV2<TResultList<Comment>>() {
                    override fun onNext(commentResultList: TResultList<Comment>) {
                        super.onNext(commentResultList)
                        commentNum = commentResultList.commentNum
                        val resultData = commentResultList.resultData
                        adapter!!.updateData(resultData, commentOffset == 0)
                        recyclerViewUtil?.stopRefreshing()
                        // The adapter is attached on the first response rather than at creation;
                        // later responses only notify it of changes.
                        if (binding.recyclerView.adapter == null) {
                            binding.recyclerView.adapter = adapter
                        } else {
                            adapter!!.notifyDataSetChanged()
                        }
                        // Example: after the first full page, the offset goes from 0 to 20, and
                        // the next loadMore asks for offset 20.
                        commentOffset += commentResultList.resultData.size
                        notifyNumCountListener?.let {
                            it.notifyCommentNum(commentNum)
                        }
                    }

                    // An empty result clears the adapter's data.
                    override fun onEmpty() {
                        super.onEmpty()
                        Logger.logError("comment", "onEmpty()")
                        if (binding.recyclerView.adapter == null) {
                            binding.recyclerView.adapter = adapter
                        }
                        recyclerViewUtil?.stopRefreshing()
                        adapter!!.setData(ArrayList())
                        adapter!!.notifyDataSetChanged()
                    }

                    // Called when everything has been loaded; it stops the refresh indicator and
                    // marks loading complete in recyclerViewUtil.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        Logger.logError("comment", "onLoadAll()")
                        binding.swipeRefresh?.isRefreshing = false
                        recyclerViewUtil!!.onLoadComplete()
                        adapter!!.notifyDataSetChanged()
                    }

                })
        }
    }

    override fun loadMore() {
        // 刚发表根评论后2秒内不加载更多
        if (System.currentTimeMillis() - lastLoadTime > 2000) {
            loadComments(false)
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_comment_list, container, false)
        binding = FragmentCommentListBinding.bind(view)
        // Registration here is matched by the unregister in onDestroyView.
        EventBusHelper.registerSafely(this)
        // These keys match the ones written by create.
        arguments?.run {
            guid = getString("guid")
            authorGuid = getString("authorGuid")
            emptyShowAuthor = getBoolean("emptyShowAuthor")
            firstCommentShowAuthor = getBoolean("firstCommentShowAuthor")
            entity = getSerializable("entity") as Serializable?
            from = getString("from")
        }

        binding.recyclerView.layoutManager = MyLinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        recyclerViewUtil = RecyclerViewUtil(
            binding.swipeRefresh,
            binding.recyclerView,
            this
        )

        // The adapter exists only when a guid was given; loadComments and reloadCommentList both
        // return early without a guid, so their adapter!! calls run only when it exists.
        if (guid != null) {
            adapter = AttitudeCommentListAdapter(
                context,
                guid!!,
                from,
                entity = entity
            )
            adapter!!.emptyLayoutId = R.layout.item_empty_comment_with_author_bar
            adapter!!.entityGuid = "" + guid
            if (authorGuid != null) {
                adapter!!.setAuthorGuid(authorGuid!!)
            }
            adapter!!.recyclerViewUtil = recyclerViewUtil
            // emptyShowAuthor sets showFooter, and firstCommentShowAuthor sets showEmptyView.
            adapter!!.showFooter = emptyShowAuthor
            adapter!!.showHeader = false
            adapter!!.showEmptyView = firstCommentShowAuthor
        }
        // Pull-to-refresh is turned off, so reloads come only from RefreshEvent and CommentEvent
        // types 8 and 9.
        binding.swipeRefresh.isEnabled = false
        // Starts from a clean cache and offset 0 before the first load, which is made as a
        // refresh.
        CommentCache.clearAll()
        commentOffset = 0
        loadComments(true)
        // Returns false so the touch is not consumed and scrolling still works.
        binding.recyclerView.setOnTouchListener { v, event ->
            recyclerViewUtil?.autoLoad()
            false
        }

        binding.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })
        CommentCache.enabled = true

        return view
    }

    /**
     * Clears the cache and stops receiving events once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CommentCache.clearAll()
        EventBus.getDefault().unregister(this)
    }

    fun setNotifyNumCountListener(notifyNumCountListener: NotifyNumCountListener) {
        this.notifyNumCountListener = notifyNumCountListener
    }

    /**
     * Runs the same reset as CommentEvent types 8 and 9: cache (only here), offset and paging
     * state are reset before a refresh load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRefresh(event: RefreshEvent) {
        CommentCache.clearAll()
        commentOffset = 0
        recyclerViewUtil?.resetState()
        loadComments(true)
    }

    /**
     * Without a thread mode, this handler runs on the thread that posts the event.
     */
    @Subscribe
    fun reloadCommentList(event: CommentEvent) {
        if (guid == null) {
            return
        }
        if (guid != event.comment.comment_post_guid) {
            return
        }
        // 0 inserts a new root comment, 10 adds a reply, 8 and 9 reload the list, and other types
        // are ignored.
        when (event.type) {
            0 -> {
                lastLoadTime = System.currentTimeMillis()
                Logger.logError("comment", "CommentEvent:ROOT_COMMENT_CREATE_SUCCESS")
                val newComment = event.comment
                // With an empty list, loading is marked complete before the first comment is
                // added.
                if (adapter?.comments?.size == 0) {
                    recyclerViewUtil?.onLoadComplete()
                }
                adapter!!.addNewComment2(newComment)
                binding.recyclerView.scrollToPosition(0)
            }
            10 -> {
                Logger.logError("comment", "CommentEvent:CHILD_COMMENT_CREATE_SUCCESS")
                val newComment = event.comment
                Logger.logError("comment", "CommentListDialogFragment: mAdapter.addReplyComment()")
                adapter!!.addReplyComment(newComment)
            }
            8, 9 -> {
                // 刷新列表
                commentOffset = 0
                recyclerViewUtil?.resetState()
                loadComments(true)
            }
        }
    }

    companion object FragmentFactory {

        /**
         * Packs all arguments into the bundle that onChildCreateView reads; both display flags
         * default to true.
         */
        @JvmStatic
        fun create(
            guid: String?, authorGuid: String?, emptyShowAuthor: Boolean = true,
            firstCommentShowAuthor: Boolean = true, entity: Serializable? = null, from: String? = null
        ): V4CommentListFragment {
            val fragment = V4CommentListFragment()
            val bundle = Bundle()
            bundle.apply {
                putString("guid", guid)
                putString("authorGuid", authorGuid)
                putBoolean("emptyShowAuthor", emptyShowAuthor)
                putBoolean("firstCommentShowAuthor", firstCommentShowAuthor)
                putSerializable("entity", entity)
                putString("from", from)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Left empty, so this fragment makes no status bar changes.
     */
    override fun setStatusBar() {
    }

    /**
     * Receives the server's total comment count after each successful page load.
     */
    interface NotifyNumCountListener {
       fun notifyCommentNum(commentNum: Int)
    }
}
