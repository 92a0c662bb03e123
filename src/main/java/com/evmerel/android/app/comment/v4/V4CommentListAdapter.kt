/*
 * Renders top-level comments for a list whose data and shared state live in the wrapped
 * AbsCommentListAdapter: comments, page, updateStatus, rootCommentId, selectedIndex, isLoading and
 * showEmptyView. Insert methods change baseAdapter.comments, set updateStatus and the selection
 * fields, then call baseAdapter.notifyDataSetChanged. Each V4CommentViewHolder's bind reads those
 * fields back to decide which row flashes and which reply its nested V4ChildrenCommentAdapter
 * highlights. Each holder owns one nested adapter for the comment's hot_replies and a handler that
 * drives a timed background flash; the end of the flash clears newCommentAdded and updateStatus.
 * Likes call CommentService and take the vote state either from a local upvote table or from the
 * server flag, depending on whether a user key is set.
 */
package com.evmerel.android.app.comment.v4

import app.comment.adapter.CommentAdapterBase
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.comment.base.AbsCommentListAdapter
import com.evmerel.android.app.comment.network.CommentService
import com.evmerel.android.app.comment.util.CommentCache
import com.evmerel.android.app.comment.util.CommentUtil
import com.evmerel.android.app.databinding.CommentItemArticleContentV4Binding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.ObjectEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.AvatarLoader
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.ListUtils
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.util.span.ImageSpanUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * context goes to CommentAdapterBase; every list operation reads and writes baseAdapter, so this
 * adapter keeps no comment list of its own.
 */
class V4CommentListAdapter(context: Context?, val baseAdapter: AbsCommentListAdapter) : CommentAdapterBase(context) {

    /**
     * When set, a tap on a comment body goes to this listener instead of the built-in reply event
     * path in bind.
     */
    var onClickCommentListener: OnClickCommentListener? = null

    /**
     * Set true when addReplyComment inserts a reply; a holder's bind then turns on highlighting in
     * its nested adapter, and the flash handler's end message sets it back to false. It is one
     * flag for all holders of this adapter.
     */
    var newCommentAdded = false


    /**
     * Passed to every bound holder; like and unlike callbacks call it, which redraws the whole
     * parent list rather than one row.
     */
    val notifyListener = NotifyListener {
        baseAdapter.notifyDataSetChanged()
    };

    /**
     * baseAdapter.page carries a comment id to highlight and is used up once. If it equals this
     * row's id, the row flashes and page goes back to 0. If it matches one of this row's hot
     * replies, notifyRepliesChanged hands it to the nested adapter, which also resets it. With no
     * target, a pending isLoading also refreshes the replies. Example: page = 42 and this row
     * holds reply 42, so only the nested list highlights.
     */
    override fun onCommentBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = baseAdapter.comments[position] as Comment;
        val viewHolder = holder as V4CommentViewHolder;
        viewHolder.bind(baseAdapter.comments, item, notifyListener, position);
        if (baseAdapter.page == item.comment_id) {
            viewHolder.flashHandler.sendEmptyMessage(0)
            baseAdapter.page = 0;
        } else if (baseAdapter.page != 0) {
            if (item.hot_replies?.any { it.comment_id == baseAdapter.page } == true) {
                viewHolder.notifyRepliesChanged()
            }
        } else if (baseAdapter.isLoading) {
            viewHolder.notifyRepliesChanged()
        }
    }

    /**
     * 刷新一条评论。
     */
    override fun onCommentBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // Only the first payload is examined. add_reply_comment rebinds and pushes the change into
        // the nested reply list. add_new_comment applies only at position 0, where the new
        // top-level comment has its reply list hidden and gets the flash. Any other payload or
        // position is a plain rebind.
        val item = baseAdapter.comments[position] as Comment
        if (payloads[0] == "add_reply_comment") {
            Logger.logError("comment", "V4CommentListAdapter:一级:add_reply_comment");

            val viewHolder = holder as V4CommentViewHolder;
            viewHolder.bind(baseAdapter.comments, item, notifyListener, position);

            //将数据传递至内层的RecyclerView，通知变化。
            viewHolder.notifyRepliesChanged()

        } else if (payloads[0] == "add_new_comment" && position == 0) {
            Logger.logError("comment", "V4CommentListAdapter:一级:add_new_comment");
            val viewHolder = holder as V4CommentViewHolder;
            viewHolder.bind(baseAdapter.comments, item, notifyListener, position);
            //新增的一级评论，隐藏内层recyclerview
            viewHolder.binding.childrenComments.setVisibility(View.GONE);

            //添加后高亮在第一条
            if (position == 0) {
                viewHolder.flashHandler.sendEmptyMessage(0);
            }
        } else {
            (holder as V4CommentViewHolder).bind(baseAdapter.comments, item, notifyListener, position);
        }
    }

    /**
     * 在回复列表中查找被回复评论的位置，找不到时返回 -1
     */
    private fun findParentIndex(commentList: MutableList<Comment>, reply: Comment): Int {
        // Linear scan; the first reply whose comment_id equals the reply's comment_father_id wins,
        // so duplicate ids resolve to the earliest index.
        for (m in commentList.indices) {
            if (reply.comment_father_id == commentList[m].comment_id) {
                return m
            }
        }
        return -1
    }


    override fun addData(data: List<Comment>) {
        // Appends without any notify call; the caller must refresh the list afterwards.
        baseAdapter.comments.addAll(data);
    }


    override fun addNewComment(comment: Comment) {
        Logger.logError("comment", "addComment()");
        // The new comment becomes row 0. updateStatus stays set until a holder's flash finishes
        // and clears it.
        baseAdapter.comments.add(0, comment);
        baseAdapter.updateStatus = "add_new_comment"

        baseAdapter.notifyDataSetChanged()
        Logger.logError("comment", "baseAdapter.notifyItemInserted(0)");
    }

    /**
     * 把一条回复加入到所属一级评论的 hot_replies 中。
     */
    override fun addReplyComment(comment: Comment) {
        Logger.logError("comment", "addReplyComment");
        Logger.logError("comment", "commentRootId:${comment.comment_root_id}")

        //将 rootId 通知到 data 中。
        baseAdapter.rootCommentId = comment.comment_root_id
        //更新状态，
        baseAdapter.updateStatus = "add_reply_comment"


        // selectedComment and selectedIndex remain on baseAdapter after this call, so bind can
        // find the inserted reply by index in the root comment's hot_replies.
        baseAdapter.selectedComment = comment
        val tempNewAddComment = baseAdapter.selectedComment!!
        Logger.logError("comment", "tempNewAddComment:${tempNewAddComment.comment}");
        Logger.logError("comment", "开始添加数据:${baseAdapter.comments}");

        // Finds the first top-level comment whose comment_id equals the reply's comment_root_id;
        // only that one is changed. If none matches, nothing is inserted and newCommentAdded stays
        // false, yet rootCommentId, updateStatus and the full notify still take effect.
        var iterableIndex = 0;
        while (iterableIndex < baseAdapter.comments.size) {
            if (baseAdapter.comments[iterableIndex].comment_id == comment.comment_root_id) {
                Logger.logError("comment", "一级楼层：$iterableIndex")
                //如果存在子评论，不需要初始化。
                val nowHotReplies = baseAdapter.comments[iterableIndex].hot_replies
                // A root with no replies yet gets an empty list so the inserts below can index
                // into it.
                if (nowHotReplies == null) {
                    baseAdapter.comments[iterableIndex].hot_replies = mutableListOf()
                }
                // build_level 2 marks a direct reply to the top-level comment; it goes first, at
                // index 0.
                if (comment.build_level == 2) {//回复一级评论
                    Logger.logError("comment", "回复一级评论，加到第一条")
                    baseAdapter.selectedIndex = 0
                    baseAdapter.comments[iterableIndex].hot_replies!!.add(0, comment)
                    newCommentAdded = true
                    break
                }

                //否则是回复二级评论，加到被回复评论的下一条
                val replies = baseAdapter.comments[iterableIndex].hot_replies
                // Example: replies [id 5, id 7] and a reply whose comment_father_id is 5 give
                // parentIndex 0 and selectedIndex 1, so the reply lands between them. If the
                // father is not in hot_replies, parentIndex is -1, selectedIndex becomes 0 and the
                // reply goes to the top.
                val parentIndex: Int = findParentIndex(replies!!, comment)
                Logger.logError("comment", "回复二级评论，加到评论${parentIndex}的该条下边")
                baseAdapter.selectedIndex = parentIndex + 1
                baseAdapter.comments[iterableIndex].hot_replies!!.add(baseAdapter.selectedIndex, comment)
                newCommentAdded = true
                break
            }
            iterableIndex++
        }
        //通知数据改变
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live baseAdapter list, not a copy, so callers see later inserts.
     */
    override val data: List<Comment> get() {
        return baseAdapter.comments
    }

    override fun getItemCount(): Int {
        return baseAdapter.comments.size
    }

    override fun onCommentCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CommentItemArticleContentV4Binding.inflate(LayoutInflater.from(parent.context), parent, false);

        // CommentCache.enabled is read at creation time, so a holder keeps the value it was
        // created with even if the flag later changes, as the body click can make it do.
        return V4CommentViewHolder(this, binding, CommentCache.enabled)
    }

    override fun setData(data: List<Comment>) {
        // selectedMap is emptied whenever the list is replaced; addData leaves it alone.
        baseAdapter.selectedMap.clear()
        baseAdapter.comments.clear()
        baseAdapter.comments.addAll(data);
    }

    /**
     * Debug dump: each top-level comment, then its hot replies prefixed with |--.
     */
    fun logCommentData() {
        Logger.logError("comment", "commentData:-----------------------baseAdapter.comments:${baseAdapter.comments}")
        for (iterableIndex in baseAdapter.comments.indices) {
            Logger.logError("comment", "commentData:----${baseAdapter.comments[iterableIndex].comment}${baseAdapter.comments[iterableIndex]}");
            val replies = baseAdapter.comments[iterableIndex].hot_replies
            if (replies != null) {
                for (m in replies.indices) {
                    Logger.logError("comment", "commentData: |--${replies[m].comment}${replies[m]}");
                }
            }
        }
        Logger.logError("comment", "commentData:-----------------------")
    }

    /**
     * Implemented by screens that take over a tap on a comment body; see the commentLayout click
     * in bind.
     */
    interface OnClickCommentListener {
        fun onClickCommentItem(comment: Comment)
    }

    /**
     * Inner class, so it reads and writes the outer adapter's newCommentAdded and
     * onClickCommentListener as well as baseAdapter.
     */
    inner class V4CommentViewHolder(val ownerAdapter: V4CommentListAdapter, val binding: CommentItemArticleContentV4Binding, private val isOnlyCreateComment: Boolean) : RecyclerView.ViewHolder(binding.root) {
        //第一条评论闪烁的次数
        var anchorFlashCount = 0
        /**
         * One nested adapter per holder, reused across binds; it receives the baseAdapter.page
         * value as it stands when the holder is created.
         */
        private var childrenAdapter = V4ChildrenCommentAdapter(getContext(), isOnlyCreateComment, getFromPage(), baseAdapter.page);

        /**
         * The nested adapter is given both parent adapters, the user guid and the source id before
         * it is attached to the nested RecyclerView.
         */
        init {
            childrenAdapter.setParentAdapter(baseAdapter);
            childrenAdapter.setParentListAdapter(ownerAdapter)
            childrenAdapter.setCurrentUserGuid(getAuthorGuid());
            childrenAdapter.setSourceId(getEntityGuid())
            binding.childrenComments.setLayoutManager(MyLinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false));
            binding.childrenComments.setAdapter(childrenAdapter);
        }

        /**
         * Message 0 applies the flash background and reposts itself after 1000 ms. Trace from
         * anchorFlashCount 0: the reposts raise it to 1, 2 and 3, and the fourth message 0 sends
         * message 1 and resets it, so the flash lasts about three seconds. Message 1, or any other
         * what, clears the background and ends the highlight state shared with the adapter.
         */
        var flashHandler: WeakReferenceHandler<*> = object : WeakReferenceHandler<RecyclerView.ViewHolder?>(this) {
            override fun dealWithMessage(msg: Message) {
                if (msg.what == 0) {
                    itemView.setBackgroundResource(run {
                        SkinManager.getInstance().getDrawableId(R.drawable.comment_flash_bg)
                    })
                    if (anchorFlashCount < 3) {
                        sendEmptyMessageDelayed(0, 1000)
                        anchorFlashCount++
                    } else {
                        sendEmptyMessage(1)
                        anchorFlashCount = 0
                    }
                } else {
                    itemView.setBackground(null)
                    newCommentAdded = false;
                    baseAdapter.updateStatus = ""
                }
            }
        }


        /**
         * position becomes the nested adapter's parentIndex. The reply list is handed over before
         * the null-context return, so the nested list is updated even when the rest of the row is
         * not.
         */
        fun bind(commentList: MutableList<Comment>, item: Comment, listener: NotifyListener?, position: Int) {

            childrenAdapter.parentIndex = position;
            childrenAdapter.setList(item.hot_replies);
            //在此处判断是否要措施闪烁选项。

            if (newCommentAdded && anchorFlashCount == 0) {
                // Runs only when a reply was just added and this holder's own flash count is 0.
                Logger.logError("comment", "一级评论viewHolder，新增评论，要动画")
                childrenAdapter.isHighlighting = true;
                childrenAdapter.notifyDataSetChanged();
            }

            val context = getContext()
            if (context == null) {
                return
            }

            // Uses bindingAdapterPosition, not the position argument; the prompt to comment shows
            // only on the first row while baseAdapter.showEmptyView is set.
            if (bindingAdapterPosition == 0 && baseAdapter.showEmptyView) {
                binding.authorCommentLayout.visibility = View.VISIBLE
                binding.authorCommentLayout.binding.clickToComment.setOnClickListener { v: View? -> baseAdapter.onBottomClick() }
            } else {
                binding.authorCommentLayout.visibility = View.GONE
            }

            if (item.is_comment_stared) {
                binding.isStar.visibility = View.VISIBLE
            } else {
                binding.isStar.visibility = View.GONE
            }

            // A reply just inserted by addReplyComment is passed to the nested adapter only on the
            // root row it belongs to, and only if selectedIndex lies within hot_replies. Otherwise
            // a pending isLoading is cleared here, once this row has replies.
            if (item.hot_replies != null && item.hot_replies!!.size > 0) {
                binding.childrenComments.visibility = View.VISIBLE
                if (baseAdapter.updateStatus == "add_reply_comment" && baseAdapter.rootCommentId == item.comment_id) {
                    if (ListUtils.isValidIndex(baseAdapter.selectedIndex, item.hot_replies)) {
                        childrenAdapter.addCommentToTop(item.hot_replies!![baseAdapter.selectedIndex], baseAdapter.selectedIndex)
                    }
                } else if (baseAdapter.isLoading) {
                    baseAdapter.isLoading = false;
                }
                childrenAdapter.setReplyCount(item.reply_count);
                childrenAdapter.notifyDataSetChanged();
            } else {
                binding.childrenComments.visibility = View.GONE
            }

            if (item.user != null) {
                binding.authorTag.visibility = if (item.is_entity_author == true) View.VISIBLE else View.GONE
                AvatarLoader.loadUserAvatar(binding.avatar, item.user, context)
                binding.pro.visibility = if (item.user?.isPro ?: false) View.VISIBLE else View.GONE
                VerifiedBadgeUtil.applyVBadgeForUser(binding.verifiedIcon, item.user)
                binding.author.text = item.user?.username

                val listener = View.OnClickListener {
                    if (AuthorFragment.openAuthorUser(context, item.user!!)) {
                        EventBus.getDefault().post(ActionEvent("video_comment_to_author"))
                    }
                }

                binding.avatar.setOnClickListener(listener)
                binding.author.setOnClickListener(listener);
            } else {
                // Every view is reset when there is no user, since a recycled holder would
                // otherwise show the previous comment's author and keep its click listeners.
                binding.authorTag.visibility = View.GONE
                binding.avatar.setImageDrawable(null)
                binding.pro.visibility = View.GONE
                binding.verifiedIcon.visibility = View.GONE
                binding.author.text = ""
                binding.avatar.setOnClickListener(null)
                binding.author.setOnClickListener(null)
            }


            // Zero upvotes shows an empty label rather than 0.
            binding.numberOfLike.text = if (item.number_of_upvotes != 0) "" + item.number_of_upvotes else ""
            if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {//无用户标识时，点赞状态取本地记录
                val dbManager = DBManager.getInstance(context);
                if (dbManager.existsGuid("upvote", item.comment_id.toString())) {
                    binding.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    binding.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red))
                } else {
                    binding.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                    binding.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray))
                }
            } else { //点赞状态取接口返回的数据
                if (item.if_current_user_upvoted) {
                    binding.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent))
                    binding.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_liked_red))
                } else {
                    binding.numberOfLike.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                    binding.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.comment_like_gray))
                }
            }



            binding.ip.text = item.ipCity
            binding.time.text = DateUtils.formatRelativeTime(item.time_created * 1000)
            // When the author voted, an author_liked image is appended at the end of the comment
            // text.
            if (item.is_author_vote == true) {
                Logger.logError("comment", "item.is_author_vote:${item.is_author_vote}")
                item.comment?.let {
                    ImageSpanUtil.setTextWithImage(R.drawable.author_liked, it, binding.commentContent, Gravity.END)
                }

            } else {
                binding.commentContent.text = item.comment
            }


            // Shared by the body and the like button; v.id picks the branch. A body tap posts a
            // reply event whose name depends on CommentCache.enabled, carrying the entity guid as
            // a string and the comment.
            val clickListener = View.OnClickListener { v ->
                if (getFromPage() != null) {
                    ZhugeUtil.getInstance().track("${getFromPage()}-评论-点击评论")
                }
                when (v.id) {
                    R.id.comment_layout -> if (CommentCache.enabled) {
                        EventBus.getDefault().post(ObjectEvent("reply_comment_only_create", "" + getEntityGuid(), item))
                    } else {
                        EventBus.getDefault().post(ObjectEvent("reply_comment", "" + getEntityGuid(), item))
                    }
                    R.id.like -> {
                        if (TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) { //无用户标识时，点赞状态记录在本地
                            val dbManager = DBManager.getInstance(context);
                            // Without a user key, the local table decides the toggle: present
                            // means cancel, absent means vote. Only onNext updates the item, the
                            // table and the list, so a failed request changes none of them.
                            // context must be a LifecycleOwner or the cast throws; RxLife ties the
                            // request to that lifecycle.
                            if (dbManager.existsGuid("upvote", item.comment_id.toString())) {
                                Api.createRX(CommentService::class.java).cancelVote(item.comment_id).to(RxLife.to(context as LifecycleOwner)).subscribe(object : BaseSubscriber<TResult<Any>>() {
                                    override fun onNext(stringResult: TResult<Any>) {
                                        super.onNext(stringResult)
                                        item.cancelUpvote(getAuthorGuid())
                                        dbManager.deleteByGuid("upvote", item.comment_id.toString())
                                        listener?.notifyChange();
                                    }
                                })
                            } else {
                                Api.createRX(CommentService::class.java).vote(item.comment_id).to(RxLife.to(context as LifecycleOwner)).subscribe(object : BaseSubscriber<TResult<Any>?>() {
                                    override fun onNext(result: TResult<Any>?) {
                                        super.onNext(result)
                                        item.upvote(getAuthorGuid())
                                        dbManager.addIfAbsent("upvote", item.comment_id.toString())
                                        listener?.notifyChange();
                                    }
                                })
                            }
                        } else {
                            // In this branch a user key is set, so the toggle follows the server
                            // flag if_current_user_upvoted, and the local table is updated
                            // alongside it.
                            if (!TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
                                if (!item.if_current_user_upvoted) {
                                    Api.createRX(CommentService::class.java).vote(item.comment_id).to(RxLife.to(context as LifecycleOwner)).subscribe(object : BaseSubscriber<TResult<Any>?>() {
                                        override fun onNext(result: TResult<Any>?) {
                                            super.onNext(result)
                                            item.upvote(getAuthorGuid())
                                            val dbManager = DBManager.getInstance(context);
                                            dbManager.addIfAbsent("upvote", item.comment_id.toString())
                                            listener?.notifyChange();
                                        }

                                    })
                                } else {
                                    Api.createRX(CommentService::class.java).cancelVote(item.comment_id).to(RxLife.to(context as LifecycleOwner)).subscribe(object : BaseSubscriber<TResult<Any>?>() {
                                        override fun onNext(result: TResult<Any>?) {
                                            super.onNext(result)
                                            item.cancelUpvote(getAuthorGuid())
                                            val dbManager = DBManager.getInstance(context);
                                            dbManager.deleteByGuid("upvote", item.comment_id.toString())
                                            listener?.notifyChange();
                                        }
                                    })
                                }
                            }
                            // These analytics events fire on the tap itself, before any response,
                            // and only in the user-key branch.
                            if ("commentArticle" == getFromPage()) { //在文字评列表上点赞，上报诸葛打点
                                ZhugeUtil.getInstance().sendEvent("文章－评论－点赞评论", JSONObject())
                            } else if ("commentVideo" == getFromPage()) { //在视频评列表上点赞，上报诸葛打点
                                ZhugeUtil.getInstance().sendEvent("视频-评论-点赞评论", JSONObject())
                            }
                        }
                    }
                }
            }
            // With no outside listener, the tap sets CommentCache.enabled to true before
            // delegating, so it always posts reply_comment_only_create, and holders created
            // afterwards get the flag too.
            binding.commentLayout.setOnClickListener { v ->
                if (onClickCommentListener != null) {
                    onClickCommentListener!!.onClickCommentItem(item)
                } else {
                    //没有外部监听时，按评论列表的方式处理点击
                    CommentCache.enabled = true
                    clickListener.onClick(v)
                }
            }
            // Returning true consumes the long press, so no click follows it.
            binding.commentLayout.setOnLongClickListener { v ->
                CommentUtil.showV4CommentDialog(context, item, getEntityGuid(), getAuthorGuid())
                true
            }
            binding.like.setOnClickListener(clickListener)
        }

        /**
         * Hands the current page target to the nested adapter as its highlight id and marks a new
         * reply, then sets page to 0 so the target is used only once.
         */
        fun notifyRepliesChanged() {
            //通知内层的数据变化
            childrenAdapter.highlightCommentId = baseAdapter.page
            Logger.logError("comment", "notifyReplyListDataChanged")

            childrenAdapter.markNewReplyAdded();

            baseAdapter.page = 0
        }
    }

    companion object {
        /**
         * Per-comment counts keyed by comment id, held in the companion and so shared by every
         * instance.
         */
        @JvmStatic
        var moreCommentCountMap = HashMap<Int, Int>();

        /**
         * A null id is ignored.
         */
        @JvmStatic
        fun putMoreCommentCount(commentId: Int?, count: Int) {
            if (commentId != null) {
                moreCommentCountMap.put(commentId, count)
            }
        }

        /**
         * Returns the stored count, or 1 when the id is absent. Example: after
         * putMoreCommentCount(9, 4), getMoreCommentCount(9) is 4 and getMoreCommentCount(10) is 1.
         */
        @JvmStatic
        fun getMoreCommentCount(commentId: Int): Int {
            if (moreCommentCountMap.containsKey(commentId) && moreCommentCountMap.get(commentId) != null) {
                return moreCommentCountMap.get(commentId)!!
            }
            return 1
        }

        /**
         * The caller's map itself becomes the store, not a copy, so later changes by the caller
         * show up here.
         */
        @JvmStatic
        fun replaceMoreCommentCountMap(moreCommentCountMap: HashMap<Int, Int>) {
            this.moreCommentCountMap = moreCommentCountMap
        }

    }

}
