/*
 * Shows a swipeable list of collected or liked items (articles, atlases, words, videos and
 * products), followed by a loading footer. setList supplies the shared mutable list. setType
 * decides whether the delete button revealed by swiping cancels a bookmark or an upvote, and
 * setSource picks the labels passed to pages opened from a row. getItemViewType maps each entry to
 * a row kind, onCreateViewHolder inflates one of two row layouts or the footer, and
 * onBindViewHolder fills the row and wires its delete and tap listeners. When a cancel succeeds,
 * its callback removes the entry and redraws the whole list.
 */
package com.evmerel.android.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Product
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.databinding.BtListCollectItemArticleBinding
import com.evmerel.android.app.databinding.ItemRecommendArticleBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fragment.ProductFragment
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.ListUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.UsuallyServiceUtil.Callback
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.makeramen.roundedimageview.RoundedImageView
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus

class MyCollectChildAdapter : RecyclerSwipeAdapter<ViewHolder>() {
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Holds entries of mixed bean types. setList replaces it by reference, so removals made in
     * delete callbacks also change the caller's list.
     */
    private var mList: MutableList<Any> = ArrayList()
    private var context: Context? = null
    /**
     * Compared against "post" and "product_show" when a row is tapped, to choose the label passed
     * to setSourceZhuge.
     */
    private var source: String? = null
    /**
     * Matched against COLLECT or LIKE. For null or any other value, the delete button only closes
     * the row and nothing is removed.
     */
    private var type: String? = null // 收藏或赞
    fun setSource(source: String?) {
        this.source = source
    }

    fun setType(@CollectSourceType type: String?) {
        this.type = type
    }

    /**
     * notifyDataSetChanged redraws every row, including the footer that getItemCount adds when the
     * list is non-empty.
     */
    fun setList(list: MutableList<Any>) {
        mList = list
        notifyDataSetChanged()
    }

    /**
     * Must be set before the footer row is bound, since the footer branch reads getLoadComplete
     * through a non-null assertion.
     */
    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    /**
     * Every row kind, the footer included, reports the same swipe layout id to the swipe manager.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.id_swipe
    }

    /**
     * Branches on the holder's class rather than the view type. The article holder serves four
     * view types, the product holder serves one, and any other holder is treated as the footer.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (viewHolder is CollectArticleViewHolder) {
            // Registers the row with mItemManger so its open or closed swipe state follows the
            // position across view recycling.
            mItemManger.bindView(viewHolder.itemView, position)
            val articleHolder = viewHolder
            articleHolder.swipeLayout!!.showMode = SwipeLayout.ShowMode.LayDown
            // Entries reaching this branch must be RecommendData, because getItemViewType sends
            // every non-Product entry to the article layout.
            val data = mList[position] as RecommendData
            // If data matches none of the four checked classes, no bind method runs and guid stays
            // null. Article, Atlas and Word ids are turned into strings, while Video's guid is
            // used as is.
            var guid: String? = null
            if (data is Article) {
                (viewHolder).bindArticle(data)
                guid = data.postGuid.toString()
            } else if (data is Atlas) {
                (viewHolder).bindAtlas(data)
                guid = data.guid.toString()
            } else if (data is Word)  {
                guid = data.guid.toString()
                (viewHolder).bindWord(data)

            } else if (data is Video) {
                (viewHolder).bindVideo(data)
                guid = data.guid
            }
            val finalGuid = guid
            // The guid and position are fixed when the row is bound. The callback removes that
            // item from mList, which is the same list object passed to setList.
            viewHolder.delete!!.setOnClickListener { view: View? ->
                closeItem(position)
                // For collected rows, the bookmark is cancelled through setBookmark with 0 and
                // true. The cancel_collect event is posted at once, without waiting for the
                // callback.
                if (COLLECT == type) {
                    UsuallyServiceUtil.setBookmark(finalGuid, 0, data, true, object : Callback {
                        override fun callback(time: Long, flag: Boolean) {
                            // Removal is by object rather than by the captured position, so the
                            // right entry is dropped even if the list has shifted. The full redraw
                            // then rebinds every listener with fresh positions.
                            mList.remove(data)
                            notifyDataSetChanged()
                        }
                    })
                    EventBus.getDefault().post(ActionEvent("cancel_collect"))
                } else if (LIKE == type) {
                    UsuallyServiceUtil.cancelUpvoteById(finalGuid, 0, data, callback = object : Callback {
                        override fun callback(time: Long, flag: Boolean) {
                            mList.remove(data)
                            notifyDataSetChanged()
                        }
                    })
                }
            }
            // Tapping the row surface while the delete panel shows only closes the panel.
            // Otherwise it opens the item's page through the hosting BaseActivity.
            viewHolder.swipeLayout!!.surfaceView.setOnClickListener { view: View? ->
                val item = articleHolder.swipeLayout!!.currentBottomView
                if (item!!.visibility == View.VISIBLE) {
                    closeItem(position)
                } else {
                    if (data is Article) {
                        val fragment = ArticleContentFragment.newInstance(data.postGuid)
                        // The label is set only for articles opened from a collected list whose
                        // source is "post".
                        if ("post" == source && COLLECT == type) {
                            fragment.setSourceZhuge("收藏的文章列表页")
                        }
                        (context as BaseActivity?)!!.startFragment(fragment, ArticleContentFragment::class.java.name)
                    } else if (data is Atlas) {
                        val fragment = AtlasDetailParentFragment.newInstance(data.guid, data.title)
                        (context as BaseActivity?)!!.startFragment(fragment, AtlasDetailParentFragment::class.java.name)
                    } else if (data is Video) {
                        // filterIsInstance keeps videos in list order, so indexOf gives the tapped
                        // video's place among them. For example, with [Article, Video A, Video B],
                        // tapping B gives index 1.
                        val videos = mList.filterIsInstance<Video>()
                        if (COLLECT == type) {
                            // The video pager gets a copy of only the videos in the list plus this
                            // video's index among them; 5 is passed for collected lists and 6 otherwise.
                            VideoFlipFragment.createWithType(videos, videos.indexOf(data), 5).start(context)
                        } else {
                            VideoFlipFragment.createWithType(videos, videos.indexOf(data), 6).start(context)
                        }
                    }else if (data is Word)  {
                        // Words open their detail page with the whole bean rather than an id.
                        ShunYanDetailFragment.newInstance(data).start(context)
                    }
                }
            }
        } else if (viewHolder is CollectProductViewHolder) {
            mItemManger.bindView(viewHolder.itemView, position)
            val productHolder = viewHolder
            // The in-row divider is hidden on every product row.
            productHolder.dividerIn!!.visibility = View.GONE
            productHolder.swipeLayout!!.showMode = SwipeLayout.ShowMode.LayDown
            val product = mList[position] as Product
            productHolder.title!!.text = product.title
            val logo = product.logo
            // The product logo is loaded into the rounded image through GlideUtil, using the
            // context stored by onCreateViewHolder.
            GlideUtil.loadPic(context, logo, productHolder.image!!)
            productHolder.description!!.text = product.simple_desc
            val timePublished = product.time_published
            // time_published is a Long in seconds, so 1_700_000_000 s becomes 1_700_000_000_000 ms
            // without Int overflow.
            productHolder.time!!.text = DateFormatHelper.formatRelativeTime(timePublished * 1000)
            // The financing tag is shown only for products flagged is_financing, and it is hidden
            // again otherwise so recycled rows don't keep it.
            if (product.is_financing) {
                productHolder.financingIntention!!.visibility = View.VISIBLE
            } else {
                productHolder.financingIntention!!.visibility = View.GONE
            }
            // The score is widened to Long for formatCount.
            productHolder.numHot!!.text = NumberFormatUtil.formatCount(product.score.toLong())
            val guid = product.guid
            viewHolder.delete!!.setOnClickListener { view: View? ->
                closeItem(position)
                if (COLLECT == type) {
                    // Collected products are cancelled through cancelBookmarkById, unlike the
                    // other kinds, which use setBookmark.
                    UsuallyServiceUtil.cancelBookmarkById(guid.toString(), 0, product, object : Callback {
                        override fun callback(time: Long, flag: Boolean) {
                            mList.remove(product)
                            notifyDataSetChanged()
                        }
                    })
                    EventBus.getDefault().post(ActionEvent("cancel_collect"))
                } else if (LIKE == type) {
                    UsuallyServiceUtil.cancelUpvoteById(guid.toString(), 0, product, callback = object : Callback {
                        override fun callback(time: Long, flag: Boolean) {
                            mList.remove(product)
                            notifyDataSetChanged()
                        }
                    })
                }
            }
            viewHolder.swipeLayout!!.surfaceView.setOnClickListener { view: View? ->
                val item = productHolder.swipeLayout!!.currentBottomView
                if (item!!.visibility == View.VISIBLE) {
                    closeItem(position)
                } else {
                    val fragment = ProductFragment.newInstance(product)
                    // "product_show" gets the product-list label. Any other source, null included,
                    // gets the all-items label.
                    if ("product_show" == source) {
                        fragment.setSourceZhuge("收藏的产品列表页")
                    } else {
                        fragment.setSourceZhuge("收藏的全部列表页")
                    }
                    (context as BaseActivity?)!!.startFragment(fragment, ProductFragment::class.java.name)
                }
            }
        } else {
            (viewHolder as ProgressBarViewHolder).setLoading(recyclerViewUtil!!.getLoadComplete())
        }
    }

    /**
     * ButterKnife.bind in init fills these fields from the product row layout, so they can be read
     * as soon as the holder is built.
     */
    class CollectProductViewHolder(itemView: View?) : ViewHolder(itemView!!) {
        @JvmField
        @BindView(R.id.id_swipe)
        var swipeLayout: SwipeLayout? = null
        @JvmField
        @BindView(R.id.delete)
        var delete: TextView? = null
        @JvmField
        @BindView(R.id.image)
        var image: RoundedImageView? = null
        @JvmField
        @BindView(R.id.title)
        var title: TextView? = null
        @JvmField
        @BindView(R.id.description)
        var description: TextView? = null
        @JvmField
        @BindView(R.id.time)
        var time: TextView? = null
        @JvmField
        @BindView(R.id.financing_intention)
        var financingIntention: TextView? = null
        @JvmField
        @BindView(R.id.number_of_hot)
        var numHot: TextView? = null
        @JvmField
        @BindView(R.id.id_divider)
        var dividerIn: TextView? = null

        init {
            ButterKnife.bind(this, this.itemView)
        }
    }

    /**
     * Forwards each bind call to an ArticleViewHolder built on the included main binding. The
     * swipe, delete and change views are bound by ButterKnife on the outer row.
     */
    class CollectArticleViewHolder(itemView: View, val binding: ItemRecommendArticleBinding) : ViewHolder(itemView) {
        private val context: Context
        var articleViewHolder: ArticleViewHolder
        @JvmField
        @BindView(R.id.id_swipe)
        var swipeLayout: SwipeLayout? = null
        @JvmField
        @BindView(R.id.delete)
        var delete: TextView? = null
        @JvmField
        @BindView(R.id.change)
        var change: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
            // The item view's context is stored before the inner holder is created.
            context = itemView.context
            articleViewHolder = ArticleViewHolder(binding)
        }

        fun bindArticle(article: Article) {
            articleViewHolder.bindArticleDetails(article)
        }

        fun bindVideo(video: Video) {
            articleViewHolder.bindVideo(video)
        }

        fun bindAtlas(atlas: Atlas) {
            articleViewHolder.bindAtlas(atlas)
        }

        fun bindFmAudio(fmAudio: FmAudio, position: Int = -1) {
            articleViewHolder.bindAudio(fmAudio, position)
        }

        fun bindWord(word: Word) {
            articleViewHolder.bindWord(word)
        }
    }

    // Marks the "collect" / "like" list type passed to setType
    @Retention(AnnotationRetention.RUNTIME)
    private annotation class CollectSourceType

    /**
     * One extra row for the footer is added only when the list has entries. For example, 3 entries
     * give 4 rows with the footer at position 3, and an empty list gives 0 rows, so no footer
     * shows.
     */
    override fun getItemCount(): Int {
        return if (mList.size > 0) {
            mList.size + 1
        } else {
            mList.size
        }
    }

    /**
     * The footer check comes first because position mList.size is past the list's end, and
     * indexing there would throw. Anything that is not a Product, Video, Atlas or Word falls back
     * to TYPE_ARTICLE.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == mList.size -> {
                TYPE_FOOTER
            }
            mList[position] is Product -> {
                TYPE_PRODUCT
            }
            mList[position] is Video -> {
                TYPE_VIDEO
            }
            mList[position] is Atlas -> {
                TYPE_ATLAS
            }
            mList[position] is Word -> {
                TYPE_WORD
            }
            else -> {
                TYPE_ARTICLE
            }
        }
    }

    /**
     * Stores the parent's context for the tap listeners and image loading. Four view types share
     * the article layout, whose included main binding is handed to CollectArticleViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        context = viewGroup.context
        return when (viewType) {
            TYPE_ATLAS, TYPE_ARTICLE, TYPE_VIDEO, TYPE_WORD -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.bt_list_collect_item_article,
                        viewGroup,
                        false)
                val binding = BtListCollectItemArticleBinding.bind(itemView)
                CollectArticleViewHolder(itemView, binding.main)
            }
            TYPE_PRODUCT -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.bt_list_collect_item_product,
                        viewGroup,
                        false)
                CollectProductViewHolder(itemView)
            }
            else -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.progress_bar, viewGroup, false)
                ProgressBarViewHolder(view)
            }
        }
    }

    /**
     * The TYPE_ values are the view types returned by getItemViewType. COLLECT and LIKE are the
     * values setType is compared with.
     */
    companion object {
        private const val TYPE_ARTICLE = 0
        private const val TYPE_PRODUCT = 1
        private const val TYPE_FOOTER = 2
        private const val TYPE_VIDEO = 3
        private const val TYPE_ATLAS = 4
        private const val TYPE_WORD = 5 //顺研
        const val COLLECT = "collect"
        const val LIKE = "like"
    }
}
