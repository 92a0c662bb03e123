/*
 * Shows a horizontal strip of mixed Article, Video and Word cards that share one layout. bind
 * checks the item's type and calls a method that fills the shared views, hides the parts that type
 * does not use, and tags itemView with the item. The click listeners registered once in init read
 * that tag to choose a detail screen. An article with a stock starts with a zero rate. As a
 * BackgroundStockManager listener, the holder replaces that rate when notify receives a stock with
 * the same name. onBindViewHolder also sets margins by position so the strip's outer edges are
 * wider than the gaps between cards.
 */
package com.evmerel.android.app.adapter.tag

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.TivitvRecommendItemBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.read.widget.BackgroundStockManager
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment

class TagMultiContentListHorizontalAdapter :
    RecyclerView.Adapter<TagMultiContentListHorizontalAdapter.ViewHolder>() {

    private var itemList: List<Any> = arrayListOf()

    private val edgeMargin = ScreenUtils2.dpToPxInt(15)
    private val itemMargin = ScreenUtils2.dpToPxInt(10)

    /**
     * Both margins are written on every bind because recycled views keep the values from their
     * last position. Example with three items: position 0 gets 15dp left and 0 right, 1 gets 10dp
     * left and 0 right, and 2 gets 10dp left and 15dp right. A single item matches the first
     * branch, so it gets no right edge margin.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
        val viewHolder = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (itemList.size > 0) {
            if (position == 0) {
                viewHolder.leftMargin = edgeMargin
                viewHolder.rightMargin = 0
            } else if (position == itemList.size - 1) {
                viewHolder.leftMargin = itemMargin
                viewHolder.rightMargin = edgeMargin
            } else {
                viewHolder.leftMargin = itemMargin
                viewHolder.rightMargin = 0
            }
            holder.itemView.layoutParams = viewHolder
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            TivitvRecommendItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.tivitv_recommend_item, parent, false
                )
            )
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Stores the caller's list by reference without notifying the adapter. Elements of any type
     * other than the three card types leave a recycled view as it was last bound.
     */
    fun setList(itemList: List<Any>) {
        this.itemList = itemList
    }

    inner class ViewHolder(private val binding: TivitvRecommendItemBinding) :
        RecyclerView.ViewHolder(binding.root), BackgroundStockManager.NotifyListener {
        private val context: Context = itemView.context
        /**
         * Only the visible stock row whose name equals the incoming stockname is updated. The rate
         * is shown with a sign and a percent, and its color is set from the same value.
         */
        override fun notify(stock: Stock) {

            if (binding.stockLayout.visibility == View.VISIBLE && binding.stockName.text.equals(
                    stock.stockname
                )
            ) {
                binding.stockRate.text = StockStyleUtil.withSignedPercent(stock.hexmFloatRate)
                StockStyleUtil.setChangeTextColorFromString(binding.stockRate, stock.hexmFloatRate)
            }
        }

        private fun onItemClick(view: View) {
            // The tag is set by the bind method that ran last, so a click always opens the item
            // currently shown. A missing or unknown tag does nothing.
            when (val item = view.getTag(R.id.root)) {
                is Article -> {
                    ArticleContentFragment.newInstance(item.postGuid).start(
                        view.context
                    )
                }
                is Video -> {
                    VideoFlipFragment.createSingle(item).start(view.context)
                }
                is Word -> {
                    ShunYanDetailFragment.newInstance(item).start(view.context)
                }
            }
        }

        // The bound item is tagged on itemView, not on the stock layout itself.
        private fun onStockClick(view: View) {
            when (val item = itemView.getTag(R.id.root)) {
                is Article -> {
                    if (item.firstStock.stockcode != null) {
                        StockDetailFragment.newInstance(item.firstStock.stockcode!!)
                            .start(view.context)
                    }
                }
            }
        }

        private fun bindArticle(article: Article) {
            // Uses the horizontal image when there is one and falls back to the thumbnail.
            val imageUrl =
                if (TextUtils.isEmpty(article.horizontalImageUrl)) article.thumbImageUrl else article.horizontalImageUrl
            GlideUtil.loadPic(
                GlideOptions().context(context).url(imageUrl).width(
                    binding.image.width
                ).height(binding.image.height).centerCrop(true).imageView(binding.image)
            )
            binding.title.text = article.title
            // The read count is formatted by formatWanCount and followed by a read label. Videos
            // use a browse label instead.
            binding.numberOfScan.text =
                NumberFormatUtil.formatWanCount(article.numberOfReads) + "阅读"
            binding.playIcon.visibility = View.GONE
            if (article.firstStock != null) {
                binding.stockLayout.visibility = View.VISIBLE
                // An empty market leaves whatever text the recycled view already held; an empty
                // name clears it.
                if (!TextUtils.isEmpty(article.firstStock.market)) {
                    binding.stock.text = article.firstStock.market
                }
                if (!TextUtils.isEmpty(article.firstStock.stockname)) {
                    binding.stockName.text = article.firstStock.stockname
                } else {
                    binding.stockName.text = ""
                }
                // Starts at a signed zero percent until notify supplies a live rate.
                binding.stockRate.text = StockStyleUtil.withSignedPercent("0")
            } else {
                binding.stockLayout.visibility = View.GONE
            }
            // A proBigRes of -1 means there is no badge, so the tag view is hidden.
            if (article.proBigRes != -1) {
                binding.tag.setImageResource(article.proBigRes)
                binding.tag.visibility = View.VISIBLE
            } else {
                binding.tag.visibility = View.GONE
            }
            if (article.isPaidSpecialColumnPost) {
                binding.bottomEndTag.visibility = View.VISIBLE
            } else {
                binding.bottomEndTag.visibility = View.GONE
            }
            // The tag is set last, after all views reflect this article.
            itemView.setTag(R.id.root, article)
        }

        private fun bindVideo(video: Video) {
            // Same image fallback as for articles.
            val imageUrl =
                if (TextUtils.isEmpty(video.horizontalImageUrl)) video.thumbImageUrl else video.horizontalImageUrl
            GlideUtil.loadPic(
                GlideOptions().context(context).url(imageUrl).width(
                    binding.image.width
                ).height(binding.image.height).centerCrop(true).imageView(binding.image)
            )
            binding.title.text = video.title
            binding.numberOfScan.text =
                NumberFormatUtil.formatWanCount(video.number_of_reads) + "浏览"
            binding.stockLayout.visibility = View.GONE
            binding.tag.visibility = View.GONE
            binding.bottomEndTag.visibility = View.GONE
            // Only videos show the play icon. Stock, badge and paid tags are hidden because a
            // recycled view may still have them visible.
            binding.playIcon.visibility = View.VISIBLE
            itemView.setTag(R.id.root, video)
        }

        private fun bindWord(word: Word) {
            // Words have no fallback image; only wordCoverImage is loaded.
            GlideUtil.loadPic(
                GlideOptions().context(context).url(word.wordCoverImage).width(
                    binding.image.width
                ).height(binding.image.height).centerCrop(true).imageView(binding.image)
            )
            binding.title.text = word.title
            binding.numberOfScan.text =
                NumberFormatUtil.formatWanCount(word.number_of_reads) + "阅读"
            binding.playIcon.visibility = View.GONE
            binding.stockLayout.visibility = View.GONE
            binding.tag.visibility = View.GONE
            binding.bottomEndTag.visibility = View.GONE
            itemView.setTag(R.id.root, word)
        }

        fun bind(item: Any) {
            // Types other than Article, Video and Word leave the views and the tag as they were
            // last bound.
            when (item) {
                is Article -> {
                    bindArticle(item)
                }
                is Video -> {
                    bindVideo(item)
                }
                is Word -> {
                    bindWord(item)
                }
            }
        }

        /**
         * Listeners are set once per holder. Because they read the tag at click time, they follow
         * every rebind.
         */
        init {
            itemView.setOnClickListener { view: View -> onItemClick(view) }
            binding.stockLayout.setOnClickListener { view: View -> onStockClick(view) }
        }
    }
}
