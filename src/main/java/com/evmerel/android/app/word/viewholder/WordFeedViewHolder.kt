/*
 * Binds one Word into a feed row: a tag chip, a first-stock quote row, expandable detail text
 * built from publish time, a bracketed title and the body, comment/like/bookmark counters, an
 * optional thumbnail and a preview list of comments. Listeners are wired once in init, and every
 * handler reads the Word back from the itemView tag R.id.root, which bind sets as its last step.
 * Read state comes from the "recent_read_articles" table and drives the time, title and body
 * colors. Like and bookmark callbacks update the Word in place and the matching button. When
 * logged out, likes are also mirrored into the local "upvote" table. refreshContent and notify
 * redraw parts of an already bound row when audio playback changes or a stock quote is pushed.
 */
package com.evmerel.android.app.word.viewholder

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.getCopyString
import com.evmerel.android.app.bean.getWordDetailBuilderMatchFirstStock
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.comment.CommentListDialogFragment
import com.evmerel.android.app.databinding.ItemWordNewBinding
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.glance.detail.GlanceDetailFragment
import com.evmerel.android.app.imagepager.ImagePagerActivity
import com.evmerel.android.app.kotlin.ChangeColorCallback
import com.evmerel.android.app.kotlin.attachClickTracker
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.ClipboardUtil
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.PriceStyler
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.widget.ColorClickableSpan
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.ShareCardHelper
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.word.adapter.WordBaseAdapter
import com.evmerel.android.app.word.adapter.WordCommentAdapter
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.word.fragment.WordCategoryDetailFragment
import com.evmerel.android.app.word.widget.CustomExpandableText
import com.evmerel.android.app.word.widget.IconTextLayout
import com.evmerel.android.app.zhuge.trackCommentButtonClick
import com.evmerel.android.app.zhuge.trackReportExpandButtonClick
import com.evmerel.android.app.zhuge.trackShareButtonClick
import com.evmerel.android.app.zhuge.trackSingleReportClick
import com.evmerel.android.app.zhuge.trackStockTagButtonClick
import com.solrito.skin.SkinManager

import kotlin.annotation.AnnotationRetention

/**
 * 时点列表条目 ViewHolder。
 */
class WordFeedViewHolder(
    val binding: ItemWordNewBinding,
    val adapter: WordBaseAdapter<*>,
    val clickListener: ClickListener? = null,
    val maxLines: Int = 10,
) : RecyclerView.ViewHolder(binding.root),
    BackgroundStockManager.NotifyListener {

    /**
     * Source-only marker. It is dropped at compile time, so it has no effect at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FromFragment

    /**
     * The only member is pageName, which defaults to null. onItemClick compares it with
     * PAGE_WORD_LIST to decide whether a row click is tracked.
     */
    interface ClickListener {
        @FromFragment
        val pageName: String? get() = null
    }

    /**
     * Set first thing in bind. refreshContent rebuilds text from it, and some tracking calls pass
     * it instead of the tagged Word. While it is null, refreshContent leaves the text unchanged.
     */
    var currentWord: Word? = null

    /** 评论预览列表 Adapter */
    val commentAdapter: WordCommentAdapter by lazy { WordCommentAdapter() }

    val tagMap: HashMap<String, String>

    /**
     * Loaded once per holder. The time and title spans apply it in updateDrawState, so only those
     * two parts use this font and the body keeps the view's own typeface.
     */
    var typeface: Typeface? = StockFontUtil.loadFontRes(itemView.context, R.font.tmt_m)

    /**
     * This is the same Context as itemView.context, because the binding root is the itemView.
     */
    val context = binding.root.context

    // 行首缩进，播放图标显示时使用
    val indent: String = "   "

    /**
     * Listeners are attached once per holder. A recycled holder shows different Words over time,
     * so each handler fetches the current Word from the R.id.root tag instead of capturing one.
     */
    init {
        // Enlarges the tappable region of the tag chip by 10 around its bounds.
        ViewUtil.expandTouchArea(binding.classify, 10)
        // Copies the Word's copy string to the clipboard. It returns true even when no Word is
        // tagged, so the long press is always consumed and no click follows it.
        fun onItemLongClick(view: View): Boolean {
            val word = itemView.getTag(R.id.root) as? Word
            if (word != null) {
                val headTitle = word.getCopyString()
                ClipboardUtil.copy(view.context, headTitle)
                ToastUtils2.showShortText2("复制成功")
            }
            return true
        }

        fun onItemClick(view: View) {
            val word = itemView.getTag(R.id.root) as? Word ?: return
            ShunYanDetailFragment.newInstance(word).start(context)
            // With no listener, or a listener whose pageName is null, the comparison fails and the
            // click is not tracked.
            if (clickListener?.pageName == PAGE_WORD_LIST) {
                trackSingleReportClick(currentWord)
            }
        }
        // 折叠时最多显示的行数
        binding.detail.customMaxLines = maxLines
        // These are bound references to local functions, so each listener calls back into this
        // holder.
        itemView.setOnClickListener(::onItemClick)
        itemView.setOnLongClickListener(::onItemLongClick)
        // detail 长按直接复用外层逻辑
        binding.detail.setOnLongClickListener(::onItemLongClick)
        // stockLayout 绑定
        binding.stockLayout.root.setOnClickListener(::onStockClick)

        // 分类 tag：按类型打开一起看见 / 专题 / 时点专栏
        binding.classify.setOnClickListener(::onTagClick)
        // 单图：打开 ImagePagerActivity
        binding.image.setOnClickListener(::onImageClick)
        // 评论按钮 → 打开评论弹框
        fun onCommentButtonClick(view: View) {
            // This opens the comment dialog with the composer already open, unlike
            // onCommentListClick. After a comment is posted, bind runs again on the same Word
            // object so the row redraws.
            val word = itemView.getTag(R.id.root) as? Word ?: return
            // Without a guid there is no entity to comment on, so the tap is ignored.
            val guid = word.guid ?: return
            CommentListDialogFragment.show(
                context,
                CommentListDialogFragment.Builder()
                    .withType("word")
                    .withOpenCreateComment(true)
                    .withEntityGuidString(guid)
                    .withCommentSuccessListener { bind(word) }
            )
            // The true argument is passed only from this button path, and not from the list path
            // below.
            trackCommentButtonClick(word, true)
        }
        // 评论区点击 → 打开该时点的评论列表弹框
        fun onCommentListClick(view: View) {
            // Opens the same dialog for the same Word, but without opening the composer.
            val word = itemView.getTag(R.id.root) as? Word ?: return
            val guid = word.guid ?: return
            CommentListDialogFragment.show(
                context,
                CommentListDialogFragment.Builder()
                    .withEntityGuidString(guid)
                    .withType("word")
                    .withCommentSuccessListener { bind(word) }
            )
        }
        binding.comment.setOnClickListener(::onCommentButtonClick)
        binding.commentLayout.setOnClickListener(::onCommentListClick)
        binding.moreComment.setOnClickListener(::onCommentListClick)
        // Every ACTION_UP inside the comment list opens the dialog. Returning false leaves the
        // event unconsumed, so the RecyclerView still receives it.
        binding.commentList.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                onCommentListClick(binding.commentList)
            }
            false
        }
        binding.like.setOnClickListener(::onLikeClick)
        binding.collect.setOnClickListener(::onBookmarkClick)
        binding.share.setOnClickListener(::onShareClick)
        binding.detail.setOnClickListener(::onDetailClick)

        tagMap = HashMap()

        // 评论列表：Adapter + LayoutManager + Divider
        binding.commentList.layoutManager = MyLinearLayoutManager(context)
        // A single adapter instance serves every Word this holder binds; bind swaps its list and
        // notifies it.
        binding.commentList.adapter = commentAdapter
        binding.commentList.setHasFixedSize(false) // 内容高度不定
        val dividerItemDecoration =
            DividerItemDecorationTwo(
                1,
                8F,
                R.color.parent_comments_background,
                false,
                0f
            )
        // The decoration is added once here. addItemDecoration appends to the list of decorations,
        // so adding it in bind would stack one more divider on every rebind.
        binding.commentList.addItemDecoration(dividerItemDecoration)
    }

    /**
     * 取消点赞：刷新本地 Word 快照 + 刷新 UI，未登录时从 DB 删除。
     * 前置：[onLikeClick] 已判定当前是"取消点赞"分支。
     */
    private fun cancelUpvote(word: Word, likeLayout: IconTextLayout) {
        // The current count is passed in, and the callback receives the new count. The Word is
        // updated in place so a later bind of the same object shows the change. When logged out,
        // the guid is removed from the "upvote" table, which bind and onLikeClick read as the
        // local like state.
        UsuallyServiceUtil.cancelUpvoteById(
            word.guid,
            word.number_of_upvotes,
            word,
            null,
            object : UsuallyServiceUtil.Callback {
                // The like button and the Word's vote flag and count are all set from this
                // callback, never before the call.
                override fun callback(number: Long, used: Boolean) {
                    word.if_current_user_voted = false
                    word.number_of_upvotes = number.toInt()
                    likeLayout.setTextNum(number.toInt())
                    likeLayout.setSelectedStatus(false)

                    if (!AppCommonUtils.isLoggedIn()) {
                        DBManager.getInstance(context).deleteByGuid("upvote", word.guid)
                    }
                }
            }
        )
    }

    /**
     * 点赞：刷新本地 Word 快照 + 刷新 UI，未登录时写入 DB。
     * 前置：[onLikeClick] 已判定当前是"点赞"分支。
     */
    private fun upvote(word: Word, likeLayout: IconTextLayout) {
        // This mirrors cancelUpvote. When logged out, addIfAbsent records the guid only once, so
        // repeated likes leave a single row.
        UsuallyServiceUtil.upvoteById(
            word.guid,
            word.number_of_upvotes,
            word,
            null,
            object : UsuallyServiceUtil.Callback {
                override fun callback(number: Long, used: Boolean) {
                    word.if_current_user_voted = true
                    word.number_of_upvotes = number.toInt()
                    likeLayout.setTextNum(number.toInt())
                    likeLayout.setSelectedStatus(true)

                    if (!AppCommonUtils.isLoggedIn()) {
                        DBManager.getInstance(context).addIfAbsent("upvote", word.guid)
                    }
                }
            }
        )
    }

    /** 格式化时点发布时间：推荐类型当天与非当天分别格式化 */
    private fun formatPublishTime(word: Word): String =
        if (word.is_recommend_type) {
            // time_published is in seconds, and multiplying by 1000 gives milliseconds for the
            // formatter. Equal ISO date strings mean the post is from today, so a recommend-type
            // post from today shows hour:minute and an older one shows the dotted date-time. Other
            // types always show hour:minute.
            if (DateFormatHelper.formatIsoDate(System.currentTimeMillis())
                == DateFormatHelper.formatIsoDate(word.time_published * 1000)
            ) {
                DateFormatHelper.formatHourMinute(word.time_published * 1000)
            } else {
                DateFormatHelper.formatDateTimeDot(word.time_published * 1000)
            }
        } else {
            DateFormatHelper.formatHourMinute(word.time_published * 1000)
        }

    /** 时间 + 【标题】+ 正文，未显示播放图标时使用 */
    private fun buildFullContent(word: Word): SpannableStringBuilder {
        // Builds a fresh builder on every call. The time and title spans use half-open ranges. For
        // example, a 5-char time gets span 0..5, and a 2-char title wrapped in brackets adds 4
        // chars, giving span 5..9. The body is appended last and carries only the spans it brings
        // itself.
        val builder = SpannableStringBuilder()

        // ① 时间
        val publishTime = formatPublishTime(word)
        builder.append(publishTime)
        // start marks the end of the time text and the start of the title. It is read before the
        // title is appended.
        val start = builder.length
        builder.setSpan(
            object : ColorClickableSpan(itemView.context, getTitleColorRes(word)) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.typeface = this@WordFeedViewHolder.typeface
                }
            },
            0,
            start,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // ② 【标题】（颜色按是否重要和是否已读区分），点击跳转详情
        builder.append("【" + word.title + "】")
        builder.setSpan(
            object : ColorClickableSpan(itemView.context, getTagColor(word)) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    // Re-colors the body from the read table before the detail page opens.
                    refreshReadState(word)
                    ShunYanDetailFragment.newInstance(word).start(this@WordFeedViewHolder.itemView.context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.typeface = this@WordFeedViewHolder.typeface
                }
            },
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // ③ 正文（按 firstStock 状态决定 StockSpan 颜色样式）
        builder.append(
            word.getWordDetailBuilderMatchFirstStock(
                context,
                R.color.read_red,
                R.color.colorAccent
            )
        )

        return builder
    }

    /** 缩进 + 时间 + 【标题】+ 正文，显示播放图标时使用 */
    private fun buildShortContent(word: Word): SpannableStringBuilder {
        // Same layout as buildFullContent, with three differences. It begins with the indent so
        // the first line leaves room for the playing icon. Its time span starts at 0, so it covers
        // the indent too: 3 spaces plus "09:30" gives span 0..8. The title passes through
        // PriceStyler.normalizePunctuation.
        val builder = SpannableStringBuilder()

        // 行首缩进
        builder.append(indent)

        // ① 时间
        val publishTime = formatPublishTime(word)
        builder.append(publishTime)
        val start = builder.length
        builder.setSpan(
            object : ColorClickableSpan(itemView.context, getTitleColorRes(word)) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.typeface = this@WordFeedViewHolder.typeface
                }
            },
            0,
            start,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // ② 【标题】（单独处理【】样式）
        builder.append(PriceStyler.normalizePunctuation("【" + word.title + "】"))
        builder.setSpan(
            object : ColorClickableSpan(itemView.context, getTagColor(word)) {
                // Unlike the full version, this title click opens the detail page without calling
                // refreshReadState first.
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    ShunYanDetailFragment.newInstance(word).start(this@WordFeedViewHolder.itemView.context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.typeface = this@WordFeedViewHolder.typeface
                }
            },
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // ③ 正文
        builder.append(
            word.getWordDetailBuilderMatchFirstStock(
                context,
                R.color.read_red,
                R.color.colorAccent
            )
        )

        return builder
    }

    /** 绑定可折叠正文：时间 + 【标题】+ 正文，并恢复折叠状态 */
    private fun bindExpandableText(text: CustomExpandableText, word: Word) {
        // Without LinkMovementMethod, taps on the ClickableSpans in the text would not reach their
        // onClick.
        text.movementMethod = LinkMovementMethod.getInstance()
        val builder = SpannableStringBuilder()

        // ① 时间
        builder.append(formatPublishTime(word))
        // This matches buildShortContent without the indent, so the time span here covers only the
        // time string.
        val start = builder.length
        builder.setSpan(
            object : ColorClickableSpan(itemView.context, getTitleColorRes(word)) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.typeface = this@WordFeedViewHolder.typeface
                }
            },
            0,
            start,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // ② 【标题】
        builder.append(PriceStyler.normalizePunctuation("【" + word.title + "】"))
        builder.setSpan(
            object : ColorClickableSpan(itemView.context, getTagColor(word)) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    ShunYanDetailFragment.newInstance(word).start(this@WordFeedViewHolder.itemView.context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.typeface = this@WordFeedViewHolder.typeface
                }
            },
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // ③ 正文
        builder.append(
            word.getWordDetailBuilderMatchFirstStock(
                context,
                R.color.read_red,
                R.color.colorAccent
            )
        )

        // -1 means no saved fold state, so the widget starts collapsed. The state is
        // applied before setContent so the new text lays out already expanded or collapsed.
        text.setState(if (word.feed_state == -1) 0 else word.feed_state)
        text.setContent(builder)
    }

    /** 按是否已读返回时间的颜色资源 */
    fun getTitleColorRes(word: Word): Int =
        if (DBManager.getInstance(context).existsGuid("recent_read_articles", word.guid)) R.color.read_red
        else R.color.colorAccent

    /** 按是否重要和是否已读返回【标题】的颜色 */
    fun getTagColor(word: Word): Int {
        // There are four cases. Important and read gives read_red, important and unread gives
        // colorAccent, normal and read gives read_text_gray, and normal and unread gives black.
        // Each id is taken through SkinManager's getColorId.
        val isRead = DBManager.getInstance(context).existsGuid("recent_read_articles", word.guid)
        return if (word.is_important) {
            if (isRead) SkinManager.getInstance().getColorId(R.color.read_red)
            else SkinManager.getInstance().getColorId(R.color.colorAccent)
        } else {
            if (isRead) SkinManager.getInstance().getColorId(R.color.read_text_gray)
            else SkinManager.getInstance().getColorId(R.color.black)
        }
    }

    /**
     * This is the full bind, and its order matters. currentWord comes first, then the visible
     * parts, and the R.id.root tag comes last. Handlers read that tag, so until the first bind
     * they all return early.
     */
    fun bind(word: Word) {
        this.currentWord = word

        // guid 为 "0" 的数据直接隐藏
        if (word.guid == "0") {
            // A row whose guid is "0" is hidden, but binding still continues so the holder's state
            // stays consistent.
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
        }

        val tag = word.word_list_tag

        // A missing tag and a tag with an empty title both hide the chip.
        if (tag == null || TextUtils.isEmpty(tag.title)) {
            binding.classify.visibility = View.GONE
        } else {
            binding.classify.visibility = View.VISIBLE
            // tag 名去除空格后显示
            val text = tag.title!!.replace(" ", "")
            // 超长截断（10 字 + 省略号）
            val displayText = if (text.length > 10) {
                // Spaces are removed before the length is checked, and the length is counted in
                // UTF-16 chars. A 12-char title shows its first 10 chars plus "…", which is 11 in
                // all.
                text.substring(0, 10) + "…"
            } else {
                text
            }
            binding.classify.text = displayText
        }

        // 绑定 stock
        bindStock(word)
        // 标题变色
        val recentReadEntity = RecentReadEntity.getWordRecentReadEntity(
            word, System.currentTimeMillis()
        )
        // The tracker gets a read entity stamped with the bind time, and its callback re-colors
        // the body through refreshReadState.
        attachClickTracker(
            binding.root,
            recentReadEntity,
            object : ChangeColorCallback {
                override fun changeColor() {
                    refreshReadState(word)
                }
            }
        )

        // 按是否已读设置正文颜色
        refreshReadState(word)

        // 时点内容文字大小
        val sizeUnit = when (AppPreferences.getInstance().getTextSize()) {
            "small" -> 13
            "normal" -> 15
            else -> 18
        }
        // Set before bindExpandableText, so the new content is laid out at this size.
        binding.detail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeUnit.toFloat())

        val detail =
            binding.detail
        // Rebuilds the time, title and body and restores the saved fold state from
        // word.feed_state.
        bindExpandableText(detail, word)

        // 底部按钮栏：评论 / 点赞 / 收藏计数
        binding.comment.setTextNum(word.number_of_comments)
        binding.like.setTextNum(word.number_of_upvotes)
        binding.collect.setTextNum(word.number_of_bookmarks)
        // The like state has two sources. Logged-out users get it from the local "upvote" table
        // and logged-in users from the server flag on the Word. The bookmark state always comes
        // from the Word.
        if (!AppCommonUtils.isLoggedIn()) {
            binding.like.setSelectedStatus(DBManager.getInstance(context).existsGuid("upvote", word.guid))
        } else {
            binding.like.setSelectedStatus(word.if_current_user_voted)
        }
        binding.collect.setSelectedStatus(word.if_current_user_bookmarked)

        // 单张图片：按缩略图宽高比加载
        if (TextUtils.isEmpty(word.wordThumbImage)) {
            binding.image.visibility = View.GONE
        } else {
            binding.image.visibility = View.VISIBLE
            val thumbUrl = word.wordThumbImage
            val width: Int = JsonUtil.getImageWidth(word.word_thumbnail_image)
            val height: Int = JsonUtil.getImageHeight(word.word_thumbnail_image)
            GlideUtil.loadRatioImage(
                thumbUrl,
                width,
                height,
                binding.image
            )
        }

        // 绑定评论（非空且非空列表才显示）
        val wordComments: List<Comment>? = word.word_comments
        // Null and empty comment lists both hide the whole comment area.
        if (wordComments != null) {
            if (!wordComments.isEmpty()) {
                binding.commentLayout.visibility = View.VISIBLE
                // The adapter receives the Word's own list object rather than a copy.
                commentAdapter.list = word.word_comments as MutableList<Comment>
                commentAdapter.notifyDataSetChanged()

                // 评论总数 > 2 才显示"查看全部 N 条评论"入口
                if (word.number_of_comments > 2) {
                    binding.moreComment.visibility = View.VISIBLE
                } else {
                    binding.moreComment.visibility = View.GONE
                }
                binding.moreComment.text = "查看全部${word.number_of_comments}条评论"
            } else {
                binding.commentLayout.visibility = View.GONE
            }
        } else {
            binding.commentLayout.visibility = View.GONE
        }

        // This must stay the last step. Every click handler, notify and onItemLongClick look up
        // this tag to find the Word.
        itemView.setTag(R.id.root, word)
    }

    /**
     * guid is the column page being viewed, and null means no page filter. bind runs first, and
     * then only the tag chip's visibility is adjusted.
     */
    fun bindInCategory(word: Word, guid: String?) {
        bind(word)

        // 所属专栏页面隐藏顶部标签
        val listTag = word.word_list_tag
        // With a null tag, the GONE state that bind set is kept.
        if (listTag != null) {
            // This overrides the tag visibility just set by bind. The tag is hidden only when it
            // is a word column and its guid equals the column page being viewed. Any other
            // non-null tag with a title is shown.
            if (listTag.isWordColumn && guid != null && listTag.guid == guid) {
                binding.classify.visibility = View.GONE
            } else if (!TextUtils.isEmpty(listTag.title)) {
                binding.classify.visibility = View.VISIBLE
            }
        }
    }

    /** 按是否已读更新 detail 正文颜色 */
    private fun refreshReadState(word: Word) {
        // Called from bind, from the click-tracker callback and from the full-content title click.
        // It sets the body color and the hint color of the expandable text from the read table.
        if (DBManager.getInstance(context).existsGuid("recent_read_articles", word.guid)) {
            // 已阅读：正文用灰色、hint 用红色
            binding.detail.setTextColor(
                SkinManager.getInstance().getColor(R.color.read_text_gray)
            )
            binding.detail.setHintColorRes(R.color.read_red)
        } else {
            // 未阅读：正文用标准黑、hint 用主色
            binding.detail.setTextColor(
                SkinManager.getInstance().getColor(R.color.text_black_light)
            )
            binding.detail.setHintColorRes(R.color.colorAccent)
        }
    }

    /**
     * Both spans are built up front, though only one is used. While audio plays and needHint is
     * true, the icon is shown with the indented text. Otherwise the icon is hidden and the
     * unindented full text is used. With no currentWord, only the icon visibility changes.
     */
    fun refreshContent(needHint: Boolean) {
        val fullSpan: SpannableStringBuilder? = currentWord?.let { buildFullContent(it) }
        val shortSpan: SpannableStringBuilder? = currentWord?.let { buildShortContent(it) }
        if (BackgroundAudioManager.getInstance(context).isPlaying && needHint) {
            binding.playingIcon.visibility = View.VISIBLE
            ImageLoadUtil.loadImage(binding.playingIcon, R.drawable.word_play, true, this.context)
            if (shortSpan != null) {
                binding.detail.setContent(shortSpan)
                // refreshLayout follows setContent so the widget lays out the replaced text.
                binding.detail.refreshLayout()
            }
        } else {
            binding.playingIcon.visibility = View.GONE
            if (fullSpan != null) {
                binding.detail.setContent(fullSpan)
                binding.detail.refreshLayout()
            }
        }
    }

    /** 点赞 / 取消点赞：登录时看服务端状态，未登录时看本地记录 */
    private fun onLikeClick(view: View) {
        // Chooses between like and unlike. A logged-in user is judged by the Word's server flag
        // and a logged-out user by the presence of the guid in the local "upvote" table. Each
        // branch calls exactly one of upvote or cancelUpvote.
        val word = itemView.getTag(R.id.root) as? Word ?: return
        if (AppCommonUtils.isLoggedIn()) {
            if (word.if_current_user_voted) {
                cancelUpvote(word, binding.like)
            } else {
                upvote(word, binding.like)
            }
        } else if (DBManager.getInstance(context).existsGuid("upvote", "" + word.guid)) {
            cancelUpvote(word, binding.like)
        } else {
            upvote(word, binding.like)
        }
    }

    /** 收藏 / 取消收藏，未登录时先去登录 */
    private fun onBookmarkClick(view: View) {
        // Bookmarks require login. A logged-in user toggles on the Word's flag, and the callback
        // writes the new flag and count to the Word and to the collect button. Logged-out users
        // are sent to the login check with no local fallback.
        val word = itemView.getTag(R.id.root) as? Word ?: return
        if (AppCommonUtils.isLoggedIn()) {
            if (word.if_current_user_bookmarked) {
                UsuallyServiceUtil.cancelBookmarkById(
                    word.guid,
                    word.number_of_bookmarks,
                    word,
                    object : UsuallyServiceUtil.Callback {
                        override fun callback(number: Long, used: Boolean) {
                            word.if_current_user_bookmarked = false
                            word.number_of_bookmarks = number.toInt()
                            binding.collect.setTextNum(number.toInt())
                            binding.collect.setSelectedStatus(false)
                        }
                    }
                )
            } else {
                UsuallyServiceUtil.addBookmarkById(
                    word.guid,
                    word.number_of_bookmarks,
                    word,
                    object : UsuallyServiceUtil.Callback {
                        override fun callback(number: Long, used: Boolean) {
                            word.if_current_user_bookmarked = true
                            word.number_of_bookmarks = number.toInt()
                            binding.collect.setTextNum(number.toInt())
                            binding.collect.setSelectedStatus(true)
                        }
                    }
                )
            }
        } else {
            VerifyLoginUtil.verifyLogin(context, "")
        }
    }

    private fun onShareClick(view: View) {
        // The share card is rendered from itemView under the source key "shunyan_list". Tracking
        // runs even when no share happens because the context is null.
        val word = itemView.getTag(R.id.root) as? Word ?: return
        context?.let {
            ShareCardHelper.shareWord(it, itemView, word, "shunyan_list")
        }
        trackShareButtonClick(word)
    }

    /** 正文点击：含"展开/收起"时切换折叠状态，否则打开详情（有选中文字时不处理） */
    private fun onDetailClick(view: View?) {
        // Acts only when nothing is selected, which is when both selection ends are -1. Text that
        // contains neither "展开" nor "收起" has no fold control, so the tap opens the detail page by
        // guid. Otherwise feed_state flips and the widget toggles. For example, -1 (shown
        // collapsed) becomes 1, which counts as an expand and is tracked, and 1 becomes 0.
        if (view != null && view is TextView) {
            if (view.selectionStart == -1 && view.selectionEnd == -1) {
                val word = itemView.getTag(R.id.root) as? Word ?: return
                if (!binding.detail.text.contains("展开") && !binding.detail.text.contains("收起")) {
                    ShunYanDetailFragment.newInstanceByGuid(word.guid).start(context)
                    trackSingleReportClick(word)
                    return
                }
                if (word.feed_state == 1) {
                    word.feed_state = 0
                } else {
                    word.feed_state = 1
                    trackReportExpandButtonClick(currentWord)
                }
                // feed_state is stored on the Word, so a later bind restores this fold state
                // through bindExpandableText.
                binding.detail.toggle()
            }
        }
    }

    private fun onTagClick(v: View) {
        val word = itemView.getTag(R.id.root) as? Word ?: return
        val listTag = word.word_list_tag
        // Routing needs both a guid and a subtype. If either is empty, the tap does nothing.
        if (listTag == null || TextUtils.isEmpty(listTag.guid)
            || TextUtils.isEmpty(listTag.subtype)
        ) {
            // no guid or subtype, can't route
            return
        }
        val guid = listTag.guid!!
        // The checks run in order: glance, then special tag, then word column. A tag that matches
        // none of them does nothing.
        if (listTag.isGlance()) {
            // 一起看见列表页
            GlanceDetailFragment.newInstance(guid).start(v.context)
        } else if (listTag.isSpecialTag()) {
            // 专题页
            AllTagFragment.createForGuid(guid, "", "specialTag").start(v.context)
        } else if (listTag.isWordColumn) {
            // 时点专栏
            WordCategoryDetailFragment.newInstance(guid).start(context)
        }
    }

    /** 单图点击：打开 [ImagePagerActivity] 查看原图 */
    private fun onImageClick(v: View) {
        // Opens the full-size wordImage, not the thumbnail, as a one-item pager that starts at
        // index 0. The transition scales up from a 200 by 200 region at the image view's top-left
        // corner.
        val word = itemView.getTag(R.id.root) as? Word ?: return
        if (AppCommonUtils.isEmpty(word.wordImage)) return
        val photoList = arrayListOf<String>()
        photoList.add(word.wordImage!!)

        val intent = Intent(binding.root.context, ImagePagerActivity::class.java)
        intent.putExtra("images", photoList.toTypedArray())
        intent.putExtra("image_index", 0)

        val optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(
            binding.image, 0, 0, 200, 200
        )
        ContextCompat.startActivity(binding.root.context, intent, optionsCompat.toBundle())
    }

    /**
     * Pushed quotes are applied only while the stock row is visible and the pushed code equals the
     * code of the bound Word's first stock. A non-Word tag yields an empty code, which never
     * matches. Only the code, name and rate views are updated.
     */
    override fun notify(stock: Stock) {
        if (binding.stockLayout.root.visibility == View.VISIBLE) {
            val word = itemView.getTag(R.id.root)
            val code: String? = if (word is Word) {
                word.firstStock?.stockcode
            } else {
                ""
            }
            if (!TextUtils.isEmpty(code) && code == stock.stockcode) {
                StockStyleUtil.bindStockView(
                    stock,
                    binding.stockLayout.stockCode,
                    binding.stockLayout.stockName,
                    binding.stockLayout.stockRate
                )
            }
        }
    }

    /**
     * Called from bind. A Word without a first stock hides the row, and notify then ignores quote
     * pushes for this holder.
     */
    fun bindStock(word: Word) {
        if (word.firstStock == null) {
            binding.stockLayout.root.visibility = View.GONE
        } else {
            binding.stockLayout.root.visibility = View.VISIBLE
            // The property is read again into a local val, so the non-null check and the use refer
            // to the same value.
            val mFirstStock = word.firstStock
            if (mFirstStock != null) {
                StockStyleUtil.bindStockView(
                    mFirstStock,
                    binding.stockLayout.stockCode,
                    binding.stockLayout.stockName,
                    binding.stockLayout.stockRate
                )
            }
        }
    }

    /**
     * stockLayout 点击 → 打开第一只股票的详情页。
     */
    private fun onStockClick(v: View) {
        // Silently ignored when there is no first stock or it has no code. The tracking call
        // receives the first stock and currentWord.
        val word = itemView.getTag(R.id.root) as? Word ?: return
        val first = word.firstStock ?: return
        val code = first.stockcode ?: return
        StockDetailFragment.newInstance(code).start(context)
        trackStockTagButtonClick(first, currentWord)
    }

    companion object {
        /**
         * onItemClick compares ClickListener.pageName against this value to decide whether to
         * track a row click.
         */
        const val PAGE_WORD_LIST: String = "fromWordList"
        const val PAGE_WORD_CATEGORY: String = "fromWordCategory"

        fun create(
            parent: ViewGroup,
            adapter: WordBaseAdapter<*>,
            clickListener: ClickListener? = null,
            maxLines: Int = 10
        ): WordFeedViewHolder {
            // Inflates with attachToRoot set to false, so the parent only supplies layout params
            // and RecyclerView attaches the view itself.
            val binding = ItemWordNewBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_word_new, parent, false)
            )
            return WordFeedViewHolder(binding, adapter, clickListener, maxLines)
        }
    }
}
