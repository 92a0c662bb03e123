/*
 * Lists articles, each with a title, thumbnail, relative publish time and, when the article
 * carries a stock code, a stock bar. The bar's data comes from KeguData.keguStockList by code, or
 * from the article's own stock if that code is absent. A full bind sets all views and the tap
 * handlers. A bind with the "updateData" payload redraws only the stock bar, so quote changes do
 * not reload the text or images.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.stock.KeguData
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.KeguArticleItemBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.util.DateUtils

class KeguArticleAdapter : RecyclerView.Adapter<KeguArticleAdapter.ViewHolder>() {

    /**
     * Assigned as a whole by the owner, which must then notify; positions index it directly.
     */
    var mList: List<Article> = ArrayList()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        holder.bind(item)
    }

    /**
     * Only the first payload is checked; any payload other than "updateData" leaves the row as it
     * is.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (payloads.first()) {
                "updateData" -> {
                    val item = mList[position]
                    // The same null test as in the full bind, so both paths agree on when the bar
                    // is shown.
                    if (item.stock == null || item.stock.stockcode == null) {
                        holder.binding.stockBarParent.visibility = View.GONE
                    } else {
                        holder.binding.stockBarParent.visibility = View.VISIBLE
                        // As in the full bind, a code missing from keguStockList falls back to
                        // the stock embedded in the article.
                        val stock = KeguData.keguStockList[item.stock.stockcode] ?: item.stock
                        holder.binding.stockBarLayout.setStockData(stock)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = KeguArticleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(val binding: KeguArticleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(article: Article) {
            binding.title.text = article.title
            GlideUtil.loadPic(itemView.context,article.thumbImageUrl,binding.img)
            // timePublished is multiplied by 1000 before formatting, which moves a seconds value
            // to the milliseconds scale.
            binding.time.text = DateUtils.formatRelativeTime(article.timePublished * 1000)

            // The bar needs both an attached stock and a non-null code; otherwise it is hidden.
            if (article.stock == null || article.stock.stockcode == null) {
                binding.stockBarParent.visibility = View.GONE
            } else {
                binding.stockBarParent.visibility = View.VISIBLE
                val stock = KeguData.keguStockList[article.stock.stockcode] ?: article.stock
                binding.stockBarLayout.setStockData(stock)
                // Set on every bind and captures this article, so a reused holder opens the stock
                // of the article it shows now.
                binding.stockBarLayout.setOnClickListener { view -> openStockDetail(this, article, view) }

            }

            binding.root.setOnClickListener { view -> openArticle(article, this, view) }

        }

        private fun openStockDetail(holder: ViewHolder, article: Article, view: View) {
            // The !! is reached only through the bar's listener, which is set only when the code
            // is non-null.
            StockDetailFragment.launch(holder.binding.root.context, article.stock.stockcode!!)
        }

        private fun openArticle(article: Article, holder: ViewHolder, view: View) {
            // The article is opened by its postGuid through ArticleContentFragment.
            ArticleContentFragment.newInstance(article.postGuid).start(holder.binding.root.context)
        }

    }
}
