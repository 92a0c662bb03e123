/*
 * Adapts a comment list for a RecyclerView. Comment rows are handed to a CommentAdapterInterface
 * built by CommentAdapterFactory, and this class owns two extra row kinds: an empty-state row when
 * there are no comments, and a trailing progress or "view all" row after them. Row count and view
 * types come from the comments list, while data changes go to the delegate. Reply inserts record
 * updateStatus, which is then forwarded as a bind payload until reset() clears it. Clicks on the
 * empty row open either the comment list dialog or the create-comment dialog, depending on
 * showHeader.
 */
package com.evmerel.android.app.comment.base

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.comment.adapter.CommentAdapterFactory
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.comment.CommentListDialogFragment
import com.evmerel.android.app.comment.util.CommentCache
import com.evmerel.android.app.comment.util.CommentUtil
import com.evmerel.android.app.comment.viewholder.EmptyCommentViewHolder
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import java.io.Serializable

/**
 * 评论列表Adapter基类
 * 有评论时：评论列表 + 底部footerView；无评论时：只有一个空布局
 */
abstract class AbsCommentListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    var commentAdapter: CommentAdapterInterface

    /**
     * Kotlin runs the property initializers declared below before this body, so the values
     * assigned here are the ones that stick: maxCount becomes Int.MAX_VALUE (full list), not 0.
     * context is set before the factory call, and this adapter is passed in so the delegate can
     * refer back to it.
     */
    constructor(api_version: String, context: Context?, entityGuid: String?, entity: Serializable?) {
        this.context = context
        commentAdapter = CommentAdapterFactory.create(api_version, context, this)
        commentAdapter.setEntityGuid(entityGuid)
        this.entityGuid = entityGuid
        this.entity = entity
        emptyLayoutId = R.layout.item_empty_comment
        maxCount = Int.MAX_VALUE
    }

    constructor(api_version: String, context: Context?, entityGuid: String, from: String?, entity: Serializable?) : this(
        api_version,
        context,
        entityGuid,
        entity
    ) {
        // from is only stored here; showCommentListDialog later hands it to the dialog builder.
        this.from = from
    }

    /**
     * Drives getItemCount and getItemViewType, while the data methods below update the delegate's
     * data.
     */
    var comments = ArrayList<Comment>()

    /**
     * Must be set before a progress row binds while maxCount is Int.MAX_VALUE, because that path
     * dereferences it with !!.
     */
    var recyclerViewUtil: RecyclerViewUtil? = null

    var context: Context? = null
    var entity: Serializable? = null

    fun setAuthorGuid(authorGuid: String) {
        commentAdapter.setAuthorGuid(authorGuid)
    }

    fun interface OnClickLookAllCommentListener {
        fun onClick(view: View?)
    }

    var onClickLookAllCommentListener: OnClickLookAllCommentListener? = null

    open fun appendData(data: List<Comment>) {
        commentAdapter.addData(data)
    }

    open fun setData(data: List<Comment>) {
        commentAdapter.setData(data)
    }

    open fun updateData(data: List<Comment>, isRefresh: Boolean) {
        if (isRefresh) {
            commentAdapter.setData(data)
        } else {
            commentAdapter.addData(data)
        }
    }

    /**
     * Int.MAX_VALUE marks the full list, whose last row shows load progress; any other value turns
     * that row into a "view all" link.
     */
    var maxCount = 0
    var entityGuid: String? = null
    /**
     * Shown as-is in the header title and the view-all link; when it is null, the header title
     * text is left unchanged.
     */
    var commentCount: String? = null
    var isLoading = false
    var showFooter = false
    var showHeader = false
    var showEmptyView = false
    var showDivider = false
    var page = 0
    var emptyLayoutId = 0
    /**
     * Any non-empty value is passed to every comment bind as a payload until reset() clears it.
     */
    var updateStatus = ""
    var rootCommentId = -1
    var selectedComment: Comment? = null
    var selectedIndex = -2
    var selectedMap: MutableMap<Int, Boolean> = HashMap()
    var from: String? = null

    companion object {
        const val TYPE_COMMENT = 0
        const val TYPE_EMPTY = 1
        const val TYPE_PROGRESS = 2
    }

    open fun addNewComment2(comment: Comment) {
        // The delegate receives a clone rather than the caller's instance, and then every row is
        // rebound.
        val comment1 = comment.clone() as Comment
        commentAdapter.addNewComment(comment1)
        notifyDataSetChanged()
        LogUtils.logError(
            "comment",
            "AbsCommentListAdapter:addNewComment():notifyItemChanged(0, add_new_comment)"
        )
    }

    override fun getItemCount(): Int {
        // One extra row follows the comments, or a single empty row stands alone: 3 comments give
        // 4 rows, 0 comments give 1.
        return if (comments.size != 0) comments.size + 1 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (comments.size != 0) {
            // With 3 comments, position 3 (itemCount - 1) is the progress row and positions 0 to 2
            // are comments; with none, every position is the empty row.
            if (position == itemCount - 1) {
                TYPE_PROGRESS
            } else TYPE_COMMENT
        } else {
            TYPE_EMPTY
        }
    }

    /**
     * Last position notified by addReplyComment; it is -1 when the reply's root was not found.
     */
    var notifiedPosition = 0

    /**
     * 定位父评论所在位置，用于更新回复列表
     */
    private fun indexOfComment(comment: Comment): Int {
        // Linear scan: a reply's root is the entry whose comment_id equals the reply's
        // comment_root_id; the result is -1 when no entry matches.
        for (i in 0 until commentAdapter.data.size) {
            if (comment.comment_root_id == commentAdapter.data[i].comment_id) {
                return i
            }
        }
        return -1
    }

    /**
     * 添加回复评论
     */
    open fun addReplyComment(comment: Comment) {
        // State is recorded before notifyItemChanged, so the rebind of the root row sees
        // updateStatus and forwards it.
        rootCommentId = comment.comment_root_id
        updateStatus = "add_reply_comment"
        commentAdapter.addReplyComment(comment)
        notifiedPosition = indexOfComment(comment)
        notifyItemChanged(notifiedPosition, "add_reply_comment")
        LogUtils.logError("comment", "添加回复评论，一级评论rootCommentId：$rootCommentId ,寻找一级评论位置：$notifiedPosition")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_COMMENT) {

            // The payload given to notifyItemChanged is not read here; instead the delegate
            // receives updateStatus wrapped in a one-element list.
            if (!TextUtils.isEmpty(updateStatus)) {
                LogUtils.logError("comment", "一级updateStatus:$updateStatus")

                commentAdapter.onCommentBindViewHolder(
                    holder,
                    position,
                    listOf(updateStatus)
                )
            } else {

                commentAdapter.onCommentBindViewHolder(holder, position)
            }
        } else {
            if (getItemViewType(position) == TYPE_EMPTY) {
            } else {
                // For the full list, the row's loading state follows recyclerViewUtil's
                // load-complete flag.
                if (maxCount == Int.MAX_VALUE) { //全量评论列表
                    (holder as ProgressBarViewHolder).setLoading(
                        recyclerViewUtil!!
                            .getLoadComplete()
                    )
                } else {
                    // For a limited list, the row becomes a link built from commentCount, e.g.
                    // 查看全部12条评论 for "12". The skin update below requires context to be a
                    // BaseActivity.
                    val progressBarViewHolder = holder as ProgressBarViewHolder
                    progressBarViewHolder.setLoading(true)
                    progressBarViewHolder.loadAll.text = "查看全部" + commentCount + "条评论"
                    progressBarViewHolder.loadAll
                        .setTextColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.colorAccent
                            )
                        )
                    //设置字体变色
                    (context as BaseActivity).updateSkinItem(
                        progressBarViewHolder.loadAll,
                        "textColor",
                        R.color.colorAccent
                    )
                    // The listener is read at click time, so one assigned after binding still
                    // takes effect; with none set, clicks do nothing.
                    progressBarViewHolder.loadAll.setOnClickListener { view ->
                        if (onClickLookAllCommentListener != null) {
                            onClickLookAllCommentListener!!.onClick(view)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = when (viewType) {
            TYPE_COMMENT -> {
                commentAdapter.onCommentCreateViewHolder(parent, viewType)
            }
            TYPE_EMPTY -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(emptyLayoutId, parent, false)
                // Inflates emptyLayoutId, which the constructor sets to item_empty_comment.
                EmptyCommentViewHolder(view, CommentCache.enabled)
            }
            else -> {
                ProgressBarViewHolder.create(parent)
            }
        }
        // showHeader and showFooter are read only when the empty row is created, so later changes
        // do not reach an existing holder.
        if (viewHolder is EmptyCommentViewHolder) {
            // Tapping the author comment area opens the comment list dialog through onBottomClick.
            viewHolder.authorCommentLayout?.binding?.clickToComment?.setOnClickListener { v ->
                onFooterClicked(
                    this,
                    v
                )
            }
            if (showHeader) {
                // Each header view is looked up and null-checked, since the inflated empty layout
                // may not contain it.
                if (viewHolder.itemView.findViewById<View>(R.id.header_title) != null) {
                    viewHolder.itemView.findViewById<TextView>(R.id.header_title)
                        .setVisibility(View.VISIBLE)
                }
                if (commentCount != null) {
                    if (viewHolder.itemView.findViewById<View>(R.id.header_title) != null) {
                        viewHolder.itemView.findViewById<TextView>(R.id.header_title)
                            .setText("评论（$commentCount）")
                    }
                }
                if (viewHolder.itemView.findViewById<View>(R.id.header_line) != null) {
                    viewHolder.itemView.findViewById<View>(R.id.header_line)
                        .setVisibility(
                            View.VISIBLE
                        )
                }

                // With the header shown, tapping the empty area or the write button opens the full
                // list dialog, which is asked to open the comment editor.
                val onClickListener =
                    View.OnClickListener { v -> onHeaderClicked(this, v) }
                viewHolder.noContentLayout?.setOnClickListener(onClickListener)
                viewHolder.writeComment?.setOnClickListener(onClickListener)
            } else {
                if (viewHolder.itemView.findViewById<View>(R.id.header_title) != null) {
                    viewHolder.itemView.findViewById<TextView>(R.id.header_title)
                        .setVisibility(
                            View.GONE
                        )
                }
                if (viewHolder.itemView.findViewById<View>(R.id.header_line) != null) {
                    viewHolder.itemView.findViewById<View>(R.id.header_line)
                        .setVisibility(
                            View.GONE
                        )
                }

                // Without the header, the same taps open the create-comment dialog directly for
                // entityGuid and entity.
                val onClickListener =
                    View.OnClickListener { v -> onEmptyClicked(this, v) }
                viewHolder.noContentLayout?.setOnClickListener(onClickListener)
                viewHolder.writeComment?.setOnClickListener(onClickListener)
            }
            if (showFooter) {
                viewHolder.authorCommentLayout?.visibility = View.VISIBLE
            } else {
                viewHolder.authorCommentLayout?.visibility = View.GONE
            }
        }
        return viewHolder
    }

    private fun onFooterClicked(adapter: AbsCommentListAdapter, v: View) {
        adapter.onBottomClick()
    }

    private fun onHeaderClicked(adapter: AbsCommentListAdapter, v: View) {
        adapter.onHeaderClick()
    }

    private fun onEmptyClicked(adapter: AbsCommentListAdapter, v: View) {
        adapter.startCommentEditor()
    }

    private fun startCommentEditor() {
        CommentUtil.openCreateCommentDialog(context, entityGuid, null, null, entity)
    }

    fun onBottomClick() {
        showCommentListDialog()
    }

    fun onHeaderClick() {
        showCommentListDialog()
    }

    open fun showCommentListDialog() {
        // Nothing is shown when entityGuid is null.
        entityGuid?.let { it ->
            CommentListDialogFragment.show(
                context, CommentListDialogFragment.Builder()
                    .withEntityGuidString(it)
                    .withFrom(from)
                    .withOpenCreateComment(true)
            )
        }
    }

    /**
     * Restores the reply and selection state to the fields' starting values, so later comment
     * binds no longer receive an updateStatus payload.
     */
    fun reset() {
        updateStatus = ""
        rootCommentId = -1
        selectedComment = null
        selectedIndex = -2
        selectedMap.clear()
    }
}
