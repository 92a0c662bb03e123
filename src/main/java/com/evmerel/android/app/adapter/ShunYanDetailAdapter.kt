/*
 * Feeds a RecyclerView with a mixed list for one word detail screen: the detail Word, optional
 * WordAd banners, recommended Words and a comment list, picking each row's layout from the item's
 * runtime class and its position. setData hands over the backing list, getItemViewType sorts rows
 * into kinds, and the bind methods fill the matching holder, while payload binds refresh only the
 * stock grid or the text size. The detail holder uses the one StockAdapter owned by the adapter
 * and asks the server for the follow status of the listed stocks. Share taps go through a privacy
 * check to a platform class chosen by button id, and navigation, copy and tracking calls are wired
 * in click listeners.
 */
package com.evmerel.android.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.comment.Comment
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.ad.WordAd
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.bean.getCopyString
import com.evmerel.android.app.bean.getWordDetailBuilder
import com.evmerel.android.app.comment.CommentListDialogFragment
import com.evmerel.android.app.comment.V4CommentListViewHolder
import com.evmerel.android.app.comment.base.AbsCommentListAdapter
import com.evmerel.android.app.comment.base.CommonCommentListAdapter
import com.evmerel.android.app.databinding.ItemShunyanDetailBinding
import com.evmerel.android.app.databinding.LayoutCommentListWithHeaderBinding
import com.evmerel.android.app.databinding.RecommendWordItemBinding
import com.evmerel.android.app.databinding.WordAdItemBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.callback.DefaultShareCallback
import com.evmerel.android.app.socialcomm.platform.Platform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform
import com.evmerel.android.app.stock.adapter.StockAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.ClipboardUtil
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.ImagePagerUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.PrivacyPopUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import com.evmerel.android.app.widget.ShareCardHelper
import com.evmerel.android.app.widget.TagLayout
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.WordShareModel
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.word.fragment.WordCategoryDetailFragment
import com.evmerel.android.app.zhuge.trackColumnTagClick
import com.evmerel.android.app.zhuge.trackGuessLikeWordClick
import com.evmerel.android.app.zhuge.trackWordShare
import com.rxjava.rxlife.RxLife
import org.jetbrains.anko.bottomPadding

class ShunYanDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Row kinds used by the bind methods; onCreateViewHolder sends any value it has no branch
         * for, TYPE_RESERVED included, to the comment layout.
         */
        private const val TYPE_DETAIL = 0
        private const val TYPE_AD = 1
        private const val TYPE_RECOMMEND = 2
        private const val TYPE_COMMENT = 3
        private const val TYPE_RESERVED  = 4
        private const val TYPE_PROGRESS = 5
    }

    /**
     * Mixed backing list; setData assigns the caller's list reference without copying it, so later
     * edits by the caller show once the caller notifies.
     */
    private var items: MutableList<Any> = ArrayList()
    /**
     * Read by the progress row to learn whether loading has finished; it is dereferenced with !!,
     * so it must be set before such a row binds.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Assigned from the comment holder on every bind of the comment row, so outside code can reach
     * the nested comment list; null until that first bind.
     */
    var commentListAdapter: CommonCommentListAdapter? = null
    /**
     * A single StockAdapter for the whole adapter: each detail holder attaches it to its stock
     * grid, and the "stock" payload pushes new lists into this same instance.
     */
    var stockAdapter = StockAdapter()
    /**
     * Taken from the parent in onCreateViewHolder and read later by the holders at bind and click
     * time; null until the first holder is created.
     */
    private var context: Context? = null
    /**
     * The value "small" maps to 16, "normal" to 18 and any other string to 20, both in the full
     * bind and in the "changeTextSize" payload.
     */
    private var textSize = "normal"
    private val word: Word?
        get() {
            var _word: Word? = null
            if (items.isNotEmpty()) {
                val obj: Any? = if (items[0] is Word) {
                    items[0]
                } else if (items[0] is WordAd && items[1] is Word) {
                    items[1]
                } else  {
                    null
                }
                if (obj is Word) {
                    _word = obj
                }
            }
            return _word;
        }

    /**
     * Only stores the value; rows already shown change when the caller notifies the detail
     * position with the "changeTextSize" payload.
     */
    fun setTextSize(textSize: String) {
        this.textSize = textSize
    }

    /**
     * Calls no notify method, so the caller must refresh the RecyclerView after handing over a
     * list.
     */
    fun setData(
        list: MutableList<Any>,
        recyclerViewUtil: RecyclerViewUtil?
    ) {
        items = list
        this.recyclerViewUtil = recyclerViewUtil
    }

    override fun getItemCount(): Int = items.size

    /**
     * Kind depends on class and position: a Word at index 0 or 1 is the detail row, a later Word
     * is a recommendation, and anything neither Word nor WordAd, such as the comment list, is a
     * comment row. For [Word, WordAd, Word, Word, list] this gives detail, ad, recommend,
     * recommend, comment.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is WordAd -> {
                TYPE_AD
            }
            item is Word -> {
                if (position == 0 || position == 1) {
                    TYPE_DETAIL
                } else {
                    TYPE_RECOMMEND
                }

            }
            else -> {
                TYPE_COMMENT
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            TYPE_RECOMMEND -> {
                val binding =
                    RecommendWordItemBinding.inflate(inflater, parent, false)
                val recommendWordHolder = RecommendWordHolder(binding)
                // The listener is set once per holder and reads the position at click time, so it
                // follows moves; the range check skips taps while the holder has no adapter
                // position.
                recommendWordHolder.itemView.setOnClickListener {
                    val position = recommendWordHolder.bindingAdapterPosition
                    if (position in 0 until itemCount) {
                        val word = items[position] as Word
                        ShunYanDetailFragment.newInstance(word).start(context)
                        // Tracking gets both the detail word now shown and the recommendation that
                        // was tapped.
                        trackGuessLikeWordClick(this.word, word)
                    }
                }
                recommendWordHolder
            }
            TYPE_DETAIL -> {
                val binding = ItemShunyanDetailBinding.inflate(inflater, parent, false)
                // The grid uses the shared adapter, whose word is set from the list as it stands
                // when this holder is created and is not updated on later binds.
                binding.stockList.adapter = stockAdapter
                stockAdapter.word = this.word
                WordDetailViewHolder(binding)
            }
            TYPE_AD -> {
                val binding = WordAdItemBinding.inflate(inflater, parent, false)
                AdViewHolder(binding)
            }
            TYPE_PROGRESS -> {
                val view = inflater.inflate(R.layout.progress_bar, parent, false)
                ProgressBarViewHolder(view)
            }
            else -> {
                // Any other kind, TYPE_COMMENT included, gets the comment list layout.
                val binding = LayoutCommentListWithHeaderBinding.inflate(inflater, parent, false)
                V4CommentListViewHolder(binding)
            }
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // The base implementation forwards to the two-argument onBindViewHolder, so a full bind
        // always runs first and the branches below only reapply stocks or text size on top of it.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            val flag = payloads[0]
            // A "stock" payload refills the grid from the detail word's current stock_list; a
            // payload sent to a position that is not a detail row is ignored.
            if (flag == "stock" && getItemViewType(position) == TYPE_DETAIL) {
                val word = word
                if (word != null) {
                    val detailViewHolder = holder as WordDetailViewHolder
                    detailViewHolder.bindStocks(word.stock_list as MutableList<Stock>)
                }
            } else if (flag == "changeTextSize" && getItemViewType(position) == TYPE_DETAIL) {
                val textSize = if (textSize == "small") {
                    16
                } else if (textSize == "normal") {
                    18
                } else {
                    20
                }
                (holder as WordDetailViewHolder).binding.detail.textSize = textSize.toFloat()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch recomputes the kind and casts the holder to the class onCreateViewHolder
        // built for it; the item casts rely on getItemViewType having checked the item's class.
        if (getItemViewType(position) == TYPE_DETAIL) {
            val word = items[position] as Word
            val detailViewHolder = holder as WordDetailViewHolder
            detailViewHolder.bind(word)
        } else if (getItemViewType(position) == TYPE_AD) {
            val ad = items[position] as WordAd
            val adViewHolder = holder as AdViewHolder
            adViewHolder.bind(ad)
            // An ad at the top sits flush against the row below it; anywhere else it gets ten dp
            // of bottom padding.
            if (position == 0) {
                adViewHolder.binding.root.bottomPadding = 0
            } else {
                adViewHolder.binding.root.bottomPadding = ScreenUtils2.TEN_DP
            }
        } else if (getItemViewType(position) == TYPE_RECOMMEND) {
            val recommendWordViewHolder = holder as RecommendWordHolder
            val word = items[position] as Word
            // Header and line show only on the first of a run of recommendations, at index 0 or
            // when the row before is of another kind. In [Word, WordAd, Word, Word] index 2 shows
            // the header and index 3 hides it.
            if (position == 0) {
                recommendWordViewHolder.setSeparatorVisibility(View.VISIBLE)
            } else if (getItemViewType(position) == getItemViewType(position - 1)) {
                recommendWordViewHolder.setSeparatorVisibility(View.GONE)
            } else {
                recommendWordViewHolder.setSeparatorVisibility(View.VISIBLE)
            }
            recommendWordViewHolder.bind(word)
        } else if (getItemViewType(position) == TYPE_COMMENT) {
            val v4CommentListViewHolder = holder as V4CommentListViewHolder
            // Scans for the first MutableList in items, which holds the comments; when there is
            // none the index ends at items.size and the holder binds with null.
            val commentListIndex: Int = run {
                var i = 0
                while (i < items.size && items[i] !is MutableList<*>) i++
                i
            }

            if (commentListIndex < items.size) {
                // Needs a detail word, because its guid is forced non-null; the comment count is
                // passed as text.
                v4CommentListViewHolder.bindComments(
                    items[commentListIndex] as MutableList<Comment>,
                    word?.guid!!,
                    word?.number_of_comments.toString(),
                    "word_detail"
                )
            } else {
                v4CommentListViewHolder.bindComments(null, word?.guid!!, word?.number_of_comments.toString(), "word_detail")
            }
            // Exposes the holder's inner adapter after binding so code outside can update the
            // comments.
            commentListAdapter = v4CommentListViewHolder.adapter
            // The look-all tap opens the full comment dialog for the detail word's guid, read when
            // the tap happens.
            v4CommentListViewHolder.adapter?.onClickLookAllCommentListener = (
                AbsCommentListAdapter.OnClickLookAllCommentListener {
                    CommentListDialogFragment.show(
                        context, CommentListDialogFragment
                            .Builder()
                            .withEntityGuidString(word?.guid!!)
                    )
                }
            )
            // Refreshes the last row of the inner comment list; skipped when that list is empty.
            commentListAdapter?.let { if (it.itemCount > 0) it.notifyItemChanged(it.itemCount - 1) }
        } else if(getItemViewType(position) == TYPE_PROGRESS){
            val progressBarViewHolder = holder as ProgressBarViewHolder
            // The progress row shows the state of the helper's load-complete flag.
            progressBarViewHolder.setLoading(recyclerViewUtil!!.getLoadComplete())
        }
    }

    /**
     * Holder for the detail row; as an inner class it reads the adapter's context, textSize and
     * stockAdapter directly.
     */
    inner class WordDetailViewHolder(val binding: ItemShunyanDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * While true, a grid of more than six stocks is clipped to collapsedHeight and tapping the
         * fold button opens it; the flag survives rebinds, so a grid the user opened stays open.
         */
        private var expanded = true
        private val collapsedHeight: Int = ScreenUtils2.dpToPx(120f)
        var stockList: List<Stock>? = null
        /**
         * Maps the three platform share button ids to their platform classes; share_image is
         * handled on its own in bindShareButtons.
         */
        private val sharePlatforms: SparseArray<Class<out Platform>> = SparseArray()

        init {
            sharePlatforms.append(R.id.share_friends, WeChatTimelinePlatform::class.java)
            sharePlatforms.append(R.id.share_wechat, WeChatPlatform::class.java)
            sharePlatforms.append(R.id.share_weibo, WeiboSharePlatform::class.java)
            // A two-column grid with ten dp spacing, set once here because a decoration added on
            // every bind would stack.
            val itemDecoration = GridSpacingItemDecoration(2, ScreenUtils2.TEN_DP, false)
            binding.stockList.addItemDecoration(itemDecoration)
            binding.stockList.layoutManager = GridLayoutManager(itemView.context, 2)
        }

        fun bind(word: Word) {
            // Height comes from the word before the image loads, so the row keeps its size while
            // loading.
            val layoutParams = binding.image.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = word.wordImageHeight
            binding.image.layoutParams = layoutParams
            binding.title.text = word.title
            // Builds the meta line: the date, then an optional 来自 segment with the address, then
            // the formatted read count with 阅读, joined by "·".
            val publishedTime = StringBuilder()
            publishedTime.append(
                DateUtils.formatDateTimeDot(word.time_published * 1000L)
            )
            publishedTime.append("·")
            if (!TextUtils.isEmpty(word.address)) {
                publishedTime.append("来自${word.address}")
                publishedTime.append("·")
            }
            publishedTime.append(NumberFormatUtil.formatWanCount(word.number_of_reads)).append("阅读")
            binding.time.text = publishedTime
            // LinkMovementMethod lets clickable spans in the detail text react to taps.
            binding.detail.movementMethod = LinkMovementMethod.getInstance()
            // A tap opens the pager with a one-item list starting at index 0; with no image URL
            // the view is hidden.
            if (!TextUtils.isEmpty(word.wordImage)) {
                binding.image.visibility = View.VISIBLE
                GlideUtil.loadPic(context, word.wordImage, binding.image)
                binding.image.setOnClickListener {
                    val list: MutableList<String> = mutableListOf()
                    list.add(word.wordImage!!)
                    ImagePagerUtils.openImagePagerFromContext(context, list, 0)
                }
            } else {
                binding.image.visibility = View.GONE
            }
            // Both branches build the same spannable, so the text is set whenever the adapter's
            // context exists, empty detail or not; with no context the view keeps its previous
            // text.
            var spannableStringBuilder: SpannableStringBuilder? = null
            if (!TextUtils.isEmpty(word.detail)) {
                val ctx = context
                if (ctx != null) {
                    spannableStringBuilder = word.getWordDetailBuilder(
                        ctx, R.color.colorAccent
                    )
                }
            } else {
                val ctx = context
                if (ctx != null) {
                    spannableStringBuilder = word.getWordDetailBuilder(
                        ctx, R.color.colorAccent
                    )
                }
            }
            binding.detail.movementMethod = LinkMovementMethod.getInstance()
            spannableStringBuilder?.let {
                val textSizeInt = if (textSize == "small") {
                    16
                } else if (textSize == "normal") {
                    18
                } else {
                    20
                }
                // The size is applied in dip units before the new text is set.
                binding.detail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeInt.toFloat())
                binding.detail.text = it
            }

            // The link row shows when either target exists. On tap related_guid wins and is parsed
            // with toInt, so it must be numeric text, and the context must be a BaseActivity.
            if (TextUtils.isEmpty(word.related_url) && TextUtils.isEmpty(word.related_guid)) {
                binding.link.visibility = View.GONE
            } else {
                binding.link.visibility = View.VISIBLE
            }
            binding.link.setOnClickListener {
                val baseActivity = context as BaseActivity
                if (!TextUtils.isEmpty(word.related_guid)) {
                    ArticleContentFragment.newInstance(
                        word.related_guid!!.toInt()
                    ).start(baseActivity)
                } else if (!TextUtils.isEmpty(word.related_url)) {
                    WebViewFragmentNew.newInstanceFull(word.related_url).start(baseActivity)
                }
            }
            // A long press on the title or the detail copies the word's copy text and returns
            // true, which consumes the press so no normal click follows.
            binding.title.setOnLongClickListener {
                val copyString = word.getCopyString()
                ClipboardUtil.copy(context, copyString)
                ToastUtils2.showShortText2("复制成功")
                true
            }
            binding.detail.setOnLongClickListener {
                val copyString = word.getCopyString()
                ClipboardUtil.copy(context, copyString)
                ToastUtils2.showShortText2("复制成功")
                true
            }
            binding.disclaimer.text = word.disclaimer

            // tag
            val tagContext = context
            // Tags and special tags are bound only while the adapter's context is set.
            if (tagContext != null) {
                bindTags(word, tagContext, binding.tagLayout)
            }

            // specialTag
            if (context != null) {
                binding.specialTagLayout.setTagsForDetail(word)
            }

            // stock list
            bindStocks(word.stock_list as MutableList<Stock>)
            bindShareButtons(binding.root, word)
        }

        /**
         * Also called alone for the "stock" payload. It stores the list, shows or hides the block,
         * sets the grid height from the fold state, fills the shared adapter and then requests the
         * follow status.
         */
        fun bindStocks(
            stockList: List<Stock>
        ) {
            this.stockList = stockList
            if (stockList.isEmpty()) {
                binding.stockLayout.visibility = View.GONE
            } else {
                binding.stockLayout.visibility = View.VISIBLE
            }
            if (this.stockList != null) {
                if (expanded) {
                    // With two columns, more than six stocks means at least four rows: seven
                    // stocks give four rows, and the grid is clipped to 120 dp with the fold icon
                    // shown.
                    if (this.stockList!!.size > 6) {
                        binding.stockList.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, collapsedHeight
                        )
                        binding.stockFold.visibility = View.VISIBLE
                        binding.stockFold.setImageResource(R.drawable.ic_stock_fold)
                    } else {
                        binding.stockList.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        binding.stockFold.visibility = View.GONE
                    }
                }
                // The listener swaps icon and height from the current state and then flips it:
                // from true it shows ic_stock_unfold and wraps content, from false it shows
                // ic_stock_fold and clips again.
                binding.stockFold.setOnClickListener {
                    if (expanded) {
                        binding.stockFold.setImageResource(R.drawable.ic_stock_unfold)
                        binding.stockList.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    } else {
                        binding.stockFold.setImageResource(R.drawable.ic_stock_fold)
                        binding.stockList.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, collapsedHeight
                        )
                    }
                    expanded = !expanded
                }
                binding.stockList.visibility = View.VISIBLE
                // The adapter gets the list before the network call, so rows appear at once and
                // the follow flags fill in when the reply arrives.
                stockAdapter.setList(this.stockList)
                loadStockFollowStatus(this.stockList!!, stockAdapter)
            } else {
                binding.stockList.visibility = View.GONE
            }
        }

        // 是否股票关注结果
        inner class StockFollowSubscriber(
            private val list: List<Stock>,
            private val adapter: StockAdapter
        ) :
            BaseSubscriber<TResult<Map<String, Boolean>>>() {
            /**
             * The result maps stockcode to follow state; a stock without an entry keeps its state.
             * The range notify carries "updateStockInfo" so StockAdapter can refresh rows in part.
             */
            override fun onNext(result: TResult<Map<String, Boolean>>?) {
                super.onNext(result)
                val status = result?.resultData
                if (status != null) {
                    for (stock in list) {
                        // Writes into the Stock objects of list, the same list handed to the
                        // adapter's setList just before the request.
                        status[stock.stockcode]?.let { stock.isCurrentUserFollowing = it }
                    }
                    adapter.notifyItemRangeChanged(0, list.size, "updateStockInfo")
                }
            }
        }

        // 股票是否关注状态
        private fun loadStockFollowStatus(list: List<Stock>, adapter: StockAdapter) {
            // An empty list sends no request.
            if (list.isNullOrEmpty()) {
                return
            }
            // Joins the stock codes with semicolons and no trailing separator, so codes 600000 and
            // 000001 become "600000;000001".
            val builder = StringBuilder()
            for (i in list.indices) {
                if (i != list.size - 1) {
                    builder.append(list[i].stockcode).append(";")
                } else {
                    builder.append(list[i].stockcode)
                }
            }
            Api.createRX(StockService::class.java)
                .getStockCompanySubscribeStatus(builder.toString())
                .to(RxLife.to(binding.root.context as LifecycleOwner))
                .subscribe(
                    StockFollowSubscriber(
                        list,
                        adapter
                    )
                )
        }

        /**
         * Finds the buttons by id inside the given layout and resets their listeners on every
         * bind.
         */
        private fun bindShareButtons(layout: View, word: Word) {
            val share = layout.findViewById<TextView>(R.id.share_wechat)
            val shareFriends = layout.findViewById<TextView>(R.id.share_friends)
            val shareWeibo = layout.findViewById<TextView>(R.id.share_weibo)
            val shareImage = layout.findViewById<TextView>(R.id.share_image)
            // Poster sharing skips the privacy check and platform lookup; it hands the whole
            // layout to ShareCardHelper and records the share.
            shareImage.setOnClickListener {
                ShareCardHelper.shareWord(layout.context, layout, word, "shunyan_detail", true)
                trackWordShare(word, "海报分享")
                UsuallyServiceUtil.share(word.guid, "save_image")
            }
            // One listener serves all three platform buttons, keyed by view id. Without prior
            // privacy consent the share runs only after the user agrees in the dialog, and cancel
            // shares nothing. The usage report below runs on every click, whatever the user
            // chooses in the dialog.
            val shareClickListener = View.OnClickListener { v ->
                val id = v.id
                if (!AppPreferences.getInstance().isPrivacyAgreed) {
                    PrivacyPopUtil.showPrivacyDialogWithCallback(
                        layout.context,
                        object : PrivacyPopUtil.ClickPrivacyButton {
                            override fun clickAgree() {
                                super.clickAgree()
                                shareToPlatform(id, layout, word)
                            }

                            override fun clickCancel() {
                                super.clickCancel()
                            }
                        })
                } else {
                    shareToPlatform(id, layout, word)
                }
                when (id) {
                    R.id.share_wechat -> {
                        UsuallyServiceUtil.share(word.guid,"wechat")
                    }
                    R.id.share_friends -> {
                        UsuallyServiceUtil.share(word.guid,"wechat_friend_circle")
                    }
                    R.id.share_weibo -> {
                        UsuallyServiceUtil.share(word.guid,"sina_weibo")
                    }
                    else -> {
                    }
                }

            }
            share.setOnClickListener(shareClickListener)
            shareFriends.setOnClickListener(shareClickListener)
            shareWeibo.setOnClickListener(shareClickListener)
        }

        /**
         * Removes from the word's column list each tag whose title matches a glance title,
         * changing that list in place, and then shows the rest as tappable views. Each glance
         * removes at most one tag: tags [A, B, A] with glance [A] leave [B, A]. The removal stays
         * on the word, so later binds start from the shorter list.
         */
        private fun bindTags(
            word: Word,
            context: Context, layout: TagLayout
        ) {
            var tagList = word.words_column_list
            // A null or empty column list hides the tag layout.
            if (tagList.isNullOrEmpty()) {
                layout.visibility = View.GONE
                return
            }
            if (!word.glance_list.isNullOrEmpty()) {
                for (i in 0 until word.glance_list!!.size) {
                    val glance = word.glance_list!![i]
                    for (tag in tagList!!) {
                        if (glance.title == tag.title) { // 原文中的tag去重
                            (tagList as MutableList<Any?>).remove(tag)
                            break
                        }
                    }
                }
            }
            if (tagList!!.isEmpty()) {
                layout.visibility = View.GONE
            } else {
                layout.visibility = View.VISIBLE
                // Old tag views are cleared first because the holder is reused across binds.
                layout.removeAllViews()
                val padding = ScreenUtils2.dpToPx(10f)
                layout.setHorizontalPadding(padding)
                layout.setVerticalPadding(padding)
                for (tag in tagList) {
                    val textView = LayoutInflater.from(context)
                        .inflate(R.layout.word_tag_item, layout, false) as TextView
                    textView.text = tag.title
                    // Each tag opens its category page by guid and records the click together with
                    // the current word.
                    textView.setOnClickListener { v ->
                        WordCategoryDetailFragment.newInstance(tag.guid).start(context)
                        trackColumnTagClick(tag, word)
                    }
                    layout.addView(textView)
                }
            }
        }

        /**
         * Loads the share image as a bitmap, bypassing Glide's memory cache, and shares once it is
         * ready. For WeChat with a cover image, a second download supplies the mini program
         * picture and sharing waits for it; otherwise that picture stays null. If the share image
         * fails to load, onResourceReady never runs and nothing is shared.
         */
        private fun shareToPlatform(i: Int, view: View, word: Word) {
            val c = sharePlatforms[i]
            if (c != null) {
                Glide.with(view.context)
                    .asBitmap()
                    .load(word.shareImgUrl)
                    .apply(RequestOptions().skipMemoryCache(true))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            var miniAppImgBitmap: Bitmap? = null
                            // 小程序图片
                            if (i == R.id.share_wechat && !TextUtils.isEmpty(word.wordCoverImage)) {
                                GlideUtil.downloadImage(
                                    view.context,
                                    word.wordCoverImage,
                                    { bitmap: Bitmap ->
                                        miniAppImgBitmap = bitmap
                                        shareWithBitmaps(
                                            word,
                                            view.context,
                                            resource,
                                            miniAppImgBitmap,
                                            c
                                        )
                                    })
                            } else {
                                shareWithBitmaps(word, view.context, resource, miniAppImgBitmap, c)
                            }
                        }
                    })
            }
            // Tracking runs right after the load starts, not after sharing. It makes a throwaway
            // instance of the platform class by reflection only to read platformName, which needs
            // an accessible no-argument constructor.
            try {
                trackWordShare(word, c.newInstance()!!.platformName)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }

        /**
         * The same bitmap serves as both big image and thumbnail. The content is sent as a web
         * page that carries the mini program path, cover URL and cover bitmap, with the context
         * passed as addition.
         */
        private fun shareWithBitmaps(
            word: Word, context: Context, bigImgBitmap: Bitmap?,
            miniAppImgBitmap: Bitmap?, c: Class<out Platform>
        ) {
            val model =
                WordShareModel(word, context, "shunyan_detail")
            val content = ShareContent(model)
            content.bigImage = bigImgBitmap
            content.thumb_image = bigImgBitmap
            content.type = ShareContent.WEB_PAGE
            content.addition = context
            content.miniAppPath = word.shareMiniAppUrl
            content.miniAppImgUrl = word.wordCoverImage
            content.miniAppImgBitmap = miniAppImgBitmap
            // getPlatform may give null, and then nothing is shared; the callback receives the
            // word and the platform class.
            val platform = SocialComm.getPlatform(context, c)
            platform?.share(content, DefaultShareCallback(word, c))
        }

    }

    /**
     * Holder for a recommendation row, showing the title and a relative time from time_published
     * in seconds.
     */
    class RecommendWordHolder(val binding: RecommendWordItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(word: Word) {
            binding.wordTitle.text = word.title
            binding.wordTime.text = DateUtils.formatRelativeTime(word.time_published * 1000L)
        }

        /**
         * Toggles the header group and its line together.
         */
        fun setSeparatorVisibility(visibility: Int) {
            binding.headerGroup.visibility = visibility
            binding.headerLine.visibility = visibility
        }
    }

    /**
     * Holder for an ad banner, loading its image through GlideUtil and opening the ad's detail on
     * tap.
     */
    class AdViewHolder(val binding: WordAdItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(wordAd: WordAd) {
            GlideUtil.loadPic(
                GlideOptions()
                    .context(binding.root.context)
                    .imageView(binding.banner)
                    .url(wordAd.adImageUrl)
            )
            binding.banner.setOnClickListener {
                // Sets the placement name on the WordAd object itself before opening its detail.
                wordAd.position_name = "快报详情底部广告"
                AdToDetail.toAdDetail(binding.root.context, wordAd)
            }
        }
    }

}
