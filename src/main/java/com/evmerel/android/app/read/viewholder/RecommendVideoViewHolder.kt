/*
 * Binds a Video to one row of a recommended-video list. The row shows the author, title, banner,
 * duration, publish time and view count, plus upvote, bookmark, share and comment controls.
 * bindData is the entry point: it calls bindUpvote and bindBookmark, draws the recommended
 * comment, and stores the video as the item view's tag under R.id.root. The click listeners set in
 * init and onChangeSkin read that tag back later. While attached, the holder is registered with
 * SkinManager, so a skin change redraws the recommended comment in the new colors.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.comment.CommentListDialogFragment
import com.evmerel.android.app.comment.CreateCommentDialogFragment
import com.evmerel.android.app.comment.util.CommentUtil
import com.evmerel.android.app.databinding.ItemRecommendVideoBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.square.fragment.AttitudeDetailFragment
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.widget.UserInfoView
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyLinkWeitaiduConfigStrategy
import com.github.like.LikeButton
import com.github.like.OnLikeListener
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import org.json.JSONException
import org.json.JSONObject

/**
 * One holder is reused for many videos, so any per-video value the listeners need is read from the
 * item tag or captured by the bind methods on each bind.
 */
class RecommendVideoViewHolder(private val binding: ItemRecommendVideoBinding) : LifecycleViewHolder(binding.root), SkinCallback {

    /**
     * Taken once from the root view and used for colors, dialogs, login prompts and page starts.
     */
    private val context: Context = binding.root.context

    /**
     * These listeners are set once per holder and read the video from the tag at click time, so
     * they always act on the video from the latest bindData. Before any bind, the tag is not a
     * Video and a click does nothing.
     */
    init {
        itemView.setOnClickListener {
            val tag = itemView.getTag(R.id.root)
            if (tag is Video) {
                VideoFlipFragment.createSingle(tag).start(itemView.context)
            }
        }
        // A tap on the comment bar first starts the single-video page and then opens the "video"
        // comment list dialog for the same guid.
        binding.commentBar.root.setOnClickListener {
            val tag = itemView.getTag(R.id.root)
            if (tag is Video) {
                val video: Video = tag
                VideoFlipFragment.createSingle(video).start(itemView.context)
                CommentListDialogFragment.showDialog(context, CommentListDialogFragment.Builder().withType("video")
                        .withEntityGuidString(video.guid))
            }
        }
    }

    /**
     * Registration lasts only from attach to detach, so skin changes reach only holders that are
     * on screen.
     */
    override fun handleAttach() {
        super.handleAttach()
        SkinManager.getInstance().addCallback(this)
    }

    override fun handleDetach() {
        super.handleDetach()
        SkinManager.getInstance().removeCallback(this)
    }

    /**
     * The username color is read from SkinManager when the text is built, so the spans must be
     * rebuilt after a skin change.
     */
    override fun onChangeSkin() {
        val tag = itemView.getTag(R.id.root)
        if (tag is Video) {
            showRecommendComment(tag.recommend_comment)
        }
    }

    /**
     * The bar is shown only when both the comment text and the username are non-empty; a null
     * comment or null user counts as empty and hides the bar. For username "A" and comment "hi"
     * the text is "A：hi", with the skin black color over 0..2 and the "tmt_r" typeface over 2..4.
     */
    private fun showRecommendComment(comment: Comment?) {
        if (!TextUtils.isEmpty(comment?.comment) && !TextUtils.isEmpty(comment?.user?.username)) {
            binding.commentBar.root.visibility = View.VISIBLE
            binding.commentBar.content.maxLines = 2
            binding.commentBar.content.setTextColor(ContextCompat.getColor(context, R.color.text_black_light))

            val builder = SpannableStringBuilder()
            // The !! cannot fail here, because the check above already ruled out an empty or null
            // username.
            val username: String = comment?.user?.username!!
            builder.append(username)
            builder.append("：")
            builder.setSpan(ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black)), 0,
                    builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // This marks where the comment starts, so the typeface span covers only the comment
            // and not the name.
            val length = builder.length
            builder.append(comment?.comment)
            builder.setSpan(TypefaceSpan("tmt_r"), length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.commentBar.content.text = builder
        } else {
            binding.commentBar.root.visibility = View.GONE
        }
    }

    /**
     * Liked uses the _E12753 color and not liked uses colordate, the same pair setCountText uses
     * for a focused flag.
     */
    private fun updateLikeState(liked: Boolean) {
        val color: Int = if (liked) {
            ContextCompat.getColor(context, R.color._E12753)
        } else {
            ContextCompat.getColor(context, R.color.colordate)
        }
        binding.numberOfLike.setTextColor(color)
        binding.like.setLiked(liked)
    }

    /**
     * Zero is shown as an empty string, not "0". A null focused leaves the current text color
     * untouched, which is how the comment count is drawn.
     */
    fun setCountText(textView: TextView, number: Int, focused: Boolean? = null) {
        if (number == 0) {
            textView.text = ""
        } else {
            textView.text = NumberFormatUtil.formatThousands(number)
        }
        focused?.let {
            if (it) {
                textView.setTextColor(ContextCompat.getColor(context, R.color._E12753))
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.colordate))
            }
        }
    }

    /**
     * 绑定 收藏
     * @param video
     */
    fun bindBookmark(video: Video) {
        // The clickable area of the bookmark layout is widened by 10 so that small taps still
        // reach it.
        ViewUtil.expandTouchArea(binding.collectLayout, 10)
        binding.collect.setLiked(video.if_current_user_bookmarked)
        binding.collect.setOnLikeListener(object : OnLikeListener {
            override fun liked(button: LikeButton?) {
                // A logged-out user gets the button reset to not liked and is sent to the login
                // flow; no request is made.
                if (!AppCommonUtils.isLoggedIn()) {
                    binding.collect.setLiked(false)
                    VerifyLoginUtil.verifyLoginWithFlagAndSource(context)
                    return
                }
                UsuallyServiceUtil.addBookmarkById(
                        video.guid,
                        video.number_of_bookmarks,
                        callback = object : UsuallyServiceUtil.Callback {
                    override fun callback(result: Long, success: Boolean) {
                        // The callback sets collectState and then redraws the count from the
                        // video's bookmark count and flag.
                        video.collectState = true
                        setCountText(binding.numberOfCollect, video.number_of_bookmarks, video.if_current_user_bookmarked)
                    }
                }
                )
            }

            override fun unLiked(button: LikeButton?) {
                UsuallyServiceUtil.cancelBookmarkById(
                        video.guid,
                        video.number_of_bookmarks,
                        callback = object : UsuallyServiceUtil.Callback {
                    override fun callback(result: Long, success: Boolean) {
                        video.collectState = false
                        setCountText(binding.numberOfCollect, video.number_of_bookmarks, video.if_current_user_bookmarked)
                    }
                }
                )
            }
        })

        // Taps on the surrounding layout are forwarded to the button, so both paths go through the
        // same OnLikeListener.
        binding.collectLayout.setOnClickListener { binding.collect.performClick() }
        // Draws the starting count and color for this video before any tap.
        setCountText(binding.numberOfCollect, video.number_of_bookmarks, video.if_current_user_bookmarked)
    }

    /**
     * 点击观点，展示详情
     *
     * @param video
     */
    fun onCommentsClick(video: Video) {
        // With existing comments, a logged-in user opens the detail page and a logged-out user is
        // sent to login. With zero comments, the create-comment dialog of type "attitude" opens
        // instead.
        if (video.number_of_comments > 0) {
            if (AppCommonUtils.isLoggedIn()) {
                AttitudeDetailFragment.newInstance(video.guid).start(context)
            } else {
                VerifyLoginUtil.verifyLoginWithFlagAndSource(context, "")
            }
        } else {
            //创建观点
            CommentUtil.createComment(context, video.guid, "attitude", object : CreateCommentDialogFragment.OnCommentSuccessListener {
                override fun commentSuccess(comment: Comment?) {
                    // After a successful post, the count goes up by one and the bar is shown with
                    // the video's recommend_comment text. The count is formatted with
                    // formatWanCount rather than setCountText.
                    video.number_of_comments += 1
                    binding.commentBar.root.visibility = View.VISIBLE
                    binding.commentBar.content.text = video.recommend_comment?.comment
                    binding.numberOfComments.text = NumberFormatUtil.formatWanCount(video.number_of_comments)
                }

            }, video)
        }
    }

    fun bindUpvote(video: Video) {
        ViewUtil.expandTouchArea(binding.likeLayout, 10)
        // The starting state comes from the server flag when logged in, and otherwise from the
        // local "upvote" table keyed by guid.
        if (AppCommonUtils.isLoggedIn()) {
            updateLikeState(video.if_current_user_voted)
        } else {
            updateLikeState(DBManager.getInstance(binding.root.context).existsGuid("upvote", video.guid))
        }

        //处理点赞
        val listener = View.OnClickListener {
            // The state is read again at tap time, so repeated taps follow the latest flag or
            // table row. The button flips at once, before the request returns. Example: voted true
            // sets the button to not liked and calls cancelUpvoteById. Its callback then sets
            // upvoteState to false and redraws the count.
            val voted = if (AppCommonUtils.isLoggedIn()) video.if_current_user_voted
                    else DBManager.getInstance(binding.root.context).existsGuid("upvote", video.guid)
            binding.like.setLiked(!voted)
            // The current upvote state decides whether this tap cancels or adds the upvote.
            if (voted) {
                UsuallyServiceUtil.cancelUpvoteById(
                        video.guid,
                        video.number_of_upvotes,
                        video, context,
                        object : UsuallyServiceUtil.Callback {
                            override fun callback(result: Long, success: Boolean) {
                                video.upvoteState = false
                                setCountText(binding.numberOfLike, video.number_of_upvotes, video.if_current_user_voted)
                            }
                        }
                )
            } else {
                UsuallyServiceUtil.upvoteById(
                        video.guid,
                        video.number_of_upvotes,
                        video,
                        context, object : UsuallyServiceUtil.Callback {
                    override fun callback(result: Long, success: Boolean) {
                        video.upvoteState = true
                        setCountText(binding.numberOfLike, video.number_of_upvotes, video.if_current_user_voted)
                    }
                }
                )
            }
        }

        // Both callbacks forward to one listener, and that listener picks add or cancel from the
        // stored state, not from the button's new state.
        binding.like.setOnLikeListener(object : OnLikeListener {
            override fun liked(button: LikeButton?) {
                listener.onClick(binding.likeLayout)
            }

            override fun unLiked(button: LikeButton?) {
                listener.onClick(binding.likeLayout)
            }
        })
        // The layout's listener drives the request. The button's own listener forwards to the
        // same listener.
        binding.likeLayout.setOnClickListener(listener)
        setCountText(binding.numberOfLike, video.number_of_upvotes, video.if_current_user_voted)
    }

    /**
     * Kept at runtime; it marks the zhugeSource parameter of bindData.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ZhugeSource

    /**
     * JvmOverloads gives Java callers forms with just the video, with the source, or with all
     * three. JSONException is declared because JSONObject.put is declared to throw it.
     */
    @JvmOverloads
    @Throws(JSONException::class)
    fun bindData(video: Video, @ZhugeSource zhugeSource: String? = null, categoryTitle: String? = null) {
        val author = video.author
        binding.userLayout.bindUserFull(author, showFollow = true)
        binding.title.text = video.title
        val bannerUrl = video.bannerUrl
        GlideUtil.loadPic(context, bannerUrl, binding.image)
        binding.duration.text = DateUtils.formatDurationColon(video.duration)
        val builder = StringBuilder()
        // time_published is multiplied by 1000, so it is treated as seconds and passed on as
        // milliseconds.
        builder.append(DateUtils.formatRelativeTime(video.time_published * 1000))
        // The "·" separator and the view count are added only when the read count is positive;
        // otherwise only the time is shown.
        if (video.number_of_reads > 0) {
            builder.append("·")
            val s2 = String.format("%s观看", NumberFormatUtil.formatWan(video.number_of_reads))
            builder.append(s2)
        }
        binding.timeAndViewNumber.text = builder
        bindUpvote(video)
        bindBookmark(video)
        binding.share.setOnClickListener {
            // A new popup and builder are made on each tap, set up with the link-only config for
            // this video's share model, and shown at 0,0 over the row.
            val pop = BtNewShareLinkImagePopWindow(context)
            val shareBuilder = ShareLinkImageBuilder(context!!)
            val entityShareModel = video.toShareModel()
            pop.applyBuilder(shareBuilder.withConfig(OnlyLinkWeitaiduConfigStrategy(context, pop, entityShareModel)))
            pop.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
        }
        showRecommendComment(video.recommend_comment)
        // No focused flag is passed, so the comment count keeps its current color.
        setCountText(binding.numberOfComments, video.number_of_comments)
        // Opens the comment list with the create box already open; each successful comment adds
        // one to the video's count and redraws it.
        binding.commentLayout.setOnClickListener {
            CommentListDialogFragment.showDialog(context, CommentListDialogFragment.Builder()
                    .withType("video")
                    .withOpenCreateComment(true)
                    .withEntityGuidString(video.guid)
                    .withCommentSuccessListener { comment: Comment? ->
                        video.number_of_comments += 1
                        binding.numberOfComments.text = NumberFormatUtil.formatWanCount(video.number_of_comments)
                    })
        }
        // The tag is set after the listeners are wired; the init listeners and onChangeSkin read
        // it from here.
        itemView.setTag(R.id.root, video)

        // The title tag gets a JSON object only when at least one of the two values is non-empty,
        // and is cleared otherwise. Empty values are left out of it.
        if (!TextUtils.isEmpty(zhugeSource) || !TextUtils.isEmpty(categoryTitle)) {
            val json = JSONObject()
            if (!TextUtils.isEmpty(zhugeSource)) {
                json.put("zhugeSource", zhugeSource)
            }
            if (!TextUtils.isEmpty(categoryTitle)) {
                json.put("categoryTitle", categoryTitle)
            }
            binding.title.setTag(R.id.title, json)
        } else {
            binding.title.setTag(R.id.title, null)
        }
    }

    companion object {

        const val HOME_CATEGORY_KEY = "homeCategory"
        const val FIRST_RECOMMEND_KEY = "firstRecommend"

        @JvmStatic
        fun create(parent: ViewGroup): RecommendVideoViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself; the binding
            // wraps the inflated layout.
            val binding = ItemRecommendVideoBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recommend_video, parent, false))
            return RecommendVideoViewHolder(binding)
        }
    }
}
