/*
 * Binds one top-level comment row in a RecyclerView. It sets the row's section visibility, its
 * star, pro and verified badges, the author name and avatar, the like count and like toggle, the
 * relative time and the content text, plus a nested list of hot replies shown through an inner
 * adapter. init wires the views and builds the child adapter, so bindWithGuid can reuse them on
 * every bind. A like click calls vote or cancelVote, mutates the Comment, writes it back into the
 * shared commentList and asks the NotifyListener to refresh.
 */
package com.evmerel.android.app.comment.v4

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.comment.network.CommentService
import com.evmerel.android.app.comment.util.CommentUtil
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.NetworkUtil2
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.util.span.ImageSpanUtil
import com.evmerel.android.app.widget.AuthorCommentLayout
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager

class V4CommentViewHolder(
    view: View,
) : RecyclerView.ViewHolder(
    view,
) {
    /**
     * Taken from the item view in init and used for resources, dialogs and profile navigation; the
     * like click casts it to LifecycleOwner, so the host context must implement that interface.
     */
    private val context: Context

    @kotlin.jvm.JvmField
    @BindView(R.id.author)
    var author: TextView? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.avatar)
    var avatar: ImageView? = null

    /**
     * Declared lateinit, so reading it before ButterKnife.bind runs in init throws.
     */
    @BindView(R.id.comment_content_layout)
    lateinit var commentContentLayout: LinearLayout

    @kotlin.jvm.JvmField
    @BindView(R.id.like_image)
    var likeImage: ImageView? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.number_of_like)
    var numberOfLike: TextView? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.time)
    var time: TextView? = null

    @BindView(R.id.leave_message)
    lateinit var leaveMesasge: TextView

    @kotlin.jvm.JvmField
    @BindView(R.id.comment_layout)
    var commentLayout: LinearLayout? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.author_layout)
    var authorLayout: LinearLayout? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.like)
    var like: LinearLayout? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.is_star)
    var isStar: ImageView? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.children_comments)
    var childrenComments: RecyclerView? = null // 子评论

    @kotlin.jvm.JvmField
    @BindView(R.id.pro)
    var isPro: ImageView? = null // 是否为专业用户

    @kotlin.jvm.JvmField
    @BindView(R.id.author_comment_layout)
    var authorCommentLayout: AuthorCommentLayout? = null

    @BindView(R.id.look_all_comments)
    lateinit var lookAllComments: TextView

    @kotlin.jvm.JvmField
    @BindView(R.id.leave_message_layout)
    var leaveMessageLayout: RelativeLayout? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.comment_content)
    var commentContent: TextView? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.author_tag)
    var authorTag: ImageView? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.image_layout)
    var imageLayout: FrameLayout? = null

    @kotlin.jvm.JvmField
    @BindView(R.id.v)
    var v: ImageView? = null

    /**
     * Created once per holder in init and reused across binds; sourceId, list and replyCount are
     * overwritten on each bind so a recycled row shows the new comment's replies.
     */
    val childrenAdapter: V4ChildrenCommentAdapter
    /**
     * Optional; when null, a successful like still updates the comment and the list, but no
     * refresh is requested.
     */
    private var notifyListener: NotifyListener? = null

    fun setNotifyListener(listener: NotifyListener?) {
        notifyListener = listener
    }

    /**
     * Same as bindWithGuid but always uses its default authorGuid, which is what upvote and
     * cancelUpvote later receive.
     */
    fun bind(
        commentList: MutableList<Any>,
        comment: Comment?,
        showComment: Boolean,
        entityGuid: String?,
    ) {
        bindWithGuid(commentList, comment, showComment, entityGuid)
    }

    /**
     * A null comment returns at once, leaving every view and listener exactly as the previous bind
     * set them.
     */
    fun bindWithGuid(
        commentList: MutableList<Any>,
        comment: Comment?,
        showComment: Boolean,
        entityGuid: String?,
        authorGuid: String = "",
    ) {
        if (comment == null) return
        // Set before the reply list is replaced so the child adapter knows which post its replies
        // belong to.
        childrenAdapter!!.sourceId = comment.comment_post_guid
        if (showComment) {
            commentLayout!!.visibility = View.VISIBLE
            authorCommentLayout!!.visibility = View.VISIBLE
        } else {
            commentLayout!!.visibility = View.GONE
            authorCommentLayout!!.visibility = View.GONE
        }
        // The reply list shows only when hot_replies is non-null and non-empty; null and empty
        // both hide it.
        if (comment.hot_replies != null) {
            val commentList1 = comment.hot_replies
            if (commentList1!!.size > 0) {
                childrenComments!!.visibility = View.VISIBLE
            } else {
                childrenComments!!.visibility = View.GONE
            }
        } else {
            childrenComments!!.visibility = View.GONE
        }
        bindStar(comment)
        bindAuthor(comment)
        if (comment.user != null) {
            val user = comment.user
            if (user!!.isPro) {
                isPro!!.visibility = View.VISIBLE
            } else {
                isPro!!.visibility = View.GONE
            }
        } else {
            isPro!!.visibility = View.GONE
        }
        // Called even when user is null, leaving the badge decision for a missing user to
        // VerifiedBadgeUtil.
        VerifiedBadgeUtil.applyVBadgeForUser(v!!, comment.user)
        // 作者名
        val userName = comment.user?.username
        // Runs regardless of the Wi-Fi setting, so the name always matches the comment; a null
        // user sets null text and clears the previous row's name.
        author!!.text = userName
        // 点赞
        bindLikeCount(comment)
        // 点赞的点击
        bindLikeClick(commentList, bindingAdapterPosition, comment, authorGuid)
        // 日期
        time!!.text = DateFormatHelper.formatRelativeTime((comment.time_created * 1000))

        // Hidden on every bind; nothing in this holder ever shows it.
        authorTag!!.visibility = View.GONE
        // 评论内容
        if (comment.is_author_vote == true) {
            // The check against true treats a null flag as false; a null comment text becomes an
            // empty string, and the author_liked drawable is appended at the end of the text.
            var text = comment.comment
            ImageSpanUtil.setTextWithImage(R.drawable.author_liked, text ?: "", commentContent!!, Gravity.END)
        } else {
            commentContent!!.text = comment.comment
        }

        // 子评论
        if (comment.hot_replies != null) {
            val commentList1 = comment.hot_replies
            if (commentList1!!.size > 0) {
                childrenComments!!.visibility = View.VISIBLE
                // The old list is cleared, then the adapter's reference is replaced with the
                // comment's own hot_replies list, and a full refresh redraws every reply row.
                childrenAdapter!!.list.clear()
                childrenAdapter!!.list = comment.hot_replies
                childrenAdapter!!.replyCount = comment.reply_count
                childrenAdapter!!.notifyDataSetChanged()
            } else {
                childrenComments!!.visibility = View.GONE
            }
        } else {
            childrenComments!!.visibility = View.GONE
        }
        // 点击事件
        commentContentLayout.setOnClickListener { v: View? ->
            CommentUtil.showCommentDialogForEntity(
                context,
                CommentUtil.CommentParams()
                    .setEntityGuid(entityGuid)
                    .setFatherCommentId(comment.comment_id.toString())
                    .setUserName(comment.userName),
            )
        }
        // Returning false leaves the long press unconsumed; entityGuid is passed for both GUID
        // arguments.
        commentContentLayout.setOnLongClickListener {
            CommentUtil.showV4CommentDialog(context, comment, entityGuid, entityGuid)
            false
        }
    }

    /**
     * A count of zero hides the number, and 5 shows "5". An upvoted comment gets accent text and
     * the red icon; otherwise the text takes the skin's black and the icon turns gray.
     */
    private fun bindLikeCount(comment: Comment) {
        if (comment.number_of_upvotes == 0) {
            numberOfLike!!.visibility = View.GONE
        } else {
            numberOfLike!!.visibility = View.VISIBLE
            numberOfLike!!.text = "" + comment.number_of_upvotes
        }
        if (comment.if_current_user_upvoted) {
            numberOfLike!!.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            likeImage!!.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.comment_liked_red,
                ),
            )
        } else {
            numberOfLike!!.setTextColor(
                SkinManager.getInstance().getColor(R.color.black),
            )
            likeImage!!.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.comment_like_gray,
                ),
            )
        }
    }

    // 作者赞评论标记
    private fun bindStar(comment: Comment) {
        if (comment.is_comment_stared) {
            isStar!!.visibility = View.VISIBLE
        } else {
            isStar!!.visibility = View.GONE
        }
    }

    /**
     * Both click listeners capture this user, so tapping a row whose comment has no user does
     * nothing.
     */
    private fun bindAuthor(comment: Comment) {
        val user = comment.user
        val networkFlag = NetworkUtil2.getInstance().isWifi()
        val isOnlyWifiLoadImg = AppPreferences.getInstance().isOnlyWifiLoadImg
        // When images load only on Wi-Fi and the device is not on Wi-Fi, the name and avatar are
        // not touched here; the profile click listeners are set for every row. The name is set
        // again in bindWithGuid regardless.
        if (!isOnlyWifiLoadImg || networkFlag) {
            //姓名
            if (user != null) {
                val userName = user.username
                author!!.text = userName
            }
            //头像
            AvatarLoader.loadUserAvatar(avatar!!, user, context)
        }
        authorLayout!!.setOnClickListener { v: View? ->
            user?.let {
                AuthorFragment.Companion.openAuthorUserWithSource(
                    context,
                    it,
                )
            }
        }
        imageLayout!!.setOnClickListener { v: View? ->
            user?.let {
                AuthorFragment.Companion.openAuthorUserWithSource(
                    context,
                    it,
                )
            }
        }
    }

    /**
     * The branch is chosen from if_current_user_upvoted when the tap happens, so an upvoted
     * comment sends cancelVote and any other sends vote. RxLife ties each request to the host
     * lifecycle. Only onNext changes local state, so a request that never emits leaves the comment
     * and the UI unchanged.
     */
    private fun bindLikeClick(
        commentList: MutableList<Any>,
        position: Int,
        comment: Comment,
        authorGuid: String,
    ) {
        like!!.setOnClickListener { v: View? ->
            if (!comment.if_current_user_upvoted) {
                Api.createRX(CommentService::class.java)
                    .vote(comment.comment_id)
                    .to(RxLife.to(context as LifecycleOwner))
                    .subscribe(
                        object : BaseSubscriber<TResult<Any>>() {
                            override fun onNext(stringResult: TResult<Any>) {
                                super.onNext(stringResult)
                                comment.upvote(authorGuid)
                                // Stores the same, now mutated, object back at the position
                                // captured during bind; a refresh through the listener is what
                                // redraws the count and icon.
                                commentList[position] = comment
                                if (notifyListener != null) {
                                    notifyListener!!.notifyData()
                                }
                            }
                        },
                    )
            } else {
                Api.createRX(CommentService::class.java)
                    .cancelVote(comment.comment_id)
                    .to(RxLife.to(context as LifecycleOwner))
                    .subscribe(
                        object : BaseSubscriber<TResult<Any>>() {
                            override fun onNext(stringResult: TResult<Any>) {
                                super.onNext(stringResult)
                                comment.cancelUpvote(authorGuid)
                                commentList[position] = comment
                                if (notifyListener != null) {
                                    notifyListener!!.notifyData()
                                }
                            }
                        },
                    )
            }
        }
    }

    /**
     * Implemented by the owner to refresh the list after a successful like or unlike.
     */
    interface NotifyListener {
        fun notifyData()
    }

    /**
     * ButterKnife.bind must run first, because the lines below dereference childrenComments. At
     * construction the holder is not yet bound, so bindingAdapterPosition passed to the child
     * adapter is RecyclerView.NO_POSITION.
     */
    init {
        ButterKnife.bind(this, view)
        context = view.context
        childrenAdapter = V4ChildrenCommentAdapter(
            view.context,
            true,
            "word_detail",
            bindingAdapterPosition,
        )
        // Replies are stacked vertically in normal order inside the parent row.
        childrenComments!!.layoutManager = MyLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        childrenComments!!.adapter = childrenAdapter
    }
}
